/*
 * Lays out items of a StaggeredGridLayoutManager in two spans. Items in an even span get leftSpace
 * on the outside and space / 2 on the inside; items in an odd span get the mirror, with rightSpace
 * on the outside. Adjacent columns therefore end up space apart, and every item gets space +
 * bottomSpace below it.
 */
package com.quaronia.finevideo.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class StaggeredItemDecoration extends RecyclerView.ItemDecoration {

    public int space;
    public int leftSpace;
    public int rightSpace;
    public int bottomSpace;

    public StaggeredItemDecoration(int space, int leftSpace, int rightSpace) {
        this.space = space;
        this.leftSpace = leftSpace;
        this.rightSpace = rightSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // This cast requires StaggeredGridLayoutManager layout params. Any other layout manager's
        // params throw a ClassCastException.
        int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        // Example with space 20 and side spaces of 16: even-span items get 16 on the left and 10
        // on the right, and odd-span items get 10 on the left and 16 on the right.
        if (spanIndex % 2 == 0) { // 偶数索引，表示为 left（此处不研究 rtl）
            outRect.left = leftSpace;
            outRect.right = space / 2;
        } else {
            outRect.left = space / 2;
            outRect.right = rightSpace;
        }
        outRect.bottom = space + bottomSpace;
    }

    /**
     * 判断 spanIndex 是否为偶数
     *
     * @param spanIndex 布局索引
     * @return true 说明是偶数
     */
    public final boolean isEven(int spanIndex) {
        return (spanIndex & 1) != 1;
    }

    public void setBottomSpace(int bottomSpace) {
        this.bottomSpace = bottomSpace;
    }
}
