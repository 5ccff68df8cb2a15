/*
 * Hooks that mirror an activity's lifecycle. Each takes an args object, which FApplication passes
 * as null. requiredPermissions supplies the list for the runtime permission request made when an
 * activity is created.
 */
package com.dalnora.game.plugin.sdk.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * A plug-in's activity hooks.
 */
public interface IActivityProxy {
    String[] requiredPermissions(Activity activity);

    void onCreate(Activity activity, Object args);

    boolean excuteSDKExit(Context context, Object args);

    void onStart(Activity activity, Object args);

    void onResume(Activity activity, Object args);

    void onRestart(Activity activity, Object args);

    void onPause(Activity activity, Object args);

    void onStop(Activity activity, Object args);

    void onDestroy(Activity activity, Object args);

    void onNewIntent(Activity activity, Intent intent, Object args);
}
