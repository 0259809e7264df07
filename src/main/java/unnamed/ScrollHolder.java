package unnamed;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** A page that holds a refresh layout whose nested scrolling the app bar helper turns off. */
public interface ScrollHolder {
    RefreshLayout getScrollView();
}
