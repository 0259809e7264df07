/*
 * Receives the second bid stage's outcome; implementers may leave out onAllBidPriceReceived, whose
 * default does nothing.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 实时 Bid 算法第二段请求的结果，以及各竞价源出价到齐的通知。
 */
public interface PositionConfigCallback {
    void onBidFailed(int errorCode, String errorMsg);

    void onBidConfigReceived(PositionConfigBean bean);

    default void onAllBidPriceReceived() {
    }
}
