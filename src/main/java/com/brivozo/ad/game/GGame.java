/*
 * Bridges a Unity game to the ad plugin manager. A single instance registers itself as the
 * manager's ad listener, forwards load, availability and show requests for a named site, and
 * relays ad events back to a Unity object named GSdk as JSON. Host code must hand it the activity
 * through setActivity or setContext before any request, because every manager call passes the
 * weakly held activity. Calls that touch the SDK or views are posted to a main-looper handler, so
 * they run on the UI thread whichever thread calls in.
 */
package com.brivozo.ad.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.dalnora.game.plugin.sdk.FAdHelper;
import com.dalnora.game.plugin.sdk.IAdListener;
import com.dalnora.game.plugin.sdk.IFAdManager;
import com.dalnora.game.plugin.sdk.ISdkInitListener;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class GGame implements IAdListener {
    private static Context mContext;
    /**
     * Resolves to "[MScom.brivozo.ad.game.GGame" and prefixes every log line from this class.
     */
    private static final String LOG_TAG = "[MS"
            + GGame.class.getCanonicalName();
    private FrameLayout bannerContainer;
    private static volatile GGame instance = null;
    private IFAdManager adManager;
    /**
     * Held weakly so this process-long singleton does not keep a finished activity alive; every
     * manager call reads it with get().
     */
    private WeakReference<Activity> weakReference;
    /**
     * Bound to the main looper, so every Runnable posted here runs on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    public FrameLayout getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(FrameLayout bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    /**
     * Returns the lazily created singleton.
     */
    public static GGame getInstance() {
        // Double-checked locking. instance is volatile, so no thread sees a half-built instance. If
        // construction throws, null is returned and the next call tries again.
        try {
            if (null == instance) {
                synchronized (GGame.class) {
                    if (null == instance) {
                        instance = new GGame();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return instance;
    }

    /**
     * Registers this object as the ad listener, so the onAd* callbacks below receive the events
     * the manager's plugins report.
     */
    private GGame() {
        adManager = FAdHelper.getAdManager();
        FAdHelper.getAdManager().setAdListener(this);
    }

    @Deprecated
    public void setContext(Context context) {
        mContext = context;
        // A still-live activity is kept; only a missing or collected reference is replaced.
        // context must be an Activity or the cast throws.
        if (weakReference == null || weakReference.get() == null) {
            weakReference = new WeakReference<>((Activity) context);
        }
    }

    /**
     * Unlike setContext, this always replaces the activity reference. The init listener only helps
     * if it is registered before the SDK finishes initialising, because the plugin reads it back
     * at that moment and reports nothing when none is set.
     */
    public void setActivity(Activity activity) {
        weakReference = new WeakReference<>(activity);
        mContext = activity;
        // Show the banner as soon as the SDK has been initialised
        FAdHelper.getAdManager().setSdkInitListener(new ISdkInitListener() {
            @Override
            public void inited(Object o) {
                displayAd("Banner");
            }

            // Init errors are ignored, so no banner is requested when initialisation fails.
            @Override
            public void error(Object o) {
            }
        });
    }

    /**
     * Only View.VISIBLE keeps the container shown; any other value, e.g. View.INVISIBLE (4),
     * becomes View.GONE, so the container also gives up its layout space. siteKey is only logged,
     * and a null container makes the posted task a no-op.
     */
    public void changeSiteVisibility(final String siteKey, final int visibility) {
        Log.d(LOG_TAG, "<changeSiteVisibility> [ "+siteKey+" ]  [ "+visibility+" ] ");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (bannerContainer != null )
                    bannerContainer.setVisibility(visibility == View.VISIBLE ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Non-blocking check. It returns true at once if the manager already holds a loaded ad for
     * site; otherwise it queues a load on the main thread and returns false, so callers poll again
     * or wait for the onAdAvailable message that onAdLoaded sends to Unity.
     */
    public boolean adAvailable(final String site) {
        Log.e(LOG_TAG, "call adAvailable");
        if (FAdHelper.getAdManager().adAvailable(weakReference.get(), site)) {
            return true;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                FAdHelper.getAdManager().loadAd(weakReference.get(), site);
            }
        });
        return false;
    }

    /**
     * Returns at once; the show request runs later on the main thread, and its outcome arrives
     * only through the listener callbacks below.
     */
    public void displayAd(final String site) {
        Log.e(LOG_TAG, "call displayAd");
        handler.post(new Runnable() {
            @Override
            public void run() {
                adManager.showAd(weakReference.get(), site);
            }
        });
    }

    public void logEvent(String eventName, String param) {
    }

    public void share(String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = null;
        if (file.exists() && !file.isDirectory()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(mContext, "com.animalsgo.game.uc.provider", file);
            } else {
                uri = Uri.fromFile(file);
            }
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);

        mContext.startActivity(Intent.createChooser(intent, "Share"));

    }


    /**
     * Reported to Unity under the name onAdAvailable rather than onAdLoaded.
     */
    @Override
    public void onAdLoaded(Object o) {
        printMessage("call onAdLoaded....");
        postMessage("onAdAvailable", o);
    }

    @Override
    public void onAdLoadError(Object o) {
        // Load errors are only logged and never sent to Unity.
        printMessage("call onAdLoadError....");
    }

    @Override
    public void onAdCliked(Object o) {
        printMessage("call onAdCliked....");
        postMessage("onAdClicked", o);
    }


    @Override
    public void onAdClosed(Object o) {
        printMessage("call onAdClosed....");
        postMessage("onAdClosed", o);
    }

    @Override
    public void onAdImpressed(Object o) {
        printMessage("call onAdImpressed....");
        postMessage("onAdImpressed", o);
    }

    @Override
    public void onAdPlayCompleted(Object o) {
        printMessage("call onAdPlayCompleted....");
        postMessage("onAdPlayCompleted", o);
    }

    private void printMessage(String str) {
        Log.e(LOG_TAG, str);
    }


    private String createParams(String adSite, long adReqTime) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("adSite", adSite);
            jsonObject.put("adReqTime", adReqTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Wraps the site in a one-key JSON object; for example, "Banner" gives {"adSite":"Banner"}. A
     * JSONException is printed, and whatever was built so far is returned.
     */
    private String createParams(String adSite) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("adSite", adSite);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Sends only when the manager reports a Unity app for the current activity. For example,
     * onAdLoaded("Banner") becomes UnitySendMessage("GSdk", "onAdAvailable",
     * "{\"adSite\":\"Banner\"}"). String.valueOf turns a null site into "null".
     */
    private void postMessage(String methodName, Object site) {
        if (FAdHelper.getAdManager().isUnityApp(weakReference.get())) {
            UnityPlayer.UnitySendMessage("GSdk", methodName, createParams(String.valueOf(site)));
        }
    }
}
