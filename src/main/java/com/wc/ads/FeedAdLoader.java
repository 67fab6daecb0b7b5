package com.wc.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.gs.mi.AdCallback;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.adsupport.common.BaseAdTask;
import com.adsupport.common.TextUtil;
import com.adsupport.common.DeviceUtil;
import com.adsupport.common.ImageLoader;
import com.adsupport.common.CloseClickListener;
import com.adsupport.common.FeedVideoListener;
import com.adsupport.common.CompactCloseClickListener;
import com.adsupport.common.SwitchConfig;
import com.adsupport.common.ConfigStore;
import com.adsupport.common.AdListenerWrapper;
import com.adsupport.common.AdUtil;
import com.adsupport.common.AdWrapperUtil;
import com.adsupport.common.ErrorUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedAdLoader extends BaseAdTask {
    public String adPositionId;
    public String adTitle;
    public String adImageUrl;
    public int adPrice = -1;
    public boolean imageCached = false;
    public final FeedAdManager manager;
    public final Activity activity;
    public final AdCallback callback;
    public final String slotId;
    public final int slotType;
    public final int offsetX;
    public final int offsetY;

    @Override
    public void onFeedAdLoadError(MMAdError error) {
        manager.reportFailure(callback, 3);
        manager.reportError(activity, (String) slotKey, TextUtil.bytesToText(new byte[]{}, new byte[]{}), slotId, 3, ErrorUtil.describe(error, ""));
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> adList) {
        MMFeedAd feedAd = adList != null && adList.size() > 0 ? adList.get(0) : null;
        if (feedAd == null || manager.checkExpiry && feedAd.isExpired()) {
            manager.reportFailure(callback, 3);
            manager.reportEvent(activity, (String) slotKey, adTitle, adImageUrl, TextUtil.bytesToText(new byte[]{}, new byte[]{}), slotId, 3, "");
            return;
        }
        adPositionId = (String) slotKey;
        if (manager.usePositionId && feedAd.getConfig() != null) {
            adPositionId = feedAd.getConfig().adPositionId;
        }
        Object adObj = AdWrapperUtil.unwrap(feedAd);
        if (adObj != null) {
            adTitle = AdWrapperUtil.getTitle(adObj);
            adImageUrl = AdWrapperUtil.getImageUrl(adObj);
            adPrice = AdWrapperUtil.getPrice(adObj);
            imageCached = AdUtil.isImageCached(activity, adImageUrl);
            if (manager.isReportEnabled() && manager.isSlotEnabled(9)) {
                FeedAdManager.bindAd(manager, adObj);
            }
        }
        String dspInfo = feedAd.getDspName() + TextUtil.bytesToText(new byte[]{}, new byte[]{}) + feedAd.getWeight();
        int interactionType = feedAd.getInteractionType();
        if (TextUtils.isEmpty(adTitle)) {
            adTitle = feedAd.getTitle();
        }
        if (manager.isSlotOpen(9)) {
            if (ConfigStore.getInstance().enabled && manager.canShow(activity, 9, adPositionId, adTitle, adImageUrl, TextUtil.intToString(feedAd.getWeight()), adPrice, imageCached) && manager.popupWindow != null) {
                manager.showAd(activity, (String) slotKey, callback, slotId, feedAd);
                manager.reportEvent(activity, adPositionId, adTitle, adImageUrl, TextUtil.bytesToText(new byte[]{}, new byte[]{}), slotId, 3, TextUtil.bytesToText(new byte[]{}, new byte[]{}) + imageCached);
                return;
            }
        }
        if (manager.isReportEnabled() && manager.useSwitch) {
            SwitchConfig switchConfig = FeedAdManager.sHolder.manager.switchConfig;
            boolean configReady = false;
            // a percentage of 100 always hits, others are rolled
            if (!TextUtils.isEmpty(switchConfig.configId) && switchConfig.percentages.containsKey(switchConfig.key)) {
                int percent = switchConfig.percentages.get(switchConfig.key).intValue();
                configReady = percent == 100 || switchConfig.roll(percent);
            }
            if (!(configReady || manager.popupWindow == null || manager.currentAd == null)) {
                manager.showAd(activity, (String) slotKey, callback, slotId, feedAd);
                return;
            }
        }
        manager.dismissPrevious();
        manager.clearPending();
        FeedAdView view = new FeedAdView(activity);
        AdListenerWrapper listener = new AdListenerWrapper(new AdInteractionListener(this, dspInfo, interactionType));
        AdClickListener clickListener = new AdClickListener(this);
        view.feedAd = feedAd;
        view.closeListener = clickListener;
        view.interactionListener = listener;
        FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        viewParams.gravity = Gravity.CENTER;
        view.setLayoutParams(viewParams);
        Context context = view.getContext();
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        contentParams.gravity = Gravity.CENTER;
        view.addView(contentLayout, contentParams);
        // icon size in dp, kept between 60 and 150
        int iconSize = TextUtil.floatIconSize;
        if (iconSize <= 60) {
            iconSize = 60;
        } else if (iconSize >= 150) {
            iconSize = 150;
        }
        int iconPx = view.dp2px(iconSize);
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(iconPx, iconPx);
        imageParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(imageParams);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        contentLayout.addView(imageView);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (view.feedAd.getImageList() != null && view.feedAd.getImageList().size() > 0) {
            MMAdImage image = view.feedAd.getImageList().get(0);
            ImageLoader.getInstance(context).display(imageView, image.getUrl());
            imageParams.width = (int) (iconPx * (image.getWidth() > 0 && image.getHeight() > 0
                    ? image.getWidth() * 1.0F / image.getHeight() : 1.5F));
            imageParams.height = iconPx;
        } else {
            MMAdImage icon = view.feedAd.getIcon();
            if (icon != null && !TextUtils.isEmpty(icon.getUrl())) {
                ImageLoader.getInstance(context).display(imageView, icon.getUrl());
            }
        }
        TextView adLabel = new TextView(context);
        adLabel.setTextSize(8.0F);
        adLabel.setTextColor(Color.WHITE);
        adLabel.setSingleLine(true);
        adLabel.setText(TextUtil.bytesToText(new byte[]{}, new byte[]{}));
        adLabel.setBackgroundColor(Color.argb(80, 0, 0, 0));
        FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        labelParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        labelParams.rightMargin = view.dp2px(3.0F);
        labelParams.bottomMargin = view.dp2px(1.0F);
        adLabel.setLayoutParams(labelParams);
        view.addView(adLabel);
        ArrayList<View> clickViews = new ArrayList<>();
        clickViews.add(view);
        ArrayList<View> creativeViews = new ArrayList<>();
        creativeViews.add(view);
        FrameLayout.LayoutParams choicesParams = new FrameLayout.LayoutParams(0, 0);
        view.feedAd.registerView(context, view, contentLayout, clickViews, creativeViews, choicesParams, view.interactionListener, new FeedVideoListener());
        FeedAdManager sharedManager = FeedAdManager.sHolder.manager;
        if (DeviceUtil.isCompactMode() && !sharedManager.forceLargeClose) {
            int padding = view.dp2px(3.0F);
            int size = view.dp2px(11.0F);
            View closeView = new CloseButtonView(view.getContext());
            closeView.setPadding(padding, padding, padding, padding);
            FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(size, size);
            closeParams.topMargin = closeParams.rightMargin = view.dp2px(5.0F);
            closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
            if (view.closeListener == null) {
                view.closeListener = new CompactCloseClickListener(view);
            }
            if (!sharedManager.isReportEnabled() || !sharedManager.isCloseDisabled(9)) {
                closeView.setOnClickListener(view.closeListener);
            }
            view.addView(closeView, closeParams);
        } else {
            int padding = view.dp2px(4.0F);
            int size = view.dp2px(16.0F);
            View closeView = new CloseButtonView(view.getContext());
            closeView.setPadding(padding, padding, padding, padding);
            FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(size, size);
            closeParams.topMargin = closeParams.rightMargin = view.dp2px(5.0F);
            closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
            if (view.closeListener == null) {
                view.closeListener = new CloseClickListener(view);
            }
            closeView.setOnClickListener(view.closeListener);
            view.addView(closeView, closeParams);
        }
        manager.currentAd = feedAd;
        manager.popupWindow = new DragPopupWindow(activity, offsetX, offsetY);
        DragPopupWindow popupWindow = manager.popupWindow;
        popupWindow.adView = view;
        view.setDragListener(popupWindow.dragListener);
        popupWindow.setContentView(popupWindow.adView);
        // no position given: place near the right edge, a quarter down the screen
        if (popupWindow.posX < 0 || popupWindow.posY < 0) {
            Rect rect = new Rect();
            popupWindow.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int width = rect.width();
            int height = rect.height();
            DisplayMetrics metrics = new DisplayMetrics();
            popupWindow.activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int screenWidth = width <= 0 ? metrics.widthPixels : width;
            popupWindow.posY = (height <= 0 ? metrics.heightPixels : height) / 4;
            popupWindow.posX = screenWidth - DpUtils.dp2px(popupWindow.activity, 14.0F) - DpUtils.dp2px(popupWindow.activity, 65.0F);
        }
        popupWindow.showAtLocation(popupWindow.activity.getWindow().getDecorView(), Gravity.TOP | Gravity.LEFT, popupWindow.posX, popupWindow.posY);
        manager.currentView = view;
    }

    public FeedAdLoader(FeedAdManager manager, String adPositionId, AdCallback callback, Activity activity, String slotId, int slotType, int offsetX, int offsetY) {
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
        this.slotId = slotId;
        this.slotType = slotType;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.adPositionId = adPositionId;
    }
}
