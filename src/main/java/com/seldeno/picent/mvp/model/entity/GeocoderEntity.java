/*
 * Read-only address breakdown from province down to the full address, each a String with a getter
 * only; any part that is never supplied stays null.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;

/**
 * 描述：经纬度逆地理编码结果
 */
public class GeocoderEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String province;
    private String city;
    private String district;
    private String address;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }
}
