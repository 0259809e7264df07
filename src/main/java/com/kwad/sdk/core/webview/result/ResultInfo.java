/*
 * Builds an immutable status reply from a numeric result code and an error message. Both are fixed
 * at construction, and toJson writes them into a new JSON object.
 */
package com.kwad.sdk.core.webview.result;

import androidx.annotation.Nullable;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ResultInfo implements JsonModel {
    private final int result;
    private final String errorMsg;

    public ResultInfo(int result, String errorMsg) {
        this.result = result;
        this.errorMsg = errorMsg;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), this.result);
        JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), this.errorMsg);
        return jSONObject;
    }

    @Override
    public final void parseJson(@Nullable JSONObject jSONObject) {
    }
}
