package com.dalnora.game.plugin.sdk;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the ad config, assets/ad_config.json: {"appId": "...", "slots": [{"siteId": "...",
 * "slotId": "...", "adType": 2}, ...]}.
 */
public final class FUtils {
    private static final String AD_CONFIG = "ad_config.json";

    private FUtils() {
    }

    /**
     * Returns the config's text, or "" when it can't be read.
     */
    public static String getFromAssets(Context context) {
        try (InputStream in = context.getAssets().open(AD_CONFIG)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            AdLog.e("can't read " + AD_CONFIG + ": " + e);
            return "";
        }
    }

    /**
     * Returns the slot of the site, or null for an unknown or null site or an unreadable config.
     */
    public static FSlot findAdSlotBySite(Context context, String site) {
        if (site == null) {
            return null;
        }
        try {
            JSONArray slots = new JSONObject(getFromAssets(context)).getJSONArray("slots");
            for (int i = 0; i < slots.length(); i++) {
                JSONObject slot = slots.getJSONObject(i);
                if (site.equals(slot.optString("siteId"))) {
                    return new FSlot(site, slot.optString("slotId"), slot.optInt("adType", -1));
                }
            }
        } catch (JSONException e) {
            AdLog.e("bad " + AD_CONFIG + ": " + e.getMessage());
        }
        return null;
    }
}
