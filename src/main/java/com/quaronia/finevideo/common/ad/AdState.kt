package com.quaronia.finevideo.common.ad

/** The stages of one ad a screen loads and shows, in the order they come. */
enum class AdState {
    INITIALIZED,
    PREPARING,
    LOADING,
    LOADED,
    LOAD_FAILED,
    SHOWED,
    SHOW_FAILED,
    VIDEO_FINISHED,
    CLOSED,
    DESTROYED
}
