/*
 * Gives each RecyclerView item a gap of space on the left and right, and a gap of space +
 * bottomSpace below. The top is left as the superclass sets it.
 */
package com.quaronia.finevideo.ui.widget;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    public int space;
    public int bottomSpace;
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        super.getItemOffsets(outRect, itemPosition, parent);
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space + bottomSpace;
    }

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    /**
     * The new value is applied the next time item offsets are computed.
     */
    public void setBottomSpace(int bottomSpace) {
        this.bottomSpace = bottomSpace;
    }
}
