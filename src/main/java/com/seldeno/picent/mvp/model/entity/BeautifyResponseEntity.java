/*
 * Read-only holder whose field and getter names keep the snake_case keys of the response. It has
 * no setters or constructor, so its values come only from deserialization.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;

/**
 * 描述：Face++ 美颜接口的返回，result 为美颜后图片的 base64，失败时 error_message 有值
 */
public class BeautifyResponseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String request_id;
    private String result;
    private int time_used;
    private String error_message;

    public String getRequest_id() {
        return request_id;
    }

    public String getResult() {
        return result;
    }

    public int getTime_used() {
        return time_used;
    }

    public String getError_message() {
        return error_message;
    }
}
