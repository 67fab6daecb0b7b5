/*
 * Unity game activity that starts the ad SDK and splash screen on creation and exposes ad calls
 * for the game. A reward ad first shows the Loading overlay; once it is shown, the ad is
 * requested, and its callback reports 1 on success or 0 on failure to Helper and hides the
 * overlay.
 */
package com.game.BallBlast;

import android.os.Bundle;
import android.view.Window;

import com.math.test.Helper;

public class GameActivity extends UnityPlayerActivity {

    @Override
    public void AD_QuitGame() { GameSdk.exit(this);}
    @Override
    public void onCreate(Bundle bundle) {
        // A window feature must be requested before any content is set, so this precedes
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        GameSdk.activityOnCreate(this);
        UnitySplashSDK.getInstance().onCreate(this,null);
    }

    public void showInterstitial(){
        GameSdk.showInterstitial();
    }
    public void ShowRewardAd() {
        Loading loading = Loading.getInstance();
        // The ad is requested only after Loading reports it is shown, and that instance is passed
        // on so both ad callbacks can hide it.
        loading.show(shownLoading -> invokeRewardAdCallback(this, shownLoading));
    }

    private void showRewardAdWithLoading(Loading loading) {
        GameSdk.showRewardAd(GameActivity.this, new MyAdCallback() {
            @Override
            public void onFailed() {
                Helper.setADCallback(0);
                loading.hide();
            }
            // win callback
            @Override
            public void onSuccess() {
                Helper.setADCallback(1);
                loading.hide();
            }
        });
    }

    public static void invokeRewardAdCallback(GameActivity gameActivity, Loading loading) {
        gameActivity.showRewardAdWithLoading(loading);
    }
}
