package com.obneren.shoppingguide.presenter.contract;

/**
 * Loads goods for a load type.
 */
public interface ProgressView {
    void loadGoods(int loadType);
}
