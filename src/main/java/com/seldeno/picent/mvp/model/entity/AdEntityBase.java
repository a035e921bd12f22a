/*
 * Generic response wrapper: detail carries a payload of type T next to status, statusText and
 * UpdateTime, which only toString reads. With no setters or constructor, values arrive by
 * reflection or stay null and 0.
 */
package com.seldeno.picent.mvp.model.entity;

/**
 * 【功能】
 * 接口访问结果的基类
 */

public class AdEntityBase<T> {

    private T detail;
    private String UpdateTime;
    private String statusText;
    private int status;

    public T getDetail() {
        return detail;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }

    @Override
    public String toString() {
        return "AdEntityBase{" +
                "detail=" + detail +
                ", UpdateTime='" + UpdateTime + '\'' +
                ", statusText='" + statusText + '\'' +
                ", status=" + status +
                '}';
    }
}
