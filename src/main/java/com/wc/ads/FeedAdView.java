/*
 * A frame layout that holds a feed ad and its listeners and can place an optional drag listener
 * ahead of the normal touch dispatch.
 */
package com.wc.ads;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.adsupport.common.AdListenerWrapper;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public class FeedAdView extends FrameLayout {
    public MMFeedAd feedAd;
    public View.OnClickListener closeListener;
    public AdListenerWrapper interactionListener;
    private View.OnTouchListener dragListener;

    public FeedAdView(Context context) {
        super(context);
    }

    public int dp2px(float dp) {
        return DpUtils.dp2px(getContext(), dp);
    }

    public void setDragListener(View.OnTouchListener dragListener) {
        this.dragListener = dragListener;
    }

    // the drag listener sees every touch first; once it drags, the views below get a cancel
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A null listener or a false result falls through to normal dispatch. While dragging,
        // every consumed event becomes another cancel, so the children never see the moves.
        if (dragListener != null && dragListener.onTouch(this, event)) {
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            // The copy from obtain is recycled straight after use, and the caller's original event
            // is left untouched.
            cancel.recycle();
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
