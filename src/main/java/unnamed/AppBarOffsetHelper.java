/*
 * Hooks a CoordinatorLayout's app bars so that a callback learns when they are fully expanded or
 * fully collapsed. disableNestedScroll first turns off nested scrolling on the holder's scroll
 * view, then calls addOffsetListeners, which registers one listener on each direct AppBarLayout
 * child.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarOffsetHelper {

    /**
     * Does nothing unless rootView is a CoordinatorLayout.
     */
    public static void disableNestedScroll(View rootView, ScrollHolder scrollHolder, OffsetCallback callback) {
        try {
            if (rootView instanceof CoordinatorLayout) {
                ViewGroup coordinatorLayout = (ViewGroup) rootView;
                scrollHolder.getScrollView().setEnableNestedScroll(false);
                addOffsetListeners(coordinatorLayout, callback);
            }
        } catch (Throwable throwable) {
            // failures are ignored
        }
    }

    public static void addOffsetListeners(ViewGroup root, OffsetCallback callback) {
        // Only direct children are examined, so an AppBarLayout nested deeper gets no listener.
        for (int i = root.getChildCount() - 1; i >= 0; i--) {
            View child = root.getChildAt(i);
            if (child instanceof AppBarLayout) {
                AppBarLayout appBarLayout = (AppBarLayout) child;
                appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                        // The offset is 0 when expanded and falls to minus the scroll range when
                        // collapsed: with a range of 300, offset 0 gives (true, false) and -300
                        // gives (false, true).
                        callback.onOffsetState(i >= 0, i + appBarLayout.getTotalScrollRange() <= 0);
                    }
                });
            }
        }
    }
}
