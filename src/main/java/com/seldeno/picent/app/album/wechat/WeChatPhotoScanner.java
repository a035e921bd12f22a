/*
 * Supplies the directory list and per-file test for a singleton FileScanner, and routes each
 * accepted file into the chat-photo or thumbnail album singleton. ChatPhotoAlbum and
 * ThumbnailPhotoAlbum both attach listeners to this one scanner, so a single scan fills both.
 * Directories come from WechatDirectories and are searched only once account ids are known.
 */
package com.seldeno.picent.app.album.wechat;

import android.text.TextUtils;

import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WeChatPhotoScanner implements FileScanner.ScanFilter {

    /**
     * Owned by this singleton; its filter is set to this object in the constructor, so the scanner
     * uses this class's directory list and isScanTarget.
     */
    private FileScanner scanner = new FileScanner();

    private static class WeChatPhotoScannerHolder {
        private static WeChatPhotoScanner instance = new WeChatPhotoScanner();
    }

    public static WeChatPhotoScanner getInstance() {
        return WeChatPhotoScannerHolder.instance;
    }

    private WeChatPhotoScanner() {
        scanner.setFilter(this);
    }

    @Override
    public List<File> getScanDirectories() {
        // With no account ids, null is returned instead of an empty list.
        if (WechatDirectories.accountIds.isEmpty()) {
            return null;
        }
        List<String> subPaths = new ArrayList<>();

        /* + ssssss/ image2/ */
        subPaths.add("/Tencent/MicroMsg/ssssss/image2");
        subPaths.add("/android/data/com.tencent.mm/MicroMsg/ssssss/image2");
        /* + ssssss/ package/ */
        subPaths.add("/android/data/com.tencent.mm/MicroMsg/ssssss/package");
        /* + video/ */
        subPaths.add("/Android/data/com.tencent.mm/MicroMsg/video");

        // The relative sub-paths are turned into concrete directories by
        // WechatDirectories.resolveDirectories.
        List<File> directories = WechatDirectories.resolveDirectories(subPaths);
        return directories;
    }

    @Override
    public boolean isScanTarget(File file) {
        if (file == null) {
            return false;
        }
        String fileName = file.getName();
        if (null == fileName) {
            return false;
        }
        String filePath = file.getPath();
        if (null == filePath) {
            return false;
        }
        // The dot is searched in the whole path, so in "/a.b/file" the extension becomes ".b/file"
        // and does not match.
        int dotIndex = filePath.lastIndexOf(".");
        if (dotIndex > 0) {
            String ext = filePath.substring(dotIndex);
            // The double negation means the extension is exactly ".jpg", ignoring case. Such files
            // go to the chat album before the th_ check, so "th_1.jpg" lands in the chat album,
            // not the thumbnail album.
            if (!(TextUtils.isEmpty(ext) || !ext.toLowerCase().equalsIgnoreCase(".jpg"))) {
                boolean result = addChatPhoto(file);
                return result;

            }
        }

        fileName = file.getName();
        // The extension is stripped only when the dot is past index 0, so ".hd" stays as the whole
        // name.
        int nameDotIndex = fileName.lastIndexOf(".");
        if (nameDotIndex > 0) {
            fileName = fileName.substring(0, nameDotIndex); // 去除扩展名
        }

        // An empty base name is rejected before prefix and suffix checks.
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }

        // first3 equals "th_" for any name starting with th_, including "th_" itself; otherwise it
        // holds the whole name and never matches.
        String first3 = fileName.startsWith("th_") ? "th_" : fileName;
        if (first3.equals("th_")) {
            // 缩略图
            return addThumbnail(file);
        } else if (fileName.endsWith("hd")) {
            // 图片原图
            return addChatPhoto(file);
        }

        return false;
    }


    private boolean addThumbnail(File mediaFile) {
        // If photoFromFile returns null, the file is reported as not a target and nothing is
        // added.
        PhotoEntity photoEntity = AlbumUtils.photoFromFile(mediaFile);
        if (null != photoEntity) {
            ThumbnailPhotoAlbum.getInstance().addPhoto(photoEntity);
            return true;
        }
        return false;
    }

    private boolean addChatPhoto(File mediaFile) {
        PhotoEntity photoEntity = AlbumUtils.photoFromFile(mediaFile);
        if (null != photoEntity) {
            ChatPhotoAlbum.getInstance().addPhoto(photoEntity);
            return true;
        }
        return false;
    }

    /**
     * Skips a null list and null entries, calling getSize on each remaining photo and discarding
     * the value.
     */
    public void touchSizes(List<PhotoEntity> chatPhotos) {
        if (null == chatPhotos) {
            return;
        }
        for (PhotoEntity photoEntity : chatPhotos) {
            if (null == photoEntity) {
                continue;
            }
            long size = photoEntity.getSize();
        }
    }

    /**
     * Same loop as touchSizes: a null list returns at once, and getSize is read and dropped for
     * each non-null entry.
     */
    public void touchSizesAgain(List<PhotoEntity> chatPhotos) {

        if (null == chatPhotos) {
            return;
        }
        for (PhotoEntity photoEntity : chatPhotos) {
            if (null == photoEntity) {
                continue;
            }
            long size = photoEntity.getSize();
        }
    }

    public FileScanner getScanner() {
        return scanner;
    }

}
