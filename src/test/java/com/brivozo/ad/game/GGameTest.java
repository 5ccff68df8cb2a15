/*
 * Checks the game-facing ad flow from app start. Each test builds and resumes the launcher
 * activity and hands it to the GGame singleton. The main looper is driven by hand, so queued SDK
 * replies run only when a test idles it. Unity's messages are read back from log lines tagged
 * "Unity", with the game-object prefix stripped. The ad manager and its ads are shared, so every
 * test ends by closing them.
 */
package com.brivozo.ad.game;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.sirius.nga.NGASDK;

import com.dalnora.game.plugin.sdk.FAdHelper;
import com.dalnora.game.plugin.sdk.ISdkInitListener;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The jobs, from the app's start: Robolectric starts the Application of the manifest and the
 * launcher activity, and the game's calls go through GGame. What Unity receives is read from the
 * Unity stand-in's log lines.
 */
@RunWith(RobolectricTestRunner.class)
public class GGameTest {
    /**
     * These must match siteId entries in ad_config.json; the click test expects the banner's slot
     * to be 1000001.
     */
    private static final String BANNER = "Banner";
    private static final String INTERSTITIAL = "Interstitial";
    private static final String VIDEO = "RewardedVideo";

    private ActivityController<UnityPlayerActivity> controller;
    private GGame game;

    @Before
    public void start() {
        // setup() runs create, start and resume, so permissions have been requested and SDK init
        // is pending before any test body runs.
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        game = GGame.getInstance();
        // GGame is a singleton reused by every test, so it is pointed at each test's new activity.
        game.setActivity(controller.get());
    }

    @After
    public void closeAds() {
        // The manager and its ads outlive a test, as they outlive an activity in the app.
        FAdHelper.getAdManager().destroyAd(controller.get());
    }

    @Test
    public void startAsksForPermissionsAndInitsTheSdk() {
        // The array is the activity hooks' requiredPermissions, as requested in onActivityCreated.
        assertArrayEquals(new String[]{"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions);
        final List<String> outcome = new ArrayList<>();
        // Setting the listener after setup still catches the result, because init replies only
        // after its delay, not during setup.
        FAdHelper.getAdManager().setSdkInitListener(new ISdkInitListener() {
            @Override
            public void inited(Object o) {
                outcome.add("inited");
            }

            @Override
            public void error(Object o) {
                outcome.add("error " + o);
            }
        });
        // Advances the clock by the init delay so that the delayed reply fires; plain idle() would
        // leave it queued.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(NGASDK.INIT_DELAY_MS));
        assertEquals(singletonList("inited"), outcome);
    }

    @Test
    public void initedSdkShowsTheLoadedBanner() {
        // The banner is loaded before init completes; once init succeeds, it is expected to show
        // without any displayAd call.
        load(BANNER);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(NGASDK.INIT_DELAY_MS));
        ViewGroup banner = bannerView();
        // The holder's FrameLayout params anchor it at the bottom centre of the decor view.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
        assertEquals(singletonList("onAdImpressed {\"adSite\":\"Banner\"}"), unity());
    }

    @Test
    public void adAvailableLoadsWhatIsNotLoaded() {
        // The first query answers false and queues a load; nothing reaches Unity until the looper
        // runs the SDK's ready reply.
        assertFalse(game.adAvailable(INTERSTITIAL));
        assertTrue(unity().isEmpty());
        shadowOf(getMainLooper()).idle();
        assertEquals(singletonList("onAdAvailable {\"adSite\":\"Interstitial\"}"), unity());
        assertTrue(game.adAvailable(INTERSTITIAL));
    }

    @Test
    public void interstitialHidesTheBannerWhileItShows() {
        load(BANNER, INTERSTITIAL);
        game.displayAd(BANNER);
        shadowOf(getMainLooper()).idle();
        game.displayAd(INTERSTITIAL);
        // Runs just one queued task, so the state while the interstitial shows is checked before
        // its queued close runs; at that point the banner is GONE.
        shadowOf(getMainLooper()).runOneTask();
        assertEquals(View.GONE, bannerView().getVisibility());
        // Running the interstitial's close brings the banner back to VISIBLE.
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, bannerView().getVisibility());
        // The interstitial reports play completed on closing, and per this list it sends no
        // onAdClosed.
        assertEquals(asList("onAdImpressed {\"adSite\":\"Banner\"}", "onAdImpressed {\"adSite\":\"Interstitial\"}",
                "onAdPlayCompleted {\"adSite\":\"Interstitial\"}"), unity());
    }

    @Test
    public void rewardedVideoPlaysOnceAndCloses() {
        load(VIDEO);
        game.displayAd(VIDEO);
        shadowOf(getMainLooper()).idle();
        // The video sends impressed, completed and closed in that order, all within the same idle.
        assertEquals(asList("onAdImpressed {\"adSite\":\"RewardedVideo\"}", "onAdPlayCompleted {\"adSite\":\"RewardedVideo\"}",
                "onAdClosed {\"adSite\":\"RewardedVideo\"}"), unity());
        // A closed video counts as used, so it is unavailable again until a new load completes.
        assertFalse(game.adAvailable(VIDEO));
    }

    @Test
    public void bannerClickReachesUnityAndTheEventLog() {
        load(BANNER);
        game.displayAd(BANNER);
        shadowOf(getMainLooper()).idle();
        // Drops the display messages so that only the click's output remains.
        ShadowLog.clear();
        // Child 0 is the ad's own view inside the holder; its click listener reports the SDK's
        // click.
        bannerView().getChildAt(0).performClick();
        assertEquals(singletonList("onAdClicked {\"adSite\":\"Banner\"}"), unity());
        // The event line joins the key, the site and the slot id read from the config.
        assertEquals("ad_click site=Banner slot=1000001", ShadowLog.getLogsForTag("FAdEvent").get(0).msg);
    }

    @Test
    public void changeSiteVisibilityShowsOnlyForVisible() {
        FrameLayout container = new FrameLayout(controller.get());
        game.setBannerContainer(container);
        // INVISIBLE becomes GONE on the container, so the hidden banner takes no space.
        game.changeSiteVisibility(BANNER, View.INVISIBLE);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, container.getVisibility());
        game.changeSiteVisibility(BANNER, View.VISIBLE);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void shareStreamsTheFileThroughTheProvider() throws Exception {
        File png = new File(controller.get().getFilesDir(), "shot.png");
        // createNewFile must return true, so the file is new; an empty file is enough to produce a
        // stream.
        assertTrue(png.createNewFile());
        game.share(png.getPath());
        Intent send = shadowOf(controller.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        // The stream is a content URI under the app's provider authority, mapping the files dir to
        // "files", rather than a file path.
        assertEquals("content://com.animalsgo.game.uc.provider/files/shot.png", String.valueOf(send.getParcelableExtra(Intent.EXTRA_STREAM)));

        // A missing file still starts the chooser, but its send intent carries no stream.
        game.share(new File(controller.get().getFilesDir(), "missing.png").getPath());
        send = shadowOf(controller.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void destroyedActivityClosesEveryAd() {
        load(BANNER, INTERSTITIAL, VIDEO);
        game.displayAd(BANNER);
        shadowOf(getMainLooper()).idle();
        View banner = bannerView();
        // Destroy fires the lifecycle callback that closes every ad of the shared manager.
        controller.pause().stop().destroy();
        // Closing the banner removes its ad view from the holder.
        assertNull(banner.getParent());
        for (String site : asList(BANNER, INTERSTITIAL, VIDEO)) {
            // Right after destroy, every site reports unavailable; these queries also queue
            // reloads, which the idle below completes.
            assertFalse(game.adAvailable(site));
        }
        shadowOf(getMainLooper()).idle();
        for (String site : asList(BANNER, INTERSTITIAL, VIDEO)) {
            assertTrue(game.adAvailable(site));
        }
    }

    @Test
    public void unknownSiteLoadsNothing() {
        // No slot is found for this name, so even after idle nothing reaches Unity and it stays
        // unavailable.
        assertFalse(game.adAvailable("Nowhere"));
        shadowOf(getMainLooper()).idle();
        assertTrue(unity().isEmpty());
        assertFalse(game.adAvailable("Nowhere"));
    }

    /**
     * Queues each site's load, delivers the replies with idle, then clears the log so that
     * assertions see only later messages; it does not wait for init.
     */
    private void load(String... sites) {
        for (String site : sites) {
            game.adAvailable(site);
        }
        shadowOf(getMainLooper()).idle();
        ShadowLog.clear();
    }

    /**
     * Returns the first RelativeLayout child of the decor view, or null when the banner holder has
     * not been added.
     */
    private ViewGroup bannerView() {
        ViewGroup decor = (ViewGroup) controller.get().getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof RelativeLayout) {
                return (ViewGroup) decor.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Strips the leading "GSdk " game-object part, so each entry reads as the method name followed
     * by its JSON message.
     */
    private static List<String> unity() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg.substring("GSdk ".length()));
        }
        return messages;
    }
}
