/*
 * Converts a CrashInfo's two int fields and six string fields to and from a JSONObject, each field
 * under its own key from StringDecoder. parseJson and toJson cast the model and hand it to the
 * static readFields and writeFields. The writer drops fields holding 0, null or "", and the reader
 * fills absent keys with 0 or "", so writing then reading reproduces the object except that null
 * strings come back as "".
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.crash.model.CrashInfo;
import com.kwad.sdk.utils.JsonUtils2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CrashInfoParser2 implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        // Passing a model that is not a CrashInfo throws ClassCastException here.
        readFields((CrashInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((CrashInfo) model, jSONObject);
    }

    private static void readFields(CrashInfo crashInfo, JSONObject jSONObject) {
        // A null source leaves every field of crashInfo as it was, rather than resetting them to
        // defaults.
        if (jSONObject == null) {
            return;
        }
        // optInt yields 0 for a missing or non-numeric value, which is the same value the writer
        // omits.
        crashInfo.crashType = jSONObject.optInt(StringDecoder.decode("", ""));
        crashInfo.crashMsg = jSONObject.optString(StringDecoder.decode("", ""));
        // optString turns a JSON null into the text "null", so each string field is checked and
        // set back to ""; a stored string that really is "null" is cleared as well.
        if (JSONObject.NULL.toString().equals(crashInfo.crashMsg)) {
            crashInfo.crashMsg = "";
        }
        crashInfo.sdkType = jSONObject.optInt(StringDecoder.decode("", ""));
        crashInfo.crashTrace = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(crashInfo.crashTrace)) {
            crashInfo.crashTrace = "";
        }
        crashInfo.crashThread = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(crashInfo.crashThread)) {
            crashInfo.crashThread = "";
        }
        crashInfo.version = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(crashInfo.version)) {
            crashInfo.version = "";
        }
        crashInfo.crashModel = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(crashInfo.crashModel)) {
            crashInfo.crashModel = "";
        }
        crashInfo.crashDevice = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(crashInfo.crashDevice)) {
            crashInfo.crashDevice = "";
        }
    }

    private static JSONObject writeFields(CrashInfo crashInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            // With no target object a new one is made, so the result is never null and a caller
            // can pass null to get a fresh object.
            jSONObject = new JSONObject();
        }
        int crashType = crashInfo.crashType;
        // Zero is skipped, so a crashType or sdkType of 0 leaves no key, and reading it back still
        // yields 0 from optInt.
        if (crashType != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), crashType);
        }
        String crashMsg = crashInfo.crashMsg;
        // Strings are written only when non-null and non-empty; for example a crashMsg of ""
        // leaves the key out, and readFields restores it as "".
        if (crashMsg != null && !crashMsg.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), crashInfo.crashMsg);
        }
        int sdkType = crashInfo.sdkType;
        if (sdkType != 0) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), sdkType);
        }
        String crashTrace = crashInfo.crashTrace;
        if (crashTrace != null && !crashTrace.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), crashInfo.crashTrace);
        }
        String crashThread = crashInfo.crashThread;
        if (crashThread != null && !crashThread.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), crashInfo.crashThread);
        }
        String version = crashInfo.version;
        if (version != null && !version.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), crashInfo.version);
        }
        String crashModel = crashInfo.crashModel;
        if (crashModel != null && !crashModel.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), crashInfo.crashModel);
        }
        String crashDevice = crashInfo.crashDevice;
        if (crashDevice != null && !crashDevice.equals("")) {
            JsonUtils2.putValue(jSONObject, StringDecoder.decode("", ""), crashInfo.crashDevice);
        }
        return jSONObject;
    }
}
