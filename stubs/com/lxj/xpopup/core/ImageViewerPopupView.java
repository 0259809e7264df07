// Stand-in for XPopup 2.x: a popup that shows one image over the screen in a zoomable PhotoView.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.photoview.PhotoView;

public class ImageViewerPopupView extends BasePopupView {
    protected PhotoView photoView;

    public ImageViewerPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return 0;
    }

    @Override
    protected View createPopupImplView() {
        // A single PhotoView here; XPopup's viewer pages through several images.
        photoView = new PhotoView(getContext());
        return photoView;
    }
}
