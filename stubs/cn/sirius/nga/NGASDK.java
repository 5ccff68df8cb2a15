// Stand-in for the ad SDK: no ad network is reached. Init and loads answer on the main thread, as
// the network would, from the ids they are given.
package cn.sirius.nga;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.sirius.nga.properties.NGAProperties;

import java.util.Map;

public class NGASDK {
    /** The simulated network delay of init. */
    public static final long INIT_DELAY_MS = 500;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface InitCallback {
        void success();

        void fail(Throwable error);
    }

    public void init(Activity activity, Map<String, Object> config, final InitCallback callback) {
        final Object appId = config.get("appId");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (appId == null || TextUtils.isEmpty(appId.toString())) {
                    callback.fail(new IllegalArgumentException("appId is empty"));
                } else {
                    callback.success();
                }
            }
        }, INIT_DELAY_MS);
    }

    public void loadAd(final NGAProperties<?> properties) {
        properties.getListener().onRequestAd();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(properties.getAppId()) || TextUtils.isEmpty(properties.getPosId())) {
                    properties.getListener().onErrorAd(1, "appId and posId are required");
                } else {
                    properties.getListener().onReadyAd(properties.createController());
                }
            }
        });
    }
}
