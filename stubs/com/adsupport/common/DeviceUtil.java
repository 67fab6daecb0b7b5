// Stand-in for the ad-support library's device helper.
package com.adsupport.common;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DeviceUtil {

    // a small screen: its shorter side under 360dp
    public static boolean isCompactMode() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density < 360;
    }
}
