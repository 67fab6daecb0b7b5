/*
 * Checks ProbNotice on a fresh Robolectric activity's decor view. Show adds one container, holding
 * a text box and a draggable icon, and never adds a second; hide removes the container. Clicks on
 * the icon toggle the text, and a released drag snaps the icon to the nearer edge. Each check
 * follows an idle of the main looper, so it holds whether show and hide act at once or through
 * posted work.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ProbNoticeTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
    private final ProbNotice notice = new ProbNotice(activity, "notice text");

    /**
     * Takes the decor view's last child as the notice, which holds only while nothing else is
     * added to the decor after show.
     */
    private ViewGroup shown() {
        notice.show();
        shadowOf(Looper.getMainLooper()).idle();
        return (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
    }

    /**
     * DOWN is at x 0, and MOVE and UP are at toX, all with one time stamp, so the icon is dragged
     * sideways by exactly toX pixels.
     */
    private void drag(View icon, float toX) {
        long now = SystemClock.uptimeMillis();
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, 10, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, 10, 0));
    }

    @Test
    public void iconOnTheDecorViewTogglesTheTextAndShowsOnce() {
        int children = decor.getChildCount();
        ViewGroup container = shown();
        // the icon is brought to the front, after the text box
        View textBox = container.getChildAt(0);
        View icon = container.getChildAt(1);
        assertEquals(children + 1, decor.getChildCount());

        icon.performClick();
        assertEquals(View.VISIBLE, textBox.getVisibility());
        icon.performClick();
        // The 500 ms of looper time lets a delayed or animated hide finish, where a plain idle
        // runs only work already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, textBox.getVisibility());

        notice.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(children + 1, decor.getChildCount());

        notice.hide();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(container.getParent());
    }

    @Test
    public void hideBeforeShowAndShowTwiceBeforeTheLoopRuns() {
        int children = decor.getChildCount();
        // Hide before any show must be harmless, and two shows queued before the looper runs must
        // still add only one container.
        notice.hide();

        notice.show();
        notice.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(children + 1, decor.getChildCount());
    }

    @Test
    public void releaseSnapsTheDraggedIconToTheNearerEdge() {
        View icon = shown().getChildAt(1);
        // The same LayoutParams object is read after each drag, so the snap must change this
        // object in place.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) icon.getLayoutParams();
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

        // With a 1000 px screen and the icon at margin 0, moving 600 leaves it past the middle, so
        // it snaps to 1000 minus its width. Moving back 600 leaves it at 400 minus its width, so
        // it snaps to 0.
        drag(icon, screenWidth * 0.6f);
        assertEquals(screenWidth - icon.getWidth(), params.leftMargin);

        drag(icon, -screenWidth * 0.6f);
        assertEquals(0, params.leftMargin);
    }
}
