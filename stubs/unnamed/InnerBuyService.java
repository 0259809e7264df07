// Stand-in for the ad-aggregation SDK's billing service (not served): every order ends unpaid.
package unnamed;

import android.app.Activity;

import androidx.annotation.VisibleForTesting;

import com.yao.guang.base.services.function.FunctionInnerBuy;

import java.util.UUID;

/**
 * SDK 的应用内购买。没有支付通道可用：每笔订单都以“未支付”结束（测试可改为已支付）。
 */
public class InnerBuyService implements FunctionInnerBuy {
    /** 未支付的结果码。 */
    public static final int CODE_UNPAID = -1;

    private static volatile boolean paidForTest;

    /** Only a test may make orders end paid. */
    @VisibleForTesting
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    private volatile String userId;

    @Override
    public void Skgxh(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public void JCC(Activity activity, int payType, zC2W order, Callback<wrN14> onPaid, Callback<PurchaseResult> onFailed) {
        String commodityId = order != null ? order.getCommodityId() : null;
        AdLog.i("ygsdk_PAY", "支付订单：" + (order != null ? order.zC2W() : "空") + "，方式：" + payType);
        if (paidForTest) {
            wrN14 result = new wrN14(UUID.randomUUID().toString(), commodityId);
            ThreadUtil.post(() -> {
                if (onPaid != null) {
                    onPaid.onResult(result);
                }
            });
        } else {
            PurchaseResult result = new PurchaseResult(CODE_UNPAID, "未支付");
            ThreadUtil.post(() -> {
                if (onFailed != null) {
                    onFailed.onResult(result);
                }
            });
        }
    }
}
