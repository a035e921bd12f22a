/*
 * Serializable record of identifiers, amount, state, and start and expiry times held as both longs
 * and strings; only the id is readable.
 */
package com.welbetro.album.entity;

import java.io.Serializable;

public class LuckyBagEntity implements Serializable {

    private static final long serialVersionUID = 9202641852021413497L;

    private String id;
    private String orderNo;
    private String coid;
    private String ncoid;
    private String unionId;
    private String wxUnionId;
    private String amount;
    private String state;

    private long startTime;
    private String startTimeStr;
    private long expireTime;
    private String expireTimeStr;

    public String getId() {
        // A null id is returned as an empty string.
        return id == null ? "" : id;
    }
}
