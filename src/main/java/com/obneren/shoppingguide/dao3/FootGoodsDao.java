package com.obneren.shoppingguide.dao3;

import android.content.ContentValues;

import com.obneren.shoppingguide.model.Foot_Goods_Local;

import java.util.ArrayList;

public interface FootGoodsDao {
    void insert(Foot_Goods_Local foot_goods_local);

    ArrayList<Foot_Goods_Local> query(String goods_id, String foot_goods_type);

    ArrayList<Foot_Goods_Local> queryPage(String foot_goods_type, String data_count, int page,
                                          int per_page);

    int deleteAll();

    void update(ContentValues values, String id);
}
