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
 * Forecast list cell (one goods per row) over the forecast item ids: picture, name, price and sales.
 */
public class ForecastGoodsListLinearVH extends RecyclerView.ViewHolder {

    private Context context;

    private ImageView item_forecast_recycler_image_goods_pic;
    private TextView item_forecast_recycler_tv_goods_name;
    private TextView item_forecast_recycler_tv_goods_price;
    private TextView item_forecast_recycler_tv_sale_num;

    public ForecastGoodsListLinearVH(View itemView, Context context) {
        super(itemView);
        this.context = context;
        item_forecast_recycler_image_goods_pic = (ImageView) itemView.findViewById(R.id.item_forecast_recycler_image_goods_pic);
        item_forecast_recycler_tv_goods_name = (TextView) itemView.findViewById(R.id.item_forecast_recycler_tv_goods_name);
        item_forecast_recycler_tv_goods_price = (TextView) itemView.findViewById(R.id.item_forecast_recycler_tv_goods_price);
        item_forecast_recycler_tv_sale_num = (TextView) itemView.findViewById(R.id.item_forecast_recycler_tv_sale_num);
    }

    public void bindGoodsItem(GoodsNormalBean mGoods) {
        //“商品图片”使用glide引入
        Glide.with(context)
                .load(ImageUrlUtils.buildImageUrl(mGoods.getImage(), 40001))
                .fitCenter()
                .crossFade()
                .into(item_forecast_recycler_image_goods_pic);
        item_forecast_recycler_tv_goods_name.setText(mGoods.getTitle());
        item_forecast_recycler_tv_goods_price.setText(PriceFormatter.formatPrice(mGoods.getPrice()));
        item_forecast_recycler_tv_sale_num.setText(mGoods.getSell_num());
    }
}
