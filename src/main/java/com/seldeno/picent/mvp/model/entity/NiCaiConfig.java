/*
 * Holds a Gson-parsed list of template entries and composes a user photo into one of them. Each
 * entry names a background asset, a target rectangle, a title, a prompt and a URL.
 * getConfigByLocal builds an instance from the bundled asset. getCheckedData drops entries whose
 * titles appear in the comma-separated disable list of the instance held by AppGlobals.
 * createNiCaiBitmap draws the chosen photo into the entry's rectangle and then draws the
 * background asset over it.
 */
package com.seldeno.picent.mvp.model.entity;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.seldeno.picent.app.AppGlobals;
import com.seldeno.picent.app.utils.AssetUtils;
import com.seldeno.picent.app.utils.BitmapUtil;
import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.hw.photomovie.util.PhotoUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class NiCaiConfig {

    private int version;
    private int model;
    private List<DataBean> data;
    /** Comma-separated titles switched off by the server. */
    private String disableTitles;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getDisableTitles() {
        return disableTitles;
    }

    public void setDisableTitles(String disableTitles) {
        this.disableTitles = disableTitles;
    }

    /**
     * 获取过滤过开关关闭的配置
     */
    public List<DataBean> getCheckedData() {
        XLog.i("[getCheckedData] start");
        // The disable list comes from the AppGlobals config, not from this instance's own field,
        // so filtering depends on that global being set. When the global or its list is missing,
        // the unfiltered data reference itself is returned, not a copy.
        if (AppGlobals.instance == null || AppGlobals.instance.getNiCaiConfig() == null
                || AppGlobals.instance.getNiCaiConfig().getDisableTitles() == null) {
            XLog.i("[getCheckedData] 通用配置为空");
            return data;
        }

        if (data == null) {
            XLog.i("[getCheckedData] 你彩配置为空");
            return null;
        }

        String disableTitles = AppGlobals.instance.getNiCaiConfig().getDisableTitles();
        XLog.d("[getCheckedData] disableTitles:%s", disableTitles);
        // split does not trim, so "A, B" yields " B", which will not match the title "B". Example:
        // the list "a,c" with titles A, B and C returns a new list holding only B, because
        // matching ignores case.
        String[] disableArray = disableTitles.split(",");

        List<DataBean> checkData = new ArrayList<>();
        for (DataBean item : data) {
            boolean canAdd = true;

            if (disableArray != null) {
                for (String title : disableArray) {
                    // An item with a null title never matches, since equalsIgnoreCase(null) is
                    // false, so it is kept.
                    if (title.equalsIgnoreCase(item.getTitle())) {
                        canAdd = false;
                        XLog.d("[getCheckedData] 排除添加 title:%s", title);
                        break;
                    }
                }
            }

            if (canAdd) {
                XLog.d("[getCheckedData] 添加 title:%s", item.getTitle());
                checkData.add(item);
            }
        }

        XLog.d("[getCheckedData] end,result size = %s", checkData.size());
        return checkData;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Asset file name relative to the nicai/ asset folder; createNiCaiBitmap prefixes that
         * folder.
         */
        private String bgImage;
        /**
         * Gson fills this Rect from the JSON fields left, top, right and bottom. It is where the
         * photo is drawn, in the background's pixel coordinates.
         */
        private Rect location;
        private String prompt;
        private String title;
        private String url;

        public String getBgImage() {
            return bgImage;
        }

        public void setBgImage(String bgImage) {
            this.bgImage = bgImage;
        }

        public Rect getLocation() {
            return location;
        }

        public void setLocation(Rect location) {
            this.location = location;
        }

        public String getPrompt() {
            return prompt;
        }

        public void setPrompt(String prompt) {
            this.prompt = prompt;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


    public static NiCaiConfig getConfigByLocal(Context context) {
        // Gson fills version, model, data and disableTitles by field name; JSON keys that match no
        // field are ignored.
        String s = AssetUtils.readAssetAsString(context, "nicai/config.json");
        return new Gson().fromJson(s, NiCaiConfig.class);
    }

    public static Bitmap createNiCaiBitmap(Context context, NiCaiConfig.DataBean mDataBean,
                                           String uploadBitmapPath) {
        Bitmap blankBitmap = null;
        Bitmap upBitmap = null;
        Bitmap resultBitmap = null;

        // mDataBean and its bgImage must be non-null. This runs before the try, so a null throws
        // to the caller instead of being logged.
        String assetImagePath = "nicai/".concat(mDataBean.getBgImage());
        Paint paint = new Paint();

        try {

            blankBitmap = getImageFromAssetsFile(context, assetImagePath);
            upBitmap = BitmapUtil.decodeFilePath(uploadBitmapPath);

            // The output takes the background's size, and RGB_565 has no alpha channel. If the
            // asset can't be read, blankBitmap is null, this call throws, and the method logs it
            // and returns null.
            resultBitmap = Bitmap.createBitmap(blankBitmap.getWidth(), blankBitmap.getHeight(),
                    Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(resultBitmap);
            Rect upBitmapSrcRect = new Rect(0, 0, upBitmap.getWidth(), upBitmap.getHeight());

            Rect location = mDataBean.getLocation();
            Rect targetRect = new Rect();

            // Source region of the upload as returned by PhotoUtil.getCroppedRect for the upload's
            // size and the location's width and height. drawBitmap then scales that region into
            // location.
            Rect cropRect = PhotoUtil.getCroppedRect(null, upBitmap.getWidth(), upBitmap.getHeight(), location.width(),
                    location.height());

            canvas.drawBitmap(upBitmap, cropRect, mDataBean.getLocation(), paint);
            // Drawn after the photo, so the background covers it wherever the background is
            // opaque, and the photo shows only through transparent pixels.
            canvas.drawBitmap(blankBitmap, 0, 0, paint);
        } catch (Exception e) {
            XLog.e(e);
        } finally {
            // Both source bitmaps are recycled on every path; the returned bitmap is the caller's
            // to recycle.
            if (blankBitmap != null && !blankBitmap.isRecycled()) {
                blankBitmap.recycle();
            }
            if (upBitmap != null && !upBitmap.isRecycled()) {
                upBitmap.recycle();
            }
        }
        return resultBitmap;
    }

    /**
     * Returns null when the asset can't be opened or read, and BitmapFactory also yields null for
     * data it can't decode.
     */
    private static Bitmap getImageFromAssetsFile(Context context, String fileName) {
        Bitmap image = null;
        AssetManager am = context.getResources().getAssets();
        InputStream is = null;
        try {
            is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;

    }
}
