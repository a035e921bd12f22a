/*
 * Supplies the directory list and file test for a singleton FileScanner that fills ChatVideoAlbum.
 * A file counts as a target when AlbumUtils judges its absolute path to be video. The file is then
 * turned into a PhotoEntity, marked with the video type and added to the chat-video album.
 * Directories come from WechatDirectories and only once account ids exist.
 */
package com.seldeno.picent.app.album.wechat;

import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import lib.log.core.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class WeChatVideoScanner implements FileScanner.ScanFilter {

    /**
     * One scanner per singleton; the constructor makes this object its filter.
     */
    private FileScanner scanner = new FileScanner();
    @Deprecated
    private AtomicLong counter = new AtomicLong();

    private static class WeChatVideoScannerHolder {
        private static WeChatVideoScanner instance = new WeChatVideoScanner();
    }

    public static WeChatVideoScanner getInstance() {
        return WeChatVideoScannerHolder.instance;
    }

    private WeChatVideoScanner() {
        scanner.setFilter(this);
    }

    @Override
    public List<File> getScanDirectories() {
        Logger.debug("[ChatVideoScanFilter] [mScanFilter] [getScanDirectory] start");
        // Without account ids there is nothing to resolve, so null is returned.
        if (WechatDirectories.accountIds.isEmpty()) {
            return null;
        }

        List<String> subPaths = new ArrayList<>();

        /* + ssssss/ video/ */
        subPaths.add("/Tencent/MicroMsg/ssssss/video");
        subPaths.add("/android/data/com.tencent.mm/MicroMsg/ssssss/video");
        /* + video/ */
        subPaths.add("/Android/data/com.tencent.mm/MicroMsg/video");

        // Turns the relative sub-paths into concrete directories through WechatDirectories.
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

        // The test uses the absolute path; the name and path checks above only guard against
        // nulls.
        boolean isVideo = AlbumUtils.isVideoFile(file.getAbsolutePath());
        if (isVideo) {
            return addChatVideo(file);
        }

        return false;
    }

    private boolean addChatVideo(File mediaFile) {
        // A null entity from photoFromFile means the file is not counted as a target.
        PhotoEntity photoEntity = AlbumUtils.photoFromFile(mediaFile);
        if (null != photoEntity) {
            // The type is set before the entity is added, so the album never holds it without the
            // video type.
            photoEntity.setType(AlbumUtils.PHOTO_TYPE_VIDEO);
            ChatVideoAlbum.getInstance().addPhoto(photoEntity);
            return true;
        }
        return false;
    }

    public FileScanner getScanner() {
        return scanner;
    }

}
