/*
 * Draws a rectangular frame and fills it with a progress stroke clockwise from the top-left
 * corner: across the top, down the right side, back along the bottom and up the left side. Each
 * side stands for one quarter of totalProgress. The constructor chains readAttributes,
 * initBorderPaint and initPaths to build both paints and the reusable paths. onDraw stores its
 * canvas in a field that every helper reads, so those helpers only work while onDraw is running.
 */
package com.quaronia.finevideo.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.quaronia.finevideo.R;

import unnamed.DensityUtils;

public class SquareProcessView extends View {

    public int currentProgress;
    public int borderColor = Color.BLACK;
    public float borderWidth = 15;
    public int progressColor = Color.RED;
    public float cornerRadius = 10;
    public Paint borderPaint, progressPaint;

    /**
     * Used after construction only to read attributes and colour resources.
     */
    public Context context;
    /**
     * 进度的总量
     */
    public int totalProgress = 100;

    /**
     * 由4 条边平分，单个边进度
     */
    public float segmentLength = totalProgress / 4;

    public SquareProcessView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
    }

    public final void readAttributes(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SquareProcessView);
        currentProgress = a.getInteger(R.styleable.SquareProcessView_sp_current_progress, 0);
        borderColor = a.getColor(R.styleable.SquareProcessView_border_color, ContextCompat.getColor(context, R.color.transparent));
        borderWidth = a.getDimension(R.styleable.SquareProcessView_border_width, borderWidth);
        progressColor = a.getColor(R.styleable.SquareProcessView_progress_color, ContextCompat.getColor(context, R.color.colorAccent));
        cornerRadius = a.getDimension(R.styleable.SquareProcessView_corner_radius, cornerRadius);
        initBorderPaint();
    }

    public final void initBorderPaint() {
        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        initPaths();
    }

    public Path topPath;
    public Path rightPath;
    /**
     * Shared by the bottom and left segments. Each use resets the path and draws it before the
     * next use, so the segments do not mix.
     */
    public Path bottomLeftPath;

    public final void initPaths() {
        bottomLeftPath = new Path();
        topPath = new Path();
        rightPath = new Path();
        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(borderWidth);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeJoin(Paint.Join.ROUND);
        progressPaint.setPathEffect(new CornerPathEffect(DensityUtils.dp2px(8)));

    }

    /**
     * Valid only during onDraw. The helpers take the side lengths from its width and height.
     */
    public Canvas canvas;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        drawBorders();
        // 当前进度
        drawProgress(currentProgress);
    }

    /**
     * Draws all four sides in full with borderPaint. The stroke is centred on the view edges, so
     * half of its width falls outside the view.
     */
    public final void drawBorders() {
        // 顶部
        drawTopBorder();
        //右边
        drawRightBorder();
        // 底边
        drawBottomBorder();
        // 左侧
        drawLeftBorder();

    }


    public final void drawTopBorder() {
        Path topPath = new Path();
        topPath.moveTo(0, 0);
        topPath.lineTo(canvas.getWidth(), 0);
        canvas.drawPath(topPath, borderPaint);
    }

    public final void drawLeftBorder() {
        Path leftPath = new Path();
        leftPath.moveTo(0, 0);
        leftPath.lineTo(0, canvas.getHeight());
        canvas.drawPath(leftPath, borderPaint);
    }


    public final void drawBottomBorder() {
        Path bottomPath = new Path();
        bottomPath.moveTo(canvas.getWidth(), canvas.getHeight());
        bottomPath.lineTo(0, canvas.getHeight());
        canvas.drawPath(bottomPath, borderPaint);
    }

    public final void drawRightBorder() {
        Path rightPath = new Path();
        rightPath.moveTo(canvas.getWidth(), 0);
        rightPath.lineTo(canvas.getWidth(), canvas.getHeight());
        canvas.drawPath(rightPath, borderPaint);
    }


    /**
     * Not range-checked. A value above totalProgress matches no branch in drawProgress, so no
     * progress is drawn.
     */
    public void setCurrentPogress(int currentPogress) {
        this.currentProgress = currentPogress;
        invalidate();
    }

    /**
     * Does not trigger a redraw.
     */
    public void setTotalProgress(int totalProgress) {
        this.totalProgress = totalProgress;
        this.segmentLength = totalProgress / 4f;
    }

    /**
     * Fills whole sides first and puts the remainder on the current side. For example, with a
     * total of 100 and progress 60, the top gets 25, the right 25 and the bottom 10.
     */
    public final void drawProgress(int progress) {
        float topPogress, leftPogress, rightPogress, bBottomPogress;
        topPogress = leftPogress = rightPogress = bBottomPogress = 0f;

        if (progress <= segmentLength) {//第一段
            topPogress = progress;
        } else if (progress <= segmentLength * 2) {//第二段
            topPogress = segmentLength;
            rightPogress = progress - segmentLength;
        } else if (progress <= segmentLength * 3) {//第三段
            topPogress = segmentLength;
            rightPogress = segmentLength;
            bBottomPogress = progress - segmentLength * 2;
        } else if (progress <= totalProgress) {//第四段
            topPogress = segmentLength;
            rightPogress = segmentLength;
            bBottomPogress = segmentLength;
            leftPogress = progress - segmentLength * 3;
        }
        drawTopProgress(topPogress);
        drawRightProgress(rightPogress);
        drawBottomProgress(bBottomPogress);
        drawLeftProgress(leftPogress);

    }

    public final void drawLeftProgress(float progress) {
        bottomLeftPath.reset();
        // 起点由下至上
        bottomLeftPath.moveTo(0, canvas.getHeight());
        // Example with height 200 and a segment of 25: progress 10 gives 8 * 15 = 120, so the line
        // rises 80 px, which is 10/25 of the side. Progress 0 ends at the starting point.
        bottomLeftPath.lineTo(0, canvas.getHeight() / segmentLength * Math.abs(progress - segmentLength));
        canvas.drawPath(bottomLeftPath, progressPaint);
    }

    public final void drawBottomProgress(float progress) {
        bottomLeftPath.reset();
        // 起点由右至左
        bottomLeftPath.moveTo(canvas.getWidth(), canvas.getHeight());
        // Mirrors the left side along the bottom edge. The line ends width / segmentLength *
        // |progress - segmentLength| px from x = 0, so a full segment reaches the left edge.
        bottomLeftPath.lineTo(canvas.getWidth() / segmentLength * Math.abs(progress - segmentLength), canvas.getHeight());
        canvas.drawPath(bottomLeftPath, progressPaint);
    }

    public final void drawTopProgress(float progress) {
        topPath.reset();
        // 起点由左至右
        topPath.moveTo(0, 0);
        // The line reaches progress / segmentLength of the width. For example, 10 of 25 reaches
        // 40% of the width.
        topPath.lineTo(canvas.getWidth() / segmentLength * progress, 0);
        canvas.drawPath(topPath, progressPaint);
    }

    public final void drawRightProgress(float progress) {
        rightPath.reset();
        rightPath.moveTo(canvas.getWidth(), 0);
        rightPath.lineTo(canvas.getWidth(), canvas.getHeight() / segmentLength * progress);
        canvas.drawPath(rightPath, progressPaint);
    }
}
