/*
 * Holds a private factory that builds a new VipSubscribeEvaluationAdapter on every call.
 */
package com.quaronia.finevideo.ui.activity

import com.quaronia.finevideo.module.vip.evaluation.VipSubscribeEvaluationAdapter

private val EvaluationAdapterProvider: () -> VipSubscribeEvaluationAdapter = {
    VipSubscribeEvaluationAdapter()
}
