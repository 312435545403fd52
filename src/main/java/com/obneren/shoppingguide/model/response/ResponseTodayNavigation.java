/*
 * Wraps the navigation reply: a status plus the list of navigation entries, each carrying its own
 * type and url.
 */
package com.obneren.shoppingguide.model.response;

import com.obneren.shoppingguide.model.TodayNewNavigationBean;

import java.util.List;

/**
 * home/navigation 的返回
 */
public class ResponseTodayNavigation {
    private int status;
    private List<TodayNewNavigationBean> data;

    public int getStatus() {
        return status;
    }

    public List<TodayNewNavigationBean> getData() {
        return data;
    }
}
