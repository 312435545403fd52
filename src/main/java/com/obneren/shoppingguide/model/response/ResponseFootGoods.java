/*
 * Wraps the browsing-history reply: a status code plus a list of FootGoodsServer items, with
 * status reading 0 when unset.
 */
package com.obneren.shoppingguide.model.response;

import com.obneren.shoppingguide.model.FootGoodsServer;

import java.util.List;

/**
 * list/browsing 的返回
 */
public class ResponseFootGoods {
    private int status;
    private List<FootGoodsServer> data;

    public int getStatus() {
        return status;
    }

    public List<FootGoodsServer> getData() {
        return data;
    }
}
