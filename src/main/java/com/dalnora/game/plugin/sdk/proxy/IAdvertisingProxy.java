/*
 * Base for a plug-in's ad operations. FAdManager passes the site as info for load and show, and
 * null for destroy; adAvailable takes the site as a String.
 */
package com.dalnora.game.plugin.sdk.proxy;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A plug-in's ads, by site.
 */
public abstract class IAdvertisingProxy {
    public abstract void loadAd(Context context, Object info);

    public abstract void showAd(Context context, Object info);

    public abstract void destroyAd(Context context, Object info);

    public abstract void pauseAd(Context context, Object info);

    public abstract void registerBannerContainer(Context context, FrameLayout frameLayout, Object info);

    public abstract boolean adAvailable(Context context, String site);
}
