package com.obneren.shoppingguide.presenter.contract;

/**
 * Reloads the list for a load type and confirms clearing the history.
 */
public interface ListStateView {
    void reload(int loadType);
    void confirmClearHistory();
}
