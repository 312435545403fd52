/*
 * Stores Update_Info_Bean rows through LitePal's DataSupport. deleteAll clears the table, query
 * reads rows that match a where clause in a given order, and insert saves one bean. Deletes and
 * queries catch any Throwable, log it under pal_error and return 101 or an empty list; insert
 * calls save with no catch.
 */
package com.obneren.shoppingguide.dao2;

import com.obneren.shoppingguide.dao3.UpdateInfoDao;
import com.obneren.shoppingguide.model.Update_Info_Bean;
import com.obneren.shoppingguide.util.LogUtil;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

public class UpdateInfoDaoImpl implements UpdateInfoDao {
    @Override
    public int deleteAll() {
        int deletedRows;
        try {
            deletedRows = DataSupport.deleteAll(Update_Info_Bean.class);
        } catch (Throwable throwable) {
            // A failed delete reports 101 instead of a row count.
            deletedRows = 101;
            LogUtil.log("pal_error", "throwable" + throwable.toString());
        }
        return deletedRows;
    }

    @Override
    public ArrayList<Update_Info_Bean> query(String condition, String orderBy) {
        ArrayList<Update_Info_Bean> update_info_beans;
        try {
            // Any failure, including the cast, yields an empty list, the same as a condition that
            // matches nothing.
            update_info_beans = (ArrayList<Update_Info_Bean>) DataSupport.where(condition).order(orderBy).find(Update_Info_Bean.class);
        } catch (Throwable throwable) {
            update_info_beans = new ArrayList<>();
            LogUtil.log("pal_error", "throwable" + throwable.toString());
        }
        return update_info_beans;
    }

    @Override
    public void insert(Update_Info_Bean update_info_bean) {
        // save is not wrapped in a try, so its exceptions go to the caller.
        update_info_bean.save();
    }
}
