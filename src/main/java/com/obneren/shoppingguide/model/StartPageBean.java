/*
 * One read-only splash-page entry from the reply; its fields match the local Start_Page table,
 * which adds a save time and two counters.
 */
package com.obneren.shoppingguide.model;

/**
 * 开屏页（home/start-page 返回）；type 1 商品详情（url 为商品 id），2 h5 页面
 */
public class StartPageBean {
    private String image;
    private int type;
    private String url;
    private int page_id;

    public String getImage() {
        return image;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getPage_id() {
        return page_id;
    }
}
