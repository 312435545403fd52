package com.obneren.shoppingguide.presenter.contract;

/**
 * Submit and character-count callbacks for the feedback screen.
 */
public interface LoadStateView {
    void submit();
    void updateCharCount();
}
