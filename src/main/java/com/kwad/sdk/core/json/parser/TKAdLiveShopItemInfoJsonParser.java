/*
 * Maps a TKAdLiveShopItemInfo's item id, image URL, title and price between the model and a
 * JSONObject. All four are read as strings, and each goes through the same JSON-null cleanup.
 * Writing emits only the strings that are non-null and non-empty.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.TKAdLiveShopItemInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TKAdLiveShopItemInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseShopItem((TKAdLiveShopItemInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toShopItemJson((TKAdLiveShopItemInfo) jsonModel, jsonObject);
    }

    private static void parseShopItem(TKAdLiveShopItemInfo shopItemInfo, JSONObject jsonObject) {
        if (jsonObject != null) {
            shopItemInfo.itemId = jsonObject.optString(StringDecoder.decode("", ""));
            // optString renders a JSON null as the text "null"; comparing against
            // JSONObject.NULL.toString() turns that back into an empty string.
            if (JSONObject.NULL.toString().equals(shopItemInfo.itemId)) {
                shopItemInfo.itemId = "";
            }
            shopItemInfo.imageUrl = jsonObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(shopItemInfo.imageUrl)) {
                shopItemInfo.imageUrl = "";
            }
            shopItemInfo.title = jsonObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(shopItemInfo.title)) {
                shopItemInfo.title = "";
            }
            // The price is kept as text, so a numeric JSON value such as 9.9 arrives through
            // optString's conversion as "9.9".
            shopItemInfo.price = jsonObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(shopItemInfo.price)) {
                shopItemInfo.price = "";
            }
        }
    }

    private static JSONObject toShopItemJson(TKAdLiveShopItemInfo shopItemInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // The same null-or-empty test guards all four keys, so an item with only an id writes one
        // key.
        if (shopItemInfo.itemId != null && !shopItemInfo.itemId.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), shopItemInfo.itemId);
        }
        if (shopItemInfo.imageUrl != null && !shopItemInfo.imageUrl.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), shopItemInfo.imageUrl);
        }
        if (shopItemInfo.title != null && !shopItemInfo.title.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), shopItemInfo.title);
        }
        if (shopItemInfo.price != null && !shopItemInfo.price.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), shopItemInfo.price);
        }
        return jsonObject;
    }
}
