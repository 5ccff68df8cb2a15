/*
 * Runs the app the way the game's scripts would. It starts the launcher activity under
 * Robolectric, asks about and shows each ad site through the GGame singleton, toggles a banner
 * container, and shares a file. After each step it prints the log lines tagged "Unity". Queued ad
 * callbacks run only when the code idles the main looper, so every step that expects a reply idles
 * it first.
 */
package com.brivozo.ad.game;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.sirius.nga.NGASDK;

import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The example: does the Unity engine's part and no more. It starts the app, calls GGame as the
 * game's scripts do, and prints what Unity receives and the share chooser. Run it with the
 * README's start command; it is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    /**
     * Names looked up among the slots of assets/ad_config.json; a name that is not there finds no
     * slot and loads nothing.
     */
    private static final String[] SITES = {"Banner", "Interstitial", "RewardedVideo"};

    @Test
    public void run() throws Exception {
        // setup() drives the activity through create, start and resume, so the registered
        // lifecycle callbacks have run before GGame receives the activity.
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        GGame game = GGame.getInstance();
        game.setActivity(activity);
        // As GGameTest shows, the first query for a site answers false and queues its load; the
        // load's reply arrives only at the idle below.
        for (String site : SITES) {
            System.out.println("adAvailable(" + site + ") = " + game.adAvailable(site));
        }
        shadowOf(getMainLooper()).idle();
        print("the ads are loaded");

        // Init answers after INIT_DELAY_MS of looper time, so the clock has to be advanced that
        // far; a plain idle() would leave it pending, and the loaded banner is shown only once
        // init succeeds.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(NGASDK.INIT_DELAY_MS));
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The banner's holder is found as the RelativeLayout child of the decor view, the same
        // lookup as GGameTest.bannerView.
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof RelativeLayout) {
                View banner = decor.getChildAt(i);
                System.out.println("banner view in the decor view: shown="
                        + (banner.getVisibility() == View.VISIBLE) + ", ad views=" + ((ViewGroup) banner).getChildCount());
            }
        }
        print("the SDK is inited");

        for (String site : SITES) {
            // Only loaded sites are shown; the idle lets the interstitial and the video run their
            // queued close on the looper's next turn.
            if (game.adAvailable(site)) {
                game.displayAd(site);
                shadowOf(getMainLooper()).idle();
                print("displayAd(" + site + ")");
            }
        }

        FrameLayout container = new FrameLayout(activity);
        game.setBannerContainer(container);
        // Per GGameTest, INVISIBLE turns the container GONE, and only VISIBLE shows it again.
        game.changeSiteVisibility("Banner", View.INVISIBLE);
        shadowOf(getMainLooper()).idle();
        System.out.println("changeSiteVisibility(INVISIBLE): container gone=" + (container.getVisibility() == View.GONE));
        game.changeSiteVisibility("Banner", View.VISIBLE);
        shadowOf(getMainLooper()).idle();
        System.out.println("changeSiteVisibility(VISIBLE): container visible=" + (container.getVisibility() == View.VISIBLE));

        File png = new File(activity.getFilesDir(), "screenshot.png");
        // The file has to exist; GGameTest shows that a missing file still opens the chooser but
        // with no stream.
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        game.share(png.getPath());
        // share starts a chooser activity, and the ACTION_SEND intent is its EXTRA_INTENT extra.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        System.out.println("share: " + chooser.getAction() + " \"" + chooser.getStringExtra(Intent.EXTRA_TITLE)
                + "\" " + send.getType() + " " + send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * Prints every Unity-tagged line logged since the last clear, then clears the log so the next
     * step shows only its own messages.
     */
    private static void print(String step) {
        System.out.println("after " + step + ":");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("  Unity <- " + item.msg);
        }
        ShadowLog.clear();
    }
}
