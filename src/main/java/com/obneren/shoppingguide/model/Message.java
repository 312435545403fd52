/*
 * A single prompt text from the server, read only through getMsg.
 */
package com.obneren.shoppingguide.model;

/**
 * 服务器返回的提示信息
 */
public class Message {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
