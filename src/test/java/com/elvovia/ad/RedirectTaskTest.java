/*
 * Robolectric tests of RedirectTask for each ClickAction. The ad host is mapped to a local HTTP
 * server through the RedirectTraffic.Hosts table, so beacon requests land in the beacons queue and
 * redirect URLs point at that server. Each click builds an AdContext, posts one RedirectTask on
 * the host's handler, drains the main looper and returns the next started intent. The host
 * callback records which intent had already been started when onRedirect ran, so the tests can
 * check order as well as outcome.
 */
package com.elvovia.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.elvovia.ad.internal.ad.ClickAction;
import com.elvovia.ad.internal.beacon.Beacon;
import com.elvovia.ad.internal.context.AdContext;
import com.sun.net.httpserver.HttpServer;
import com.tornelor.fast.utils.StaticHelper;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RedirectTaskTest {
    /**
     * A table read through StaticHelper. The entry added in start is removed in stop, so no other
     * test is routed to a stopped server.
     */
    private final JSONObject hosts = StaticHelper.getObjectElement("RedirectTraffic.Hosts");
    /**
     * Request URIs seen by the server, added on its own thread. Tests read them with a timed poll.
     */
    private final BlockingQueue<String> beacons = new LinkedBlockingQueue<>();
    // The intent that had been started when onRedirect was called, or null.
    private final List<Intent> redirects = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The app's own view action. Installed activities accept it as well as ACTION_VIEW, and
     * assertOpensRedirect expects it.
     */
    private static final String VIEW = "com.caldetro.sliceit_prem.intent.action.VIEW";
    private HttpServer server;
    private String redirectUrl;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Status 204 with length -1 sends no body. The URI is queued only after the exchange
            // is closed.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
            beacons.add(exchange.getRequestURI().toString());
        });
        server.start();
        String local = "http://127.0.0.1:" + server.getAddress().getPort();
        hosts.put("ad.example.com", local);
        // The exact URL a redirect should open: the beacon URL with its host mapped to the local
        // server.
        redirectUrl = local + "/click?id=7";
        // Like a device: an intent that no activity takes fails to start. A browser takes the web,
        // by the app's own view action too.
        shadowOf(app).checkActivities(true);
        install("browser", "http");
    }

    @After
    public void stop() {
        hosts.remove("ad.example.com");
        server.stop(0);
    }

    private void install(String name, String scheme) {
        ComponentName component = new ComponentName("com.example." + name, "com.example.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addAction(VIEW);
        // Both DEFAULT and BROWSABLE are declared, so intents that carry BROWSABLE, as the deep
        // link here does, still resolve.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    private Intent click(Context context, ClickAction action, String deepLink, boolean suppressCallback) {
        AdContext adContext = new AdContext(new AdContext.Config(false), new AdContext.Ad(
                new AdContext.Size(320, 240), action, deepLink, new Beacon("https://ad.example.com/click?id=7")));
        // peekNextStartedActivity does not consume the intent, so click can still return the same
        // intent afterwards.
        AdActivityHost host = new AdActivityHost(context, () -> redirects.add(shadowOf(app).peekNextStartedActivity()));
        // Drains the main looper so the task, and anything it posts, finishes before the result is
        // read.
        host.handler.post(new RedirectTask(host, adContext.ad.clickBeacon, adContext, suppressCallback));
        shadowOf(Looper.getMainLooper()).idle();
        // This call consumes the intent; null means nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertOpensRedirect(Intent intent) {
        assertEquals(VIEW, intent.getAction());
        assertEquals(redirectUrl, intent.getDataString());
    }

    @Test
    public void browserOpensRedirectThenCallsBack() {
        Intent intent = click(app, ClickAction.REDIRECT_IN_BROWSER, null, false);
        assertOpensRedirect(intent);
        // The callback saw the same intent, so the redirect is started before onRedirect runs.
        assertEquals(List.of(intent), redirects);
    }

    @Test
    public void webViewShowsRedirectInActivityElseBrowser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With an Activity, the redirect loads in a WebView added last to the content view and no
        // intent starts. With the Application context, the same action falls back to the browser
        // intent.
        assertNull(click(activity, ClickAction.REDIRECT_IN_WEBVIEW, null, false));
        ViewGroup content = activity.findViewById(android.R.id.content);
        WebView webView = (WebView) content.getChildAt(content.getChildCount() - 1);
        assertEquals(redirectUrl, shadowOf(webView).getLastLoadedUrl());
        assertOpensRedirect(click(app, ClickAction.REDIRECT_IN_WEBVIEW, null, false));
    }

    @Test
    public void beaconIsRequestedWithoutRedirect() throws Exception {
        // BEACON starts nothing and requests the URL with noredirect=1 appended to its query, yet
        // onRedirect still runs once.
        assertNull(click(app, ClickAction.BEACON, null, false));
        assertEquals("/click?id=7&noredirect=1", beacons.poll(10, TimeUnit.SECONDS));
        assertEquals(1, redirects.size());
    }

    @Test
    public void deepLinkOpensBrowsableIntentOrFallsBack() throws Exception {
        // Installs an activity for the myapp scheme, so the parsed deep link has a target.
        install("app", "myapp");
        Intent intent = click(app, ClickAction.REDIRECT_TO_APP,
                "intent://open#Intent;scheme=myapp;component=com.other/.Main;end", false);
        assertEquals("myapp://open", intent.getDataString());
        assertNull(intent.getComponent());
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("/click?id=7&noredirect=1", beacons.poll(10, TimeUnit.SECONDS));
        // No app opens this link, and with no link at all the redirect is opened too.
        assertOpensRedirect(click(app, ClickAction.REDIRECT_TO_APP, "otherapp://open", false));
        assertEquals("/click?id=7&noredirect=1", beacons.poll(10, TimeUnit.SECONDS));
        assertOpensRedirect(click(app, ClickAction.REDIRECT_TO_APP, null, false));
        // Each of the three clicks called onRedirect once.
        assertEquals(3, redirects.size());
    }

    @Test
    public void suppressedCallbackIsNotCalled() {
        // With suppressCallback true the redirect still opens, but onRedirect is never called.
        assertOpensRedirect(click(app, ClickAction.REDIRECT_IN_BROWSER, null, true));
        assertTrue(redirects.isEmpty());
    }
}
