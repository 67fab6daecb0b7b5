package com.wc.ads;

import android.view.View;

import com.adsupport.common.TextUtil;

public class AdClickListener implements View.OnClickListener {
    public final FeedAdLoader loader;

    public AdClickListener(FeedAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onClick(View view) {
        loader.manager.setStatus(1);
        loader.manager.markDone(1);
        loader.manager.reportEvent(loader.activity, loader.adPositionId, loader.adTitle, loader.adImageUrl, TextUtil.bytesToText(new byte[]{}, new byte[]{}), loader.slotId, 2, "");
        FeedAdManager.notifyCallback(loader.manager, loader.callback, 2);
    }
}
