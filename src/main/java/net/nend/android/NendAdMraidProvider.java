/*
 * Defines how MRAID content is checked: set a listener and the target content, then showMraid
 * opens it on an activity.
 */
package net.nend.android;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

/**
 * Checks MRAID content: shows it and reports the page's console messages to the listener.
 */
public interface NendAdMraidProvider {

    void setNendAdMraidContentCheckListener(@Nullable NendAdMraidContentCheckListener listener);

    void setTargetMraidContent(Context context, String mraidContent, String placement);

    void showMraid(Activity activity);

    /**
     * What a result sent back by the MRAID activity carries.
     */
    enum ResultCode {
        /**
         * MraidActivity sends this constant's ordinal as the result code, and uses its name as the
         * Bundle key for the message text.
         */
        LOGGING
    }

    /**
     * The level of a console message.
     */
    enum MessageLevel {
        LOG,
        ERROR
    }
}
