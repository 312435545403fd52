/*
 * Contract for Goods_List_Order_By records; here deleteAll takes a condition, and update applies
 * ContentValues to the rows selected by a where clause.
 */
package com.obneren.shoppingguide.dao3;

import android.content.ContentValues;

import com.obneren.shoppingguide.model.Goods_List_Order_By;

import java.util.ArrayList;

public interface GoodsListOrderDao {
    void insert(Goods_List_Order_By goods_list_order_by);

    ArrayList<Goods_List_Order_By> query(String condition, String orderBy);

    int deleteAll(String condition);

    void update(ContentValues values, String whereClause);
}
