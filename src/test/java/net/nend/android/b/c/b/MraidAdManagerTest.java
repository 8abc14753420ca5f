/*
 * Checks that showMraid writes the ad content to a file in the app's cache folder and starts
 * MraidActivity with extras describing it. It also checks that MraidActivity loads that file in a
 * WebView and passes page console messages back to the manager's content-check listener. The
 * helper sets the listener and content before calling showMraid and returns the intent it started,
 * which the third test then feeds to MraidActivity.
 */
package net.nend.android.b.c.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.nend.android.internal.ui.activities.mraid.MraidActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MraidAdManagerTest {

    private static final String CONTENT = "<script>console.error('bad')</script>";
    /**
     * Collects each listener call as "level message". JUnit builds a new test object for every
     * test, so this list starts empty each time.
     */
    private final List<String> heard = new ArrayList<>();

    private Intent showMraid() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MraidAdManager manager = new MraidAdManager();
        // The listener receives a level and a message, and joining them with a space gives entries
        // like "ERROR bad".
        manager.setNendAdMraidContentCheckListener((level, message) -> heard.add(level + " " + message));
        manager.setTargetMraidContent(caller, CONTENT, "placement-1");
        manager.showMraid(caller);
        // Gives null when showMraid started no activity, which the failing-write test relies on.
        return shadowOf(caller).getNextStartedActivity();
    }

    @Test
    public void showMraidOpensMraidActivityOnTheCacheFile() throws Exception {
        Intent intent = showMraid();
        assertEquals(MraidActivity.class.getName(), intent.getComponent().getClassName());
        Bundle extras = intent.getExtras();
        File file = new File(extras.getString("mraid_path"));
        assertEquals(file.getParent(), extras.getString("mraid_folder"));
        assertTrue(file.getPath().startsWith(RuntimeEnvironment.getApplication().getCacheDir().getPath()));
        assertEquals(CONTENT, new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        assertEquals("placement-1", extras.getString("mraid_content"));
        assertTrue(extras.get("mraid_action_receiver") instanceof ResultReceiver);
        // The type travels as an ordinal int, so reordering the ExecutionType constants changes
        // the number MraidActivity receives.
        assertEquals(MraidAdManager.ExecutionType.TRIAL.ordinal(), extras.getInt("execution_type"));
    }

    @Test
    public void showMraidOpensNothingWhenTheContentCannotBeWritten() throws Exception {
        // A file where the cache folder should be makes writing the content fail.
        assertTrue(new File(RuntimeEnvironment.getApplication().getCacheDir(), "mraid").createNewFile());
        // Null here means showMraid gave up before starting any activity, rather than launching
        // with a file that was never written.
        assertNull(showMraid());
    }

    @Test
    public void activityLoadsTheFileAndRelaysConsoleMessagesByLevel() {
        Intent intent = showMraid();
        Activity activity = Robolectric.buildActivity(MraidActivity.class, intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Uri.fromFile(new File(intent.getStringExtra("mraid_path"))).toString(),
                shadowOf(webView).getLastLoadedUrl());
        WebChromeClient client = shadowOf(webView).getWebChromeClient();
        // The test calls the WebView's chrome client directly, so the outcome does not depend on
        // CONTENT's script being run.
        client.onConsoleMessage(new ConsoleMessage("bad", "page", 1, ConsoleMessage.MessageLevel.ERROR));
        client.onConsoleMessage(new ConsoleMessage("note", "page", 2, ConsoleMessage.MessageLevel.WARNING));
        client.onConsoleMessage(new ConsoleMessage("hi", "page", 3, ConsoleMessage.MessageLevel.LOG));
        // Runs the tasks queued on the main looper, so a relay that is posted rather than called
        // inline reaches heard before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // WARNING is reported as LOG while ERROR keeps its level, so "note" arrives as "LOG note".
        assertEquals(Arrays.asList("ERROR bad", "LOG note", "LOG hi"), heard);
    }
}
