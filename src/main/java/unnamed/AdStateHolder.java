package unnamed;

import com.quaronia.finevideo.common.ad.AdState;

/**
 * Where a screen's rewarded ad stands: its last state, whether the reward was reached (the video
 * finished) and whether the user skipped the video. A new load starts both afresh.
 */
public class AdStateHolder {
    private AdState state = AdState.INITIALIZED;
    private boolean rewardGranted;
    private boolean skipped;

    public AdState getState() {
        return state;
    }

    public void setState(AdState state) {
        this.state = state;
        if (state == AdState.LOADING) {
            rewardGranted = false;
            skipped = false;
        } else if (state == AdState.VIDEO_FINISHED) {
            rewardGranted = true;
        }
    }

    public boolean getRewardGranted() {
        return rewardGranted;
    }

    public boolean isSkipped() {
        return skipped;
    }

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    public boolean isShowing() {
        return state == AdState.SHOWED;
    }
}
