/*
 * Stores Today_Classify rows through LitePal's DataSupport. deleteAll clears the table, query
 * reads rows that match a where clause in a given order, and insertAll saves a list in one call.
 * Deletes and queries catch any Throwable, log it under pal_error and fall back to 101 or an empty
 * list; insertAll does not catch.
 */
package com.obneren.shoppingguide.dao2;

import com.obneren.shoppingguide.dao3.TodayClassifyDao;
import com.obneren.shoppingguide.model.Today_Classify;
import com.obneren.shoppingguide.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class TodayClassifyDaoImpl implements TodayClassifyDao {
    @Override
    public int deleteAll() {
        int deletedRows;
        try {
            deletedRows = DataSupport.deleteAll(Today_Classify.class);
        } catch (Throwable throwable) {
            // 101 stands in for the row count when the delete fails.
            deletedRows = 101;
            LogUtil.log("pal_error", "throwable" + throwable.toString());
        }
        return deletedRows;
    }

    @Override
    public ArrayList<Today_Classify> query(String condition, String orderBy) {
        ArrayList<Today_Classify> classifyArrayList;
        try {
            // condition and orderBy are passed to LitePal as raw clause strings; an empty list
            // comes back on error.
            classifyArrayList = (ArrayList<Today_Classify>) DataSupport.where(condition).order(orderBy).find(Today_Classify.class);
        } catch (Throwable throwable) {
            classifyArrayList = new ArrayList<>();
            LogUtil.log("pal_error", "throwable" + throwable.toString());
        }
        return classifyArrayList;
    }

    @Override
    public void insertAll(List<Today_Classify> today_classifyList) {
        // Errors here are not caught, so they reach the caller.
        DataSupport.saveAll(today_classifyList);
    }
}
