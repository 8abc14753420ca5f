/*
 * Immutable pair of parsed data and the raw text it came from; either may be null, and the
 * one-argument constructor leaves the raw text null. AdLoader.onAdResponseReceived stores that
 * text, and AdLoadingChain passes it on to the loader.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.Nullable;

/** An ad server's answer, with the data parsed from it and the answer's raw text. */
public final class AdResponse<T> {

    @Nullable
    private final T responseData;
    @Nullable
    private final String rawResponse;

    public AdResponse(@Nullable final T responseData) {
        this(responseData, null);
    }

    public AdResponse(@Nullable final T responseData, @Nullable final String rawResponse) {
        this.responseData = responseData;
        this.rawResponse = rawResponse;
    }

    @Nullable
    public T getResponseData() {
        return responseData;
    }

    @Nullable
    public String getRawResponse() {
        return rawResponse;
    }
}
