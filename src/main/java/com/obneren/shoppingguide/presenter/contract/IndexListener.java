/*
 * Callback that is handed a new index through onIndexChanged.
 */
package com.obneren.shoppingguide.presenter.contract;

public interface IndexListener {
    void onIndexChanged(int index);
}
