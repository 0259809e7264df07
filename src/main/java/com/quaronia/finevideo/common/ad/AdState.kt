/*
 * Plain constants with no data, listed from set-up to teardown.
 */
package com.quaronia.finevideo.common.ad

/**
 * 一次激励/插屏广告在页面里的阶段。
 */
enum class AdState {
    INITIALIZED,
    LOADING,
    PREPARING,
    LOADED,
    LOAD_FAILED,
    SHOWED,
    SHOW_FAILED,
    VIDEO_FINISHED,
    CLOSED,
    DESTROYED
}
