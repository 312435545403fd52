/*
 * Shows browsed goods in a RecyclerView, followed by one load-state footer row. getItemViewType
 * marks the last position as the footer and every other position as a goods row.
 * onCreateViewHolder picks the holder by that type, and onBindViewHolder fills goods rows from the
 * list and hands footerCount to the footer. setGoods replaces the goods, addGoods appends to them,
 * and setFooterCount changes the footer state.
 */
package com.obneren.shoppingguide.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.datag.apdgr.R;
import com.obneren.shoppingguide.adapter.holder.BrowseGoodsListVH;
import com.obneren.shoppingguide.adapter.holder.FooterViewHolder;
import com.obneren.shoppingguide.model.Foot_Goods_Local;

import java.util.List;

public class BrowseGoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private Activity activity;
    private List<Foot_Goods_Local> goods;
    /**
     * Load state handed to the footer holder on bind; it starts at 5 and changes only through
     * setFooterCount.
     */
    private int footerCount = 5; // 底部默认状态
    private OnItemClickListener listener;

    /**
     * offset is only ever set to 0 in this class, so the goods index and the adapter position are
     * the same.
     */
    private int offset = 0;
    private int footerFlag = 0;

    public BrowseGoodsListAdapter() {
    }

    public BrowseGoodsListAdapter(Activity activity, List<Foot_Goods_Local> goods) {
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
    public void addGoods(List<Foot_Goods_Local> goods) {
        // Each appended item takes the footer's slot, so its own index is the inserted position.
        for (Foot_Goods_Local item : goods) {
            int position = this.goods.size();
            this.goods.add(item);
            notifyItemInserted(position);
        }
    }

    /**
     * 获取数据Item获取数据
     */
    public Foot_Goods_Local getItem(int position) {
        // With offset at 0, position 2 returns goods.get(2); the footer position, goods.size(), is
        // out of range here.
        return goods.get(position - offset);
    }


    /**
     * Item 数量
     */
    @Override
    public int getItemCount() {
        return goods.size() + 1;// 额外一项为 Footer
    }

    /***
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof BrowseGoodsListVH) {
            Foot_Goods_Local item = goods.get(position - offset);
            BrowseGoodsListVH browseGoodsListVH = (BrowseGoodsListVH) viewHolder;
            browseGoodsListVH.setIsRecyclable(false);
            browseGoodsListVH.bindItem(item);
            // 点击监听事件
            viewHolder.itemView.setOnClickListener(
                    new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read at click time, so it reflects the row's current
                    // place; it equals the goods index because goods come first.
                    int clickPosition = viewHolder.getLayoutPosition(); // 计算点击位置
                    listener.onItemClick(v, clickPosition);
                }
            });
        } else if (viewHolder instanceof FooterViewHolder) {
            ((FooterViewHolder) viewHolder).setLoadState(footerCount);

            // The footer gets an empty click handler, so taps on it do nothing.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * viewHolder 类型
     * -2 Footer / 其余为商品项
     */
    @Override
    public int getItemViewType(int position) {
        // With footerFlag fixed at 1, the footer is one position below the count: with 3 goods the
        // count is 4, and position 3 returns -2.
        footerFlag = 1;
        if (position + footerFlag == getItemCount()) {
            return -2;  //正在刷新的提示，在所有的底部
        } else {
            offset = 0;
        }
        // Each goods row gets its own position as its view type, and onCreateViewHolder sends any
        // type other than -2 to the goods holder.
        return position;
    }


    /**
     * 创建Viewholder 实例化
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == -2) {
            View view = View.inflate(viewGroup.getContext(), R.layout.layout_refresh_load_footer, null);
            viewHolder = new FooterViewHolder(view, activity);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recycler_browse_goods_list, viewGroup, false);
            viewHolder = new BrowseGoodsListVH(view, context);
        }

        return viewHolder;
    }

    public void setGoods(List<Foot_Goods_Local> goods) {
        this.goods = goods;
        // 全部更新数据
        notifyDataSetChanged();
    }

    /**
     * 设置底部状态
     */
    public void setFooterCount(int footerCount) {
        this.footerCount = footerCount;
        notifyDataSetChanged();
        // Notifies the footer position again, which is goods.size().
        notifyItemChanged(goods.size());
    }

    public int getFooterCount() {
        return footerCount;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
