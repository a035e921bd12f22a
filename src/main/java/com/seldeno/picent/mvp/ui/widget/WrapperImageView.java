/*
 * An image view that carries editing metadata for one layer of a composed picture: source paths, a
 * style string, a tier for ordering, center coordinates, scale limits, an initial scale, an
 * original bitmap and a free-form parameter. Views sort by tier through compareTo. copy builds a
 * new view with the same metadata and transform after duplicating the image file at url into a
 * timestamped PNG in the cutout cache directory. String getters turn null into an empty string,
 * and scale getters turn 0 into 1.
 */
package com.seldeno.picent.mvp.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.seldeno.picent.app.utils.CacheUtil;
import com.seldeno.picent.app.utils.DebugLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.litesuits.common.io.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * 带层级与缩放信息的图片View
 */
public class WrapperImageView extends AppCompatImageView implements Comparable<WrapperImageView> {

    private String url;
    private String style;

    private String originUrl;

    private String cutoutUrl;
    private int tier;
    /**
     * 图片中心点的x和y值
     */
    private int centerX;
    private int centerY;
    /**
     * 最大可缩放范围
     */
    private float maxScaleRatio = 1;
    /**
     * 最小可缩放范围
     */
    private float minScaleRatio = 1;
    /**
     * 初始缩放比例
     * @see #getInitScale()
     */
    private float initScale = 1;

    public static final String TAG_FOREGROUND = "前景";
    public static final String TAG_BACKGROUND = "背景";
    public static final String TAG_CUTOUT_IMAGE = "抠图";

    private Bitmap originBitmap;

    private Object param;

    /**
     * Sets the depth location of this view relative to its siblings.
     *
     * @param z The depth of this view relative to its siblings.
     * @see #getZ()
     * @see #setTranslationZ(float)
     */
    @Override
    public void setZ(float z) {
        // setZ exists only from Lollipop on, so on older versions the call does nothing and no
        // depth is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.setZ(z);
        }
    }

    public String getUrl() {
        // Mapping null to an empty string lets callers compare or concatenate without null checks.
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStyle() {
        return style == null ? "" : style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public int getTier() {
        return tier;
    }

    public void setTier(int tier) {
        this.tier = tier;
    }

    public WrapperImageView(Context context) {
        super(context);
        init();
    }

    public WrapperImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WrapperImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // Makes the view resize its bounds to keep the drawable's aspect ratio.
        setAdjustViewBounds(true);
    }

    @Override
    public int compareTo(WrapperImageView o) {
        // Sorts in ascending tier order: tier 1 against tier 3 gives -2, so tier 1 comes first.
        return tier - o.getTier();
    }

    public float getMaxScaleRatio() {
        // A ratio of 0 is read as 1, meaning no scaling; for example, setMaxScaleRatio(0) makes
        // this return 1.
        return maxScaleRatio == 0 ? 1 : maxScaleRatio;
    }

    public void setMaxScaleRatio(float maxScaleRatio) {
        this.maxScaleRatio = maxScaleRatio;
    }

    public float getMinScaleRatio() {
        return minScaleRatio == 0 ? 1 : minScaleRatio;
    }

    public void setMinScaleRatio(float minScaleRatio) {
        this.minScaleRatio = minScaleRatio;
    }

    public float getInitScale() {
        return initScale == 0 ? 1 : initScale;
    }

    public void setInitScale(float initScale) {
        this.initScale = initScale;
    }

    public String getCutoutUrl() {
        return cutoutUrl == null ? "" : cutoutUrl;
    }

    public void setCutoutUrl(String cutoutUrl) {
        this.cutoutUrl = cutoutUrl;
    }

    public String getOriginUrl() {
        return originUrl == null ? "" : originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public Object getParam() {
        return param;
    }

    /**
     * 额外参数
     */
    public void setParam(Object param) {
        this.param = param;
    }

    public Bitmap getOriginBitmap() {
        return originBitmap;
    }

    public void setOriginBitmap(Bitmap originBitmap) {
        this.originBitmap = originBitmap;
    }

    public WrapperImageView copy(boolean isUpdateTo) {
        WrapperImageView frontImageView = new WrapperImageView(getContext());

        frontImageView.setInitScale(this.initScale);

        // Builds a path such as cutoutDir/temp<millis>.png, so copies made at different
        // milliseconds get different file names.
        String path = CacheUtil.getCutoutDir(getContext()).getAbsolutePath().concat(File.separator).concat("temp" + System.currentTimeMillis()).concat(".png");
        // If url is null or its file is missing, nothing is written, yet the new view still
        // receives this path as its url.
        copyFile(this.url, path);

        frontImageView.setUrl(path);

        frontImageView.setStyle(this.style);

        frontImageView.setOriginUrl(this.originUrl);
        frontImageView.setCutoutUrl(this.cutoutUrl);
        // Raw fields are copied, not getter results, so a stored 0 stays 0 in the copy and still
        // reads back as 1.
        frontImageView.setMaxScaleRatio(this.maxScaleRatio);
        frontImageView.setMinScaleRatio(this.minScaleRatio);
        frontImageView.setRotation(this.getRotation());
        frontImageView.setScaleX(this.getScaleX());
        frontImageView.setScaleY(this.getScaleY());
        // The param object and, below, originBitmap are passed by reference, so both views share
        // the same instances.
        frontImageView.setParam(this.getParam());

        frontImageView.setOriginBitmap(this.originBitmap);

        // Reloads the image through Glide from this view's own getUrl(), skipping both disk and
        // memory cache so the file's current bytes are read rather than a cached version.
        if (isUpdateTo) {
            // 重新从文件加载图片
            Glide.with(this)
                    .load(getUrl())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(frontImageView);
        } else {
            // Without a reload, the copy shows the same Drawable instance as this view.
            frontImageView.setImageDrawable(getDrawable());
        }

        return frontImageView;
    }

    public int getCenterX() {
        return centerX;
    }

    public void setCenterX(int centerX) {
        this.centerX = centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    public void setCenterY(int centerY) {
        this.centerY = centerY;
    }

    /**
     * 复制文件
     *
     * @param oldPath String 原文件路径
     * @param newPath String 复制文件路径
     */
    private void copyFile(String oldPath, String newPath) {
        // A null source path returns at once, and no destination file is created.
        if (oldPath == null) return;
        File srcFile = new File(oldPath);
        File destFile = new File(newPath);
        // A missing source is skipped without a message; an IOException is only printed and
        // logged, so copy() goes on with a path that may not exist.
        if (srcFile.exists()) {
            try {
                FileUtils.copyFile(srcFile, destFile);
            } catch (IOException e) {
                e.printStackTrace();
                DebugLog.logWarning("[CutoutEditActivity2:884]:[cutoutSuccess]---> 抠图文件复制失败", e);
            }
        }
    }

    private File getCutoutTempFolder(Context pContext) {
        // Uses the external cache directory and falls back to the internal cache when external
        // storage returns null.
        File _CacheDir = pContext.getExternalCacheDir();
        if (_CacheDir == null) {
            _CacheDir = pContext.getCacheDir();
        }
        String _FolderName = _CacheDir.getAbsolutePath().concat(File.separator).concat("temp_cutout");

        File _File = new File(_FolderName);
        // Creates the temp_cutout folder on first use; the result of mkdirs is not checked before
        // the folder is returned.
        if (!_File.exists()) {
            _File.mkdirs();
        }
        return _File;
    }
}
