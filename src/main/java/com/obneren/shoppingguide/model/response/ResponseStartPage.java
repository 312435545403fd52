/*
 * Wraps the splash page reply as a status plus a list of StartPageBean, so more than one splash
 * page can arrive at once.
 */
package com.obneren.shoppingguide.model.response;

import com.obneren.shoppingguide.model.StartPageBean;

import java.util.List;

/**
 * home/start-page 的返回
 */
public class ResponseStartPage {
    private int status;
    private List<StartPageBean> data;

    public int getStatus() {
        return status;
    }

    public List<StartPageBean> getData() {
        return data;
    }
}
