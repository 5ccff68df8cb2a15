package com.dalnora.game.plugin.sdk;

/**
 * Receives the plug-in's ad events; each argument is the ad's site.
 */
public interface IAdListener {
    void onAdLoaded(Object o);

    void onAdLoadError(Object o);

    void onAdCliked(Object o);

    void onAdClosed(Object o);

    void onAdImpressed(Object o);

    void onAdPlayCompleted(Object o);
}
