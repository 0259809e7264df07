/*
 * Draws an effect timeline strip and lets the user drag a playhead and an effect handle along it,
 * keeping both positions as percentages from 0 to 100 of the view width. percentToX turns a
 * percentage into x using scaleWidth, which onSizeChanged fills through initSizes, so any
 * conversion made before layout yields 0. A touch picks the handle under the finger on down and
 * moves it on move. ValueListener reports the playhead on every move and the effect handle only on
 * release. Coloured segments come from beginSegment followed by endSegment, or from TlFilterInfo
 * times through setFxSegments, and are painted only after showSegments; setFxMode picks the icon,
 * the background and the colour-mode start/end swap.
 */
package com.quaronia.finevideo.ui.widget.fxseekview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.quaronia.finevideo.R;

import java.util.ArrayList;

import unnamed.DensityUtils;
import unnamed.TlFilterInfo;

/**
 * FxSeekView 特效时间段编辑控件
 * 功能：拖指找到目标时间 + 开启FX范围的时间点
 */
public class FxSeekView extends View {

    public static final int PRECISION_SCALE = 1_000_000;

    // 特效模式
    public static final int MODE_NONE = 0;
    /**
     * Values stored in fxMode; setFxMode derives icon visibility and background colour from them,
     * and onDraw picks the slow or repeat bitmap by them.
     */
    public static final int MODE_COLOR = 1;
    public static final int MODE_REPEAT = 2;
    public static final int MODE_SLOW = 3;

    // --------------------    内部类    --------------------
    public interface ValueListener {
        void onFirstValueChanged(float v);

        void onSecondValueChanged(float v);
    }

    /**
     * One coloured span of the timeline in view pixels; the constructor's default rect is replaced
     * by every caller shown, which rebuild it between barInset and height minus barInset.
     */
    public class FxSegment {
        public int color;
        public RectF rect;

        public FxSegment() {
            float dif = DensityUtils.dp2px(4.0F);
            rect = new RectF(0, dif, 0, DensityUtils.dp2px(28.0F));
        }
    }

    // --------------------    字段    --------------------
    // 画笔
    public Paint paint;
    public Bitmap repeatIcon;
    public Bitmap slowIcon;

    // UI几何相关
    public float usableWidth;//有效滚动宽度（去掉左右 padding）除去两边的剩下的长度
    /**
     * Set in initSizes from a 5dp unit: sidePadding 15dp, margin 10dp, touchSlop 25dp, the
     * half-width of the hit zone around each handle.
     */
    public int sidePadding, margin, unit, touchSlop;
    public int playheadHalfWidth, edgeMargin, barInset;//指针半宽、指针两边的边际、色条上下内缩

    //  颜色配置
    public final int defaultColor = 0xB200ABFC;
    public int backgroundColor;

    // 取值范围 0…100（百分比）
    public final int minValue, maxValue;
    /**
     * firstValue is a percentage; range is 100 and turns the 0..1 fraction from xToPercent into
     * that percentage.
     */
    public float firstValue, range;//播放指针的值，range 用于把比例换算成百分比
    public float secondValue;//特效图标的值
    public float touchX;//点击位置
    /**
     * Unclamped x positions of the last drawn playhead and icon, kept for hit testing in
     * onTouchEvent, while the drawn positions are clamped to the edges.
     */
    public float playheadX, effectIconX;//播放指针位置，特效图标位置
    /**
     * Equals getWidth() after layout and is the 100% point for percentToX; it stays 0 until
     * onSizeChanged runs.
     */
    public float scaleWidth;//滚动总长 是width位置

    public boolean effectIconVisible;
    public RectF backgroundRect;//背景区域
    public RectF playheadRect;//滚动指针
    public RectF effectIconRect;//特效图标位置

    public ValueListener listener;

    // 特效分段
    public boolean segmentsEnabled;
    public ArrayList<FxSegment> segments;

    public int fxMode;

    // 分段录制状态
    public boolean pendingSegment;
    /**
     * Percentage playhead value captured by beginSegment, the left end of the segment being
     * recorded.
     */
    public float segmentStartTime;
    public int currentFxColor;

    // 拖动状态
    public boolean isDraggingPlayhead;
    public boolean isDraggingIcon;


    /**
     * Both constructors set the same defaults; the effect handle starts at 70% and the segment
     * list starts empty.
     */
    public FxSeekView(Context context) {
        super(context);
        segments = new ArrayList<>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        minValue = 0;
        maxValue = 100;
        firstValue = 0;
        range = 100f;
        secondValue = 70;
        effectIconVisible = true;
        backgroundRect = new RectF();
        backgroundColor =0;
        segmentsEnabled = false;
        fxMode = MODE_NONE;
        pendingSegment = false;
        segmentStartTime = 0;
        currentFxColor = 0;
        repeatIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.repeat_effect_handle);
        slowIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.slow_effect_handle);
        playheadHalfWidth = DensityUtils.dp2px(1.0F);
        edgeMargin = DensityUtils.dp2px(3.0F);
        barInset = DensityUtils.dp2px(3.0F);
        scaleWidth = 0;
        isDraggingPlayhead = false;
        isDraggingIcon = false;

    }

    public FxSeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        segments = new ArrayList<>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        minValue = 0;
        maxValue = 100;
        firstValue = 0;
        range = 100f;
        secondValue = 70f;
        effectIconVisible = true;
        backgroundRect = new RectF();
        backgroundColor =0;
        segmentsEnabled = false;
        fxMode = MODE_NONE;
        pendingSegment = false;
        segmentStartTime = 0;
        currentFxColor = 0;
        repeatIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.repeat_effect_handle);
        slowIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.slow_effect_handle);
        playheadHalfWidth = DensityUtils.dp2px(1.0F);
        edgeMargin = DensityUtils.dp2px(3.0F);
        barInset = DensityUtils.dp2px(3.0F);
        scaleWidth = 0;
        isDraggingPlayhead = false;
        isDraggingIcon = false;
    }

    /**
     * Called from onSizeChanged so that every size depends on the current width; until then
     * percentToX returns 0.
     */
    public final void initSizes() {
        unit = DensityUtils.dp2px(5.0F);
        sidePadding = unit * 3;
        margin = unit * 2;
        usableWidth = getWidth() - 2 * sidePadding;
        paint.setStyle(Paint.Style.FILL);
        touchSlop = unit * 5;
        scaleWidth = getWidth();
    }

    /**
     * Also moves touchX to the matching x so it follows programmatic seeks.
     */
    public void setFirstValue(float value) {
        firstValue = value;
        touchX = percentToX(value);
        invalidate();
    }

    // 赋值 0 - 100
    public void setSecondValue(float value) {
        secondValue = value;
        invalidate();
    }

    public boolean isPendingSegment() {
        return pendingSegment;
    }

    public void setOndataChanged(ValueListener listener) {
        this.listener = listener;
    }

    // -----------------------------------------------------------------
    // 公共API
    // -----------------------------------------------------------------

    public void setFxMode(int mode) {
        segmentsEnabled = false;
        switch (mode) {
            case MODE_REPEAT:
                effectIconVisible = true;
                backgroundColor = 0;
                break;
            case MODE_SLOW:
                effectIconVisible = true;
                backgroundColor = 0;
                break;
            case MODE_COLOR:
                effectIconVisible = false;
                backgroundColor = Color.parseColor("#bfbd10e0");
                break;
            case MODE_NONE:
                effectIconVisible = false;
                backgroundColor = 0;
                break;
        }
        fxMode = mode;
        invalidate();
    }

    /**
     * 用上层数据恢复分段视图
     */
    public void setFxSegments(ArrayList<TlFilterInfo> mfxlist, long selectDuration) {
        pendingSegment = false;
        segments.clear();
        for (int i = 0; i < mfxlist.size(); i++) {
            TlFilterInfo filterInfo = mfxlist.get(i);
            FxSegment seg = new FxSegment();
            seg.color = parseFxColor(filterInfo.getFxName());
            long s = filterInfo.getStartTime();//获取开始时间
            long e = filterInfo.getEndTime();//获取结束时间
            float startPercent = percentToX(((1.0f * s) / selectDuration) * 100);
            // Start is kept inside 0..scaleWidth; end is kept at or after start and at or before
            // scaleWidth, so a reversed entry becomes a zero-width rect.
            if (startPercent < 0) startPercent = 0;
            if (startPercent > scaleWidth) startPercent = scaleWidth;
            float endPercent = percentToX(((1.0f * e) / selectDuration) * 100);
            if (endPercent < startPercent) endPercent = startPercent;
            if (endPercent > scaleWidth) endPercent = scaleWidth;
            seg.rect = new RectF(startPercent, barInset, endPercent, getHeight() - barInset);
            segments.add(seg);
        }
        invalidate();
    }

    /**
     * 按控件宽度水平镜像所有分段
     */
    public final void mirrorSegments() {
        ArrayList<FxSegment> list = new ArrayList<>();
        float width = getWidth();
        for (int i = 0; i < segments.size(); i++) {
            FxSegment s = segments.get(i);
            FxSegment mirrored = new FxSegment();
            mirrored.color = s.color;
            RectF r = s.rect;
            float left = width - r.right;
            float right = width - r.left;
            mirrored.rect = new RectF(left, barInset, right, getHeight() - barInset);
            list.add(mirrored);
        }
        segments.clear();
        // The old list is cleared before the new one replaces it, so anyone still holding the old
        // reference sees it empty.
        segments = list;
    }

    /**
     * 删除最后一段
     */
    public void removeLastSegment() {
        if (segments.isEmpty()) return;
        segments.remove(segments.size() - 1);
        invalidate();
    }

    /**
     * 进入分段模式
     */
    public void showSegments() {
        segmentsEnabled = true;
        effectIconVisible = false;
        backgroundColor = 0;
        invalidate();
    }

    /**
     * 开始录制一段
     */
    public void beginSegment(int filterColor) {
        pendingSegment = true;
        currentFxColor = filterColor;
        segmentStartTime = firstValue;//这里是百分比值
    }

    public void beginSegment(String fxName) {
        pendingSegment = true;
        currentFxColor = parseFxColor(fxName);
        segmentStartTime = firstValue; //开始 值
    }

    /**
     * 结束当前段
     */
    public void endSegment(float endTime) {
        pendingSegment = false;
        FxSegment seg = new FxSegment();
        seg.color = currentFxColor;
        float startX = percentToX(segmentStartTime);
        float endX = percentToX(endTime);
        // In colour mode the recorded start becomes the right edge, so a span only has width when
        // the playhead has moved left. Example: start 60, end 30, width 1000 gives 300..600 here,
        // while other modes would collapse it to 300..300.
        if (fxMode == MODE_COLOR) {
            // 颜色模式下起止互换
            float t = startX;
            startX = endX;
            endX = t;
        }
        if (startX < 0) startX = 0;
        // After clamping the left edge to 0, a left edge past the right edge is pulled back to it,
        // leaving a zero-width segment instead of an inverted rect.
        if (startX > endX) startX = endX;
        seg.rect = new RectF(startX, barInset, endX, getHeight() - barInset);
        segments.add(seg);
        invalidate();
    }

    /**
     * Paints in list order with the shared paint, so later segments cover earlier ones where they
     * overlap.
     */
    public final void drawSegments(Canvas canvas) {
        for (int i = 0; i < segments.size(); i++) {
            FxSegment s = segments.get(i);
            paint.setColor(s.color);
            canvas.drawRect(s.rect, paint);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Before layout, width is 0 and every percentage would map to x = 0, so nothing is drawn.
        if (getWidth() == 0) return;

        // 1) 背景
        paint.setColor(backgroundColor);
        backgroundRect.left = 0;
        backgroundRect.top = barInset;
        backgroundRect.right = getWidth();
        backgroundRect.bottom = getHeight() - barInset;
        canvas.drawRect(backgroundRect, paint);


        // 2) 播放头位置
        float playX = percentToX(firstValue);//计算x轴的位置
        playheadX = playX;//存放
        // The drawn line is kept edgeMargin away from both sides so it stays visible at 0% and
        // 100%; playheadX keeps the unclamped value.
        if (playX < edgeMargin) playX = edgeMargin;//边际比较 先判断firstvalue 再判断 scale
        if (playX > scaleWidth - edgeMargin) playX = scaleWidth - edgeMargin;

        // 3) 与segments配套的段预览
        if (segmentsEnabled) {
            drawSegments(canvas);
            // pendingSegment时，segmentStart到现有值画预览
            if (pendingSegment) {
                // Live preview of the segment being recorded, ending at the clamped playhead and
                // using the same swap and clamping as endSegment so it matches the rect endSegment
                // will add.
                float startX = percentToX(segmentStartTime);
                float endX = playX;
                if (fxMode == MODE_COLOR) {
                    float t = startX;
                    startX = endX;
                    endX = t;
                }
                if (startX < 0) startX = 0;
                if (startX > endX) startX = endX;
                RectF prev = new RectF(startX, barInset, endX, getHeight() - barInset);
                paint.setColor(currentFxColor);
                canvas.drawRect(prev, paint);
            }
        }

        // 4) 播放头竖线

        paint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        playheadRect = new RectF(playX - playheadHalfWidth, 0, playX + playheadHalfWidth, getHeight());
        canvas.drawRect(playheadRect, paint);

        // 5) 特效图标
        if (effectIconVisible) {
            float iconX = percentToX(secondValue);//获取现在的位置
            effectIconX = iconX;

            // Both bitmaps are laid out with repeatIcon's width, halved with integer division, and
            // the centre is clamped so the icon never leaves the view.
            if (iconX < repeatIcon.getWidth() / 2) iconX = repeatIcon.getWidth() / 2;
            if (iconX > scaleWidth - repeatIcon.getWidth() / 2)
                iconX = scaleWidth - repeatIcon.getWidth() / 2;

            effectIconRect = new RectF(
                    iconX - repeatIcon.getWidth() / 2, 0,
                    iconX + repeatIcon.getWidth() / 2, getHeight());
            if (fxMode == MODE_SLOW) {
                canvas.drawBitmap(slowIcon, null, effectIconRect, paint);
            } else if (fxMode == MODE_REPEAT) {
                canvas.drawBitmap(repeatIcon, null, effectIconRect, paint);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initSizes();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener the touch is not consumed, so neither handle can be dragged.
        if (listener == null) return false;
        touchX = event.getX();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // When both handles are within touchSlop, the effect icon wins; a down away from
                // both starts no drag but still claims the gesture.
                if (effectIconVisible && isNearHandle(effectIconX, event.getX())) {
                    isDraggingIcon = true;
                } else if (isNearHandle(playheadX, event.getX())) {
                    isDraggingPlayhead = true;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: x 300 on a 1000px view gives 0.3 times 100, so 30; the result is
                // clamped to 0..100 for fingers past the edges.
                float progress = xToPercent(event.getX()) * range;
                if (progress < 0) progress = 0;
                if (progress > 100) progress = 100;
                // The playhead is reported on every move, while the icon only updates its value
                // here and is reported once on release.
                if (isDraggingPlayhead) {
                    listener.onFirstValueChanged(progress);
                    setFirstValue(progress);
                    invalidate();
                } else if (isDraggingIcon) {
                    setSecondValue(progress);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Recomputed from the release position, which is what onSecondValueChanged
                // receives.
                float prog = xToPercent(event.getX()) * range;
                if (prog < 0) prog = 0;
                if (prog > 100) prog = 100;
                if (isDraggingIcon) {
                    listener.onSecondValueChanged(prog);
                    invalidate();
                }
                isDraggingIcon = false;
                isDraggingPlayhead = false;
                break;
            // A cancelled gesture ends both drags without reporting a value.
            case MotionEvent.ACTION_CANCEL:
                isDraggingIcon = false;
                isDraggingPlayhead = false;
                break;
        }
        return true;
    }

    // -----------------------------------------------------------------
    // 触摸事件
    // -----------------------------------------------------------------
    public final boolean isNearHandle(float hx, float tx) {
        // Strict on both sides: with a handle at 200 and a 50px slop, a touch counts only from
        // just above 150 to just below 250.
        return tx < hx + touchSlop && hx - touchSlop < tx;
    }

    // 把视图x转成（0 -1）是一个比例
    public final float xToPercent(float x) {
        // Divides by the live width and returns a 0..1 fraction, unlike percentToX, which takes a
        // 0..100 percentage.
        return x / getWidth();
    }

    // 把百分比转成视图x
    public final float percentToX(float percentHundred) {
        // Example: 25% on a 1000px-wide view gives 25 × 1000 / 100 = 250.
        return percentHundred * scaleWidth * 1f / 100f;
    }

    /**
     * Turns an effect name into the colour stored on a segment; beginSegment(String) and
     * setFxSegments use it.
     */
    public final int parseFxColor(String fxColorText) {
        return 0;
    }
}
