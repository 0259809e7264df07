/*
 * Converts a SceneImpl, which holds ids, counters, dimensions, strings and four nested models, to
 * and from a JSONObject. The JsonParser2 methods cast the generic model and hand off to parseScene
 * or buildScene. Parsing replaces each nested model with a new instance fed the matching child
 * object. Building writes nested models unconditionally but omits numeric fields at 0 and strings
 * that are null or empty; parsing turns those omissions back into the same defaults.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.scene.URLPackage;
import com.kwad.sdk.internal.api.AdLabelImpl;
import com.kwad.sdk.internal.api.NativeAdExtraDataImpl;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.internal.api.SplashExtraDataImpl;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SceneJsonParser implements JsonParser2 {
    /**
     * Throws ClassCastException when handed a model that is not a SceneImpl.
     */
    @Override
    public final void parseJson(JsonModel jsonmodel, JSONObject jsonobj) {
        parseScene((SceneImpl) jsonmodel, jsonobj);
    }

    
    @Override
    public final JSONObject toJson(JsonModel jsonmodel, JSONObject json) {
        return buildScene((SceneImpl) jsonmodel, json);
    }
    private static void parseScene(SceneImpl model, JSONObject json) {
        // With a null object the method returns before touching the model, so existing nested
        // models are kept.
        if (json == null) {
            return;
        }

        // A new URLPackage replaces any earlier one. optJSONObject gives null when the key is
        // absent or holds no object, and that null is what the nested parseJson receives.
        model.urlPackage = new URLPackage();
        model.urlPackage.parseJson(json.optJSONObject(StringDecoder.decode("", "")));

        // Numeric fields use optLong or optInt, which give 0 for absent or unreadable values.
        model.posId = json.optLong(StringDecoder.decode("", ""));

        model.entryScene = json.optLong(StringDecoder.decode("", ""));

        model.adNum = json.optInt(StringDecoder.decode("", ""));

        model.action = json.optInt(StringDecoder.decode("", ""));

        model.width = json.optInt(StringDecoder.decode("", ""));

        model.height = json.optInt(StringDecoder.decode("", ""));

        model.adStyle = json.optInt(StringDecoder.decode("", ""));

        model.screenOrientation = json.optInt(StringDecoder.decode("", ""));

        // The label, splash and native extras follow the same pattern as the URL package: a fresh
        // instance, then a parse of the child object or null.
        model.mKsAdLabel = new AdLabelImpl();
        model.mKsAdLabel.parseJson(json.optJSONObject(StringDecoder.decode("", "")));

        model.splashExtraData = new SplashExtraDataImpl();
        model.splashExtraData.parseJson(json.optJSONObject(StringDecoder.decode("", "")));

        model.nativeAdExtraData = new NativeAdExtraDataImpl();
        model.nativeAdExtraData.parseJson(json.optJSONObject(StringDecoder.decode("", "")));

        model.promoteId = json.optString(StringDecoder.decode("", ""));
        // optString text equal to JSONObject.NULL.toString() is stored as "", so promoteId and the
        // later strings never hold that text.
        if (JSONObject.NULL.toString().equals(model.promoteId)) {
            model.promoteId = "";
        }

        model.comment = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(model.comment)) {
            model.comment = "";
        }

        model.userCommRateBuying = json.optLong(StringDecoder.decode("", ""));

        model.userCommRateSharing = json.optLong(StringDecoder.decode("", ""));

        model.backUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(model.backUrl)) {
            model.backUrl = "";
        }

        model.bidResponse = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(model.bidResponse)) {
            model.bidResponse = "";
        }

        model.bidResponseV2 = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(model.bidResponseV2)) {
            model.bidResponseV2 = "";
        }
    }
    
    /**
     * Adds to the given object, or to a new one when it is null, and returns that object.
     */
    private static JSONObject buildScene(SceneImpl model, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        // Nested models are handed to JsonUtils2.putModel with no null or default check, unlike
        // the scalar fields below.
        JsonUtils2.putModel(json, StringDecoder.decode("", ""), model.urlPackage);

        // Zero values are skipped: posId 0 writes nothing, and parsing then restores 0 via
        // optLong.
        if (model.posId != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), model.posId);
        }

        if (model.entryScene != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), model.entryScene);
        }

        if (model.adNum != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), model.adNum);
        }

        if (model.action != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), model.action);
        }

        if (model.width != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), model.width);
        }

        if (model.height != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), model.height);
        }

        if (model.adStyle != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), model.adStyle);
        }

        if (model.screenOrientation != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), model.screenOrientation);
        }

        JsonUtils2.putModel(json, StringDecoder.decode("", ""), model.mKsAdLabel);

        JsonUtils2.putModel(json, StringDecoder.decode("", ""), model.splashExtraData);

        JsonUtils2.putModel(json, StringDecoder.decode("", ""), model.nativeAdExtraData);

        // Strings are written only when non-null and non-empty, mirroring the "" that parseScene
        // leaves for a missing key.
        if (model.promoteId != null && !model.promoteId.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), model.promoteId);
        }

        if (model.comment != null && !model.comment.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), model.comment);
        }

        if (model.userCommRateBuying != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), model.userCommRateBuying);
        }

        if (model.userCommRateSharing != 0) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), model.userCommRateSharing);
        }

        if (model.backUrl != null && !model.backUrl.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), model.backUrl);
        }

        if (model.bidResponse != null && !model.bidResponse.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), model.bidResponse);
        }

        // bidResponseV2 is checked independently of bidResponse, so either, both or neither may
        // appear.
        if (model.bidResponseV2 != null && !model.bidResponseV2.equals("")) {
            JsonUtils2.putValue(json, StringDecoder.decode("", ""), model.bidResponseV2);
        }

        return json;
    }
}
