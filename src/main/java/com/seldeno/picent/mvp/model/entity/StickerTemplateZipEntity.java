/*
 * Loads a sticker template package from a zip on disk. create checks the path, reads the
 * sticker_config.json entry as text and parses it with Gson into TemplateData. It then decodes
 * each listed sticker image from the same zip into a Bitmap. Decoding goes through Glide with
 * submit().get(), so create blocks its calling thread until every image is ready and must run off
 * the main thread. create does not set the StickerTemplateEntity link; callers set it afterwards
 * with setStickerTemplateEntity.
 */
package com.seldeno.picent.mvp.model.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.ZipUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 描述：zip压缩包的实体类
 */
public class StickerTemplateZipEntity {
    /**
     * Entry name inside the zip that holds the JSON config read by create.
     */
    public static final String STICKER_CONFIG = "sticker_config.json";

    /**
     * 模板数据
     */
    private TemplateData templateData;
    private StickerTemplateEntity mStickerTemplateEntity;

    /**
     * Private, so instances only come from create.
     */
    private StickerTemplateZipEntity() {
    }

    /**
     * 创建实例
     *
     * @param zipPath 压缩包地址
     */
    public static StickerTemplateZipEntity create(Context context, String zipPath) throws Exception {
        // Three checks run in order: an empty path, a missing file and a directory each throw
        // IllegalArgumentException before the zip is read.
        if (TextUtils.isEmpty(zipPath)) {
            throw new IllegalArgumentException("zipPath can not be empty");
        }

        File file = new File(zipPath);
        if (!file.exists()) {
            throw new IllegalArgumentException("zip file not exists");
        }
        if (file.isDirectory()) {
            throw new IllegalArgumentException("zip file not file");
        }

        StickerTemplateZipEntity object = new StickerTemplateZipEntity();
        String data = ZipUtils.readEntryAsText(zipPath, STICKER_CONFIG);
        DebugLog.logInfo("[StickerTemplateZipEntity:47]:[create]---> 贴纸配置文件", data);
        TemplateData templateData = new Gson().fromJson(data, TemplateData.class);
        if (templateData.getStickers() != null) {
            for (TemplateData.StickersBean sticker : templateData.getStickers()) {
                if (sticker != null) {
                    // Each sticker reopens the zip through getByte. A sticker whose entry is
                    // missing gets null bytes and keeps a null bitmap, so getBitmapWidth and
                    // getBitmapHeight report 0 for it.
                    byte[] bytes = getByte(zipPath, sticker.getFilename());
                    if (bytes != null)
                        sticker.setBitmap(Glide.with(context)
                                .asBitmap()
                                .load(bytes)
                                .submit()
                                .get());
                }
            }
        }
        object.setTemplateData(templateData);
        return object;
    }

    /**
     * Returns the full content of one zip entry, or null when the entry is absent or is a
     * directory.
     */
    private static byte[] getByte(String zipfileStr, String innerFilename) throws IOException {
        byte[] contents = null;
        ZipFile zipfile = null;
        InputStream inputStream = null;
        try {
            zipfile = new ZipFile(zipfileStr);
            ZipEntry entry = zipfile.getEntry(innerFilename);
            if (entry != null && !entry.isDirectory()) {
                inputStream = zipfile.getInputStream(entry);
                if (null != inputStream) {
                    // The array is sized from available(), and the loop keeps reading until that
                    // many bytes are copied, moving offset forward by each read's count.
                    contents = new byte[inputStream.available()];
                    int length = inputStream.available();
                    for (int offset = 0; offset < length; ) {
                        offset += inputStream.read(contents, offset, length - offset);
                    }
                }
            }
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (zipfile != null) {
                zipfile.close();
            }
        }
        return contents;
    }


    /**
     * 模板数据
     */
    public static class TemplateData {
        private List<StickersBean> stickers;
        private int version;

        public List<StickersBean> getStickers() {
            // Never null: a config without a stickers array yields a fresh empty list that is not
            // stored back, so adding to it does not change this object.
            return stickers == null ? new ArrayList<>() : stickers;
        }

        public int getVersion() {
            return version;
        }


        public static class StickersBean {
            private String filename;
            private int degree;
            private int xOffset;
            private int yOffset;
            private int areaWidth;
            private int areaHeight;
            private boolean editable;

            private Bitmap bitmap;

            public String getFilename() {
                return filename;
            }

            /**
             * The config holds an integer degree, which is widened to float for callers.
             */
            public float getDegree() {
                return degree;
            }

            /**
             * Shifts a left edge by the configured offset; with left 100 and xOffset 20 this
             * returns 80.
             */
            public int getX(int left) {
                return left - xOffset;
            }

            /**
             * Same for the vertical axis: top 50 with yOffset 10 gives 40.
             */
            public int getY(int top) {
                return top - yOffset;
            }

            public int getXOffset() {
                return xOffset;
            }

            public int getYOffset() {
                return yOffset;
            }

            public int getAreaWidth() {
                return areaWidth;
            }

            public int getAreaHeight() {
                return areaHeight;
            }

            /**
             * Returns 0 when no bitmap was decoded for this sticker.
             */
            public int getBitmapWidth() {
                if (bitmap != null) {
                    return bitmap.getWidth();
                } else {
                    return 0;
                }
            }

            public int getBitmapHeight() {
                if (bitmap != null) {
                    return bitmap.getHeight();
                } else {
                    return 0;
                }
            }

            public boolean isEditable() {
                return editable;
            }


            public Bitmap getBitmap() {
                return bitmap;
            }

            public void setBitmap(Bitmap bitmap) {
                this.bitmap = bitmap;
            }
        }
    }


    public TemplateData getTemplateData() {
        return templateData;
    }

    public void setTemplateData(TemplateData templateData) {
        this.templateData = templateData;
    }

    /**
     * Stays null after create until setStickerTemplateEntity is called.
     */
    public StickerTemplateEntity getStickerTemplateEntity() {
        return mStickerTemplateEntity;
    }

    public void setStickerTemplateEntity(StickerTemplateEntity stickerTemplateEntity) {
        mStickerTemplateEntity = stickerTemplateEntity;
    }

}
