/*
 * Lists the splash screen steps that an implementer must supply; the interface itself fixes no
 * order of calls.
 */
package com.obneren.shoppingguide.presenter.activity.contract;

/**
 * 开屏页
 */
public interface SplashContract {
    void showAppName();

    void loadStartPage();

    void startCountdown();

    void loadAppConfig();

    void postAppInfo();

    void loadTodayClassify();
}
