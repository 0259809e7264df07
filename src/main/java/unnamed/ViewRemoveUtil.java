/*
 * Calls a listener when an ad view leaves its parent. With no ad view, a zero-size placeholder is
 * added to the parent and its removal fires the listener. Otherwise, the parent's hierarchy-change
 * listener watches for the ad view being removed. Exceptions thrown by the listener are swallowed.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.yao.guang.pack.view.ObservableRemoveView;

public class ViewRemoveUtil {


    public static void attachRemoveListener(
            ViewGroup removeParent,
            View adView,
            ObservableRemoveView.OnRemoveListener listener) {

        if (removeParent == null) {
            return;
        }
        if (adView == null) {
            // 没有广告view时，添加一个占位view，在它被移除时回调
            ObservableRemoveView observableRemoveView = new ObservableRemoveView(removeParent.getContext());

            // The placeholder is added at 0×0 so it takes up no space in the layout.
            removeParent.addView(observableRemoveView, 0, 0);

            observableRemoveView.setRemoveListener(() -> invokeRemoveListener(listener));
        } else {

            // A ViewGroup holds only one hierarchy-change listener, so this replaces any listener
            // already set on removeParent; it also reports only direct children.
            removeParent.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {

                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                    // The check compares by identity, so removing any other child is ignored.
                    if (listener != null && adView == child) {
                        try {
                            listener.onRemove();
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                }
            });
        }
    }

    public static void clearRemoveListener(
            ViewGroup removeParent,
            ObservableRemoveView.OnRemoveListener listener
    ) {
    }

    public static void invokeRemoveListener(ObservableRemoveView.OnRemoveListener listener) {
        if (listener != null) {
            try {
                listener.onRemove();
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
