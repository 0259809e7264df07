/*
 * save writes part of the bean (channel, nature, type, success flag and timestamp) as one JSON
 * string in MMKV, and load parses it back with AttributionJsonParser. code, types, logicNature and
 * extra are not kept, so a loaded bean has them at their defaults.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最近一次归因结果的本地副本。
 */
public class AttributionCache {
    private static final AttributionCache INSTANCE = new AttributionCache();
    private static final String STORE = "ygsdk_attribution";

    public static AttributionCache getInstance() {
        return INSTANCE;
    }

    public void save(AttributionBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            // A null channel leaves the key out, and it reads back as null.
            json.put("channel", bean.channel);
            json.put("nature", bean.nature);
            json.put("attributionType", bean.attributionType);
            json.put("attributionSuccess", bean.attributionSuccess);
            json.put("timestamp", bean.timestamp);
        } catch (JSONException ignored) {
            // Keys are never null.
        }
        MmkvProvider.getMmkv(STORE).encode("bean", json.toString());
    }

    /** 没存过时为 null。 */
    public AttributionBean load() {
        String text = MmkvProvider.getMmkv(STORE).decodeString("bean", null);
        if (text == null) {
            return null;
        }
        try {
            return AttributionJsonParser.parseBean(new JSONObject(text));
        } catch (JSONException e) {
            // Stored text that does not parse gives null, the same as when nothing was saved.
            return null;
        }
    }
}
