/*
 * Contract for Update_Info_Bean records, supporting a single insert, a query by condition and
 * ordering, and a delete-all returning an int.
 */
package com.obneren.shoppingguide.dao3;

import com.obneren.shoppingguide.model.Update_Info_Bean;

import java.util.ArrayList;

public interface UpdateInfoDao {
    void insert(Update_Info_Bean update_info_bean);

    ArrayList<Update_Info_Bean> query(String condition, String orderBy);

    int deleteAll();
}
