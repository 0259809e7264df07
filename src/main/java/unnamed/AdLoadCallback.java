package unnamed;

/**
 * 广告加载回调
 */
public interface AdLoadCallback {

    /**
     * 广告加载成功回调
     */
    void onAdReady(AdResult adResult);

    /**
     * 广告加载失败回调
     */
    void onAdFailed(AdResult adResult);
}
