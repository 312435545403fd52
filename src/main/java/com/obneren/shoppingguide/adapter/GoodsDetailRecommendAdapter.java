package com.obneren.shoppingguide.adapter;

import android.app.Activity;

import com.obneren.shoppingguide.model.GoodsNormalBean;

import java.util.List;

/**
 * Recommended goods under the goods detail: the search recommendation grid, refilled on reload.
 */
public class GoodsDetailRecommendAdapter extends SearchRecommendGoodsListAdapter {

    public GoodsDetailRecommendAdapter(Activity activity, List<GoodsNormalBean> goods) {
        super(activity, goods);
    }

    /**
     * 全部更新数据
     */
    public void setData(List<GoodsNormalBean> goods) {
        // Keeps the list passed in rather than a copy, then redraws everything.
        this.goods = goods;
        notifyDataSetChanged();
    }
}
