/*
 * Holds one product's detail reply as read-only fields. Only getters exist, so the values come
 * from whatever builds the object from the server reply, and callers cannot change them
 * afterwards.
 */
package com.obneren.shoppingguide.model;

import java.util.List;

/**
 * 商品详情（details/details-goods 返回）
 */
public class GoodsDetailBean {
    private String id;
    private String goods_id;
    private String title;
    private String image;
    /**
     * The sales count, price and coupon price are kept as strings, so any arithmetic or comparison
     * on them needs parsing first.
     */
    private String sell_num;
    private String details;
    private String price;
    private String quan_price;
    private String url;
    private List<String> goods_tag;
    /**
     * Both times are primitive longs and stay 0 when the reply does not set them.
     */
    private long start_time;
    private long server_time;

    public String getId() {
        return id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getSell_num() {
        return sell_num;
    }

    public String getDetails() {
        return details;
    }

    public String getPrice() {
        return price;
    }

    public String getQuan_price() {
        return quan_price;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getGoods_tag() {
        return goods_tag;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getServer_time() {
        return server_time;
    }
}
