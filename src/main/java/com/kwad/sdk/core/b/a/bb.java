/*
 * Converts the tag, short message and long message of AnrReason to and from a JSONObject through
 * the d_2 pair. a() overwrites the three fields in place unless json is null, in which case the
 * model keeps its values; b() writes into the given object, or a new one, and returns it. The
 * casts in the public methods throw ClassCastException for any other b_2 type.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.crash.model.message.AnrReason;

import org.json.JSONObject;

import unnamed.StringDecoder;

// Reads and writes AnrReason as JSON.
public final class bb implements d_2
{
    private static void a(AnrReason anrReason, JSONObject json) {

        if (json == null) {
            return;
        }

        // optString returns "" for a missing key and can return "null" for a JSON null; this check
        // folds that text into "" as well.
        anrReason.mTag = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(anrReason.mTag)) {
            anrReason.mTag = "";
        }
        anrReason.mShortMsg = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(anrReason.mShortMsg)) {
            anrReason.mShortMsg = "";
        }
        anrReason.mLongMsg = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(anrReason.mLongMsg)) {
            anrReason.mLongMsg = "";
        }
    }

    private static JSONObject b(AnrReason anrReason, JSONObject json) {

        if (json == null) {
            json = new JSONObject();
        }
        // Null or empty messages are skipped, so the key is absent and reads back as "".
        if (anrReason.mTag != null && !anrReason.mTag.equals("")) {
            com.kwad.sdk.utils.t.putValue(json, StringDecoder.decode("", ""), anrReason.mTag);
        }
        if (anrReason.mShortMsg != null && !anrReason.mShortMsg.equals("")) {
            com.kwad.sdk.utils.t.putValue(json, StringDecoder.decode("", ""), anrReason.mShortMsg);
        }
        if (anrReason.mLongMsg != null && !anrReason.mLongMsg.equals("")) {
            com.kwad.sdk.utils.t.putValue(json, StringDecoder.decode("", ""), anrReason.mLongMsg);
        }
        return json;
    }

    @Override
    public final void a(b_2 model, JSONObject json) {
        a((AnrReason) model, json);
    }

    @Override
    public final JSONObject b(b_2 model, JSONObject json)
    {
        return b((AnrReason) model, json);
    }
}
