package com.dalnora.game.plugin.sdk;

import android.app.Activity;

/**
 * What the game sees of the ad plug-in: its listeners, and load and show by site.
 */
public interface IFAdManager {
    void setAdListener(IAdListener adListener);

    IAdListener getAdListener();

    void setSdkInitListener(ISdkInitListener sdkInitListener);

    ISdkInitListener getSdkInitListener();

    boolean adAvailable(Activity activity, String site);

    void loadAd(Activity activity, String site);

    void showAd(Activity activity, String site);

    boolean isUnityApp(Activity activity);
}
