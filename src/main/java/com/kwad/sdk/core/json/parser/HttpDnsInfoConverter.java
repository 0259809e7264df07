/*
 * Reads and writes the three lists of HttpDnsInfo.IpInfo entries held by an HttpDnsInfo. Parsing
 * builds each list from a JSON array by having a fresh IpInfo parse one element at a time. Writing
 * hands the three lists to JsonUtils2.putValue with no empty check, unlike the scalar converters
 * beside it. The public methods only cast the model and delegate to the private helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.HttpDnsInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.kwad.sdk.utils.JsonUtils2;
import unnamed.StringDecoder;

public final class HttpDnsInfoConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        fillFromJson((HttpDnsInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJsonObject((HttpDnsInfo) jsonModel, jsonObject);
    }

    private static void fillFromJson(HttpDnsInfo httpDnsInfo, JSONObject jsonObject) {
        if (jsonObject != null) {
            // Each list is replaced by a new empty one before its array is read, so after parsing
            // all three are non-null even when the key is missing, and old entries never carry
            // over.
            httpDnsInfo.recommendList = new ArrayList();
            JSONArray recommendArray = jsonObject.optJSONArray(StringDecoder.decrypt("", ""));
            if (recommendArray != null) {
                for (int i = 0; i < recommendArray.length(); i++) {
                    HttpDnsInfo.IpInfo ipInfo = new HttpDnsInfo.IpInfo();
                    // optJSONObject returns null for an element that is not an object, and that
                    // element still adds an IpInfo, so each list's size equals its array's length;
                    // a three-element array gives three entries.
                    ipInfo.parseJson(recommendArray.optJSONObject(i));
                    httpDnsInfo.recommendList.add(ipInfo);
                }
            }
            httpDnsInfo.backUpList = new ArrayList();
            JSONArray backUpArray = jsonObject.optJSONArray(StringDecoder.decrypt("", ""));
            if (backUpArray != null) {
                for (int i = 0; i < backUpArray.length(); i++) {
                    HttpDnsInfo.IpInfo ipInfo = new HttpDnsInfo.IpInfo();
                    ipInfo.parseJson(backUpArray.optJSONObject(i));
                    httpDnsInfo.backUpList.add(ipInfo);
                }
            }
            httpDnsInfo.otherList = new ArrayList();
            JSONArray otherArray = jsonObject.optJSONArray(StringDecoder.decrypt("", ""));
            if (otherArray != null) {
                for (int i = 0; i < otherArray.length(); i++) {
                    HttpDnsInfo.IpInfo ipInfo = new HttpDnsInfo.IpInfo();
                    ipInfo.parseJson(otherArray.optJSONObject(i));
                    httpDnsInfo.otherList.add(ipInfo);
                }
            }
        }
    }

    private static JSONObject toJsonObject(HttpDnsInfo httpDnsInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        JsonUtils2.putValue(jsonObject, StringDecoder.decrypt("", ""), httpDnsInfo.recommendList);
        JsonUtils2.putValue(jsonObject, StringDecoder.decrypt("", ""), httpDnsInfo.backUpList);
        JsonUtils2.putValue(jsonObject, StringDecoder.decrypt("", ""), httpDnsInfo.otherList);
        return jsonObject;
    }
}
