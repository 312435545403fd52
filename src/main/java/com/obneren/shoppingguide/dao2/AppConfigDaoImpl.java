/*
 * Stores App_Config rows through LitePal's DataSupport. deleteAll and query catch any Throwable,
 * log it under the pal_error tag and return a fallback value instead of throwing, while insert
 * calls save with no catch.
 */
package com.obneren.shoppingguide.dao2;

import com.obneren.shoppingguide.dao3.AppConfigDao;
import com.obneren.shoppingguide.model.App_Config;
import com.obneren.shoppingguide.util.LogUtil;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

public class AppConfigDaoImpl implements AppConfigDao {
    @Override
    public int deleteAll() {
        int deletedRows;
        try {
            deletedRows = DataSupport.deleteAll(App_Config.class);
        } catch (Throwable throwable) {
            // A failed delete returns 101 in place of a row count.
            deletedRows = 101;
            LogUtil.log("pal_error", "throwable" + throwable.toString());
        }
        return deletedRows;
    }

    @Override
    public ArrayList<App_Config> query(String condition, String orderBy) {
        ArrayList<App_Config> app_config;
        try {
            // condition is a LitePal where clause and orderBy an order clause; any failure,
            // including the cast, yields an empty list, so empty can mean no rows or an error.
            app_config = (ArrayList<App_Config>) DataSupport.where(condition).order(orderBy).find(App_Config.class);
        } catch (Throwable throwable) {
            app_config = new ArrayList<>();
            LogUtil.log("pal_error", "throwable" + throwable.toString());
        }
        return app_config;
    }

    @Override
    public void insert(App_Config app_config) {
        app_config.save();
    }
}
