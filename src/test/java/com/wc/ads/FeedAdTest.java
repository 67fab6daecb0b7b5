/*
 * Drives FeedAdLoader as the SDK would, handing it loaded ads, no ads or a load error. It checks
 * the codes that reach the callback, the float that FeedAdManager shows and the events logged
 * under its tag. All tests share the FeedAdManager singleton, so its float and expiry switch are
 * cleared before each test, and any showing float is dismissed after it. Codes collect in results
 * in the order they arrive.
 */
package com.wc.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.adsupport.common.AdListenerWrapper;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class FeedAdTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FeedAdManager manager = FeedAdManager.sHolder.manager;
    private final List<Integer> results = new ArrayList<>();

    @Before
    public void noFloatYet() {
        manager.popupWindow = null;
        manager.checkExpiry = false;
    }

    @After
    public void closeFloat() {
        manager.dismissPrevious();
    }

    // the SDK's part: a loader for the slot, answered with the ads it loaded
    private FeedAdLoader loader() {
        FeedAdLoader loader = new FeedAdLoader(manager, "pos-1", results::add, activity, "slot-1", 9, -1, -1);
        loader.slotKey = "pos-1";
        return loader;
    }

    private MMFeedAd ad() {
        MMFeedAd ad = new MMFeedAd();
        ad.title = "Ad title";
        // The image file does not exist, so no bitmap can reach the view, and the layout checks
        // depend only on the 300 by 100 size.
        ad.imageList = List.of(new MMAdImage("file:///no-such-dir/ad.png", 300, 100));
        return ad;
    }

    private MMFeedAd loaded() {
        MMFeedAd ad = ad();
        loader().onFeedAdLoaded(List.of(ad));
        // Idling lets any work the loader posts to the main looper run before the float is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ad;
    }

    private static List<String> reports() {
        return ShadowLog.getLogsForTag(FeedAdManager.TAG).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private static void touch(FeedAdView view, int action, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
    }

    @Test
    public void loadedAdShowsADraggableFloatNearTheRightEdge() {
        MMFeedAd ad = loaded();

        DragPopupWindow window = manager.popupWindow;
        assertTrue(window.isShowing());
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // At density 1 on a 360 px wide screen, the float starts at x 360 − 14 − 65 = 281 and at y
        // a quarter of the screen height.
        assertEquals(metrics.widthPixels - DpUtils.dp2px(activity, 14) - DpUtils.dp2px(activity, 65), window.posX);
        assertEquals(metrics.heightPixels / 4, window.posY);
        FeedAdView view = window.adView;
        ImageView image = (ImageView) ((ViewGroup) view.getChildAt(0)).getChildAt(0);
        // A 300 by 100 image is three times as wide as it is tall, so at 60 dp high it is 3 ×
        // dp2px(60) wide, which is 360 px at density 2.
        assertEquals(view.dp2px(60) * 3, image.getLayoutParams().width);
        assertTrue(view.getChildAt(1) instanceof TextView);
        assertTrue(view.getChildAt(2) instanceof CloseButtonView);
        assertTrue(ad.interactionListener instanceof AdListenerWrapper);
        assertEquals(List.of(1, 12), results);

        int x = window.posX;
        touch(view, MotionEvent.ACTION_DOWN, 10);
        touch(view, MotionEvent.ACTION_MOVE, 60);
        touch(view, MotionEvent.ACTION_UP, 60);
        // A down at x 10 and a move to x 60 shift the float by 60 − 10 = 50 px.
        assertEquals(x + 50, window.posX);
        // A down and an up at the same x make a tap rather than a drag, and the tap yields code 4
        // once the looper runs.
        touch(view, MotionEvent.ACTION_DOWN, 10);
        touch(view, MotionEvent.ACTION_UP, 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1, 12, 4), results);

        // A second loaded ad replaces the float: the old window is dismissed, and the manager
        // holds a new one that is showing.
        loader().onFeedAdLoaded(List.of(ad()));
        assertFalse(window.isShowing());
        assertTrue(manager.popupWindow.isShowing());
    }

    @Test
    public void noAdAnExpiredAdOrALoadErrorGiveThreeAndShowNothing() {
        loader().onFeedAdLoaded(null);
        // Turned on just before the expired ad, since @Before leaves it off.
        manager.checkExpiry = true;
        MMFeedAd expired = ad();
        expired.expired = true;
        loader().onFeedAdLoaded(List.of(expired));
        loader().onFeedAdLoadError(new MMAdError("E1"));

        assertEquals(List.of(3, 3, 3), results);
        assertEquals(null, manager.popupWindow);
    }

    @Test
    public void sdkEventsReachTheCallbackAndAreReportedOnce() {
        MMFeedAd ad = loaded();
        MMFeedAd.FeedAdInteractionListener listener = ad.interactionListener;

        listener.onAdShown(ad);
        listener.onAdClicked(ad);
        listener.onAdClicked(ad);
        listener.onAdError(ad, new MMAdError("E7"));
        listener.onAdClosed(ad);

        assertEquals(List.of(1, 12, 4, 4, 3, 2), results);
        // onAdShown may fire on attach as well as from the call above, and the ad was clicked
        // twice. Even so, event 1 and event 4 are each logged once, while the callback got 4 for
        // both clicks.
        assertEquals(1, reports().stream().filter(m -> m.startsWith("event 1 ")).count());
        assertEquals(1, reports().stream().filter(m -> m.startsWith("event 4 ")).count());
        // The error is logged with its external code E7 and passed on as code 3; closed then
        // passes code 2, which also dismisses the float.
        assertTrue(reports().contains("error: E7"));
        assertFalse(manager.popupWindow.isShowing());
    }

    @Test
    public void closeButtonClosesTheFloatAndReportsIt() {
        loaded();

        // Child 2 is the CloseButtonView. Its click must dismiss the float, pass code 2 on and log
        // event 2 for position pos-1.
        manager.popupWindow.adView.getChildAt(2).performClick();

        assertFalse(manager.popupWindow.isShowing());
        assertEquals(List.of(1, 12, 2), results);
        assertTrue(reports().stream().anyMatch(m -> m.startsWith("event 2 position pos-1")));
    }

    @Test
    public void configResultReachesTheCallback() {
        List<String> received = new ArrayList<>();

        new ConfigResultRunnable(received::add, "config").run();

        assertEquals(List.of("config"), received);
    }
}
