/*
 * Footer for a SmartRefresh list that shows a single status line with either a no-more-data
 * message or a loading message. The constructor inflates the footer layout and starts with the
 * no-more-data text, and setNoMoreData swaps between the two messages.
 */
package com.quaronia.finevideo.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quaronia.finevideo.R;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class VideoListFooter extends InternalAbstract implements RefreshFooter {

    public TextView footerText;

    public VideoListFooter(Context context) {
        this(context, null);
    }


    public VideoListFooter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoListFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without a parent, so the addView call below supplies its width and height.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_video_list_footer, null);
        footerText = view.findViewById(R.id.tv_video_list_footer);
        footerText.setText(R.string.text_nomore_data);
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // The refresh layout waits this many milliseconds after loading finishes before it closes
        // the footer.
        return 300;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        if (noMoreData) {
            footerText.setText(R.string.text_nomore_data);
        }else {
            footerText.setText(R.string.text_footer_loading);
        }
        return false;
    }

}
