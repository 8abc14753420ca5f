package net.nend.android.b.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;
import com.tornelor.fast.utils.StaticHelper;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRequesterTest {

    private static final String URL = "https://vdapp.nend.net/v2/ad/sdk";
    private final JSONObject hosts = StaticHelper.getObjectElement("RedirectTraffic.Hosts");
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers with the method, content type and body it got; 404 when the query says so.
        server.createContext("/", exchange -> {
            String got = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type")
                    + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] answer = got.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders("q=404".equals(exchange.getRequestURI().getQuery()) ? 404 : 200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        hosts.put("vdapp.nend.net", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        hosts.remove("vdapp.nend.net");
        server.stop(0);
    }

    private static String body(h answer) {
        return new String(answer.body, StandardCharsets.UTF_8);
    }

    @Test
    public void getAndPostGiveStatusAndBody() throws Exception {
        h get = HttpRequester.request(URL, "GET", null, true);
        assertEquals(200, get.statusCode);
        assertEquals("GET null ", body(get));

        h post = HttpRequester.request(URL, "POST", new JSONObject().put("a", 1), true);
        assertEquals(200, post.statusCode);
        assertEquals("POST application/json {\"a\":1}", body(post));
    }

    @Test
    public void errorStatusGivesBodyOnlyWhenErrorStreamIsRead() {
        h strict = HttpRequester.request(URL + "?q=404", "GET", null, true);
        assertEquals(404, strict.statusCode);
        assertNull(strict.body);

        h lenient = HttpRequester.request(URL + "?q=404", "GET", null, false);
        assertEquals(404, lenient.statusCode);
        assertEquals("GET null ", body(lenient));
    }

    @Test
    public void refusedConnectionGives500AndNoBody() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        hosts.put("vdapp.nend.net", "http://127.0.0.1:" + port);
        h answer = HttpRequester.request(URL, "GET", null, true);
        assertEquals(500, answer.statusCode);
        assertNull(answer.body);
    }
}
