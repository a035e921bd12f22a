/*
 * Finds recoverable images on external storage and collects them in a FileCleaner that backs a
 * selection screen. startScan runs on a background task: it walks a fixed list of cache
 * directories, then walks the whole storage root up to a random cap if at most 8 results were
 * found. Plain image files are recognized by their header bytes, while ".0" data files with an
 * ".idx" companion are parsed record by record, and the JPEG data in each record is decoded into a
 * thumbnail. A second task posts every 500 ms to the main thread to commit pending items and
 * report progress. Selection and removal methods run cleaner work on a background task and report
 * back on the main thread, with busy marking the work in flight.
 */
package com.bramerel.recover;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.UiThread;

import com.example.wxclear.util.ThreadTaskUtil;
import com.seldeno.next.common.commonutils.StorageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * @description:数据助手
 */
public class PhotoScanner {

    /**
     * Bytes at the start of a data file before the first record; scanDataFile seeks past them.
     */
    private static final int HEADER_LENGTH = 4;
    /**
     * Each record is a 16-byte prefix, then a 4-byte little-endian length at offset 16, then the
     * data at offset 20 (DATA_OFFSET).
     */
    private static final int PREFIX_LENGTH = 0x10;
    private static final int DATA_OFFSET = PREFIX_LENGTH + HEADER_LENGTH;

    static byte[] JPEG_SOI_APP0 = new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0};
    static byte[] JPEG_SOI_APP1 = new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1};
    static byte[] PNG_SIGNATURE = new byte[]{(byte) 0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A, 0x00, 0x00};
    static byte[] GIF_HEADER = new byte[]{0x47, 0x49, 0x46, 0x38, 0x39, 0x61};
    static byte[] WEBP_HEADER = new byte[]{0x52, 0x49, 0x46, 0x46, (byte) 0xAC, (byte) 0xF2, 0x00, 0x00, 0x57, 0x45};
    static byte[] BMP_HEADER = new byte[]{0x42, 0x4D, 0x18, (byte) 0xC8, 0x03, 0x00, 0x00, 0x00, 0x00, 0x00};
    static byte[] PSD_HEADER = new byte[]{0x38, 0x42, 0x50, 0x53, 0x00, 0x01, 0x00, 0x00, 0x00, 0x00};

    /**
     * The keys are arrays, so the HashMap compares them by identity; get only works with these
     * same array objects, which is why detectImageType iterates keySet and looks each key up
     * again.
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
        // Returns null if the file can't be opened; if the file is shorter than two bytes, the
        // seek to a negative position throws and the zero-filled buffer is returned instead.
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
        // The buffer is allocated only after the file opens, so null means the open failed; a file
        // shorter than 10 bytes leaves trailing zeros that the signature comparison still sees.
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
        // A ".0" file counts as complete only when the ".1" and ".idx" files of the same name sit
        // beside it, and a ".1" file needs ".0" and ".idx"; for example, "cache.0" needs "cache.1"
        // and "cache.idx". Any other name returns false.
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
        // readFileHeader always yields 10 bytes when the file opens, and no signature is longer
        // than that, so header[i] stays in range. Returns null when the file can't be read or
        // nothing matches.
        byte[] header = readFileHeader(filePath);
        if (header != null) {
            // Each signature is compared over its full length (4, 6 or 10 bytes), except the
            // size bytes of WebP and BMP; the first match in map order wins.
            for (byte[] sig : SIGNATURE_TYPES.keySet()) {
                boolean match = true;
                for (int i = 0; i < sig.length; i++) {
                    if ((sig == WEBP_HEADER && i >= 4 && i < 8) || (sig == BMP_HEADER && i >= 2 && i < 6)) continue;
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
        // The suffix check is case-sensitive, so ".JPG" is not accepted; a null name returns
        // false.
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
        // Arrays.equals returns false when the tail is null, so an unreadable file counts as not
        // JPEG.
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
        // Only a ".0" file with an ".idx" beside it is parsed; a ".1" path, or a missing file,
        // returns without scanning.
        File file = new File(control.path);
        if (file.exists()) {
            String fileName = file.getName();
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
            // Parsing starts at the current file pointer, and scanDataFile continues from wherever
            // this method leaves the pointer.
            long metaStart = raFile.getFilePointer();
            long dataFieldStart = metaStart + PREFIX_LENGTH;
            // When the length field would start at or beyond the end of the file, the pointer
            // jumps to the end so that scanDataFile's loop stops.
            if (dataFieldStart >= raFile.length()) {
                raFile.seek(raFile.length());
                return null;
            }

            raFile.seek(dataFieldStart);
            byte[] header = new byte[4];
            raFile.read(header);
            int dataLength = readIntLittleEndian(header, 0);
            // Lengths from 1 up to 2 MiB minus one are accepted; for example, the bytes 10 27 00
            // 00 read as 10000. On a rejected length the pointer is left just past the length
            // field (metaStart + 20), so the next attempt starts there.
            if (dataLength <= 0 || dataLength >= (2 * 1024 * 1024)) {
                return null;
            }
            raFile.seek(metaStart + DATA_OFFSET);

            long offset = raFile.getFilePointer();
            byte[] data = new byte[dataLength];
            raFile.read(data);
            long itemOffset = 0;
            boolean hasJpegHeader = false;
            // stays at the end (empty data) when no JPEG header is found
            int jpegStart = data.length;
            // Searches for the 4-byte APP0 marker. The length test means a marker is only tried
            // where at least one byte follows it. itemOffset holds the absolute file offset of the
            // last index examined, so on a hit it is the marker's position in the file.
            for (int i = 0; i < data.length; i++) {
                itemOffset = i + offset;
                StringBuffer sb = new StringBuffer();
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
            // For example, with data at file offset 24, a length of 1000 and the marker at i = 6,
            // itemOffset is 30 and itemData is 994 bytes. modifiedTime then becomes 30 + 994 =
            // 1024, the end of the record.
            byte[] itemData = Arrays.copyOfRange(data, jpegStart, data.length);
            Bitmap bitmap = BitmapFactory.decodeByteArray(itemData, 0, itemData.length);
            // A record that doesn't decode is dropped; the pointer is already past its data, so
            // the scan goes on with the next record.
            if (bitmap == null) {
                return null;
            }
            FileItem fileItem = new FileItem(itemPath);
            // Stores the decoded width in typeCode and the height in rank, and the start and end
            // file offsets of the JPEG bytes in byteSize and modifiedTime.
            fileItem.typeCode = bitmap.getWidth();
            fileItem.rank = bitmap.getHeight();
            // The thumbnail is scaled so that its shorter side is 128 when both sides exceed 128,
            // and the full-size bitmap is recycled when a scaled copy is made.
            Bitmap compressed = scaleBitmapToLimit(bitmap, 128, true);
            fileItem.fromBitmap = true;
            fileItem.thumbnail = compressed;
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
        // data[start] is the least significant byte; for example, {0x10, 0x27, 0, 0} gives 10000.
        // A set top bit in the fourth byte gives a negative int.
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
        // Begins with the most significant byte at start + 7 and shifts in the lower bytes, so
        // data[start] ends up least significant; eight bytes from start must exist.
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
            raFile.seek(HEADER_LENGTH);
            long fileLength = raFile.length();
            long curPointer = raFile.getFilePointer();
            // Each pass parses one record from the current pointer, and the loop relies on
            // readImageRecord moving the pointer forward. control.cancelled, which cancelScan
            // sets, is checked between records.
            while (curPointer < fileLength && !control.cancelled) {
                FileItem fileItem = null;
                String itemPath = dataFile.getAbsolutePath();
                fileItem = readImageRecord(itemPath, raFile);
                if (fileItem == null) {
                    curPointer = raFile.getFilePointer();
                    continue;
                }
                fileItem.filePath = dataFile.getAbsolutePath();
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
        // Sizes are rounded. When rounding keeps the original size, src is returned unchanged and
        // is not recycled; otherwise it is drawn through a scaled canvas with bitmap filtering and
        // dithering.
        int width = Math.round(src.getWidth() * ratio);
        int height = Math.round(src.getHeight() * ratio);
        if (width == src.getWidth()
                && height == src.getHeight()) {
            return src;
        }
        Bitmap tar = Bitmap.createBitmap(width, height, getBitmapConfig(src));
        Canvas canvas = new Canvas(tar);
        canvas.scale(ratio, ratio);
        canvas.drawBitmap(src, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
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
        // The larger ratio wins, so the shorter side is fitted to max. For example, 1024x512 gives
        // max(0.125, 0.25) = 0.25, which yields 256x128, while 100x300 gives 1.28 and is returned
        // as is.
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

            // Copies the bytes from getTimestamp up to getLength of the source file; for example,
            // 30 and 1024 copy 994 bytes starting at offset 30.
            byte[] itemData = new byte[(int) (media.getLength() - media.getTimestamp())];
            raFile.seek(media.getTimestamp());
            raFile.read(itemData);
            String savePath;
            if (StorageUtils.isSdCardAvailable()) {
                // dirname is appended directly to the root path, so it must begin with a path
                // separator.
                savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + dirname;
            } else {
                savePath = context.getFilesDir().getAbsolutePath() + dirname;
            }
            File dir = new File(savePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The name is a random number from 0 to 9998 plus the current milliseconds; if that
            // file already exists, it is returned without anything being written.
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
        // Reached only when an I/O error was caught; both streams are closed in finally either
        // way.
        return null;
    }

    /**
     * 扫描控制类
     */
    public static class ScanControl {
        public String path;
        /**
         * Polled by scanDataFile between records and set from cancelScan on the caller's thread.
         */
        public boolean cancelled;
    }

    public int scanLimit;
    public int scanCount;

    /**
     * Set true before work is handed to another thread and cleared in the main-thread callback
     * that ends it; isBusy reports it.
     */
    private boolean busy;
    /**
     * Stays false while scanning and is set on the main thread by the final post, which also ends
     * the 500 ms progress loop.
     */
    private boolean finished;
    /**
     * Set by cancelScan; scanDir checks it for each entry and the progress loop checks it on each
     * tick.
     */
    private boolean stopped;
    private boolean allChecked;
    final String tag = "PicScanEngine";
    /**
     * The root scan skips everything under this path.
     */
    private String dcimPath;
    private List<String> cacheDirs;
    private ScanViewCallback listener;
    /**
     * Holds the control for the data file being parsed so that cancelScan can stop it partway
     * through the file; it is null between files.
     */
    private ScanControl pendingScan;

    private Object lock = new Object();

    /**
     * The result cap for the root scan, chosen in scanRoot; the cache-directory scan is not
     * capped.
     */
    private int minCount;

    Context context;
    FileCleaner cleaner;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public PhotoScanner(ScanViewCallback callback) {
        cacheDirs = new ArrayList<>();
        minCount = 0;

        this.listener = callback;
        // Each PhotoScanner creates its own FileCleaner here.
        if (cleaner == null) cleaner = new FileCleaner();

        dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
    }

    private void scanDir(File parentDir, boolean isRoot) {
        if (stopped) return;

        String parentPath = parentDir.getAbsolutePath();
        if (!parentDir.exists() || !parentDir.isDirectory()) return;

        if (parentPath.contains("/.vivoRecycleBin")) {

        }

        boolean isExistedDir;

        // DCIM is skipped only in the root scan, so a cache entry such as "/DCIM/.thumbnails",
        // which is scanned with isRoot false, is still reached.
        isExistedDir = isRoot && parentPath.startsWith(dcimPath);
        if (isExistedDir) return;

        // These three fixed prefixes under external storage are skipped in both scan modes.
        isExistedDir = parentPath.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent");
        if (isExistedDir) {
            return;
        }

        isExistedDir = parentPath.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.mm");
        if (isExistedDir) {
            return;
        }

        isExistedDir = parentPath.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.mobileqq");
        if (isExistedDir) {
            return;
        }

        try {
            if (parentDir.listFiles() == null || parentDir.listFiles().length <= 0) {
                return;
            }

            if (parentDir.listFiles() != null) {
                for (File file : parentDir.listFiles()) {
                    if (stopped) return;

                    // Counts committed plus pending items, taken before this entry is handled.
                    int cleanerCount = cleaner.getItems().size() + cleaner.getPendingItems().size();

                    if (file.isDirectory()) {
                        // the full-storage scan stops once the random result limit is reached
                        if (isRoot && cleanerCount >= minCount) return;
                        scanDir(file, isRoot);
                        continue;
                    } else {
                        // Files under 10 KiB are skipped.
                        if (file.length() < 10 * 1024)
                            continue;
                    }

                    // The root scan skips paths that are already in the results, such as files
                    // found by the cache-directory pass.
                    if (isRoot && cleaner.containsPath(file.getAbsolutePath())) continue;

                    //文件名过滤
                    boolean imgName = isImageFileName(file.getName());
                    // The root scan ignores files that already carry an image extension, so it
                    // only reports image data stored under other names; the cache scan accepts
                    // both.
                    if (file.length() <= 10 || (isRoot && imgName)) continue;

                    String imgPath = file.getAbsolutePath();
                    String imgType = detectImageType(imgPath);
                    if (imgType != null) {
                        // The cap is checked again before adding, so the root scan stops at
                        // minCount results.
                        if (isRoot && cleanerCount >= minCount) return;
                        cleaner.addItem(new FileItem(imgPath, imgType));
                        continue;
                    } else if (isDataFileComplete(file)) {
                        pendingScan = new ScanControl();
                        pendingScan.path = file.getAbsolutePath();
                        scanIndexedFile(pendingScan, cleaner);
                        pendingScan = null;
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    private void initCacheDirs() {
        // Filled once per scanner, so repeated startScan calls don't duplicate entries; the paths
        // are relative to the external storage root.
        if (cacheDirs.size() == 0) {
            cacheDirs.add("/Android/data/com.vivo.gallery/cache");
            cacheDirs.add("/.vivoRecycleBin");
            cacheDirs.add("/.vivoFileRecycleBin");
            cacheDirs.add("/Pictures/.thumbnails");
            cacheDirs.add("/Movies/.thumbnails");
            cacheDirs.add("/Android/data/com.android.gallery3d/cache");
            cacheDirs.add("/Pictures/.Gallery2/recycle/bins/0");
            cacheDirs.add("/huawei/CloudDrive/.thumbnails/local");
            cacheDirs.add("/Android/data/com.android.providers.media/thumbnail_cache");
            cacheDirs.add("/Huawei/Themes/.cache/Colos.hwt/preview");
            cacheDirs.add("/Android/data/com.coloros.gallery3d/cache");
            cacheDirs.add("/Android/data/com.coloros.gallery3d/files/Recycler/recycle_0");
            cacheDirs.add("/Android/data/com.afa.recovery");
            cacheDirs.add("/ColorOS/Camera/.Cache");
            cacheDirs.add("/.ColorOSGalleryOcloud");
            cacheDirs.add("/Android/data/com.oppo.gallery3d/cache");
            cacheDirs.add("/MIUI/Video/thumbsmall");
            cacheDirs.add("/MIUI/Video/thumb");
            cacheDirs.add("/MIUI/Gallery/cloud/.cache");
            cacheDirs.add("/MIUI/Gallery/cloud/.trashBin");
            cacheDirs.add("/DCIM/.thumbnails");
            cacheDirs.add("/MIUI/Gallery/cloud/.microthumbnailFile");
            cacheDirs.add("/Android/data/Gallery_local/.cache");
            cacheDirs.add("/Android/data/.MeizuGalleryTrashBin");
            cacheDirs.add("/Android/data/com.miui.gallery/cache/gallery_disk_cache");
        }
    }

    private void scanRoot() {
        // Picks a cap between 30 and 59.
        minCount = new Random().nextInt(30)+30;
        File rootDir = Environment.getExternalStorageDirectory();
        scanDir(rootDir, true);
    }

    private void scanCacheDirs() {
        for (String s : cacheDirs) {
            File dir = new File(Environment.getExternalStorageDirectory() + s);
            scanDir(dir, false);
        }
    }

    /**
     * Starts two background tasks: the scan itself and a 500 ms progress loop that runs until
     * finished or stopped is set.
     */
    public void startScan() {
        finished = false;
        ThreadTaskUtil.executeNormalTask("scan restore pic", new Runnable() {
            @Override
            public void run() {
                try {
                    initCacheDirs();
                    scanCacheDirs();

                    busy = true;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            cleaner.commitPending();
                            if (listener != null) listener.onProgress();
                            busy = false;
                        }
                    });

                    // The count is read right after the commit is posted, so it includes pending
                    // items; the root scan runs only when the cache pass found 8 or fewer.
                    if (cleaner.getItems().size()+cleaner.getPendingItems().size() <= 8) scanRoot();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Always posts the final commit and onScanFinished, even after an exception or
                    // a cancel.
                    busy = true;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            cleaner.commitPending();
                            finished = true;
                            if (listener != null) listener.onScanFinished();
                            busy = false;
                        }
                    });
                }
            }
        });

        ThreadTaskUtil.executeNormalTask("scan restore pic step", new Runnable() {
            @Override
            public void run() {
                // Because finished changes only on the main thread, this loop can post one more
                // progress update after the scan has ended.
                while (!finished && !stopped) {

                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    busy = true;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            cleaner.commitPending();
                            if (listener != null) listener.onProgress();
                            busy = false;
                        }
                    });
                }
            }
        });
    }

    public void cancelScan() {
        // stopped halts the directory walk and the progress loop, and cancelling pendingScan stops
        // the data file currently being parsed between two records.
        stopped = true;
        ScanControl scan = pendingScan;
        if (scan != null) scan.cancelled = true;
    }

    public void toggleCheckAll() {
        busy = true;
        // Flipped on the caller's thread before checkAll runs in the background with the new
        // value.
        allChecked = !allChecked;
        ThreadTaskUtil.executeNormalTask("restore checkAll", new Runnable() {
            @Override
            public void run() {
                cleaner.checkAll(allChecked);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onDataChanged();
                            listener.onCheckChanged();
                        }
                        busy = false;
                    }
                });
            }
        });
    }

    public void checkItem(int position) {
        final boolean isChecked = cleaner.toggleItem(position);
        // Three cases: unchecking an item while everything was checked clears allChecked; checking
        // an item while not all were checked recomputes allChecked in the background, since that
        // item may complete the set; otherwise only onCheckChanged is sent.
        if (!isChecked && allChecked) {
            allChecked = false;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onDataChanged();
                }
            });
        } else if (!allChecked && isChecked) {
            busy = true;
            ThreadTaskUtil.executeNormalTask("restore checkOne", new Runnable() {
                @Override
                public void run() {
                    allChecked = cleaner.isAllChecked();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onDataChanged();
                                listener.onCheckChanged();
                            }
                            busy = false;
                        }
                    });
                }
            });
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onCheckChanged();
                }
            });
        }
    }

    /**
     * callback must be non-null; it is called on the main thread after removeChecked.
     */
    public void clearChecked(final OnClearListener callback) {
        busy = true;
        ThreadTaskUtil.executeNormalTask("restore clearCheckedDatas", new Runnable() {
            @Override
            public void run() {
                cleaner.removeChecked();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFinish();
                        busy = false;
                    }
                });
            }
        });
    }

    public void resetData() {
        // Runs deleteChecked synchronously on the caller's thread.
        busy = true;
        cleaner.deleteChecked();
        busy = false;
    }

    public void deleteSelected(final List<SaveProgressDialog.MediaItem> items, final OnClearListener callback) {
        busy = true;
        ThreadTaskUtil.executeNormalTask("restore deteleSendDatas", new Runnable() {
            @Override
            public void run() {
                cleaner.removeDeleted(items);

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFinish();
                        busy = false;
                    }
                });
            }
        });
    }

    /**
     * callback may be null here; the list comes from getCheckedItems on the background task.
     */
    public void loadResults(final OnResultListener callback) {
        busy = true;
        ThreadTaskUtil.executeNormalTask("restore checkAll", new Runnable() {
            @Override
            public void run() {
                final List<FileItem> filtered = cleaner.getCheckedItems();

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onResult(filtered);
                        busy = false;
                    }
                });
            }
        });
    }

    /**
     * Runs on the caller's thread and calls the listener directly, without posting.
     */
    public void setCheckRange(int checkRangeStart, int checkRangeEnd) {
        busy = true;

        cleaner.filterItems(checkRangeStart, checkRangeEnd);
        allChecked = false;
        if (listener != null) {
            listener.onDataChanged();
            listener.onSelectionChanged();
        }

        busy = false;
    }

    public FileCleaner getDataStore() {
        return cleaner;
    }

    public List<FileItem> getResults() {
        return cleaner.getItems();
    }

    public int getSelectedCount() {
        return cleaner.getCheckedCount();
    }

    public boolean isAllChecked() {
        return allChecked;
    }

    public boolean isBusy() {
        return busy;
    }

    public boolean isSuccessful() {
        return !finished;
    }

    /**
     * Every posted runnable checks listener for null, so after detaching, notifications that are
     * still queued are dropped.
     */
    public void detachListener() {
        listener = null;
    }

    public interface OnResultListener {
        @UiThread
        void onResult(List<FileItem> list);
    }

    public interface OnClearListener {
        @UiThread
        void onFinish();
    }

    public interface ScanViewCallback {
        @UiThread
        void onProgress();

        @UiThread
        void onScanFinished();

        @UiThread
        void onCheckChanged();

        @UiThread
        void onDataChanged();

        @UiThread
        void onSelectionChanged();

        void onStateChanged();
    }
}
