// Stand-in for the ad-support library's error helper.
package com.adsupport.common;

import com.xiaomi.ad.mediation.MMAdError;

public class ErrorUtil {

    public static String describe(MMAdError error, String fallback) {
        return error != null && error.externalErrorCode != null ? error.externalErrorCode : fallback;
    }
}
