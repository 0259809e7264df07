// Stand-in for BasePopup 3.x: a popup that shows its content view centred over a dimmed activity, with show and
// dismiss animations, and outside-tap / back-press dismissal that can be turned off.
package razerdp.basepopup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class BasePopupWindow {
    public enum Priority { HIGH, NORMAL, LOW }

    private final Activity context;
    private View contentView;
    private Dialog dialog;
    private int backgroundColor = 0x8F000000;
    private boolean outSideDismiss = true;
    private boolean backPressEnable = true;
    private boolean popupFadeEnable = true;
    private boolean overlayStatusbar = true;
    private boolean overlayNavigationBar;
    private Priority priority = Priority.NORMAL;
    private boolean dismissing;

    public BasePopupWindow(Context context) {
        this.context = findActivity(context);
    }

    public BasePopupWindow(Fragment fragment) {
        this(fragment.requireActivity());
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    public Activity getContext() {
        return context;
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    public void setContentView(View view) {
        contentView = view;
        onViewCreated(view);
    }

    public View getContentView() {
        return contentView;
    }

    public <T extends View> T findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    /** Called once the content view is set. */
    public void onViewCreated(View contentView) {
    }

    /** @return false to keep the popup from showing. */
    public boolean onBeforeShow() {
        return true;
    }

    /** @return false to keep the popup from dismissing. */
    public boolean onBeforeDismiss() {
        return true;
    }

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    public BasePopupWindow setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public BasePopupWindow setOutSideDismiss(boolean dismiss) {
        outSideDismiss = dismiss;
        return this;
    }

    public BasePopupWindow setBackPressEnable(boolean enable) {
        backPressEnable = enable;
        return this;
    }

    public BasePopupWindow setPopupFadeEnable(boolean enable) {
        popupFadeEnable = enable;
        return this;
    }

    public BasePopupWindow setOverlayStatusbar(boolean overlay) {
        overlayStatusbar = overlay;
        return this;
    }

    public BasePopupWindow setOverlayNavigationBar(boolean overlay) {
        overlayNavigationBar = overlay;
        return this;
    }

    /**
     * This stub only stores the priority and reads it nowhere, so it has no effect; BasePopup uses
     * it to order popups that are shown at the same time.
     */
    public BasePopupWindow setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void showPopupWindow() {
        if (isShowing() || contentView == null || context.isFinishing()) return;
        if (!onBeforeShow()) return;
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(backgroundColor);
        root.setFitsSystemWindows(!overlayStatusbar);
        root.setOnClickListener(v -> {
            if (outSideDismiss) dismiss();
        });
        ViewParent parent = contentView.getParent();
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(contentView);
        ViewGroup.LayoutParams given = contentView.getLayoutParams();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                given != null ? given.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                given != null ? given.height : ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        if (given instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) given;
            params.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
        }
        contentView.setClickable(true);
        root.addView(contentView, params);

        // This stub shows the popup in a full-screen translucent Dialog, while BasePopup hosts it
        // in a PopupWindow, so focus, window type and stacking can differ from the real library.
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(root);
        dialog.setCancelable(false);
        dialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (event.getAction() == KeyEvent.ACTION_UP && backPressEnable) dismiss();
            return true;
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // With fade enabled, this stub fades the whole window, dim included, using the
            // platform's toast window animation; any other show or dismiss effect comes only from
            // the content animations.
            window.setWindowAnimations(popupFadeEnable ? android.R.style.Animation_Toast : 0);
            if (overlayNavigationBar) window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        dialog.show();
        Animation animation = onCreateShowAnimation();
        if (animation != null) contentView.startAnimation(animation);
    }

    public void dismiss() {
        if (!isShowing() || dismissing) return;
        if (!onBeforeDismiss()) return;
        Animation animation = onCreateDismissAnimation();
        if (animation != null && animation.getDuration() > 0) {
            dismissing = true;
            contentView.startAnimation(animation);
            contentView.postDelayed(this::dismissNow, animation.getDuration());
        } else {
            dismissNow();
        }
    }

    private void dismissNow() {
        dismissing = false;
        if (dialog == null) return;
        contentView.clearAnimation();
        if (!context.isDestroyed()) dialog.dismiss();
        dialog = null;
    }
}
