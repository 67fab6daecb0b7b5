/*
 * Robolectric tests of GameActivity, with one ActivityController per test. Behaviour is checked
 * mostly through log lines captured by ShadowLog and grouped by tag with logs(). The tests cover
 * the screen after setup, the reward result sent to the game with and without ad initialisation,
 * an interstitial, the back key, and the forwarding of lifecycle, key, touch and low-memory calls
 * to the player.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gameld.hsjy.mi.R;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * JUnit builds a new test object for each test, so every test gets its own controller and
     * activity.
     */
    private final ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class);

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /**
     * A depth-first search for a TextView whose text equals the given string exactly. It returns
     * on the first match, including matches nested inside groups.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void gameScreenHostsThePlayerWithPrivacyFloatAdsAndSplash() {
        GameActivity activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The player view must be the first child of the content frame.
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        assertSame(activity, UnityPlayer.currentActivity);
        // The search starts at the decor view rather than at the content frame, so it also finds
        // text in views attached outside content.
        assertTrue(showsText(activity.getWindow().getDecorView(), activity.getString(R.string.privacy_notice)));
        assertTrue(logs("MiAdManager").contains("init GameActivity 80 75"));
        assertTrue(logs("MiAdManager").contains("splash served at position id ''"));

        // After three seconds of main-looper time, the background music is still expected to be
        // off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(BackgroundMusic.getInstance(activity).isBackgroundMusicPlaying());
    }

    @Test
    public void rewardedVideoSendsOneToTheGameAndIgnoresASecondCallUnderWay() {
        GameActivity activity = controller.setup().get();

        // Both calls happen before the looper runs, so the second one arrives while the first is
        // still pending. Exactly one message must reach the game.
        activity.ShowRewardAd();
        activity.ShowRewardAd();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, logs("UnityPlayer").stream().filter(m -> m.startsWith("UnitySendMessage")).count());
        assertTrue(logs("UnityPlayer").contains("UnitySendMessage .(1)"));
    }

    @Test
    @Config(application = Application.class)
    public void rewardedVideoSendsZeroWhenTheAdSdkWasNotInitialised() {
        GameActivity activity = controller.setup().get();

        activity.ShowRewardAd();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(logs("UnityPlayer").contains("UnitySendMessage .(0)"));
    }

    @Test
    public void interstitialIsServed() {
        controller.setup().get().showInterstitial();

        assertTrue(logs("MiAdManager").contains("interstitial served at position id ''"));
    }

    @Test
    public void backKeyQuitsThroughTheAdSdk() {
        GameActivity activity = controller.setup().get();

        // Only ACTION_DOWN is dispatched, so the exit must happen on the down event alone.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertTrue(logs("MiAdManager").contains("exit"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleAndInputReachThePlayer() {
        GameActivity activity = controller.setup().get();

        controller.pause();
        // This reads only the last UnityPlayer log line, so the pause state must be the latest
        // thing logged under that tag.
        assertEquals("paused=true", logs("UnityPlayer").get(logs("UnityPlayer").size() - 1));
        controller.resume();
        assertEquals("paused=false", logs("UnityPlayer").get(logs("UnityPlayer").size() - 1));

        // KEYCODE_VOLUME_UP is 24, which matches the expected "key 24" line.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // The arguments are down time 0, event time 0, ACTION_DOWN, x 1, y 1 and meta state 0.
        // ACTION_DOWN is 0, which matches "touch 0".
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        activity.onLowMemory();
        // Destroy is reached only through pause and stop, as the activity lifecycle requires.
        controller.pause().stop().destroy();
        assertTrue(logs("UnityPlayer").containsAll(List.of("key 24", "touch 0", "lowMemory", "destroy")));
    }
}
