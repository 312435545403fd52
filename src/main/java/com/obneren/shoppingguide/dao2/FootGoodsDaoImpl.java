/*
 * Reads and writes Foot_Goods_Local rows through LitePal's DataSupport, taking where and order
 * clauses as plain strings. The delete, query, paged query and update methods each catch any
 * Throwable and log it under the pal_error tag. insert calls save with no catch, so its errors
 * reach the caller.
 */
package com.obneren.shoppingguide.dao2;

import android.content.ContentValues;

import com.obneren.shoppingguide.dao3.FootGoodsDao;
import com.obneren.shoppingguide.model.Foot_Goods_Local;
import com.obneren.shoppingguide.util.LogUtil;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

public class FootGoodsDaoImpl implements FootGoodsDao {
    @Override
    public int deleteAll() {
        int deletedRows;
        try {
            deletedRows = DataSupport.deleteAll(Foot_Goods_Local.class);
        } catch (Throwable throwable) {
            // Here a failed delete returns -1, which no real row count can equal, while the other
            // DAOs in this package return 101.
            deletedRows = -1;
            LogUtil.log("pal_error", "throwable" + throwable.toString());
        }
        return deletedRows;
    }

    @Override
    public ArrayList<Foot_Goods_Local> query(String condition, String orderBy) {
        ArrayList<Foot_Goods_Local> foot_goods_local;
        try {
            foot_goods_local = (ArrayList<Foot_Goods_Local>) DataSupport.where(condition).order(orderBy).find(Foot_Goods_Local.class);
        } catch (Throwable throwable) {
            foot_goods_local = new ArrayList<>();
            LogUtil.log("pal_error", "throwable" + throwable.toString());
        }
        return foot_goods_local;
    }

    @Override
    public ArrayList<Foot_Goods_Local> queryPage(String condition, String orderBy, int limit, int offset) {
        ArrayList<Foot_Goods_Local> foot_goods_local;
        try {
            // The offset skips that many rows after ordering, and limit caps the count: with limit
            // 20 and offset 40, the query returns rows 41 to 60 in orderBy order, the third page
            // of 20.
            foot_goods_local = (ArrayList<Foot_Goods_Local>) DataSupport.where(condition).order(orderBy).limit(limit).offset(offset).find(Foot_Goods_Local.class);
        } catch (Throwable throwable) {
            foot_goods_local = new ArrayList<>();
            LogUtil.log("pal_error", "throwable" + throwable.toString());
        }
        return foot_goods_local;
    }

    @Override
    public void update(ContentValues values, String condition) {
        try {
            // Errors are only logged, and the method returns normally, so the caller gets no sign
            // that the update failed.
            DataSupport.updateAll(Foot_Goods_Local.class, values, condition);
        } catch (Throwable throwable) {
            LogUtil.log("pal_error", "throwable" + throwable.toString());
        }
    }

    @Override
    public void insert(Foot_Goods_Local foot_goods_local) {
        // save runs outside any try, so a failure goes to the caller.
        foot_goods_local.save();
    }
}
