/*
 * Walks the start path and prints it instead of asserting anything. It builds StartActivity and
 * dumps the dialog's view tree, then clicks the positive button. Robolectric records the start
 * intent without launching it, so the intent is replayed into a freshly built GameActivity. After
 * three seconds of main-looper time, the game's decor tree is dumped, followed by the log lines of
 * four tags.
 */
package com.game.BallBlast;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.mi.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Set;

/**
 * Starts the app in its host here (README: mvn -q test -Dtest=AppStart): the launcher, Agree on the
 * privacy notice, then GameActivity; prints each screen and what the stand-ins logged. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * A depth-first dump with one line per view: the class's simple name, then quoted text for
     * TextView and subclasses such as Button, then " (hidden)" for INVISIBLE or GONE. Children are
     * indented two more spaces, so a LinearLayout holding a Button "OK" prints LinearLayout and
     * then Button "OK" two spaces in.
     */
    private static void print(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * The roots passed here are decor views, so window framing views appear above the content in
     * the dump.
     */
    private static void printScreen(Activity activity, View root) {
        System.out.println("\n== " + activity.getClass().getSimpleName() + " ==");
        print(root, "");
    }

    @Test
    public void start() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        printScreen(start, dialog.getWindow().getDecorView());
        System.out.println("-> Agree");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GameActivity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        // idleFor advances the paused main-looper clock and runs every post that falls due within
        // three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        printScreen(game, game.getWindow().getDecorView());

        System.out.println("\n== stand-ins' log ==");
        // The filter keeps only lines whose tag is in the set, in the order they were logged.
        Set<String> standIns = Set.of("MiAdManager", "UnityPlayer", "FeedAdManager", "AdStats");
        ShadowLog.getLogs().stream().filter(l -> standIns.contains(l.tag))
                .forEach(l -> System.out.println(l.tag + ": " + l.msg));
    }
}
