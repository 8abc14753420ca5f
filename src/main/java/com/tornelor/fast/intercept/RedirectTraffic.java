package com.tornelor.fast.intercept;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.tornelor.fast.utils.StaticHelper;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

/**
 * Points the hosts listed in the settings element "RedirectTraffic.Hosts" (host to
 * "scheme://host:port") elsewhere, keeping path and query. Other input comes back unchanged.
 */
public class RedirectTraffic {

    @Nullable
    private static Uri getTarget(@Nullable String host) {
        JSONObject hosts = StaticHelper.getObjectElement("RedirectTraffic.Hosts");
        if (host == null || hosts == null || !hosts.has(host)) {
            return null;
        }
        return Uri.parse(hosts.optString(host));
    }

    public static String checkConnectionUri(String uri) {
        Uri parsed = Uri.parse(uri);
        if (getTarget(parsed.getHost()) == null) {
            return uri;
        }
        return checkConnectionUri(parsed.buildUpon()).build().toString();
    }

    public static Uri.Builder checkConnectionUri(Uri.Builder builder) {
        Uri target = getTarget(builder.build().getHost());
        if (target == null) {
            return builder;
        }
        return builder.scheme(target.getScheme()).encodedAuthority(target.getEncodedAuthority());
    }

    public static URL checkConnection(URL url) throws MalformedURLException {
        Uri target = getTarget(url.getHost());
        if (target == null) {
            return url;
        }
        return new URL(target.getScheme(), target.getHost(), target.getPort(), url.getFile());
    }
}
