/*
 * Fills the application-level proxy hooks with empty bodies, so this plugin does nothing when the
 * application attaches or is created.
 */
package com.dalnora.game.ad.plugin.ali;

import android.content.Context;

import com.dalnora.game.plugin.sdk.proxy.IApplicationProxy;

public class ApplicationProxy implements IApplicationProxy {


    @Override
    public void applicationAttachBaseContext(Context context, Object args) {

    }

    @Override
    public void onApplicationCreate(final Context context, Object args) {
    }
}
