/*
 * Plain data holder filled by AttributionJsonParser, with public, mutable fields. logicNature is a
 * boxed Boolean so that null can mean the response had no such key.
 */
package unnamed;

import java.util.List;

/**
 * 归因结果：安装来自哪个渠道、是否自然量，以及结果码。
 */
public class AttributionBean {
    public int code;
    public String channel;
    public boolean nature;
    public Boolean logicNature;
    public int attributionType;
    public boolean attributionSuccess;
    public List<String> types;
    public Extra extra;
    public long timestamp;

    /** 是否自然量用户。 */
    public boolean getNatureUser() {
        return nature;
    }

    /** 归因成功且带有渠道。 */
    public boolean isEnabled() {
        // For example, a successful result with an empty channel string is not enabled.
        return attributionSuccess && channel != null && !channel.isEmpty();
    }

    public static class Extra {
        public String source;
    }

    @Override
    public String toString() {
        return "AttributionBean{code=" + code + ", channel=" + channel + ", nature=" + nature + ", success=" + attributionSuccess + "}";
    }
}
