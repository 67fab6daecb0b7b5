/*
 * Bridges the game to the MiAdManager ad library. initialization, taking an Application, registers
 * a privacy-agreement callback that runs the given runnable and a clock check, writes the
 * placement IDs into the library's Constans, then calls initApp. activityOnCreate shows the
 * privacy float, initializes the manager for the activity and shows the splash ad. The remaining
 * methods forward exit, interstitial and reward-video requests, with showRewardAd adapting the
 * library's MiAdCallback to the game's MyAdCallback.
 */
package com.game.BallBlast;

import android.app.Application;

import com.android.mi.MiAdManager;
import com.android.mi.StartActivity;
import com.game.privacy.PrivacyManager;
import com.gameld.hsjy.mi.StringFog;

public class GameSdk {

    public static void initialization(Application application,Runnable runnable) {
        // StartActivity only stores this lambda; the runnable executes when StartActivity invokes
        // it, passing through runRunnable and runUserAgreedCallback.
        StartActivity.sUserAgreedPrivacyCallback = () -> runRunnable(runnable);
        // Compares the current clock with a fixed epoch-millisecond threshold on every invocation,
        // not once at registration.
        StartActivity.onlineStartTimeCallback = () -> System.currentTimeMillis() > 1756137600000L;

        // The library's IDs are all assigned before initApp so they are already in place when it
        // initializes.
        com.android.mi.Constans.SPLASH_POSITION_ID = Constans.SPLASH_POSITION_ID;

        com.android.mi.Constans.DEFAULT_BANNER_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
        com.android.mi.Constans.SUPPLY_BANNER_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
        com.android.mi.Constans.DEFAULT_INTERSTIAL_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
        com.android.mi.Constans.SUPPLY_INTERSTIAL_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
        com.android.mi.Constans.DEFAULT_RewardVideo_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
        MiAdManager.getInstance().initApp(application, Constans.AppId, Constans.AppKey,
                StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    private static void runUserAgreedCallback(Runnable runnable){
        runnable.run();
    }
    public static void activityOnCreate(GameActivity gameActivity) {
        PrivacyManager.getInstance().showFloatPrivacy(gameActivity);

        MiAdManager.getInstance().init(gameActivity,80,75);
        MiAdManager.getInstance().showAdSplash(gameActivity);
    }

    public static void exit(GameActivity gameActivity) {
        MiAdManager.getInstance().exit(gameActivity);
    }

    public static void showInterstitial(){
        MiAdManager.getInstance().showInsert();
    }

    public static void showRewardAd(GameActivity gameActivity, MyAdCallback myAdCallback){
        // The wrapper forwards success and failure directly to the caller's callback with no extra
        // handling.
        MiAdManager.getInstance().displayRewardVideoAd(gameActivity,new MiAdCallback(){
            @Override
            public void onFailed() {
                myAdCallback.onFailed();
            }
            // win callback
            @Override
            public void onSuccess() {
                myAdCallback.onSuccess();
            }
        });
    }

    public static void runRunnable(Runnable runnable) {
        runUserAgreedCallback(runnable);
    }
}
