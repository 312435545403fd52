/*
 * A LitePal-backed table row for one past search keyword and its time; search_time can be written
 * but not read through this class.
 */
package com.obneren.shoppingguide.model;

import org.litepal.crud.DataSupport;

/**
 * 搜索历史（本地表）
 */
public class Goods_Search_History extends DataSupport {
    private String keyword;
    private String search_time;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSearch_time(String search_time) {
        this.search_time = search_time;
    }
}
