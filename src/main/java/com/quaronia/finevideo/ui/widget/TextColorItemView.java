/*
 * Draws a round colour swatch centred in the view, using one shared Paint whose colour follows the
 * hex string in textColor. setColorSelected and setTextColor store their value and call invalidate
 * so onDraw repaints. A selected swatch is a small filled dot inside a ring, and an unselected one
 * is a full disc.
 */
package com.quaronia.finevideo.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import unnamed.DensityUtils;

public class TextColorItemView extends View {

    public Paint paint = new Paint();
    public String textColor = "#ffffff";
    public boolean colorSelected = false;
    /**
     * This is half of 33dp, so the unselected disc is about 33dp across. The selected inner dot
     * uses radius >> 1, which is a quarter of that width.
     */
    public int radius = DensityUtils.dp2px(33.0F) / 2;
    public int strokeWidth = DensityUtils.dp2px(2.0F);
    public int margin = DensityUtils.dp2px(4.0F);

    public TextColorItemView(Context context) {
        this(context, null, 0);
    }

    public TextColorItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextColorItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor(textColor));
        // Stroke width only affects the STROKE-style rings drawn in onDraw, not the filled discs.
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (isColorSelected()) {
            paint.setStyle(Paint.Style.FILL);
            // For example, with radius 50px the inner dot has radius 25 and the ring has radius
            // 50, leaving a gap between them.
            canvas.drawCircle(w >> 1, h >> 1, radius >> 1, paint);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(w >> 1, h >> 1, radius, paint);

        } else {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(w >> 1, h >> 1, radius, paint);

            // This is an exact string match, so "#FFFFFF" in uppercase gets no grey outline.
            if ("#ffffff".equals(textColor)) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.parseColor("#BDBDBD"));
                canvas.drawCircle(w >> 1, h >> 1, radius, paint);
                //还原绘制的颜色
                paint.setColor(Color.parseColor(textColor));
            }

        }
    }

    public String getTextColor() {
        return textColor;
    }

    public boolean isColorSelected() {
        return colorSelected;
    }

    public void setColorSelected(boolean colorSelected) {
        this.colorSelected = colorSelected;
        invalidate();
    }

    public void setTextColor(String hexColor) {
        // The raw string is kept even when parsing fails, so getTextColor and the white check in
        // onDraw still see it.
        textColor = hexColor;
        // An unparseable string (a hidden one is empty) leaves the paint its colour.
        try {
            paint.setColor(Color.parseColor(hexColor));
        } catch (IllegalArgumentException ignored) {
        }
        invalidate();
    }
}
