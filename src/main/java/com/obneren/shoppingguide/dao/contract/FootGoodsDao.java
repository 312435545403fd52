package com.obneren.shoppingguide.dao.contract;

import com.obneren.shoppingguide.model.Foot_Goods_Local;
import com.obneren.shoppingguide.model.GoodsDetailBean;

import java.util.ArrayList;

/**
 * 浏览记录持久层
 */
public interface FootGoodsDao {

    /**
     * Deletes every browse row; returns how many were removed, -1 on failure.
     */
    int deleteAll();

    /**
     * 浏览商品集合分页
     */
    ArrayList<Foot_Goods_Local> query(String where, String orderBy, int limit, int offset);

    /**
     * 记录浏览商品
     */
    void recordBrowse(GoodsDetailBean goods);
}
