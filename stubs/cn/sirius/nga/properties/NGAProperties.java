// Stand-in for the ad SDK: what an ad is loaded with.
package cn.sirius.nga.properties;

import android.app.Activity;

public abstract class NGAProperties<L extends NGAdListener> {
    private final Activity activity;
    private final String appId;
    private final String posId;
    private L listener;

    protected NGAProperties(Activity activity, String appId, String posId) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAppId() {
        return appId;
    }

    public String getPosId() {
        return posId;
    }

    public L getListener() {
        return listener;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    /** The controller of a loaded ad of this type. */
    public abstract NGAdController createController();
}
