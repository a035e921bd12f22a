/*
 * Handles id 17 by sharing a web page through WxShareHelper. The string content is parsed into a
 * page description, its icon is downloaded as thumbnail bytes, and the URL, title, description and
 * thumbnail go to shareWebpage. If the download fails, the launcher icon is used as the thumbnail
 * instead.
 */
package com.seldeno.picent.app.push_message.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.WxShareHelper;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ShareWebPageHandler implements IMessageHandler {

    private static class PageEntity {

        private String url;
        private String iconUrl;
        private String title;
        private String description;

        /**
         * Getters turn missing JSON fields into empty strings, so no value passed to the share
         * call is null.
         */
        public String getUrl() {
            return url == null ? "" : url;
        }

        public String getIconUrl() {
            return iconUrl == null ? "" : iconUrl;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getDescription() {
            return description == null ? "" : description;
        }
    }

    /**
     * Reads the whole response body into memory in 2048-byte chunks. Any IOException, including
     * one from a malformed or empty URL, leaves bytes null and triggers the launcher-icon fallback
     * below.
     */
    private byte[] getFile(Context context, String url) {
        byte[] bytes = null;

        try {
            URL httpUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) httpUrl.openConnection();
            connection.setRequestMethod("GET");
            // Only connecting is bounded, at 4 seconds; reading uses the default timeout, and the
            // whole download runs on the calling thread.
            connection.setConnectTimeout(4000);
            // 获取到输入流
            InputStream inputStream = connection.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[2048];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            inputStream.close();
            bytes = bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bytes == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.ic_album_launcher);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Quality 100 encodes the fallback icon at full JPEG quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bytes = bos.toByteArray();
        }
        return bytes;
    }

    @Override
    public void handleMessage(Context mContext, Object content) {
        // Only a string is accepted here; any other content, including null, shows a debug toast
        // and stops.
        if (!(content instanceof String)) {
            ToastUtil.showDebugToast(mContext, "配置错误:" + content);
            return;
        }
        // Uses a new Gson instance rather than the app component's.
        PageEntity pageEntity = new Gson().fromJson((String) content, PageEntity.class);
        // The thumbnail is fetched before sharing, and the call blocks until the download finishes
        // or fails.
        byte[] thumbData = getFile(mContext, pageEntity.getIconUrl());
        WxShareHelper.getInstance(mContext).shareWebpage(pageEntity.getUrl(), pageEntity.getTitle(),
                pageEntity.getDescription(), thumbData, 0);
    }
}
