// Stand-in for the ad shell's manager: no ad network; it logs each ad it serves and answers the reward callback.
package com.android.mi;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.game.BallBlast.MiAdCallback;

public class MiAdManager {
    private static final String TAG = "MiAdManager";
    private static final MiAdManager instance = new MiAdManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Application application;
    private Activity activity;

    public static MiAdManager getInstance() {
        return instance;
    }

    public void initApp(Application application, String appId, String appKey, String first, String second) {
        this.application = application;
        Log.i(TAG, "initApp " + application.getPackageName());
    }

    public void init(Activity activity, int first, int second) {
        this.activity = activity;
        Log.i(TAG, "init " + activity.getClass().getSimpleName() + " " + first + " " + second);
    }

    public void showAdSplash(Activity activity) {
        serve(activity, "splash", Constans.SPLASH_POSITION_ID);
    }

    public void showInsert() {
        serve(activity, "interstitial", Constans.DEFAULT_INTERSTIAL_POSITION_ID);
    }

    public void displayRewardVideoAd(Activity activity, MiAdCallback callback) {
        boolean served = serve(activity, "reward", Constans.DEFAULT_RewardVideo_POSITION_ID);
        handler.post(served ? callback::onSuccess : callback::onFailed);
    }

    public void exit(Activity activity) {
        Log.i(TAG, "exit");
        activity.finish();
    }

    // served only in the app that initApp set up, and once the online start date has come
    private boolean serve(Activity activity, String kind, String positionId) {
        boolean served = activity != null && application != null && activity.getApplication() == application
                && StartActivity.onlineStartTimeCallback != null && StartActivity.onlineStartTimeCallback.getAsBoolean();
        Log.i(TAG, kind + (served ? " served at position id '" + positionId + "'" : " not served"));
        return served;
    }
}
