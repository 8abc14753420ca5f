/*
 * Measures how long each reporting state lasts, using the monotonic elapsed-realtime clock, and
 * writes the duration to the debug log. Each state has one pending start time, kept in an EnumMap.
 * bindAdView takes this class as the event handler. startTracking must run before stopTracking, or
 * nothing is logged.
 */
package com.yandex.mobile.ads.impl;

import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;

import com.yandex.mobile.ads.nativeads.NativeAdEventHandler;

import java.util.EnumMap;
import java.util.Map;

/** Reports how long a load spends in each tracked state; the events of its ads come here too. */
public final class NativeAdEventReporter implements NativeAdEventHandler {

    private static final String TAG = "NativeAdEventReporter";

    /**
     * One pending start per state. Calling startTracking again overwrites the earlier start, so
     * only the latest interval is measured.
     */
    @NonNull
    private final Map<ReportingState, Long> startTimes = new EnumMap<>(ReportingState.class);

    public void startTracking(@NonNull final ReportingState state) {
        startTimes.put(state, SystemClock.elapsedRealtime());
    }

    /** Logs the time since startTracking of the state; a state not being tracked is left alone. */
    public void stopTracking(@NonNull final ReportingState state) {
        // remove both reads the start and ends tracking, so a second stopTracking logs nothing.
        final Long start = startTimes.remove(state);
        if (start != null) {
            Log.d(TAG, state + ": " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
