// Stand-in for the Unity engine's player view: no engine runs; it keeps and logs what the activity hands it.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayer";
    public static Activity currentActivity;
    private boolean paused = true;

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context);
        currentActivity = (Activity) context;
    }

    // what the game's scripts would receive
    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Only logs here, unlike Unity, where it calls the named method with the message on the
        // named GameObject in the running scene.
        Log.i(TAG, "UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
    }

    public void pause() {
        paused = true;
        Log.i(TAG, "paused=" + paused);
    }

    public void resume() {
        paused = false;
        Log.i(TAG, "paused=" + paused);
    }

    public void destroy() {
        Log.i(TAG, "destroy");
    }

    public boolean injectEvent(KeyEvent event) {
        Log.i(TAG, "key " + event.getKeyCode());
        return true;
    }

    public boolean injectEvent(MotionEvent event) {
        Log.i(TAG, "touch " + event.getActionMasked());
        return true;
    }

    public void configurationChanged(Configuration newConfig) {
        Log.i(TAG, "configuration " + newConfig.orientation);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "focus " + hasFocus);
    }

    public void lowMemory() {
        Log.i(TAG, "lowMemory");
    }
}
