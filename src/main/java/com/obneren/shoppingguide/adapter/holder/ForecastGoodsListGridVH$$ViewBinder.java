/*
 * ButterKnife ViewBinder for ForecastGoodsListGridVH that binds seven views of a grid item,
 * including a coming-soon overlay that the category grid binder lacks. ButterKnife.bind in the
 * holder's constructor finds this class by name, and bind must finish before bindGoodsItem resizes
 * or fills any of these views.
 */
package com.obneren.shoppingguide.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.datag.apdgr.R;

public class ForecastGoodsListGridVH$$ViewBinder<T extends ForecastGoodsListGridVH> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: findRequiredView throws if its id is absent, and castView throws if the
   * view is not the field's type. For example, if item_forecast_linear_coming_soon were not a
   * LinearLayout, the cast would fail here with the quoted field name in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_forecast_recycler_image_goods_pic, "field 'item_forecast_recycler_image_goods_pic'");
    target.item_forecast_recycler_image_goods_pic = (ImageView) finder.castView(view, R.id.item_forecast_recycler_image_goods_pic, "field 'item_forecast_recycler_image_goods_pic'");
    view = finder.findRequiredView(source, R.id.item_forecast_linear_coming_soon, "field 'item_forecast_linear_coming_soon'");
    target.item_forecast_linear_coming_soon = (LinearLayout) finder.castView(view, R.id.item_forecast_linear_coming_soon, "field 'item_forecast_linear_coming_soon'");
    view = finder.findRequiredView(source, R.id.item_forecast_recycler_tv_goods_coupon, "field 'item_forecast_recycler_tv_goods_coupon'");
    target.item_forecast_recycler_tv_goods_coupon = (TextView) finder.castView(view, R.id.item_forecast_recycler_tv_goods_coupon, "field 'item_forecast_recycler_tv_goods_coupon'");
    view = finder.findRequiredView(source, R.id.item_forecast_recycler_linear_new_flag, "field 'item_forecast_recycler_linear_new_flag'");
    target.item_forecast_recycler_linear_new_flag = (LinearLayout) finder.castView(view, R.id.item_forecast_recycler_linear_new_flag, "field 'item_forecast_recycler_linear_new_flag'");
    view = finder.findRequiredView(source, R.id.item_forecast_recycler_tv_goods_name, "field 'item_forecast_recycler_tv_goods_name'");
    target.item_forecast_recycler_tv_goods_name = (TextView) finder.castView(view, R.id.item_forecast_recycler_tv_goods_name, "field 'item_forecast_recycler_tv_goods_name'");
    view = finder.findRequiredView(source, R.id.item_forecast_recycler_tv_goods_price, "field 'item_forecast_recycler_tv_goods_price'");
    target.item_forecast_recycler_tv_goods_price = (TextView) finder.castView(view, R.id.item_forecast_recycler_tv_goods_price, "field 'item_forecast_recycler_tv_goods_price'");
    view = finder.findRequiredView(source, R.id.item_forecast_recycler_tv_sale_num, "field 'item_forecast_recycler_tv_sale_num'");
    target.item_forecast_recycler_tv_sale_num = (TextView) finder.castView(view, R.id.item_forecast_recycler_tv_sale_num, "field 'item_forecast_recycler_tv_sale_num'");
  }

  /**
   * Nulls the same seven fields that bind set, so the holder stops referring to the row's views.
   * bind and unbind must list the same fields.
   */
  @Override public void unbind(T target) {
    target.item_forecast_recycler_image_goods_pic = null;
    target.item_forecast_linear_coming_soon = null;
    target.item_forecast_recycler_tv_goods_coupon = null;
    target.item_forecast_recycler_linear_new_flag = null;
    target.item_forecast_recycler_tv_goods_name = null;
    target.item_forecast_recycler_tv_goods_price = null;
    target.item_forecast_recycler_tv_sale_num = null;
  }
}
