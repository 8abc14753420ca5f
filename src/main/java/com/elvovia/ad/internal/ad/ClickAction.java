package com.elvovia.ad.internal.ad;

/**
 * How a click on the ad is opened.
 */
public enum ClickAction {
    REDIRECT_IN_BROWSER,
    REDIRECT_IN_WEBVIEW,
    // Only the click beacon is requested.
    BEACON,
    // The ad's deep link opens an app.
    REDIRECT_TO_APP
}
