/*
 * Holds one timestamp reported by the server; with no setter, serverTime can only be filled by a
 * deserializer writing the field directly.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;

/**
 * 描述：服务器时间
 */
public class ServerTimeEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private long serverTime;

    public long getServerTime() {
        return serverTime;
    }
}
