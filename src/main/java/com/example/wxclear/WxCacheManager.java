/*
 * Walks known storage folders file by file and fills one shared CleanCategory per content type,
 * keeping each category's counts, sizes and day-grouped items in step as files are added. The
 * categories are static, so every instance and screen sees the same objects, and the aliases below
 * are those same objects under other names. A category goes through begin (running), then add for
 * each file, then finish (done, broadcast, changeHomeNum), or reset on cancel. begin skips
 * categories that are done or running, so a repeat startScan only fills what is still missing. The
 * chat picture folders feed three categories: all pictures, then two split by age.
 */
package com.example.wxclear;

import android.content.Intent;
import android.os.Environment;

import com.example.wxclear.model.CleanCategory;
import com.example.wxclear.model.CleanFileInfo;
import com.example.wxclear.util.DateUtils2;
import com.example.wxclear.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Scans WeChat's storage into the shared categories that every WeChat-clean screen reads. Each
 * category holds its found files (getStartTime() is their byte total, getCount() their number),
 * the files in day sections (getItems()) and a flat list (getSelectedFiles()). Files of a checked
 * category start checked, so its selected bytes (getTotalSize()) equal the found bytes. Each
 * finished category is announced with a refreshAction broadcast carrying its type.
 */
public class WxCacheManager {

    /** Category types (CleanCategory.getType()), also the "clean_data" extra of refreshAction. */
    public static final int TYPE_GARBAGE = 1;
    public static final int TYPE_FACE = 2;
    public static final int TYPE_FRIEND = 4;
    public static final int TYPE_CHAT_PICTURE = 5;
    public static final int TYPE_CHAT_VIDEO = 6;
    public static final int TYPE_FAVORITE_EMOJI = 7;
    public static final int TYPE_CHAT_VOICE = 8;
    public static final int TYPE_SAVED_PHOTO = 9;
    public static final int TYPE_RECEIVED_FILE = 10;
    public static final int TYPE_SAVED_VIDEO = 11;
    public static final int TYPE_ONE_WEEK = 20;
    public static final int TYPE_BEFORE_WEEK = 21;

    public static CleanCategory garbageCategory = new CleanCategory(TYPE_GARBAGE, true);
    public static CleanCategory faceCategory = new CleanCategory(TYPE_FACE, true);
    public static CleanCategory friendCategory = new CleanCategory(TYPE_FRIEND, true);
    public static CleanCategory oneWeekCategory = new CleanCategory(TYPE_ONE_WEEK, false);
    public static CleanCategory beforeWeekCategory = new CleanCategory(TYPE_BEFORE_WEEK, false);
    /** The easy-clean page shows the emoji cache and the moments cache of the main screen. */
    public static CleanCategory cacheEmojis = faceCategory;
    public static CleanCategory momentsCache = friendCategory;
    /** The chat pictures of the last week and the older ones. */
    public static CleanCategory recentPhotos = oneWeekCategory;
    public static CleanCategory olderPhotos = beforeWeekCategory;
    public static CleanCategory chatPictures = new CleanCategory(TYPE_CHAT_PICTURE, false);
    public static CleanCategory chatVideos = new CleanCategory(TYPE_CHAT_VIDEO, false);
    public static CleanCategory chatVoices = new CleanCategory(TYPE_CHAT_VOICE, false);
    public static CleanCategory favoriteEmojis = new CleanCategory(TYPE_FAVORITE_EMOJI, false);
    public static CleanCategory receivedFiles = new CleanCategory(TYPE_RECEIVED_FILE, false);
    public static CleanCategory savedPhotos = new CleanCategory(TYPE_SAVED_PHOTO, false);
    public static CleanCategory savedVideos = new CleanCategory(TYPE_SAVED_VIDEO, false);

    private static final long ONE_DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Set by cancel(), possibly from another thread, and read between files, hence volatile.
     */
    private volatile boolean cancelled;
    /**
     * Kept on the instance so finish can report each category; replaced on every startScan.
     */
    private ScanCallback callback;

    /**
     * changeHomeNum after each category, onScanFinished once all are done. Both are called on the
     * scanning thread.
     */
    public interface ScanCallback {
        void changeHomeNum();

        void onScanFinished();
    }

    /**
     * Scans every category on the caller's thread. fromSource names the screen that asked; a
     * category that is already done or running is left as it is. callback may be null.
     */
    public void startScan(String fromSource, ScanCallback callback) {
        this.callback = callback;
        // Cleared so a manager that was cancelled earlier can scan again.
        cancelled = false;
        Logger.e(Logger.TAG, Logger.SUB_TAG, "WxCacheManager-startScan--" + fromSource);
        // Account folders are looked up once and reused for every category below; with none found,
        // only the fixed folders can yield files.
        List<File> accounts = findAccountDirs();

        // This call order sets the order of the broadcasts and the changeHomeNum calls.
        scanCategory(garbageCategory, garbageDirs(accounts), null);
        scanCategory(faceCategory, accountDirs(accounts, "emoji"), null);
        scanCategory(friendCategory, accountDirs(accounts, "sns"), null);
        scanChatPictures(accounts);
        scanCategory(chatVideos, accountDirs(accounts, "video"), null);
        scanCategory(chatVoices, accountDirs(accounts, "voice2"), null);
        scanCategory(favoriteEmojis, accountDirs(accounts, "favorite"), null);
        scanCategory(receivedFiles, receivedFileDirs(), null);
        // Both saved categories read the same folders and split them by name: FALSE keeps picture
        // names, TRUE keeps video names.
        scanCategory(savedPhotos, savedDirs(), Boolean.FALSE);
        scanCategory(savedVideos, savedDirs(), Boolean.TRUE);

        // Not called after a cancel; categories skipped because they were already done or running
        // do not hold it back.
        if (!cancelled && callback != null) {
            callback.onScanFinished();
        }
    }

    /** Stops the scan at the next file; categories not finished stay not done. */
    public void cancel() {
        cancelled = true;
    }

    private void scanChatPictures(List<File> accounts) {
        List<File> dirs = accountDirs(accounts, "image2");
        // The image2 folders are walked here and walked again below for the age split.
        scanCategory(chatPictures, dirs, null);
        if (cancelled) {
            return;
        }
        // begin is called for both halves before the walk, so each one this run takes is marked
        // running even if the other is already done.
        boolean week = begin(oneWeekCategory);
        boolean before = begin(beforeWeekCategory);
        if (!week && !before) {
            return;
        }
        List<File> found = new ArrayList<>();
        for (File dir : dirs) {
            collect(dir, null, found);
        }
        // The cutoff is now minus 604800000 ms (seven days); a file changed exactly at the cutoff
        // counts as recent.
        long weekAgo = System.currentTimeMillis() - 7 * ONE_DAY_MILLIS;
        for (File file : found) {
            if (cancelled) break;
            boolean recent = file.lastModified() >= weekAgo;
            if (recent && week) {
                add(oneWeekCategory, file);
            } else if (!recent && before) {
                add(beforeWeekCategory, file);
            }
        }
        // A cancel wipes the partial results of the halves this run started, leaving them not done
        // for the next scan.
        if (cancelled) {
            if (week) reset(oneWeekCategory);
            if (before) reset(beforeWeekCategory);
            return;
        }
        if (week) finish(oneWeekCategory);
        if (before) finish(beforeWeekCategory);
    }

    /**
     * videos: null takes every file, TRUE only videos, FALSE only pictures.
     */
    private void scanCategory(CleanCategory category, List<File> dirs, Boolean videos) {
        // Nothing is touched when cancelled or when begin declines, so a done category keeps its
        // results.
        if (cancelled || !begin(category)) {
            return;
        }
        List<File> found = new ArrayList<>();
        for (File dir : dirs) {
            collect(dir, videos, found);
        }
        // All files are collected first; if a cancel hits during the walk, this loop adds nothing
        // and the category is reset.
        for (File file : found) {
            if (cancelled) break;
            add(category, file);
        }
        if (cancelled) {
            reset(category);
            return;
        }
        finish(category);
    }

    private boolean begin(CleanCategory category) {
        // Refuses a category that is already scanned or in progress, so two scans never fill the
        // same category twice.
        if (category.isScanDone() || category.isRunning()) {
            return false;
        }
        category.setRunning(true);
        category.setProgress(0);
        return true;
    }

    private void add(CleanCategory category, File file) {
        CleanFileInfo info = new CleanFileInfo();
        info.setFile(file);
        info.setFileName(file.getName());
        info.setSize(file.length());
        info.setFileType(category.getType());
        // MediaOperations groups files into day sections by this value.
        info.setDays(DateUtils2.toDaysSinceEpoch(file.lastModified()));
        // A file starts ticked exactly when its category is checked, so selectedCount and
        // totalSize grow with count and startTime or not at all.
        info.setChecked(category.isChecked());
        category.getSelectedFiles().add(info);
        // Places the file under its day section, which keeps the newest day first.
        MediaOperations.insertIntoDayGroup(category.getItems(), info);
        category.setCount(category.getCount() + 1);
        // startTime holds the byte total of all found files, ticked or not.
        category.setStartTime(category.getStartTime() + info.getSize());
        if (info.isChecked()) {
            category.setSelectedCount(category.getSelectedCount() + 1);
            category.setTotalSize(category.getTotalSize() + info.getSize());
        }
    }

    /**
     * Clears everything add built; scanDone stays false, so the next startScan redoes the
     * category.
     */
    private void reset(CleanCategory category) {
        category.getSelectedFiles().clear();
        category.getItems().clear();
        category.setCount(0);
        category.setStartTime(0);
        category.setSelectedCount(0);
        category.setTotalSize(0);
        category.setRunning(false);
    }

    private void finish(CleanCategory category) {
        // The broadcast carries the type, so a receiver can reload only this category.
        category.setRunning(false);
        category.setScanDone(true);
        if (AppContext.getApplication() != null) {
            AppContext.getApplication().sendBroadcast(new Intent().setAction(WxNotifyRefrshReceiver.refreshAction)
                    .putExtra("clean_data", category.getType()));
        }
        // Runs on the scanning thread, once per finished category.
        if (callback != null) {
            callback.changeHomeNum();
        }
    }

    private void collect(File dir, Boolean videos, List<File> out) {
        // A missing folder, a plain file or a cancel yields nothing; listFiles can also return
        // null, for example for an unreadable folder.
        if (cancelled || dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (cancelled) return;
            if (child.isDirectory()) {
                collect(child, videos, out);
            } else if (child.length() > 0) {
                // With a filter, the name's video test must match it: TRUE keeps a.mp4 and FALSE
                // drops it. For FALSE only, the next test also needs a picture name, so a.jpg
                // passes and a.txt does not.
                if (videos == null || videos == isVideo(child.getName())) {
                    if (videos == null || videos || isPicture(child.getName())) {
                        out.add(child);
                    }
                }
            }
        }
    }

    private static boolean isVideo(String name) {
        String lower = name.toLowerCase();
        return lower.endsWith(".mp4") || lower.endsWith(".3gp") || lower.endsWith(".mov");
    }

    private static boolean isPicture(String name) {
        String lower = name.toLowerCase();
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".gif") || lower.endsWith(".webp");
    }

    private static File storageRoot() {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * Two roots are tried, one on shared storage and one under Android/data; either may be
     * missing.
     */
    private static List<File> wechatRoots() {
        List<File> roots = new ArrayList<>();
        roots.add(new File(storageRoot(), "tencent/MicroMsg"));
        roots.add(new File(storageRoot(), "Android/data/com.tencent.mm/MicroMsg"));
        return roots;
    }

    /** The per-account folders: 32 hex digits under a WeChat root. */
    private static List<File> findAccountDirs() {
        List<File> accounts = new ArrayList<>();
        for (File root : wechatRoots()) {
            File[] children = root.listFiles();
            if (children == null) continue;
            for (File child : children) {
                // Only a name of exactly 32 lowercase hex characters matches.
                if (child.isDirectory() && child.getName().matches("[0-9a-f]{32}")) {
                    accounts.add(child);
                }
            }
        }
        return accounts;
    }

    /**
     * Paths are built without checking that they exist; collect skips missing ones.
     */
    private static List<File> accountDirs(List<File> accounts, String name) {
        List<File> dirs = new ArrayList<>();
        for (File account : accounts) {
            dirs.add(new File(account, name));
        }
        return dirs;
    }

    /**
     * Six fixed folders under each root, plus avatar and brandicon under every account.
     */
    private static List<File> garbageDirs(List<File> accounts) {
        List<File> dirs = new ArrayList<>();
        for (File root : wechatRoots()) {
            dirs.add(new File(root, "xlog"));
            dirs.add(new File(root, "crash"));
            dirs.add(new File(root, "CheckResUpdate"));
            dirs.add(new File(root, "locallog"));
            dirs.add(new File(root, "wxacache"));
            dirs.add(new File(root, "wxanewfiles"));
        }
        dirs.addAll(accountDirs(accounts, "avatar"));
        dirs.addAll(accountDirs(accounts, "brandicon"));
        return dirs;
    }

    private static List<File> receivedFileDirs() {
        List<File> dirs = new ArrayList<>();
        for (File root : wechatRoots()) {
            dirs.add(new File(root, "Download"));
        }
        return dirs;
    }

    /**
     * Fixed paths that do not depend on the account folders.
     */
    private static List<File> savedDirs() {
        List<File> dirs = new ArrayList<>();
        dirs.add(new File(storageRoot(), "tencent/MicroMsg/WeiXin"));
        dirs.add(new File(storageRoot(), "Pictures/WeiXin"));
        dirs.add(new File(storageRoot(), "DCIM/WeiXin"));
        return dirs;
    }
}
