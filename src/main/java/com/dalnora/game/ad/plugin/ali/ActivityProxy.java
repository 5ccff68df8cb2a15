/*
 * Starts the ad SDK when the host activity is created and reports the outcome to the init listener
 * held by the plugin manager. initSdk reads appId from the assets config and passes it, with debug
 * mode off, to the SDK. On success the listener gets inited(""), and on failure it gets error with
 * the exception message. The other lifecycle hooks do nothing, and excuteSDKExit returns false.
 */
package com.dalnora.game.ad.plugin.ali;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;

import com.dalnora.game.plugin.sdk.AdLog;
import com.dalnora.game.plugin.sdk.FAdHelper;
import com.dalnora.game.plugin.sdk.FUtils;
import com.dalnora.game.plugin.sdk.ISdkInitListener;
import com.dalnora.game.plugin.sdk.proxy.IActivityProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityProxy implements IActivityProxy {

    @Override
    public String[] requiredPermissions(Activity activity) {
        // The same two permissions are returned whatever activity is passed; both are runtime
        // permissions from Android 6 on.
        return new String[]{"android.permission.READ_PHONE_STATE","android.permission.WRITE_EXTERNAL_STORAGE"};
    }

    @Override
    public void onCreate(final Activity activity, Object args) {
        initSdk(activity, new NGASDK.InitCallback() {
            @Override
            public void success() {
                ISdkInitListener sdkInitListener = FAdHelper.getAdManager().getSdkInitListener();
                // If no init listener has been registered yet, the outcome is dropped and not
                // logged, so the listener must be set before this callback fires.
                if (sdkInitListener != null) {
                    sdkInitListener.inited("");
                    AdLog.printMessage("初始化成功！");
                }
            }

            @Override
            public void fail(Throwable error) {
                error.printStackTrace();
                ISdkInitListener sdkInitListener = FAdHelper.getAdManager().getSdkInitListener();
                // The failure path follows the same rule: without a listener the error is only
                // printed as a stack trace.
                if (sdkInitListener != null) {
                    sdkInitListener.error(error.getMessage());
                    AdLog.printMessage("初始化失败："+error.getMessage());
                }
            }
        });
    }

    @Override
    public boolean excuteSDKExit(Context context, Object args) {
        return false;
    }


    @Override
    public void onStart(Activity activity, Object args) {
    }

    @Override
    public void onResume(Activity activity, Object args) {
    }

    @Override
    public void onRestart(Activity activity, Object args) {
    }

    @Override
    public void onPause(Activity activity, Object args) {
    }

    @Override
    public void onStop(Activity activity, Object args) {
    }

    @Override
    public void onDestroy(Activity activity, Object args) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent, Object args) {

    }

    /**
     * A missing, unparsable or appId-less config leaves appId empty. That is only logged, and the
     * SDK is initialised anyway with the empty value. JSON parse errors are printed, not thrown.
     */
    private static void initSdk(final Activity activity, NGASDK.InitCallback callback) {
        String appId = "";
        String jsonConfig = FUtils.getFromAssets(activity);
        AdLog.e(jsonConfig);
        try {
            JSONObject jsonObject = new JSONObject(jsonConfig);
            if (jsonObject.has("appId")) {
                appId = jsonObject.optString("appId");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(appId)) {
            AdLog.e("缺少appid 参数....");
        }
        AdLog.printMessage( "初始化sdk");
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("debugMode", false);
        NGASDKFactory.getNGASDK().init(activity, map, callback);
    }

}
