// Stand-in for the Kuaishou ad SDK's AdTrackLog data model: the fields its JSON parsers read and write.
package com.kwad.sdk.core.track;

import com.kwad.sdk.core.response.model.ParseableModel;

public class AdTrackLog extends ParseableModel {
    public int adLiveComponentReady;
    public int adLiveSwitch;
    public int adTkLiveSwitch;
    public String apiSdkVersion;
    public int isPlugin;
    public int preLandingPageShowType;
    public int preLandingPageSwitch;
    public int rewardAdvanceSwitch;
    public int rewardDetailCallPositionY;
    public int rewardDetailStatusBarHeight;
    public int rewardSkipShowTime;
    public String sceneId;
    public int screenOrientation;
    public int serverCheckSwitch;
    public String templateId;
}
