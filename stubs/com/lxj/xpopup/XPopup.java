// Stand-in for XPopup 2.x: the builder that configures a custom popup view.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {
    public static class Builder {
        private View atView;
        private boolean hasShadowBg = true;

        /**
         * The context is ignored here, unlike XPopup's Builder, which keeps it.
         */
        public Builder(Context context) {
        }

        public Builder atView(View view) {
            atView = view;
            return this;
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            this.hasShadowBg = hasShadowBg;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.setAtView(atView);
            popupView.setHasShadowBg(hasShadowBg);
            return popupView;
        }
    }
}
