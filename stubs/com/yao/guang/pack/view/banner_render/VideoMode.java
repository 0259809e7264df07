// Stand-in for the ad-aggregation SDK (com.yao.guang, not served): marks an int as a banner video mode.
package com.yao.guang.pack.view.banner_render;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface VideoMode {
}
