/*
 * Runs HttpRequester against a local HttpServer by mapping vdapp.nend.net, in the shared
 * RedirectTraffic.Hosts object, to the server's address, so requests to URL reach loopback. Each
 * test gets a fresh server in @Before. @After removes the mapping so it cannot leak into other
 * tests.
 */
package net.nend.android.b.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;
import com.tornelor.fast.utils.StaticHelper;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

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
        // Port 0 lets the system choose a free port, which is read back when the mapping is added.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Echoes the method, content type and body; answers 404 to the query "404", 404 with no body to "empty".
        server.createContext("/", exchange -> {
            byte[] answer = (exchange.getRequestMethod() + exchange.getRequestHeaders().getFirst("Content-Type")
                    + new String(exchange.getRequestBody().readAllBytes())).getBytes();
            String query = exchange.getRequestURI().getQuery();
            if ("empty".equals(query)) {
                // A length of -1 tells HttpServer to send no response body at all.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders("404".equals(query) ? 404 : 200, answer.length);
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

    @Test
    public void getAndPostGiveStatusAndBody() throws Exception {
        HttpResponse get = HttpRequester.request(URL, "GET", null, true);
        assertEquals(200, get.statusCode);
        // A GET carries no Content-Type, so getFirst gives null, and the echo reads "GET" plus
        // "null" plus an empty body.
        assertEquals("GETnull", new String(get.body));
        HttpResponse post = HttpRequester.request(URL, "POST", new JSONObject().put("a", 1), true);
        assertEquals(200, post.statusCode);
        // A POST with a JSONObject goes out as application/json, with the object's compact JSON
        // text as its body.
        assertEquals("POSTapplication/json{\"a\":1}", new String(post.body));
    }

    @Test
    public void errorStatusGivesBodyOnlyWhenErrorStreamIsRead() {
        // When the last argument is true, an error status leaves body null. When it is false, the
        // requester reads the error stream.
        HttpResponse strict = HttpRequester.request(URL + "?404", "GET", null, true);
        assertEquals(404, strict.statusCode);
        assertNull(strict.body);
        HttpResponse lenient = HttpRequester.request(URL + "?404", "GET", null, false);
        assertEquals(404, lenient.statusCode);
        assertEquals("GETnull", new String(lenient.body));
        HttpResponse empty = HttpRequester.request(URL + "?empty", "GET", null, false);
        assertEquals(404, empty.statusCode);
        // A 404 with no body gives null rather than an empty array.
        assertNull(empty.body);
    }

    @Test
    public void refusedConnectionGives500AndNoBody() throws Exception {
        // The socket reserves a free port and closes at the end of the try, so nothing is
        // listening there when the request runs.
        try (ServerSocket socket = new ServerSocket(0)) {
            hosts.put("vdapp.nend.net", "http://127.0.0.1:" + socket.getLocalPort());
        }
        HttpResponse answer = HttpRequester.request(URL, "GET", null, true);
        // The requester reports a failed connection as status 500 with no body.
        assertEquals(500, answer.statusCode);
        assertNull(answer.body);
    }
}
