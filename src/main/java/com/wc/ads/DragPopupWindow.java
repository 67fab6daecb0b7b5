/*
 * A wrap-content popup window that tracks its own screen position in posX and posY and carries a
 * touch listener that moves it. FeedAdView.setDragListener lets the content view feed its touches
 * to that listener.
 */
package com.wc.ads;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class DragPopupWindow extends PopupWindow {
    public final Activity activity;
    public FeedAdView adView;
    public int posX;
    public int posY;

    // moves the window with the finger; a touch that stays within the slop remains a click
    public final View.OnTouchListener dragListener = new View.OnTouchListener() {
        private float downX;
        private float downY;
        private int startX;
        private int startY;
        private boolean dragging;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    // The start position is captured at down, so each move is an offset from it
                    // and rounding errors do not add up across events.
                    startX = posX;
                    startY = posY;
                    dragging = false;
                    // Returning false on down lets the event go on to the children, so a tap can
                    // still become a click.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    int dx = (int) (event.getRawX() - downX);
                    int dy = (int) (event.getRawY() - downY);
                    int slop = ViewConfiguration.get(activity).getScaledTouchSlop();
                    // Once dragging starts, the slop test is skipped, so moving back near the
                    // start keeps dragging. With a slop of 8, a move of (5,3) returns false and
                    // (12,3) starts the drag.
                    if (!dragging && Math.abs(dx) <= slop && Math.abs(dy) <= slop) {
                        return false;
                    }
                    dragging = true;
                    posX = startX + dx;
                    posY = startY + dy;
                    // The width and height of -1 tell PopupWindow.update to keep the current size.
                    update(posX, posY, -1, -1);
                    return true;
                default:
                    // Up and cancel return whether a drag happened, so the release after a drag is
                    // consumed rather than seen as a click.
                    return dragging;
            }
        }
    };

    public DragPopupWindow(Activity activity, int x, int y) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        this.posX = x;
        this.posY = y;
    }
}
