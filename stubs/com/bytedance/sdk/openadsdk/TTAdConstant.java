// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served): its constants.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public enum RitScenes {
        /**
         * Only one scene exists in this stub; the SDK's enum lists many.
         */
        GAME_GIFT_BONUS
    }
}
