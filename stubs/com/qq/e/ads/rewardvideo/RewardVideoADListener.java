// Stand-in for the GDT (Tencent) ad SDK (com.qq.e, not served): the callbacks of a reward video ad.
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public interface RewardVideoADListener {
    /**
     * Abstract in the SDK; here every callback defaults to nothing.
     */
    default void onADLoad() { }
    default void onVideoCached() { }
    default void onADShow() { }
    default void onADExpose() { }
    default void onReward(Map<String, Object> map) { }
    default void onADClick() { }
    default void onVideoComplete() { }
    default void onADClose() { }
    default void onError(AdError error) { }
}
