/*
 * Display callbacks for a goods list: goods, more, retry and no-more states.
 */
package com.obneren.shoppingguide.presenter.contract;

public interface GoodsListView {
    void showGoods();

    void showNoMore();

    void showRetry();

    void showMore();

    void hideMore();

    void hideRetry();
}
