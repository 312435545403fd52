package com.obneren.shoppingguide.dao.contract;

import android.content.ContentValues;

import com.obneren.shoppingguide.model.Goods_List_Order_By;

import java.util.ArrayList;

/**
 * 商品排序配置
 */
public interface GoodsOrderDao {
    /**
     * Deletes the order rows that match the condition; returns how many were removed.
     */
    int deleteAll(String where);

    /**
     * 查询
     */
    ArrayList<Goods_List_Order_By> query(String where, String order_by);

    /**
     * 更新数据
     */
    void update(ContentValues contentValuesUpdate, String where);

    /**
     * 存储
     */
    void save(Goods_List_Order_By goodsListOrderBy);

}
