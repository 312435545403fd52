/*
 * Shared reply shape for many goods list calls; TodayCategoryPresenter treats any status other
 * than 0 as a failure and keeps total as text.
 */
package com.obneren.shoppingguide.model.response;

import com.obneren.shoppingguide.model.GoodsNormalBean;

import java.util.List;

/**
 * 商品列表的返回，total 为符合条件的商品总数
 */
public class ResponseGoods {
    private int status;
    private int total;
    private List<GoodsNormalBean> data;

    public int getStatus() {
        return status;
    }

    public int getTotal() {
        return total;
    }

    public List<GoodsNormalBean> getData() {
        return data;
    }
}
