package com.obneren.shoppingguide.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.datag.apdgr.R;
import com.obneren.shoppingguide.adapter.holder.CategoryListVH;
import com.obneren.shoppingguide.adapter.holder.FooterViewHolder;
import com.obneren.shoppingguide.adapter.holder.TodayCategoryListHeader2VH;
import com.obneren.shoppingguide.model.GoodsNormalBean;

import java.util.List;

/**
 * 今日上新分类商品列表：第一行是排序栏（页面给出的头布局），然后是两列商品格子，最后一行是底部
 */
public class TodayCategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<GoodsNormalBean> goods;
    private View headerView;
    /**
     * 底部状态：0 正在加载，1 上拉加载更多，2 已无更多，3 空闲（隐藏）
     */
    private int footerState = 3;
    private OnItemClickListener listener;
    /**
     * 商品前面的头部条目数
     */
    private int offset = 1;

    public TodayCategoryListAdapter(Activity activity, List<GoodsNormalBean> goods, View headerView) {
        this.activity = activity;
        this.goods = goods;
        this.headerView = headerView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public GoodsNormalBean getItem(int position) {
        return goods.get(position - offset);
    }

    public void setGoods(List<GoodsNormalBean> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    public void addGoods(List<GoodsNormalBean> goods) {
        int position = this.goods.size() + offset;
        this.goods.addAll(goods);
        notifyItemRangeInserted(position, goods.size());
    }

    public void setFooterState(int footerState) {
        this.footerState = footerState;
        notifyItemChanged(goods.size() + offset);
    }

    public int getFooterState() {
        return footerState;
    }

    @Override
    public int getItemCount() {
        return offset + goods.size() + 1;
    }

    /**
     * 1 头部 / 0 商品 / -1 底部
     */
    @Override
    public int getItemViewType(int position) {
        if (position < offset) {
            return 1;
        } else if (position == goods.size() + offset) {
            return -1;
        }
        return 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // 头部和底部占满整行
                    return getItemViewType(position) != 0 ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            return new TodayCategoryListHeader2VH(headerView, activity);
        } else if (viewType == -1) {
            View view = View.inflate(viewGroup.getContext(), R.layout.layout_refresh_load_footer, null);
            return new FooterViewHolder(view, activity);
        }
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_recycler_normal_goods_grid, viewGroup, false);
        return new CategoryListVH(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof TodayCategoryListHeader2VH) {
            // 排序栏在布局中默认隐藏，列表显示时打开
            ((TodayCategoryListHeader2VH) viewHolder).showOrderBar();
        } else if (viewHolder instanceof CategoryListVH) {
            ((CategoryListVH) viewHolder).bindGoodsItem(goods.get(position - offset));
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, viewHolder.getLayoutPosition());
                }
            });
        } else if (viewHolder instanceof FooterViewHolder) {
            ((FooterViewHolder) viewHolder).setLoadState(footerState);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
