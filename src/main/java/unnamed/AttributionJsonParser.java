/*
 * Every field is read with an opt getter and a default, so missing or mistyped values never throw,
 * and a null response yields a bean of defaults.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 归因接口的返回：{"channel":..,"nature":..,"attributionType":..,"attributionSuccess":..,
 * "types":[..],"source":..,"timestamp":..}，数据可以包在 "data" 里。
 */
public class AttributionJsonParser {
    private AttributionJsonParser() {
    }

    public static AttributionBean parseBean(JSONObject response) {
        // Reads the fields from "data" when it is an object; otherwise the top level holds them.
        // For example, {"data":{"channel":"x"}} and {"channel":"x"} both give channel "x".
        JSONObject data = response != null ? response.optJSONObject("data") : null;
        if (data == null) {
            data = response != null ? response : new JSONObject();
        }
        AttributionBean bean = new AttributionBean();
        bean.channel = data.optString("channel", null);
        bean.nature = data.optBoolean("nature", false);
        // Checked with has, so logicNature stays null when absent instead of defaulting to false.
        if (data.has("logicNature")) {
            bean.logicNature = data.optBoolean("logicNature");
        }
        bean.attributionType = data.optInt("attributionType", 0);
        bean.attributionSuccess = data.optBoolean("attributionSuccess", false);
        bean.timestamp = data.optLong("timestamp", 0L);
        JSONArray types = data.optJSONArray("types");
        if (types != null) {
            bean.types = new ArrayList<>();
            for (int i = 0; i < types.length(); i++) {
                // optString turns entries that are not strings into text.
                bean.types.add(types.optString(i));
            }
        }
        String source = data.optString("source", null);
        if (source != null) {
            bean.extra = new AttributionBean.Extra();
            bean.extra.source = source;
        }
        return bean;
    }

    /** 预判归因的返回，格式与归因接口相同。 */
    public static AttributionBean parseRequestConfig(JSONObject response) {
        return parseBean(response);
    }
}
