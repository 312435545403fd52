/*
 * One hot search entry: a display name plus its description, both read-only.
 */
package com.obneren.shoppingguide.model;

/**
 * 热门搜索词
 */
public class HotSearchBean {
    private String name;
    private String describe;

    public String getName() {
        return name;
    }

    public String getDescribe() {
        return describe;
    }
}
