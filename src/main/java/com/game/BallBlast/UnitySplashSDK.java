/*
 * Shows a full-screen image with a spinner over the Unity player during startup, then removes
 * both. getInstance hands out a shared object; onCreate takes the player from a
 * UnityPlayerActivity, adds the image and, only if the image was added, a spinner, then after 3000
 * ms on the main looper calls the caller's callback and hides the overlay. Views and sizes are
 * built from UnityPlayer.currentActivity, so it must be set before onCreate runs.
 */
package com.game.BallBlast;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.gameld.hsjy.mi.StringFog;
import com.unity3d.player.UnityPlayer;

public class UnitySplashSDK {
    public UnityPlayer mUnityPlayer = null;
    public ImageView bgView = null;
    public ProgressBar progressBar;
    public interface ICreateCallback {
        void created();
    }
    public ICreateCallback callback;

    public static UnitySplashSDK mInstance = null;

    /**
     * Creates the shared instance on first call, rechecking inside the class lock after the
     * unlocked check.
     */
    public static UnitySplashSDK getInstance(){
        if(mInstance==null){
            synchronized(UnitySplashSDK.class){
                if(mInstance==null)
                {
                    mInstance = new UnitySplashSDK();
                }
            }
        }
        return mInstance;
    }

    /**
     * Scales by display density and rounds to nearest: 40 dp at density 2.75 gives 110 + 0.5 =
     * 110.5, truncated to 110.
     */
    private int dpToPx(int dp) {
        float density = UnityPlayer.currentActivity.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public void SetProgressBar(Activity activity)
    {
        // No spinner is made without the splash image, so a missing image resource means no
        // spinner either.
        if(bgView == null)
        {
            return;
        }
        progressBar = new ProgressBar(UnityPlayer.currentActivity, null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminate(false);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                dpToPx(40),
                dpToPx(40)
        );
        layoutParams.gravity = Gravity.CENTER;

        int orientation = activity.getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // With centered gravity in a FrameLayout a negative bottom margin moves the child
            // down, so the spinner sits 120 dp below center in landscape and 200 dp in portrait.
            layoutParams.bottomMargin = -dpToPx(120);
        } else {
            layoutParams.bottomMargin = -dpToPx(200);
        }

        progressBar.setLayoutParams(layoutParams);
        mUnityPlayer.addView(progressBar);
        // Added after the image and raised to the front so it draws above it.
        mUnityPlayer.bringChildToFront(progressBar);



    }

    public void onCreate(final Activity activity, final ICreateCallback createCallback) {
        // The player must be taken first, because showing the splash and the spinner both add
        // views to it.
        mUnityPlayer = ( (UnityPlayerActivity)activity).mUnityPlayer;
        onShowSplash();
        SetProgressBar(activity);
        callback = createCallback;

        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(new Runnable() {
            public void run() {
                try {
                    // Exceptions from the callback are discarded so the hide below still runs.
                    if (createCallback != null) {
                        createCallback.created();
                    }
                } catch (Exception exception) {
                }
                onHideSplash();
            }
        }, 3000);
    }

    public void onHideSplash() {
        try
        {
            if(bgView == null){
                return;
            }
            // Removal is posted to the UI thread; nulling both fields lets a later onShowSplash
            // build the overlay again.
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    bgView.setVisibility(View.GONE);
                    mUnityPlayer.removeView(bgView);
                    bgView = null;
                    if(progressBar != null)
                    {
                        progressBar.setVisibility(View.GONE);
                        mUnityPlayer.removeView(progressBar);
                        progressBar = null;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onShowSplash() {
        // Returns early if an image is already showing, so repeated calls add no second overlay.
        if(bgView != null){
            return;
        }
        try
        {
            int resId = UnityPlayer.currentActivity.getResources().getIdentifier(
                    StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}),
                    UnityPlayer.currentActivity.getPackageName());
            // The resource is looked up by name and type in the app package; 0 means not found,
            // and nothing is shown.
            if(resId == 0){
                return;
            }

            bgView = new ImageView(UnityPlayer.currentActivity);
            bgView.setBackgroundColor(Color.parseColor(StringFog.decrypt(new byte[]{}, new byte[]{})));
            bgView.setBackgroundResource(resId);
            bgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Fills the player's frame and is brought in front of its other children.
            mUnityPlayer.addView(bgView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
            mUnityPlayer.bringChildToFront(bgView);
        } catch (Exception e)
            {
                e.printStackTrace();
            }
    }
}
