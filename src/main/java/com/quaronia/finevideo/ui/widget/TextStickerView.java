/*
 * Draws a text sticker over other content that the user can drag and resize, with a dashed help
 * box and a rotate icon at its lower-right corner. onDraw splits the text into lines and calls
 * drawSticker, which draws the text through drawSelf and drawContent and then places the icon.
 * Drawing recomputes stickerRect and rotateIconRect, and onTouchEvent later hit-tests against
 * those same rectangles, so touches act on the last drawn frame. A press on the icon enters
 * MODE_TRANSFORM and later moves change scale through scaleBy; a press inside the box enters
 * MODE_MOVE and later moves shift textX and textY; a press that barely moves reports a click. The
 * first onMeasure places the sticker through resetLayout, and most setters only redraw once that
 * has happened.
 */
package com.quaronia.finevideo.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.quaronia.finevideo.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.GeometryHelper;

/**
 * 文字贴纸
 */
public class TextStickerView extends View {

    /**
     * Input field that clearText empties. It is set through setEditText and may stay null.
     */
    public EditText editText;

    /**
     * onDraw draws nothing while this is null or empty.
     */
    public String text;//要显示的字符
    public TextPaint textPaint = new TextPaint();
    public Paint borderPaint = new Paint();
    public Paint backgroundPaint = new Paint();
    /**
     * Reset and rebuilt on every drawContent call, then offset to the drawing position.
     */
    public Rect textBounds = new Rect();
    /**
     * Padded text area recomputed on every draw and passed through GeometryHelper.scaleRect.
     * isInSticker and the icon placement read it.
     */
    public RectF stickerRect = new RectF();

    /**
     * Pixel margin added on each side of the text block to form stickerRect; resetLayout also uses
     * it in its size estimate.
     */
    public static final int PADDING = 25;
    /**
     * Decoded once in init. bitmapRect is the whole source image, and rotateIconRect is where it
     * is drawn and where touches are tested.
     */
    public Bitmap rotateBitmap;
    public Rect bitmapRect = new Rect();
    public RectF rotateIconRect = new RectF();

    /**
     * Set on ACTION_DOWN and put back to MODE_IDLE on ACTION_UP or ACTION_CANCEL.
     */
    public int mode = MODE_IDLE;

    public static final int MODE_IDLE = 2;
    public static final int MODE_MOVE = 3;
    public static final int MODE_TRANSFORM = 4;
    public static final int MODE_CLEAR = 5;

    /**
     * In sp. It is converted with DensityUtils.spToPx before it reaches textPaint, and setTextSize
     * falls back to it for zero or negative sizes.
     */
    public static final float DEFAULT_TEXT_SIZE = 28.0f;
    /**
     * Top-left origin passed to drawContent. The compound += in the move handler narrows the float
     * sum back to int, so drags shift it by whole pixels.
     */
    public int textX = 0;
    public int textY = 0;
    /**
     * Previous pointer position used to compute move deltas; in MODE_TRANSFORM it starts at the
     * icon centre instead of the touch point.
     */
    public float lastX = 0.0f;
    public float lastY = 0.0f;

    /**
     * Screen coordinates of the press. On release they are compared with rawX and rawY to tell a
     * tap from a drag.
     */
    public float downRawX = 0;
    public float downRawY = 0;
    public float rawX = 0;
    public float rawY = 0;
    public TextClickListener clickListener = null;

    /**
     * Degrees. In this class only resetLayout writes it, while drawing, icon placement and
     * hit-testing all read it.
     */
    public float rotateAngle = 0.0f;
    /**
     * Multiplier changed by scaleBy and reset to 1 by resetLayout.
     */
    public float scale = 1.0f;

    /**
     * Stays true until the first onMeasure runs resetLayout; setters that check it skip
     * postInvalidate until then.
     */
    public boolean firstMeasure = true;
    public boolean showHelpBox = true;//是否显示文字边框

    /**
     * Flipped by toggleBlink and set by setStickerBackground.
     */
    public boolean blinking = false;//是否绘制文字背景
    public boolean autoNewline = false;//是否自动换行
    /**
     * Rebuilt from text by splitLines before each draw and emptied by resetLayout.
     */
    public List<String> lines = new ArrayList<>(2);
    public float textSize = DEFAULT_TEXT_SIZE;


    public TextStickerView(Context context) {
        super(context);
        init(context);
    }

    public TextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextStickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 单击回调
     */
    public interface TextClickListener {
        void onClick(View view);
    }

    public void setTextClickListener(TextClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Flips whether drawContent fills the background, then redraws; startBlink schedules it.
     */
    private void toggleBlink() {
        blinking = !blinking;
        invalidate();
    }

    /**
     * 设置文字背景color, visibility
     */
    public void setStickerBackground(String color, boolean visibility) {
        // A color that does not begin with '#' is ignored entirely, so visibility is not applied
        // either. Color.parseColor throws IllegalArgumentException for a malformed value that does
        // start with '#'.
        if (!TextUtils.isEmpty(color) && color.startsWith("#")) {
            blinking = visibility;

            int c = Color.parseColor(color);
            backgroundPaint.setColor(c);
            invalidate();
        }
    }

    /**
     * 设置贴纸所在的位置并重置旋转角度和缩放
     */
    public void resetLayout() {
        // Estimates the size by treating every character as one text size wide. If spToPx gives 84
        // for "abcd", the width is 4*84+50 = 386 and the height is 134. Text that is still null
        // at the first measure counts as no characters.
        int textSizePx = DensityUtils.spToPx(textSize);
        int textViewWidth = textSizePx * (text == null ? 0 : text.length()) + 2 * PADDING;
        int textViewHeight = PADDING * 2 + textSizePx;
        // Centres the sticker horizontally and places it 50 px above the bottom edge. X becomes
        // negative when the estimate is wider than the view.
        textX = (getMeasuredWidth() - textViewWidth) / 2;
        textY = getMeasuredHeight() - textViewHeight - 50;
        // Rotation, scale and cached lines return to their defaults, so this also undoes any
        // resizing the user did.
        rotateAngle = 0;
        scale = 1.0f;
        lines.clear();
    }

    /**
     * Posts four toggles at 200, 400, 600 and 800 ms. Both direct assignments run before any
     * posted toggle, so the toggles start from false: background on at 200, off at 400, on at 600
     * and off at 800.
     */
    public void startBlink() {
        this.blinking = true;

        int n = 5;
        for (int i = 1; i < n; i++) {
            postDelayed(() -> {
                this.toggleBlink();
            }, i * 200);
        }

        this.blinking = false;
    }

    /**
     * Leaves lines untouched when text is empty. String.split drops trailing empty strings, so
     * "a\n\n" yields one line, while "a\n\nb" keeps the empty middle line.
     */
    public void splitLines() {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        lines.clear();
        String[] texts = text.split("\n");
        for (String str : texts) {
            lines.add(str);
        }
    }

    /**
     * 动态计算整个 rect 框
     */
    public void drawContent(Canvas canvas, int x, int y, float scale, float rotate) {
        // With no lines nothing is drawn, and stickerRect keeps its previous value.
        if (lines == null || lines.size() == 0) {
            return;
        }
        textBounds.set(0, 0, 0, 0);
        Rect tempRect = new Rect();
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        // Line height is ascent plus descent. Ascent is negative in Android font metrics, hence
        // the abs.
        int textHeight = Math.abs(fm.ascent) + Math.abs(fm.descent);
        int lineCount = lines.size();

        for (int i = 0; i < lineCount; i++) {
            String str = lines.get(i);
            textPaint.getTextBounds(str, 0, str.length(), tempRect);
            // An empty line has zero-height bounds, so it is given a full line height and still
            // takes up space.
            if (tempRect.height() <= 0) {
                tempRect.set(0, 0, 0, textHeight);
            }
            GeometryHelper.unionRect(textBounds, tempRect, 0, textHeight);
        }

        // textBounds starts at the origin; the offset moves it to the sticker position. Example:
        // bounds 0,0,200,80 at x=100, y=300 become 100,300,300,380, and with padding stickerRect
        // becomes 75,275,325,405 before scaling.
        textBounds.offset(x, y);
        stickerRect.set(textBounds.left - PADDING, textBounds.top - PADDING, textBounds.right + PADDING, textBounds.bottom + PADDING);
        GeometryHelper.scaleRect(stickerRect, scale);

        // The background is drawn outside the save/restore block below, so the canvas rotation
        // does not apply to it.
        if (blinking) {
            canvas.drawRoundRect(stickerRect, 10, 10, backgroundPaint);
        }
        canvas.save();
        // Scaling and rotation both pivot on the box centre, and the lines are drawn in
        // untransformed coordinates inside this block.
        canvas.scale(scale, scale, stickerRect.centerX(), stickerRect.centerY());
        canvas.rotate(rotate, stickerRect.centerX(), stickerRect.centerY());

        int rectX = x;
        // The first baseline is half a line height plus PADDING below y, and each later line moves
        // down one textHeight. With y=300 and textHeight=40, the baselines are 345, 385 and so on.
        int rectY = y + (textHeight >> 1) + PADDING;
        for (int i = 0; i < lineCount; i++) {
            canvas.drawText(lines.get(i), rectX, rectY, textPaint);
            rectY += textHeight;
        }
        canvas.restore();
    }

    /**
     * Called from every constructor. rotateIconRect starts at the bitmap's own size at the origin,
     * and drawSticker moves it later.
     */
    public final void init(Context context) {
        rotateBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_diy_edit_rotate);
        bitmapRect.set(0, 0, rotateBitmap.getWidth(), rotateBitmap.getHeight());
        rotateIconRect = new RectF(0, 0, rotateBitmap.getWidth(), rotateBitmap.getHeight());

        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DensityUtils.spToPx(textSize));
        textPaint.setAntiAlias(true);
        // LEFT is the alignment in effect, and drawContent depends on it by starting each line at
        // x.
        textPaint.setTextAlign(Paint.Align.LEFT);

        borderPaint.setColor(Color.parseColor("#6859F6"));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DensityUtils.dpToPx(1));
        // Dash pattern for the help box outline: 4 px drawn, 4 px gap.
        borderPaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(DensityUtils.dpToPx(1));

        backgroundPaint.setColor(Color.parseColor("#33FF2323"));
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);
    }

    /**
     * The text is drawn first because that pass recomputes stickerRect, which the icon position
     * and the help box then use.
     */
    public final void drawSticker(Canvas canvas) {
        drawSelf(canvas);

        // Half the icon width, so a square icon is centred on the box's lower-right corner; a 48
        // px icon is shifted back by 24.
        int rotateSize = (int) rotateIconRect.width() >> 1;
        rotateIconRect.offsetTo(stickerRect.right - rotateSize, stickerRect.bottom - rotateSize);
        // This runs even when the help box is hidden, so the icon stays hit-testable in
        // onTouchEvent.
        GeometryHelper.rotateRect(rotateIconRect, stickerRect.centerX(), stickerRect.centerY(), rotateAngle);

        if (!showHelpBox) {
            return;
        }

        // Only the border is drawn under canvas rotation; the icon was already moved by rotateRect
        // and is drawn unrotated.
        canvas.save();
        canvas.rotate(rotateAngle, stickerRect.centerX(), stickerRect.centerY());
        canvas.drawRoundRect(stickerRect, 10, 10, borderPaint);
        canvas.restore();
        canvas.drawBitmap(rotateBitmap, bitmapRect, rotateIconRect, null);
    }

    /**
     * Scales by the ratio of the handle's distance from the box centre after and before the drag
     * delta. Example: centre (100,100), handle (200,100) and dx=50 give lengths 100 and 150, so
     * the factor is 1.5.
     */
    public void scaleBy(final float dx, final float dy) {
        float anchorX = stickerRect.centerX();
        float anchorY = stickerRect.centerY();

        float handleX = rotateIconRect.centerX();
        float handleY = rotateIconRect.centerY();
        float d1X = handleX - anchorX;
        float d1Y = handleY - anchorY;
        float d2X = dx + handleX - anchorX;
        float d2Y = dy + handleY - anchorY;

        float l1 = (float) Math.sqrt(d1X * d1X + d1Y * d1Y);
        float l2 = (float) Math.sqrt(d2X * d2X + d2Y * d2Y);
        float scaleBy = l2 / l1;
        this.scale *= scaleBy;
        // If stickerRect's width times the new scale falls under 70, the step is divided back out.
        if (stickerRect.width() * this.scale < 70) {
            this.scale /= scaleBy;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Null or empty text draws nothing, so hit-testing keeps the rectangles from the last
        // draw.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Lines are split again on every frame, so a new text shows without any other call.
        splitLines();
        drawSticker(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the first measure positions the sticker, so later layout passes keep the user's
        // placement.
        if (firstMeasure) {
            firstMeasure = false;
            resetLayout();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed = super.onTouchEvent(event);
        int action = event.getAction();
        float eventX = event.getX();
        float eventY = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // The icon is tested before the box, so a press where they overlap resizes instead
                // of moving.
                if (rotateIconRect.contains(eventX, eventY)) {
                    showHelpBox = true;
                    consumed = true;
                    this.mode = MODE_TRANSFORM;
                    // In transform mode, deltas are measured from the handle centre rather than
                    // from the finger.
                    lastX = rotateIconRect.centerX();
                    lastY = rotateIconRect.centerY();
                } else if (isInSticker(eventX, eventY)) {
                    showHelpBox = true;
                    consumed = true;
                    this.mode = MODE_MOVE;
                    lastX = eventX;
                    lastY = eventY;
                } else {
                    // A press outside hides the help box and is not consumed.
                    showHelpBox = false;
                    invalidate();
                }
                if (mode == MODE_CLEAR) {
                    mode = MODE_IDLE;
                    clearText();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_MOVE) {
                    float offsetX = eventX - lastX;
                    float offsetY = eventY - lastY;
                    // The compound assignment casts the float sum back to int.
                    this.textX += offsetX;
                    this.textY += offsetY;

                    invalidate();
                    lastX = eventX;
                    lastY = eventY;
                } else if (mode == MODE_TRANSFORM) {
                    this.mode = MODE_TRANSFORM;
                    scaleBy(eventX - lastX, eventY - lastY);
                    invalidate();
                    lastX = eventX;
                    lastY = eventY;
                }
                // Every move is consumed, whatever the mode.
                consumed = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // 判断该过程中，是否为点击事件，是则触发OnclickListener
                rawX = event.getRawX();
                rawY = event.getRawY();
                // A release less than 5 raw pixels from the press counts as a click, and
                // ACTION_CANCEL is handled the same way. Example: press at (100,100) and release
                // at (103,104) is exactly 5 away, so no click fires.
                if (Math.sqrt((downRawX - rawX) * (downRawX - rawX) + (downRawY - rawY) * (downRawY - rawY)) < 5) {
                    if (clickListener != null) {
                        clickListener.onClick(this);
                    }
                }

                mode = MODE_IDLE;
                consumed = false;
                break;
        }
        return consumed;
    }

    public void setEditText(EditText textView) {
        editText = textView;
    }

    /**
     * Redraws only when the value changes, even before the first measure.
     */
    public void setAutoNewline(boolean autoNewline) {
        if (this.autoNewline != autoNewline) {
            this.autoNewline = autoNewline;
            postInvalidate();
        }
    }

    public void setDefaultTextFont(boolean bold) {
        int style = Typeface.NORMAL;
        if (bold) {
            style = Typeface.BOLD;
        }
        Typeface typeface = Typeface.defaultFromStyle(style);
        textPaint.setTypeface(typeface);
        if (!firstMeasure) {
            postInvalidate();
        }
    }

    public void setShowHelpBox(boolean showHelpBox) {
        this.showHelpBox = showHelpBox;
        if (!firstMeasure) {
            postInvalidate();
        }
    }

    public boolean isAutoNewline() {
        return autoNewline;
    }

    public boolean isShowHelpBox() {
        return this.showHelpBox;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public float getScale() {
        return scale;
    }

    public void setText(String newText) {
        this.text = newText;
        if (!firstMeasure) {
            postInvalidate();
        }
    }

    public String getText() {
        return this.text;
    }

    public void setTextAlign(Paint.Align align) {
    }

    public void setTextColor(int newColor) {
        textPaint.setColor(newColor);
        if (!firstMeasure) {
            postInvalidate();
        }
    }

    public int getTextColor() {
        return textPaint.getColor();
    }

    public void setTextFontFromAssets(String fontFileName) {
        // Typeface.createFromAsset throws if the named asset cannot be loaded as a font.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontFileName);
        textPaint.setTypeface(typeface);
        if (!firstMeasure) {
            postInvalidate();
        }
    }

    public void setTextFontFromPath(String fontFilePath) {
        Typeface typeface = Typeface.createFromFile(fontFilePath);
        textPaint.setTypeface(typeface);
        if (!firstMeasure) {
            postInvalidate();
        }
    }

    /**
     * Zero or negative sizes fall back to DEFAULT_TEXT_SIZE, and the paint receives the pixel
     * value.
     */
    public void setTextSize(float newSize) {
        if (newSize > 0) {
            textSize = newSize;
        } else {
            textSize = DEFAULT_TEXT_SIZE;
        }
        textPaint.setTextSize(DensityUtils.spToPx(textSize));
        if (!firstMeasure) {
            postInvalidate();
        }
    }

    public float getTextSize() {
        return textSize;
    }

    /**
     * Coordinates are truncated to int, rotated back by -rotateAngle about the box centre, and
     * tested against the unrotated box, so the hit area follows the drawn rotation.
     */
    public final boolean isInSticker(float x, float y) {
        tempPoint.set((int) x, (int) y);
        GeometryHelper.rotatePoint(tempPoint, stickerRect.centerX(), stickerRect.centerY(), -rotateAngle);
        return stickerRect.contains(tempPoint.x, tempPoint.y);
    }

    public final void drawSelf(Canvas canvas) {
        drawContent(canvas, textX, textY, scale, rotateAngle);
    }

    /**
     * 清空输入框文字
     */
    public void clearText() {
        if (editText != null) {
            editText.setText(null);
        }
    }

    /**
     * Scratch point overwritten on every isInSticker call.
     */
    public Point tempPoint = new Point(0, 0);
}
