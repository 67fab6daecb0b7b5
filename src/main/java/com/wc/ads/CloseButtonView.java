/*
 * A view with no state except one reused Paint, drawn entirely in onDraw from its current size and
 * padding.
 */
package com.wc.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

// placeholder art for the close button: a dark solid circle with a white X inside its padding
public class CloseButtonView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CloseButtonView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        paint.setColor(Color.DKGRAY);
        // The radius is half the shorter side and ignores padding, unlike the X. On a 40x30 view
        // the circle has radius 15, so it fills the height and leaves 5px on each side.
        canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, paint);
        paint.setColor(Color.WHITE);
        // The stroke is an eighth of the shorter side, with a floor of 1px so a tiny view still
        // shows lines. A 40x30 view gives 3.75.
        paint.setStrokeWidth(Math.max(1f, Math.min(w, h) / 8f));
        canvas.drawLine(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom(), paint);
        canvas.drawLine(w - getPaddingRight(), getPaddingTop(), getPaddingLeft(), h - getPaddingBottom(), paint);
    }
}
