package com.wc.ads;

import android.os.SystemClock;

import com.android.gs.mi.AdCallback;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.adsupport.common.TextUtil;
import com.adsupport.common.ErrorUtil;
import com.adsupport.common.AdStats;

public class AdInteractionListener implements MMFeedAd.FeedAdInteractionListener {
    public final FeedAdLoader loader;
    public final String dspInfo;
    public final int interactionType;
    public boolean clicked;
    public boolean shown;
    public boolean delayedReported;
    public boolean durationReported;

    @Override
    public void onAdClicked(MMFeedAd ad) {
        FeedAdManager.notifyCallback(loader.manager, loader.callback, 4);
        if (!clicked) {
            clicked = true;
            loader.manager.reportEvent(loader.activity, loader.adPositionId, loader.adTitle, loader.adImageUrl, TextUtil.bytesToText(new byte[]{}, new byte[]{}), loader.slotId, 4, loader.adImageUrl);
            if (!durationReported && loader.manager.isReportEnabled()) {
                int dwellMillis = loader.manager.dwellMillis;
                if (dwellMillis > 2000) {
                    durationReported = true;
                    loader.manager.reportDwell(loader.activity, dwellMillis);
                }
            }
            if (!delayedReported && !loader.imageCached && loader.manager.isReportEnabled()) {
                delayedReported = true;
                loader.manager.scheduleDelayed(loader.activity, loader.adPositionId, TextUtil.bytesToText(new byte[]{}, new byte[]{}), loader.adImageUrl, loader.adTitle, loader.slotId, 10000);
            }
            AdStats.sHolder.instance.track(loader.activity, 1, 4);
        }
        if (!loader.manager.reportDisabled) {
            loader.manager.setStatus(1);
        }
    }

    @Override
    public void onAdClosed(MMFeedAd ad) {
        FeedAdManager.notifyCallback(loader.manager, loader.callback, 2);
        loader.manager.closedAtMillis = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAdError(MMFeedAd ad, MMAdError error) {
        String errDesc = error != null ? error.externalErrorCode : "";
        FeedAdManager.notifyError(loader.manager, loader.callback, 3, errDesc);
        loader.manager.reportEvent(loader.activity, loader.adPositionId, loader.adTitle, loader.adImageUrl, TextUtil.bytesToText(new byte[]{}, new byte[]{}), loader.slotId, 3, ErrorUtil.describe(error, ""));
    }

    @Override
    public void onAdShown(MMFeedAd ad) {
        if (!shown) {
            shown = true;
            FeedAdManager.notifyCallback(loader.manager, loader.callback, 1);
            AdCallback cb = loader.callback;
            if (cb != null) {
                cb.result(12);
            }
            String report = this.dspInfo + TextUtil.bytesToText(new byte[]{}, new byte[]{}) + this.interactionType + TextUtil.bytesToText(new byte[]{}, new byte[]{}) + loader.imageCached;
            loader.manager.reportEvent(loader.activity, loader.adPositionId, loader.adTitle, loader.adImageUrl, TextUtil.bytesToText(new byte[]{}, new byte[]{}), loader.slotId, 1, report);
        }
    }

    public AdInteractionListener(FeedAdLoader loader, String dspInfo, int interactionType) {
        this.loader = loader;
        this.dspInfo = dspInfo;
        this.interactionType = interactionType;
        this.clicked = false;
        this.shown = false;
        this.delayedReported = false;
        this.durationReported = false;
    }
}
