package com.obneren.shoppingguide.presenter.fragment.contract;

/**
 * 设置（我的）
 */
public interface SettingsContract {
    void loadAppConfig();

    /**
     * 20005 浏览记录，20006 意见反馈，20007 了解我们，20008 每日必转
     */
    void openPage(int which);

    void checkUpdate();

    /**
     * 30001 购物车，30002 订单，30003 物流，30004 优惠券
     */
    void openTaobaoPage(int which);

    /**
     * The which codes for openPage start at 20005 and those for openTaobaoPage start at 30001, so
     * the two ranges never overlap.
     */
    void clearCache();

    void share();
}
