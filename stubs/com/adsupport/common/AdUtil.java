// Stand-in for the ad-support library's ad helpers.
package com.adsupport.common;

import android.content.Context;
import android.os.Build;

public class AdUtil {
    public static int sdkLevel = Build.VERSION.SDK_INT;

    public static boolean isImageCached(Context context, String url) {
        return url != null && ImageLoader.getInstance(context).cache.containsKey(url);
    }
}
