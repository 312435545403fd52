/*
 * Contract for Today_Classify records: bulk insertion of a list, queries filtered by a condition
 * and ordered, and deletion of every record.
 */
package com.obneren.shoppingguide.dao3;

import com.obneren.shoppingguide.model.Today_Classify;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述：今日分类 */
public interface TodayClassifyDao {

    void insertAll(List<Today_Classify> todayClassify);

    ArrayList<Today_Classify> query(String condition, String orderBy);

    int deleteAll();

}
