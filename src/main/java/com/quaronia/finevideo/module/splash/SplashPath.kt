package com.quaronia.finevideo.module.splash

/** The screen that the splash leads to. */
enum class SplashPath {
    TO_MAIN,
    TO_NEW_USER_GUIDE,
    TO_VIP_ACTIVITY
}
