// Stand-in for ConvenientBanner: makes the holder of a banner page from the page layout.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator<T> {
    Holder<T> createHolder(View itemView);

    int getLayoutId();
}
