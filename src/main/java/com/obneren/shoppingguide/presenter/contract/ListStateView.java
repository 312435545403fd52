package com.obneren.shoppingguide.presenter.contract;

/**
 * Reports list status codes and retry requests.
 */
public interface ListStateView {
    void reload(int loadType);
    void confirmClearHistory();
}
