/*
 * Hosts a Unity player as the activity's full-screen content and forwards lifecycle,
 * configuration, focus, memory, key and motion events to it. Background music is paused, resumed
 * and ended alongside the player, and starts playing once the splash attached in onCreate reports
 * that it has hidden. Back presses go through AD_QuitGame, which finishes the activity only on a
 * second press within two seconds. onCreate must run first: it creates mUnityPlayer and looks up,
 * by reflection, the start and stop methods that onStart and onStop prefer over resume and pause.
 */
package com.game.BallBlast;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.mi.MiActivity;
import com.gameld.hsjy.mi.StringFog;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;

public class UnityPlayerActivity extends MiActivity implements SplashScreen.SplashListener, IUnityPlayerLifecycleEvents {

    public UnityPlayer mUnityPlayer;
    private Method startMethod;
    private Method stopMethod;
    /**
     * Elapsed-realtime stamp of the last back press that did not exit; 0 until the first press.
     */
    private long exitTime = 0;


    /**
     * Returns true only when called within 2000 ms of the stored stamp; otherwise it stores the
     * current time and returns false. Example: a press at 10000 ms stores 10000, and a press at
     * 11500 gives 1500, which is not above 2000, so true; a press at 12500 instead gives 2500 and
     * restarts the window.
     */
    private boolean doubleClickExit(Activity owner) {
        if ((SystemClock.elapsedRealtime() - exitTime) > 2000) {
            exitTime = SystemClock.elapsedRealtime();
            return false;
        } else {
            return true;
        }
    }

    public void AD_QuitGame() {
        try {
            // Posted to the UI thread because it shows a Toast or finishes the activity; the first
            // press shows the toast and a second press inside the window finishes.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (doubleClickExit(UnityPlayerActivity.this)) {
                        finish();
                    } else {
                        Toast.makeText(UnityPlayerActivity.this, StringFog.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Throwable e) {
        }
    }


    /**
     * Pass-through hook; onCreate writes its result back into the same intent extra it read.
     */
    public String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    @Override
    public void onUnityPlayerUnloaded() {
        // When the player unloads, the task moves to the background instead of the activity
        // finishing.
        moveTaskToBack(true);
    }

    @Override
    public void onUnityPlayerQuitted() {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events go straight to the player here, because onKeyDown and onKeyUp
        // below only cover single down and up events.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return mUnityPlayer.injectEvent(event);
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
            AD_QuitGame();
            return false;
        }


        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        AD_QuitGame();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must be called before any content view is set, so it comes ahead of super.onCreate and
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFormat(PixelFormat.RGBX_8888);
        // The extra is rewritten on the intent before the player is constructed from this
        // activity.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra(StringFog.decrypt(new byte[]{}, new byte[]{})));
        getIntent().putExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), cmdLine);
        this.mUnityPlayer = new UnityPlayer(this, this);
        this.setContentView(this.mUnityPlayer);
        this.mUnityPlayer.requestFocus();

        // onSplashHide below is called through this listener and starts the music.
        SplashScreen.attach(this).setSplashListener(this);

        // Look up the player's start/stop methods by name; used in onStart/onStop when present
        Method[] methods = UnityPlayer.class.getDeclaredMethods();

        // Stops as soon as both methods are found; a name that never matches leaves its field
        // null, and onStart or onStop then falls back to resume or pause.
        for (Method m : methods) {
            if (m.getName().equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                startMethod = m;
            } else if (m.getName().equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                stopMethod = m;
            }

            if (null != startMethod && null != stopMethod) {
                break;
            }
        }

    }

    @Override
    public void onDestroy() {
        BackgroundMusic.getInstance(this).end();
        this.mUnityPlayer.destroy();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back keeps default activity handling; every other key goes to the player.
        return keyCode == KeyEvent.KEYCODE_BACK ? super.onKeyDown(keyCode, event) : this.mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK ? super.onKeyUp(keyCode, event) : this.mUnityPlayer.injectEvent(event);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return this.mUnityPlayer.injectEvent(event);
    }

    @Override
    public void onPause() {

        BackgroundMusic.getInstance(this).pauseBackgroundMusic();
        this.mUnityPlayer.pause();
        super.onPause();
    }

    @Override
    public void onResume() {

        BackgroundMusic.getInstance(this).resumeBackgroundMusic();
        this.mUnityPlayer.resume();
        super.onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Replaces the stored intent so later getIntent calls return the newest one.
        this.setIntent(intent);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        this.mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level reaches the player; other levels go only to super.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            this.mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onStart() {
        // Invoked with no arguments; any Throwable from the call is discarded and no fallback
        // runs.
        if (null != startMethod) {
            try {
                startMethod.invoke(mUnityPlayer);
            } catch (Throwable ex) {
            }
        } else {
            this.mUnityPlayer.resume();
        }

        super.onStart();
    }

    @Override
    public void onStop() {
        if (null != stopMethod) {
            try {
                stopMethod.invoke(mUnityPlayer);
            } catch (Throwable ex) {
            }
        } else {
            this.mUnityPlayer.pause();
        }

        super.onStop();
    }

    @Override
    public void onSplashHide() {
        // Music starts only after the splash reports it is gone, not in onCreate.
        BackgroundMusic.getInstance(this).play();
    }
}
