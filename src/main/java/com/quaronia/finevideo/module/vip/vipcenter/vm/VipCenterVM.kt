package com.quaronia.finevideo.module.vip.vipcenter.vm

import androidx.lifecycle.ViewModel

/** View model of the VIP center: the screen reads the signed-in user from AccountSession itself. */
class VipCenterVM : ViewModel()
