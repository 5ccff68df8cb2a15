// Stand-in for the ad SDK: a shown video plays to its end and is closed on the main thread's next
// turn; a destroyed one shows nothing.
package cn.sirius.nga.properties;

public class NGAVideoController extends NGAdController {
    private final NGAVideoListener listener;
    private boolean destroyed;

    NGAVideoController(NGAVideoListener listener) {
        this.listener = listener;
    }

    public void showAd() {
        if (destroyed) {
            return;
        }
        listener.onShowAd();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCompletedAd();
                listener.onCloseAd();
            }
        });
    }

    public void destroyAd() {
        destroyed = true;
    }
}
