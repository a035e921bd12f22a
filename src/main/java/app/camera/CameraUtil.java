/*
 * Static camera helpers. They map a touch point to a focus rectangle in the camera's -1000..1000
 * area space and pick sizes by aspect ratio from lists they sort in place. They also do rotation
 * arithmetic from the sensor mounting angle, read the screen size, convert dp to pixels, and write
 * JPEG bytes to a file that is then registered in MediaStore. displayDensity is shared static
 * state; dpToPx uses 1 until setDensity fills it.
 */
package app.camera;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.android.ex.camera2.portability.Size;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraUtil {

    public static final float SIXTEEN_NINE_RATIO = 16f / 9f;
    public static final float FOUR_THREE_RATIO = 4f / 3f;
    private static final int FOCUS_AREA_COUNT = 5;

    private static final int FOCUS_RANGE = 1000;
    private static float displayDensity = 1.0f; // By default, assume 1.
    private static WidthDescendingComparator sSizeComparator = new WidthDescendingComparator();

    /**
     * Sorts the largest width() first. Equal values compare as 0, and the stable sort keeps their
     * earlier order.
     */
    private static class WidthDescendingComparator implements Comparator<Size> {
        @Override
        public int compare(Size a, Size b) {
            if (a.width() == b.width())
                return 0;
            return (a.width() > b.width()) ? -1 : 1;
        }
    }

    /**
     * Builds the camera-to-view transform (rotate 90, scale by size/2000, move to the center),
     * inverts it, and maps the view-space square back. Example: a 1080x1440 preview with
     * hightCount 1 gives a side of 180; a tap at (540,720) gives the view square 450..630 x
     * 630..810, which maps to about (-125,-167,125,167).
     */
    public static void computeFocusArea(float hightCount, int x, int y, int previewWidth, int previewHeight, Rect mDrawableRect) {

        Matrix matrix = new Matrix();
        Matrix mOrientationMatrix = new Matrix();
        mOrientationMatrix.setScale(1, 1);
        mOrientationMatrix.postRotate(90);
        mOrientationMatrix.postScale(previewWidth / 2000f, previewHeight / 2000f);
        mOrientationMatrix.postTranslate(previewWidth / 2f, previewHeight / 2f);
        mOrientationMatrix.invert(matrix);

        // side length of the square focus area
        int halfRectWidth = (int) (Math.max(previewWidth, previewHeight) / 8 * hightCount);

        // Clamping keeps the square inside the preview; a tap at x = 10 gives newX 0.
        int newX = clamp(x - halfRectWidth / 2, 0, previewWidth - halfRectWidth);
        int newY = clamp(y - halfRectWidth / 2, 0, previewHeight - halfRectWidth);

        RectF rectF = new RectF(
                newX,
                newY,
                newX + halfRectWidth,
                newY + halfRectWidth);

        matrix.mapRect(rectF);
        toRect(rectF, mDrawableRect);
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * displayDensity);
    }

    private static boolean matchesRatio(Size size, float sixteenNineRatio) {
        float ratio = size.width() / (float) size.height();
        double tolerance = 0.03;
        return Math.abs(ratio - sixteenNineRatio) <= tolerance;
    }

    /**
     * Uses the same arithmetic as CameraEngine.computeRotation; a rotation of -1 gives 0.
     */
    public static int getCameraDisplayOrientation(int mCameraId, int rotation) {
        if (rotation == -1) {
            return 0;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(mCameraId, info);

        // Reverse device orientation for front-facing cameras
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (info.orientation - rotation + 360) % 360;
        }

        return (info.orientation + rotation) % 360;
    }

    public static int[] getScreenDimensions(Context context) {

        int[] result = new int[2];

        WindowManager windowManager = (WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        // getRealSize includes the system bars; the result is always ordered shorter side first,
        // so 2340x1080 gives {1080, 2340}.
        windowManager.getDefaultDisplay().getRealSize(point);
        int x = point.x;
        result[0] = x;
        int y = point.y;
        result[1] = y;

        // shorter side first
        if (y > x) {
            result[0] = x;
            result[1] = y;
        } else {
            result[0] = y;
            result[1] = x;
        }
        return result;
    }

    /**
     * Sorts the caller's list in place. Returns the largest width() within 0.03 of the ratio, or the
     * largest width() overall if none matches. An empty list throws IndexOutOfBoundsException.
     */
    public static Size getOptimalSizeForRatio(List<Size> choices,
                                                 float ratio) {

        // Reorders the caller's list, widest first.
        Collections.sort(choices, sSizeComparator);

        int i = 0;
        for (Size size : choices) {
            if (matchesRatio(size, ratio))
                break;

            i++;
        }
        if (i == choices.size())
            i = 0;

        return choices.get(i);
    }

    //find the size which ratio is the target and height no bigger than the given height
    public static Size findSizeWithinRatio(List<Size> choices,
                                              float ratio, int height) {

        // Example with 4/3 and a limit of 1080: 4000x3000 fails on height, and 1440x1080 is
        // returned.
        Collections.sort(choices, sSizeComparator);

        int i = 0;
        for (Size size : choices) {
            if (matchesRatio(size, ratio) && size.height() <= height)
                break;

            i++;
        }

        if (i == choices.size())
            return null;

        return choices.get(i);
    }

    public static Uri insertImage(Context context, File file, String title) {
        String path = file.getAbsolutePath();
        String name = file.getName();
        Uri url = null;

        // MediaStore date columns take seconds.
        long dateTaken = System.currentTimeMillis() / 1000;

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, dateTaken);
        values.put(MediaStore.MediaColumns.DATE_ADDED, dateTaken);
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        values.put(MediaStore.MediaColumns.DATA, path);
        values.put(MediaStore.Images.Media.SIZE, file.length());

        ExifInterface exif;
        // If the EXIF read fails, WIDTH and HEIGHT are left out and the insert still runs.
        try {
            exif = new ExifInterface(file.getAbsolutePath());

            int value = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
            values.put(MediaStore.Images.Media.WIDTH, exif.getAttributeInt(
                    ExifInterface.TAG_IMAGE_WIDTH, 0));
            values.put(MediaStore.Images.Media.HEIGHT, value);
        } catch (IOException ex) {
        }

        ContentResolver cr = context.getContentResolver();

        // Returns whatever ContentResolver.insert returns.
        url = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return url;
    }

    /**
     * Returns whether auto-focus is supported.
     */
    public static boolean isAutoFocusSupported(Camera.Parameters params) {
        // Requires at least one focus area and AUTO in the mode list.
        return params.getMaxNumFocusAreas() > 0
                && isSupported(Camera.Parameters.FOCUS_MODE_AUTO,
                params.getSupportedFocusModes());
    }

    public static boolean isMeteringSupported(Camera.Parameters params) {
        return params.getMaxNumMeteringAreas() > 0;
    }

    public static boolean isSupported(String value, List<String> supported) {
        // A null list counts as unsupported.
        return supported == null ? false : supported.indexOf(value) >= 0;
    }


    private static void toRect(RectF r, Rect rect) {
        rect.left = Math.round(r.left);
        rect.top = Math.round(r.top);
        rect.right = Math.round(r.right);
        rect.bottom = Math.round(r.bottom);
    }

    // keeps the last orientation unless the current one is at least 50 degrees away from it
    public static int snapToRightAngle(int currentExactOrientation,
                                       int lastOrientation) {
        // A lastOrientation of -1 always snaps; for example, 350 gives (395 / 90 * 90) % 360 = 0.
        // With a last value of 0, a current value of 340 is 20 away and keeps 0, while 60 gives
        // 90.
        boolean changeOrientation = true;
        if (lastOrientation != -1) {
            int dist = Math.abs(currentExactOrientation - lastOrientation);
            if (Math.min(dist, 360 - dist) < 50) {
                changeOrientation = false;
            }
        }
        if (changeOrientation) {
            return ((currentExactOrientation + 45) / 90 * 90) % 360;
        }
        return lastOrientation;
    }

    public static Uri saveImage(Context context, byte[] bytes, String directory, String fileName) {
        FileOutputStream out = null;
        File file = null;

        // The result of mkdirs is ignored; directory and fileName are joined as plain strings, so
        // directory must end with a separator.
        new File(directory).mkdirs();

        file = new File(directory + fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            out = new FileOutputStream(file);
            out.write(bytes);
            // The file is registered while the stream is still open; a write failure returns null.
            return insertImage(context, file, fileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static void setDensity(DisplayMetrics metrics) {
        displayDensity = metrics.density;

    }

    private static int clamp(int x, int min, int max) {
        // max is checked first, so when max < min (a square larger than the preview) the result is
        // max.
        if (x > max)
            return max;
        if (x < min)
            return min;
        return x;
    }
}
