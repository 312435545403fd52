/*
 * Stores start page records through a dao2 store: saveAll inserts a whole list, and deleteAll
 * clears them and returns the store's count. query and update pass their conditions through.
 */
package com.obneren.shoppingguide.dao;

import android.content.ContentValues;

import com.obneren.shoppingguide.dao.contract.StartPageDao;
import com.obneren.shoppingguide.model.Start_Page;

import java.util.ArrayList;
import java.util.List;

public class StartPageDaoImpl implements StartPageDao {
    private com.obneren.shoppingguide.dao3.StartPageDao store = new com.obneren.shoppingguide.dao2.StartPageDaoImpl();

    @Override
    public void saveAll(List<Start_Page> start_pages) {
        store.insertAll(start_pages);
    }

    @Override
    public int deleteAll() {
        return store.deleteAll();
    }

    @Override
    public ArrayList<Start_Page> query(String where, String order_str) {
        // where and order_str reach the store as given; the caller shapes them.
        return store.query(where, order_str);
    }

    @Override
    public void update(ContentValues contentValuesUpdate, String where) {
        // The content values and the where condition are forwarded unchanged.
        store.update(contentValuesUpdate, where);
    }

}
