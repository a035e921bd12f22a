/*
 * Groups the three WeChat album objects into one value that is passed around together; all three
 * are fixed at construction.
 */
package com.seldeno.picent.mvp.model.entity;

import com.seldeno.picent.app.album.wechat.EmojiAlbum;
import com.seldeno.picent.app.album.wechat.PhotoAlbum;
import com.seldeno.picent.app.album.wechat.WXVideoAlbum;

/**
 * 描述：微信的图片、视频、表情包三个相册，用于显示微信存储占用
 */
public class WeixinData {

    private PhotoAlbum weixinImageAlbum;
    private WXVideoAlbum weixinVideoAlbum;
    private EmojiAlbum weixinExpressionAlbum;

    /**
     * No null checks: any album passed as null is stored as null and later returned as null by its
     * getter.
     */
    public WeixinData(PhotoAlbum weixinImageAlbum, WXVideoAlbum weixinVideoAlbum, EmojiAlbum weixinExpressionAlbum) {
        this.weixinImageAlbum = weixinImageAlbum;
        this.weixinVideoAlbum = weixinVideoAlbum;
        this.weixinExpressionAlbum = weixinExpressionAlbum;
    }

    public PhotoAlbum getWeixinImageAlbum() {
        return weixinImageAlbum;
    }

    public WXVideoAlbum getWeixinVideoAlbum() {
        return weixinVideoAlbum;
    }

    public EmojiAlbum getWeixinExpressionAlbum() {
        return weixinExpressionAlbum;
    }
}
