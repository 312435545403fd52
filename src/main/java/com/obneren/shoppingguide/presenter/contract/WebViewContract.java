/*
 * Presenter contract for a web page screen: set up, load, reload.
 */
package com.obneren.shoppingguide.presenter.contract;

public interface WebViewContract {
    void initWebView();

    void loadPage();

    void reload();
}
