/*
 * Robolectric tests of the launch path. StartActivity shows an AlertDialog, a test clicks one of
 * its buttons, and the checks cover whether GameActivity was started and whether the launcher is
 * finishing. The first test also confirms that the runner's application is GameApplication and
 * that its start-up state is already in place before any activity exists.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.android.mi.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppLaunchTest {

    /**
     * setup drives the activity through create, start and resume. The test then clicks the chosen
     * button of the latest dialog and drains the main looper so that callbacks posted by the click
     * run before the assertions.
     */
    private StartActivity launchAndAnswer(int button) {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return start;
    }

    @Test
    public void agreeingOpensTheGameAfterTheApplicationInitialisedTheAdSdk() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        // The ad position ids must be set, and the splash id must match the game's own Constans,
        // before StartActivity is built. Together with the initApp log line, this shows that the
        // application's onCreate has already run.
        assertNotNull(com.android.mi.Constans.DEFAULT_RewardVideo_POSITION_ID);
        assertEquals(Constans.SPLASH_POSITION_ID, com.android.mi.Constans.SPLASH_POSITION_ID);
        assertTrue(ShadowLog.getLogsForTag("MiAdManager").stream().anyMatch(l -> l.msg.startsWith("initApp")));

        StartActivity start = launchAndAnswer(DialogInterface.BUTTON_POSITIVE);

        // getNextStartedActivity removes and returns the earliest recorded start intent, or null
        // when nothing was started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void decliningClosesWithoutOpeningTheGame() {
        StartActivity start = launchAndAnswer(DialogInterface.BUTTON_NEGATIVE);

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(start.isFinishing());
    }
}
