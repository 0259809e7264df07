/*
 * Every callback has an empty default and both getters return null, so an implementer overrides
 * only what its screen supports, and callers must cope with a null activity or dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

/**
 * 界面的基础回调（MVP 的 View）：提示、加载框、错误与重试。默认什么也不做，界面按需覆盖。
 */
public interface BaseListener {
    default Activity attachedActivity() {
        return null;
    }

    default Dialog getLoadingDialog() {
        return null;
    }

    default void showToast(String message) {
    }

    default void showTip(String text) {
    }

    default void showToastRes(int messageResId) {
    }

    /**
     * The snake_case loading methods are separate from showLoading and hideLoading, and the
     * defaults do not link the two pairs.
     */
    default void show_loading(String text) {
    }

    default void hide_loading() {
    }

    default void dismiss_loading() {
    }

    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void showError(String message) {
    }

    default void onDataLoaded() {
    }

    default void onError(String errorMsg) {
    }

    default void onRetry() {
    }
}
