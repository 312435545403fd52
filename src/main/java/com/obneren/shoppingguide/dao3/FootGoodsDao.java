/*
 * Contract for persisting Foot_Goods_Local records: single inserts, queries by condition and
 * ordering, paged queries that add a limit and offset, bulk deletion, and updates that apply
 * ContentValues to the rows matching a condition.
 */
package com.obneren.shoppingguide.dao3;

import android.content.ContentValues;

import com.obneren.shoppingguide.model.Foot_Goods_Local;

import java.util.ArrayList;

public interface FootGoodsDao {
    void insert(Foot_Goods_Local foot_goods_local);

    ArrayList<Foot_Goods_Local> query(String condition, String orderBy);

    /**
     * Same filtering and ordering as query, but the limit caps the rows returned and the offset
     * skips rows first.
     */
    ArrayList<Foot_Goods_Local> queryPage(String condition, String orderBy, int limit,
                                          int offset);

    int deleteAll();

    void update(ContentValues values, String condition);
}
