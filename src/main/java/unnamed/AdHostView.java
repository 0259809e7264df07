package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * 广告容器视图接口
 */
public interface AdHostView {

    /**
     * 获取当前Activity
     *
     * @return Activity
     */
    Activity getActivity();

    /**
     * 获取Banner广告容器
     *
     * @return ViewGroup
     */
    ViewGroup getBannerContainer();

    /**
     * 获取原生广告容器
     *
     * @return ViewGroup
     */
    ViewGroup getNativeAdGroup();

    /**
     * 设置Banner高度
     */
    void setBannerHeight(int bannerHeight);

    /**
     * 设置是否可点击
     */
    void setClickable(boolean clickable);

    /**
     * 关闭广告支持界面
     */
    void close();

    /**
     * 显示广告
     */
    void showAd();

    /**
     * 隐藏广告
     */
    void hideAd();

    /**
     * 设置是否全屏显示
     */
    void setFullScreen(boolean need);

    /**
     * 设置加载状态显示
     *
     * @param isShow true显示加载状态，false隐藏
     */
    void setLoading(boolean isShow);

    /**
     * 刷新当前显示的广告
     */
    void onRefresh();

    /**
     * 广告关闭
     */
    void onAdClosed();

    /**
     * 设置广告可视状态
     */
    void setAdVisible(boolean visible);

    /**
     * 广告界面被销毁
     */
    void onDestroyAd();

    /**
     * 广告界面恢复
     */
    void onResumeAd();

    /**
     * 广告界面被暂停
     */
    void onPauseAd();
}
