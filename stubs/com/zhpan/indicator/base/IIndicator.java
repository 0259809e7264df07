// Stand-in for BannerViewPager's indicator type: a view told how many pages there are and which one shows.
package com.zhpan.indicator.base;

public interface IIndicator {
    void setPageSize(int pageSize);

    void notifyDataChanged();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
