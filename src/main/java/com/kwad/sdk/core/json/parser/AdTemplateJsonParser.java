/*
 * Converts AdTemplate objects to and from org.json JSONObjects through the JsonParser2 interface,
 * where each public method casts the model and passes it to one private reader or one private
 * writer. The reader fills each scalar field with an opt* getter, taking every key from
 * StringDecoder.decode. It also builds fresh nested models (the AdInfo list, SceneImpl,
 * VideoPlayerStatus, PageInfo, AdStatusInfo and AdVideoPreCacheConfig), and each of them parses
 * its own sub-object. The writer mirrors the reader but leaves out fields that hold 0, false or an
 * empty string, so reading its output back gives the same values through the opt* defaults. The
 * keys in both methods must stay paired field by field for that round trip to hold.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdStatusInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.AdVideoPreCacheConfig;
import com.kwad.sdk.core.response.model.PageInfo;
import com.kwad.sdk.core.response.model.VideoPlayerStatus;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.utils.JsonUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdTemplateJsonParser implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject json) {
    // The cast throws ClassCastException when the model is not an AdTemplate; toJson below has the
    // same requirement.
    parseTemplateJson((AdTemplate) jsonModel, json);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
    return toTemplateJson((AdTemplate) jsonModel, json);
  }

  private static void parseTemplateJson(AdTemplate template, JSONObject json) {
    // With a null source the method returns at once, so every field of the template keeps its
    // earlier value, including lists and nested models.
    if (json == null) {
      return;
    }
    template.mOriginJString = json.optString(StringDecoder.decode("", ""));
    // optString gives the text "null" for a JSON null, so that result is replaced by an empty
    // string; a real string "null" is cleared the same way. The same pattern is repeated for the
    // other string fields below, and the writer then leaves these fields out.
    if (JSONObject.NULL.toString().equals(template.mOriginJString)) {
      template.mOriginJString = "";
    }
    template.posId = json.optLong(StringDecoder.decode("", ""));
    template.adStyle = json.optInt(StringDecoder.decode("", ""));
    template.type = json.optInt(StringDecoder.decode("", ""));
    template.contentType = json.optInt(StringDecoder.decode("", ""));
    // The list is always replaced, so a missing or non-array value leaves an empty list instead of
    // the old entries. One AdInfo is appended for every array slot, even when optJSONObject
    // returns null because the slot is not an object.
    template.adInfoList = new ArrayList<>();
    JSONArray adInfoArray = json.optJSONArray(StringDecoder.decode("", ""));
    if (adInfoArray != null) {
      for (int i = 0; i < adInfoArray.length(); i++) {
        AdInfo adInfo = new AdInfo();
        adInfo.parseJson(adInfoArray.optJSONObject(i));
        template.adInfoList.add(adInfo);
      }
    }
    template.impAdExtra = json.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(template.impAdExtra)) {
      template.impAdExtra = "";
    }
    template.llsid = json.optLong(StringDecoder.decode("", ""));
    template.mIsFromContent = json.optBoolean(StringDecoder.decode("", ""));
    template.extra = json.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(template.extra)) {
      template.extra = "";
    }
    template.mUniqueId = json.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(template.mUniqueId)) {
      template.mUniqueId = "";
    }
    template.mBidEcpm = json.optLong(StringDecoder.decode("", ""));
    // Nested models are created even when their key is absent, so after parsing these fields are
    // never null; each one receives a sub-object that may be null.
    template.mAdScene = new SceneImpl();
    template.mAdScene.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
    template.realShowType = json.optInt(StringDecoder.decode("", ""));
    template.mInitVoiceStatus = json.optInt(StringDecoder.decode("", ""));
    template.mMediaPlayerType = json.optInt(StringDecoder.decode("", ""));
    template.mVideoPlayerStatus = new VideoPlayerStatus();
    template.mVideoPlayerStatus.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
    String outClickTimeKey = StringDecoder.decode("", "");
    // Unlike the plain opt* calls, these two longs fall back to a default parsed from a decoded
    // string, not to 0, and the parse runs on every call. new Long throws NumberFormatException if
    // that text is not a number.
    long outClickTimeDefault = new Long(StringDecoder.decode("", "")).longValue();
    template.mOutClickTimeParam = json.optLong(outClickTimeKey, outClickTimeDefault);
    String visibleTimeKey = StringDecoder.decode("", "");
    long visibleTimeDefault = new Long(StringDecoder.decode("", "")).longValue();
    template.mVisibleTimeParam = json.optLong(visibleTimeKey, visibleTimeDefault);
    template.mIsLeftSlipStatus = json.optInt(StringDecoder.decode("", ""));
    template.mPhotoResponseType = json.optInt(StringDecoder.decode("", ""));
    template.mPageInfo = new PageInfo();
    template.mPageInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
    String forceJumpKey = StringDecoder.decode("", "");
    // new Boolean(String) is true only for "true" in any letter case, so this default, and the
    // fromCache default below, is false for any other text.
    boolean forceJumpDefault = new Boolean(StringDecoder.decode("", "")).booleanValue();
    template.mIsForceJumpLandingPage = json.optBoolean(forceJumpKey, forceJumpDefault);
    template.mIsAudioEnable = json.optBoolean(StringDecoder.decode("", ""));
    template.mRewardVerifyCalled = json.optBoolean(StringDecoder.decode("", ""));
    template.isWebViewDownload = json.optBoolean(StringDecoder.decode("", ""));
    template.watched = json.optBoolean(StringDecoder.decode("", ""));
    template.converted = json.optBoolean(StringDecoder.decode("", ""));
    template.fromCache = json.optBoolean(StringDecoder.decode("", ""), new Boolean(StringDecoder.decode("", "")).booleanValue());
    template.loadDataTime = json.optLong(StringDecoder.decode("", ""));
    template.showStartTime = json.optLong(StringDecoder.decode("", ""));
    template.notNetworkRequest = json.optBoolean(StringDecoder.decode("", ""));
    template.downloadDuration = json.optLong(StringDecoder.decode("", ""));
    template.adLoadTotalTime = json.optLong(StringDecoder.decode("", ""));
    template.adShowStartTimeStamp = json.optLong(StringDecoder.decode("", ""));
    template.mAdStatusInfo = new AdStatusInfo();
    template.mAdStatusInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
    template.adVideoPreCacheConfig = new AdVideoPreCacheConfig();
    template.adVideoPreCacheConfig.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
    template.isNativeRewardPreview = json.optBoolean(StringDecoder.decode("", ""));
    template.mInstallApkFromSDK = json.optBoolean(StringDecoder.decode("", ""));
    template.mInstallApkFormUser = json.optBoolean(StringDecoder.decode("", ""));
    template.mClickOpenAppStore = json.optBoolean(StringDecoder.decode("", ""));
    template.mDataLoadTraceElement = json.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(template.mDataLoadTraceElement)) {
      template.mDataLoadTraceElement = "";
    }
    template.mDataCacheTraceElement = json.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(template.mDataCacheTraceElement)) {
      template.mDataCacheTraceElement = "";
    }
  }

  private static JSONObject toTemplateJson(AdTemplate template, JSONObject json) {
    // When the caller supplies an object, the fields are added into that same instance, and it is
    // the one returned.
    if (json == null) {
      json = new JSONObject();
    }
    String originJString = template.mOriginJString;
    // Null and empty strings are left out because optString reads a missing key back as an empty
    // string; for example, extra = "" writes nothing and parses back as "".
    if (originJString != null && !originJString.equals("")) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), template.mOriginJString);
    }
    // Zero numbers are left out for the same reason: optInt and optLong return 0 for a missing
    // key, so posId = 0 survives the round trip without a key.
    if (template.posId != 0) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), template.posId);
    }
    if (template.adStyle != 0) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), template.adStyle);
    }
    if (template.type != 0) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), template.type);
    }
    if (template.contentType != 0) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), template.contentType);
    }
    // The ad info list is passed on without any emptiness check, so the key is written even for an
    // empty list.
    JsonUtils2.putValue(json, StringDecoder.decode("", ""), template.adInfoList);
    String impAdExtra = template.impAdExtra;
    if (impAdExtra != null && !impAdExtra.equals("")) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), template.impAdExtra);
    }
    if (template.llsid != 0) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), template.llsid);
    }
    if (template.mIsFromContent) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), template.mIsFromContent);
    }
    String extra = template.extra;
    if (extra != null && !extra.equals("")) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), template.extra);
    }
    String uniqueId = template.mUniqueId;
    if (uniqueId != null && !uniqueId.equals("")) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), template.mUniqueId);
    }
    if (template.mBidEcpm != 0) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), template.mBidEcpm);
    }
    // Nested models are handed to putModel without a check of their own here.
    JsonUtils2.putModel(json, StringDecoder.decode("", ""), template.mAdScene);
    if (template.realShowType != 0) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), template.realShowType);
    }
    if (template.mInitVoiceStatus != 0) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), template.mInitVoiceStatus);
    }
    if (template.mMediaPlayerType != 0) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), template.mMediaPlayerType);
    }
    JsonUtils2.putModel(json, StringDecoder.decode("", ""), template.mVideoPlayerStatus);
    // These two longs are written even when they are 0. On reading, a missing key falls back to
    // the decoded default rather than to 0, so leaving out a 0 could bring it back as that
    // default.
    JsonUtils2.putValue(json, StringDecoder.decode("", ""), template.mOutClickTimeParam);
    JsonUtils2.putValue(json, StringDecoder.decode("", ""), template.mVisibleTimeParam);
    if (template.mIsLeftSlipStatus != 0) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), template.mIsLeftSlipStatus);
    }
    if (template.mPhotoResponseType != 0) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), template.mPhotoResponseType);
    }
    JsonUtils2.putModel(json, StringDecoder.decode("", ""), template.mPageInfo);
    // This field is written unconditionally for the same reason: when it is missing, the reader
    // substitutes its decoded default instead of false. fromCache below is handled the same way.
    JsonUtils2.putValue(json, StringDecoder.decode("", ""), template.mIsForceJumpLandingPage);
    // The other booleans are written only when true, since optBoolean reads a missing key back as
    // false.
    if (template.mIsAudioEnable) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), template.mIsAudioEnable);
    }
    if (template.mRewardVerifyCalled) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), template.mRewardVerifyCalled);
    }
    if (template.isWebViewDownload) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), template.isWebViewDownload);
    }
    if (template.watched) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), template.watched);
    }
    if (template.converted) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), template.converted);
    }
    JsonUtils2.putValue(json, StringDecoder.decode("", ""), template.fromCache);
    if (template.loadDataTime != 0) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), template.loadDataTime);
    }
    if (template.showStartTime != 0) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), template.showStartTime);
    }
    if (template.notNetworkRequest) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), template.notNetworkRequest);
    }
    if (template.downloadDuration != 0) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), template.downloadDuration);
    }
    if (template.adLoadTotalTime != 0) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), template.adLoadTotalTime);
    }
    if (template.adShowStartTimeStamp != 0) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), template.adShowStartTimeStamp);
    }
    JsonUtils2.putModel(json, StringDecoder.decode("", ""), template.mAdStatusInfo);
    JsonUtils2.putModel(json, StringDecoder.decode("", ""), template.adVideoPreCacheConfig);
    if (template.isNativeRewardPreview) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), template.isNativeRewardPreview);
    }
    if (template.mInstallApkFromSDK) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), template.mInstallApkFromSDK);
    }
    if (template.mInstallApkFormUser) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), template.mInstallApkFormUser);
    }
    if (template.mClickOpenAppStore) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), template.mClickOpenAppStore);
    }
    String dataLoadTraceElement = template.mDataLoadTraceElement;
    if (dataLoadTraceElement != null && !dataLoadTraceElement.equals("")) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), template.mDataLoadTraceElement);
    }
    String dataCacheTraceElement = template.mDataCacheTraceElement;
    if (dataCacheTraceElement != null && !dataCacheTraceElement.equals("")) {
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), template.mDataCacheTraceElement);
    }
    return json;
  }
}
