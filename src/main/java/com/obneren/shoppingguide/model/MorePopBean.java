/*
 * A plain mutable holder with no validation, so an entry's name, flags and URL are exactly what
 * the caller last set.
 */
package com.obneren.shoppingguide.model;

/**
 * 详情页“更多”菜单的一项（setter 由 GoodsDetailPresenter 调用，getter 由 MorePopupWindow 读取）
 */
public class MorePopBean {
    private String itemName;
    /**
     * isVisible and itemType are plain ints, not booleans or enums, and stay 0 until set, so
     * readers must agree on what 0 means.
     */
    private int isVisible;
    private int itemType;
    private String clickUrl;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(int isVisible) {
        this.isVisible = isVisible;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }
}
