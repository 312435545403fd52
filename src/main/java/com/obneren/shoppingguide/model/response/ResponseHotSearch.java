/*
 * Wraps the hot search words as a list of HotSearchBean, with no status field.
 */
package com.obneren.shoppingguide.model.response;

import com.obneren.shoppingguide.model.HotSearchBean;

import java.util.List;

/**
 * home/search-words 的返回
 */
public class ResponseHotSearch {
    private List<HotSearchBean> data;

    public List<HotSearchBean> getData() {
        return data;
    }
}
