/*
 * ButterKnife ViewBinder for CategoryListVH that connects the six grid-item views to the holder's
 * fields when ButterKnife.bind runs in its constructor, and disconnects them in unbind. A missing
 * id or a wrong view type makes bind throw, so the holder's constructor fails and bindGoodsItem
 * never runs with an unbound field.
 */
package com.obneren.shoppingguide.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.datag.apdgr.R;

public class CategoryListVH$$ViewBinder<T extends CategoryListVH> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_normal_recycler_image_goods_pic, "field 'item_normal_recycler_image_goods_pic'");
        target.item_normal_recycler_image_goods_pic = (ImageView) finder.castView(view, R.id.item_normal_recycler_image_goods_pic, "field 'item_normal_recycler_image_goods_pic'");
        view = finder.findRequiredView(source, R.id.item_normal_recycler_tv_goods_coupon, "field 'item_normal_recycler_tv_goods_coupon'");
        target.item_normal_recycler_tv_goods_coupon = (TextView) finder.castView(view, R.id.item_normal_recycler_tv_goods_coupon, "field 'item_normal_recycler_tv_goods_coupon'");
        view = finder.findRequiredView(source, R.id.item_normal_recycler_linear_new_flag, "field 'item_normal_recycler_linear_new_flag'");
        target.item_normal_recycler_linear_new_flag = (LinearLayout) finder.castView(view, R.id.item_normal_recycler_linear_new_flag, "field 'item_normal_recycler_linear_new_flag'");
        view = finder.findRequiredView(source, R.id.item_normal_recycler_tv_goods_name, "field 'item_normal_recycler_tv_goods_name'");
        target.item_normal_recycler_tv_goods_name = (TextView) finder.castView(view, R.id.item_normal_recycler_tv_goods_name, "field 'item_normal_recycler_tv_goods_name'");
        view = finder.findRequiredView(source, R.id.item_normal_recycler_tv_goods_price, "field 'item_normal_recycler_tv_goods_price'");
        target.item_normal_recycler_tv_goods_price = (TextView) finder.castView(view, R.id.item_normal_recycler_tv_goods_price, "field 'item_normal_recycler_tv_goods_price'");
        view = finder.findRequiredView(source, R.id.item_normal_recycler_tv_sale_num, "field 'item_normal_recycler_tv_sale_num'");
        target.item_normal_recycler_tv_sale_num = (TextView) finder.castView(view, R.id.item_normal_recycler_tv_sale_num, "field 'item_normal_recycler_tv_sale_num'");
    }

    @Override
    public void unbind(T target) {
        target.item_normal_recycler_image_goods_pic = null;
        target.item_normal_recycler_tv_goods_coupon = null;
        target.item_normal_recycler_linear_new_flag = null;
        target.item_normal_recycler_tv_goods_name = null;
        target.item_normal_recycler_tv_goods_price = null;
        target.item_normal_recycler_tv_sale_num = null;
    }
}
