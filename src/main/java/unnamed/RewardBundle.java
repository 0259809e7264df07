package unnamed;

import android.os.Bundle;

/**
 * 穿山甲激励视频发奖回调带的奖励信息。
 */
public class RewardBundle {
    private final Bundle extra;

    public RewardBundle(Bundle extra) {
        this.extra = extra != null ? extra : new Bundle();
    }

    public String getRewardName() {
        return extra.getString("rewardName");
    }

    public int getRewardAmount() {
        return extra.getInt("rewardAmount");
    }

    public float getRewardPropose() {
        return extra.getFloat("rewardPropose");
    }

    public int getErrorCode() {
        return extra.getInt("errorCode");
    }

    public String getErrorMsg() {
        return extra.getString("errorMsg");
    }
}
