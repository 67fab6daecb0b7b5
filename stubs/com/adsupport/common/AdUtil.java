// Stand-in for the ad-support library's ad helpers.
package com.adsupport.common;

import android.content.Context;

public class AdUtil {
    public static boolean isImageCached(Context context, String url) {
        return url != null && ImageLoader.getInstance(context).cache.containsKey(url);
    }
}
