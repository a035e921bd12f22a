/*
 * Decodes bitmaps from raw resources, files or streams, either downsampled toward a requested size
 * or at full size with shared default options. Every sized path ends in decodeStream. That method
 * reads only the image bounds, rewinds the stream with mark and reset, and picks an even sample
 * size. It then decodes the pixels with the options from defaultOptions. The full-size methods
 * pass defaultOptions straight to BitmapFactory. A null context or stream throws
 * NullPointerException, while the I/O failures caught here are printed and returned as null.
 */
package com.seldeno.picent.app.album.persion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.TypedValue;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

public class BitmapDecoder {

    /**
     * Displays whose densityDpi is above this value, and whose density factor is also above 1.5,
     * get a lower decode density in defaultOptions.
     */
    private static final int DENSITY_THRESHOLD = 240;
    /**
     * Factor applied to densityDpi on such displays; for example 480 dpi becomes (int)(480 * 0.75)
     * = 360.
     */
    private static final float DENSITY_SCALE = 0.75f;
    private static final Bitmap.Config CONFIG = Bitmap.Config.ARGB_8888;
    /**
     * Throws a bare NullPointerException so that callers fail before any decoding starts.
     */
    private static void requireNonNull(Object obj){
        if(obj == null){
            throw new NullPointerException();
        }
    }

    /**
     * Delegates to decodeStream. Any exception is printed and turned into null, and the opened
     * stream is closed on every exit.
     */
    public static Bitmap decodeResource(Context context, int id, int reqW, int reqH){
        requireNonNull(context);
        TypedValue value = new TypedValue();
        InputStream is = null;
        try{
            is = context.getResources().openRawResource(id, value);
            return decodeStream(context, is, reqW, reqH);
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            if(is != null){
                try{
                    is.close();
                }catch(IOException e){
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Decodes in two passes. The first pass only fills outWidth and outHeight, so the stream has
     * to be rewound before the second pass reads the pixels. The caller's stream is not closed
     * here.
     */
    public static Bitmap decodeStream(Context context, InputStream is, int reqW, int reqH){
        requireNonNull(context);
        requireNonNull(is);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Rereading the header needs mark and reset. A stream without mark support is wrapped in a
        // BufferedInputStream, which keeps every byte read since the mark.
        if(!is.markSupported()){
            is = new BufferedInputStream(is);
        }
        // An unbounded read limit keeps the mark valid however many bytes the bounds pass
        // consumes.
        is.mark(Integer.MAX_VALUE);
        BitmapFactory.decodeStream(is, null, options);
        try{
            // Without a successful rewind the pixel pass would start mid-stream, so the method
            // gives up and returns null.
            is.reset();
        }catch(IOException e){
            e.printStackTrace();
            return null;
        }
        int sampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqW, reqH);
        // The bounds-only options are replaced with fresh defaults, which also turns
        // inJustDecodeBounds off again.
        options = defaultOptions(context);
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeStream(is, null, options);
    }

    /**
     * Delegates to decodeStream. A missing file is printed and yields null, and the file stream is
     * closed on every exit.
     */
    public static Bitmap decodeFile(Context context, String filePath, int reqW, int reqH){

        requireNonNull(context);
        InputStream is = null;
        try{
            is = new FileInputStream(filePath);
            return decodeStream(context, is, reqW, reqH);

        } catch (FileNotFoundException e){
            e.printStackTrace();
        }finally{
            if(is != null){
                try{
                    is.close();
                }catch(IOException e){
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Takes the smaller of the rounded width and height ratios, subtracts one if it is odd, and
     * never returns less than 1. Example: a 4000x3000 image requested at 1000x1000 gives ratios 4
     * and 3, so the minimum is 3, which becomes 2. An image already within the requested size
     * keeps 1, which turns into 0 and is lifted back to 1.
     */
    private static int calculateInSampleSize(int width, int height, int reqWith, int reqHeight){
        int sampleSize = 1;
        if(height > reqHeight || width > reqWith){
            int halfWidth = Math.round( ((float)width / reqWith) );
            int halfHeight = Math.round( ((float)height / reqHeight) );
            sampleSize = halfHeight < halfWidth ? halfHeight : halfWidth;
        }
        if(sampleSize % 2 != 0){
            sampleSize --;
        }
        return sampleSize > 1 ? sampleSize : 1;
    }

    /**
     * Full-size decode with defaultOptions; there is no bounds pass, so the sample size stays at
     * its default.
     */
    public static Bitmap decodeResourceDefault(Context context, int id) {
        requireNonNull(context);
        return BitmapFactory.decodeResource(context.getResources(), id, defaultOptions(context));
    }

    /**
     * Reads the stream a single time with defaultOptions; the stream is neither wrapped nor closed
     * here.
     */
    public static Bitmap decodeStreamDefault(Context context, InputStream is) {
        requireNonNull(context);
        requireNonNull(is);
        return BitmapFactory.decodeStream(is, null, defaultOptions(context));
    }

    /**
     * BitmapFactory opens the path itself and returns null when the file cannot be decoded.
     */
    public static Bitmap decodeFileDefault(Context context, String filePath) {
        requireNonNull(context);
        return BitmapFactory.decodeFile(filePath, defaultOptions(context));
    }

    /**
     * Builds the options for every pixel decode here: ARGB_8888, the purgeable and input-shareable
     * flags, and density scaling left on.
     */
    private static BitmapFactory.Options defaultOptions(Context context){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = true;
        options.inPreferredConfig = CONFIG;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inJustDecodeBounds = false;

        // On API 10 and lower the inNativeAlloc field is set through reflection. If that fails,
        // the error is printed and the options are returned without it.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1){
            try{
                Field field =BitmapFactory.Options.class.getDeclaredField("inNativeAlloc");
                field.setAccessible(true);
                field.setBoolean(options, true);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }

        int density = context.getResources().getDisplayMetrics().densityDpi;
        float scale = context.getResources().getDisplayMetrics().density;
        // Example: 480 dpi with a factor of 3.0 passes both checks, so inDensity and
        // inTargetDensity both become 360. Because the two are equal, inScaled does not resize the
        // bitmap. A 240 dpi screen fails the first check and no explicit density is set.
        if(density > DENSITY_THRESHOLD && scale > 1.5f){
            density = (int)(density * DENSITY_SCALE);
            options.inTargetDensity = options.inDensity = density;
        }
        return options;
    }



}
