package com.game.BallBlast;

import android.app.Application;
import android.content.Intent;

public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // runs once the player agreed to the privacy notice
        GameSdk.initialization(this, () -> startActivity(
                new Intent(this, GameActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
    }
}
