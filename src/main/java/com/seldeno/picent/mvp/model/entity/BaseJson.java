/*
 * Wraps one response as a numeric code, a message and a payload of type T; both boolean checks
 * read only the code.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;

/**
 * 描述：后台接口统一的返回结构，code 为 0 表示成功，401 表示登录状态失效
 */
public class BaseJson<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    /**
     * Any other code, for example 500, makes both this and isLoginStatusFail return false.
     */
    public boolean isSuccess() {
        return code == 0;
    }

    public boolean isLoginStatusFail() {
        return code == 401;
    }
}
