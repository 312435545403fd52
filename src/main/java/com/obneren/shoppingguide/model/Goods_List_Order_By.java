package com.obneren.shoppingguide.model;

import org.litepal.crud.DataSupport;

/**
 * 商品列表排序（本地表）
 */
public class Goods_List_Order_By extends DataSupport {
}
