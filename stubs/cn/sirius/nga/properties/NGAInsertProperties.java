// Stand-in for the ad SDK: an interstitial shows over the activity; the container is not used.
package cn.sirius.nga.properties;

import android.app.Activity;
import android.view.ViewGroup;

public class NGAInsertProperties extends NGAProperties<NGAInsertListener> {
    public NGAInsertProperties(Activity activity, String appId, String posId, ViewGroup container) {
        super(activity, appId, posId);
    }

    @Override
    public NGAdController createController() {
        return new NGAInsertController(getListener());
    }
}
