/*
 * Drives one ad SDK for interstitial, banner and rewarded video ads, keyed by site names that map
 * to slots in the assets config. loadAd reads appId and the slot for a site, builds SDK properties
 * with a listener and starts a load. Each listener stores its controller in onReadyAd, clears it
 * on close, and forwards load, impression, click, close and completion events to the manager's ad
 * listener, also logging impressions and clicks. showAd and adAvailable act only on controllers
 * that are set, so a site must be loaded and ready before it can be shown. destroyAd releases each
 * held controller and detaches the banner view.
 */
package com.dalnora.game.ad.plugin.ali;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGABannerController;
import cn.sirius.nga.properties.NGABannerListener;
import cn.sirius.nga.properties.NGABannerProperties;
import cn.sirius.nga.properties.NGAInsertController;
import cn.sirius.nga.properties.NGAInsertListener;
import cn.sirius.nga.properties.NGAInsertProperties;
import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;
import cn.sirius.nga.properties.NGAdController;

import com.dalnora.game.plugin.sdk.AdLog;
import com.dalnora.game.plugin.sdk.FAdHelper;
import com.dalnora.game.plugin.sdk.FSlot;
import com.dalnora.game.plugin.sdk.FUtils;
import com.dalnora.game.plugin.sdk.ILogEvent;
import com.dalnora.game.plugin.sdk.proxy.IAdvertisingProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertisingProxy extends IAdvertisingProxy {


    /**
     * Set when a banner is ready and cleared on close or destroy; showAd and adAvailable treat a
     * non-null value as "banner loaded".
     */
    private NGABannerController ngaBannerController;
    private NGABannerProperties ngaBannerProperties;
    /**
     * Reread on every loadAd call, but the previous value is kept if the config lacks the key or
     * fails to parse. Every properties object built afterwards uses it.
     */
    private String appId = "";
    /**
     * Only stored by registerBannerContainer; banners are drawn into mBannerView instead.
     */
    private volatile FrameLayout bannerContainer;
    /**
     * Recreated on each banner load and attached at the bottom centre of decorView. Interstitial
     * callbacks hide it while their ad is up and show it again afterwards.
     */
    private RelativeLayout mBannerView;
    /**
     * The window decor view that the current banner holder was added to, kept so the holder can
     * later be removed from that same parent.
     */
    private ViewGroup decorView;
    private NGAInsertController ngaInsertController;
    private NGAInsertProperties ngaInsertProperties;
    private NGAVideoController ngaVideoController;
    /**
     * The site name that video callbacks use to look up their slot. It is set when an ad is ready
     * and overwritten by showAd with the requested site.
     */
    private String videoSite = null;//视频激励
    /**
     * The same lookup key for interstitial callbacks, with the same set and overwrite rules as
     * videoSite.
     */
    private String interSite = null;//插屏

    /**
     * Each call parses the config and finds the slot again. A site with no slot is logged and
     * ignored, and an ad type outside the cases below loads nothing.
     */
    @Override
    public void loadAd(final Context context, Object info) {

        String jsonConfig = FUtils.getFromAssets(context);
        AdLog.e(jsonConfig);
        try {
            JSONObject jsonObject = new JSONObject(jsonConfig);
            if (jsonObject.has("appId")) {
                appId = jsonObject.optString("appId");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        FSlot slot = FUtils.findAdSlotBySite(context, String.valueOf(info));
        if (slot == null) {
            AdLog.printMessage("没有获取：" + info + "的广告位.....");
            return;
        }
        AdLog.printMessage("appsite : " + slot.getSiteId());
        // 0 = launch, 1 = interstitial, 2 = banner, 3 = rewarded video
        switch (slot.getAdType()) {
            case 0:
                loadLaunch(context, slot);

                break;
            case 1:
                loadInterstitial(context, slot);
                break;
            case 3:
                loadRewardedVideo(context, slot);
                break;
            case 2:
                loadBanner(context, slot);
                break;
        }
    }


    private void loadLaunch(final Context context, FSlot adSlot) {
        // Launch ads are not loaded by this plugin
        if (context instanceof Activity) {


        }
    }

    /**
     * For a non-Activity context nothing is loaded and no callback fires. The controller only
     * becomes usable in onReadyAd, so calling showAd before that does nothing.
     */
    private void loadInterstitial(final Context context, final FSlot slot) {

        if (context instanceof Activity) {
            Activity activity = (Activity) context;

            //阿里接入
            ngaInsertProperties = new NGAInsertProperties(activity, appId, slot.getSlotId(), null);

            ngaInsertProperties.setListener(new NGAInsertListener() {

                @Override
                public <T extends NGAdController> void onReadyAd(final T controller) {
                    // The ready slot's site becomes the lookup key for the later callbacks, until
                    // showAd overwrites it.
                    interSite = slot.getSiteId();
                    ngaInsertController = (NGAInsertController) controller;
                    AdLog.printMessage("Interstitial onReadyAd = " + interSite);
                    FAdHelper.getAdManager().getAdListener().onAdLoaded(interSite);
                }

                @Override
                public void onRequestAd() {
                    // Every later callback resolves its slot the same way: by interSite, falling
                    // back to the slot captured when this load started if the lookup returns null.
                    FSlot adSlot = FUtils.findAdSlotBySite(context, interSite);
                    if (adSlot == null) {
                        adSlot = slot;
                    }
                    AdLog.printMessage("Interstitial onRequestAd = " + adSlot.getSiteId());

                }

                @Override
                public void onShowAd() {
                    FSlot adSlot = FUtils.findAdSlotBySite(context, interSite);
                    if (adSlot == null) {
                        adSlot = slot;
                    }
                    AdLog.printMessage("Interstitial onShowAd = " + adSlot.getSiteId());
                    ILogEvent.logAdEvent(context, adSlot.getSiteId(), ILogEvent.key_ad_impression, adSlot.getSlotId());
                    FAdHelper.getAdManager().getAdListener().onAdImpressed(adSlot.getSiteId());
                    // The banner holder is hidden while the interstitial is on screen and made
                    // visible again in onCloseAd.
                    if (mBannerView != null){
                        mBannerView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onClickAd() {
                    FSlot adSlot = FUtils.findAdSlotBySite(context, interSite);
                    if (adSlot == null) {
                        adSlot = slot;
                    }
                    AdLog.printMessage("Interstitial onClickAd = " + adSlot.getSiteId());
                    ILogEvent.logAdEvent(context, adSlot.getSiteId(), ILogEvent.key_ad_click, adSlot.getSlotId());
                    FAdHelper.getAdManager().getAdListener().onAdCliked(adSlot.getSiteId());

                }

                @Override
                public void onErrorAd(int errorCode, String errorMessage) {
                    FSlot adSlot = FUtils.findAdSlotBySite(context, interSite);
                    if (adSlot == null) {
                        adSlot = slot;
                    }
                    AdLog.printMessage("Interstitial onErrorAd = " + errorCode + " --- " +  errorMessage+"，"+adSlot.getSiteId());
                    // The forwarded error text joins the site and the message; for example, site
                    // "Inter1" with message "timeout" gives "Inter1 error:timeout".
                    FAdHelper.getAdManager().getAdListener().onAdLoadError(adSlot.getSiteId() + " error:" + errorMessage);


                }

                @Override
                public void onCloseAd() {
                    FSlot adSlot = FUtils.findAdSlotBySite(context, interSite);
                    if (adSlot == null) {
                        adSlot = slot;
                    }
                    AdLog.printMessage("Interstitial onCloseAd = " + adSlot.getSiteId());
                    // Clearing the controller makes adAvailable false, so the site must be loaded
                    // again before it can be shown.
                    ngaInsertController = null;
                    // A closed interstitial is reported to the listener as play-completed, not as
                    // closed.
                    FAdHelper.getAdManager().getAdListener().onAdPlayCompleted(adSlot.getSiteId());
                    if (mBannerView != null){
                        mBannerView.setVisibility(View.VISIBLE);
                    }


                }
            });
            NGASDKFactory.getNGASDK().loadAd(ngaInsertProperties);
        }
    }

    /**
     * For an Activity, this builds a fresh wrap-content holder anchored at the bottom centre of
     * the window's decor view and has the SDK load the banner into it. Non-Activity contexts are
     * ignored.
     */
    private void loadBanner(final Context context, final FSlot slot) {
        if (context instanceof Activity) {

            // The previous banner view is removed from the decor view it was added to, so repeated
            // loads never stack banners. decorView is set whenever mBannerView has a parent. A loaded
            // banner is closed first, so the SDK releases it.
            if (ngaBannerController != null) {
                ngaBannerController.closeAd();
                ngaBannerController = null;
            }
            if (mBannerView != null && mBannerView.getParent() != null) {
                decorView.removeView(mBannerView);
            }


            //阿里云
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            //添加横幅容器视图
            mBannerView = new RelativeLayout(context);
            mBannerView.setLayoutParams(layoutParams);
            Activity activity = (Activity) context;
            // Kept so that destroyAd and the next loadBanner remove this holder from the same
            // parent.
            decorView = (ViewGroup) activity.getWindow().getDecorView();
            decorView.addView(mBannerView);

            // mBannerView is handed to the SDK as the container the banner is drawn into.
            ngaBannerProperties = new NGABannerProperties(activity, appId, slot.getSlotId(), mBannerView);
            ngaBannerProperties.setListener(new NGABannerListener() {
                @Override
                public <T extends NGAdController> void onReadyAd(final T controller) {
                    // The ready controller is only stored here; showAd for a type-2 site is what
                    // calls its showAd and makes the holder visible.
                    ngaBannerController = (NGABannerController) controller;
                    AdLog.printMessage("Banner onReadyAd！");
                    FAdHelper.getAdManager().getAdListener().onAdLoaded(slot.getSiteId());

                }

                @Override
                public void onRequestAd() {
                    AdLog.printMessage("Banner onRequestAd！");


                }

                @Override
                public void onShowAd() {
                    AdLog.printMessage("Banner onShowAd");
                    ILogEvent.logAdEvent(context, slot.getSiteId(), ILogEvent.key_ad_impression, slot.getSlotId());
                    FAdHelper.getAdManager().getAdListener().onAdImpressed(slot.getSiteId());

                }

                @Override
                public void onClickAd() {
                    AdLog.printMessage("Banner onClickAd");
                    ILogEvent.logAdEvent(context, slot.getSiteId(), ILogEvent.key_ad_click, slot.getSlotId());
                    FAdHelper.getAdManager().getAdListener().onAdCliked(slot.getSiteId());

                }

                @Override
                public void onErrorAd(int errorCode, String errorMessage) {
                    AdLog.printMessage("Banner onErrorAd：" + errorMessage);
                    FAdHelper.getAdManager().getAdListener().onAdLoadError(slot.getSiteId() + " error:" + errorMessage);


                }

                @Override
                public void onCloseAd() {
                    AdLog.printMessage("Banner onCloseAd");
                    ngaBannerController = null;
                    FAdHelper.getAdManager().getAdListener().onAdPlayCompleted(slot.getSiteId());
                    // The holder is only hidden, not removed; it stays attached until the next
                    // load or destroyAd.
                    mBannerView.setVisibility(View.GONE);

                }
            });

            NGASDKFactory.getNGASDK().loadAd(ngaBannerProperties);
        }
    }

    /**
     * Unlike the other two kinds, the properties object here is local; only the controller and
     * videoSite outlive the call.
     */
    private void loadRewardedVideo(final Context context, final FSlot slot) {

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            NGAVideoProperties ngaVideoProperties = new NGAVideoProperties(activity, appId, slot.getSlotId());
            ngaVideoProperties.setListener(new NGAVideoListener() {


                @Override
                public <T extends NGAdController> void onReadyAd(final T controller) {
                    // The ready slot's site becomes the lookup key for the later video callbacks,
                    // until showAd overwrites it.
                    videoSite = slot.getSiteId();
                    ngaVideoController = (NGAVideoController) controller;
                    AdLog.printMessage("RewardedVideo onReadyAd = " + videoSite);
                    FAdHelper.getAdManager().getAdListener().onAdLoaded(videoSite);
                }

                @Override
                public void onRequestAd() {
                    // Same lookup as for interstitials: by videoSite, or else the slot captured at
                    // this load.
                    FSlot adSlot = FUtils.findAdSlotBySite(context, videoSite);
                    if (adSlot == null) {
                        adSlot = slot;
                    }
                    AdLog.printMessage("RewardedVideo onRequestAd = " + adSlot.getSiteId());

                }

                @Override
                public void onShowAd() {
                    FSlot adSlot = FUtils.findAdSlotBySite(context, videoSite);
                    if (adSlot == null) {
                        adSlot = slot;
                    }
                    AdLog.printMessage("RewardedVideo onShowAd = " + adSlot.getSiteId());
                    ILogEvent.logAdEvent(context, adSlot.getSiteId(), ILogEvent.key_ad_impression, adSlot.getSlotId());
                    FAdHelper.getAdManager().getAdListener().onAdImpressed(adSlot.getSiteId());
                }

                @Override
                public void onClickAd() {
                    FSlot adSlot = FUtils.findAdSlotBySite(context, videoSite);
                    if (adSlot == null) {
                        adSlot = slot;
                    }
                    AdLog.printMessage("RewardedVideo onClickAd = " + adSlot.getSiteId());
                    ILogEvent.logAdEvent(context, adSlot.getSiteId(), ILogEvent.key_ad_click, adSlot.getSlotId());
                    FAdHelper.getAdManager().getAdListener().onAdCliked(adSlot.getSiteId());

                }

                @Override
                public void onErrorAd(int errorCode, String errorMessage) {
                    FSlot adSlot = FUtils.findAdSlotBySite(context, videoSite);
                    if (adSlot == null) {
                        adSlot = slot;
                    }
                    AdLog.printMessage("RewardedVideo onErrorAd = " + errorCode + " --- " + errorMessage+"，"+adSlot.getSiteId());
                    FAdHelper.getAdManager().getAdListener().onAdLoadError(adSlot.getSiteId() + " error:" + errorMessage);

                }

                @Override
                public void onCompletedAd() {
                    // For video, completion is reported as play-completed and close is reported
                    // separately as closed. The interstitial reports its close as play-completed
                    // instead.
                    FSlot adSlot = FUtils.findAdSlotBySite(context, videoSite);
                    if (adSlot == null) {
                        adSlot = slot;
                    }
                    AdLog.printMessage("RewardedVideo onCompletedAd = " + adSlot.getSiteId());
                    FAdHelper.getAdManager().getAdListener().onAdPlayCompleted(adSlot.getSiteId());


                }

                @Override
                public void onCloseAd() {
                    FSlot adSlot = FUtils.findAdSlotBySite(context, videoSite);
                    if (adSlot == null) {
                        adSlot = slot;
                    }
                    AdLog.printMessage("RewardedVideo onCloseAd = " + adSlot.getSiteId());
                    // Clearing the controller means the next show needs a fresh load.
                    ngaVideoController = null;
                    FAdHelper.getAdManager().getAdListener().onAdClosed(adSlot.getSiteId());


                }
            });
            NGASDKFactory.getNGASDK().loadAd(ngaVideoProperties);
        }
    }

    /**
     * Shows only what is already loaded; a site with no slot is logged and ignored. For types 1
     * and 3 the requested site is recorded first, so the shown ad's callbacks resolve to it. For
     * example, after loading "Inter1", showAd("Inter2") for another type-1 site shows the Inter1
     * ad, and its events report Inter2's site.
     */
    @Override
    public void showAd(Context context, Object info) {


        FSlot adSlot = FUtils.findAdSlotBySite(context, String.valueOf(info));
        if (adSlot == null) {
            AdLog.printMessage("没有获取：" + info + "的广告位.....");
            return;
        }
        AdLog.printMessage("appsite : " + adSlot.getSiteId());
        switch (adSlot.getAdType()) {
            case 0:
                loadLaunch(context, adSlot);
                break;
            case 1:
                interSite = String.valueOf(info);
                if (ngaInsertController != null){
                    ngaInsertController.showAd();
                }
                break;
            case 3:
                videoSite = String.valueOf(info);
                if (ngaVideoController != null){
                    ngaVideoController.showAd();
                }
                break;
            case 2:
                // The banner is shown and its holder made visible only if its controller is ready;
                // otherwise the call does nothing.
                if (ngaBannerController != null){
                    ngaBannerController.showAd();
                    mBannerView.setVisibility(View.VISIBLE);
                }
                break;
        }


    }

    /**
     * Releases every held ad whatever info is passed; the interstitial is cancelled before it is
     * closed.
     */
    @Override
    public void destroyAd(Context context, Object info) {
        //关闭横幅广告
        if (ngaBannerController != null){
            ngaBannerController.closeAd();
            ngaBannerController = null;
        }
        //关闭插屏广告
        if (ngaInsertController != null){
            ngaInsertController.cancelAd();
            ngaInsertController.closeAd();
            ngaInsertController = null;
        }
        //销毁视频广告
        if (ngaVideoController != null){
            ngaVideoController.destroyAd();
            ngaVideoController = null;
        }
        // Nulling decorView after removal means the next loadBanner finds no parent and skips
        // removal.
        if (decorView != null){
            decorView.removeView(mBannerView);
            decorView = null;
        }
    }

    @Override
    public void pauseAd(Context context, Object info) {


    }

    /**
     * Stores the frame layout only; this class places no banner in it.
     */
    @Override
    public void registerBannerContainer(Context context, FrameLayout frameLayout, Object info) {

        this.bannerContainer = frameLayout;
    }

    /**
     * Returns true only when the controller for the site's ad type is set. Type 0, any other
     * unlisted type, a missing slot and any exception all give false. Nothing is loaded here.
     */
    @Override
    public boolean adAvailable(Context context, String site) {
        try {
            FSlot adSlot = FUtils.findAdSlotBySite(context, site);

            if (adSlot == null) {
                return false;
            }
            switch (adSlot.getAdType()) {
                case 1:
                    if (ngaInsertController == null){
                        return false;
                    }
                    return true;

                case 3:
                    if (ngaVideoController == null){
                        return false;
                    }
                    return true;

                case 2:

                    if (ngaBannerController == null){
                        return false;
                    }
                    return true;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}
