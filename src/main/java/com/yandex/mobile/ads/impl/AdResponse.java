package com.yandex.mobile.ads.impl;

import androidx.annotation.Nullable;

/** An ad server's answer, with the data parsed from it. */
public final class AdResponse<T> {

    @Nullable
    private final T responseData;

    public AdResponse(@Nullable final T responseData) {
        this.responseData = responseData;
    }

    @Nullable
    public T getResponseData() {
        return responseData;
    }
}
