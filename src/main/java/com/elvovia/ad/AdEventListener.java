package com.elvovia.ad;

/**
 * There are no default methods, so an implementer must provide every callback.
 */
public interface AdEventListener {
    void onMetric(
            long loadedAdCount,
            double elapsedTimeSec
    );
    void onItemClick(
            com.elvovia.ad.internal.AdItem item,
            int index
    );
    void onError(
            int errorCode
    );
    void onStart();
    void onStateChange(int oldState);
    void onProgress(int millisTotal);
    void onComplete();
    void onSkip(int millisTotal);
    void onVisibility(int visibility);

    void onResize(int ratio);
}
