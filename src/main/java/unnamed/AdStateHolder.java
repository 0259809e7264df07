/*
 * Tracks one ad's lifecycle on a page. setState clears both flags when the state returns to
 * INITIALIZED and sets completed on VIDEO_FINISHED. Callers set skipped directly, and completed
 * stays true until the next INITIALIZED.
 */
package unnamed;

import com.quaronia.finevideo.common.ad.AdState;

/**
 * 页面上一次广告的状态：当前阶段、视频是否被跳过、是否看完（看完即得到奖励）。
 */
public class AdStateHolder {
    private AdState state = AdState.INITIALIZED;
    /** 用户跳过了视频。 */
    public boolean skipped;
    private boolean completed;

    public AdState getState() {
        return state;
    }

    /** 进入新阶段；回到 INITIALIZED 时重新开始一次广告。 */
    public void setState(AdState state) {
        // No other stage clears completed: after VIDEO_FINISHED, moving to any stage other than
        // INITIALIZED still reports completed.
        this.state = state;
        if (state == AdState.INITIALIZED) {
            skipped = false;
            completed = false;
        } else if (state == AdState.VIDEO_FINISHED) {
            completed = true;
        }
    }

    public boolean isSkipped() {
        return skipped;
    }

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    /**
     * Same flag as isSkipped and setSkipped, under another name.
     */
    public boolean getSkippedVideo() {
        return skipped;
    }

    public void setSkippedVideo(boolean skipped) {
        this.skipped = skipped;
    }

    /** 视频已看完。 */
    public boolean isCompleted() {
        return completed;
    }

    public boolean getRewardGranted() {
        return completed;
    }

    public boolean isAdEnabled() {
        return completed;
    }

    public boolean isAdConsumed() {
        return skipped;
    }

    /** 广告正在屏幕上。 */
    public boolean isShowing() {
        return state == AdState.SHOWED || state == AdState.VIDEO_FINISHED;
    }
}
