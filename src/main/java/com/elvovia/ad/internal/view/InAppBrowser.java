package com.elvovia.ad.internal.view;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

public class InAppBrowser {

    // Shows the URL in a WebView laid over the activity's content; links open in the same WebView.
    public static void open(@NonNull Activity activity, @NonNull String url) {
        WebView webView = new WebView(activity);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        activity.addContentView(webView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
