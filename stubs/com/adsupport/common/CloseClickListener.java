// Stand-in for the ad-support library's close button listener: a click closes the float.
package com.adsupport.common;

import android.view.View;

import com.wc.ads.FeedAdManager;
import com.wc.ads.FeedAdView;

public class CloseClickListener implements View.OnClickListener {
    public final FeedAdView adView;

    public CloseClickListener(FeedAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View view) {
        FeedAdManager.sHolder.manager.dismissPrevious();
    }
}
