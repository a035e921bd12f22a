/*
 * Loads, decodes, rotates, crops, scales and combines bitmaps for the app. Most decode paths first
 * read the EXIF orientation with readExifRotation, then pass the decoded bitmap to rotateBitmap.
 * rotateBitmap recycles its input whenever it produces a new bitmap, so callers must not reuse a
 * bitmap after handing it over. Most failures are reported through UmengAnalyticsProxy and end in
 * a null return or an unrotated bitmap instead of an exception.
 */
package com.seldeno.picent.app.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Build;

import androidx.annotation.DrawableRes;

import com.seldeno.picent.app.AlbumApplication;
import com.bumptech.glide.Glide;
import com.jess.arms.utils.DeviceUtils;

import lib.log.core.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;

/**
 * 图片相关工具类
 */
public class BitmapUtil {


    /**
     * Glide's submit().get() blocks the calling thread until the load finishes. The EXIF rotation
     * is read from url as a file path; if that read fails the degree is 0 and no rotation is
     * applied. A failed or interrupted load is reported and returns null.
     */
    public static Bitmap loadRotatedBitmapFromUrl(Context context, String url) {
        Bitmap bitmap = null;
        int degree = BitmapUtil.readExifRotation(url);


        try {
            bitmap = Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .skipMemoryCache(true)
                    .submit()
                    .get();

            bitmap = rotateBitmap(bitmap, degree);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            UmengAnalyticsProxy.reportError(context, e);
        }

        return bitmap;
    }

    /**
     * 读取图片并旋转
     */
    public static Bitmap decodeRotatedFile(String path) {
        // The rotation is read before decoding so the returned bitmap is upright. rotateBitmap
        // recycles the decoded original when it makes a rotated copy.
        int degree = BitmapUtil.readExifRotation(path);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return rotateBitmap(bitmap, degree);
    }

    /**
     * 根据options读取图片并旋转
     */
    public static Bitmap decodeRotatedFileWithOptions(String path, BitmapFactory.Options options) {
        int degree = BitmapUtil.readExifRotation(path);
        // options may carry an inSampleSize from calculateInSampleSize, so the rotation is applied
        // to the already reduced bitmap.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return rotateBitmap(bitmap, degree);
    }

    /**
     * 计算加载图片的inSampleSize,大于1时设置给options,能够节省内存
     *
     * @param needWidth  目标宽度
     * @param needHeight 目标高度
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int needWidth, int needHeight) {
        // 源图片的高度和宽度
        int height = options.outHeight;
        // outWidth and outHeight must have been filled by an earlier decode of the same image,
        // typically one with inJustDecodeBounds set.
        int width = options.outWidth;

        // 初始化压缩大小为1
        int inSampleSize = 1;
        // 如果源图片的宽或高大于目标值
        if (width > needWidth || height > needHeight) {
            // Example: 4000x3000 source with a 1000x1000 target gives halves of 2000 and 1500. At
            // 1, both 1500 and 2000 exceed 1000, so the size doubles to 2. At 2, 750 is not above
            // 1000, so 2 is returned and the decode comes out 2000x1500.
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // 计算压缩大小是2的指数,inSampleSize每次增大2倍
            while ((halfHeight / inSampleSize) > needHeight
                    && (halfWidth / inSampleSize) > needWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * 两个图片合成一个图片
     */
    public static Bitmap combineBitmaps(Bitmap background, Bitmap foreground) {

        // Both inputs are checked before anything is allocated; a null or recycled input is
        // reported and null is returned.
        if (background == null || background.isRecycled()) {
            UmengAnalyticsProxy.reportError(AlbumApplication.appContext, "background = null || isRecycled");
            return null;
        }

        if (foreground == null || foreground.isRecycled()) {
            UmengAnalyticsProxy.reportError(AlbumApplication.appContext, "foreground = null || isRecycled");
            return null;
        }

        int bgWidth = background.getWidth();
        int bgHeight = background.getHeight();
        int fgWidth = foreground.getWidth();
        int fgHeight = foreground.getHeight();

        Logger.debug("[BitmapUtil:85-combineBitmap]:[合成尺寸]--->" + " " + bgWidth + " " + bgHeight + " " + fgWidth + " " + fgHeight);

        Bitmap newBitmap = null;
        try {
            // The result takes the background's size in RGB_565, so any transparency is lost. An
            // allocation failure is reported and returns null.
            newBitmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.RGB_565);
        } catch (OutOfMemoryError  | Exception e) {
            e.printStackTrace();
            UmengAnalyticsProxy.reportError(AlbumApplication.appContext, e);
            return newBitmap;
        }
        try {
            newBitmap.setDensity(background.getDensity());
            Canvas cv = new Canvas(newBitmap);
            // 在 0，0坐标开始画入bg
            cv.drawBitmap(background, 0, 0, null);

            // 在中间坐标开始画入fg
            int y = (bgHeight - fgHeight) / 2;
            cv.drawBitmap(foreground, (bgWidth - fgWidth) / 2, y, null);

            // 保存
            cv.save();
            // 存储
            cv.restore();
        } catch (OutOfMemoryError  | Exception e) {
            e.printStackTrace();
            UmengAnalyticsProxy.reportError(AlbumApplication.appContext, e);
            // A failure while drawing returns the partly drawn bitmap, not null.
            return newBitmap;
        }
        return newBitmap;
    }

    /**
     * @deprecated 图片合并
     */
    @Deprecated
    public static Bitmap combineBitmapsVertically(Bitmap... bitmaps) {


        // The canvas is as wide as the widest input and as tall as the sum of all heights. Each
        // bitmap is drawn left-aligned under the previous one. Example: 100x50 and 80x30 inputs
        // give a 100x80 result, with the second bitmap at y=50.
        int newHeight = 0;
        int newWidth = 0;
        for (Bitmap bitmap : bitmaps) {
            newHeight += bitmap.getHeight();
            if (newWidth < bitmap.getWidth()) {
                newWidth = bitmap.getWidth();
            }
        }


        Bitmap newBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        // 创建一个空的Bitmap(内存区域),宽度等于最宽图片的宽度,
        // 高度等于要叠加图片的高度之和。
        Canvas canvas = new Canvas(newBitmap);// 创建一块画布
        int drawedHeight = 0;
        for (int i = 0; i < bitmaps.length; i++) {
            if (bitmaps.length == 1) {
                // 将图片画到画布上(指定位置)
                canvas.drawBitmap(bitmaps[i], 0, 0, null);
            } else {
                // y is the running total before this bitmap's height is added, so each bitmap
                // starts where the previous one ended.
                int y = drawedHeight;
                drawedHeight += bitmaps[i].getHeight();
                if (i == 0) {
                    canvas.drawBitmap(bitmaps[i], 0, 0, null);
                } else {
                    // 将图片画到画布上(指定位置)
                    canvas.drawBitmap(bitmaps[i], 0, y, null);
                }
            }

        }
        return newBitmap;
    }

    /**
     * Takes the largest centred crop whose ratio follows the image's orientation. Example with
     * wRate 4 and hRate 3: a 1000x600 image becomes 800x600 at x=100, and a 600x1000 image becomes
     * 600x800 at y=100. A null input returns null.
     */
    public static Bitmap cropToRatio(Bitmap bitmap, double wRate, double hRate, boolean recycleOri)
    {
        if (bitmap == null)
            return null;

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        int newWidth = w;
        int newHeight = h;

        int x = 0;
        int y = 0;
        if (w > h)      //横向图片
        {
            if (h > w * hRate / wRate)
            {
                newHeight = (int) (w * (hRate / wRate));
                y = (h - newHeight) / 2;

            } else
            {
                newWidth = (int) (h * (wRate / hRate));
                x = (w - newWidth) / 2;
            }

        } else
        {
            if (w > h * (hRate / wRate))
            {
                newWidth = (int) (h * (hRate / wRate));
                x = (w - newWidth) / 2;

            } else
            {
                newHeight = (int) (w * (wRate / hRate));
                y = (h - newHeight) / 2;
            }
        }

        Bitmap ret = Bitmap.createBitmap(bitmap, x, y, newWidth, newHeight, null, false);
        // createBitmap may return the source object itself, so the original is recycled only when
        // asked to and only when a separate bitmap came back.
        if (recycleOri && !bitmap.equals(ret) && !bitmap.isRecycled())
            bitmap.recycle();

        return ret;
    }

    /**
     * A missing file prints the trace and returns null; data that cannot be decoded also gives
     * null. The stream is closed in finally in every case.
     */
    public static Bitmap decodeFileSafely(File file) {
        Bitmap bitmap = null;

        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(fileInputStream);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null)
            {
                try
                {
                    fileInputStream.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }

        }

        return bitmap;
    }

    public static Bitmap decodeFilePath(String filePath) {
        return decodeFileSafely(new File(filePath));
    }

    public static Drawable toDrawable(Context context, Bitmap bitmap)
    {
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Turns the EXIF orientation into the degrees rotateBitmap needs. Only the three plain
     * rotation tags give 90, 180 or 270. Normal, mirrored or missing orientation gives 0, as does
     * an unreadable file, which is also reported.
     */
    public static int readExifRotation(String filePath) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);

            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
            UmengAnalyticsProxy.reportError(AlbumApplication.appContext, e);
        }
        return degree;
    }

    /**
     * Decodes only the bounds, then swaps width and height for 90 or 270 degrees so the pair is
     * the displayed {width, height}. Example: a 4000x3000 file tagged ROTATE_90 returns {3000,
     * 4000}.
     */
    public static int[] getRotatedImageSize(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        int degree = BitmapUtil.readExifRotation(filePath);
        if (degree == 90 || degree == 270) {
            return new int[]{imageHeight, imageWidth};
        } else {
            return new int[]{imageWidth, imageHeight};
        }
    }

    /**
     * Any failure, including a missing asset or undecodable data, is logged and returns null.
     */
    public static Bitmap getBitmapFromAssets(Context context, String assetPath) {
        AssetManager am = context.getResources().getAssets();
        InputStream is;
        Bitmap bitmap = null;
        try {
            is = am.open(assetPath);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.logWarning("[BitmapUtil:382-getImageFromAssets]:[错误]---> ", e);
        }
        return bitmap;
    }

    /**
     * Same bounds-only decode and 90/270 swap as getRotatedImageSize, returning only the displayed
     * height.
     */
    public static int getRotatedImageHeight(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int imageHeight = options.outHeight;
        int degree = BitmapUtil.readExifRotation(filePath);
        if (degree == 90 || degree == 270) {
            imageHeight = options.outWidth;
        }
        return imageHeight;
    }

    /**
     * Same bounds-only decode and 90/270 swap as getRotatedImageSize, returning only the displayed
     * width.
     */
    public static int getRotatedImageWidth(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int imageWidth = options.outWidth;
        int degree = BitmapUtil.readExifRotation(filePath);
        if (degree == 90 || degree == 270) {
            imageWidth = options.outHeight;
        }
        return imageWidth;
    }

    /**
     * 加载图片到Bitmap(全尺寸加载)
     */
    public static Bitmap loadDrawableBitmap(Context context, @DrawableRes int resourceId) {
        Bitmap bitmap;
        try {
            // Above Lollipop the drawable is drawn onto a bitmap at its intrinsic size, which also
            // works for non-bitmap drawables such as vectors. Older versions use decodeResource,
            // which needs a bitmap resource. A drawable reporting no intrinsic size (-1) makes
            // createBitmap throw; that is caught and null is returned.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                Drawable drawable = context.getDrawable(resourceId);
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            } else {
                bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UmengAnalyticsProxy.reportError(context, e);
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * 加载图片到Bitmap(指定宽高剪裁)
     */
    public static Bitmap loadCroppedDrawableBitmap(Context context, @DrawableRes int resourceId,
                                                   int width, int height) {
        Bitmap bitmap = loadDrawableBitmap(context, resourceId);
        if (bitmap != null) {
            // The crop starts at the top-left corner. width and height must fit inside the loaded
            // bitmap, or createBitmap throws.
            return Bitmap.createBitmap(bitmap, 0, 0, width, height);
        }
        return null;
    }

    /**
     * 以RGB_565格式加载raw资源为bitmap
     */
    public static Bitmap decodeRawResource(Context context, @DrawableRes int resourceId) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel instead of four, at the cost of dropping alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        InputStream inputStream = context.getResources().openRawResource(resourceId);
        return BitmapFactory.decodeStream(inputStream, null, options);
    }

    /**
     * 对bitmap的进行旋转
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        // Returns the rotated copy, or the input itself when rotation fails. When a new copy is
        // made the input is recycled and the caller's old reference is no longer usable. A
        // 0-degree rotation may return the input unchanged, and it is then not recycled. A null
        // input is reported and returned as null.
        Bitmap bm = bitmap;
        Matrix m = new Matrix();
        m.postRotate(degree);

        Bitmap b2 = null;
        try
        {
            b2 = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
        } catch (OutOfMemoryError | Exception e)
        {
            e.printStackTrace();
            UmengAnalyticsProxy.reportError(AlbumApplication.appContext, e);
        }

        if (b2 == null) {
            b2 = bitmap;
        }
        if (bitmap != b2) {
            bitmap.recycle();
        }
        return b2;
    }

    /**
     * 将bitmap充满全屏(keepRatio true保持原比例充满宽度,false保持原比例充满高度)
     */
    public static Bitmap scaleToScreen(Context context, Bitmap bitmap, boolean keepRatio) {
        // A null input is logged and returns null without touching the screen size.
        if (bitmap == null) {
            Logger.error("[BitmapUtil:306-scaleBitmapAdjustScreen]:[错误]---> 传入原图为null");
            return null;
        }
        int screenWidth = (int) DeviceUtils.getScreenWidth(context);
        int screenHeight = (int) DeviceUtils.getScreenHeight(context);
        // keepRatio true fills the screen width and scales the height by the aspect ratio; false
        // fills the screen height instead. Example: a 1000x500 bitmap on a 1080-wide screen with
        // true becomes 1080x540.
        return keepRatio ? Bitmap.createScaledBitmap(bitmap, screenWidth,
                           (int) (screenWidth * ((float) bitmap.getHeight()/bitmap.getWidth())), false) :
               Bitmap.createScaledBitmap(bitmap,
                           (int) (screenHeight * ((float) bitmap.getWidth()/bitmap.getHeight())), screenHeight, false);
    }

    /**
     * Crops the largest centred region with aspect width:height. Example: 1000x500 to 1:1 takes
     * the first branch because 2.0 > 1.0, giving dstW = 500, dstH = 500 and startX = 250. A null
     * input or a failed createBitmap is reported and returns null.
     */
    public static Bitmap centerCropToRatio(Bitmap bitmap, int width, int height) {
        Bitmap resultBitmap = null;
        if (bitmap == null) {
            UmengAnalyticsProxy.reportError(AlbumApplication.appContext,"原bitmap为null");
        } else {

            int oriW = bitmap.getWidth();
            int oriH = bitmap.getHeight();
            int dstW;
            int dstH;
            // 长图
            if (1.0 * oriW / oriH > 1.0 * width / height) {
                dstW = oriH * width / height;
                dstH = oriH;
            } else {
                dstH = oriW * height / width;
                dstW = oriW;
            }
            int startX = (oriW > dstW) ? (oriW - dstW) / 2 : 0;
            int startY = (oriH > dstH) ? (oriH - dstH) / 2 : 0;
            try {
                resultBitmap = Bitmap.createBitmap(bitmap, startX, startY, dstW, dstH, null, false);
            } catch (OutOfMemoryError | Exception e) {
                e.printStackTrace();
                UmengAnalyticsProxy.reportError(AlbumApplication.appContext, e);
            }
        }
        return resultBitmap;
    }


}
