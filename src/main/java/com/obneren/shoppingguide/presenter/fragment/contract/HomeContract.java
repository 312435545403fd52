/*
 * Home page hooks: a badge update driven by scroll position, and loadBanners, which returns the
 * banner list directly.
 */
package com.obneren.shoppingguide.presenter.fragment.contract;

import com.obneren.shoppingguide.model.TodayNewBannerBean;

import java.util.List;

/**
 * 首页（今日上新）
 */
public interface HomeContract {
    void updateBadge(int lastVisiblePosition);

    List<TodayNewBannerBean> loadBanners();
}
