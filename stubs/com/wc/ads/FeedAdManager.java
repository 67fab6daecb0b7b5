// Stand-in for the ad SDK's float manager: its switches, the showing float, and reports that it logs (no report server).
package com.wc.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.adsupport.common.SwitchConfig;
import com.android.gs.mi.AdCallback;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.HashSet;
import java.util.Set;

public class FeedAdManager {
    public static final String TAG = "FeedAdManager";

    public static class sHolder {
        public static final FeedAdManager manager = new FeedAdManager();
    }

    public boolean checkExpiry;
    public boolean usePositionId;
    public boolean useSwitch;
    public boolean forceLargeClose;
    public boolean reportDisabled;
    public int dwellMillis;
    public long closedAtMillis;
    public SwitchConfig switchConfig = new SwitchConfig();
    public DragPopupWindow popupWindow;
    public MMFeedAd currentAd;
    public FeedAdView currentView;
    public final Set<Integer> enabledSlots = new HashSet<>();
    public final Set<Integer> openSlots = new HashSet<>();
    public final Set<Integer> closeDisabledSlots = new HashSet<>();
    public int status;
    public int done;
    public Object boundAd;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public boolean isReportEnabled() {
        return !reportDisabled;
    }

    public boolean isSlotEnabled(int slotType) {
        return enabledSlots.contains(slotType);
    }

    public boolean isSlotOpen(int slotType) {
        return openSlots.contains(slotType);
    }

    public boolean isCloseDisabled(int slotType) {
        return closeDisabledSlots.contains(slotType);
    }

    public boolean canShow(Activity activity, int slotType, String positionId, String title, String imageUrl,
                           String weight, int price, boolean imageCached) {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void showAd(Activity activity, String positionId, AdCallback callback, String slotId, MMFeedAd ad) {
        currentAd = ad;
        if (currentView != null) {
            currentView.feedAd = ad;
        }
    }

    public void dismissPrevious() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void clearPending() {
        handler.removeCallbacksAndMessages(null);
    }

    public void scheduleDelayed(Activity activity, String positionId, String action, String imageUrl, String title,
                                String slotId, long delayMillis) {
        handler.postDelayed(() -> reportEvent(activity, positionId, title, imageUrl, action, slotId, 4, "delayed"), delayMillis);
    }

    public void reportEvent(Activity activity, String positionId, String title, String imageUrl, String action,
                            String slotId, int type, String extra) {
        if (isReportEnabled()) {
            Log.i(TAG, "event " + type + " position " + positionId + " slot " + slotId + " title " + title
                    + " image " + imageUrl + " " + action + extra);
        }
    }

    public void reportError(Activity activity, String positionId, String action, String slotId, int type, String error) {
        if (isReportEnabled()) {
            Log.i(TAG, "error " + type + " position " + positionId + " slot " + slotId + " " + action + error);
        }
    }

    public void reportDwell(Activity activity, int dwellMillis) {
        if (isReportEnabled()) {
            Log.i(TAG, "dwell " + dwellMillis);
        }
    }

    public static void bindAd(FeedAdManager manager, Object ad) {
        manager.boundAd = ad;
    }

    public void reportFailure(AdCallback callback, int code) {
        notifyCallback(this, callback, code);
    }

    // passes the code on; 2 (closed) also closes the float
    public static void notifyCallback(FeedAdManager manager, AdCallback callback, int code) {
        if (callback != null) {
            callback.result(code);
        }
        if (code == 2) {
            manager.dismissPrevious();
        }
    }

    public static void notifyError(FeedAdManager manager, AdCallback callback, int code, String description) {
        Log.w(TAG, "error: " + description);
        notifyCallback(manager, callback, code);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void markDone(int done) {
        this.done = done;
    }
}
