package com.bramerel.recover;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;

import com.seldeno.next.common.commonutils.StorageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;

/**
 * @description:数据助手
 */
public class PhotoScanner {

    /**
     * Record layout: 16-byte prefix, 4-byte little-endian length, then the data. A record at
     * offset 4 has its length at 20 and data from 24. HEADER_LENGTH is also the number of bytes
     * skipped at the start of a data file.
     */
    private static final int HEADER_LENGTH = 4;
    private static final int PREFIX_LENGTH = 0x10;
    private static final int DATA_OFFSET = PREFIX_LENGTH + HEADER_LENGTH;

    static byte[] JPEG_SOI_APP0 = new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0};
    static byte[] JPEG_SOI_APP1 = new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1};
    static byte[] PNG_SIGNATURE = new byte[]{(byte) 0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A, 0x00, 0x00};
    static byte[] GIF_HEADER = new byte[]{0x47, 0x49, 0x46, 0x38, 0x39, 0x61, (byte) 0xA7, 0x00, (byte) 0x96, 0x00};
    static byte[] WEBP_HEADER = new byte[]{0x52, 0x49, 0x46, 0x46, (byte) 0xAC, (byte) 0xF2, 0x00, 0x00, 0x57, 0x45};
    static byte[] BMP_HEADER = new byte[]{0x42, 0x4D, 0x18, (byte) 0xC8, 0x03, 0x00, 0x00, 0x00, 0x00, 0x00};
    static byte[] PSD_HEADER = new byte[]{0x38, 0x42, 0x50, 0x53, 0x00, 0x01, 0x00, 0x00, 0x00, 0x00};

    /**
     * byte[] keys hash by identity, so get only works with the same array instances, as taken from
     * keySet in detectImageType. Iteration order is unspecified.
     */
    public static final HashMap<byte[], String> SIGNATURE_TYPES = new HashMap<>();
    private static byte[] EXTRA_SIGNATURE = new byte[]{0x10, (byte) 0x85, 0x24, (byte) 0xBD, 0x50, 0x4D, 0x20, 0x12, 0x53, 0x00, 0x27, 0x25, (byte) 0xB2, (byte) 0xF6, 0x2D, 0x5A, 0x04, 0x00, 0x00, 0x00, 0x3C, (byte) 0xCB};

    static {
        SIGNATURE_TYPES.put(JPEG_SOI_APP0, "jpg");
        SIGNATURE_TYPES.put(JPEG_SOI_APP1, "jpg");
        SIGNATURE_TYPES.put(PNG_SIGNATURE, "png");
        SIGNATURE_TYPES.put(GIF_HEADER, "gif");
        SIGNATURE_TYPES.put(BMP_HEADER, "bmp");
        SIGNATURE_TYPES.put(PSD_HEADER, "psd");
        SIGNATURE_TYPES.put(WEBP_HEADER, "webp");
    }

    /**
     * 获取bitmap 配置
     *
     * @param bitmap
     * @return
     */
    private static Bitmap.Config getBitmapConfig(Bitmap bitmap) {
        Bitmap.Config config = bitmap.getConfig();
        // GIF files generate null configs, assume RGB_565
        if (config == null) {
            config = Bitmap.Config.RGB_565;
        }
        return config;
    }

    /**
     * 读取文件二进制的最后两位
     *
     * @param filePath
     * @return
     */
    public static byte[] readLastTwoBytes(String filePath) {
        // Null only if the file cannot be opened; the buffer exists before the seek, so a failed
        // seek or short read returns zeros.
        byte[] buffer = null;
        RandomAccessFile raFile = null;
        try {
            int tailLen = 2;
            raFile = new RandomAccessFile(filePath, "r");
            buffer = new byte[tailLen];
            raFile.seek(raFile.length() - tailLen);
            raFile.read(buffer, 0, tailLen);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (raFile != null) {
                    raFile.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return buffer;
    }

    /**
     * 读取文件二进制的前10位
     *
     * @param filePath
     * @return
     */
    public static byte[] readFileHeader(String filePath) {
        // Null only if the file cannot be opened; files under 10 bytes leave trailing zeros.
        byte[] buffer = null;
        RandomAccessFile raFile = null;
        try {
            int tailLen = 10;
            raFile = new RandomAccessFile(filePath, "r");
            buffer = new byte[tailLen];
            raFile.read(buffer, 0, tailLen);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (raFile != null) {
                    raFile.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return buffer;
    }

    /**
     * 判断文件是否完整
     *
     * @param file 文件
     * @return true : 完整
     */
    public static boolean isDataFileComplete(File file) {
        if (!file.exists()) {
            return false;
        }
        String fileName = file.getName();
        if (fileName.endsWith(".0")) {
            String dir = file.getParent();
            String anotherPathName = file.getName().replace(".0", ".1");
            String indexPathName = file.getName().replace(".0", ".idx");
            File anotherFile = new File(dir + "/" + anotherPathName);
            File indexFile = new File(dir + "/" + indexPathName);
            if (anotherFile.exists() && indexFile.exists()) {
                return true;
            }
        } else if (fileName.endsWith(".1")) {
            String dir = file.getParent();
            String anotherPathName = file.getName().replace(".1", ".0");
            String indexPathName = file.getName().replace(".1", ".idx");
            File anotherFile = new File(dir + "/" + anotherPathName);
            File indexFile = new File(dir + "/" + indexPathName);
            if (anotherFile.exists() && indexFile.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取图片类型
     *
     * @param filePath 文件路径
     * @return 类型
     */
    public static String detectImageType(String filePath) {
        byte[] header = readFileHeader(filePath);
        if (header != null) {
            // Each signature is compared over its full length (4 or 10 bytes); the first match in
            // map order wins.
            for (byte[] sig : SIGNATURE_TYPES.keySet()) {
                boolean match = true;
                for (int i = 0; i < sig.length; i++) {
                    if (sig[i] != header[i]) {
                        match = false;
                        break;
                    }
                }
                if (match) {
                    return SIGNATURE_TYPES.get(sig);
                }
            }
        }
        return null;
    }

    /**
     * 是否为照片类型文件<br> 取决于文件扩展名
     *
     * @param fileName
     * @return
     */
    public static boolean isImageFileName(String fileName) {
        // Case-sensitive suffix check, so ".JPG" does not match.
        return (fileName != null &&
                (
                        fileName.endsWith(".jpg") ||
                                fileName.endsWith(".jpeg") ||
                                fileName.endsWith(".png") ||
                                fileName.endsWith(".gif") ||
                                fileName.endsWith(".bmp") ||
                                fileName.endsWith(".psd") ||
                                fileName.endsWith(".webp")
                )
        );
    }

    /**
     * 是否为jpeg文件
     *
     * @param filePath
     * @return
     */
    private static boolean isJpegFile(String filePath) {
        byte[] jpegTail = readLastTwoBytes(filePath);
        byte[] expectTail = new byte[]{(byte) 0xFF, (byte) 0xD9};
        return Arrays.equals(jpegTail, expectTail);
    }

    /**
     * 扫描索引文件
     *
     * @param control
     * @param cleaner
     */
    public static void scanIndexedFile(ScanControl control, FileCleaner cleaner) {
        File file = new File(control.path);
        if (file.exists()) {
            String fileName = file.getName();
            // Only ".0" files with a matching ".idx" beside them are scanned; anything else is
            // ignored without notice.
            if (fileName.endsWith(".0")) {
                String dir = file.getParent();
                String indexPathName = file.getName().replace(".0", ".idx");
                File indexFile = new File(dir + "/" + indexPathName);
                if (indexFile.exists()) {
                    scanDataFile(control, file, cleaner);
                }
            }
        }
    }

    /**
     * 读取图片数据
     *
     * @param itemPath
     * @param raFile
     * @return
     */
    private static FileItem readImageRecord(String itemPath, RandomAccessFile raFile) {
        try {
            long metaStart = raFile.getFilePointer();
            long dataFieldStart = metaStart + PREFIX_LENGTH;
            // A prefix reaching the end of the file means no full record remains.
            if (dataFieldStart >= raFile.length()) {
                return null;
            }

            raFile.seek(dataFieldStart);
            byte[] header = new byte[4];
            raFile.read(header);
            int dataLength = readIntLittleEndian(header, 0);
            // Accepts 1 to 2097151 bytes; otherwise the record is skipped with the pointer 20
            // bytes past its start.
            if (dataLength <= 0 || dataLength >= (2 * 1024 * 1024)) {
                return null;
            }
            // After the data is read, the pointer sits just past it, where scanDataFile expects
            // the next record.
            raFile.seek(metaStart + DATA_OFFSET);

            long offset = raFile.getFilePointer();
            byte[] data = new byte[dataLength];
            raFile.read(data);
            long itemOffset = 0;
            boolean hasJpegHeader = false;
            // stays at the end (empty data) when no JPEG header is found
            int jpegStart = data.length;
            for (int i = 0; i < data.length; i++) {
                itemOffset = i + offset;
                StringBuffer sb = new StringBuffer();
                // Only positions with more than 4 bytes left are tested, so a header in the last 4
                // bytes is not found.
                if (JPEG_SOI_APP0.length < data.length - i) {
                    boolean find = true;
                    for (int j = 0; j < JPEG_SOI_APP0.length; j++) {
                        sb.append((i + j) + "=" + data[(i + j)] + ",");
                        if (data[(i + j)] != JPEG_SOI_APP0[j]) {
                            find = false;
                            break;
                        }
                    }
                    if (find) {
                        hasJpegHeader = true;
                        jpegStart = i;
                        break;
                    }
                }
                if (hasJpegHeader) {
                    break;
                }
            }
            byte[] itemData = Arrays.copyOfRange(data, jpegStart, data.length);
            Bitmap bitmap = BitmapFactory.decodeByteArray(itemData, 0, itemData.length);
            if (bitmap == null) {
                return null;
            }
            FileItem fileItem = new FileItem(itemPath);
            // typeCode and rank get the full decoded width and height, taken before scaling.
            fileItem.typeCode = bitmap.getWidth();
            fileItem.rank = bitmap.getHeight();
            Bitmap compressed = scaleBitmapToLimit(bitmap, 128, true);
            fileItem.fromBitmap = true;
            fileItem.thumbnail = compressed;
            // byteSize holds the absolute file offset where the image starts, and modifiedTime the
            // offset where it ends.
            fileItem.byteSize = itemOffset;
            fileItem.modifiedTime = itemOffset + itemData.length;
            return fileItem;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 字节转整型
     *
     * @param data
     * @param start
     * @return
     */
    public static int readIntLittleEndian(byte[] data, int start) {
        // The byte at start is least significant: 10 27 00 00 gives 0x2710 = 10000.
        int sum = (data[start] & 0xFF) | ((data[start + 1] & 0xFF) << 8);
        sum = sum | ((data[start + 2] & 0xFF) << 16);
        sum = sum | ((data[start + 3] & 0xFF) << 24);
        return sum;
    }

    /**
     * 字节转长整型
     *
     * @param data
     * @param start
     * @return
     */
    public static long readLongLittleEndian(byte[] data, int start) {
        // The byte at start+7 is most significant; eight bytes must be available.
        long sum = (data[start + 7] & 0xFF);
        for (int i = 6; i >= 0; i--) {
            sum = (sum << 8) | (data[start + i] & 0xFF);
        }
        return sum;
    }

    /**
     * 扫描表数据
     *
     * @param control
     * @param dataFile
     * @param cleaner
     */
    private static void scanDataFile(ScanControl control, File dataFile, FileCleaner cleaner) {
        RandomAccessFile raFile = null;
        try {
            raFile = new RandomAccessFile(dataFile, "r");
            // Records begin after the 4-byte file header.
            raFile.seek(HEADER_LENGTH);
            long fileLength = raFile.length();
            long curPointer = raFile.getFilePointer();
            // Cancellation is checked only between records.
            while (curPointer < fileLength && !control.cancelled) {
                FileItem fileItem = null;
                String itemPath = dataFile.getAbsolutePath();
                fileItem = readImageRecord(itemPath, raFile);
                if (fileItem == null) {
                    curPointer = raFile.getFilePointer();
                    continue;
                }
                fileItem.filePath = dataFile.getAbsolutePath();
                // Items are added as found; an I/O error ends the scan but keeps those already
                // added.
                cleaner.addItem(fileItem);
                curPointer = raFile.getFilePointer();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (raFile != null) {
                    raFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据扩展比例获取bitmap
     *
     * @param src
     * @param ratio
     * @param recycle
     * @return
     */
    private static Bitmap scaleBitmap(Bitmap src, float ratio, boolean recycle) {
        int width = Math.round(src.getWidth() * ratio);
        int height = Math.round(src.getHeight() * ratio);
        // src is returned unscaled and unrecycled when rounding keeps its size.
        if (width == src.getWidth()
                && height == src.getHeight()) {
            return src;
        }
        Bitmap tar = Bitmap.createBitmap(width, height, getBitmapConfig(src));
        Canvas canvas = new Canvas(tar);
        canvas.scale(ratio, ratio);
        canvas.drawBitmap(src, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
        // Recycle only after drawing, since the canvas reads src.
        if (recycle) {
            src.recycle();
        }
        return tar;
    }

    /**
     * 根据最大宽高压缩bitmap
     *
     * @param src
     * @param max
     * @param recycle
     * @return
     */
    public static Bitmap scaleBitmapToLimit(Bitmap src, int max, boolean recycle) {
        int w = src.getWidth();
        int h = src.getHeight();
        float scaleWidth = ((float) max) / w;
        float scaleHeight = ((float) max) / h;
        // Using the larger ratio, scaling happens only when both sides exceed max, and the shorter
        // side becomes max: 512x256 with max 128 gives 0.5, so 256x128.
        float scale = Math.max(scaleWidth, scaleHeight);
        if (scale < 1) { // 图片过大
            return scaleBitmap(src, scale, recycle);
        }
        return src;
    }

    /**
     * 保存图片到文件
     *
     * @param context
     * @param media
     * @param dirname
     * @return
     */
    public static File saveSegmentToFile(Context context, SaveProgressDialog.MediaItem media, String dirname) {
        RandomAccessFile raFile = null;
        FileOutputStream fos = null;
        try {
            raFile = new RandomAccessFile(media.getFilePath(), "r");

            // Copies bytes from offset getTimestamp() up to getLength(); the span must fit in an
            // int.
            byte[] itemData = new byte[(int) (media.getLength() - media.getTimestamp())];
            raFile.seek(media.getTimestamp());
            raFile.read(itemData);
            String savePath;
            if (StorageUtils.isSdCardAvailable()) {
                // dirname is appended directly, so it must start with a path separator.
                savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + dirname;
            } else {
                savePath = context.getFilesDir().getAbsolutePath() + dirname;
            }
            File dir = new File(savePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The name is a random 0 to 9998 plus the current millis; an existing file with that
            // name is returned without writing.
            String fileName = "" + (new Random().nextInt(9999)) + "_" + System.currentTimeMillis() + ".jpg";
            File file = new File(savePath + "/" + fileName);
            if (file.exists()) {
                return file;
            }
            file.createNewFile();
            fos = new FileOutputStream(file);
            fos.write(itemData);
            return file;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (raFile != null) {
                    raFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Null after any I/O failure.
        return null;
    }

    /**
     * 扫描控制类
     */
    public static class ScanControl {
        public String path;
        public boolean cancelled;
    }

}
