/*
 * Stores Start_Page rows through LitePal's DataSupport. deleteAll clears the whole table, query
 * and update work on rows that match a where clause, and insertAll saves a list in one call. The
 * delete, query and update methods catch any Throwable, log it under pal_error and fall back to a
 * value, but insertAll has no catch.
 */
package com.obneren.shoppingguide.dao2;

import android.content.ContentValues;

import com.obneren.shoppingguide.dao3.StartPageDao;
import com.obneren.shoppingguide.model.Start_Page;
import com.obneren.shoppingguide.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class StartPageDaoImpl implements StartPageDao {
    @Override
    public int deleteAll() {
        int deletedRows;
        try {
            deletedRows = DataSupport.deleteAll(Start_Page.class);
        } catch (Throwable throwable) {
            // Failure yields 101 rather than a deleted-row count.
            deletedRows = 101;
            LogUtil.log("pal_error", "throwable" + throwable.toString());
        }
        return deletedRows;
    }

    @Override
    public ArrayList<Start_Page> query(String condition, String orderBy) {
        ArrayList<Start_Page> start_page;
        try {
            // Errors and the cast both sit inside the try, so either one ends in an empty list.
            start_page = (ArrayList<Start_Page>) DataSupport.where(condition).order(orderBy).find(Start_Page.class);
        } catch (Throwable throwable) {
            start_page = new ArrayList<>();
            LogUtil.log("pal_error", "throwable" + throwable.toString());
        }
        return start_page;
    }

    @Override
    public void update(ContentValues values, String condition) {
        try {
            // Update errors are swallowed after logging.
            DataSupport.updateAll(Start_Page.class, values, condition);
        } catch (Throwable throwable) {
            LogUtil.log("pal_error", "throwable" + throwable.toString());
        }
    }

    @Override
    public void insertAll(List<Start_Page> start_pageList) {
        // saveAll writes the whole list in one call; its exceptions go to the caller.
        DataSupport.saveAll(start_pageList);
    }
}
