/*
 * Serializes any object with fastjson's PrettyFormat, giving indented multi-line text.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

/**
 * 对象转成便于阅读的 JSON 文本（日志用）。
 */
public class JsonFormatter {
    private JsonFormatter() {
    }

    public static String toJson(Object value) {
        return JSON.toJSONString(value, SerializerFeature.PrettyFormat);
    }
}
