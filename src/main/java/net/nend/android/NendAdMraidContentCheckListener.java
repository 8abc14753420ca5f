/*
 * One callback that receives each console message together with its MessageLevel.
 */
package net.nend.android;

/**
 * Hears the console messages of the MRAID content being checked.
 */
public interface NendAdMraidContentCheckListener {

    void onConsoleMessage(NendAdMraidProvider.MessageLevel level, String message);
}
