/*
 * Acts as a function object that builds a new plan list adapter on each invoke.
 */
package com.quaronia.finevideo.module.user.vip.ui

internal object PlanAdapterFactory : () -> DialogVipSubscribePlanListAdapter {
    override fun invoke(): DialogVipSubscribePlanListAdapter {
        return DialogVipSubscribePlanListAdapter()
    }
}
