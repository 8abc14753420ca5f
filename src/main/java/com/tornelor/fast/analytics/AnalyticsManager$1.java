package com.tornelor.fast.analytics;

import android.content.Context;

import com.tornelor.fast.connection.HitRequest;
import com.tornelor.fast.connection.RequestSender;
import com.tornelor.fast.listener.ResponseListener;

    /**
     * Sends one pageview hit built from buildParams plus fixed key/value pairs, then marks the hit
     * as sent on any response.
     */
    class AnalyticsManager$1 implements Runnable {
  final AnalyticsManager manager;
  
  final Context context;
  
  AnalyticsManager$1(AnalyticsManager this$0, Context paramContext) {
    this.manager = this$0;
    this.context = paramContext;
  }
  
  public void run() {
    String params = this.manager.buildParams(this.context);
    String hit = "t|pageview|dp|/|sc|end";
    params = params + hit;
    // split takes a regex, so the pipe is escaped. The result alternates keys and values, e.g.
    // "t","pageview","dp","/","sc","end".
    String[] hits = params.split("\\|");
    HitRequest request = new HitRequest();
    request.params = hits;
    request.listener = new ResponseListener() {
        public void onResponse(String method, String data) {
          if (AnalyticsManager$1.this.manager.debug)
            System.out.println("FAST ANALYTICS " + method); 
          AnalyticsManager.access$6100(AnalyticsManager$1.this.manager, AnalyticsManager$1.this.context, true);
        }

        public void onData(byte[] data) {
        }
      };
    RequestSender.send(request, new String[] { "https://www.google-analytics.com/collect" });
  }
}
