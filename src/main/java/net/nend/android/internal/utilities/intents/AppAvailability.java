package net.nend.android.internal.utilities.intents;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.tornelor.fast.intercept.RedirectTraffic;

public class AppAvailability {

    /**
     * Availability is judged by whether any activity resolves this action with an sms: URI.
     */
    public static boolean isSmsAvailable(Context context) {
        final Intent smsIntent = new Intent("com.example.sampleapp.intent.action.VIEW");
        smsIntent.setData(Uri.parse(RedirectTraffic.checkConnectionUri("sms:")));
        return canResolveIntent(context, smsIntent);
    }

    /**
     * True only when at least one activity matches the intent; a NullPointerException during the
     * lookup is reported as unavailable instead of propagating.
     */
    private static boolean canResolveIntent(@NonNull Context context, @NonNull Intent intent) {
        try {
            return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
        } catch (NullPointerException e) {
            return false;
        }
    }

    public static boolean isDialerAvailable(Context context) {
        final Intent dialerIntent = new Intent(Intent.ACTION_DIAL);
        dialerIntent.setData(Uri.parse(RedirectTraffic.checkConnectionUri("tel:")));
        return canResolveIntent(context, dialerIntent);
    }

}
