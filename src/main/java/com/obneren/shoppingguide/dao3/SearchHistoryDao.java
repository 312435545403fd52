/*
 * Contract for Goods_Search_History records: queryAll takes only an ordering, while query also
 * filters by condition; deletion is conditional, and updates apply ContentValues through a where
 * clause.
 */
package com.obneren.shoppingguide.dao3;

import android.content.ContentValues;

import com.obneren.shoppingguide.model.Goods_Search_History;

import java.util.ArrayList;

public interface SearchHistoryDao {
    void insert(Goods_Search_History goods_search_history);

    ArrayList<Goods_Search_History> queryAll(String orderBy);

    ArrayList<Goods_Search_History> query(String condition, String orderBy);

    int deleteAll(String condition);

    void update(ContentValues values, String whereClause);
}
