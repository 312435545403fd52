/*
 * One home navigation entry with a title and image to show, and a type plus url that decide where
 * a tap leads; type reads 0 when missing.
 */
package com.obneren.shoppingguide.model;

/**
 * 首页导航入口；type 1 九块九（NineNieActivity），2 预告（ForecastGoodsActivity），
 * 3 抢购（SnapUpActivity），4 h5 页面（url 为网址）
 */
public class TodayNewNavigationBean {
    private String title;
    private String image;
    private int type;
    private String url;

    public String getTitle() {
        return title;
    }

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
