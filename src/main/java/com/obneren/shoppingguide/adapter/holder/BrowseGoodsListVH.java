/*
 * ViewHolder for one browsing-history row built from a Foot_Goods_Local record. The constructor
 * binds the row's views through ButterKnife and keeps the given context for Glide. bindItem then
 * fills in the picture, title, coupon, price, sales and last-browsed time, and shows or hides the
 * expired banner. The fields stay null until the constructor has run ButterKnife.bind.
 */
package com.obneren.shoppingguide.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.datag.apdgr.R;
import com.obneren.shoppingguide.model.Foot_Goods_Local;
import com.obneren.shoppingguide.util.ImageUrlUtils;
import com.obneren.shoppingguide.util.PriceFormatter;
import com.obneren.shoppingguide.util.TimeUtils;

public class BrowseGoodsListVH extends RecyclerView.ViewHolder {


    private Context context;

    @Bind(R.id.item_recycler_goods_pic)
    ImageView item_recycler_goods_pic;
    @Bind(R.id.item_recycler_goods_name)
    TextView item_recycler_goods_name;
    @Bind(R.id.item_recycler_goods_price_coupon)
    TextView item_recycler_goods_price_coupon;
    @Bind(R.id.item_recycler_goods_volume)
    TextView item_recycler_goods_volume;
    @Bind(R.id.item_recycler_goods_price1)
    TextView item_recycler_goods_price1;
    @Bind(R.id.item_recycler_browse_time)
    TextView item_recycler_browse_time;
    @Bind(R.id.item_linear_status_failure)
    LinearLayout item_linear_status_failure;
    @Bind(R.id.item_relative_name_price)
    LinearLayout item_relative_name_price;

    public BrowseGoodsListVH(View itemView,Context context) {
        super(itemView);
        // Must run before any field is used, because it fills the @Bind fields through the
        // matching $$ViewBinder.
        ButterKnife.bind(this,itemView);
        this.context = context;
    }

    public void bindItem(final Foot_Goods_Local goodsBean) {

        // The image loads asynchronously into the ImageView, scaled with fitCenter so the whole
        // picture fits and faded in with crossFade. The URL comes from ImageUrlUtils with the
        // record's pic value and the fixed 40001 argument.
        Glide.with(context)
                .load(ImageUrlUtils.buildImageUrl(goodsBean.getPic(), 40001))
                .fitCenter()
                .crossFade()
                .into(item_recycler_goods_pic);

        item_recycler_goods_name.setText(goodsBean.getTitle());
        item_recycler_goods_price_coupon.setText(
                PriceFormatter.formatPrice(goodsBean.getCoupon_value()));
        item_recycler_goods_price1.setText(
                PriceFormatter.formatPrice(goodsBean.getPrice()));
        item_recycler_goods_volume.setText(goodsBean.getSell_num());
        //显示最后浏览时间
        item_recycler_browse_time.setText(
                TimeUtils.formatShortDateTime(goodsBean.getBrowsing_time()));

        if (goodsBean.getOverdue() == 0) {
            //判断，如果为0，显示“已失效”
            item_linear_status_failure.setVisibility(View.VISIBLE);
        } else {
            // The else branch matters because holders are recycled. Without it, a row that once
            // showed an expired item would keep the banner when it is reused for a valid one.
            item_linear_status_failure.setVisibility(View.GONE);
        }

    }

}
