/*
 * Robolectric tests of the Loading singleton against a GameActivity built for each test. They
 * cover a show with nothing added to the decor view, repeated shows, hiding once a view is added
 * to the decor, and the text lookup.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class LoadingTest {
    private final GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    private final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

    @Test
    public void withoutThePlayerShowsNothingAndStillCallsBackOnce() {
        shadowOf(Looper.getMainLooper()).idle();
        // The decor child count is read after idle, so views posted during setup are already
        // counted.
        int children = decor.getChildCount();
        Loading loading = Loading.getInstance();
        AtomicInteger calls = new AtomicInteger();

        loading.show(l -> calls.incrementAndGet());
        // A second show while the first is active does not call back again.
        loading.show(l -> calls.incrementAndGet());
        loading.timeout(10);
        // Six seconds of looper time pass after timeout(10). The decor must still have the same
        // number of children and the callback must have run only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(children, decor.getChildCount());
        assertEquals(1, calls.get());

        loading.hide();
        // After hide, a new show calls back again, which brings the count to two.
        loading.show(l -> calls.incrementAndGet());
        assertEquals(2, calls.get());
        loading.hide(false);
    }

    @Test
    public void observeHidesWhenAViewIsAddedToTheDecorView() {
        Loading loading = Loading.getInstance();
        AtomicInteger calls = new AtomicInteger();
        loading.show(l -> calls.incrementAndGet());

        assertTrue(loading.observe());
        // Adding any view to the decor fires the observer. The next show calling back proves the
        // earlier one was hidden.
        decor.addView(new View(activity));

        loading.show(l -> calls.incrementAndGet());
        assertEquals(2, calls.get());
        loading.hide();
    }

    @Test
    public void i18nFallsBackToTheEnglishText() {
        // With no translation for the key, the English text comes back unchanged.
        assertEquals("Please wait", Loading.getInstance().i18n("Please wait"));
    }
}
