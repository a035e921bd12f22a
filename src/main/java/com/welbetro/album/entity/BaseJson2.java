/*
 * Carries a generic payload plus status fields, exposing only the payload, the success flag and
 * the timestamp as a number.
 */
package com.welbetro.album.entity;

public class BaseJson2<T> {

    private String message;
    private int code;
    private String exceptionClass;
    private String traceId;
    private String timestamp;
    private boolean success;
    private T data;

    public T getData() {
        return data;
    }

    /**
     * Null or non-numeric timestamp text prints a stack trace and returns 0.
     */
    public long getTimestamp() {
        try {
            return Long.parseLong(timestamp);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public boolean isSuccess() {
        return success;
    }
}
