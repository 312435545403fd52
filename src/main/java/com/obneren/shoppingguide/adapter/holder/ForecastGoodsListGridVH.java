/*
 * Shows one GoodsNormalBean as a square grid cell. The constructor binds the views and computes a
 * column width once from the screen width. bindGoodsItem first sizes the picture to a square of
 * that width and the coming-soon overlay to 65% of it, then loads the image and fills in the
 * coupon, new flag, title, price and sales. The sizing runs on every bind, so each recycled holder
 * keeps the same geometry.
 */
package com.obneren.shoppingguide.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.datag.apdgr.R;
import com.obneren.shoppingguide.model.GoodsNormalBean;
import com.obneren.shoppingguide.util.DensityUtils;
import com.obneren.shoppingguide.util.ImageUrlUtils;
import com.obneren.shoppingguide.util.PriceFormatter;

public class ForecastGoodsListGridVH extends RecyclerView.ViewHolder {

    /**
     * A pixel count, set once in the constructor and read on every bind.
     */
    private int columnWidth; //实时计算列宽
    private Context context;

    @Bind(R.id.item_forecast_recycler_image_goods_pic)
    ImageView item_forecast_recycler_image_goods_pic;
    @Bind(R.id.item_forecast_linear_coming_soon)
    LinearLayout item_forecast_linear_coming_soon;
    @Bind(R.id.item_forecast_recycler_tv_goods_coupon)
    TextView item_forecast_recycler_tv_goods_coupon;
    @Bind(R.id.item_forecast_recycler_linear_new_flag)
    LinearLayout item_forecast_recycler_linear_new_flag;
    @Bind(R.id.item_forecast_recycler_tv_goods_name)
    TextView item_forecast_recycler_tv_goods_name;
    @Bind(R.id.item_forecast_recycler_tv_goods_price)
    TextView item_forecast_recycler_tv_goods_price;
    @Bind(R.id.item_forecast_recycler_tv_sale_num)
    TextView item_forecast_recycler_tv_sale_num;

    public ForecastGoodsListGridVH(View itemView, Context context) {
        super(itemView);

        ButterKnife.bind(this, itemView);
        this.context = context;

        // Subtracts the dpToPx margin from the screen width in pixels and halves the result with
        // integer division. A 1080 px screen with a 0 px margin gives 540, and 1081 px also gives
        // 540.
        columnWidth = (context.getResources().getDisplayMetrics().widthPixels
                - DensityUtils.dpToPx(context, 0.0)) / 2;
    }

    public void bindGoodsItem(GoodsNormalBean mGoods) {

        //设置商品图片的宽高
        RelativeLayout.LayoutParams picParams =
                (RelativeLayout.LayoutParams)item_forecast_recycler_image_goods_pic.getLayoutParams();
        // The cast above requires the picture's parent to be a RelativeLayout. Setting both sides
        // to columnWidth makes the image square, for example 540 by 540.
        picParams.height = columnWidth;
        picParams.width = columnWidth;
        item_forecast_recycler_image_goods_pic.setLayoutParams(picParams);

        //设置“即将开抢”的字体图标的宽高
        LinearLayout.LayoutParams comingSoonParams =
                (LinearLayout.LayoutParams)item_forecast_linear_coming_soon.getLayoutParams();
        // At 65% of the column, a 540 px column gives about 351.0, which PriceFormatter.toInt
        // turns into the int size used for both sides. The cast above requires the overlay's
        // parent to be a LinearLayout.
        comingSoonParams.height = PriceFormatter.toInt(columnWidth * 0.65f);
        comingSoonParams.width = PriceFormatter.toInt(columnWidth * 0.65f);
        item_forecast_linear_coming_soon.setLayoutParams(comingSoonParams);

        //“商品图片”使用glide引入
        Glide.with(context)
                .load(ImageUrlUtils.buildImageUrl(mGoods.getImage(), 40001))
                .fitCenter()
                .crossFade()
                .into(item_forecast_recycler_image_goods_pic);

        //可领的优惠券金额
        item_forecast_recycler_tv_goods_coupon.setText(
                PriceFormatter.formatPrice(mGoods.getCoupon_value()));

        //“新品”标签
        if (mGoods.getIs_new() == 0) {
            item_forecast_recycler_linear_new_flag.setVisibility(View.VISIBLE);
        } else {
            // Hiding the flag on the else branch keeps a recycled cell from showing the new flag
            // of an earlier item.
            item_forecast_recycler_linear_new_flag.setVisibility(View.GONE);
        }

        //“商品名称”
        item_forecast_recycler_tv_goods_name.setText(mGoods.getTitle());
        //“商品价格”
        item_forecast_recycler_tv_goods_price.setText(PriceFormatter.formatPrice(mGoods.getPrice()));
        //“商品销量”
        item_forecast_recycler_tv_sale_num.setText(mGoods.getSell_num());
    }
}
