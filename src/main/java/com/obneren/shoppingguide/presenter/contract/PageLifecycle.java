package com.obneren.shoppingguide.presenter.contract;

/**
 * Page lifecycle callbacks for start, stop, resume and destroy.
 */
public interface PageLifecycle {
    void onStart();

    void onStop();

    void onResume();

    void onDestroy();
}
