/*
 * Two application hooks; FApplication calls each one after its own super call, with null args.
 */
package com.dalnora.game.plugin.sdk.proxy;

import android.content.Context;

/**
 * A plug-in's application hooks.
 */
public interface IApplicationProxy {
    void applicationAttachBaseContext(Context context, Object args);

    void onApplicationCreate(Context context, Object args);
}
