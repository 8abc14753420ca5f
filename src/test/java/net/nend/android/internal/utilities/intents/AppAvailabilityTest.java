/*
 * Checks that AppAvailability reports SMS and dialer apps as present only when the package manager
 * resolves an activity for the intent each check builds.
 */
package net.nend.android.internal.utilities.intents;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppAvailabilityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Registers an activity in the shadow package manager whose filter matches exactly one action
     * and one data scheme.
     */
    private void addActivity(String name, String action, String scheme) {
        ComponentName component = new ComponentName("com.example.apps", name);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        filter.addDataScheme(scheme);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @Test
    public void availableOnlyWhenAnActivityResolvesTheIntent() {
        // Each check needs both its action and its scheme to match, so this filter, DIAL with sms,
        // satisfies neither.
        addActivity("Other", Intent.ACTION_DIAL, "sms");
        assertFalse(AppAvailability.isSmsAvailable(context));
        assertFalse(AppAvailability.isDialerAvailable(context));
        // The SMS check is expected to resolve this action with the sms scheme, and the dialer
        // check to resolve ACTION_DIAL with tel.
        addActivity("Sms", "com.example.sampleapp.intent.action.VIEW", "sms");
        addActivity("Dialer", Intent.ACTION_DIAL, "tel");
        assertTrue(AppAvailability.isSmsAvailable(context));
        assertTrue(AppAvailability.isDialerAvailable(context));
    }
}
