/*
 * Holds the base addresses of the main API and the statistics service as shared constants.
 */
package com.seldeno.picent.mvp.model.api;

/**
 * <p>描述：接口地址</p>
 */
public interface ApiUrls {

    String apiBaseUrl = "https://apiv1.app.example/";
    String statBaseUrl = "https://stat.app.example/";
}
