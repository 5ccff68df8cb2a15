// Stand-in for the ad SDK: a banner is drawn into the container it is loaded with.
package cn.sirius.nga.properties;

import android.app.Activity;
import android.view.ViewGroup;

public class NGABannerProperties extends NGAProperties<NGABannerListener> {
    private final ViewGroup container;

    public NGABannerProperties(Activity activity, String appId, String posId, ViewGroup container) {
        super(activity, appId, posId);
        this.container = container;
    }

    public ViewGroup getContainer() {
        return container;
    }

    @Override
    public NGAdController createController() {
        return new NGABannerController(this);
    }
}
