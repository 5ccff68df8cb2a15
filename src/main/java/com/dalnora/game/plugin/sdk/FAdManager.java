/*
 * Forwards each of the game's ad calls to one advertising proxy that is created with the manager,
 * and keeps the two listeners the plug-in reports to. For adAvailable, loadAd and showAd, the
 * activity becomes the proxy's context and the site becomes its info argument. Both listener
 * fields are volatile, so a listener set on one thread is seen by a callback on another. Either
 * listener is null until it is set.
 */
package com.dalnora.game.plugin.sdk;

import android.app.Activity;
import android.content.Context;

import com.dalnora.game.ad.plugin.ali.AdvertisingProxy;
import com.dalnora.game.plugin.sdk.proxy.IAdvertisingProxy;

/**
 * Keeps the listeners and hands every ad call to the plug-in's one advertising proxy.
 */
public class FAdManager implements IFAdManager {
    private final IAdvertisingProxy advertisingProxy = new AdvertisingProxy();
    private volatile IAdListener adListener;
    private volatile ISdkInitListener sdkInitListener;

    @Override
    public void setAdListener(IAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public IAdListener getAdListener() {
        return adListener;
    }

    @Override
    public void setSdkInitListener(ISdkInitListener sdkInitListener) {
        this.sdkInitListener = sdkInitListener;
    }

    @Override
    public ISdkInitListener getSdkInitListener() {
        return sdkInitListener;
    }

    @Override
    public boolean adAvailable(Activity activity, String site) {
        return advertisingProxy.adAvailable(activity, site);
    }

    @Override
    public void loadAd(Activity activity, String site) {
        advertisingProxy.loadAd(activity, site);
    }

    @Override
    public void showAd(Activity activity, String site) {
        advertisingProxy.showAd(activity, site);
    }

    /**
     * Closes every ad; the application calls it when an activity is destroyed.
     */
    public void destroyAd(Context context) {
        // A null info is passed instead of a site; FApplication calls this for every destroyed
        // activity, and GGameTest shows that all three sites become unavailable afterwards.
        advertisingProxy.destroyAd(context, null);
    }

    @Override
    public boolean isUnityApp(Activity activity) {
        // The activity is ignored; the result depends only on whether the Unity player class can
        // be loaded, and Class.forName also initialises that class.
        try {
            Class.forName("com.unity3d.player.UnityPlayer");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
