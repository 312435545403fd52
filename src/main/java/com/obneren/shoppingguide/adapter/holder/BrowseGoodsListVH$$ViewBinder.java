/*
 * ButterKnife ViewBinder for BrowseGoodsListVH: bind looks up each of the eight row views by id in
 * the source view and stores it in the holder's matching package-private field, and unbind clears
 * those same fields. ButterKnife.bind(this, itemView) in the holder's constructor finds this class
 * by its name and calls bind once per holder, so this field list must stay in step with the @Bind
 * fields there.
 */
package com.obneren.shoppingguide.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.datag.apdgr.R;

public class BrowseGoodsListVH$$ViewBinder<T extends BrowseGoodsListVH> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first requires the view to exist, then casts it to the field's type.
   * ButterKnife throws if an id is absent from the layout or the view has another type, and the
   * quoted field name appears in that error, so a layout change fails when the holder is created
   * rather than later in bindItem.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_recycler_goods_pic, "field 'item_recycler_goods_pic'");
    target.item_recycler_goods_pic = (ImageView) finder.castView(view, R.id.item_recycler_goods_pic, "field 'item_recycler_goods_pic'");
    view = finder.findRequiredView(source, R.id.item_recycler_goods_name, "field 'item_recycler_goods_name'");
    target.item_recycler_goods_name = (TextView) finder.castView(view, R.id.item_recycler_goods_name, "field 'item_recycler_goods_name'");
    view = finder.findRequiredView(source, R.id.item_recycler_goods_price_coupon, "field 'item_recycler_goods_price_coupon'");
    target.item_recycler_goods_price_coupon = (TextView) finder.castView(view, R.id.item_recycler_goods_price_coupon, "field 'item_recycler_goods_price_coupon'");
    view = finder.findRequiredView(source, R.id.item_recycler_goods_volume, "field 'item_recycler_goods_volume'");
    target.item_recycler_goods_volume = (TextView) finder.castView(view, R.id.item_recycler_goods_volume, "field 'item_recycler_goods_volume'");
    view = finder.findRequiredView(source, R.id.item_recycler_goods_price1, "field 'item_recycler_goods_price1'");
    target.item_recycler_goods_price1 = (TextView) finder.castView(view, R.id.item_recycler_goods_price1, "field 'item_recycler_goods_price1'");
    view = finder.findRequiredView(source, R.id.item_recycler_browse_time, "field 'item_recycler_browse_time'");
    target.item_recycler_browse_time = (TextView) finder.castView(view, R.id.item_recycler_browse_time, "field 'item_recycler_browse_time'");
    view = finder.findRequiredView(source, R.id.item_linear_status_failure, "field 'item_linear_status_failure'");
    target.item_linear_status_failure = (LinearLayout) finder.castView(view, R.id.item_linear_status_failure, "field 'item_linear_status_failure'");
    view = finder.findRequiredView(source, R.id.item_relative_name_price, "field 'item_relative_name_price'");
    target.item_relative_name_price = (LinearLayout) finder.castView(view, R.id.item_relative_name_price, "field 'item_relative_name_price'");
  }

  /**
   * Sets every field that bind filled back to null, dropping the holder's references to the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.item_recycler_goods_pic = null;
    target.item_recycler_goods_name = null;
    target.item_recycler_goods_price_coupon = null;
    target.item_recycler_goods_volume = null;
    target.item_recycler_goods_price1 = null;
    target.item_recycler_browse_time = null;
    target.item_linear_status_failure = null;
    target.item_relative_name_price = null;
  }
}
