package app.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decoding and saving of captured pictures.
 */
public class ImageUtils {

    /**
     * Decodes JPEG bytes at 1/sampleSize of their size, flipped left to right when mirror is set
     * (front camera). Returns null when the bytes are no picture.
     */
    public static Bitmap decodeSampled(byte[] data, int sampleSize, boolean mirror) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, sampleSize);
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null || !mirror) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(-1f, 1f);
        Bitmap mirrored = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (mirrored != bitmap) {
            bitmap.recycle();
        }
        return mirrored;
    }

    /**
     * Writes the bytes into file (creating its folder) and returns the file's path.
     */
    public static String saveBytesToFile(byte[] data, File file) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
            out.flush();
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }
}
