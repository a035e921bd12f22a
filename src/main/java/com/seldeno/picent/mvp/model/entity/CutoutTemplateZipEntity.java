/*
 * Turns a template zip on disk into a cutout template that is ready to draw. create reads the
 * config JSON entry from the zip and takes an integer version from it. It then lets Gson map the
 * same text onto the TemplateData tree. Each named image entry is read into bytes with getByte and
 * decoded into a Bitmap through Glide, blocking on every decode. The Glide listeners fill in sizes
 * the config left at zero and derive the photo area from the background size minus the photo
 * location margins, so those values are only final once create returns; the bitmaps live in
 * transient fields and are released by recycle.
 */
package com.seldeno.picent.mvp.model.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.ZipUtils;
import com.seldeno.picent.app.view.CollectionsKt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

/**
 * Instances only come from create, which sets version and templateData; getVersion and recycle are
 * the base class hooks this type fills in.
 */
public class CutoutTemplateZipEntity extends BaseCutoutTemplateZipEntity implements Serializable {
    private static final long serialVersionUID = 4641980298323681330L;

    /*模板zip包名*/
    public static final String LOCAL_CUTOUT_TEMPLATE_ZIP_NAME = "local_cutout_eiffel_tower.zip";

    /*模板配置文件名*/
    public static final String CUTOUT_CONFIG = "cutout_config.json";

    /*模板配置数据model*/
    private CutoutTemplateZipEntity.TemplateData templateData;

    /*版本号*/
    private int version;

    /**
     * Private so that callers cannot get an instance without the config and bitmaps that create
     * loads.
     */
    private CutoutTemplateZipEntity() {
    }

    /**
     * Rejects an empty path, a missing file or a directory with IllegalArgumentException before
     * opening anything. Every image decode waits on Glide's future, so the call blocks the calling
     * thread for the whole load. Decode failures propagate out of get() as exceptions, while image
     * entries missing from the zip are simply skipped.
     */
    public static CutoutTemplateZipEntity create(Context context, String zipPath) throws Exception {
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

        CutoutTemplateZipEntity cutoutTemplateZipEntity = new CutoutTemplateZipEntity();

        // The config text is read once and reused for both the version lookup and the Gson mapping
        // below.
        String configText = ZipUtils.readEntryAsText(zipPath, CUTOUT_CONFIG);
        DebugLog.logInfo("[CutoutTemplateZipEntity:49]:[create]---> 抠图配置文件", configText);
        // A bad or missing version is only logged and leaves version at 0. For example, "version":
        // "3" gives 3, while "3.1" makes parseInt throw and keeps 0.
        try {
            JSONObject jsonObject = new JSONObject(configText);
            String version = jsonObject.getString("version");
            cutoutTemplateZipEntity.setVersion(Integer.parseInt(version));
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.logException("[CutoutTemplateZipEntity:61]:[create]---> 抠图配置文件version配置错误", e);
        }

        // Gson fills TemplateData by field name and leaves keys absent from the JSON at their
        // field defaults, such as photoAlpha at 100; the transient Bitmap fields are never read
        // from JSON.
        Gson gson = new Gson();
        CutoutTemplateZipEntity.TemplateData templateData = gson.fromJson(configText, CutoutTemplateZipEntity.TemplateData.class);
        // getByte yields null when the zip has no such file entry. In that case the background
        // bitmap, its density and the listener's size fill-in are all skipped.
        byte[] mBackgroundImageByteArr = getByte(zipPath, templateData.getBackgroundImageFilename());
        if (null != mBackgroundImageByteArr) {
            // submit().get() waits for the decode, and the listener runs within that load, so the
            // size fields are already updated when the bitmap is stored.
            Bitmap backgroundBitmap = Glide.with(context)
                    .asBitmap()
                    .load(mBackgroundImageByteArr)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            DebugLog.logWarning("[CutoutTemplateZipEntity:68]:[onLoadFailed]---> 加载背景图片错误", e);
                            // Returning false lets Glide still report the failure to the future,
                            // so get() throws instead of returning.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            DebugLog.logInfo("[CutoutTemplateZipEntity:59]:[onResourceReady]---> 背景宽高", resource.getWidth(), resource.getHeight());
                            // Zero means the config gave no size, so the decoded pixel size is
                            // used; a nonzero config value is kept even if it differs from the
                            // image.
                            if (templateData.getBackgroundWidth() == 0) {
                                templateData.setBackgroundWidth(resource.getWidth());
                            }

                            if (templateData.getBackgroundHeight() == 0) {
                                templateData.setBackgroundHeight(resource.getHeight());
                            }

                            // The photo area is the background size minus the margins, e.g. width
                            // 1080 with left 60 and right 40 gives 980. Without photoLocation the
                            // area keeps its config value, and its getters may fall back to the
                            // first cutout image.
                            if (null != templateData.getPhotoLocation()) {
                                //透明区域的位置
                                templateData.setPhotoAreaWidth(templateData.getBackgroundWidth() - templateData.getPhotoLocation().getLeft() - templateData.getPhotoLocation().getRight());
                                templateData.setPhotoAreaHeight(templateData.getBackgroundHeight() - templateData.getPhotoLocation().getTop() - templateData.getPhotoLocation().getBottom());
                            }
                            // Returning false hands the bitmap on to the future so get() returns
                            // it.
                            return false;
                        }
                    })
                    .submit()
                    .get();
            templateData.setBackgroundBitmap(backgroundBitmap);
            // The density comes from the decoded bitmap and overwrites any density value the
            // config held.
            templateData.setDensity(backgroundBitmap.getDensity());
        }

        // Each foreground entry is loaded like the background: read from the zip, decoded, and
        // given the image's pixel size wherever the config had 0.
        if (null != templateData.getForegroundImage()) {
            for (CutoutTemplateZipEntity.TemplateData.ForegroundImageBean foregroundImageBean : templateData.getForegroundImage()) {
                byte[] foregroundImageByte = getByte(zipPath, foregroundImageBean.getFilename());
                // An entry missing from the zip leaves that bean's bitmap null and its sizes as
                // configured.
                if (null != foregroundImageByte) {
                    Bitmap foregroundImage = Glide.with(context)
                            .asBitmap()
                            .load(foregroundImageByte)
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    DebugLog.logWarning("[CutoutTemplateZipEntity:98]:[onLoadFailed]---> 加载前景图片错误", e);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    DebugLog.logInfo("[CutoutTemplateZipEntity:59]:[onResourceReady]---> 前景图宽高", resource.getWidth(), resource.getHeight());
                                    if (foregroundImageBean.getWidth() == 0) {
                                        foregroundImageBean.setWidth(resource.getWidth());
                                    }

                                    if (foregroundImageBean.getHeight() == 0) {
                                        foregroundImageBean.setHeight(resource.getHeight());
                                    }
                                    return false;
                                }
                            })
                            .submit()
                            .get();
                    foregroundImageBean.setBitmap(foregroundImage);
                }
            }
        }

        // These entries are decoded without a listener, so their width and height stay exactly as
        // the config gives them.
        if (null != templateData.getBackgroundImage()) {
            for (CutoutTemplateZipEntity.TemplateData.BackgroundImageBean backgroundImage : templateData.getBackgroundImage()) {
                byte[] bytes = getByte(zipPath, backgroundImage.filename);
                if (null != bytes) {
                    Bitmap bitmap = Glide.with(context)
                            .asBitmap()
                            .load(bytes)
                            .submit()
                            .get();
                    backgroundImage.setBitmap(bitmap);
                }
            }
        }

        cutoutTemplateZipEntity.setTemplateData(templateData);

        return cutoutTemplateZipEntity;
    }

    /**
     * Opens the zip afresh on each call and returns the whole content of the named entry, or null
     * when the entry is absent or is a directory. The stream and the zip are closed in finally, so
     * an IOException thrown mid-read still releases both before it propagates.
     */
    private static byte[] getByte(String zipPath, String entry) throws IOException {
        InputStream is = null;
        ZipFile zipFile = null;
        byte[] buffer = null;
        try {
            zipFile = new ZipFile(zipPath);
            ZipEntry zipEntry = zipFile.getEntry(entry);
            if (null != zipEntry && !zipEntry.isDirectory()) {
                is = zipFile.getInputStream(zipEntry);
                if (is != null) {
                    // The buffer is sized from the stream's available() count, taken before any
                    // read.
                    buffer = new byte[is.available()];
                    int size = 0;
                    int sum = is.available();
                    // A single read may deliver fewer bytes than asked, so the offset advances by
                    // each count until the total is reached, e.g. 5000 bytes arriving as 4096 then
                    // 904.
                    while (size < sum) {
                        size += is.read(buffer, size, sum - size);
                    }
                }
            }
        } finally {
            if (is != null) {
                is.close();
            }
            if (zipFile != null) {
                zipFile.close();
            }
        }
        return buffer;
    }

    /**
     * Set on every instance that create returns.
     */
    public TemplateData getTemplateData() {
        return templateData;
    }

    @Override
    public int getVersion() {
        return version;
    }

    /**
     * Runs the base class cleanup first, then recycles the background bitmap and every decoded
     * foreground and background entry bitmap. Null lists and beans without a bitmap are skipped.
     * The fields keep their references, so after this call the getters return recycled bitmaps
     * that must not be drawn.
     */
    @Override
    public void recycle() {
        super.recycle();

        if (null != templateData) {
            if (null != templateData.backgroundBitmap) {
                templateData.backgroundBitmap.recycle();
            }

            if (null != templateData.foregroundImage) {
                for (TemplateData.ForegroundImageBean imageBean : templateData.foregroundImage) {
                    if (null != imageBean.bitmap) {
                        imageBean.bitmap.recycle();
                    }
                }
            }

            if (null != templateData.backgroundImage) {
                for (TemplateData.BackgroundImageBean backgroundImageBean : templateData.backgroundImage) {
                    if (null != backgroundImageBean.bitmap) {
                        backgroundImageBean.bitmap.recycle();
                    }
                }
            }
        }
    }

    public void setTemplateData(TemplateData templateData) {
        this.templateData = templateData;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Gson target mirroring the template config; the bitmaps are transient, so Java serialization
     * of a template carries only the config values. The list getters return a new empty list when
     * the field is null, so callers can iterate without a null check, though anything added to
     * that list is not kept.
     */
    public static class TemplateData implements Serializable {
        /*版本*/
        private String version;
        /*密度*/
        private int density;
        /*背景图片的名称*/
        private String backgroundImageFilename;
        /*背景所在的区域*/
        private List<BackgroundImageBean> backgroundImage;
        /*背景图*/
        private transient Bitmap backgroundBitmap;
        /*背景的宽度*/
        private int backgroundWidth;
        /*背景的高度*/
        private int backgroundHeight;
        /*相抠图透明区域的宽度*/
        private int photoAreaWidth;
        /*相抠图透明区域的高度*/
        private int photoAreaHeight;
        /*相片透明度*/
        private int photoAlpha = 100;
        /*相片所在位置*/
        private PhotoLocationBean photoLocation;

        /**
         * Cutout regions; the first one supplies the photo area size when photoAreaWidth or
         * photoAreaHeight is 0.
         */
        private List<CutoutImageBean> cutoutImage;

        /*前景图*/
        private List<ForegroundImageBean> foregroundImage;

        public Bitmap getBackgroundBitmap() {
            return backgroundBitmap;
        }

        public int getBackgroundHeight() {
            return backgroundHeight;
        }

        public List<BackgroundImageBean> getBackgroundImage() {
            return null == backgroundImage ? new ArrayList<BackgroundImageBean>() : backgroundImage;
        }

        public String getBackgroundImageFilename() {
            return null == backgroundImageFilename ? "" : backgroundImageFilename;
        }

        public int getBackgroundWidth() {
            return backgroundWidth;
        }

        public List<CutoutImageBean> getCutoutImage() {
            return null == cutoutImage ? new ArrayList<CutoutImageBean>() : cutoutImage;
        }

        public int getDensity() {
            return density;
        }

        public List<ForegroundImageBean> getForegroundImage() {
            return null == foregroundImage ? new ArrayList<ForegroundImageBean>() : foregroundImage;
        }

        /**
         * Converts the stored percentage to a fraction, e.g. 100 gives 1.0 and 45 gives 0.45.
         */
        public float getPhotoAlpha() {
            return photoAlpha / 100f;
        }

        /**
         * A zero height falls back to the first cutout image's areaHeight when
         * CollectionsKt.isIndexInRange accepts index 0 of cutoutImage; otherwise 0 is returned.
         */
        public int getPhotoAreaHeight() {
            if (photoAreaHeight == 0) {
                if (CollectionsKt.isIndexInRange(cutoutImage, 0)) {
                    return cutoutImage.get(0).getAreaHeight();
                }
            }

            return photoAreaHeight;
        }

        /**
         * Same fallback as the height: a zero width takes the first cutout image's areaWidth when
         * one is present.
         */
        public int getPhotoAreaWidth() {
            if (photoAreaWidth == 0) {
                if (CollectionsKt.isIndexInRange(cutoutImage, 0)) {
                    return cutoutImage.get(0).getAreaWidth();
                }
            }

            return photoAreaWidth;
        }

        public PhotoLocationBean getPhotoLocation() {
            return photoLocation;
        }

        /**
         * Reads the left margin straight from photoLocation, so the config must define
         * photoLocation before this is called.
         */
        public int getPhotoX() {
            return photoLocation.getLeft();
        }

        /**
         * Likewise reads the top margin, with the same need for photoLocation.
         */
        public int getPhotoY() {
            return photoLocation.getTop();
        }

        public String getVersion() {
            return version;
        }

        public void setBackgroundBitmap(Bitmap backgroundBitmap) {
            this.backgroundBitmap = backgroundBitmap;
        }

        public void setBackgroundHeight(int backgroundHeight) {
            this.backgroundHeight = backgroundHeight;
        }

        public void setBackgroundWidth(int backgroundWidth) {
            this.backgroundWidth = backgroundWidth;
        }

        public void setDensity(int density) {
            this.density = density;
        }

        public void setPhotoAreaHeight(int photoAreaHeight) {
            this.photoAreaHeight = photoAreaHeight;
        }

        public void setPhotoAreaWidth(int photoAreaWidth) {
            this.photoAreaWidth = photoAreaWidth;
        }

        @Override
        public String toString() {
            return "TemplateData{" +
                    ", backgroundImageFilename='" + backgroundImageFilename + '\'' +
                    ", photoAlpha=" + photoAlpha +
                    ", photoLocation=" + photoLocation +
                    ", version='" + version + '\'' +
                    ", foregroundImage=" + foregroundImage +
                    '}';
        }

        /**
         * One extra background layer from the config, placed at x and y with its configured size;
         * create decodes its bitmap from the zip by filename.
         */
        public static class BackgroundImageBean implements Serializable {
            private String filename;
            private String editable;
            private int x;
            private int y;
            private int width;
            private int height;
            private transient Bitmap bitmap;

            public Bitmap getBitmap() {
                return bitmap;
            }

            public String getFilename() {
                return null == filename ? "" : filename;
            }

            public int getHeight() {
                return height;
            }

            public int getWidth() {
                return width;
            }

            public int getX() {
                return x;
            }

            public int getY() {
                return y;
            }

            /**
             * The flag is stored as a string, and Boolean.parseBoolean returns true only for
             * "true" in any letter case, so a missing or other value is false.
             */
            public boolean isEditable() {
                return Boolean.parseBoolean(editable);
            }

            public void setBitmap(Bitmap bitmap) {
                this.bitmap = bitmap;
            }
        }

        /**
         * One cutout region. Its x and y are scaled by the screen density over 3, so a config
         * value is in pixels at density 3: x 300 gives 200 on a density 2.0 screen and stays 300
         * on density 3.0, and the int cast drops fractions, e.g. 100 at density 2.0 gives 66.
         */
        public static class CutoutImageBean implements Serializable {
            private int x;
            private int y;
            private int areaWidth;
            private int areaHeight;
            private int degree;
            /**
             * Percentage with a default of 100; getAlpha returns it as a fraction.
             */
            private int alpha = 100;

            public int getAreaHeight() {
                return areaHeight;
            }

            public int getAreaWidth() {
                return areaWidth;
            }

            public int getDegree() {
                return degree;
            }

            public int getX() {
                return (int) (x * AlbumApplication.getInstance().getResources().getDisplayMetrics().density / 3f);
            }

            public int getY() {
                return (int) (y * AlbumApplication.getInstance().getResources().getDisplayMetrics().density / 3f);
            }

            public float getAlpha() {
                return alpha / 100f;
            }

            public void setAlpha(int alpha) {
                this.alpha = alpha;
            }

            public void setAreaHeight(int areaHeight) {
                this.areaHeight = areaHeight;
            }

            public void setAreaWidth(int areaWidth) {
                this.areaWidth = areaWidth;
            }

            public void setDegree(int degree) {
                this.degree = degree;
            }

            public void setX(int x) {
                this.x = x;
            }

            public void setY(int y) {
                this.y = y;
            }
        }

        /**
         * One foreground layer; create fills its bitmap and, where the config gave 0, its width
         * and height from the decoded image.
         */
        public static class ForegroundImageBean implements Serializable {
            private String filename;
            private String editable;
            private int x;
            private int y;
            private int width;
            private int height;
            private ForegroundImageBean.LocationBean location;
            private transient Bitmap bitmap;

            public Bitmap getBitmap() {
                return bitmap;
            }

            public String getFilename() {
                return filename;
            }

            public int getHeight() {
                return height;
            }

            public LocationBean getLocation() {
                return location;
            }

            public int getWidth() {
                return width;
            }

            /**
             * A zero x falls back to location.left, e.g. x 0 with left 40 gives 40. An explicit 0
             * therefore cannot be told apart from an absent x, and location must be set whenever x
             * is 0.
             */
            public int getX() {
                return x != 0 ? x : location.getLeft();
            }

            /**
             * Same rule for y, falling back to location.top.
             */
            public int getY() {
                return y != 0 ? y : location.getTop();
            }

            public boolean isEditable() {
                return Boolean.parseBoolean(editable);
            }

            public void setBitmap(Bitmap bitmap) {
                this.bitmap = bitmap;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            @Override
            public String toString() {
                return "ForegroundImageBean{" +
                        "filename='" + filename + '\'' +
                        ", location=" + location +
                        '}';
            }

            /**
             * Margins for a foreground layer, read by getX and getY when the plain coordinates are
             * 0.
             */
            public static class LocationBean implements Serializable {
                private int left;
                private int top;
                private int right;
                private int bottom;

                public int getBottom() {
                    return bottom;
                }

                public int getLeft() {
                    return left;
                }

                public int getRight() {
                    return right;
                }

                public int getTop() {
                    return top;
                }

                public void setBottom(int bottom) {
                    this.bottom = bottom;
                }

                public void setLeft(int left) {
                    this.left = left;
                }

                public void setRight(int right) {
                    this.right = right;
                }

                public void setTop(int top) {
                    this.top = top;
                }

                @Override
                public String toString() {
                    return "LocationBean{" +
                            "left=" + left +
                            ", top=" + top +
                            ", right=" + right +
                            ", bottom=" + bottom +
                            '}';
                }
            }
        }

        /**
         * Margins of the photo area inside the background, filled only from the config since there
         * are no setters. create subtracts left and right from the background width, and top and
         * bottom from its height.
         */
        public static class PhotoLocationBean implements Serializable {
            private int left;
            private int top;
            private int right;
            private int bottom;

            public int getBottom() {
                return bottom;
            }

            public int getLeft() {
                return left;
            }

            public int getRight() {
                return right;
            }

            public int getTop() {
                return top;
            }

            @Override
            public String toString() {
                return "PhotoLocationBean{" +
                        "left=" + left +
                        ", top=" + top +
                        ", right=" + right +
                        ", bottom=" + bottom +
                        '}';
            }
        }
    }
}
