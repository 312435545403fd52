/*
 * Puts a caller-supplied header view above the goods grid by setting offset to 1, so position 0
 * has view type 1 and the goods start at position 1. The header holder wraps that same view object
 * each time one is created. Binding the header only shows its order bar; every other row goes
 * through the base adapter.
 */
package com.obneren.shoppingguide.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obneren.shoppingguide.adapter.holder.TodayCategoryListHeader2VH;
import com.obneren.shoppingguide.model.GoodsNormalBean;

import java.util.List;

/**
 * 今日上新分类商品列表：第一行是排序栏（页面给出的头布局），然后是两列商品格子，最后一行是底部
 */
public class TodayCategoryListAdapter extends NormalGoodsListAdapter {

    private View headerView;

    public TodayCategoryListAdapter(Activity activity, List<GoodsNormalBean> goods, View headerView) {
        super(activity, goods);
        this.headerView = headerView;
        // Set after the base constructor runs, so the item count, view types, getItem and the
        // footer position all count the header.
        offset = 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            return new TodayCategoryListHeader2VH(headerView, activity);
        }
        return super.onCreateViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof TodayCategoryListHeader2VH) {
            // 排序栏在布局中默认隐藏，列表显示时打开
            ((TodayCategoryListHeader2VH) viewHolder).showOrderBar();
        } else {
            super.onBindViewHolder(viewHolder, position);
        }
    }
}
