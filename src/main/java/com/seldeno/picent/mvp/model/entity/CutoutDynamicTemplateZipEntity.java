/*
 * Builds a dynamic cutout template from a downloaded zip. create() first reads the JSON config
 * entry straight from the archive and parses it into a version and a Gson-filled TemplateData. It
 * then extracts the whole archive under the app's cutout cache directory and scans the extracted
 * folder for "foreground" and "background" subfolders. The frame files in each subfolder are
 * sorted by name and recorded as absolute paths, and the background frame count becomes
 * frameCount. Extraction must finish before the scan, because the scan sees only what is on disk,
 * and the config's own frame-list entries are overwritten by the scan's results.
 */
package com.seldeno.picent.mvp.model.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.seldeno.picent.app.utils.CacheUtil;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.ZipUtils;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import kotlin.io.FilesKt;

import org.json.JSONObject;

public class CutoutDynamicTemplateZipEntity extends BaseCutoutTemplateZipEntity implements Serializable {
    private static final long serialVersionUID = 4641980298323681330L;

    /**
     * These names are matched exactly, including case, against each extracted top-level directory
     * in create().
     */
    private static final String FOREGROUND_FOLDER = "foreground";  // 前景图帧文件夹名字
    private static final String BACKGROUND_FOLDER = "background";  // 背景图帧文件夹名字

    /**
     * This is the entry name passed to ZipUtils.readEntryAsText in create(); the same JSON text
     * feeds both the org.json version read and the Gson parse.
     */
    private static final String DYNAMIC_CUTOUT_CONFIG = "dynamic_cutout_config.json";

    private TemplateData templateData;
    /**
     * create() fills this from the config's "version" key; it stays 0 when that key is missing or
     * the JSON does not parse, because that exception is only printed.
     */
    private int version;    // 配置文件版本

    /**
     * The constructor is private, so instances come only from create(), which sets templateData
     * and, when the config has one, the version before it returns the object.
     */
    private CutoutDynamicTemplateZipEntity() {

    }

    /**
     * 根据抠图模板zip包的路径创建抠图模板module
     *
     * @param path    抠图模板zip包路径
     */
    public static CutoutDynamicTemplateZipEntity create(Context context, String path) throws Exception {
        // 1. 读取抠图的json
        CutoutDynamicTemplateZipEntity cutoutDynamicTemplateZipEntity = new CutoutDynamicTemplateZipEntity();

        String cutoutJson = ZipUtils.readEntryAsText(path, DYNAMIC_CUTOUT_CONFIG);
        DebugLog.logInfo("[CutoutDynamicTemplateZipEntity:53]:[create]---> 抠图配置文件", cutoutJson);

        // The version is read on its own with org.json, so a missing or non-integer "version" only
        // prints a stack trace and does not abort create().
        try {
            JSONObject jsonObject = new JSONObject(cutoutJson);
            int version = jsonObject.getInt("version");
            cutoutDynamicTemplateZipEntity.setVersion(version);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Gson maps JSON keys onto TemplateData's fields by name; the folder fields and both frame
        // lists are set later from the extracted files.
        TemplateData templateData = new Gson().fromJson(cutoutJson, TemplateData.class);

        // A failed extraction throws from unzip(). If the folder was never created,
        // isDirectory() is false and both frame lists stay empty.
        String filePath = unzip(context, path);

        // 2. 读取文件夹中各文件
        File file = new File(filePath);

        // Both lists start empty and are assigned to templateData at the end in every case, so
        // callers get empty lists, not null, when no frame folders exist.
        List<TemplateData.ForegroundBean> foregroundBeanList = new ArrayList<>();
        List<TemplateData.BackgroundBean> backgroundBeanList = new ArrayList<>();
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File f : files) {
                if (f.isDirectory()) {
                    // These are declared anew for each subfolder; each is set only when the
                    // current folder's name matches its constant and otherwise stays null.
                    List<File> foregroundFileFrameList = null;   // 前景图的文件列表
                    List<File> backgroundFileFrameList = null;   // 背景图的文件列表

                    if (FOREGROUND_FOLDER.equals(f.getName())) {
                        // 存储前景帧的目录
                        templateData.setForegroundFolder(f);
                        // Arrays.asList wraps the array from listFiles, so orderFiles sorts that
                        // array in place and returns the same list.
                        List<File> fileList = Arrays.asList(f.listFiles());
                        // Names are compared as strings, not numbers, so "1.png", "10.png" and
                        // "2.png" come out in that order, and frame files need zero-padded names
                        // such as "01.png" to play in numeric order.
                        foregroundFileFrameList = orderFiles(fileList);

                        // Every entry of the folder becomes a bean in sorted order, and that
                        // includes subdirectories, which orderFiles puts first.
                        for (File file1 : foregroundFileFrameList) {
                            TemplateData.ForegroundBean foregroundBean = new TemplateData.ForegroundBean();
                            foregroundBean.setFilepath(file1.getAbsolutePath());
                            foregroundBeanList.add(foregroundBean);
                        }
                    }

                    if (BACKGROUND_FOLDER.equals(f.getName())) {
                        // 存储背景帧的目录
                        templateData.setBackgroundFolder(f);
                        String[] list = f.list();
                        Arrays.sort(list);
                        List<File> fileList = Arrays.asList(f.listFiles());
                        backgroundFileFrameList = orderFiles(fileList);

                        for (File file1 : backgroundFileFrameList) {
                            TemplateData.BackgroundBean backgroundBean = new TemplateData.BackgroundBean();
                            backgroundBean.setFilepath(file1.getAbsolutePath());
                            backgroundBeanList.add(backgroundBean);
                        }
                    }

                    // This throws when both lists are set and their sizes differ, for example 24
                    // foreground frames against 20 background frames; an empty foreground list
                    // skips the comparison.
                    if (foregroundFileFrameList != null && !foregroundFileFrameList.isEmpty() && backgroundFileFrameList != null) {
                        if (foregroundFileFrameList.size() != backgroundFileFrameList.size()) {
                            throw new IllegalArgumentException("前景帧数与背景帧数不一致!");
                        }
                    }
                    // frameCount comes only from the background folder; without one, it keeps the
                    // value Gson read from the config, or 0 if the config has none.
                    if (backgroundFileFrameList != null) {
                        templateData.setFrameCount(backgroundFileFrameList.size());
                    }
                }
            }
        }

        templateData.setForegroundList(foregroundBeanList);
        templateData.setBackgroundList(backgroundBeanList);

        cutoutDynamicTemplateZipEntity.setTemplateData(templateData);

        return cutoutDynamicTemplateZipEntity;
    }

    /**
     * 通过地址获得图片
     *
     * @param path 文件地址
     */
    private static Bitmap getBitmap(String path) {
        File file = new File(path);
        if (!file.exists())
            return null;
        FileInputStream stream = null;
        Bitmap bitmap = null;
        try {
            stream = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * 对文件进行排序：目录在前，其余按文件名排序
     */
    private static List<File> orderFiles(List<File> fileList) {
        if (fileList == null) {
            return new ArrayList<>();
        }

        Collections.sort(fileList, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                if (f1.isDirectory() && f2.isFile()) {
                    return -1;
                } else if (f1.isFile() && f2.isDirectory()) {
                    return 1;
                } else {
                    return f1.getName().compareTo(f2.getName());
                }
            }

        });
        return fileList;
    }

    /**
     * Extracts every entry into "<cutout dir>/<zip name without extension>", so "star.zip" goes
     * into ".../star". Existing files are overwritten. Any exception stops the remaining entries,
     * is logged and is rethrown as an unchecked exception.
     */
    private static String unzip(Context context, String zipFile) {
        File zip = new File(zipFile);
        String folderPath = CacheUtil.getCutoutDir(context).getAbsolutePath().concat(File.separator).concat(FilesKt.getNameWithoutExtension(zip));
        int count = -1;
        // Entries are copied in 2048-byte chunks; count holds the number of bytes each read
        // returned, and -1 ends the copy loop.
        int BUFFER = 2048;
        byte data[] = new byte[BUFFER];
        try {
            ZipFile file = new ZipFile(zipFile);
            File folder = new File(folderPath);
            Enumeration<? extends ZipEntry> entries = file.entries(); //解压所有文件和目录
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                File file1 = new File(folderPath.concat(File.separator).concat(name));
                // Each entry's target is resolved canonically and skipped if it would land outside
                // the target folder; for example, the name "../x" under ".../star" resolves next
                // to that folder and is ignored.
                if (!isInsideFolder(folder, file1)) {
                    continue;
                }
                // Directory entries are only created. File entries also create any missing parent
                // folder below, because a zip can list a file before its directory entry or
                // without one.
                if (entry.isDirectory()) {
                    //新建目录
                    file1.mkdirs();
                    continue;
                }
                BufferedInputStream in = new BufferedInputStream(file.getInputStream(entry));
                //写文件
                File fileParent = file1.getParentFile();
                if (fileParent != null && (!fileParent.exists())) {
                    fileParent.mkdirs();
                }

                FileOutputStream fos = new FileOutputStream(file1);
                BufferedOutputStream dest = new BufferedOutputStream(fos, BUFFER);
                while ((count = in.read(data, 0, BUFFER)) != -1) {
                    dest.write(data, 0, count);
                }
                // The flush has to come before fos.close(): fos is closed first, so bytes still in
                // dest's buffer would otherwise go to a closed stream.
                dest.flush();
                fos.close();
                dest.close();
                in.close();
            }
            file.close();
        } catch (Exception ioe) {
            ioe.printStackTrace();
            throw new IllegalStateException(ioe);
        }
        // The path is returned even for an archive with no entries, and in that case the folder
        // may not exist.
        return folderPath;
    }

    /**
     * Returns true when target is the folder itself or lies beneath it. Adding the separator
     * before startsWith keeps a sibling such as ".../star2" from matching ".../star".
     * getCanonicalPath resolves ".." and symbolic links first and can throw IOException, which
     * unzip catches.
     */
    private static boolean isInsideFolder(File folder, File target) throws IOException {
        String folderPath = folder.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.equals(folderPath) || targetPath.startsWith(folderPath + File.separator);
    }

    public TemplateData getTemplateData() {
        return templateData;
    }

    @Override
    public int getVersion() {
        return version;
    }

    /**
     * 释放CutoutTemplateZipEntity所占用的所有资源
     */
    @Override
    public void recycle() {
        if (getTemplateData() != null) {
            Bitmap bitmap = getTemplateData().getDefaultBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    public void setTemplateData(TemplateData
                                        templateData) {
        this.templateData = templateData;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public static class TemplateData {
        private int version;
        private int frameDuration;
        private int frameCount;
        private int imageWidth;
        private int imageHeight;
        private int density;
        private List<CutoutImageBean> cutoutImage;
        private File mForegroundFolder;
        private File mBackgroundFolder;
        private List<ForegroundBean> foregroundList;
        private List<BackgroundBean> backgroundList;

        public File getBackgroundFolder() {
            return mBackgroundFolder;
        }

        public List<BackgroundBean> getBackgroundList() {
            return backgroundList;
        }

        public List<CutoutImageBean> getCutoutImage() {
            return cutoutImage;
        }

        /**
         * 默认资源时需要
         */
        public Bitmap getDefaultBitmap() {
            return Bitmap.createBitmap(2000, 2000, Bitmap.Config.RGB_565);
        }

        public int getDensity() {
            return density;
        }

        public File getForegroundFolder() {
            return mForegroundFolder;
        }

        public List<ForegroundBean> getForegroundList() {
            return foregroundList;
        }

        public int getFrameCount() {
            return frameCount;
        }

        public int getFrameDuration() {
            return frameDuration;
        }

        public int getImageHeight() {
            return imageHeight;
        }

        public int getImageWidth() {
            return imageWidth;
        }

        public void setBackgroundFolder(File backgroundFolder) {
            this.mBackgroundFolder = backgroundFolder;
        }

        public void setBackgroundList(List<BackgroundBean> backgroundList) {
            this.backgroundList = backgroundList;
        }

        public void setDensity(int density) {
            this.density = density;
        }

        public void setForegroundFolder(File foregroundFolder) {
            this.mForegroundFolder = foregroundFolder;
        }

        public void setForegroundList(List<ForegroundBean> foregroundList) {
            this.foregroundList = foregroundList;
        }

        public void setFrameCount(int frameCount) {
            this.frameCount = frameCount;
        }

        public static class BackgroundBean {
            private String mFilepath;

            public String getFilepath() {
                return mFilepath;
            }

            public void setFilepath(String filepath) {
                this.mFilepath = filepath;
            }
        }

        public static class ForegroundBean {
            private String mFilepath;

            public String getFilepath() {
                return mFilepath;
            }

            public void setFilepath(String filepath) {
                this.mFilepath = filepath;
            }
        }

        public static class CutoutImageBean {
            private int alpha;
            private List<AnimBean> anim;
            private int areaHeight;
            private int areaWidth;
            private int degree;
            private int x;
            private int y;

            /**
             * The int alpha read from the JSON is widened to float on return, with no scaling.
             */
            public float getAlpha() {
                return alpha;
            }

            public List<AnimBean> getAnim() {
                return anim;
            }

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
                return x;
            }

            public int getY() {
                return y;
            }

            /**
             * Gson fills one of these from each element of a cutout image's "anim" array, matching
             * the keys to the field names.
             */
            public static class AnimBean {
                private int animDuration;
                private double animPivot;
                private double animPivotX;
                private String type;

                public int getAnimDuration() {
                    return animDuration;
                }

                public double getAnimPivot() {
                    return animPivot;
                }

                public double getAnimPivotX() {
                    return animPivotX;
                }

                public String getType() {
                    return type;
                }
            }
        }
    }
}
