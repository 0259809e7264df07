// Stand-in for XPopup 2.x: a popup view laid over the activity's content, built from its implementation layout the
// first time it shows.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    protected View popupImplView;
    protected View atView;
    protected boolean hasShadowBg = true;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    /** The popup's own view; the default inflates the implementation layout. */
    protected View createPopupImplView() {
        return LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
    }

    /** Called once, after the implementation layout is inflated. */
    protected void onCreate() {
    }

    public void setAtView(View atView) {
        this.atView = atView;
    }

    public void setHasShadowBg(boolean hasShadowBg) {
        this.hasShadowBg = hasShadowBg;
    }

    protected ViewGroup findHost() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return ((Activity) context).findViewById(android.R.id.content);
    }

    /** Places the popup in its host; the default fills it. */
    protected LayoutParams popupLayoutParams(ViewGroup host) {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Shows at once here, with no animation; XPopup's show() plays the popup's show animation.
     */
    public BasePopupView show() {
        if (getParent() != null) return this;
        if (!created) {
            popupImplView = createPopupImplView();
            addView(popupImplView);
            popupImplView.setClickable(true);
            setOnClickListener(v -> dismiss());
        }
        setBackgroundColor(hasShadowBg ? 0x7F000000 : 0);
        ViewGroup host = findHost();
        host.addView(this, popupLayoutParams(host));
        if (!created) {
            created = true;
            onCreate();
        }
        return this;
    }

    public boolean isShow() {
        return getParent() != null;
    }

    /**
     * Removes the view at once here; XPopup's dismiss() first plays the dismiss animation.
     */
    public void dismiss() {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }
}
