/*
 * One-method callback that hands the caller a UserInfo result.
 */
package unnamed;

import com.yao.guang.base.beans.UserInfo;

/**
 * 账号信息的结果：失败时为 null。
 */
public interface AccountCallback {
    void onAccountResult(UserInfo userInfo);
}
