/*
 * Stores browsed goods as local rows and pages through them, delegating storage to a dao2 store.
 * recordBrowse copies a goods detail into a row. It then either refreshes the browse time of an
 * existing row or inserts a new one.
 */
package com.obneren.shoppingguide.dao;

import android.content.ContentValues;

import com.obneren.shoppingguide.dao.contract.FootGoodsDao;
import com.obneren.shoppingguide.model.Foot_Goods_Local;
import com.obneren.shoppingguide.model.GoodsDetailBean;
import com.obneren.shoppingguide.util.LogUtil;
import com.obneren.shoppingguide.util.TimeUtils;

import java.util.ArrayList;

public class FootGoodsDaoImpl implements FootGoodsDao {
    private com.obneren.shoppingguide.dao3.FootGoodsDao store = new com.obneren.shoppingguide.dao2.FootGoodsDaoImpl();

    @Override
    public int deleteAll() {
        return store.deleteAll();
    }

    @Override
    public ArrayList<Foot_Goods_Local> query(String where, String orderBy, int limit, int offset) {
        // Paging is left to the store's queryPage, using the given limit and offset.
        return store.queryPage(where, orderBy, limit, offset);
    }

    @Override
    public void recordBrowse(GoodsDetailBean goods) {
        Foot_Goods_Local goods_local = new Foot_Goods_Local();
        goods_local.setDetail_id(goods.getId());
        goods_local.setGoods_id(goods.getGoods_id());
        goods_local.setPic(goods.getImage());
        goods_local.setTitle(goods.getTitle());
        goods_local.setSell_num(goods.getSell_num());
        goods_local.setPrice(goods.getPrice());
        goods_local.setCoupon_value(goods.getQuan_price());

        // Rows are matched on detail_id, the detail bean's id, so repeat visits to the same detail
        // find the earlier row.
        String where = "detail_id" + "=" + goods.getId();
        ContentValues contentValuesUpdate = new ContentValues();
        goods_local.setBrowsing_time(TimeUtils.currentDateTime());
        contentValuesUpdate.put("browsing_time", TimeUtils.currentDateTime());

        ArrayList<Foot_Goods_Local> goods_locals = store.query(where, "browsing_time");
        // Only the row count is used. An existing row gets just browsing_time changed, so its
        // title, price and other copied fields stay as first stored.
        if (goods_locals.size() > 0) {
            // 已有数据 刷新浏览时间
            store.update(contentValuesUpdate, where);
            LogUtil.log("SQL-update---->>>>", goods.getId() + "<<<<>>>" + TimeUtils.currentDateTime());
        } else {
            // 无数据进行进行保存
            store.insert(goods_local);
            LogUtil.log("SQL-save---->>>>", goods.getId() + "<<<<>>>" + TimeUtils.currentDateTime());
        }
    }

}
