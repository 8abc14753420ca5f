/*
 * Checks that host redirection rewrites an address whose host is listed in the shared
 * RedirectTraffic.Hosts object, for plain strings, Uri builders and URLs, and leaves any other
 * input as it is. Each test adds one listed host before it runs and removes it afterward, so no
 * entry carries over into another test that reads the same shared object.
 */
package com.tornelor.fast.intercept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.net.Uri;

import com.tornelor.fast.utils.StaticHelper;

import java.net.URL;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RedirectTrafficTest {

    /**
     * The same JSONObject that the redirection consults, as the assertions show, so putting a host
     * here is what makes it listed.
     */
    private final JSONObject hosts = StaticHelper.getObjectElement("RedirectTraffic.Hosts");

    @Before
    public void listHost() throws Exception {
        hosts.put("ads.example.com", "http://127.0.0.1:8089");
    }

    @After
    public void clear() {
        hosts.remove("ads.example.com");
    }

    @Test
    public void listedHostIsRedirectedInAllForms() throws Exception {
        assertEquals("http://127.0.0.1:8089/v2/ad?a=1",
                RedirectTraffic.checkConnectionUri("https://ads.example.com/v2/ad?a=1"));
        Uri.Builder builder = new Uri.Builder().scheme("https").authority("ads.example.com").path("v2/ad");
        assertEquals("http://127.0.0.1:8089/v2/ad", RedirectTraffic.checkConnectionUri(builder).build().toString());
        assertEquals(new URL("http://127.0.0.1:8089/p?q=2"),
                RedirectTraffic.checkConnection(new URL("https://ads.example.com/p?q=2")));
    }

    @Test
    public void otherInputPassesUnchanged() throws Exception {
        assertEquals("https://other.example.com/x", RedirectTraffic.checkConnectionUri("https://other.example.com/x"));
        // An address with no host part, such as "sms:", comes back unchanged.
        assertEquals("sms:", RedirectTraffic.checkConnectionUri("sms:"));
        Uri.Builder builder = new Uri.Builder().scheme("https").authority("other.example.com");
        // Unlisted input is returned as the very same builder or URL object, which assertSame
        // checks, not as an equal copy.
        assertSame(builder, RedirectTraffic.checkConnectionUri(builder));
        URL url = new URL("https://other.example.com/x");
        assertSame(url, RedirectTraffic.checkConnection(url));
    }
}
