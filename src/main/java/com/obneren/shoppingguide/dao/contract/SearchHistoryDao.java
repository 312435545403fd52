/*
 * Declares recording a search keyword, listing all history in a given order and deleting history
 * rows by condition.
 */
package com.obneren.shoppingguide.dao.contract;

import com.obneren.shoppingguide.model.Goods_Search_History;

import java.util.ArrayList;

/**
 * 搜索历史-存储所有的搜索关键字信息
 */
public interface SearchHistoryDao {
    void recordSearch(String searchKey);

    ArrayList<Goods_Search_History> query(String order_by);

    /**
     * 删除符合条件的历史记录，返回删除个数
     */
    int deleteAll(String where);
}
