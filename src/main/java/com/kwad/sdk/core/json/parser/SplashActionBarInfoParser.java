/*
 * Reads and writes an AdMatrixInfo.SplashActionBarInfo: a title string plus a nested DownloadTexts
 * model that handles its own part of the JSON.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SplashActionBarInfoParser implements JsonParser2 {

    private static void fillFields(AdMatrixInfo.SplashActionBarInfo splashActionBarInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        splashActionBarInfo.title = jsonObject.optString(StringDecoder.decode("", ""));
        // A JSON null comes back from optString as the text "null", so it is reset to "".
        if (JSONObject.NULL.toString().equals(splashActionBarInfo.title)) {
            splashActionBarInfo.title = "";
        }
        // A new DownloadTexts replaces any earlier one even when the key is absent, in which case
        // optJSONObject passes null to its parseJson.
        splashActionBarInfo.downloadTexts = new AdMatrixInfo.DownloadTexts();
        splashActionBarInfo.downloadTexts.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject buildJson(AdMatrixInfo.SplashActionBarInfo splashActionBarInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String title = splashActionBarInfo.title;
        if (title != null && !title.equals("")) {
            JsonUtils2.putValue(jsonObject, StringDecoder.decode("", ""), splashActionBarInfo.title);
        }
        // The nested model goes to JsonUtils2.putModel with no check here, unlike the title, which
        // is skipped when null or "".
        JsonUtils2.putModel(jsonObject, StringDecoder.decode("", ""), splashActionBarInfo.downloadTexts);
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject jsonObject) {
        fillFields((AdMatrixInfo.SplashActionBarInfo) model, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        return buildJson((AdMatrixInfo.SplashActionBarInfo) model, jsonObject);
    }
}
