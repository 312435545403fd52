/*
 * Shows one GoodsNormalBean in the category grid. The constructor binds the six item views, and
 * bindGoodsItem writes the picture, coupon, new flag, title, price and sales count into them each
 * time the adapter reuses the holder. Both amounts pass through PriceFormatter.formatPrice, and
 * the image path goes through ImageUrlUtils before Glide loads it.
 */
package com.obneren.shoppingguide.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.datag.apdgr.R;
import com.obneren.shoppingguide.model.GoodsNormalBean;
import com.obneren.shoppingguide.util.ImageUrlUtils;
import com.obneren.shoppingguide.util.PriceFormatter;

/**
 * Grid item holder for category goods. Its fields are filled only by the matching ViewBinder.
 */
public class CategoryListVH extends RecyclerView.ViewHolder {

    @Bind(R.id.item_normal_recycler_image_goods_pic)
    ImageView item_normal_recycler_image_goods_pic;
    @Bind(R.id.item_normal_recycler_tv_goods_coupon)
    TextView item_normal_recycler_tv_goods_coupon;
    @Bind(R.id.item_normal_recycler_linear_new_flag)
    LinearLayout item_normal_recycler_linear_new_flag;
    @Bind(R.id.item_normal_recycler_tv_goods_name)
    TextView item_normal_recycler_tv_goods_name;
    @Bind(R.id.item_normal_recycler_tv_goods_price)
    TextView item_normal_recycler_tv_goods_price;
    @Bind(R.id.item_normal_recycler_tv_sale_num)
    TextView item_normal_recycler_tv_sale_num;

    public CategoryListVH(View itemView) {
        super(itemView);
        // Fills the @Bind fields from itemView; bindGoodsItem depends on this having run.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Glide takes the item view's own context, so this holder stores no context. The new-flag
     * visibility is set on both branches so that a recycled holder does not keep the flag from an
     * earlier item.
     */
    public void bindGoodsItem(GoodsNormalBean mGoods) {
        //“商品图片”使用glide引入
        Glide.with(itemView.getContext())
                .load(ImageUrlUtils.buildImageUrl(mGoods.getImage(), 40001))
                .fitCenter()
                .crossFade()
                .into(item_normal_recycler_image_goods_pic);
        //可领的优惠券金额
        item_normal_recycler_tv_goods_coupon.setText(PriceFormatter.formatPrice(mGoods.getCoupon_value()));
        //“新品”标签：is_new 为 0 时显示
        item_normal_recycler_linear_new_flag.setVisibility(mGoods.getIs_new() == 0 ? View.VISIBLE : View.GONE);
        item_normal_recycler_tv_goods_name.setText(mGoods.getTitle());
        item_normal_recycler_tv_goods_price.setText(PriceFormatter.formatPrice(mGoods.getPrice()));
        item_normal_recycler_tv_sale_num.setText(mGoods.getSell_num());
    }
}
