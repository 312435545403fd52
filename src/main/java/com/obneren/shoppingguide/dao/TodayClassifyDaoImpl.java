/*
 * Stores today's classification records by forwarding saveAll, deleteAll and query to a dao2
 * store.
 */
package com.obneren.shoppingguide.dao;

import com.obneren.shoppingguide.dao.contract.TodayClassifyDao;
import com.obneren.shoppingguide.model.Today_Classify;

import java.util.ArrayList;
import java.util.List;

public class TodayClassifyDaoImpl implements TodayClassifyDao {
    private com.obneren.shoppingguide.dao3.TodayClassifyDao store = new com.obneren.shoppingguide.dao2.TodayClassifyDaoImpl();

    @Override
    public void saveAll(List<Today_Classify> todayClassifies) {
        // The whole list goes to the store in one insertAll call rather than item by item.
        store.insertAll(todayClassifies);
    }

    @Override
    public int deleteAll() {
        // The store's count is returned as is.
        return store.deleteAll();
    }

    @Override
    public ArrayList<Today_Classify> query(String where, String orderBy) {
        // where and orderBy are passed through unchanged to the store query.
        return store.query(where, orderBy);
    }

}
