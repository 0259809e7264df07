/*
 * Removes top-level keys whose value is absent or JSON null; decorate does the same.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 请求参数的整理：去掉没有值的字段。
 */
public class JsonUtils2 {
    public static void normalize(JSONObject json) {
        // Keys are collected first and removed afterwards, so the object is not changed while
        // keys() iterates it. Nested objects are left as they are.
        List<String> empty = new ArrayList<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (json.isNull(key)) {
                empty.add(key);
            }
        }
        for (String key : empty) {
            json.remove(key);
        }
    }

    public static void decorate(JSONObject json) {
        normalize(json);
    }
}
