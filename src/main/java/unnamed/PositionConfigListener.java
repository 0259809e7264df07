/*
 * Gets a config request's outcome: failure with its code and message, or the config.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 广告位配置请求的结果。
 */
public interface PositionConfigListener {
    void onFail(int errorCode, String errorMessage);

    void onSuccess(PositionConfigBean config);
}
