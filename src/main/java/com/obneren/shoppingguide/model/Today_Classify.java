/*
 * A category with its title and cid, stored locally through LitePal, with getters only and no
 * setters.
 */
package com.obneren.shoppingguide.model;

import org.litepal.crud.DataSupport;

/**
 * 今日分类（home/classify 返回，保存在本地表）
 */
public class Today_Classify extends DataSupport {
    private String title;
    private String cid;

    public String getTitle() {
        return title;
    }

    public String getCid() {
        return cid;
    }
}
