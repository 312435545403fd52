/*
 * Shows a plain list of recommended goods, one grid cell per item, with no header or footer, so
 * adapter positions equal list indices. Each cell is a GoodsListItemVH bound from goods, and it
 * reports clicks with its layout position to the registered listener. The goods field is
 * protected, which lets GoodsDetailRecommendAdapter swap in a new list.
 */
package com.obneren.shoppingguide.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.datag.apdgr.R;
import com.obneren.shoppingguide.adapter.holder.GoodsListItemVH;
import com.obneren.shoppingguide.model.GoodsNormalBean;

import java.util.List;

/**
 * Recommended goods shown when a search finds nothing.
 */
public class SearchRecommendGoodsListAdapter extends RecyclerView.Adapter<GoodsListItemVH> {

    private Context context;
    protected List<GoodsNormalBean> goods;
    private OnItemClickListener listener;

    public SearchRecommendGoodsListAdapter(Activity activity, List<GoodsNormalBean> goods) {
        // The holders load images with this application context, so their Glide requests follow
        // the application lifecycle rather than the activity's.
        this.context = activity.getApplicationContext();
        this.goods = goods;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * There are no header rows, so the position is used directly as the list index.
     */
    public GoodsNormalBean getItem(int position) {
        return goods.get(position);
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @Override
    public GoodsListItemVH onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The grid-cell layout is used for every item whatever viewType is; the layout manager
        // decides how many columns it shows.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recycler_search_goods_grid, viewGroup, false);
        return new GoodsListItemVH(view, context);
    }

    @Override
    public void onBindViewHolder(final GoodsListItemVH viewHolder, int position) {
        viewHolder.bindGoodsItem(goods.get(position));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the layout position read at click time, which here equals the goods index.
                listener.onItemClick(v, viewHolder.getLayoutPosition());
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
