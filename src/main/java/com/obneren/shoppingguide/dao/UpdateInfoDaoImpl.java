/*
 * Keeps app update records by forwarding deleteAll, query and save to a dao2 store without any
 * checks.
 */
package com.obneren.shoppingguide.dao;

import com.obneren.shoppingguide.dao.contract.UpdateInfoDao;
import com.obneren.shoppingguide.model.Update_Info_Bean;

import java.util.ArrayList;

public class UpdateInfoDaoImpl implements UpdateInfoDao {
    private com.obneren.shoppingguide.dao3.UpdateInfoDao store = new com.obneren.shoppingguide.dao2.UpdateInfoDaoImpl();

    @Override
    public int deleteAll() {
        // The count from the store is returned unchanged.
        return store.deleteAll();
    }

    @Override
    public ArrayList<Update_Info_Bean> query(String where, String order_by) {
        // where and order_by reach the store unchanged.
        return store.query(where, order_by);
    }

    @Override
    public void save(Update_Info_Bean update_info_bean) {
        // save always inserts; no lookup for an existing record is made first.
        store.insert(update_info_bean);
    }


}
