/*
 * Builds the today's-new-arrivals feed. It starts with three fixed full-width rows: the banner
 * carousel, the navigation entries, and the hot goods row with the recommendation title. Then
 * comes one grid cell per recommended goods item, and last a footer with the load state.
 * updateData replaces every list for a refresh, appendData grows the recommendations and refreshes
 * the total shown in the hot row, and setLoadState rebinds the footer. Banner and navigation
 * clicks open screens directly through the activity, while clicks on recommended goods go to the
 * listener.
 */
package com.obneren.shoppingguide.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.datag.apdgr.R;
import com.obneren.shoppingguide.adapter.holder.FooterViewHolder;
import com.obneren.shoppingguide.adapter.holder.TodayNewBannerHolder;
import com.obneren.shoppingguide.model.GoodsNormalBean;
import com.obneren.shoppingguide.model.TodayNewBannerBean;
import com.obneren.shoppingguide.model.TodayNewNavigationBean;
import com.obneren.shoppingguide.ui.activity.ForecastGoodsActivity;
import com.obneren.shoppingguide.ui.activity.NineNieActivity;
import com.obneren.shoppingguide.ui.activity.SnapUpActivity;
import com.obneren.shoppingguide.ui.activity.WebViewActivity;
import com.obneren.shoppingguide.util.GoodsDetailUtils;
import com.obneren.shoppingguide.util.ImageUrlUtils;
import com.obneren.shoppingguide.util.PriceFormatter;

import java.util.List;

/**
 * 今日上新列表（两列网格）：banner、导航入口、热推商品各占一整行，其后是推荐商品，最后是底部加载提示
 */
public class TodayNewsArrivalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * TYPE_BANNER, TYPE_NAVIGATION and TYPE_HOT must stay equal to positions 0, 1 and 2, because
     * getItemViewType returns the position itself for header rows.
     */
    private static final int TYPE_BANNER = 0;
    private static final int TYPE_NAVIGATION = 1;
    private static final int TYPE_HOT = 2;
    private static final int TYPE_GOODS = 3;
    private static final int TYPE_FOOTER = -1;
    /**
     * 推荐商品之前的整行条目数（banner、导航、热推）
     */
    private static final int HEADER_COUNT = 3;

    private Activity activity;
    private Context context;
    /**
     * Stored by reference, and appendData adds into it, so it must accept addAll.
     */
    private List<GoodsNormalBean> goods;
    private List<TodayNewBannerBean> banners;
    private List<TodayNewNavigationBean> navigations;
    private List<GoodsNormalBean> hotGoods;
    /**
     * Shown as text in the recommendation title. Only the constructor and appendData set it;
     * updateData keeps the old value.
     */
    private String total;
    /**
     * Starts at 0, while NormalGoodsListAdapter's footer starts at 3.
     */
    private int loadState = 0; // 底部状态，同 FooterViewHolder.setLoadState
    private OnItemClickListener listener;

    public TodayNewsArrivalAdapter(Activity activity, List<GoodsNormalBean> goods, List<TodayNewBannerBean> banners,
                                   List<TodayNewNavigationBean> navigations, List<GoodsNormalBean> hotGoods, String total) {
        this.activity = activity;
        // The application context is used for Glide loads; the activity is kept for startActivity
        // and for the footer holder.
        this.context = activity.getApplicationContext();
        this.goods = goods;
        this.banners = banners;
        this.navigations = navigations;
        this.hotGoods = hotGoods;
        this.total = total;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 下拉刷新：全部替换
     */
    public void updateData(List<GoodsNormalBean> goods, List<TodayNewBannerBean> banners,
                           List<TodayNewNavigationBean> navigations, List<GoodsNormalBean> hotGoods) {
        this.goods = goods;
        this.banners = banners;
        this.navigations = navigations;
        this.hotGoods = hotGoods;
        // Replaces all four lists and rebinds every row, including the banner and the hot row.
        notifyDataSetChanged();
    }

    /**
     * 加载更多：追加推荐商品
     */
    public void appendData(List<GoodsNormalBean> goods, String total) {
        // The position is taken before addAll, so it points where the footer was. For example,
        // with 10 goods the new items start at 13.
        int position = HEADER_COUNT + this.goods.size();
        this.goods.addAll(goods);
        this.total = total;
        // Two notifications are sent: one for the inserted range, and one for position
        // HEADER_COUNT - 1, which is the hot row that shows total.
        notifyItemRangeInserted(position, goods.size());
        // 推荐标题里的总数在热推行
        notifyItemChanged(HEADER_COUNT - 1);
    }

    /**
     * 推荐商品（按列表位置）
     */
    public GoodsNormalBean getItem(int position) {
        // For example, position 3 reads goods[0], and position 5 reads goods[2].
        return goods.get(position - HEADER_COUNT);
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // The footer is always the last position.
        notifyItemChanged(getItemCount() - 1);
    }

    public int getLoadState() {
        return loadState;
    }

    @Override
    public int getItemCount() {
        // The three header rows and the footer are counted even when their lists are empty.
        return HEADER_COUNT + goods.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < HEADER_COUNT) {
            return position; // TYPE_BANNER / TYPE_NAVIGATION / TYPE_HOT
        } else if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_GOODS;
    }

    /**
     * 只有推荐商品占一列，其余占满一行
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
                    // Only recommended goods take one column; the banner, navigation and hot rows
                    // and the footer take the whole span count.
                    return getItemViewType(position) == TYPE_GOODS ? 1 : gridManager.getSpanCount();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_BANNER:
                return new BannerVH(inflater.inflate(R.layout.item_today_news_banner, parent, false));
            case TYPE_NAVIGATION:
                return new NavigationVH(inflater.inflate(R.layout.item_today_news_navigation, parent, false));
            case TYPE_HOT:
                return new HotVH(inflater.inflate(R.layout.item_today_news_hot, parent, false));
            case TYPE_GOODS:
                return new GoodsVH(inflater.inflate(R.layout.item_today_news_goods, parent, false));
            default:
                // Covers TYPE_FOOTER and any type not listed above.
                return new FooterViewHolder(View.inflate(parent.getContext(), R.layout.layout_refresh_load_footer, null), activity);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof BannerVH) {
            bindBanner((BannerVH) viewHolder);
        } else if (viewHolder instanceof NavigationVH) {
            bindNavigation((NavigationVH) viewHolder);
        } else if (viewHolder instanceof HotVH) {
            bindHotGoods((HotVH) viewHolder);
        } else if (viewHolder instanceof GoodsVH) {
            GoodsVH holder = (GoodsVH) viewHolder;
            // The position includes the three header rows; getItem subtracts them.
            GoodsNormalBean item = getItem(position);
            // Unlike GoodsListItemVH, no placeholder is set for these cells.
            Glide.with(context)
                    .load(ImageUrlUtils.buildImageUrl(item.getImage(), 40001))
                    .fitCenter()
                    .crossFade()
                    .into(holder.pic);
            holder.name.setText(item.getTitle());
            holder.price.setText("¥" + PriceFormatter.formatPrice(item.getPrice()));
            holder.coupon.setText("券" + PriceFormatter.formatPrice(item.getCoupon_value()));
            holder.sales.setText("已售" + item.getSell_num());
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reported position includes the three header rows, so it should go
                    // through getItem rather than index goods directly.
                    listener.onItemClick(v, viewHolder.getLayoutPosition());
                }
            });
        } else if (viewHolder instanceof FooterViewHolder) {
            ((FooterViewHolder) viewHolder).setLoadState(loadState);
        }
    }

    private void bindBanner(BannerVH holder) {
        // A new page creator is set on every bind, and the banner reads the banners list passed
        // here.
        holder.banner.setPages(new CBViewHolderCreator<TodayNewBannerHolder>() {
            @Override
            public TodayNewBannerHolder createHolder() {
                TodayNewBannerHolder bannerHolder = new TodayNewBannerHolder();
                bannerHolder.setListener(new TodayNewBannerHolder.OnBannerItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Reads the banners field at click time, so after updateData the click
                        // uses the new list.
                        openBanner(banners.get(position));
                    }
                });
                return bannerHolder;
            }
        }, banners);
    }

    /**
     * banner：1 商品详情（url 为商品 id），2 h5 页面
     */
    private void openBanner(TodayNewBannerBean banner) {
        // A banner of any type other than 1 or 2 does nothing when clicked.
        if (banner.getType() == 1) {
            // The banner url is passed as the goods id; 20008 is passed as given.
            GoodsDetailUtils.openGoodsDetail(activity, banner.getUrl(), banner.getImage(), 20008);
        } else if (banner.getType() == 2) {
            openWebPage(banner.getUrl());
        }
    }

    private void bindNavigation(NavigationVH holder) {
        // The container is cleared first because holders are rebound; without this, entries would
        // pile up on every bind.
        holder.container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(holder.container.getContext());
        // Adds one entry per navigation item in list order; an empty list leaves the row empty.
        for (final TodayNewNavigationBean navigation : navigations) {
            View entry = inflater.inflate(R.layout.item_today_news_navigation_entry, holder.container, false);
            Glide.with(context)
                    .load(ImageUrlUtils.buildImageUrl(navigation.getImage(), 40003))
                    .fitCenter()
                    .crossFade()
                    .into((ImageView) entry.findViewById(R.id.img_today_news_navigation));
            ((TextView) entry.findViewById(R.id.tv_today_news_navigation)).setText(navigation.getTitle());
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openNavigation(navigation);
                }
            });
            holder.container.addView(entry);
        }
    }

    /**
     * 导航入口：1 九块九，2 预告，3 抢购，4 h5 页面
     */
    private void openNavigation(TodayNewNavigationBean navigation) {
        // A navigation item of any type other than 1 to 4 does nothing when clicked.
        switch (navigation.getType()) {
            case 1:
                activity.startActivity(new Intent(activity, NineNieActivity.class));
                break;
            case 2:
                activity.startActivity(new Intent(activity, ForecastGoodsActivity.class));
                break;
            case 3:
                activity.startActivity(new Intent(activity, SnapUpActivity.class));
                break;
            case 4:
                openWebPage(navigation.getUrl());
                break;
        }
    }

    /**
     * Shared by banner type 2 and navigation type 4, so both open the same web screen with
     * intentType 30000.
     */
    private void openWebPage(String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("WebViewaddress", url);
        intent.putExtra("intentType", 30000);
        activity.startActivity(intent);
    }

    private void bindHotGoods(HotVH holder) {
        // Cleared for the same reason as the navigation row; this rebuild also runs when
        // appendData rebinds the row to show the new total.
        holder.container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(holder.container.getContext());
        for (final GoodsNormalBean item : hotGoods) {
            View entry = inflater.inflate(R.layout.item_today_news_hot_goods, holder.container, false);
            Glide.with(context)
                    .load(ImageUrlUtils.buildImageUrl(item.getImage(), 40001))
                    .fitCenter()
                    .crossFade()
                    .into((ImageView) entry.findViewById(R.id.img_today_news_hot_pic));
            ((TextView) entry.findViewById(R.id.tv_today_news_hot_name)).setText(item.getTitle());
            ((TextView) entry.findViewById(R.id.tv_today_news_hot_price)).setText("¥" + PriceFormatter.formatPrice(item.getPrice()));
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here the goods id comes from the item itself, whereas a banner passes its
                    // url as the id.
                    GoodsDetailUtils.openGoodsDetail(activity, item.getId(), item.getImage(), 20008);
                }
            });
            holder.container.addView(entry);
        }
        // The recommendation title sits in this row, which is why appendData notifies position
        // HEADER_COUNT - 1.
        holder.recommendTitle.setText("为你推荐（共" + total + "件）");
    }

    static class BannerVH extends RecyclerView.ViewHolder {
        ConvenientBanner<TodayNewBannerBean> banner;

        @SuppressWarnings("unchecked")
        BannerVH(View itemView) {
            super(itemView);
            // findViewById returns a plain View, so the generic cast is unchecked.
            banner = (ConvenientBanner<TodayNewBannerBean>) itemView.findViewById(R.id.banner_today_news);
        }
    }

    static class NavigationVH extends RecyclerView.ViewHolder {
        /**
         * Holds no fixed children; bindNavigation inflates one entry per item into it.
         */
        LinearLayout container;

        NavigationVH(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.linear_today_news_navigation);
        }
    }

    static class HotVH extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView recommendTitle;

        HotVH(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.linear_today_news_hot);
            recommendTitle = (TextView) itemView.findViewById(R.id.tv_today_news_recommend_title);
        }
    }

    static class GoodsVH extends RecyclerView.ViewHolder {
        ImageView pic;
        TextView name;
        TextView price;
        TextView coupon;
        TextView sales;

        GoodsVH(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.img_today_news_goods_pic);
            name = (TextView) itemView.findViewById(R.id.tv_today_news_goods_name);
            price = (TextView) itemView.findViewById(R.id.tv_today_news_goods_price);
            coupon = (TextView) itemView.findViewById(R.id.tv_today_news_goods_coupon);
            sales = (TextView) itemView.findViewById(R.id.tv_today_news_goods_sales);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
