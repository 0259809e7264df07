/*
 * Draws a text sticker that can be dragged and resized by touch, with a dashed rounded frame and a
 * corner handle bitmap. Padding equal to the handle's size on each side reserves room for the
 * handle, and onDraw derives the frame from that padding on every pass. On touch-down, a touch on
 * the handle selects resizing through the layout params, and a touch elsewhere in the frame
 * selects moving through translation. On touch-up, the size is raised to the measured minimums,
 * and a tap that stayed within the touch slop is reported to the click listener.
 */
package com.quaronia.finevideo.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.quaronia.finevideo.R;

import unnamed.DensityUtils;

/**
 * 可拖动、可缩放的文字视图
 */
public class ExpressionTextView extends AppCompatTextView {

    public Bitmap rotateBitmap;
    public Bitmap extraBitmap;
    public Rect imageBounds = new Rect();
    public int maxTranslationX;
    public int maxTranslationY;
    public RectF iconRect = new RectF();
    public Paint borderPaint = new Paint();

    public PointF downPoint = new PointF();
    public PointF touchPoint = new PointF();

    public PointF pressPoint = new PointF();

    public RectF boxRect = new RectF();
    public Paint fillPaint = new Paint();

    /**
     * Chosen on ACTION_DOWN, read on ACTION_MOVE, and reset to MODE_NONE on ACTION_UP.
     */
    public int touchMode = MODE_NONE;
    public static final int MODE_NONE = 2;
    public static final int MODE_MOVE = 3;
    public static final int MODE_SCALE = 4;
    public static final int MODE_ROTATE = 5;

    public int strokeColor = Color.BLACK;

    public PointF rawDownPoint = new PointF();

    public int touchSlop;

    /**
     * Parent width, read once. A value of 0 means it has not been read yet.
     */
    public int cachedParentSize = 0;

    private int cachedParentHeight = 0;

    public Rect textBounds = new Rect();
    public Paint textPaint = new Paint();

    public PointF tempPoint = new PointF();

    public boolean fillVisible = true;

    /**
     * Lower bound for both the X and Y translation, set to minus half the handle width.
     */
    public int minTranslation;

    public boolean drawBox = true;

    public TextStickerView.TextClickListener clickListener;

    public ExpressionTextView(Context context) {
        this(context, null);
    }

    public ExpressionTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpressionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        initPaints();
        // strokePaint is the TextView's own paint, so the style changes made to it in onDraw
        // change how super.onDraw renders the text.
        strokePaint = getPaint();
    }

    /**
     * 设置默认字体
     */
    public void setDefaultTextFont(boolean isBold) {
        setTypeface(Typeface.create(Typeface.SANS_SERIF, isBold ? Typeface.BOLD : Typeface.NORMAL));
        invalidate();
    }

    public void setFillColor(int color, boolean isTransparent) {
        fillVisible = !isTransparent;
        fillPaint.setColor(color);
        invalidate();
    }

    public void setFillColorHex(String colorHex, boolean isTransparent) {
        // Values without a leading '#' leave the fill unchanged. Color.parseColor throws
        // IllegalArgumentException for a malformed value that does start with '#'.
        if (TextUtils.isEmpty(colorHex) || !colorHex.startsWith("#")) {
            return;
        }
        fillVisible = !isTransparent;
        int color = Color.parseColor(colorHex);
        fillPaint.setColor(color);
        invalidate();
    }

    public final void initPaints() {

        // The handle bitmap is decoded once. Its size sets the padding, the frame inset and the
        // handle's hit area.
        rotateBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_diy_edit_rotate);
        imageBounds.set(0, 0, rotateBitmap.getWidth(), rotateBitmap.getHeight());

        iconRect = new RectF(0, 0, rotateBitmap.getWidth(), rotateBitmap.getHeight());

        fillPaint.setColor(Color.TRANSPARENT);

        borderPaint.setColor(Color.parseColor("#6859F6"));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DensityUtils.dp2px(1.0F));
        borderPaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(DensityUtils.dp2px(1.0F));

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        // For example, a 40x40 handle gives 40 px padding on every side and a minTranslation of
        // -20.
        int padding = imageBounds.width();
        int verticalPad = imageBounds.height();
        minTranslation = -padding / 2;
        setPadding(padding, verticalPad, padding, verticalPad);

        float textSize = getResources().getDimension(R.dimen.textSize_12);
        textPaint.setTextSize(textSize);


        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // If the text layout has not been built yet, minWidth stays 0 and onSizeChanged measures
        // it again.
        measureMinWidth();

        measureMinHeight();
    }

    /**
     * minWidth is the width of the first laid-out line measured with textPaint at the fixed 12
     * size, not the view's own paint, plus the start and end padding plus 15.
     */
    public final void measureMinWidth() {
        if (getLayout() != null) {
            // 返回第一行的终止字符序号
            int index = getLayout().getLineEnd(0);
            // getLineEnd(0) is exclusive, so the substring holds exactly the first line.
            String firstLineText = getText().toString().substring(0, index);
            textPaint.getTextBounds(firstLineText, 0, firstLineText.length(), textBounds);
            minWidth = getPaddingStart() + getPaddingEnd() + textBounds.width() + 15;
        }
    }

    /**
     * Lower bounds checked while shrinking and enforced on ACTION_UP.
     */
    public int minHeight;
    public int minWidth;

    public boolean drawStroke;


    @Override
    public void onDraw(Canvas canvas) {
        float halfRotate = iconRect.width() / 2;

        // The frame sits halfway into the padding. For example, with a 40 px handle and a 200x100
        // view, half is 20 and the frame is (20, 20, 180, 80).
        boxRect.set(imageBounds.width() - halfRotate, imageBounds.height() - halfRotate,
                getWidth() - imageBounds.width() + halfRotate, getHeight() - imageBounds.height() + halfRotate);

        // Continuing the example, the handle moves to (155, 55) and covers 155..195 by 55..95,
        // straddling the frame's bottom-right corner.
        iconRect.offsetTo(boxRect.right - halfRotate - 5, boxRect.bottom - halfRotate - 5);

        if (fillVisible) {
            canvas.drawRoundRect(boxRect, 10, 10, fillPaint);
        }

        // Draws the box fill again when fillVisible is set.
        if (fillVisible) {
            canvas.drawRoundRect(boxRect, 10, 10, fillPaint);
        }

        if (drawBox) {
            canvas.drawRoundRect(boxRect, 10, 10, borderPaint);
            canvas.drawBitmap(rotateBitmap, imageBounds, iconRect, null);
        }

        // The text is first drawn in strokeColor with a 20 px round stroke. The fill style and the
        // original colours are then restored, so the final super.onDraw paints the normal text on
        // top of the outline.
        if (drawStroke) {
            // 获取当前字体的颜色
            ColorStateList colorStateList = getTextColors();

            strokePaint.setFakeBoldText(true);
            // 设置画笔模式为描边
            strokePaint.setStyle(Paint.Style.STROKE);
            //设置描边拐角风格
            strokePaint.setStrokeJoin(Paint.Join.ROUND);
            // 设置描边宽度
            strokePaint.setStrokeWidth(20);
            // 设置描边颜色
            setTextColor(strokeColor);

            super.onDraw(canvas);

            // 设置画笔模式为填充
            strokePaint.setStyle(Paint.Style.FILL);
            // 设置字体颜色
            setTextColor(colorStateList);
        }

        // 绘制字体颜色
        super.onDraw(canvas);
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (minWidth == 0) {
            measureMinWidth();
        }
    }

    public Paint strokePaint;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downPoint.set(event.getX(), event.getY());
                rawDownPoint.set(event.getRawX(), event.getRawY());
                pressPoint.set(event.getX(), event.getY());
                // The handle is tested first, so where it overlaps the frame a touch resizes
                // rather than moves. A touch outside both leaves touchMode as it was.
                if (iconRect.contains(downPoint.x, downPoint.y)) {
                    touchMode = MODE_SCALE;
                } else if (boxRect.contains(downPoint.x, downPoint.y)) {
                    touchMode = MODE_MOVE;

                    // The horizontal bound uses the screen width minus the current right edge. The
                    // vertical bound uses the parent height minus the view height.
                    maxTranslationX = DensityUtils.getScreenWidth() - getRight();
                    if (getParent() != null) {
                        maxTranslationY = ((ViewGroup) getParent()).getHeight() - getHeight();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                touchPoint.set(event.getX(), event.getY());

                if (touchMode == MODE_SCALE) {
                    float dx = touchPoint.x - downPoint.x;
                    float dy = touchPoint.y - downPoint.y;

                    ViewGroup.LayoutParams params = getLayoutParams();

                    // Negative values are the MATCH_PARENT or WRAP_CONTENT constants, so they are
                    // replaced by the measured size before the deltas are added.
                    if (params.width < 0) {
                        params.width = getWidth();
                    }
                    if (params.height < 0) {
                        params.height = getHeight();
                    }
                    int realWidth = (int) (params.width + dx);
                    int realHeight = (int) (params.height + dy);
                    if (dx < 0) {
                        measureMinWidth();
                        // Shrinking applies only while the width stays above minWidth and above
                        // the text size plus the horizontal padding.
                        if (realWidth > minWidth && getTextSize() + getPaddingStart() + getPaddingEnd() < params.width + dx) {
                            params.width = (int) (params.width + dx);
                        }
                    } else if (dx > 0) {
                        // Growing applies only while translationX plus half the handle plus the
                        // new width still fits in the parent width.
                        if (getTranslationX() + imageBounds.width() / 2 + realWidth < getParentWidth()) {
                            params.width = (int) (params.width + dx);
                        }
                    }

                    if (dy < 0) {
                        measureMinHeight();
                        if (realHeight > minHeight) {
                            params.height = (int) (params.height + dy);
                        }
                    } else if (dy > 0) {
                        params.height = (int) (params.height + dy);

                        // A purely vertical drag downward also widens the view by dy if it fits.
                        if (dx == 0 && getTranslationX() + imageBounds.width() / 2 + realWidth < getParentWidth()) {
                            params.width = (int) (params.width + dy);
                        }
                    }
                    setLayoutParams(params);

                    // Resetting downPoint makes each move apply only its own step. For example,
                    // down at x = 100 and a move to 110 adds 10, then a move to 115 adds 5.
                    downPoint.set(event.getX(), event.getY());
                } else if (touchMode == MODE_MOVE) {

                    // Event coordinates are local to the view, which shifts with each translation,
                    // so the distance from the original downPoint is already this event's step.
                    float dx = getTranslationX() + (event.getX() - downPoint.x);
                    float dy = getTranslationY() + (event.getY() - downPoint.y);
                    Log.e("11111", "dx " + dx);
                    // A step that would leave the allowed range is skipped for that axis, not
                    // clamped.
                    if (dx > minTranslation && dx < maxTranslationX) {
                        setTranslationX(dx);
                    }

                    if (dy > minTranslation && dy < maxTranslationY) {
                        setTranslationY(dy);
                    }


                }

                break;
            case MotionEvent.ACTION_UP:
                if (touchMode == MODE_SCALE) {
                    measureMinHeight();
                    measureMinWidth();

                    ViewGroup.LayoutParams params = getLayoutParams();
                    if (params.height < minHeight) {
                        params.height = minHeight;
                        setLayoutParams(params);
                    }

                    if (params.width < minWidth) {
                        params.width = minWidth;
                        setLayoutParams(params);
                    }
                }

                touchMode = MODE_NONE;

                // Raw screen coordinates are used because local coordinates shift as the view
                // moves. A release within the slop on both axes counts as a click, even after a
                // resize gesture.
                float offsetX = Math.abs(rawDownPoint.x - event.getRawX());
                float offsetY = Math.abs(rawDownPoint.y - event.getRawY());

                if (offsetX < touchSlop && offsetY < touchSlop) {
                    if (clickListener != null) {
                        clickListener.onClick(this);
                    }
                }
                break;
        }

        return true;
    }

    public final void measureMinHeight() {

        // A view with no lines is treated as having one line.
        int lineCount = getLineCount() == 0 ? 1 : getLineCount();
        int paddingHeight = imageBounds.height();
        // For example, a 40 px handle, a textBounds height of 16 (from the last measureMinWidth)
        // and 2 lines give 80 + 32 + 30 = 142.
        minHeight = paddingHeight * 2 + lineCount * textBounds.height() + lineCount * 15;
    }

    /**
     * Returns the angle in degrees from ray b→a to ray b→desPoint as a difference of two atan2
     * results, so it is not normalized and falls within -360..360. It returns 0 when desPoint is
     * within 2 px of a on both axes.
     */
    public final float computeAngle(PointF a, PointF b, PointF desPoint) {
        if (Math.abs(a.x - desPoint.x) < 2 && Math.abs(a.y - desPoint.y) < 2) {
            return 0;
        }
        double degreesPre = Math.toDegrees(Math.atan2(desPoint.y - b.y, desPoint.x - b.x)
                - Math.atan2(a.y - b.y, a.x - b.x));
        return (float) degreesPre;
    }

    /**
     * Returns -1 when there is no parent. A parent height of 0 is not cached and is read again on
     * the next call.
     */
    public int getParentHeight() {
        if (cachedParentHeight == 0) {
            if (getParent() == null) {
                return -1;
            }
            cachedParentHeight = ((ViewGroup) getParent()).getHeight();
        }
        return cachedParentHeight;
    }

    public int getParentWidth() {
        if (cachedParentSize == 0) {
            if (getParent() == null) {
                return -1;
            }
            // Cached after the first non-zero read, so later parent resizes are not seen.
            cachedParentSize = ((ViewGroup) getParent()).getWidth();
        }
        return cachedParentSize;
    }

    public boolean isDrawBox() {
        return drawBox;
    }

    public void setDrawBox(boolean drawBox) {
        this.drawBox = drawBox;
        postInvalidate();
    }

    public boolean isDrawStroke() {
        return drawStroke;
    }

    /**
     * Takes effect at the next draw. setStrokeColor invalidates the view itself.
     */
    public void setDrawStroke(boolean drawStroke) {
        this.drawStroke = drawStroke;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        setDrawStroke(true);
        invalidate();
    }

    public void setTextClickListener(TextStickerView.TextClickListener mClickListener) {
        clickListener = mClickListener;
    }
}
