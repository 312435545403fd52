/*
 * Declares bulk saving, clearing, and conditional, ordered querying of today's classification
 * records.
 */
package com.obneren.shoppingguide.dao.contract;

import com.obneren.shoppingguide.model.Today_Classify;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日分类
 */
public interface TodayClassifyDao {
    void saveAll(List<Today_Classify> todayClassifies);

    int deleteAll();

    ArrayList<Today_Classify> query(String where, String order_str);
}
