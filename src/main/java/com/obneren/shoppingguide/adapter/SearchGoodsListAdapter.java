package com.obneren.shoppingguide.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.datag.apdgr.R;
import com.obneren.shoppingguide.adapter.holder.FooterViewHolder;
import com.obneren.shoppingguide.adapter.holder.GoodsListItemVH;
import com.obneren.shoppingguide.model.GoodsNormalBean;
import com.obneren.shoppingguide.prefs.LayoutManagerPrefs;

import java.util.List;

/**
 * Search results in a 2-column grid (50002) or as full-width list rows (50001), plus one trailing
 * footer row. The mode is kept in LayoutManagerPrefs, where the search screen restores it from.
 */
public class SearchGoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private Activity activity;
    private List<GoodsNormalBean> goods;
    private int loadState = 3; // 底部状态（FooterViewHolder.setLoadState）
    private int layoutMode; // 50001 列表 / 50002 网格
    private OnItemClickListener listener;

    public SearchGoodsListAdapter(Activity activity, List<GoodsNormalBean> goods) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.goods = goods;
        layoutMode = LayoutManagerPrefs.getLayoutManagerModel(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public GoodsNormalBean getItem(int position) {
        return goods.get(position);
    }

    /**
     * 全部更新数据
     */
    public void refreshData(List<GoodsNormalBean> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    /**
     * 追加数据
     */
    public void addData(List<GoodsNormalBean> goods) {
        int position = this.goods.size();
        this.goods.addAll(goods);
        notifyItemRangeInserted(position, goods.size());
    }

    /**
     * 设置底部状态
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyItemChanged(goods.size());
    }

    public int getLoadState() {
        return loadState;
    }

    /**
     * 切换列表样式并保存
     */
    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
        LayoutManagerPrefs.setLayoutManagerModel(context, layoutMode);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return goods.size() + 1;// 额外一项为 Footer
    }

    /**
     * -1 Footer / 50001 列表 / 50002 网格
     */
    @Override
    public int getItemViewType(int position) {
        if (position == goods.size()) {
            return -1;
        }
        return layoutMode;
    }

    /**
     * 跨越设置：列表行和底部占满两列
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == 50002 ? 1 : gridManager.getSpanCount();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == -1) {
            View view = View.inflate(viewGroup.getContext(), R.layout.layout_refresh_load_footer, null);
            return new FooterViewHolder(view, activity);
        }
        int layoutId = viewType == 50002 ? R.layout.item_recycler_search_goods_grid : R.layout.item_recycler_search_goods_list;
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        return new GoodsListItemVH(view, context);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof GoodsListItemVH) {
            ((GoodsListItemVH) viewHolder).bindGoodsItem(goods.get(position));
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, viewHolder.getLayoutPosition());
                }
            });
        } else if (viewHolder instanceof FooterViewHolder) {
            ((FooterViewHolder) viewHolder).setLoadState(loadState);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
