/*
 * Keeps search keywords with their last search time. recordSearch refreshes the time of a keyword
 * already stored or inserts it as new, while query and deleteAll go straight to a dao2 store.
 */
package com.obneren.shoppingguide.dao;

import android.content.ContentValues;

import com.obneren.shoppingguide.dao.contract.SearchHistoryDao;
import com.obneren.shoppingguide.model.Goods_Search_History;

import java.sql.Timestamp;
import java.util.ArrayList;

public class SearchHistoryDaoImpl implements SearchHistoryDao {
    private com.obneren.shoppingguide.dao3.SearchHistoryDao store = new com.obneren.shoppingguide.dao2.GoodsSearchHistoryDaoImpl();

    @Override
    public void recordSearch(String searchKey) {
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
        // 插入数据
        Goods_Search_History history = new Goods_Search_History();
        history.setKeyword(searchKey);
        // The time is kept as Timestamp's text form, and the same value goes into both the new row
        // and the update.
        history.setSearch_time(timestamp + "");

        // 单引号转义，避免关键字破坏 SQL 条件
        String where = "keyword" + "='" + String.valueOf(searchKey).replace("'", "''") + "'";

        ContentValues contentValuesUpdate = new ContentValues();
        contentValuesUpdate.put("search_time", timestamp + "");
        // For the key it's, the condition reads keyword='it''s'; String.valueOf turns a null key
        // into the text null.
        ArrayList<Goods_Search_History> goods_search_histories = store.query(where, "search_time");
        if (goods_search_histories.size() > 0) {
            // 已有数据 刷新搜索时间
            store.update(contentValuesUpdate, where);
        } else {
            // 无数据进行进行保存
            store.insert(history);
        }
    }

    @Override
    public ArrayList<Goods_Search_History> query(String order_by) {
        return store.queryAll(order_by);
    }

    @Override
    public int deleteAll(String where) {
        return store.deleteAll(where);
    }


}
