// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served): the ad manager handing out ad requesters.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);

    /** The token for a server-side bid, or null when the network gives none. */
    String getBiddingToken(AdSlot slot, boolean isExpress, int adType);

    String getBiddingToken(String codeId, boolean isExpress, int adType);
}
