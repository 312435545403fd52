/*
 * Maps the app configuration to a LitePal table through DataSupport. It holds a logo, a server and
 * two share-model strings. It exposes only getters, so nothing in this class sets the values.
 */
package com.obneren.shoppingguide.model;

import org.litepal.crud.DataSupport;

/**
 * 应用配置（center/initial-config 返回，保存在本地表）
 */
public class App_Config extends DataSupport {
    private String app_logo;
    private String app_server;
    private String app_share_model;
    private String goods_share_model;

    public String getApp_logo() {
        return app_logo;
    }

    public String getApp_server() {
        return app_server;
    }

    public String getApp_share_model() {
        return app_share_model;
    }

    public String getGoods_share_model() {
        return goods_share_model;
    }
}
