// Stand-in for the ad-support library's video listener.
package com.adsupport.common;

import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public class FeedVideoListener implements MMFeedAd.FeedAdVideoListener {
}
