package com.obneren.shoppingguide.presenter.fragment.contract;

/**
 * 可排序的商品列表页
 */
public interface GoodsListContract {
    void bindSortListener();

    /**
     * The load type selects how loading is shown (70002 first load, 70001 refresh).
     */
    void loadGoods(int loadType);

    /**
     * Takes the last visible adapter position for the floating count badge.
     */
    void updateBadge(int lastVisiblePosition);
}
