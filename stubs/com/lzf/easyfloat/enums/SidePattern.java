// Stand-in for EasyFloat: where a floating window settles after it is dragged.
package com.lzf.easyfloat.enums;

/**
 * EasyFloat has more patterns.
 */
public enum SidePattern {
    /** Stays where it is dropped. */
    DEFAULT,
    /** Moves to the nearer of the left and right edges. */
    RESULT_HORIZONTAL
}
