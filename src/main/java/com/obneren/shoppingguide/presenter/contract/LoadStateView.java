package com.obneren.shoppingguide.presenter.contract;

/**
 * Show and hide callbacks for a loading indicator.
 */
public interface LoadStateView {
    void submit();
    void updateCharCount();
}
