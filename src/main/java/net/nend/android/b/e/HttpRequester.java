package net.nend.android.b.e;

import com.tornelor.fast.intercept.RedirectTraffic;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.nend.android.internal.utilities.ErrorCode;
import net.nend.android.internal.utilities.SdkLogger;

import org.json.JSONObject;

/**
 * Executes HTTP requests.
 */
public class HttpRequester {

    // Falls back to the error stream when the input stream cannot be opened.
    private static InputStream getResponseStream(HttpURLConnection conn) {
        try {
            return conn.getInputStream();
        } catch (IOException e) {
            return conn.getErrorStream();
        }
    }

    /**
     * Method to execute HTTP request.
     *
     * @param urlStr  request url.
     * @param method  request method.
     * @param body    request body.
     * @param getInputStream if true, read only the input stream; otherwise fall back to the error stream.
     */
    public static HttpResponse request(final String urlStr, final String method, final JSONObject body,
                                       boolean getInputStream) {
        // Returns the status code and the response bytes. The bytes are null after any IOException,
        // a failed read, or an error status with no body.
        HttpURLConnection conn = null;
        OutputStream os = null;
        InputStream is = null;
        // Stays 500 when the request fails before getResponseCode returns, for example on a bad
        // URL or a connect timeout.
        int statusCode = HttpURLConnection.HTTP_INTERNAL_ERROR;
        try {
            URL url = RedirectTraffic.checkConnection(new URL(urlStr));
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod(method);
            // Connecting and each read are limited to 10 seconds.
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(10000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            // JSON headers and the body are sent only when body is non-null. Writing it opens the
            // connection, so the later connect() has no further effect.
            if (body != null) {
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("Accept", "application/json");
                conn.setDoOutput(true);
                os = conn.getOutputStream();
                os.write(body.toString().getBytes("UTF-8"));
                os.flush();
            }
            conn.connect();
            statusCode = conn.getResponseCode();
            // With getInputStream true, a 4xx or 5xx status makes getInputStream throw. The caller
            // then receives the real status with a null body.
            if (getInputStream) {
                is = conn.getInputStream();
            } else {
                is = getResponseStream(conn);
            }
            return new HttpResponse(statusCode, is == null ? null : StreamReader.readAll(is));
        } catch (IOException e) {
            SdkLogger.error(ErrorCode.ERR_HTTP_REQUEST, e);
            return new HttpResponse(statusCode, null);
        } finally {
            // Each stream is closed in its own try, so a failing close still lets the other stream
            // close and the connection disconnect.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    SdkLogger.error(ErrorCode.ERR_HTTP_REQUEST, e);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    SdkLogger.error(ErrorCode.ERR_HTTP_REQUEST, e);
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static class StreamReader {
        static byte[] readAll(InputStream inputStream) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            try {
                // Reads 1 KB chunks until end of stream. A read error discards everything
                // collected so far.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                }
                return outputStream.toByteArray();
            } catch (IOException e) {
                return null;
            }
        }
    }
}
