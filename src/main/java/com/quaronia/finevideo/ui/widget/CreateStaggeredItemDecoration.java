/*
 * Spaces the items of a two-column staggered grid. Each item that does not span the full row gets
 * an outer margin on its own side and half of the column gap on the inner side. Each such item
 * also gets a bottom gap of space plus bottomSpace.
 */
package com.quaronia.finevideo.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 两列瀑布流布局的条目间距
 */
public class CreateStaggeredItemDecoration extends RecyclerView.ItemDecoration {

    public int space, rightSpace, leftSpace;

    public int bottomSpace;

    public CreateStaggeredItemDecoration(int space, int left, int right) {
        this.space = space;
        leftSpace = left;
        rightSpace = right;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        // Full-span items keep the offsets from super, so they get no extra spacing.
        if (!lp.isFullSpan()) {
            // The parity of the span index picks the column. The two neighbours each add space /
            // 2, so for example space = 20 gives a gap of 10 + 10 = 20 px between the columns.
            if (lp.getSpanIndex() % 2 == 0) {
                //索引为偶数的列（左）
                outRect.left = leftSpace;
                outRect.right = space / 2;
            } else {
                //索引为奇数的列（右）
                outRect.left = space / 2;
                outRect.right = rightSpace;
            }
            outRect.bottom = space + bottomSpace;

        }
    }

    public void setBottomSpace(int bottomSpace) {
        this.bottomSpace = bottomSpace;
    }
}
