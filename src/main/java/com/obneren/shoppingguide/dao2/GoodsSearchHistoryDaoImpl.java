/*
 * Keeps Goods_Search_History rows through LitePal's DataSupport. Reads come in two forms: every
 * row in a given order, or only the rows that match a where clause. Updates and deletes also take
 * a condition string. Deletes, queries and updates catch any Throwable, log it under pal_error and
 * return a fallback value; insert calls save with no catch.
 */
package com.obneren.shoppingguide.dao2;

import android.content.ContentValues;

import com.obneren.shoppingguide.dao3.SearchHistoryDao;
import com.obneren.shoppingguide.model.Goods_Search_History;
import com.obneren.shoppingguide.util.LogUtil;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

public class GoodsSearchHistoryDaoImpl implements SearchHistoryDao {
    @Override
    public ArrayList<Goods_Search_History> queryAll(String orderBy) {
        ArrayList<Goods_Search_History> goods_search_histories;
        try {
            // select with "*" and no where clause reads every stored row, sorted by orderBy; an
            // error gives an empty list.
            goods_search_histories = (ArrayList<Goods_Search_History>) DataSupport.select("*").order(orderBy).find(Goods_Search_History.class);
        } catch (Throwable throwable) {
            goods_search_histories = new ArrayList<>();
            LogUtil.log("pal_error", "throwable" + throwable.toString());
        }
        return goods_search_histories;
    }

    @Override
    public ArrayList<Goods_Search_History> query(String condition, String orderBy) {
        ArrayList<Goods_Search_History> goods_search_histories;
        try {
            // Same fallback as queryAll, but only rows that match condition are returned.
            goods_search_histories = (ArrayList<Goods_Search_History>) DataSupport.where(condition).order(orderBy).find(Goods_Search_History.class);
        } catch (Throwable throwable) {
            goods_search_histories = new ArrayList<>();
            LogUtil.log("pal_error", "throwable" + throwable.toString());
        }
        return goods_search_histories;
    }

    @Override
    public void update(ContentValues values, String condition) {
        try {
            // values maps column names to new values for each row that matches condition; errors
            // are logged only.
            DataSupport.updateAll(Goods_Search_History.class, values, condition);
        } catch (Throwable throwable) {
            LogUtil.log("pal_error", "throwable" + throwable.toString());
        }
    }

    @Override
    public void insert(Goods_Search_History goods_search_history) {
        goods_search_history.save();
    }

    @Override
    public int deleteAll(String condition) {
        int deletedRows;
        try {
            // Only rows that match condition are removed; a failure returns 101 instead of a
            // count.
            deletedRows = DataSupport.deleteAll(Goods_Search_History.class, condition);
        } catch (Throwable throwable) {
            deletedRows = 101;
            LogUtil.log("pal_error", "throwable" + throwable.toString());
        }
        return deletedRows;
    }
}
