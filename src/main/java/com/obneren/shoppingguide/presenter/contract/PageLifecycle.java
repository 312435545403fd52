package com.obneren.shoppingguide.presenter.contract;

/**
 * Goods detail page actions: load the detail, load the recommendations, open or close the
 * picture-and-text details, and show the more menu.
 */
public interface PageLifecycle {
    void loadDetail();

    void loadRecommend();

    void togglePicText();

    void showMoreMenu();
}
