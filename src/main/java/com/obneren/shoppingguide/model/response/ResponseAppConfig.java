/*
 * Wraps the app config reply; getData returns the App_Config payload, or null when none was set.
 */
package com.obneren.shoppingguide.model.response;

import com.obneren.shoppingguide.model.App_Config;

/**
 * center/initial-config 的返回
 */
public class ResponseAppConfig {
    private App_Config data;

    public App_Config getData() {
        return data;
    }
}
