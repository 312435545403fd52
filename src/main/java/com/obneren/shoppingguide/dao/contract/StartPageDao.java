/*
 * Declares bulk saving, clearing, conditional querying and content-value updates of start page
 * records.
 */
package com.obneren.shoppingguide.dao.contract;

import android.content.ContentValues;

import com.obneren.shoppingguide.model.Start_Page;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页数据库
 */
public interface StartPageDao {
    void saveAll(List<Start_Page> start_pages);

    /**
     * Returns a count, which the implementation takes from its store.
     */
    int deleteAll();

    ArrayList<Start_Page> query(String where, String order_str);

    /**
     * 更新数据
     */
    void update(ContentValues contentValuesUpdate, String where);
}
