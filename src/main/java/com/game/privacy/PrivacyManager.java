/*
 * Eager singleton whose one action builds a ProbNotice with the privacy_notice string resource
 * over the given activity and shows it.
 */
package com.game.privacy;

import android.app.Activity;

import com.game.BallBlast.ProbNotice;
import com.gameld.hsjy.mi.R;

public class PrivacyManager {
    private static final PrivacyManager instance = new PrivacyManager();

    public static PrivacyManager getInstance() {
        return instance;
    }

    public void showFloatPrivacy(Activity activity) {
        new ProbNotice(activity, activity.getString(R.string.privacy_notice)).show();
    }
}
