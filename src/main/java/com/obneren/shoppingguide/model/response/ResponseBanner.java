/*
 * Wraps the banner reply as a list of banners; it has no status field to check.
 */
package com.obneren.shoppingguide.model.response;

import com.obneren.shoppingguide.model.TodayNewBannerBean;

import java.util.List;

/**
 * home/banner 的返回
 */
public class ResponseBanner {
    private List<TodayNewBannerBean> data;

    public List<TodayNewBannerBean> getData() {
        return data;
    }
}
