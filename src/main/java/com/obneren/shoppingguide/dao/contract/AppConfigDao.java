/*
 * Declares saving, clearing and querying of app config records, with query taking a where
 * condition and an ordering.
 */
package com.obneren.shoppingguide.dao.contract;

import com.obneren.shoppingguide.model.App_Config;

import java.util.ArrayList;

/**
 * App 配置文件
 */
public interface AppConfigDao {
    /**
     * 存储app配置文件
     *
     * @param appConfig APP配置文件Bean
     */
    void save(App_Config appConfig);

    /**
     * 删除全部配置，返回删除个数
     */
    int deleteAll();

    ArrayList<App_Config> query(String where, String orderBy);
}
