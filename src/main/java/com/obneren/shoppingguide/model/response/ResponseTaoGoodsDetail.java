/*
 * Reply from the picture service, nested as data and then images; when the data object is missing,
 * getData returns null.
 */
package com.obneren.shoppingguide.model.response;

import java.util.List;

/**
 * 图片服务返回的图文详情：data.images 为详情图片地址
 */
public class ResponseTaoGoodsDetail {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<String> images;

        public List<String> getImages() {
            return images;
        }
    }
}
