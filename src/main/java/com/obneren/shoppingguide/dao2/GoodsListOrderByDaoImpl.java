/*
 * Manages Goods_List_Order_By rows through LitePal's DataSupport. Unlike the DAOs that clear a
 * whole table, deleteAll here deletes only the rows that match a condition string. Deletes,
 * queries and updates catch any Throwable, log it under pal_error and fall back to a value; insert
 * calls save directly.
 */
package com.obneren.shoppingguide.dao2;

import android.content.ContentValues;

import com.obneren.shoppingguide.dao3.GoodsListOrderDao;
import com.obneren.shoppingguide.model.Goods_List_Order_By;
import com.obneren.shoppingguide.util.LogUtil;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

public class GoodsListOrderByDaoImpl implements GoodsListOrderDao {
    @Override
    public int deleteAll(String condition) {
        int deletedRows;
        try {
            // Only rows that match condition are deleted; a failure returns 101 instead of a row
            // count.
            deletedRows = DataSupport.deleteAll(Goods_List_Order_By.class, condition);
        } catch (Throwable throwable) {
            deletedRows = 101;
            LogUtil.log("pal_error", "throwable" + throwable.toString());
        }
        return deletedRows;
    }

    @Override
    public ArrayList<Goods_List_Order_By> query(String condition, String orderBy) {
        ArrayList<Goods_List_Order_By> goods_list_order_bies;
        try {
            // A failed lookup returns an empty list, the same as a condition that matches nothing.
            goods_list_order_bies = (ArrayList<Goods_List_Order_By>) DataSupport.where(condition).order(orderBy).find(Goods_List_Order_By.class);
        } catch (Throwable throwable) {
            goods_list_order_bies = new ArrayList<>();
            LogUtil.log("pal_error", "throwable" + throwable.toString());
        }
        return goods_list_order_bies;
    }

    @Override
    public void update(ContentValues values, String condition) {
        try {
            // A failed update is logged and ignored, so callers cannot check whether rows changed.
            DataSupport.updateAll(Goods_List_Order_By.class, values, condition);
        } catch (Throwable throwable) {
            LogUtil.log("pal_error", "throwable" + throwable.toString());
        }
    }

    @Override
    public void insert(Goods_List_Order_By goods_list_order_by) {
        goods_list_order_by.save();
    }
}
