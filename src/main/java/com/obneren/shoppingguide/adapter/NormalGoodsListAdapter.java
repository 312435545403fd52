/*
 * Feeds a RecyclerView with optional header rows, one cell per goods item and a single trailing
 * footer that shows the load state. Positions are split by offset: the first offset positions are
 * headers, the next goods.size() are goods, and the last one is the footer. Because of that split,
 * getItemCount, getItemViewType, isFullRow, getItem and the footer notifications all work from
 * offset + goods.size(). Subclasses set offset for headers, swap the goods cell through
 * createGoodsHolder and bindGoods, and widen isFullRow, which onAttachedToRecyclerView turns into
 * grid span sizes.
 */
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
import com.obneren.shoppingguide.model.GoodsNormalBean;

import java.util.List;

/**
 * 普通商品列表（两列格子），可有头部条目，最后一行是加载更多的底部
 */
public class NormalGoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Activity activity;
    /**
     * Stored by reference, and addGoods appends into this same list, so the list passed in must
     * accept addAll.
     */
    private List<GoodsNormalBean> goods;
    /**
     * 底部状态：0 正在加载，1 上拉加载更多，2 已无更多，3 空闲（隐藏）
     */
    private int footerState = 3;
    /**
     * Every goods cell click calls this listener, so it has to be set before the list can be
     * tapped.
     */
    private NormalItemClickListener listener;
    /**
     * 商品前面的头部条目数
     */
    protected int offset;

    public NormalGoodsListAdapter(Activity activity, List<GoodsNormalBean> goods) {
        this.activity = activity;
        this.goods = goods;
    }

    public void setOnItemClickListener(NormalItemClickListener listener) {
        this.listener = listener;
    }

    public GoodsNormalBean getItem(int position) {
        // Maps a list position to a goods index by skipping the headers. For example, with offset
        // 1, position 3 reads goods[2]. A header or footer position gives an index outside the
        // list.
        return goods.get(position - offset);
    }

    /**
     * 全部更新数据
     */
    public void setGoods(List<GoodsNormalBean> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    /**
     * 追加数据
     */
    public void addGoods(List<GoodsNormalBean> goods) {
        // The insert position is taken before addAll so that it points at the first new item,
        // which lands where the footer was. For example, offset 1 with 10 goods inserts at 11, and
        // the footer moves to 11 + n.
        int position = offset + this.goods.size();
        this.goods.addAll(goods);
        notifyItemRangeInserted(position, goods.size());
    }

    /**
     * 设置底部状态
     */
    public void setFooterState(int footerState) {
        this.footerState = footerState;
        // The footer is always the last position, offset + goods.size(), so only that row is
        // rebound.
        notifyItemChanged(offset + goods.size());
    }

    public int getFooterState() {
        return footerState;
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer, which is counted even when goods is empty, so an empty list
        // still shows its load state.
        return offset + goods.size() + 1;
    }

    /**
     * 1 头部 / 0 商品 / -1 底部
     */
    @Override
    public int getItemViewType(int position) {
        // With offset 1 and 4 goods, position 0 is a header (1), positions 1 to 4 are goods (0),
        // and position 5 is the footer (-1).
        if (position < offset) {
            return 1;
        }
        return position == offset + goods.size() ? -1 : 0;
    }

    /**
     * 占满整行的条目：头部和底部
     */
    protected boolean isFullRow(int position) {
        // Uses the same boundaries as getItemViewType, so headers and the footer are the rows that
        // fill a whole line.
        return position < offset || position == offset + goods.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager takes a span lookup; headers and the footer get the full span
        // count, and goods get one cell.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The lookup calls isFullRow at layout time, so a subclass override such as
                    // the SnapUp layout mode takes effect on the next full rebind.
                    return isFullRow(position) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The footer is inflated without a parent, unlike the goods cells.
        if (viewType == -1) {
            View view = View.inflate(viewGroup.getContext(), R.layout.layout_refresh_load_footer, null);
            return new FooterViewHolder(view, activity);
        }
        // Every type other than -1 reaches createGoodsHolder, including the header type 1, unless
        // a subclass handles it first as TodayCategoryListAdapter does.
        return createGoodsHolder(viewGroup, viewType);
    }

    /**
     * 商品条目：两列格子
     */
    protected RecyclerView.ViewHolder createGoodsHolder(ViewGroup viewGroup, int viewType) {
        return new CategoryListVH(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_recycler_normal_goods_grid, viewGroup, false));
    }

    protected void bindGoods(RecyclerView.ViewHolder viewHolder, GoodsNormalBean goods) {
        ((CategoryListVH) viewHolder).bindGoodsItem(goods);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof FooterViewHolder) {
            ((FooterViewHolder) viewHolder).setLoadState(footerState);
            return;
        }
        bindGoods(viewHolder, getItem(position));
        // The listener is set again on every bind. It reports the layout position read at click
        // time, headers included, which is the same kind of position getItem expects.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, viewHolder.getLayoutPosition());
            }
        });
    }

    public interface NormalItemClickListener {
        void onItemClick(View view, int position);
    }
}
