/*
 * Generic reply envelope with read-only accessors; there are no setters, so deserialization fills
 * the fields reflectively.
 */
package com.lanmenex.smartlife.sdk.network.entity;

/**
 * 接口返回的统一结构 {"code":200,"msg":"","data":{}}
 */
public class BaseResponse<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
