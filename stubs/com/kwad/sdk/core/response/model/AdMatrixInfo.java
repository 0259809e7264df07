// Stand-in for the Kuaishou ad SDK's AdMatrixInfo data model: the fields its JSON parsers read and write.
package com.kwad.sdk.core.response.model;

import java.util.List;

/**
 * Declares only public fields and nested static holder classes extending ParseableModel, with no
 * methods; several nested classes, such as FeedTKInfo, PushTKInfo and TopFloorTKInfo, have empty
 * bodies, and unset fields stay null, 0 or false.
 */
public class AdMatrixInfo extends ParseableModel {
    public AdMatrixInfo.AdDataV2 adDataV2;
    public AdMatrixInfo.Styles styles;
    public List<AdMatrixInfo.MatrixTag> tag;

    public static class ActionBarInfoNew extends ParseableModel {
        public int cardType;
        public long maxTimeOut;
    }

    public static class ActivityMiddlePageInfo extends ParseableModel {
        public boolean showHeaderBar;
    }

    public static class AdDataV2 extends ParseableModel {
        public AdMatrixInfo.ActionBarInfoNew actionBarInfo;
        public AdMatrixInfo.BaseMatrixTemplate actionBarTKInfo;
        public AdMatrixInfo.ActivityMiddlePageInfo activityMiddlePageInfo;
        public AdMatrixInfo.BaseMatrixTemplate activityTKInfo;
        public AdMatrixInfo.FeedInfo adUnionFeedLiveMediaInfo;
        public AdMatrixInfo.FeedInfo adUnionFeedLiveTemplateInfo;
        public AdMatrixInfo.AggregationCardInfo aggregationCardInfo;
        public AdMatrixInfo.BottomBannerInfo bottomBannerInfo;
        public AdMatrixInfo.BaseMatrixTemplate complianceCardInfo;
        public AdMatrixInfo.BaseMatrixTemplate confirmTKInfo;
        public AdMatrixInfo.BaseMatrixTemplate downloadConfirmCardInfo;
        public AdMatrixInfo.EndCardInfo endCardInfo;
        public AdMatrixInfo.FeedInfo feedInfo;
        public AdMatrixInfo.FeedTKInfo feedTKCardInfo;
        public AdMatrixInfo.FullScreenInfo fullScreenInfo;
        public AdMatrixInfo.BaseMatrixTemplate halfCardInfo;
        public AdMatrixInfo.InstalledActivateInfo installedActivateInfo;
        public AdMatrixInfo.InterstitialCardInfo interstitialCardInfo;
        public AdMatrixInfo.MerchantLiveReservationInfo merchantLiveReservationInfo;
        public AdMatrixInfo.BaseMatrixTemplate middleTKCardInfo;
        public AdMatrixInfo.BaseMatrixTemplate neoTKInfo;
        public AdMatrixInfo.NeoVideoInfo neoVideoInfo;
        public AdMatrixInfo.BaseMatrixTemplate playendTKInfo;
        public AdMatrixInfo.PreLandingPageTKInfo preLandingPageTKInfo;
        public AdMatrixInfo.PushTKInfo pushTKInfo;
        public AdMatrixInfo.RewardVideoInteractInfo rewardVideoInteractInfo;
        public AdMatrixInfo.RewardVideoTaskInfo rewardVideoTaskInfo;
        public AdMatrixInfo.RewardWebTaskCloseInfo rewardWebTaskCloseInfo;
        public AdMatrixInfo.BaseMatrixTemplate splashActionBarInfo;
        public AdMatrixInfo.SplashEndCardTKInfo splashEndCardTKInfo;
        public AdMatrixInfo.SplashInfo splashInfo;
        public AdMatrixInfo.SplashPlayCardTKInfo splashPlayCardTKInfo;
        public List<AdMatrixInfo.TemplateData> templateDataList;
        public AdMatrixInfo.BaseMatrixTemplate topBarTKInfo;
        public AdMatrixInfo.TopFloorTKInfo topFloorTKInfo;
        public AdMatrixInfo.BaseMatrixTemplate videoImageTKInfo;
        public AdMatrixInfo.BaseMatrixTemplate videoLiveTKInfo;
    }

    public static class AdInteractionInfo extends ParseableModel {
        public int interactiveStyle;
        public int interactivityDefaultStyle;
        public boolean isMediaDisable;
        public AdMatrixInfo.RotateInfo rotateInfo;
        public AdMatrixInfo.ShakeInfo shakeInfo;
        public AdMatrixInfo.SplashSlideInfo slideInfo;
        public AdMatrixInfo.SplashActionBarInfo splashActionBarInfo;
        public long switchDefaultTime;
        public long tkDefaultTimeout;
    }

    public static class AggregationCardInfo extends ParseableModel {
        public int changeTime;
        public long intervalTime;
        public int maxTimesPerDay;
    }

    public static class BaseMatrixTemplate extends ParseableModel {
        public int renderType;
        public String templateId;
    }

    public static class BottomBannerInfo extends ParseableModel {
        public int bannerAdType;
        public int bannerSizeType;
    }

    public static class CycleAggregateInfo extends ParseableModel {
        public String convertIconUrl;
        public String cutIconUrl;
        public String refreshIconUrl;
    }

    public static class DownloadTexts extends ParseableModel {
        public String adActionDescription;
        public String installAppLabel;
        public String openAppLabel;
    }

    public static class EndCardInfo extends ParseableModel {
        public int cardShowPlayCount;
        public int cardType;
    }

    public static class FeedInfo extends ParseableModel {
        public AdMatrixInfo.AdInteractionInfo interactionInfo;
    }

    public static class FeedTKInfo extends ParseableModel {
    }

    public static class FullScreenInfo extends ParseableModel {
        public AdMatrixInfo.AdInteractionInfo interactionInfo;
    }

    public static class InstalledActivateInfo extends ParseableModel {
        public boolean cardSwitch;
        public long showTime;
    }

    public static class InterstitialCardInfo extends ParseableModel {
        public boolean closeAfterClick;
        public AdMatrixInfo.CycleAggregateInfo cycleAggregateInfo;
        public AdMatrixInfo.AdInteractionInfo interactionInfo;
    }

    public static class MatrixTag extends ParseableModel {
        public boolean isHide;
        public int styleId;
        public String type;
    }

    public static class MatrixTemplate extends ParseableModel {
        public String templateMd5;
        public String templateUrl;
        public String templateVersion;
        public long templateVersionCode;
    }

    public static class MerchantLiveReservationInfo extends ParseableModel {
        public int bookUserCount;
        public List<String> bookUserUrlList;
        public boolean displayBookCount;
        public boolean displayWeakCard;
        public String liveStartTime;
        public AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo playEndCard;
        public String title;
        public String userHeadUrl;

        public static class LiveReservationPlayEndInfo extends ParseableModel {
            public String detailBtnTitle;
            public String reservationBtnTitle;
        }
    }

    public static class NeoVideoInfo extends ParseableModel {
        public AdMatrixInfo.AdInteractionInfo interactionInfo;
    }

    public static class PreLandingPageTKInfo extends ParseableModel {
        public int preLandingPageShowType;
    }

    public static class PushTKInfo extends ParseableModel {
    }

    public static class RewardVideoInteractInfo extends ParseableModel {
        public int dayMaxLimit;
        public int duration;
        public String errorMsg;
        public int intervalShow;
        public int rewardTime;
        public int showTime;
        public int style;
        public AdMatrixInfo.StyleInfo styleInfo;
        public String successfulMsg;
        public String templateId;
    }

    public static class RewardVideoTaskInfo extends ParseableModel {
        public int duration;
        public int showTime;
        public int taskType;
        public String templateId;
        public int thresholdTime;
    }

    public static class RewardWebTaskCloseInfo extends ParseableModel {
        public String templateId;
        public int webConfirmCardType;
    }

    public static class RotateDegreeInfo extends ParseableModel {
        public int direction;
        public int rotateDegree;
    }

    public static class RotateInfo extends ParseableModel {
        public AdMatrixInfo.DownloadTexts downloadTexts;
        public String subTitle;
        public String title;
        public AdMatrixInfo.RotateDegreeInfo x;
        public AdMatrixInfo.RotateDegreeInfo y;
        public AdMatrixInfo.RotateDegreeInfo z;
    }

    public static class ShakeInfo extends ParseableModel {
        public int acceleration;
        public boolean clickDisabled;
        public int componentIndex;
        public String subtitle;
        public String title;
    }

    public static class SplashActionBarInfo extends ParseableModel {
        public AdMatrixInfo.DownloadTexts downloadTexts;
        public String title;
    }

    public static class SplashEndCardTKInfo extends ParseableModel {
        public int endCardCountDaily;
        public boolean endCardFullScreenClick;
        public boolean endCardShowCountDown;
        public int endCardShowSecond;
    }

    public static class SplashInfo extends ParseableModel {
        public AdMatrixInfo.AdInteractionInfo interactionInfo;
    }

    public static class SplashPlayCardTKInfo extends ParseableModel {
        public int tkTimeout;
    }

    public static class SplashSlideInfo extends ParseableModel {
        public int convertDistance;
        public AdMatrixInfo.DownloadTexts downloadTexts;
        public int style;
        public String subtitle;
        public String title;
    }

    public static class StyleInfo extends ParseableModel {
        public String title;
    }

    public static class Styles extends ParseableModel {
        public List<AdMatrixInfo.MatrixTemplate> templateList;
    }

    public static class TemplateData extends ParseableModel {
        public String data;
        public long templateDelayTime;
        public long templateShowTime;
    }

    public static class TopFloorTKInfo extends ParseableModel {
    }
}
