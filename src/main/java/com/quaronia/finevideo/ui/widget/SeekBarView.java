/*
 * Draws a horizontal seek bar whose zero point is the centre of the view: positive progress fills
 * the track to the right of centre and negative progress fills it to the left. The thumb sits at
 * the x position computed in onDraw, and a label showing progress plus a degree sign fades in as
 * the thumb grows. Touch handling runs in three steps. Touch-down near that x starts a drag and
 * animates the thumb larger through setMThumbRadius. Each move turns the finger x back into
 * progress, clamps it and rejects large jumps. Release shrinks the thumb and reports the final
 * value. A SeekBarListener, when set, is notified instead of the separate progress and touch
 * listeners.
 */
package com.quaronia.finevideo.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.quaronia.finevideo.R;

import unnamed.DensityUtils;
import unnamed.AdLog;
public class SeekBarView extends View {

    // 固定属性
    public static final int maxDrawableWidth = 30;
    /**
     * Half-width in px of the horizontal band around progressPosition that counts as a touch on
     * the thumb. The vertical position of the touch is ignored.
     */
    public static final int touchSlop = 40;
    /**
     * Used only as a constructor default: 10 for trackHeight, and 10 / 5 = 2 (integer division)
     * for outlineWidth.
     */
    public final int thumbSize = 10;
    public final int disabledColor = Color.GRAY;
    /**
     * 轨道宽度
     */
    public float trackWidth = 800;
    /**
     * 最小进度
     */
    public int minProgress = 0;
    /**
     * Scales both mappings between progress and pixels through maxProgress - minProgress. With the
     * defaults, progress 100 lies half a trackWidth to the right of centre.
     */
    public int maxProgress = 100;
    /**
     * 线的颜色
     */
    public @ColorInt
    int trackColor = Color.BLACK;
    /**
     * 线条的高度
     */
    public float trackHeight = 5;
    /**
     * 滑块的颜色
     */
    public @ColorInt
    int thumbColor = Color.WHITE;
    /**
     * 边框宽度
     */
    public float outlineWidth = 3;
    /**
     * 进度条的颜色
     */
    public @ColorInt
    int progressColor = Color.GREEN;
    public float progressStrokeWidth = 20;

    /**
     * Signed value where 0 is the centre. It is drawn as-is, but a drag keeps it within -45..45.
     */
    public int progress = 50;

    // 底部滑块大小
    public float idleThumbRadius = 14;
    /**
     * Target radius of the touch-down animation, and also the radius at which the label reaches
     * full opacity.
     */
    public float touchThumbRadius = 24;

    public @ColorInt
    int enabledColor = Color.GRAY;

    public float textSize = 40f;
    public @ColorInt
    int textColor = Color.BLACK;

    public float cornerRadius = 10;
    /**
     * Thumb x in view coordinates. It is recomputed on every onDraw, so the touch hit test uses
     * the last drawn frame.
     */
    public float progressPosition;

    // 画笔
    public final Paint paint;
    // 使用ObjectAnimator＋Interpolator实现滑块缩放效果
    public ObjectAnimator thumbAnimator;

    // 控制变量
    public float thumbRadius = 14;
    // 位置追踪
    public float thumbMinX;
    /**
     * Last positive progressPosition. The value -1 means none has been recorded yet.
     */
    public float lastValidPosition = -1;
    // 触摸时间
    public long lastTouchTime;

    /**
     * Allocated once in the constructor and refilled on every onDraw, so drawing creates no new
     * rectangles.
     */
    public RectF trackRect;

    public RectF progressRect;
    public TouchListener touchListener;
    public ProgressListener progressListener;
    public SeekBarListener seekListener;
    // 状态追踪
    public boolean dragging = false;
    /**
     * Fill colour of the thumb circle, which is used only when there is no bottom bitmap. It
     * switches between enabledColor and disabledColor.
     */
    public int currentColor = disabledColor;

    @SuppressLint("Recycle")
    public SeekBarView(Context context) {
        this(context, null);
    }

    public SeekBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Without attributes, currentColor stays disabledColor and textBackground stays null. The
     * label sizes also stay 0, so the track is not inset.
     */
    @SuppressLint("Recycle")
    public SeekBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint();
        paint.setAntiAlias(true);


        if (attrs != null) {

            @SuppressLint("Recycle")
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CenterSeekBar, 0, 0);

            // 赋值属性值，没有读取到时使用默认值
            this.maxProgress = a.getInteger(R.styleable.CenterSeekBar_maxProgress, maxProgress);
            this.minProgress = a.getInteger(R.styleable.CenterSeekBar_minProgress, minProgress);
            this.trackWidth = a.getDimension(R.styleable.CenterSeekBar_trackWidth, trackWidth);
            this.trackColor = a.getColor(R.styleable.CenterSeekBar_trackColor, trackColor);
            // The fallback here is thumbSize, not the field's own value of 5. The next line falls
            // back to the trackHeight that has just been read.
            this.trackHeight = a.getDimension(R.styleable.CenterSeekBar_trackHeight, thumbSize);
            this.thumbColor = a.getColor(R.styleable.CenterSeekBar_thumbColor, thumbColor);
            this.outlineWidth = a.getDimension(R.styleable.CenterSeekBar_outlineWidth, thumbSize / 5);
            this.progressStrokeWidth = a.getDimension(R.styleable.CenterSeekBar_progressStrokeWidth, trackHeight);
            this.progress = a.getInteger(R.styleable.CenterSeekBar_currentProgress, progress);
            this.bottomDrawable = a.getDrawable(R.styleable.CenterSeekBar_bottomSrc);
            this.topDrawable = a.getDrawable(R.styleable.CenterSeekBar_topSrc);
            this.idleThumbRadius = a.getDimension(R.styleable.CenterSeekBar_idleThumbRadius, idleThumbRadius);
            this.touchThumbRadius = a.getDimension(R.styleable.CenterSeekBar_touchThumbRadius, touchThumbRadius);
            this.enabledColor = a.getColor(R.styleable.CenterSeekBar_enabledColor, Color.BLUE);
            this.progressColor = a.getColor(R.styleable.CenterSeekBar_progressColor, Color.BLUE);
            this.textColor = a.getColor(R.styleable.CenterSeekBar_textColor, Color.BLACK);

            this.textSize = a.getDimension(R.styleable.CenterSeekBar_textSize, textSize);
            this.cornerRadius = a.getDimension(R.styleable.CenterSeekBar_cornerRadius, cornerRadius);
            // Starting at the idle radius keeps the label fully transparent until the first touch.
            thumbRadius = idleThumbRadius;

            currentColor = enabledColor;

            // Whatever resource is decoded here sets the label size, which in turn insets the
            // drawn track and positions the text.
            int textBgRes = a.getResourceId(R.styleable.CenterSeekBar_textBackground, R.mipmap.bg_seekbar_text);
            textBackground = BitmapFactory.decodeResource(getResources(), textBgRes);
            textBackgroundWidth = textBackground.getWidth();
            textBackgroundHeight = textBackground.getHeight();
            a.recycle();

            // Only BitmapDrawables are rasterised. A drawable of any other type is kept in the
            // field but never drawn.
            if (bottomDrawable != null && bottomDrawable instanceof BitmapDrawable) {
                bottomBitmap = drawableToBitmap(bottomDrawable);
                if (bottomBitmap != null) {
                    // Adds 5dp of headroom to the bitmap height. onDraw raises the track by half
                    // of this so the bitmap fits below it.
                    bottomBitmapSpace = bottomBitmap.getHeight() + DensityUtils.dp2px(5);
                }
            }

            if (topDrawable != null && topDrawable instanceof BitmapDrawable) {
                topBitmap = drawableToBitmap(topDrawable);
            }
        }

        // Creating an animator here means onTouchDown and ACTION_UP can cancel it without a null
        // check.
        thumbAnimator = createThumbAnimator(false);

        trackRect = new RectF();
        progressRect = new RectF();

    }

    public Bitmap bottomBitmap;
    public Bitmap topBitmap;


    /**
     * A drawable wider than 30dp is forced into a square of 30dp by 30dp, whatever its aspect
     * ratio. For example, at density 3 an intrinsic width of 120 px gives a 90 x 90 bitmap.
     * Narrower drawables keep their intrinsic size. A zero or negative intrinsic size makes
     * Bitmap.createBitmap throw IllegalArgumentException.
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) return null;
        int width = DensityUtils.dp2px(maxDrawableWidth);
        int height;
        if (drawable.getIntrinsicWidth() > width) {
            height = width;
        } else {
            width = drawable.getIntrinsicWidth();
            height = drawable.getIntrinsicHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }


    public Drawable bottomDrawable;
    public Drawable topDrawable;

    public interface ProgressListener {
        void onProgressChanged(int newPosition);
    }

    public interface TouchListener {
        void onTouchReleased(int newPosition);
    }

    @SuppressLint("CustomViewStyleable")
    public interface SeekBarListener extends ProgressListener, TouchListener {
    }

    public SeekBarView setProgressListener(ProgressListener listener) {
        progressListener = listener;
        return this;
    }

    public SeekBarView setSeekBarListener(SeekBarListener listener) {
        seekListener = listener;
        return this;
    }

    public SeekBarView setTouchListener(TouchListener listener) {
        touchListener = listener;
        return this;
    }

    public int getProgress() {
        return this.progress;
    }

    /**
     * Accepted values run from minProgress - maxProgress to maxProgress, which is -100..100 with
     * the defaults. Anything else falls back to minProgress. lastProgress becomes 0, and the next
     * drag measures its steps from the progress at touch-down.
     */
    public SeekBarView setProgress(int progress) {
        this.lastProgress = 0;
        // After this reset, a negative position computed in the next frame is drawn at -1 rather
        // than at an old x.
        this.lastValidPosition = -1;
        if (progress > maxProgress || progress < minProgress - maxProgress) {
            this.progress = minProgress;
        } else {
            this.progress = progress;
        }

        invalidate(); // 触发onDraw（）
        return this;
    }

    /**
     * Disabling also moves progress to 0 without notifying any listener. While disabled,
     * onTouchEvent returns false.
     */
    public SeekBarView setSeekEnabled(boolean enabled) {
        if (enabled) {
            setEnabled(true);
            currentColor = enabledColor;
        } else {
            setEnabled(false);
            progress = 0;
            currentColor = disabledColor;
        }
        invalidate();
        return this;
    }

    public int bottomBitmapSpace;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerX = getWidth() / 2;
        // centerY is the bottom edge of the track, raised by half of bottomBitmapSpace.
        int centerY = getHeight() - (bottomBitmapSpace / 2);

        // 绘制轨道 --------------------------------------------------------------------------
        float trackStartX = centerX - trackWidth / 2;

        paint.setColor(trackColor);
        paint.setStrokeWidth(trackHeight);
        paint.setStyle(Paint.Style.FILL);
        // The drawn track is inset by half the label width minus 5dp at each end. For example,
        // with centerX 540, trackWidth 800, a 100 px label and 5dp = 15 px, it spans 175..905.
        // Progress positions, however, use the full 140..940 span.
        trackRect.left = trackStartX + (textBackgroundWidth / 2) - DensityUtils.dp2px(5);
        trackRect.top = centerY - trackHeight;
        trackRect.right = trackStartX + trackWidth - (textBackgroundWidth / 2) + DensityUtils.dp2px(5);
        trackRect.bottom = centerY;
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, paint);

        // The outline is stroked in thumbColor on top of the filled track.
        paint.setColor(thumbColor);
        paint.setStrokeWidth(outlineWidth);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, paint);

        // 绘制进度条 --------------------------------------------------------------------------
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(progressColor);
        paint.setStrokeWidth(progressStrokeWidth);

        paint.setColor(progressColor);
        // Example with the defaults: progress 45 gives 45 * 400 / 100 = 180, so the thumb sits at
        // centerX + 180. The offset is truncated to an int before centerX is added.
        progressPosition = (int) (progress * (trackWidth / 2) / (maxProgress - minProgress)) + centerX;
        // A negative x can occur when the view is narrow or progress is very negative. In that
        // case the last positive x is reused.
        if (progressPosition < 0) {
            progressPosition = lastValidPosition;
        }

        if (progressPosition > 0) {
            lastValidPosition = progressPosition;
        }
        AdLog.debug("progressPosition: " + progressPosition);

        progressRect.top = centerY - trackHeight;
        progressRect.bottom = centerY;
        // The bar always runs between the centre and the thumb. The sides are swapped for negative
        // progress so that left stays at or below right.
        if (progress > 0) {
            progressRect.left = centerX;
            progressRect.right = progressPosition;
        } else {
            progressRect.left = progressPosition;
            progressRect.right = centerX;
        }
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, paint);

        // 轨道两端及中心的圆点
        paint.setColor(thumbColor);
        // Marks both ends of the drawn track in thumbColor and its centre in progressColor, each
        // with a 3dp radius.
        int thumbCircleRadius = DensityUtils.dp2px(3);
        canvas.drawCircle(trackRect.left, trackRect.centerY(), thumbCircleRadius, paint);
        canvas.drawCircle(trackRect.right, trackRect.centerY(), thumbCircleRadius, paint);

        paint.setColor(progressColor);
        canvas.drawCircle(trackRect.centerX(), trackRect.centerY(), thumbCircleRadius, paint);

        if (topBitmap != null) {
            // Centred on the thumb, with its top 8dp above the track's bottom edge.
            canvas.drawBitmap(topBitmap, progressPosition - topBitmap.getWidth() / 2f, centerY - DensityUtils.dp2px(8), paint);
        }

        // A bottom bitmap replaces the thumb circle and is centred on the track's midline.
        if (bottomBitmap != null) {
            // 绘制拖动滑块 --------------------------------------------------------------------------
            canvas.drawBitmap(bottomBitmap, progressPosition - bottomBitmap.getWidth() / 2f,
                    centerY - (bottomBitmap.getHeight() / 2f) - (trackHeight / 2f),
                    paint);
        } else {
            // 绘制拖动滑块 --------------------------------------------------------------------------
            paint.setColor(currentColor);
            canvas.drawCircle(progressPosition, centerY - (trackHeight / 2f), thumbRadius, paint);
        }

        // Maps the thumb radius from idle to touch onto alpha 0..255. With radii 14 and 24, a
        // radius of 19 gives 127. If the two radii are equal, 0/0 gives NaN, which the int cast
        // turns into 0, so the label stays hidden.
        float thumbFactor = (thumbRadius - idleThumbRadius) * 255 / (touchThumbRadius - idleThumbRadius);

        // drawBitmap uses the paint's alpha, so the label background fades together with the
        // thumb.
        paint.setAlpha((int) thumbFactor);
        float textBackgroundLeft = progressPosition - textBackgroundWidth / 2;
        float textBackgroundTop = centerY - textBackgroundHeight - DensityUtils.dp2px(8);
        if (textBackground != null) {
            canvas.drawBitmap(textBackground, textBackgroundLeft, textBackgroundTop, paint);
        }

        paint.setTextSize(textSize);
        paint.setColor(textColor);
        // Alpha is applied again because setColor replaces it with the colour's own alpha.
        paint.setAlpha((int) thumbFactor);
        paint.setTextAlign(Paint.Align.CENTER);
        int textScale = textBackgroundHeight / DensityUtils.sp2px(3);
        DensityUtils.dp2px(4);
        // Places the baseline 5 px below the vertical middle of the label background.
        float textY = textBackgroundTop + textBackgroundHeight - textBackgroundHeight / 2 + 5;

        canvas.drawText(progress + "°", progressPosition, textY, paint);

    }

    public int textBackgroundWidth;
    public int textBackgroundHeight;

    public Bitmap textBackground;

    /**
     * progressPosition is in view coordinates and is compared with the event's view-relative X.
     * This call also sets dragging, which keeps its value until the next touch-down.
     */
    public final boolean isTouchOnThumb(MotionEvent event) {
        float thumbCenterX = progressPosition;
        dragging = event.getX() > (thumbCenterX - touchSlop) && event.getX() < (thumbCenterX + touchSlop);
        return dragging;
    }

    public final void onTouchDown(MotionEvent event) {
        if (isTouchOnThumb(event)) {
            lastProgress = progress;
            thumbAnimator.cancel();
            thumbAnimator = createThumbAnimator(true);
            thumbAnimator.start();
        }
    }

    /**
     * Every event is consumed while enabled, including gestures that started away from the thumb.
     * Moves update progress only when the touch-down hit the thumb.
     */
    @SuppressLint({"Recycle", "ClickableViewAccessibility"})
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // The finger x becomes progress through the inverse of the onDraw mapping.
                    progress = (int) positionToProgress((int) event.getX());

                    // This clamp is fixed at ±45, whatever minProgress and maxProgress are.
                    if (progress > 45) {
                        progress = 45;
                    } else if (progress < -45) {
                        progress = -45;
                    }
                    if (lastProgress != progress) {
                        // A step of more than 10 from the last accepted value is discarded. For
                        // example, with last 5 and a new value of 20, progress reverts to 5.
                        // lastProgress is not changed, so the finger has to come back within 10 of
                        // it.
                        if (Math.abs(lastProgress - progress) > 10) {
                            progress = lastProgress;
                        } else {
                            lastProgress = progress;
                            Log.e("SeekBarView", "*** progress = " + progress);
                            // Redraws and listener calls happen only for accepted changes.
                            invalidate();
                            if (seekListener != null) {
                                seekListener.onProgressChanged(progress);
                            } else if (progressListener != null) {
                                progressListener.onProgressChanged(progress);
                            }
                        }
                    }


                }
                break;
            case MotionEvent.ACTION_UP:
                invalidate();

                // dragging is left true after release and is only cleared by the next touch-down.
                if (dragging) {
                    thumbAnimator.cancel();
                    thumbAnimator = createThumbAnimator(false);
                    thumbAnimator.start();

                    if (seekListener != null) {
                        seekListener.onTouchReleased(progress);
                    } else if (touchListener != null) {
                        touchListener.onTouchReleased(progress);
                    }
                }
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Maps each half of the full trackWidth linearly, with centre at 0. With the defaults, centerX
     * + 200 gives 100 * 200 / 400 = 50. Touches at or past either end give ±2 * maxProgress, and a
     * touch exactly on the centre gives 2 * minProgress.
     */
    public final float positionToProgress(int touchedX) {
        // 将触摸位置换算为进度
        int centerX = getWidth() / 2;
        int result = 0;

        float trackStartX = centerX - trackWidth / 2;
        float trackEndX = centerX + trackWidth / 2;

        if (touchedX > centerX) {
            if (touchedX >= trackEndX) {
                result = maxProgress * 2;
            } else {
                result = (int) ((maxProgress - minProgress) * (touchedX - centerX) / (trackWidth / 2));
            }
        } else if (touchedX < centerX) {
            if (touchedX <= trackStartX) {
                result = -maxProgress * 2;
            } else {
                result = (int) ((maxProgress - minProgress) * (touchedX - centerX) / (trackWidth / 2));
            }
        } else {
            result = minProgress * 2;
        }
        return result;
    }

    /**
     * Changes only the logical track span used by both mappings, not the view's measured width.
     */
    public void setWidth(float width) {
        this.trackWidth = width;
        invalidate();
    }

    /**
     * Animates from the current radius, so a shrink that is interrupted by a new touch grows again
     * from where it stopped. The setter does not invalidate, which is why every update posts a
     * redraw. The listeners are removed once the animation ends.
     */
    public final ObjectAnimator createThumbAnimator(boolean touchDown) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(SeekBarView.this, "mThumbRadius",
                thumbRadius, touchDown ? touchThumbRadius : idleThumbRadius);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @SuppressLint("ObjectAnimatorBinding")
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                postInvalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator.removeAllListeners();
            }
        });
        animator.setInterpolator(new AccelerateInterpolator());
        return animator;
    }

    /**
     * Set to progress at touch-down and to each accepted move. It is the reference value for the
     * jump check.
     */
    public int lastProgress = -1;

    /**
     * ObjectAnimator finds this setter by name from the property "mThumbRadius". Renaming either
     * one stops the thumb from animating.
     */
    @SuppressLint("ObjectAnimatorBinding")
    public void setMThumbRadius(float mThumbRadius) {
        this.thumbRadius = mThumbRadius;
    }
}
