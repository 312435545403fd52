/*
 * Presenter contract for the snap-up list: load goods by load type.
 */
package com.obneren.shoppingguide.presenter.contract;

public interface SnapUpContract {
    void loadGoods(int loadType);
}
