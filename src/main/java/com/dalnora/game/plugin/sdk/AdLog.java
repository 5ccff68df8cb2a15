/*
 * Static helpers that write the plug-ins' debug and error lines to the Android log under a single
 * tag.
 */
package com.dalnora.game.plugin.sdk;

import android.util.Log;

/**
 * The plug-ins' log.
 */
public final class AdLog {
    private static final String TAG = "FAd";

    private AdLog() {
    }

    public static void printMessage(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
