// Stand-in for the ad SDK: a shown interstitial is closed by the player on the main thread's
// next turn.
package cn.sirius.nga.properties;

public class NGAInsertController extends NGAdController {
    private final NGAInsertListener listener;
    private boolean showing;
    private final Runnable close = new Runnable() {
        @Override
        public void run() {
            closeAd();
        }
    };

    NGAInsertController(NGAInsertListener listener) {
        this.listener = listener;
    }

    public void showAd() {
        showing = true;
        listener.onShowAd();
        handler.post(close);
    }

    /** Drops a close that the player has not made yet. */
    public void cancelAd() {
        handler.removeCallbacks(close);
    }

    public void closeAd() {
        if (showing) {
            showing = false;
            handler.removeCallbacks(close);
            listener.onCloseAd();
        }
    }
}
