// Stand-in for the Adjust attribution SDK (com.adjust.sdk.Adjust), which no registry here serves.
// Nothing is sent anywhere: each tracked event is written to the log.
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    public static void trackEvent(AdjustEvent event) {
        Log.i("Adjust", "event " + event.eventToken + " " + event.partnerParameters
                + (event.revenue == null ? "" : " revenue " + event.revenue + " " + event.currency));
    }
}
