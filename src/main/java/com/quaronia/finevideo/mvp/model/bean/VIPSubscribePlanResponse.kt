package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep

/**
 * 会员档位列表
 */
@Keep
class VIPSubscribePlanResponse : ArrayList<VIPSubscribePlanItem>()
