package com.dalnora.game.plugin.sdk;

/**
 * Holds the app's one ad manager.
 */
public final class FAdHelper {
    private static final FAdManager adManager = new FAdManager();

    private FAdHelper() {
    }

    public static FAdManager getAdManager() {
        return adManager;
    }
}
