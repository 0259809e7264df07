// Stand-in for ConvenientBanner: a horizontally paged banner (a RecyclerView that snaps to pages), looping and
// turning pages by itself when asked.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {
    /** Pages either side of the first one when looping. */
    private static final int LOOP_SPAN = 1000;

    private final RecyclerView pager;
    private final LinearLayoutManager layoutManager;
    private final List<T> data = new ArrayList<>();
    private CBViewHolderCreator<T> creator;
    private OnItemClickListener onItemClickListener;
    private OnPageChangeListener onPageChangeListener;
    private boolean canLoop = true;
    private boolean turning;
    private long turningTime = 5000;
    private int lastPage = -1;

    /**
     * Turning goes on while the user drags; nothing here pauses it on a press, whereas the library
     * stops turning on touch and resumes on release.
     */
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (!turning || pager.getAdapter() == null || pager.getAdapter().getItemCount() < 2) return;
            int next = layoutManager.findFirstVisibleItemPosition() + 1;
            if (next >= pager.getAdapter().getItemCount()) next = 0;
            pager.smoothScrollToPosition(next);
            postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(pager);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (onPageChangeListener != null) onPageChangeListener.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) notifyPage();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (onPageChangeListener != null) onPageChangeListener.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void notifyPage() {
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (position < 0 || data.isEmpty()) return;
        int page = position % data.size();
        if (page != lastPage) {
            lastPage = page;
            if (onPageChangeListener != null) onPageChangeListener.onPageSelected(page);
        }
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator<T> holderCreator, List<T> datas) {
        creator = holderCreator;
        data.clear();
        data.addAll(datas);
        lastPage = -1;
        pager.setAdapter(new PageAdapter());
        scrollToFirstPage();
        return this;
    }

    private void scrollToFirstPage() {
        layoutManager.scrollToPosition(canLoop && data.size() > 1 ? LOOP_SPAN * data.size() : 0);
        pager.post(this::notifyPage);
    }

    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        if (this.canLoop == canLoop) return this;
        this.canLoop = canLoop;
        if (pager.getAdapter() != null) {
            pager.getAdapter().notifyDataSetChanged();
            scrollToFirstPage();
        }
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public ConvenientBanner<T> setOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListener = listener;
        return this;
    }

    public ConvenientBanner<T> startTurning() {
        return startTurning(turningTime);
    }

    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        stopTurning();
        turning = true;
        turningTime = autoTurningTime;
        postDelayed(turnPage, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnPage);
    }

    private class PageAdapter extends RecyclerView.Adapter<Holder<T>> {
        @NonNull
        @Override
        public Holder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return creator.createHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder<T> holder, int position) {
            int page = position % data.size();
            holder.updateUI(data.get(page));
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onItemClick(page);
            });
        }

        @Override
        public int getItemCount() {
            if (data.isEmpty()) return 0;
            return canLoop && data.size() > 1 ? data.size() * LOOP_SPAN * 2 : data.size();
        }
    }
}
