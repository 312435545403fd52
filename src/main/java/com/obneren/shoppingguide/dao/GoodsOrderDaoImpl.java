/*
 * Persists goods list ordering settings by passing each save, delete, query and update straight to
 * a dao2 store, adding no logic of its own.
 */
package com.obneren.shoppingguide.dao;

import android.content.ContentValues;

import com.obneren.shoppingguide.dao.contract.GoodsOrderDao;
import com.obneren.shoppingguide.model.Goods_List_Order_By;

import java.util.ArrayList;

public class GoodsOrderDaoImpl implements GoodsOrderDao {
    private com.obneren.shoppingguide.dao3.GoodsListOrderDao store = new com.obneren.shoppingguide.dao2.GoodsListOrderByDaoImpl();

    @Override
    public void save(Goods_List_Order_By goodsListOrderBy) {
        // Each save inserts a new row; nothing here checks for an existing one.
        store.insert(goodsListOrderBy);
    }

    @Override
    public int deleteAll(String where) {
        // The condition is passed through unchanged to the store's delete.
        return store.deleteAll(where);
    }

    @Override
    public ArrayList<Goods_List_Order_By> query(String where, String order_by) {
        return store.query(where,order_by);
    }

    @Override
    public void update(ContentValues contentValuesUpdate, String where) {
        store.update(contentValuesUpdate,where);
    }
}
