/*
 * Adds a switchable layout mode to the normal goods list and exposes its footer as a load state.
 * setLoadState and getLoadState forward to the footer state, and setData and addData forward to
 * setGoods and addGoods. refreshType feeds isFullRow, so outside grid mode every goods item spans
 * the whole row.
 */
package com.obneren.shoppingguide.adapter;

import android.app.Activity;

import com.obneren.shoppingguide.model.GoodsNormalBean;

import java.util.List;

/**
 * 抢购商品列表：普通商品格子，加载状态即底部状态
 */
public class SnapUpGoodsListAdapter extends NormalGoodsListAdapter {

    /**
     * 50002 格子（两列），其余每个商品占满一行
     */
    protected int refreshType = 50002;

    public SnapUpGoodsListAdapter(Activity activity, List<GoodsNormalBean> goods) {
        super(activity, goods);
    }

    public GoodsNormalBean getGoods(int position) {
        return getItem(position);
    }

    public void setData(List<GoodsNormalBean> goods) {
        setGoods(goods);
    }

    public void addData(List<GoodsNormalBean> goods) {
        addGoods(goods);
    }

    /**
     * A full rebind is needed because the span size of every position changes with the mode.
     */
    public void setRefreshType(int refreshType) {
        this.refreshType = refreshType;
        notifyDataSetChanged();
    }

    public void setLoadState(int loadState) {
        setFooterState(loadState);
    }

    public int getLoadState() {
        return getFooterState();
    }

    @Override
    protected boolean isFullRow(int position) {
        // For example, with refreshType 50001 every position is full width, so a GridLayoutManager
        // shows a one-column list.
        return super.isFullRow(position) || refreshType != 50002;
    }

    public interface OnItemClickListener extends NormalItemClickListener {
    }
}
