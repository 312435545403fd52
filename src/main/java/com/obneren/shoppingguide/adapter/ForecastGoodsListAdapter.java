/*
 * Shows forecast goods as grid cells in a RecyclerView, followed by a load-state footer and, when
 * the goods count is odd, one filler cell after the footer. getItemCount, getItemViewType and
 * addGoods all follow that parity rule. getItemViewType also stores footerFlag, which the span
 * lookup set up in onAttachedToRecyclerView reads later, so the lookup depends on view types
 * having been computed for the current list. onCreateViewHolder turns type 0 into a grid holder,
 * -1 into the footer and any other type into the filler holder.
 */
package com.obneren.shoppingguide.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.datag.apdgr.R;
import com.obneren.shoppingguide.adapter.holder.FixFooterViewHolder;
import com.obneren.shoppingguide.adapter.holder.FooterViewHolder;
import com.obneren.shoppingguide.adapter.holder.ForecastGoodsListGridVH;
import com.obneren.shoppingguide.adapter.holder.ForecastGoodsListLinearVH;
import com.obneren.shoppingguide.model.GoodsNormalBean;

import java.util.List;

public class ForecastGoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private Activity activity;
    private List<GoodsNormalBean> goods;
    /**
     * Load state handed to the footer holder on bind; it starts at 5.
     */
    private int footerCount = 5; // 底部默认状态
    private OnItemClickListener listener;

    private static int viewTypeBase = 50001;
    /**
     * offset is only ever set to 0 here, so the item index equals the adapter position.
     */
    private int offset = 0;
    /**
     * Set by getItemViewType to 1 when the goods count is even and 2 when it is odd, which is the
     * distance from the footer to the end of the list.
     */
    private int footerFlag = 0;

    public ForecastGoodsListAdapter() {
    }

    public ForecastGoodsListAdapter(Activity activity, List<GoodsNormalBean> goods) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.goods = goods;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 追加数据
     */
    public void addGoods(List<GoodsNormalBean> goods) {
        for (GoodsNormalBean item : goods) {
            int position = this.goods.size();
            this.goods.add(item);
            notifyItemInserted(position);
            // The filler cell after the footer comes with an odd count and goes with an even one.
            if (position % 2 == 0) {
                // Example: 2 goods grow to 3, the item goes in at 2, and the filler appears at 4,
                // after the footer at 3.
                notifyItemInserted(position + 2);
            } else {
                // Example: 3 goods grow to 4, and the item goes in at 3. That moves the old filler
                // from 4 to 5, and position+2 removes it.
                notifyItemRemoved(position + 2);
            }
        }
    }

    /**
     * 获取数据Item获取数据
     */
    public GoodsNormalBean getItem(int position) {
        return goods.get(position - offset);
    }

    /**
     * Item 数量
     */
    @Override
    public int getItemCount() {
        // An even count adds only the footer; an odd count adds the footer and the filler, so 4
        // goods give 5 items and 3 goods also give 5.
        if (goods.size() % 2 == 0) {
            return goods.size() + 1;
        } else {
            return goods.size() + 2;
        }
    }

    /***
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ForecastGoodsListGridVH) {
            // Grid 布局方式
            GoodsNormalBean item = goods.get(position - offset);
            ForecastGoodsListGridVH forecastGoodsListGridVH = (ForecastGoodsListGridVH) viewHolder;
            forecastGoodsListGridVH.setIsRecyclable(false);
            forecastGoodsListGridVH.bindGoodsItem(item);
            // 点击监听事件
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time and matches the goods index, since goods
                    // occupy the first positions.
                    int clickPosition = viewHolder.getLayoutPosition(); // 计算点击位置
                    listener.onItemClick(v, clickPosition);
                }
            });
        } else if (viewHolder instanceof ForecastGoodsListLinearVH) {
            // List 布局方式
            GoodsNormalBean item = goods.get(position - offset);
            ForecastGoodsListLinearVH forecastGoodsListLinearVH = (ForecastGoodsListLinearVH) viewHolder;
            forecastGoodsListLinearVH.setIsRecyclable(false);
            forecastGoodsListLinearVH.bindGoodsItem(item);
            // 点击监听事件
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int clickPosition = viewHolder.getLayoutPosition(); // 计算点击位置
                    listener.onItemClick(v, clickPosition);
                }
            });
        } else if (viewHolder instanceof FooterViewHolder) {
            ((FooterViewHolder) viewHolder).setLoadState(footerCount);

            // Footer taps get an empty handler and do nothing; the filler holder matches none of
            // these branches and is not bound.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * viewHolder 类型
     * 0 Grid / -1 Footer / 其余为补位 Footer
     */
    @Override
    public int getItemViewType(int position) {
        if (goods.size() % 2 == 0) {
            // 偶数情况
            footerFlag = 1;
            // With 4 goods the count is 5 and footerFlag is 1, so position 4 is the footer and
            // positions 0 to 3 are grid cells.
            if (position + footerFlag == getItemCount()) {
                return -1;  //正在刷新的提示，在所有的底部
            } else if (position <= goods.size()) {
                offset = 0;
                return 0;
            }
        } else {
            // 奇数情况
            footerFlag = 2;
            // With 3 goods the count is 5 and footerFlag is 2, so position 3 is the footer;
            // position 4 fails both tests below and falls through.
            if (position + footerFlag == getItemCount()) {
                return -1;  //正在刷新的提示，在所有的底部
            } else if (position <= goods.size()) {
                offset = 0;
                return 0;
            }
        }
        // Only the odd-case filler reaches here. It returns its own position, a positive type that
        // onCreateViewHolder maps to the filler holder.
        return position;
    }
    /**
     * 跨越设置
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The footer, where footerFlag plus position equals the count, takes two
                    // spans; goods cells and the filler take one each.
                    return (footerFlag + position == getItemCount()) ? 2 : 1;

                }
            });
        }
    }

    /**
     * 创建Viewholder 实例化
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == -1) {
            View view = View.inflate(viewGroup.getContext(), R.layout.layout_refresh_load_footer, null);
            viewHolder = new FooterViewHolder(view, activity);
        } else if (viewType == 0) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_recycler_forecast_goods_list_grid, null);
            viewHolder = new ForecastGoodsListGridVH(view, context);
        } else {
            View view = View.inflate(viewGroup.getContext(), R.layout.layout_refresh_load_footer, null);
            viewHolder = new FixFooterViewHolder(view, activity);
        }

        return viewHolder;
    }


    public void setGoods(List<GoodsNormalBean> goods) {
        this.goods = goods;
        // 全部更新数据
        notifyDataSetChanged();
    }


    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
    }

    /**
     * 设置底部状态
     */
    public void setFooterCount(int footerCount) {
        this.footerCount = footerCount;
        // The footer sits at goods.size() for both parities, so only that cell is rebound with the
        // new state.
        notifyItemChanged(goods.size());
    }

    public int getFooterCount() {
        return footerCount;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
