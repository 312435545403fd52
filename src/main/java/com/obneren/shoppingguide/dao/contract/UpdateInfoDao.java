package com.obneren.shoppingguide.dao.contract;

import com.obneren.shoppingguide.model.Update_Info_Bean;

import java.util.ArrayList;

/**
 * App 更新管理
 */
public interface UpdateInfoDao {
    /**
     * Deletes all stored update records; returns how many were removed.
     */
    int deleteAll();

    /**
     * where is passed to the store as given, so callers escape any values.
     */
    ArrayList<Update_Info_Bean> query(String where, String order_str);

    void save(Update_Info_Bean update_info_bean);
}
