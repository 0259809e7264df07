// Stand-in for XPopup 2.x: a popup shown right below its anchor view, shading only the part of the screen under it.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.ViewGroup;

import com.lxj.xpopup.core.BasePopupView;

public abstract class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected LayoutParams popupLayoutParams(ViewGroup host) {
        LayoutParams params = super.popupLayoutParams(host);
        if (atView != null) {
            int[] anchor = new int[2];
            int[] origin = new int[2];
            atView.getLocationInWindow(anchor);
            host.getLocationInWindow(origin);
            // Always below the anchor here; XPopup's version opens upward when more room lies
            // above.
            params.topMargin = anchor[1] - origin[1] + atView.getHeight();
        }
        return params;
    }
}
