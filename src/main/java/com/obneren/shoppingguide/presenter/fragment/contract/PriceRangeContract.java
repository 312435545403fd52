/*
 * Price-range list hooks: one data load and a scroll-driven badge update.
 */
package com.obneren.shoppingguide.presenter.fragment.contract;

/**
 * 价格区间商品列表
 */
public interface PriceRangeContract {
    void loadData();

    void updateBadge(int lastVisiblePosition);
}
