/*
 * Converts a RewardCommonModel.RewardTipInfo to and from a JSONObject: one int style and nine
 * string fields. parseJson and toJson cast the model and delegate to readFields and writeFields.
 * Each field follows the same rule. On read, an absent or non-numeric int gives 0, an absent
 * string gives "", and a JSON null string becomes "". On write, a zero int and a null or empty
 * string are skipped. Adding a field means adding it to both methods under the same decoded key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.RewardCommonModel;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardTipParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel object, JSONObject json) {
        readFields((RewardCommonModel.RewardTipInfo) object, json);
    }

    @Override
    public final JSONObject toJson(JsonModel object, JSONObject json) {
        return writeFields((RewardCommonModel.RewardTipInfo) object, json);
    }

    private static void readFields(RewardCommonModel.RewardTipInfo info, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt also coerces a numeric string or a double, for example 2.9 becomes 2.
        info.style = json.optInt(StringDecoder.decode("", ""));
        info.title = json.optString(StringDecoder.decode("", ""));
        // optString renders JSON null as the text "null"; this check and the eight like it below
        // turn that into "", so a null value and an absent key look the same.
        if (JSONObject.NULL.toString().equals(info.title)) {
            info.title = "";
        }
        info.subTitle = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.subTitle)) {
            info.subTitle = "";
        }
        info.description = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.description)) {
            info.description = "";
        }
        info.iconUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.iconUrl)) {
            info.iconUrl = "";
        }
        info.buttonText = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.buttonText)) {
            info.buttonText = "";
        }
        info.cancelText = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.cancelText)) {
            info.cancelText = "";
        }
        info.confirmText = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.confirmText)) {
            info.confirmText = "";
        }
        info.tipText = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.tipText)) {
            info.tipText = "";
        }
        info.extraText = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.extraText)) {
            info.extraText = "";
        }
    }

    private static JSONObject writeFields(RewardCommonModel.RewardTipInfo info, JSONObject json) {
        // A caller may pass an existing object to merge into; keys already present and not
        // overwritten here stay in it.
        if (json == null) {
            json = new JSONObject();
        }
        // A style of 0 is left out and reads back as 0.
        if (info.style != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.style);
        }
        // This string check and the ones below skip both null and "", since either one reads back
        // as "".
        if (info.title != null && !info.title.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.title);
        }
        if (info.subTitle != null && !info.subTitle.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.subTitle);
        }
        if (info.description != null && !info.description.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.description);
        }
        if (info.iconUrl != null && !info.iconUrl.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.iconUrl);
        }
        if (info.buttonText != null && !info.buttonText.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.buttonText);
        }
        if (info.cancelText != null && !info.cancelText.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.cancelText);
        }
        if (info.confirmText != null && !info.confirmText.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.confirmText);
        }
        if (info.tipText != null && !info.tipText.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.tipText);
        }
        if (info.extraText != null && !info.extraText.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), info.extraText);
        }
        // The returned object is the caller's instance when one was given, not a copy.
        return json;
    }
}
