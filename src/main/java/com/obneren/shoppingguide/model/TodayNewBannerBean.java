package com.obneren.shoppingguide.model;

/**
 * 首页 banner；type 1 商品详情（url 为商品 id），2 h5 页面（url 为网址）
 */
public class TodayNewBannerBean {
    private String image;
    /**
     * The meaning of url depends on type, so read type first.
     */
    private int type;
    private String url;

    public String getImage() {
        return image;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
