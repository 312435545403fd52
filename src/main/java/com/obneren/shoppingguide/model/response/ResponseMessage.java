/*
 * Reply shape shared by the message list, detail and count calls in ApiService: a status plus
 * Message entries.
 */
package com.obneren.shoppingguide.model.response;

import com.obneren.shoppingguide.model.Message;

import java.util.List;

/**
 * 提交类接口的返回，data 里是提示信息
 */
public class ResponseMessage {
    private int status;
    private List<Message> data;

    public int getStatus() {
        return status;
    }

    public List<Message> getData() {
        return data;
    }
}
