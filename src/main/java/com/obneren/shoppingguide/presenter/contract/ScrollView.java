package com.obneren.shoppingguide.presenter.contract;

/**
 * Callbacks for scroll start, end and idle.
 */
public interface ScrollView {
    void onScrollStart();

    void onScrollEnd();

    void onScrollIdle();
}
