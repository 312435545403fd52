/*
 * Wraps one product detail with its status; the payload is a single GoodsDetailBean, not a list.
 */
package com.obneren.shoppingguide.model.response;

import com.obneren.shoppingguide.model.GoodsDetailBean;

/**
 * details/details-goods 的返回，status 0 为有效商品
 */
public class ResponseGoodsDetail {
    private int status;
    private GoodsDetailBean data;

    public int getStatus() {
        return status;
    }

    public GoodsDetailBean getData() {
        return data;
    }
}
