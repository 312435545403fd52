/*
 * Stores one browsing-history entry as a LitePal row through DataSupport. An entry holds goods
 * ids, a picture, a title, sales, price, coupon value, browse time and an overdue flag. Prices,
 * sales and time are all kept as strings, so any arithmetic or ordering on them needs parsing
 * first.
 */
package com.obneren.shoppingguide.model;

import org.litepal.crud.DataSupport;

/**
 * 本地浏览记录
 */
public class Foot_Goods_Local extends DataSupport {
    private String detail_id;
    private String goods_id;
    private String pic;
    private String title;
    private String sell_num;
    private String price;
    private String coupon_value;
    /**
     * Stored as a String, so comparing two values compares text rather than time.
     */
    private String browsing_time;
    /**
     * An int, the same type as FootGoodsServer.getOverdue, so a server value can be passed
     * straight to setOverdue.
     */
    private int overdue;

    public String getDetail_id() {
        return detail_id;
    }

    public void setDetail_id(String detail_id) {
        this.detail_id = detail_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSell_num() {
        return sell_num;
    }

    public void setSell_num(String sell_num) {
        this.sell_num = sell_num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCoupon_value() {
        return coupon_value;
    }

    public void setCoupon_value(String coupon_value) {
        this.coupon_value = coupon_value;
    }

    public String getBrowsing_time() {
        return browsing_time;
    }

    public void setBrowsing_time(String browsing_time) {
        this.browsing_time = browsing_time;
    }

    public int getOverdue() {
        return overdue;
    }

    public void setOverdue(int overdue) {
        this.overdue = overdue;
    }
}
