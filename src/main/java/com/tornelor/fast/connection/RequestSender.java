package com.tornelor.fast.connection;

import com.tornelor.fast.intercept.RedirectTraffic;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts a hit's params as form pairs, in the calling thread.
 */
public class RequestSender {

    private static final String METHOD = "POST";

    /**
     * Tries the URLs in order and hands the first answer to the request's listener; after an
     * I/O failure the next URL is tried.
     */
    public static void send(HitRequest request, String[] urls) {
        byte[] form = buildForm(request.params);
        for (String url : urls) {
            byte[] data;
            try {
                data = post(RedirectTraffic.checkConnection(new URL(url)), form);
            } catch (IOException e) {
                System.out.println("FAST RequestSender " + url + ": " + e);
                continue;
            }
            if (request.listener != null) {
                request.listener.onData(data);
                request.listener.onResponse(METHOD, new String(data, java.nio.charset.StandardCharsets.UTF_8));
            }
            return;
        }
    }

    private static byte[] buildForm(String[] params) {
        StringBuilder form = new StringBuilder();
        try {
            for (int i = 0; i + 1 < params.length; i += 2) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(params[i], "UTF-8")).append('=')
                        .append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            return form.toString().getBytes("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] post(URL url, byte[] form) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setRequestMethod(METHOD);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = conn.getOutputStream()) {
                os.write(form);
            }
            try (InputStream is = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int length;
                while ((length = is.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
                return out.toByteArray();
            }
        } finally {
            conn.disconnect();
        }
    }
}
