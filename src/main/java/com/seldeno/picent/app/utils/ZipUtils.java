/*
 * Reads entries from ZIP archives given by file path in four ways: copying one entry into one of
 * three cache subfolders, reading an entry as text, copying it to a temp file, or unpacking the
 * whole archive. The three extractEntryToCache variants differ only in which AppConstants
 * subfolder under the app component's cache directory receives the file. unzipTo streams every
 * entry through ZipInputStream and routes each name through resolveEntryFile, which rejects paths
 * that leave the target directory. Methods that return a stream or descriptor leave it open for
 * the caller.
 */
package com.seldeno.picent.app.utils;

import android.os.Environment;

import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.AppConstants;
import com.jess.arms.utils.ArmsUtils;
import com.litesuits.common.io.FileUtils;
import com.litesuits.common.io.IOUtils;

import lib.log.core.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * ZIP文件处理工具
 */
public class ZipUtils {

    /**
     * 将ZIP文件指定条目提取到缓存目录
     *
     * @param zipFile zip 路径
     * @param desFile zip中条目的名称，也用作目标文件名
     * @return 文件路径
     */
    public static String extractEntryToCacheW(String zipFile, String desFile) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        // The ZipFile held in zipEntry is the archive itself, and it is closed in finally along
        // with both streams.
        ZipFile zipEntry = null;
        try {
            zipEntry = new ZipFile(zipFile);
            ZipEntry entry = zipEntry.getEntry(desFile);
            // A missing name or a directory entry skips the copy and returns null, while an
            // unreadable archive throws IOException to the caller.
            if (entry != null && !entry.isDirectory()) {
                is = zipEntry.getInputStream(entry);
                // The target folder is cache/templateMusicAlbumTitle/cacheDir, and the entry name
                // becomes the file name under it.
                String path = ArmsUtils.obtainAppComponentFromContext(AlbumApplication.getInstance()).cacheFile().getAbsolutePath().concat(File.separator)
                        .concat(AppConstants.templateMusicAlbumTitle).concat(File.separator).concat(AppConstants.cacheDir);
                File desFileFullPath = new File(path.concat(File.separator).concat(desFile));
                FileUtils.forceMkdir(new File(path));

                // createNewFile does nothing if the file exists, and the FileOutputStream then
                // truncates it, so a repeated call overwrites the earlier copy.
                desFileFullPath.createNewFile();
                os = new FileOutputStream(desFileFullPath);
                IOUtils.copy(is, os);
                // finally still closes the streams before the path reaches the caller.
                return desFileFullPath.getAbsolutePath();
            }
        } finally {
            if (is != null) {
                is.close();
            }

            if (os != null) {
                os.close();
            }

            if (zipEntry != null) {
                zipEntry.close();
            }
        }

        return null;
    }

    /**
     * 将ZIP文件指定条目提取到缓存目录
     *
     * @param zipFile zip 路径
     * @param desFile zip中条目的名称，也用作目标文件名
     * @return 文件路径
     */
    public static String extractEntryToCacheX(String zipFile, String desFile) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            ZipFile zipFile1 = new ZipFile(zipFile);
            ZipEntry entry = zipFile1.getEntry(desFile);
            if (entry != null && !entry.isDirectory()) {
                is = zipFile1.getInputStream(entry);
                // Same flow as extractEntryToCacheW, except that the last folder is
                // AppConstants.cacheDirTwo.
                String path = ArmsUtils.obtainAppComponentFromContext(AlbumApplication.getInstance()).cacheFile().getAbsolutePath().concat(File.separator)
                        .concat(AppConstants.templateMusicAlbumTitle).concat(File.separator).concat(AppConstants.cacheDirTwo);
                File desFileFullPath = new File(path.concat(File.separator).concat(desFile));
                FileUtils.forceMkdir(new File(path));
                desFileFullPath.createNewFile();
                os = new FileOutputStream(desFileFullPath);
                IOUtils.copy(is, os);
                return desFileFullPath.getAbsolutePath();
            }
        } finally {
            if (is != null) {
                is.close();
            }

            if (os != null) {
                os.close();
            }
        }

        return null;
    }

    /**
     * 将ZIP文件指定条目提取到缓存目录
     *
     * @param zipFile zip 路径
     * @param desFile zip中条目的名称，也用作目标文件名
     * @return 文件路径
     */
    public static String extractEntryToCacheY(String zipFile, String desFile) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            ZipFile zipFile1 = new ZipFile(zipFile);
            ZipEntry entry = zipFile1.getEntry(desFile);
            if (entry != null && !entry.isDirectory()) {
                is = zipFile1.getInputStream(entry);
                // Same flow, with AppConstants.cacheDirThree as the last folder.
                String path = ArmsUtils.obtainAppComponentFromContext(AlbumApplication.getInstance()).cacheFile().getAbsolutePath().concat(File.separator)
                        .concat(AppConstants.templateMusicAlbumTitle).concat(File.separator).concat(AppConstants.cacheDirThree);

                File desFileFullPath = new File(path.concat(File.separator).concat(desFile));
                FileUtils.forceMkdir(new File(path));
                desFileFullPath.createNewFile();
                os = new FileOutputStream(desFileFullPath);
                IOUtils.copy(is, os);
                return desFileFullPath.getAbsolutePath();
            }
        } finally {
            if (is != null) {
                is.close();
            }

            if (os != null) {
                os.close();
            }
        }

        return null;
    }

    /**
     * 直接读取ZIP文件指定条目的输入流，不用解压到外存，用完后必须关闭流
     *
     * @param zipFile zip 路径
     * @param desFile zip中条目的名称
     * @return 条目的输入流
     * @throws IOException
     */
    @Deprecated
    public static InputStream openEntryStream(String zipFile, String desFile) throws IOException {
        // The ZipFile is left open so the returned stream can still read from it; null means the
        // entry is missing or is a directory.
        ZipFile zipEntry = new ZipFile(zipFile);
        ZipEntry entry = zipEntry.getEntry(desFile);
        if (entry != null && !entry.isDirectory()) {
            return zipEntry.getInputStream(entry);
        }
        return null;
    }

    /**
     * 读取ZIP文件指定条目的文本内容
     *
     * @param zipFile zip 路径
     * @param desFile zip中条目的名称
     * @return 文本
     */
    public static String readEntryAsText(String zipFile, String desFile) throws IOException {
        InputStream is = null;
        ZipFile zipEntry = null;
        try {
            zipEntry = new ZipFile(zipFile);
            ZipEntry entry = zipEntry.getEntry(desFile);
            // Missing or directory entries return null, not an empty string.
            if (entry != null && !entry.isDirectory()) {
                is = zipEntry.getInputStream(entry);
                // Bytes are decoded as GBK, and readLine strips line terminators, so lines are
                // joined with no separator: a line "ab" followed by a line "cd" returns "abcd".
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "GBK"));
                String str = "";
                String temp = null;
                while ((temp = reader.readLine()) != null) {
                    str += temp;
                }

                reader.close();
                return str;
            }
        } finally {
            if (is != null) {
                is.close();
            }

            if (zipEntry != null) {
                zipEntry.close();
            }
        }

        return null;
    }

    /**
     * 将ZIP文件指定条目提取到外部存储中的临时文件
     *
     * @param zipFile zip 路径
     * @param desFile zip中条目的名称
     * @return 临时文件的文件描述符
     */
    public static FileDescriptor extractAudioToTempFd(String zipFile, String desFile) {
        InputStream is = null;
        FileOutputStream os = null;
        try {
            ZipFile zipEntry = new ZipFile(zipFile);
            ZipEntry entry = zipEntry.getEntry(desFile);
            // Unlike the other extractors, this one does not exclude directory entries.
            if (entry != null) {
                is = zipEntry.getInputStream(entry);
                // The temp file gets a generated name between agg_ and .m4a in the root of
                // external storage, and is then made readable by all users.
                File copyFile = File.createTempFile("agg_", ".m4a", Environment.getExternalStorageDirectory());
                copyFile.setReadable(true, false);
                os = new FileOutputStream(copyFile);
                IOUtils.copy(is, os);
                // The descriptor belongs to the still-open output stream, positioned at the end of
                // the copied data; an IOException is printed and yields null.
                return os.getFD();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将ZIP文件指定条目复制到临时文件
     *
     * @param zipFile zip 路径
     * @param desFile zip中条目的名称
     * @return 临时文件的输出流
     */
    public static FileOutputStream copyEntryToTempFile(String zipFile, String desFile) {
        InputStream is = null;
        FileOutputStream os = null;
        try {
            ZipFile zipEntry = new ZipFile(zipFile);
            ZipEntry entry = zipEntry.getEntry(desFile);
            if (entry == null) {
                return null;
            }

            is = zipEntry.getInputStream(entry);
            // The file is created in the default temp directory with a .tmp suffix; the returned
            // stream is open and positioned after the copied bytes, and only the entry stream is
            // closed here.
            File copyFile = File.createTempFile("agg_", ".tmp");
            os = new FileOutputStream(copyFile);
            IOUtils.copy(is, os);
            return os;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * 将ZIP文件解压到指定路径
     *
     * @param zipFile 完整Zip文件路径
     * @param outPath 提取到某个路径
     * @throws Exception
     */
    public static void unzipTo(String zipFile, String outPath) throws Exception {
        ZipInputStream in = null;
        try {
            int BUFFER_SIZE = 1024;
            String strEntry; // 保存每个zip的条目名称
            in = new ZipInputStream(new FileInputStream(zipFile));
            ZipEntry entry = null;
            while ((entry = in.getNextEntry()) != null) {
                strEntry = entry.getName();
                // Directory entry names end with a slash, so img/ becomes img before it is
                // resolved.
                if (entry.isDirectory()) {
                    // 获取部件的文件夹名
                    String name = strEntry.substring(0, strEntry.length() - 1);
                    File folder = resolveEntryFile(outPath, name);
                    folder.mkdirs();
                } else {
                    Logger.debug(outPath + File.separator + strEntry);
                    File file = resolveEntryFile(outPath, strEntry);
                    if (!file.exists()) {
                        Logger.debug("Create the file:" + outPath + File.separator + strEntry);
                        // Parent folders are made here because an entry such as a/b/c.png can
                        // arrive before its directory entries, or without them.
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    FileOutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[BUFFER_SIZE];
                    int len;
                    // Reads from the ZipInputStream stop at the end of the current entry, so this
                    // loop copies exactly one entry, 1024 bytes at a time.
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        out.flush();
                    }
                    out.close();
                }
            }
        } catch (Exception e) {
            Logger.error(e);
            // The failure is logged and rethrown, and files already written stay in outPath.
            throw e;
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * Builds outPath/entryName and compares its canonical path, which resolves .. segments and
     * symlinks, against the canonical target folder. With outPath /data/out, the entry ../x.txt
     * resolves to /data/x.txt, which lacks the /data/out/ prefix, so the method throws
     * IOException.
     */
    private static File resolveEntryFile(String outPath, String entryName) throws IOException {
        File file = new File(outPath + File.separator + entryName);
        String basePath = new File(outPath + File.separator).getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // Appending the separator makes /data/outer fail the prefix test for /data/out, while the
        // equals check still accepts the folder itself.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!filePath.equals(basePath) && !filePath.startsWith(prefix)) {
            throw new IOException("Entry is outside of the target dir: " + entryName);
        }
        return file;
    }
}
