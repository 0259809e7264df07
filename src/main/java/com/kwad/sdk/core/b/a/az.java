/*
 * Converts com.kwad.sdk.m.a.a, including two nested models, to and from a JSONObject through the
 * d_2 pair: a() fills the item in place, and b() writes into the given object, or a new one. The
 * public methods cast and delegate, so another b_2 type throws ClassCastException. Defaults are
 * dropped on write: empty or null strings and false are never written, and they read back as ""
 * and false.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import org.json.JSONObject;

import unnamed.StringDecoder;

// Reads and writes com.kwad.sdk.m.a.a as JSON, including its nested models.
public final class az implements d_2
{

    private static void a(com.kwad.sdk.m.a.a item, JSONObject json)
    {
        if (json == null)
        {
            return;
        } else
        {
            item.aOA = json.optString(StringDecoder.decode("", ""));
            // The text "null", which optString can return for a JSON null, is mapped back to ""; a
            // real string "null" is blanked the same way.
            if (JSONObject.NULL.toString().equals(item.aOA))
            {
                item.aOA = "";
            }
            item.aOB = json.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(item.aOB))
            {
                item.aOB = "";
            }
            item.aOC = json.optBoolean(StringDecoder.decode("", ""));
            item.aOD = json.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(item.aOD))
            {
                item.aOD = "";
            }
            (item.aOE = new com.kwad.sdk.m.a.a.b()).parseJson(json.optJSONObject(StringDecoder.decode("", "")));
            (item.aOF = new com.kwad.sdk.m.a.a()).parseJson(json.optJSONObject(StringDecoder.decode("", "")));
            return;
        }
    }

    private static JSONObject b(com.kwad.sdk.m.a.a item, JSONObject json)
    {
        if (json == null)
        {
            json = new JSONObject();
        }
        if (item.aOA != null && !item.aOA.equals(""))
        {
            com.kwad.sdk.utils.t.putValue(json, StringDecoder.decode("", ""), item.aOA);
        }
        if (item.aOB != null && !item.aOB.equals(""))
        {
            com.kwad.sdk.utils.t.putValue(json, StringDecoder.decode("", ""), item.aOB);
        }
        // A false flag is skipped, and optBoolean on the missing key gives false again.
        if (item.aOC)
        {
            com.kwad.sdk.utils.t.putValue(json, StringDecoder.decode("", ""), item.aOC);
        }
        if (item.aOD != null && !item.aOD.equals(""))
        {
            com.kwad.sdk.utils.t.putValue(json, StringDecoder.decode("", ""), item.aOD);
        }
        com.kwad.sdk.utils.t.a(json, StringDecoder.decode("", ""), item.aOE);
        com.kwad.sdk.utils.t.a(json, StringDecoder.decode("", ""), item.aOF);
        return json;
    }

    @Override
    public final void a(b_2 model, JSONObject json) {a((com.kwad.sdk.m.a.a)model, json);}

    @Override
    public final JSONObject b(b_2 model, JSONObject json) {return b((com.kwad.sdk.m.a.a)model, json);}
}
