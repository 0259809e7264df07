// Stand-in for SmartRefreshLayout 1.x: how a header or footer moves with the pulled content.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate, Scale, FixedBehind, FixedFront, MatchLayout
}
