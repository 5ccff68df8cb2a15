package com.dalnora.game.plugin.sdk;

/**
 * Receives the outcome of the ad SDK's initialisation.
 */
public interface ISdkInitListener {
    void inited(Object o);

    void error(Object o);
}
