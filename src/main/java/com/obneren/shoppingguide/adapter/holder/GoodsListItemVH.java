/*
 * Holds one goods cell and fills it from a GoodsNormalBean. The image is loaded through Glide with
 * a placeholder, then the title, price, coupon value and sales count are set as text. The views
 * are looked up once in the constructor and reused on each bindGoodsItem call, so any layout given
 * to it must contain all five ids.
 */
package com.obneren.shoppingguide.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.datag.apdgr.R;
import com.obneren.shoppingguide.model.GoodsNormalBean;
import com.obneren.shoppingguide.util.ImageUrlUtils;
import com.obneren.shoppingguide.util.PriceFormatter;

/**
 * Goods cell of the search and recommendation lists; the grid cell and the list row
 * (item_recycler_search_goods_grid / _list) carry the same ids.
 */
public class GoodsListItemVH extends RecyclerView.ViewHolder {

    /**
     * Used only for Glide; the adapters in this package pass the application context.
     */
    private Context context;

    private ImageView item_search_goods_pic;
    private TextView item_search_goods_name;
    private TextView item_search_goods_price;
    private TextView item_search_goods_coupon;
    private TextView item_search_goods_sale_num;

    public GoodsListItemVH(View itemView, Context context) {
        super(itemView);
        this.context = context;
        item_search_goods_pic = (ImageView) itemView.findViewById(R.id.item_search_goods_pic);
        item_search_goods_name = (TextView) itemView.findViewById(R.id.item_search_goods_name);
        item_search_goods_price = (TextView) itemView.findViewById(R.id.item_search_goods_price);
        item_search_goods_coupon = (TextView) itemView.findViewById(R.id.item_search_goods_coupon);
        item_search_goods_sale_num = (TextView) itemView.findViewById(R.id.item_search_goods_sale_num);
    }

    /**
     * Sets all five views on every call, so a recycled cell keeps nothing from its previous item.
     * Price and coupon go through PriceFormatter without the ¥ and 券 prefixes that
     * TodayNewsArrivalAdapter adds.
     */
    public void bindGoodsItem(GoodsNormalBean goods) {
        //“商品图片”使用glide引入
        Glide.with(context)
                .load(ImageUrlUtils.buildImageUrl(goods.getImage(), 40001))
                .placeholder(R.drawable.ic_goods_placeholder)
                .fitCenter()
                .crossFade()
                .into(item_search_goods_pic);
        //“商品名称”
        item_search_goods_name.setText(goods.getTitle());
        //“商品价格”
        item_search_goods_price.setText(PriceFormatter.formatPrice(goods.getPrice()));
        //可领的优惠券金额
        item_search_goods_coupon.setText(PriceFormatter.formatPrice(goods.getCoupon_value()));
        //“商品销量”
        item_search_goods_sale_num.setText(goods.getSell_num());
    }
}
