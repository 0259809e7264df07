// Stand-in for EasyFloat: the settings of one floating window.
package com.lzf.easyfloat.data;

import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatAnimator;

/**
 * Two settings only; EasyFloat's config holds many more.
 */
public class FloatConfig {
    private OnFloatAnimator floatAnimator;
    private SidePattern sidePattern = SidePattern.DEFAULT;

    public OnFloatAnimator getFloatAnimator() {
        return floatAnimator;
    }

    public void setFloatAnimator(OnFloatAnimator floatAnimator) {
        this.floatAnimator = floatAnimator;
    }

    public SidePattern getSidePattern() {
        return sidePattern;
    }

    public void setSidePattern(SidePattern sidePattern) {
        this.sidePattern = sidePattern;
    }
}
