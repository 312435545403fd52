package com.obneren.shoppingguide.presenter.contract;

/**
 * Receives progress values as integers.
 */
public interface ProgressView {
    void loadGoods(int loadType);
}
