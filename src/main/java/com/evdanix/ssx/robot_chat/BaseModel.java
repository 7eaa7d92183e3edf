/*
 * An immutable envelope: the constructor sets code, data and msg once and no setters exist, so
 * callers only read the server's answer through the getters.
 */
package com.evdanix.ssx.robot_chat;

/**
 * The planner service's answer: {code, data, msg}; code 200 is success.
 */
public class BaseModel<T> {
    private int code;
    private T data;
    private String msg;

    public BaseModel(int code, T data, String msg) {
        this.code = code;
        this.data = data;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
