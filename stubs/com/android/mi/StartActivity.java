// Stand-in for the ad shell's launcher: a privacy consent dialog; Agree runs the game's callback, Decline closes.
package com.android.mi;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import java.util.function.BooleanSupplier;

public class StartActivity extends Activity {
    public static Runnable sUserAgreedPrivacyCallback;
    public static BooleanSupplier onlineStartTimeCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setTitle("Privacy")
                .setMessage("Please read and agree to the privacy policy to play.")
                .setCancelable(false)
                .setPositiveButton("Agree", (dialog, which) -> {
                    if (sUserAgreedPrivacyCallback != null) {
                        sUserAgreedPrivacyCallback.run();
                    }
                    finish();
                })
                .setNegativeButton("Decline", (dialog, which) -> finish())
                .show();
    }
}
