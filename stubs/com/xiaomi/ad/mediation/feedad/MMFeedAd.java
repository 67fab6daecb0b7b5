// Stand-in for Xiaomi's mediation SDK: a loaded feed ad, its fields filled by whoever plays the SDK.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.List;

public class MMFeedAd {
    public interface FeedAdInteractionListener {
        void onAdClicked(MMFeedAd ad);

        void onAdClosed(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);

        void onAdShown(MMFeedAd ad);
    }

    public interface FeedAdVideoListener {
    }

    public boolean expired;
    public MMAdConfig config;
    public String dspName;
    public int weight;
    public int interactionType;
    public String title;
    public List<MMAdImage> imageList;
    public MMAdImage icon;
    public FeedAdInteractionListener interactionListener;

    public boolean isExpired() {
        return expired;
    }

    public MMAdConfig getConfig() {
        return config;
    }

    public String getDspName() {
        return dspName;
    }

    public int getWeight() {
        return weight;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public String getTitle() {
        return title;
    }

    public List<MMAdImage> getImageList() {
        return imageList;
    }

    public MMAdImage getIcon() {
        return icon;
    }

    // keeps the listener; a click on a click view is a click on the ad; shown once the container is on a window
    public void registerView(Context context, ViewGroup container, ViewGroup content, List<View> clickViews,
                             List<View> creativeViews, FrameLayout.LayoutParams choicesParams,
                             FeedAdInteractionListener listener, FeedAdVideoListener videoListener) {
        interactionListener = listener;
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(this));
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                listener.onAdShown(MMFeedAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }
}
