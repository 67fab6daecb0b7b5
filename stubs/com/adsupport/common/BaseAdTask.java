// Stand-in for the ad-support library: a feed-ad load task the SDK answers.
package com.adsupport.common;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.List;

public abstract class BaseAdTask {
    public Object slotKey;

    public abstract void onFeedAdLoaded(List<MMFeedAd> adList);

    public abstract void onFeedAdLoadError(MMAdError error);
}
