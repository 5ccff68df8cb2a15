package com.dalnora.game.plugin.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Ad events for analytics. No analytics service is joined, so they go to the log.
 */
public interface ILogEvent {
    String key_ad_impression = "ad_impression";
    String key_ad_click = "ad_click";

    static void logAdEvent(Context context, String siteId, String key, String slotId) {
        Log.i("FAdEvent", key + " site=" + siteId + " slot=" + slotId);
    }
}
