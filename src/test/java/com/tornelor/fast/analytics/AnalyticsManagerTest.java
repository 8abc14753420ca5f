/*
 * Robolectric tests of AnalyticsManager and RequestSender against a local server that is entered
 * in RedirectTraffic.Hosts under the analytics host name. The server records each request as its
 * path, a space and its body, and answers "ok". The tests read that record right after the calls
 * under test return, so those calls must complete their request synchronously.
 */
package com.tornelor.fast.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.sun.net.httpserver.HttpServer;
import com.tornelor.fast.connection.HitRequest;
import com.tornelor.fast.connection.RequestSender;
import com.tornelor.fast.listener.ResponseListener;
import com.tornelor.fast.utils.StaticHelper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final JSONObject hosts = StaticHelper.getObjectElement("RedirectTraffic.Hosts");
    /**
     * Filled on the server's thread, and read only after the request has returned.
     */
    private final List<String> received = new ArrayList<>();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.add(exchange.getRequestURI().getPath() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "ok".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        hosts.put("www.google-analytics.com", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        hosts.remove("www.google-analytics.com");
        server.stop(0);
    }

    @Test
    public void uuidIsKeptPerAppData() {
        // A new instance and the singleton return the same value for one context, so the uuid is
        // tied to the app's data, not to the instance.
        String uuid = new AnalyticsManager().getOrCreateUuid(context);
        assertNotNull(uuid);
        assertEquals(uuid, AnalyticsManager.getInstance().getOrCreateUuid(context));
    }

    @Test
    public void hitReachesTheCollectHostAndItsAnswerTheListener() {
        AnalyticsManager manager = new AnalyticsManager();
        // With debug on, the manager prints to System.out. The output is captured here and
        // restored in finally, so later tests print normally.
        manager.debug = true;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            // run is called directly on this thread, so the request has finished before the
            // asserts.
            new AnalyticsManager.PageviewHit(manager, context).run();
        } finally {
            System.setOut(out);
        }
        // buildParams gives null, which the hit's first key keeps.
        assertEquals("/collect nullt=pageview&dp=%2F&sc=end", received.get(0));
        assertTrue(printed.toString().contains("FAST ANALYTICS POST"));
    }

    @Test
    public void senderTriesTheNextUrlAfterAFailure() {
        HitRequest request = new HitRequest();
        // Params alternate key and value; the space in "v w" is form-encoded as +.
        request.params = new String[] {"k", "v w"};
        List<String> answers = new ArrayList<>();
        request.listener = new ResponseListener() {
            public void onResponse(String method, String data) {
                answers.add(method + " " + data);
            }

            public void onData(byte[] data) {
                answers.add(data.length + " bytes");
            }
        };
        // Port 1 on loopback refuses the connection, so the sender moves on to the second URL,
        // whose host is mapped to the local server.
        RequestSender.send(request, new String[] {"http://127.0.0.1:1/a",
                "http://www.google-analytics.com/b"});

        assertEquals("/b k=v+w", received.get(0));
        // onData receives the 2 bytes of "ok" before onResponse receives the method and the text.
        assertEquals("[2 bytes, POST ok]", answers.toString());
    }
}
