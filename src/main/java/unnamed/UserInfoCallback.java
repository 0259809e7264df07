/*
 * Reports either a loaded UserInfo or a failure message string.
 */
package unnamed;

import com.yao.guang.base.beans.UserInfo;

public interface UserInfoCallback {
    void onSuccess(UserInfo userInfo);
    void onFail(String msg);
}
