/*
 * Unit tests of LimitCount: a counter kept per key, a time limit kept per key, and the pass()
 * check.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LimitCountTest {

    @Test
    public void countIsTrueOnEveryCountThCallPerKey() {
        // With these arguments, the 3rd and 6th calls on key "a" return true. Key "b" has its own
        // counter, so its first call is false.
        LimitCount limitCount = new LimitCount(0, 3, 1);
        List<Boolean> results = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            results.add(limitCount.count("a"));
        }

        assertEquals(List.of(false, false, true, false, false, true), results);
        assertFalse(limitCount.count("b"));
    }

    @Test
    public void limitIsTrueOnlyOnceTheTickPassedSinceTheLastTrue() throws InterruptedException {
        LimitCount limitCount = new LimitCount(100, 1, 1);

        assertFalse(limitCount.limit("a"));
        assertFalse(limitCount.limit("a"));
        // The first two calls fall inside the window and return false. After the sleep, one call
        // returns true, and the call right after it is false again.
        Thread.sleep(150);
        assertTrue(limitCount.limit("a"));
        assertFalse(limitCount.limit("a"));
    }

    @Test
    public void installTimeCheckStaysInForce() {
        // pass() is expected to return false for these arguments.
        assertFalse(new LimitCount(0, 1, 0).pass());
    }
}
