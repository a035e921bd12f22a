package com.seldeno.picent.app.helper;

import com.seldeno.picent.app.album.wechat.WechatDirectories;

/**
 * Repeats the part of the start-up work that a screen relies on. At start-up the WeChat account
 * folders are read once (AsyncAppLifecycles); a storage grant given later, or a WeChat account
 * added since, is only seen once they are read again, so the WeChat screens call init first.
 */
public class AppInitHelper {

    public void init() {
        WechatDirectories.refreshAccountIds();
    }
}
