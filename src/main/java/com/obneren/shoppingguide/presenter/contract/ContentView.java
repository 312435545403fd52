package com.obneren.shoppingguide.presenter.contract;

/**
 * View controls for refresh, error, empty and content states.
 */
public interface ContentView {
    void setRefreshing(boolean refreshing);

    void showError(int errorType);

    void hideEmpty();

    void showEmpty();

    void showContent();

    void hideContent();
}
