/*
 * Read-only holder for one browsed goods item's latest price, coupon value, sales count and
 * overdue flag, carrying both id and goods_id. Every value is a string except overdue, which is an
 * int like Foot_Goods_Local's overdue.
 */
package com.obneren.shoppingguide.model;

/**
 * 浏览记录里商品的最新数据（list/browsing 返回）
 */
public class FootGoodsServer {
    private String id;
    private String goods_id;
    private String price;
    private String coupon_value;
    private String sell_num;
    private int overdue;

    public String getId() {
        return id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getPrice() {
        return price;
    }

    public String getCoupon_value() {
        return coupon_value;
    }

    public String getSell_num() {
        return sell_num;
    }

    public int getOverdue() {
        return overdue;
    }
}
