/*
 * Maps an AdInfo.AdMaterialInfo.MaterialFeature to and from JSON for the JsonParser2 interface. It
 * covers fourteen scalar fields: five ints, three longs and six strings. parseFields overwrites
 * every field from the object, and missing keys become 0, 0L or "". buildJson writes only the
 * fields that differ from those defaults, so a parse of its output gives back the same values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class MaterialFeatureJsonParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel model, JSONObject object) {
        // The cast throws ClassCastException for any other model type, so the caller must pair
        // this parser with MaterialFeature only.
        parseFields((AdInfo.AdMaterialInfo.MaterialFeature) model, object);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject object) {
        return buildJson((AdInfo.AdMaterialInfo.MaterialFeature) model, object);
    }

    private static void parseFields(AdInfo.AdMaterialInfo.MaterialFeature materialFeature, JSONObject json) {
        // A null object returns before any assignment, so earlier values survive; a non-null
        // object resets all fourteen fields, even those whose keys are absent.
        if (json == null) {
            return;
        }
        // optString yields "null" for JSON null values; those are stored as empty strings
        materialFeature.featureType = json.optInt(StringDecoder.decode("", ""));
        materialFeature.materialUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(materialFeature.materialUrl)) {
            materialFeature.materialUrl = "";
        }
        // optLong truncates a non-integral number, so 12.7 in the input is stored as 12.
        materialFeature.photoId = json.optLong(StringDecoder.decode("", ""));
        materialFeature.coverUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(materialFeature.coverUrl)) {
            materialFeature.coverUrl = "";
        }
        // videoDuration is read as a plain int with no unit conversion; a missing or non-numeric
        // key gives 0.
        materialFeature.videoDuration = json.optInt(StringDecoder.decode("", ""));
        materialFeature.firstFrame = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(materialFeature.firstFrame)) {
            materialFeature.firstFrame = "";
        }
        materialFeature.blurBackgroundUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(materialFeature.blurBackgroundUrl)) {
            materialFeature.blurBackgroundUrl = "";
        }
        materialFeature.webpCoverUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(materialFeature.webpCoverUrl)) {
            materialFeature.webpCoverUrl = "";
        }
        // Width and height are read independently, so an object with only a width leaves
        // videoHeight at 0 rather than at its earlier value.
        materialFeature.videoWidth = json.optInt(StringDecoder.decode("", ""));
        materialFeature.videoHeight = json.optInt(StringDecoder.decode("", ""));
        materialFeature.likeCount = json.optLong(StringDecoder.decode("", ""));
        materialFeature.commentCount = json.optLong(StringDecoder.decode("", ""));
        materialFeature.source = json.optInt(StringDecoder.decode("", ""));
        // optString turns a numeric value into its text, so 42 in the input is stored as "42".
        materialFeature.ruleId = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(materialFeature.ruleId)) {
            materialFeature.ruleId = "";
        }
    }

    private static JSONObject buildJson(AdInfo.AdMaterialInfo.MaterialFeature materialFeature, JSONObject json) {
        // Without a target object a new one is built; otherwise keys are merged into the caller's
        // object and may overwrite keys already there.
        if (json == null) {
            json = new JSONObject();
        }
        // Each numeric field is written only when non-zero, so a 0 read from input produces no key
        // on output.
        if (materialFeature.featureType != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), materialFeature.featureType);
        }
        // Strings that are null or "" are skipped; a JSON null in the input was stored as "" and
        // therefore also writes nothing.
        if (materialFeature.materialUrl != null && !materialFeature.materialUrl.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), materialFeature.materialUrl);
        }
        // Longs are compared with 0L; a negative id is still written.
        if (materialFeature.photoId != 0L) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), materialFeature.photoId);
        }
        if (materialFeature.coverUrl != null && !materialFeature.coverUrl.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), materialFeature.coverUrl);
        }
        if (materialFeature.videoDuration != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), materialFeature.videoDuration);
        }
        if (materialFeature.firstFrame != null && !materialFeature.firstFrame.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), materialFeature.firstFrame);
        }
        if (materialFeature.blurBackgroundUrl != null && !materialFeature.blurBackgroundUrl.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), materialFeature.blurBackgroundUrl);
        }
        if (materialFeature.webpCoverUrl != null && !materialFeature.webpCoverUrl.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), materialFeature.webpCoverUrl);
        }
        if (materialFeature.videoWidth != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), materialFeature.videoWidth);
        }
        if (materialFeature.videoHeight != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), materialFeature.videoHeight);
        }
        if (materialFeature.likeCount != 0L) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), materialFeature.likeCount);
        }
        if (materialFeature.commentCount != 0L) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), materialFeature.commentCount);
        }
        if (materialFeature.source != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), materialFeature.source);
        }
        // ruleId is written back as a string, so a number read in as 42 comes out as "42".
        if (materialFeature.ruleId != null && !materialFeature.ruleId.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), materialFeature.ruleId);
        }
        // The returned object is the same instance that was filled, either the caller's or the new
        // one.
        return json;
    }
}
