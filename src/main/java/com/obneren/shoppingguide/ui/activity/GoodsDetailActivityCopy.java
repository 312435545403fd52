package com.obneren.shoppingguide.ui.activity;

/**
 * 商品详情的第二个页面：与 GoodsDetailActivity 交替打开推荐商品，只有标识不同
 */
public class GoodsDetailActivityCopy extends GoodsDetailActivity {

    /**
     * 从本页打开的推荐商品用 GoodsDetailActivity 显示
     */
    @Override
    public String getDetailPageKey() {
        // Must stay different from "intent_detail_base", which is the only thing this subclass
        // changes.
        return "intent_detail_copy";
    }
}
