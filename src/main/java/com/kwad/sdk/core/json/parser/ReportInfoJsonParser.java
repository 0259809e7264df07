/*
 * Maps a ReportEvent to and from a flat JSONObject with one member per field. The nested
 * URLPackage and ReportCount models are handed to their own parseJson when reading and to
 * JsonUtils2.putJsonModel when writing. parseJson and toJson only cast the model and call two
 * static helpers that hold all the field logic. Reading assigns every field on each call, so a
 * member missing from the JSON resets its field to the org.json default instead of keeping the old
 * value. Writing skips zero numbers, false, and null or empty strings, but always writes the JSON
 * object and array fields and a few integers whose read defaults come from decoded text. Keys come
 * from StringDecoder.decode, so a field round-trips only if the reader and writer use the same key
 * for it.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.report.ReportEvent;
import com.kwad.sdk.core.scene.URLPackage;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Reads {@link ReportEvent} fields from JSON and writes them back, skipping zero and empty values.
 */
public final class ReportInfoJsonParser implements JsonParser2 {

   /**
    * The cast throws ClassCastException for any model that is not a ReportEvent; a null json
    * reaches fillFromJson and leaves the event unchanged.
    */
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      fillFromJson((ReportEvent)model, json);
   }

   /**
    * Returns the caller's json with members added, or a new object when json is null; the same
    * cast rule applies.
    */
   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return putToJson((ReportEvent)model, json);
   }

   /**
    * Overwrites the event in place from json, field by field in a fixed order, and does nothing
    * when json is null. Every primitive, string, object and array field is assigned each time, so
    * reusing one event for several inputs never carries values over. Number members that are
    * absent or not convertible come out as 0 unless an explicit default is given; strings come out
    * empty, booleans false, and objects and arrays null.
    */
   private static void fillFromJson(ReportEvent event, JSONObject json) {
      if (json != null) {
         // optLong gives 0 both for a missing key and for a value it cannot convert, so the
         // writer's zero check treats those two cases the same way.
         event.timestamp = json.optLong(StringDecoder.decode("", ""));
         event.sessionId = json.optString(StringDecoder.decode("", ""));
         // A stored string equal to the text of JSONObject.NULL becomes empty. This gives the same
         // result as a missing key, and the writer then leaves the member out.
         if (JSONObject.NULL.toString().equals(event.sessionId)) {
            event.sessionId = "";
         }

         event.pageSeq = json.optLong(StringDecoder.decode("", ""));
         event.pageStartTime = json.optLong(StringDecoder.decode("", ""));
         event.actionType = json.optLong(StringDecoder.decode("", ""));
         event.pageUuid = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(event.pageUuid)) {
            event.pageUuid = "";
         }

         event.llsid = json.optLong(StringDecoder.decode("", ""));
         // optJSONObject returns null for a missing key or a non-object value; otherwise the field
         // refers to the same JSONObject held inside json.
         event.clickExtra = json.optJSONObject(StringDecoder.decode("", ""));
         event.showExtra = json.optJSONObject(StringDecoder.decode("", ""));
         event.posId = json.optLong(StringDecoder.decode("", ""));
         event.contentType = json.optInt(StringDecoder.decode("", ""));
         event.realShowType = json.optInt(StringDecoder.decode("", ""));
         event.photoId = json.optLong(StringDecoder.decode("", ""));
         event.position = json.optLong(StringDecoder.decode("", ""));
         event.videoDuration = json.optLong(StringDecoder.decode("", ""));
         event.playDuration = json.optLong(StringDecoder.decode("", ""));
         event.playStartTime = json.optLong(StringDecoder.decode("", ""));
         event.loadTime = json.optLong(StringDecoder.decode("", ""));
         event.blockDuration = json.optLong(StringDecoder.decode("", ""));
         event.stayDuration = json.optLong(StringDecoder.decode("", ""));
         event.playedDuration = json.optLong(StringDecoder.decode("", ""));
         event.firstFrameTime = json.optLong(StringDecoder.decode("", ""));
         event.endTime = json.optLong(StringDecoder.decode("", ""));
         // The fallback is built by parsing decoded text with new Integer, which throws
         // NumberFormatException if that text is not a decimal integer; the unboxed value is used
         // when the member is missing or not numeric.
         event.contentSourceType = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")));
         event.entryPageType = json.optInt(StringDecoder.decode("", ""));
         event.entryPageSource = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(event.entryPageSource)) {
            event.entryPageSource = "";
         }

         // A fresh URLPackage is created on every call and filled from the nested object, so no
         // state from an earlier parse survives; how a null argument is handled belongs to
         // URLPackage.parseJson.
         event.urlPackage = new URLPackage();
         event.urlPackage.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
         // refUrlPackage follows the same pattern as urlPackage but reads its own nested member.
         event.refUrlPackage = new URLPackage();
         event.refUrlPackage.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
         event.reportSeq = json.optLong(StringDecoder.decode("", ""));
         event.extraData = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(event.extraData)) {
            event.extraData = "";
         }

         // Arrays are kept as the JSONArray instances found in json, or null when the member is
         // missing or is not an array.
         event.tagList = json.optJSONArray(StringDecoder.decode("", ""));
         event.labelList = json.optJSONArray(StringDecoder.decode("", ""));
         // ReportCount is likewise replaced with a new instance before it parses its nested
         // object.
         event.count = new ReportEvent.ReportCount();
         event.count.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
         event.pageMode = json.optInt(StringDecoder.decode("", ""));
         event.isLandscape = json.optInt(StringDecoder.decode("", ""));
         // networkType has an explicit fallback, so the writer always emits it instead of skipping
         // zero.
         event.networkType = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")));
         event.adType = json.optInt(StringDecoder.decode("", ""));
         // appStatus also takes a decoded fallback and is always written back.
         event.appStatus = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")));
         event.mediaSource = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(event.mediaSource)) {
            event.mediaSource = "";
         }

         event.errorMsg = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(event.errorMsg)) {
            event.errorMsg = "";
         }

         // errorCode uses the same decoded-fallback pattern and has no zero check on output.
         event.errorCode = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")));
         event.creativeId = json.optLong(StringDecoder.decode("", ""));
         event.playerType = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(event.playerType)) {
            event.playerType = "";
         }

         event.pageInfo = json.optJSONObject(StringDecoder.decode("", ""));
         event.dataList = json.optJSONArray(StringDecoder.decode("", ""));
         event.downloadDuration = json.optLong(StringDecoder.decode("", ""));
         // pageType falls back to a decoded value when missing; the writer outputs it
         // unconditionally.
         event.pageType = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")));
         event.scrollType = json.optInt(StringDecoder.decode("", ""));
         event.clickArea = json.optInt(StringDecoder.decode("", ""));
         event.clickCount = json.optInt(StringDecoder.decode("", ""));
         event.viewPoints = json.optJSONArray(StringDecoder.decode("", ""));
         // optBoolean yields false when the member is missing or not a boolean, and the writer
         // emits this field only when it is true.
         event.isPlaying = json.optBoolean(StringDecoder.decode("", ""));
         event.errorDetail = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(event.errorDetail)) {
            event.errorDetail = "";
         }

         // playStatus is the last field with a decoded fallback; like the others, it is written
         // even when zero.
         event.playStatus = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")));
         event.clickTime = json.optLong(StringDecoder.decode("", ""));
         event.lastClickTime = json.optLong(StringDecoder.decode("", ""));
         event.clickType = json.optInt(StringDecoder.decode("", ""));
         event.clickPosition = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(event.clickPosition)) {
            event.clickPosition = "";
         }

         event.loadStartTime = json.optLong(StringDecoder.decode("", ""));
         event.loadEndTime = json.optLong(StringDecoder.decode("", ""));
         event.renderTime = json.optLong(StringDecoder.decode("", ""));
         event.requestTime = json.optLong(StringDecoder.decode("", ""));
         // reqId follows the string rule: a missing member or the null text becomes an empty
         // string.
         event.reqId = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(event.reqId)) {
            event.reqId = "";
         }

         event.ext = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(event.ext)) {
            event.ext = "";
         }

         event.extStartTime = json.optLong(StringDecoder.decode("", ""));
         event.extEndTime = json.optLong(StringDecoder.decode("", ""));
         event.mediaType = json.optInt(StringDecoder.decode("", ""));
         // mediaList and playSequence are taken as raw arrays, with no check on their elements.
         event.mediaList = json.optJSONArray(StringDecoder.decode("", ""));
         event.mediaTime = json.optLong(StringDecoder.decode("", ""));
         event.playSequence = json.optJSONArray(StringDecoder.decode("", ""));
         event.title = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(event.title)) {
            event.title = "";
         }

         event.author = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(event.author)) {
            event.author = "";
         }

         event.tag = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(event.tag)) {
            event.tag = "";
         }

         event.cover = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(event.cover)) {
            event.cover = "";
         }

         event.desc = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(event.desc)) {
            event.desc = "";
         }

         event.frameRate = json.optInt(StringDecoder.decode("", ""));
         event.pageName = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(event.pageName)) {
            event.pageName = "";
         }

         event.pageScene = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(event.pageScene)) {
            event.pageScene = "";
         }

         event.trace = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(event.trace)) {
            event.trace = "";
         }

         // interceptReason and extraCode read as 0 when absent, and zero is also the value the
         // writer skips.
         event.interceptReason = json.optInt(StringDecoder.decode("", ""));
         event.extraCode = json.optInt(StringDecoder.decode("", ""));
         event.sdkVersion = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(event.sdkVersion)) {
            event.sdkVersion = "";
         }

         event.sdkExtraInfo = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(event.sdkExtraInfo)) {
            event.sdkExtraInfo = "";
         }

         event.bizName = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(event.bizName)) {
            event.bizName = "";
         }

         event.sdkType = json.optInt(StringDecoder.decode("", ""));
         // The three sdk long fields read 0 when absent, so each one round-trips by being left
         // out.
         event.sdkStartTime = json.optLong(StringDecoder.decode("", ""));
         event.sdkEndTime = json.optLong(StringDecoder.decode("", ""));
         event.sdkExtra = json.optLong(StringDecoder.decode("", ""));
         event.stepName = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(event.stepName)) {
            event.stepName = "";
         }

         // stepValue is the last field read; nothing after it touches the event.
         event.stepValue = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(event.stepValue)) {
            event.stepValue = "";
         }

      }
   }

   /**
    * Writes the event's fields into json in the same order the reader uses and returns that
    * object. Numeric fields equal to 0, a false isPlaying, and null or empty strings are left out;
    * the same is true for the members the reader would turn back into those values. Raw objects
    * and arrays, nested models and the fallback-backed integers are passed on without a check.
    */
   private static JSONObject putToJson(ReportEvent event, JSONObject json) {
      // With no target object supplied, a new one is created so the caller always gets a non-null
      // result.
      if (json == null) {
         json = new JSONObject();
      }

      // Only zero is skipped. A timestamp of 0 adds no key and reads back as 0, while -5 is
      // written and reads back as -5.
      if (event.timestamp != 0L) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.timestamp);
      }

      // Both null and empty strings are skipped; reading a missing key gives an empty string, so
      // either case round-trips as empty.
      if (event.sessionId != null && !event.sessionId.equals("")) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.sessionId);
      }

      if (event.pageSeq != 0L) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.pageSeq);
      }

      if (event.pageStartTime != 0L) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.pageStartTime);
      }

      if (event.actionType != 0L) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.actionType);
      }

      if (event.pageUuid != null && !event.pageUuid.equals("")) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.pageUuid);
      }

      if (event.llsid != 0L) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.llsid);
      }

      // clickExtra and showExtra have no null check here; what happens when they are null is left
      // to JsonUtils2.putValue.
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.clickExtra);
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.showExtra);
      if (event.posId != 0L) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.posId);
      }

      if (event.contentType != 0) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.contentType);
      }

      if (event.realShowType != 0) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.realShowType);
      }

      if (event.photoId != 0L) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.photoId);
      }

      if (event.position != 0L) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.position);
      }

      if (event.videoDuration != 0L) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.videoDuration);
      }

      if (event.playDuration != 0L) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.playDuration);
      }

      if (event.playStartTime != 0L) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.playStartTime);
      }

      if (event.loadTime != 0L) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.loadTime);
      }

      if (event.blockDuration != 0L) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.blockDuration);
      }

      if (event.stayDuration != 0L) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.stayDuration);
      }

      if (event.playedDuration != 0L) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.playedDuration);
      }

      if (event.firstFrameTime != 0L) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.firstFrameTime);
      }

      if (event.endTime != 0L) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.endTime);
      }

      // Written even when zero: if it were skipped, a later read would return the decoded fallback
      // instead of the value that was stored.
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.contentSourceType);
      if (event.entryPageType != 0) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.entryPageType);
      }

      if (event.entryPageSource != null && !event.entryPageSource.equals("")) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.entryPageSource);
      }

      // Nested models are serialized through JsonUtils2.putJsonModel under their own keys, in the
      // order urlPackage then refUrlPackage.
      JsonUtils2.putJsonModel(json, StringDecoder.decode("", ""), event.urlPackage);
      JsonUtils2.putJsonModel(json, StringDecoder.decode("", ""), event.refUrlPackage);
      if (event.reportSeq != 0L) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.reportSeq);
      }

      if (event.extraData != null && !event.extraData.equals("")) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.extraData);
      }

      // tagList and labelList are passed through as the array instances the event holds.
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.tagList);
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.labelList);
      // count is written as a nested model in the same way as the URL packages.
      JsonUtils2.putJsonModel(json, StringDecoder.decode("", ""), event.count);
      if (event.pageMode != 0) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.pageMode);
      }

      if (event.isLandscape != 0) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.isLandscape);
      }

      // networkType and appStatus skip the zero check for the same fallback reason as
      // contentSourceType.
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.networkType);
      if (event.adType != 0) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.adType);
      }

      JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.appStatus);
      if (event.mediaSource != null && !event.mediaSource.equals("")) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.mediaSource);
      }

      if (event.errorMsg != null && !event.errorMsg.equals("")) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.errorMsg);
      }

      // errorCode is always written, so an event with code 0 still carries the member.
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.errorCode);
      if (event.creativeId != 0L) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.creativeId);
      }

      if (event.playerType != null && !event.playerType.equals("")) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.playerType);
      }

      // pageInfo and dataList are passed through unchecked, like the other raw JSON fields.
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.pageInfo);
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.dataList);
      if (event.downloadDuration != 0L) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.downloadDuration);
      }

      // pageType is always written because its read default is decoded rather than zero.
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.pageType);
      if (event.scrollType != 0) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.scrollType);
      }

      if (event.clickArea != 0) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.clickArea);
      }

      if (event.clickCount != 0) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.clickCount);
      }

      JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.viewPoints);
      // false is omitted; a missing member reads back as false, so the boolean still round-trips.
      if (event.isPlaying) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.isPlaying);
      }

      if (event.errorDetail != null && !event.errorDetail.equals("")) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.errorDetail);
      }

      // playStatus is written unconditionally, which pairs with its decoded read fallback.
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.playStatus);
      if (event.clickTime != 0L) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.clickTime);
      }

      if (event.lastClickTime != 0L) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.lastClickTime);
      }

      if (event.clickType != 0) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.clickType);
      }

      if (event.clickPosition != null && !event.clickPosition.equals("")) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.clickPosition);
      }

      if (event.loadStartTime != 0L) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.loadStartTime);
      }

      if (event.loadEndTime != 0L) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.loadEndTime);
      }

      if (event.renderTime != 0L) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.renderTime);
      }

      if (event.requestTime != 0L) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.requestTime);
      }

      // reqId and ext follow the string rule: emitted only when non-null and non-empty.
      if (event.reqId != null && !event.reqId.equals("")) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.reqId);
      }

      if (event.ext != null && !event.ext.equals("")) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.ext);
      }

      if (event.extStartTime != 0L) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.extStartTime);
      }

      if (event.extEndTime != 0L) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.extEndTime);
      }

      if (event.mediaType != 0) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.mediaType);
      }

      // mediaList sits between mediaType and mediaTime and is written without a check.
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.mediaList);
      if (event.mediaTime != 0L) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.mediaTime);
      }

      // playSequence is passed through unchecked, just before the string fields for title, author,
      // tag, cover and desc.
      JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.playSequence);
      if (event.title != null && !event.title.equals("")) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.title);
      }

      if (event.author != null && !event.author.equals("")) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.author);
      }

      if (event.tag != null && !event.tag.equals("")) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.tag);
      }

      if (event.cover != null && !event.cover.equals("")) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.cover);
      }

      if (event.desc != null && !event.desc.equals("")) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.desc);
      }

      if (event.frameRate != 0) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.frameRate);
      }

      if (event.pageName != null && !event.pageName.equals("")) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.pageName);
      }

      if (event.pageScene != null && !event.pageScene.equals("")) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.pageScene);
      }

      if (event.trace != null && !event.trace.equals("")) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.trace);
      }

      // A zero interceptReason is left out, and so is a zero extraCode just below; both read back
      // as 0.
      if (event.interceptReason != 0) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.interceptReason);
      }

      if (event.extraCode != 0) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.extraCode);
      }

      if (event.sdkVersion != null && !event.sdkVersion.equals("")) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.sdkVersion);
      }

      if (event.sdkExtraInfo != null && !event.sdkExtraInfo.equals("")) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.sdkExtraInfo);
      }

      if (event.bizName != null && !event.bizName.equals("")) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.bizName);
      }

      // sdkType and the three sdk long fields that follow are written only when non-zero.
      if (event.sdkType != 0) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.sdkType);
      }

      if (event.sdkStartTime != 0L) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.sdkStartTime);
      }

      if (event.sdkEndTime != 0L) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.sdkEndTime);
      }

      if (event.sdkExtra != 0L) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.sdkExtra);
      }

      if (event.stepName != null && !event.stepName.equals("")) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.stepName);
      }

      // stepValue is the final conditional member; it mirrors the last assignment in fillFromJson.
      if (event.stepValue != null && !event.stepValue.equals("")) {
         JsonUtils2.putValue(json, StringDecoder.decode("", ""), event.stepValue);
      }

      // The returned object is the caller's own json whenever one was passed, so members already
      // present stay unless a key here replaces them.
      return json;
   }
}
