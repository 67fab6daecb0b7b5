// Stand-in for the ad-support library's wrapper helpers: the stand-in's ads wrap no network ad, so the ad is its own.
package com.adsupport.common;

import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public class AdWrapperUtil {

    public static Object unwrap(MMFeedAd ad) {
        return ad;
    }

    public static String getTitle(Object ad) {
        return ((MMFeedAd) ad).getTitle();
    }

    public static String getImageUrl(Object ad) {
        MMFeedAd feedAd = (MMFeedAd) ad;
        if (feedAd.getImageList() != null && !feedAd.getImageList().isEmpty()) {
            return feedAd.getImageList().get(0).getUrl();
        }
        return feedAd.getIcon() != null ? feedAd.getIcon().getUrl() : null;
    }

    // no price is known for the stand-in's ads
    public static int getPrice(Object ad) {
        return -1;
    }
}
