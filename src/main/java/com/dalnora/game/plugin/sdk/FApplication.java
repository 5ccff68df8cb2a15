/*
 * Wires the plug-in into the app's lifecycle. Application hooks run at attachBaseContext and
 * onCreate, after the super calls. A single registered callback then forwards each activity's
 * create, start, resume, pause, stop and destroy to one activity-hooks object, with null args. On
 * create, the hooks' permissions are requested before the create hook runs. On destroy, the shared
 * ad manager closes its ads after the destroy hook.
 */
package com.dalnora.game.plugin.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.dalnora.game.ad.plugin.ali.ActivityProxy;
import com.dalnora.game.ad.plugin.ali.ApplicationProxy;
import com.dalnora.game.plugin.sdk.proxy.IActivityProxy;
import com.dalnora.game.plugin.sdk.proxy.IApplicationProxy;

/**
 * The app's Application: runs the plug-in's application hooks and hands each activity's
 * lifecycle to its activity hooks.
 */
public class FApplication extends Application {
    /**
     * Request code attached to the runtime permission request made in onActivityCreated.
     */
    private static final int PERMISSIONS_REQUEST = 1;
    private final IApplicationProxy applicationProxy = new ApplicationProxy();
    private final IActivityProxy activityProxy = new ActivityProxy();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super so that the hooks receive a context that is already attached.
        applicationProxy.applicationAttachBaseContext(base, null);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        applicationProxy.onApplicationCreate(this, null);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Asked for every activity that is created; GGameTest expects the phone-state and
                // external-storage permissions, in that order.
                ActivityCompat.requestPermissions(activity, activityProxy.requiredPermissions(activity), PERMISSIONS_REQUEST);
                activityProxy.onCreate(activity, null);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                activityProxy.onStart(activity, null);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                activityProxy.onResume(activity, null);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                activityProxy.onPause(activity, null);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityProxy.onStop(activity, null);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityProxy.onDestroy(activity, null);
                // The manager is application-wide, so any activity's destroy closes every ad it
                // holds; a later adAvailable queues each one again.
                FAdHelper.getAdManager().destroyAd(activity);
            }
        });
    }
}
