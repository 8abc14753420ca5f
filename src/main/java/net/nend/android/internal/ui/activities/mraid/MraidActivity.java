/*
 * Displays a stored MRAID page and forwards its console output. Callers build the Intent extras
 * with createExtras, and onCreate reads the result receiver and the file path back out of them.
 * Every console message is then sent to the receiver as a LOGGING result that carries the message
 * level and the text.
 */
package net.nend.android.internal.ui.activities.mraid;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.io.File;

import net.nend.android.NendAdMraidProvider.ResultCode;

/**
 * Shows an MRAID cache file in a WebView and sends each console message of the page to the
 * result receiver.
 */
public class MraidActivity extends Activity {

    /**
     * The extra keys used by both createExtras and onCreate. Both sides must use the same strings
     * or the lookups return null.
     */
    private static final String KEY_FOLDER = "mraid_folder";
    private static final String KEY_PATH = "mraid_path";
    private static final String KEY_CONTENT = "mraid_content";
    private static final String KEY_RESULT_RECEIVER = "mraid_result_receiver";

    /**
     * The extras that start the activity on a cache file.
     */
    public static Bundle createExtras(String folder, String path, String content, ResultReceiver resultReceiver) {
        Bundle extras = new Bundle();
        extras.putString(KEY_FOLDER, folder);
        extras.putString(KEY_PATH, path);
        extras.putString(KEY_CONTENT, content);
        extras.putParcelable(KEY_RESULT_RECEIVER, resultReceiver);
        return extras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the WebView is created, because the chrome client below captures it.
        final ResultReceiver resultReceiver = getIntent().getParcelableExtra(KEY_RESULT_RECEIVER);
        WebView webView = new WebView(this);
        // The page is loaded from a file: URL, which needs file access, and its console messages
        // come from script it runs.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // The level goes as the platform names it, e.g. "ERROR" or "LOG".
                Bundle data = new Bundle();
                data.putString("console_message_level", consoleMessage.messageLevel().toString());
                // The text is stored under the key "LOGGING", the enum's name, and the level under
                // a fixed string key.
                data.putString(ResultCode.LOGGING.toString(), consoleMessage.message());
                // Returning true marks the message as handled by this client.
                resultReceiver.send(ResultCode.LOGGING.ordinal(), data);
                return true;
            }
        });
        setContentView(webView);
        // Loaded by its file URL, so the page's relative URLs resolve in its folder.
        webView.loadUrl(Uri.fromFile(new File(getIntent().getStringExtra(KEY_PATH))).toString());
    }
}
