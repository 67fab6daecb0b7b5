// Stand-in for the ad-support library's close listener of the small close button.
package com.adsupport.common;

import com.wc.ads.FeedAdView;

public class CompactCloseClickListener extends CloseClickListener {

    public CompactCloseClickListener(FeedAdView adView) {
        super(adView);
    }
}
