/*
 * check asks AccountNetService for the account status. On a response it stores the unusable flag
 * in MMKV, sets AppStateFlag to 2 or 1 and reports the flag. On an error it sets 1 and reports
 * false without touching the stored flag. isUnusableOffline reads back the last stored result.
 */
package unnamed;

/**
 * 应用是否被判定为不可用：向账号服务查询，结果记下供离线时读取。查询失败时按可用处理。
 */
public class AppUnusableChecker {
    private static final AppUnusableChecker INSTANCE = new AppUnusableChecker();
    private static final String STORE = "ygsdk_app_state";
    private static final String KEY_UNUSABLE = "unusable";

    public static AppUnusableChecker getInstance() {
        return INSTANCE;
    }

    public void check(UnusableCallback callback) {
        new AccountNetService(DebugConfig.getApp()).checkAccountStatus(response -> {
            // A null response, or a response without the key, counts as usable.
            boolean unusable = response != null && response.optBoolean(KEY_UNUSABLE, false);
            MmkvProvider.getMmkv(STORE).encode(KEY_UNUSABLE, unusable);
            AppStateFlag.setState(unusable ? 2 : 1);
            if (callback != null) {
                callback.onResult(unusable);
            }
        }, error -> {
            AppStateFlag.setState(1);
            if (callback != null) {
                callback.onResult(false);
            }
        });
    }

    /** 上次查询的结果，没查过时为 false。 */
    public boolean isUnusableOffline() {
        return MmkvProvider.getMmkv(STORE).decodeBool(KEY_UNUSABLE, false);
    }
}
