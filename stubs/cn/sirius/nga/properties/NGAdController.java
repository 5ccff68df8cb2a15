// Stand-in for the ad SDK: a loaded ad. Its listener hears what the player does with it, on the
// main thread.
package cn.sirius.nga.properties;

import android.os.Handler;
import android.os.Looper;

public abstract class NGAdController {
    protected final Handler handler = new Handler(Looper.getMainLooper());
}
