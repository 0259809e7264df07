// Stand-in for XPopup 2.x: the ways a popup can slide in.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    /**
     * XPopup has more animations.
     */
    TranslateFromLeft, TranslateFromTop, TranslateFromRight, TranslateFromBottom
}
