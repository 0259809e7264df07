/*
 * Detaches ad views. clean removes a view from its parent ViewGroup; cleanup first empties a
 * container of its children and then detaches the container.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * 把广告视图从页面上移除。
 */
public class AdViewCleaner {
    /** 把视图从它的父容器中移除。 */
    public static void clean(View view) {
        // Null views, and views without a ViewGroup parent, are left untouched.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** 清空容器，并把容器本身移除。 */
    public static void cleanup(View container) {
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).removeAllViews();
        }
        clean(container);
    }
}
