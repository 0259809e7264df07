/*
 * Pull-to-refresh header for a SmartRefresh layout, made of a loading icon with a frame animation
 * and a status line. onStateChanged sets the text and the icon visibility for the pull, release
 * and refreshing states. onStartAnimator starts the animation when refreshing begins, and onFinish
 * stops it and hides the icon. The remaining RefreshHeader callbacks have empty bodies, so the
 * header does not react to drag distance or colors.
 */
package com.quaronia.finevideo.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quaronia.finevideo.R;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshKernel;

public class VideoListHeader extends LinearLayout implements RefreshHeader {

    public ImageView loadingIcon;
    public TextView statusText;
    public AnimationDrawable loadingAnimation;

    public VideoListHeader(Context context) {
        this(context, null);
    }

    public VideoListHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflated without a parent; addView then makes it fill the header.
        View headerView = LayoutInflater.from(context).inflate(R.layout.layout_video_list_header, null);
        loadingIcon = headerView.findViewById(R.id.iv_header_loading);
        statusText = headerView.findViewById(R.id.tv_header_loading);
        // The icon's drawable in the layout must be an AnimationDrawable, or construction fails
        // with a ClassCastException.
        loadingAnimation = (AnimationDrawable) loadingIcon.getDrawable();
        addView(headerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // The header slides along with the content instead of staying fixed behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
        loadingIcon.setVisibility(VISIBLE);
        loadingAnimation.start();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        loadingIcon.setVisibility(GONE);
        loadingAnimation.stop();
        // The refresh layout waits 500 ms after finishing before it closes the header.
        return 500;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Any other state leaves the icon and the text as the last handled state set them.
        switch (newState) {
            case PullDownToRefresh:
                loadingIcon.setVisibility(GONE);
                statusText.setText(R.string.text_refresh_pull);
                break;
            case Refreshing:
                // The icon is shown here as well as in onStartAnimator, but only onStartAnimator
                // starts the animation.
                loadingIcon.setVisibility(VISIBLE);
                statusText.setText(R.string.text_refreshing);
                break;
            case ReleaseToRefresh:
                loadingIcon.setVisibility(GONE);
                statusText.setText(R.string.text_refresh_release);
                break;
        }
    }

}
