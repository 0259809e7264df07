/*
 * Converts PhotoInfo.BaseInfo to and from JSON: parse copies ids, counters, times, text fields and
 * a toolbar flag from the object, and toJson writes them back. For text fields, a JSON null and a
 * missing key both become an empty string. toJson omits empty strings, zero numbers and a false
 * flag, all of which parse restores from absent keys. The two watermark fields are the exception:
 * they are read with decoded fallback defaults and are always written.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.PhotoInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class PhotoBaseInfoParser
        implements JsonParser2 {

    /**
     * Passing a model that is not a PhotoInfo.BaseInfo makes the cast throw ClassCastException.
     */
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseBaseInfo((PhotoInfo.BaseInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toBaseInfoJson((PhotoInfo.BaseInfo) model, json);
    }

    /**
     * A null object returns at once and leaves info as it was. With a non-null object every field
     * below is assigned, so values from an earlier parse do not carry over.
     */
    private static void parseBaseInfo(PhotoInfo.BaseInfo info, JSONObject json) {
        if (json == null) {
            return;
        }

        info.photoId = json.optLong(StringDecoder.decode("", ""));
        info.sdkExtraData = json.optString(StringDecoder.decode("", ""));
        // optString returns the text "null" for a JSON null. For example, sdkExtraData:null would
        // otherwise be stored as a four-letter string, so it is reset to "".
        if (JSONObject.NULL.toString().equals(info.sdkExtraData)) {
            info.sdkExtraData = "";
        }

        info.title = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.title)) {
            info.title = "";
        }

        info.photoDescribeSize = json.optInt(StringDecoder.decode("", ""));
        info.photoTitleSize = json.optInt(StringDecoder.decode("", ""));
        info.shareUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.shareUrl)) {
            info.shareUrl = "";
        }

        // These two keys fall back to defaults parsed from decoded text instead of 0. Text that is
        // not a valid number makes the Integer or Long constructor throw NumberFormatException.
        info.waterMarkPosition = json.optInt(StringDecoder.decode("", ""), (new Integer(StringDecoder.decode("", ""))).intValue());
        info.waterMarkShowDuration = json.optLong(StringDecoder.decode("", ""), (new Long(StringDecoder.decode("", ""))).longValue());
        info.recoExt = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.recoExt)) {
            info.recoExt = "";
        }

        info.likeCount = json.optLong(StringDecoder.decode("", ""));
        info.commentCount = json.optLong(StringDecoder.decode("", ""));
        info.viewCount = json.optLong(StringDecoder.decode("", ""));
        info.createTime = json.optLong(StringDecoder.decode("", ""));
        info.videoDesc = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.videoDesc)) {
            info.videoDesc = "";
        }

        info.playTimes = json.optLong(StringDecoder.decode("", ""));
        info.videoUrlCacheTime = json.optLong(StringDecoder.decode("", ""));
        info.contentSourceType = json.optInt(StringDecoder.decode("", ""));
        // optBoolean gives false for a missing key, which matches toJson writing the flag only
        // when it is true.
        info.toolbarDisable = json.optBoolean(StringDecoder.decode("", ""));
    }

    /**
     * A null target gets a new JSONObject; a given one is filled in place and returned.
     */
    private static JSONObject toBaseInfoJson(PhotoInfo.BaseInfo info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        if (info.photoId != 0L) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.photoId);
        }

        if (info.sdkExtraData != null && !info.sdkExtraData.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.sdkExtraData);
        }

        if (info.title != null && !info.title.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.title);
        }

        if (info.photoDescribeSize != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.photoDescribeSize);
        }

        if (info.photoTitleSize != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.photoTitleSize);
        }

        if (info.shareUrl != null && !info.shareUrl.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.shareUrl);
        }

        // Written with no zero check: if a 0 were omitted, the next parse would substitute the
        // fallback default and the value would change.
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.waterMarkPosition);
        JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.waterMarkShowDuration);
        if (info.recoExt != null && !info.recoExt.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.recoExt);
        }

        if (info.likeCount != 0L) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.likeCount);
        }

        if (info.commentCount != 0L) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.commentCount);
        }

        if (info.viewCount != 0L) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.viewCount);
        }

        if (info.createTime != 0L) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.createTime);
        }

        if (info.videoDesc != null && !info.videoDesc.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.videoDesc);
        }

        if (info.playTimes != 0L) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.playTimes);
        }

        if (info.videoUrlCacheTime != 0L) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.videoUrlCacheTime);
        }

        if (info.contentSourceType != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.contentSourceType);
        }

        if (info.toolbarDisable) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.toolbarDisable);
        }

        return json;
    }
}
