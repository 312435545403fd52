package com.obneren.shoppingguide.presenter.contract;

/**
 * Start-up jobs of the index screen: launch-intent jump, user-visit report and update check.
 */
public interface ScrollView {
    void handleIntentJump();

    void postUserVisit();

    void checkUpdate();
}
