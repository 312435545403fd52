/*
 * Shows search results either as a two-column grid or as one row per item. The mode is read from
 * LayoutManagerPrefs at construction and written back by setLayoutMode. Footer handling and item
 * counting come from NormalGoodsListAdapter, with no headers since offset stays 0, and the
 * full-row rule comes from SnapUpGoodsListAdapter. Only the view type and the goods cell are
 * replaced here.
 */
package com.obneren.shoppingguide.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.datag.apdgr.R;
import com.obneren.shoppingguide.adapter.holder.GoodsListItemVH;
import com.obneren.shoppingguide.model.GoodsNormalBean;
import com.obneren.shoppingguide.prefs.LayoutManagerPrefs;

import java.util.List;

/**
 * Search results in a 2-column grid (50002) or as full-width list rows (50001), plus one trailing
 * footer row. The mode is kept in LayoutManagerPrefs, where the search screen restores it from.
 */
public class SearchGoodsListAdapter extends SnapUpGoodsListAdapter {

    public SearchGoodsListAdapter(Activity activity, List<GoodsNormalBean> goods) {
        super(activity, goods);
        // Replaces the default grid mode with the saved one, so a new list starts in the last
        // chosen layout.
        refreshType = LayoutManagerPrefs.getLayoutManagerModel(activity);
    }

    public void refreshData(List<GoodsNormalBean> goods) {
        setGoods(goods);
    }

    /**
     * 切换列表样式并保存
     */
    public void setLayoutMode(int layoutMode) {
        // The mode is saved first; setRefreshType then calls notifyDataSetChanged, so every cell
        // is rebuilt in the new mode.
        LayoutManagerPrefs.setLayoutManagerModel(activity, layoutMode);
        setRefreshType(layoutMode);
    }

    /**
     * -1 Footer / 50001 列表 / 50002 网格
     */
    @Override
    public int getItemViewType(int position) {
        // Goods rows report refreshType itself as their view type, so switching modes changes the
        // type and grid cells are not reused as list rows.
        return super.getItemViewType(position) == -1 ? -1 : refreshType;
    }

    @Override
    protected RecyclerView.ViewHolder createGoodsHolder(ViewGroup viewGroup, int viewType) {
        // Any type other than 50002, such as 50001, gets the list-row layout.
        int layoutId = viewType == 50002 ? R.layout.item_recycler_search_goods_grid : R.layout.item_recycler_search_goods_list;
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        return new GoodsListItemVH(view, activity.getApplicationContext());
    }

    @Override
    protected void bindGoods(RecyclerView.ViewHolder viewHolder, GoodsNormalBean goods) {
        ((GoodsListItemVH) viewHolder).bindGoodsItem(goods);
    }
}
