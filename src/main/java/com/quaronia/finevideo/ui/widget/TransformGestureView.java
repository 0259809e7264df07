/*
 * Turns raw touches into tap, one-finger pan and two-finger transform callbacks on a
 * TransformGestureDelegate. The view registers itself as its own touch listener. onTouch
 * classifies each gesture by press time and pointer count: a pan starts only after the finger has
 * been down 150 ms, a second finger switches to free transform, and a release within 150 ms of the
 * press is a single tap. firstPoint and secondPoint hold where the current gesture began, and they
 * are cleared on each release so the next move starts the gesture again.
 */
package com.quaronia.finevideo.ui.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.Calendar;

import unnamed.GeometryUtils;

public class TransformGestureView extends View implements View.OnTouchListener {
    /**
     * Wall-clock milliseconds of the latest ACTION_DOWN; both the pan delay and the tap test
     * measure from it.
     */
    public long lastDownTime;
    public GestureType gestureType;
    /**
     * Null means the next qualifying move starts a new pan or transform.
     */
    public PointF firstPoint;
    public PointF secondPoint;
    /**
     * Midpoint of the two starting touches. It stays fixed for the whole transform and is passed
     * with every onFreeTransform.
     */
    public PointF midPoint;
    public TransformGestureDelegate delegate;

    public TransformGestureView(Context context) {
        this(context, null);
    }

    public TransformGestureView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransformGestureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Listening to itself and always returning true from onTouch keeps the whole event stream
        // coming to this view.
        setOnTouchListener(this);
        gestureType = GestureType.kNone;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int mask = event.getActionMasked();
        switch (mask) {
            case MotionEvent.ACTION_DOWN:
                lastDownTime = Calendar.getInstance().getTimeInMillis();
                gestureType = GestureType.kPanGesture;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves in the first 150 ms after the press are ignored, so a quick tap never
                // starts a pan.
                if (gestureType == GestureType.kPanGesture && Calendar.getInstance().getTimeInMillis() - lastDownTime >= 150) {
                    boolean isStart = false;
                    if (firstPoint == null) {
                        isStart = true;
                    }
                    if (isStart) {
                        firstPoint = new PointF(event.getX(), event.getY());
                    }
                    // The first qualifying move only calls onPanStart. Later moves report the
                    // offset from that point: start (10,20) and now (40,25) give moveDiff (30,5).
                    if (delegate != null) {
                        if (isStart) {
                            delegate.onPanStart(firstPoint);
                        } else {
                            PointF movePoint = new PointF(event.getX(), event.getY());
                            delegate.onPanMove(
                                    movePoint,
                                    new PointF(movePoint.x - firstPoint.x, movePoint.y - firstPoint.y)
                            );
                        }
                    }
                } else if (gestureType == GestureType.kFreeTransformGesture && event.getPointerCount() >= 2) {
                    boolean isStart = false;
                    if (firstPoint == null) {
                        isStart = true;
                    }
                    if (isStart) {
                        // Pointer indexes 0 and 1 are used, so only the first two fingers count.
                        firstPoint = new PointF(event.getX(0), event.getY(0));
                        secondPoint = new PointF(event.getX(1), event.getY(1));
                    }
                    if (delegate != null) {
                        if (isStart) {
                            // For touches at (0,0) and (100,50), the pivot is (50,25).
                            midPoint = new PointF((firstPoint.x + secondPoint.x)/2, (firstPoint.y + secondPoint.y)/2);
                            delegate.onFreeTransformStart(midPoint);
                        } else {
                            PointF currentFirst = new PointF(event.getX(0), event.getY(0));
                            PointF currentSecond = new PointF(event.getX(1), event.getY(1));
                            float angle = GeometryUtils.angleBetween(
                                    new PointF(secondPoint.x - firstPoint.x, secondPoint.y - firstPoint.y),
                                    new PointF(currentSecond.x - currentFirst.x, currentSecond.y - currentFirst.y)
                            );
                            // Ratio of the current finger distance to the starting distance, so a
                            // spread from 100 to 150 px gives 1.5.
                            float scale = GeometryUtils.pointDistance(currentSecond, currentFirst) / GeometryUtils.pointDistance(secondPoint, firstPoint);
                            delegate.onFreeTransform(midPoint, scale, angle);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // This is checked before the gesture type, so any release within 150 ms of the
                // last ACTION_DOWN is a tap, even one that follows a second finger.
                if (Calendar.getInstance().getTimeInMillis() - lastDownTime < 150) {
                    gestureType = GestureType.kSingleTap;
                    if (delegate != null) {
                        delegate.onSingleTap(new PointF(event.getX(), event.getY()));
                    }
                } else if (delegate != null) {
                    if (gestureType == GestureType.kPanGesture) {
                        delegate.onPanEnd();
                    } else if (gestureType == GestureType.kFreeTransformGesture) {
                        // gestureType is reset only here. Lifting one of two fingers therefore
                        // ends the transform, and the remaining finger cannot start a pan; after
                        // onPanEnd the type stays kPanGesture until the next press.
                        gestureType = GestureType.kNone;
                        delegate.onFreeTransformEnd();
                    }
                }
                firstPoint = null;
                secondPoint = null;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the arrival of a second finger switches to transform. The points are
                // cleared so the next move captures both fingers afresh, and a third finger
                // changes nothing.
                if (event.getPointerCount() == 2) {
                    firstPoint = null;
                    secondPoint = null;
                    gestureType = GestureType.kFreeTransformGesture;
                }
            default:
                break;
        }
        return true;
    }

    public void setTransformGestureViewDelegate(TransformGestureDelegate delegate) {
        this.delegate = delegate;
    }

    public enum GestureType {
        kNone,
        kSingleTap,
        kPanGesture,
        kFreeTransformGesture,
    }

    /**
     * Each gesture reports a start, then moves, then an end; onSingleTap stands alone. Pan moves
     * carry the offset from the start point, and transform calls carry the fixed midpoint, the
     * scale ratio and the angle.
     */
    public interface TransformGestureDelegate {
        void onSingleTap(PointF point);
        void onPanStart(PointF point);
        void onPanMove(PointF point, PointF moveDiff);
        void onPanEnd();
        void onFreeTransformStart(PointF point);
        void onFreeTransform(PointF center, float scale, float angleDiff);
        void onFreeTransformEnd();
    }
}
