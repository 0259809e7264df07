/*
 * Turns an ad-position config response into a PositionConfigBean by parsing its body as JSON.
 * Callers never get null back from this method.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.pb.AdConfigProto;

/**
 * 广告位配置接口的返回转成 PositionConfigBean。没有内容时是一个空配置（没有广告源）。
 */
public class ConfigConverter {
    private ConfigConverter() {
    }

    public static PositionConfigBean convert(AdConfigProto.AdConfigResp resp) {
        String body = resp != null ? resp.getBody() : null;
        // Three cases all give an empty bean: a null response, a null body, or a body that is only
        // whitespace.
        if (body == null || body.trim().isEmpty()) {
            return new PositionConfigBean();
        }
        PositionConfigBean bean = JSON.parseObject(body, PositionConfigBean.class);
        // A parse that yields null also falls back to an empty bean. Malformed JSON is not caught
        // here, so the parser's exception reaches the caller.
        return bean != null ? bean : new PositionConfigBean();
    }
}
