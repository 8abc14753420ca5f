package com.tornelor.fast.analytics;

import android.content.Context;

import com.tornelor.fast.listener.ResponseListener;

    /**
     * Shared response handler: logs the method only in debug, ignores raw data, and marks the hit
     * as sent.
     */
    class AnalyticsManager$2 implements ResponseListener {
  final AnalyticsManager manager;

  final Context context;

  AnalyticsManager$2(AnalyticsManager this$0, Context paramContext) {
    this.manager = this$0;
    this.context = paramContext;
  }
  
  public void onResponse(String method, String data) {
    if (this.manager.debug)
      System.out.println("FAST ANALYTICS " + method); 
    AnalyticsManager.access$6100(this.manager, this.context, true);
  }

  public void onData(byte[] data) {
  }
}
