/*
 * Wraps the category reply; its Today_Classify items are LitePal rows, so they can be saved
 * locally as received.
 */
package com.obneren.shoppingguide.model.response;

import com.obneren.shoppingguide.model.Today_Classify;

import java.util.List;

/**
 * home/classify 的返回
 */
public class ResponseTodayClassify {
    private int status;
    private List<Today_Classify> data;

    public int getStatus() {
        return status;
    }

    public List<Today_Classify> getData() {
        return data;
    }
}
