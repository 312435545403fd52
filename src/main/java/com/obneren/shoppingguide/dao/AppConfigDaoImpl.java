/*
 * Meets the app config contract by handing each call straight to a store from the dao2 package:
 * save inserts, deleteAll returns the store's count, and query passes both strings through.
 */
package com.obneren.shoppingguide.dao;

import com.obneren.shoppingguide.dao.contract.AppConfigDao;
import com.obneren.shoppingguide.model.App_Config;

import java.util.ArrayList;

public class AppConfigDaoImpl implements AppConfigDao {
    private com.obneren.shoppingguide.dao3.AppConfigDao store = new com.obneren.shoppingguide.dao2.AppConfigDaoImpl();

    @Override
    public void save(App_Config appConfig) {
        store.insert(appConfig);
    }

    @Override
    public int deleteAll() {
        return store.deleteAll();
    }

    @Override
    public ArrayList<App_Config> query(String where, String orderBy) {
        return store.query(where,orderBy);
    }
}
