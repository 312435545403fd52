/*
 * Wraps the update reply, whose payload is the same Update_Info_Bean that LitePal can store.
 */
package com.obneren.shoppingguide.model.response;

import com.obneren.shoppingguide.model.Update_Info_Bean;

/**
 * center/app-update 的返回
 */
public class ResponseAppUpdate {
    private Update_Info_Bean data;

    public Update_Info_Bean getData() {
        return data;
    }
}
