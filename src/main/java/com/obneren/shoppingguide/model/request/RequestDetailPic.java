/*
 * Carries only the item number for the picture request, and it is write-only here.
 */
package com.obneren.shoppingguide.model.request;

/**
 * 图文详情请求参数，转成 JSON 后发给图片服务
 */
public class RequestDetailPic {
    private String item_num_id;

    public void setItem_num_id(String item_num_id) {
        this.item_num_id = item_num_id;
    }
}
