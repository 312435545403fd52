/*
 * One row of a product list reply, read only through getters; ResponseGoods carries a list of
 * these for each goods endpoint that returns it.
 */
package com.obneren.shoppingguide.model;

/**
 * 商品列表项
 */
public class GoodsNormalBean {
    private String id;
    private String title;
    private String image;
    private String price;
    private String coupon_value;
    private String sell_num;
    /**
     * is_new is an int rather than a boolean, and it reads 0 when the reply leaves it out.
     */
    private int is_new;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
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

    public int getIs_new() {
        return is_new;
    }
}
