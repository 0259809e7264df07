/*
 * Maps an AdMatrixInfo.AdDataV2 to and from JSON. The data is a list of template entries plus a
 * fixed set of nested card, bar and page models, each under its own key returned by StringDecoder.
 * Parsing creates a fresh instance for every nested field and passes it its JSON sub-object, so
 * each nested model parses itself. Serialising reverses this through JsonUtils2. The JsonParser2
 * overrides cast the generic model and delegate to these typed helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdMatrixJsonParser implements JsonParser2 {

    /**
     * A null object returns before any field is touched, so the model keeps its earlier values.
     * Otherwise every field below is replaced, including those whose key is absent.
     */
    private static void parseJson20(AdMatrixInfo.AdDataV2 adDataV2, JSONObject json) {
        if (json == null) {
            return;
        }
        // A new list on each call means a repeated parse replaces the template entries rather than
        // appending to them.
        adDataV2.templateDataList = new ArrayList();
        // optJSONArray returns null when the key is missing or is not an array. The list then
        // stays empty rather than null.
        JSONArray templateArray = json.optJSONArray(StringDecoder.decode("", ""));
        if (templateArray != null) {
            for (int i = 0; i < templateArray.length(); i++) {
                AdMatrixInfo.TemplateData adTemplate = new AdMatrixInfo.TemplateData();
                // optJSONObject yields null for an element that is not an object, yet a
                // TemplateData is still created and added for it. The list therefore has as many
                // entries as the array and keeps its order. Example: an array of three entries
                // whose second is a number gives three TemplateData objects, the second parsed
                // from null.
                adTemplate.parseJson(templateArray.optJSONObject(i));
                ((List) adDataV2.templateDataList).add(adTemplate);
            }
        }
        // Each nested model is constructed before its sub-object is looked up, so the field is
        // non-null after any parse of a non-null object. When the key is missing, the sub-model
        // receives null from optJSONObject.
        adDataV2.bottomBannerInfo = new AdMatrixInfo.BottomBannerInfo();
        adDataV2.bottomBannerInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adDataV2.actionBarInfo = new AdMatrixInfo.ActionBarInfoNew();
        adDataV2.actionBarInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adDataV2.aggregationCardInfo = new AdMatrixInfo.AggregationCardInfo();
        adDataV2.aggregationCardInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        // halfCardInfo and several later fields use the plain BaseMatrixTemplate class rather than
        // a dedicated one. Whatever class is constructed on such a line must be assignable to that
        // field's declared type in AdDataV2.
        adDataV2.halfCardInfo = new AdMatrixInfo.BaseMatrixTemplate();
        adDataV2.halfCardInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adDataV2.endCardInfo = new AdMatrixInfo.EndCardInfo();
        adDataV2.endCardInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adDataV2.interstitialCardInfo = new AdMatrixInfo.InterstitialCardInfo();
        adDataV2.interstitialCardInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adDataV2.feedInfo = new AdMatrixInfo.FeedInfo();
        adDataV2.feedInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adDataV2.feedTKCardInfo = new AdMatrixInfo.FeedTKInfo();
        adDataV2.feedTKCardInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        // These two fields reuse FeedInfo, the same class as feedInfo, so they follow its parsing
        // rules but read from the key given on their own lines.
        adDataV2.adUnionFeedLiveMediaInfo = new AdMatrixInfo.FeedInfo();
        adDataV2.adUnionFeedLiveMediaInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adDataV2.adUnionFeedLiveTemplateInfo = new AdMatrixInfo.FeedInfo();
        adDataV2.adUnionFeedLiveTemplateInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adDataV2.complianceCardInfo = new AdMatrixInfo.BaseMatrixTemplate();
        adDataV2.complianceCardInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adDataV2.downloadConfirmCardInfo = new AdMatrixInfo.BaseMatrixTemplate();
        adDataV2.downloadConfirmCardInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adDataV2.splashInfo = new AdMatrixInfo.SplashInfo();
        adDataV2.splashInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adDataV2.neoVideoInfo = new AdMatrixInfo.NeoVideoInfo();
        adDataV2.neoVideoInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adDataV2.fullScreenInfo = new AdMatrixInfo.FullScreenInfo();
        adDataV2.fullScreenInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adDataV2.middleTKCardInfo = new AdMatrixInfo.BaseMatrixTemplate();
        adDataV2.middleTKCardInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adDataV2.actionBarTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
        adDataV2.actionBarTKInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adDataV2.topBarTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
        adDataV2.topBarTKInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        // The splash, top-floor and activity entries here get their own AdMatrixInfo classes. The
        // nested parse therefore depends on which class is constructed, not only on the JSON
        // sub-object.
        adDataV2.splashPlayCardTKInfo = new AdMatrixInfo.SplashPlayCardTKInfo();
        adDataV2.splashPlayCardTKInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adDataV2.splashEndCardTKInfo = new AdMatrixInfo.SplashEndCardTKInfo();
        adDataV2.splashEndCardTKInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adDataV2.topFloorTKInfo = new AdMatrixInfo.TopFloorTKInfo();
        adDataV2.topFloorTKInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adDataV2.activityMiddlePageInfo = new AdMatrixInfo.ActivityMiddlePageInfo();
        adDataV2.activityMiddlePageInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adDataV2.confirmTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
        adDataV2.confirmTKInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adDataV2.playendTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
        adDataV2.playendTKInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adDataV2.activityTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
        adDataV2.activityTKInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adDataV2.neoTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
        adDataV2.neoTKInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        // The reward, reservation, push, pre-landing and install entries likewise have dedicated
        // classes, interleaved with plain BaseMatrixTemplate fields.
        adDataV2.rewardVideoInteractInfo = new AdMatrixInfo.RewardVideoInteractInfo();
        adDataV2.rewardVideoInteractInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adDataV2.rewardVideoTaskInfo = new AdMatrixInfo.RewardVideoTaskInfo();
        adDataV2.rewardVideoTaskInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adDataV2.rewardWebTaskCloseInfo = new AdMatrixInfo.RewardWebTaskCloseInfo();
        adDataV2.rewardWebTaskCloseInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adDataV2.merchantLiveReservationInfo = new AdMatrixInfo.MerchantLiveReservationInfo();
        adDataV2.merchantLiveReservationInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adDataV2.pushTKInfo = new AdMatrixInfo.PushTKInfo();
        adDataV2.pushTKInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adDataV2.splashActionBarInfo = new AdMatrixInfo.BaseMatrixTemplate();
        adDataV2.splashActionBarInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adDataV2.videoLiveTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
        adDataV2.videoLiveTKInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adDataV2.preLandingPageTKInfo = new AdMatrixInfo.PreLandingPageTKInfo();
        adDataV2.preLandingPageTKInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adDataV2.installedActivateInfo = new AdMatrixInfo.InstalledActivateInfo();
        adDataV2.installedActivateInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adDataV2.videoImageTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
        // Adding a nested field means adding both a construct-and-parse pair here and a matching
        // putModel line in toJson. Without both, the field is not carried through a round trip.
        adDataV2.videoImageTKInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
    }

    /**
     * Output goes into the caller's object when one is given, so its other entries survive;
     * otherwise a new object is created and returned.
     */
    private static JSONObject toJson(AdMatrixInfo.AdDataV2 adDataV2, JSONObject json) {
        JSONObject result = json;
        if (result == null) {
            result = new JSONObject();
        }
        // templateDataList is written whole with putValue, while every other field goes through
        // putModel.
        JsonUtils2.putValue(result, StringDecoder.decode("", ""), adDataV2.templateDataList);
        // Every nested model is written with no zero or empty check, unlike the scalar parsers
        // alongside. What a null model produces is left to JsonUtils2.putModel.
        JsonUtils2.putModel(result, StringDecoder.decode("", ""), adDataV2.bottomBannerInfo);
        JsonUtils2.putModel(result, StringDecoder.decode("", ""), adDataV2.actionBarInfo);
        JsonUtils2.putModel(result, StringDecoder.decode("", ""), adDataV2.aggregationCardInfo);
        JsonUtils2.putModel(result, StringDecoder.decode("", ""), adDataV2.halfCardInfo);
        JsonUtils2.putModel(result, StringDecoder.decode("", ""), adDataV2.endCardInfo);
        JsonUtils2.putModel(result, StringDecoder.decode("", ""), adDataV2.interstitialCardInfo);
        JsonUtils2.putModel(result, StringDecoder.decode("", ""), adDataV2.feedInfo);
        JsonUtils2.putModel(result, StringDecoder.decode("", ""), adDataV2.feedTKCardInfo);
        JsonUtils2.putModel(result, StringDecoder.decode("", ""), adDataV2.adUnionFeedLiveMediaInfo);
        JsonUtils2.putModel(result, StringDecoder.decode("", ""), adDataV2.adUnionFeedLiveTemplateInfo);
        JsonUtils2.putModel(result, StringDecoder.decode("", ""), adDataV2.complianceCardInfo);
        JsonUtils2.putModel(result, StringDecoder.decode("", ""), adDataV2.downloadConfirmCardInfo);
        JsonUtils2.putModel(result, StringDecoder.decode("", ""), adDataV2.splashInfo);
        JsonUtils2.putModel(result, StringDecoder.decode("", ""), adDataV2.neoVideoInfo);
        JsonUtils2.putModel(result, StringDecoder.decode("", ""), adDataV2.fullScreenInfo);
        JsonUtils2.putModel(result, StringDecoder.decode("", ""), adDataV2.middleTKCardInfo);
        JsonUtils2.putModel(result, StringDecoder.decode("", ""), adDataV2.actionBarTKInfo);
        JsonUtils2.putModel(result, StringDecoder.decode("", ""), adDataV2.topBarTKInfo);
        JsonUtils2.putModel(result, StringDecoder.decode("", ""), adDataV2.splashPlayCardTKInfo);
        JsonUtils2.putModel(result, StringDecoder.decode("", ""), adDataV2.splashEndCardTKInfo);
        JsonUtils2.putModel(result, StringDecoder.decode("", ""), adDataV2.topFloorTKInfo);
        JsonUtils2.putModel(result, StringDecoder.decode("", ""), adDataV2.activityMiddlePageInfo);
        JsonUtils2.putModel(result, StringDecoder.decode("", ""), adDataV2.confirmTKInfo);
        JsonUtils2.putModel(result, StringDecoder.decode("", ""), adDataV2.playendTKInfo);
        JsonUtils2.putModel(result, StringDecoder.decode("", ""), adDataV2.activityTKInfo);
        JsonUtils2.putModel(result, StringDecoder.decode("", ""), adDataV2.neoTKInfo);
        JsonUtils2.putModel(result, StringDecoder.decode("", ""), adDataV2.rewardVideoInteractInfo);
        JsonUtils2.putModel(result, StringDecoder.decode("", ""), adDataV2.rewardVideoTaskInfo);
        JsonUtils2.putModel(result, StringDecoder.decode("", ""), adDataV2.rewardWebTaskCloseInfo);
        JsonUtils2.putModel(result, StringDecoder.decode("", ""), adDataV2.merchantLiveReservationInfo);
        JsonUtils2.putModel(result, StringDecoder.decode("", ""), adDataV2.pushTKInfo);
        JsonUtils2.putModel(result, StringDecoder.decode("", ""), adDataV2.splashActionBarInfo);
        JsonUtils2.putModel(result, StringDecoder.decode("", ""), adDataV2.videoLiveTKInfo);
        JsonUtils2.putModel(result, StringDecoder.decode("", ""), adDataV2.preLandingPageTKInfo);
        JsonUtils2.putModel(result, StringDecoder.decode("", ""), adDataV2.installedActivateInfo);
        // Each line here pairs with the line in parseJson20 for the same field. A field read from
        // one key but written under another would be lost on a round trip.
        JsonUtils2.putModel(result, StringDecoder.decode("", ""), adDataV2.videoImageTKInfo);
        return result;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // The typed helper is named parseJson20 rather than overloading parseJson. A model that is
        // not an AdDataV2 throws ClassCastException at this cast.
        parseJson20((AdMatrixInfo.AdDataV2) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((AdMatrixInfo.AdDataV2) jsonModel, json);
    }
}
