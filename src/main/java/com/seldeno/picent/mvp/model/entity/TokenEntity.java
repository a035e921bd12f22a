/*
 * Serializable holder for the token values returned by the network: user id, access and refresh
 * tokens, identifier, expiry and a new-user flag. There are no setters, so fields are filled only
 * by deserialization. expiresIn and newUser have no getters here.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;

/**
 * <p>描述：网络返回的Token值</p>
 */
public class TokenEntity implements Serializable {
    private static final long serialVersionUID = 3593339272964264077L;
    private String userId;
    private String accessToken;
    private String refreshToken;
    private String identifier;
    private String expiresIn;
    private boolean newUser;

    public String getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getIdentifier() {
        return identifier;
    }

}
