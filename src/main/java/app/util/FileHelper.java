/*
 * File helpers. saveFileToDirectory checks the source, chooses a target name, creates the
 * directory, avoids an existing target name by adding a random numeric prefix, copies with
 * copyFile and then asks the media scanner to index the result.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

/**
 * 文件操作的帮助类
 *
 */
public class FileHelper {
    /**
     * 拷贝一个文件，srcFile为源文件，destFile为复制后文件
     * @param srcFile 源文件
     * @param destFile 目标文件。
     * @return
     */
    public static boolean copyFile(File srcFile,File destFile){
        InputStream is = null;
        OutputStream fos = null;
        // Any exception, such as a missing source or an unwritable target, returns false; bytes
        // already written stay in destFile.
        try {
            is = new FileInputStream(srcFile);
            fos = new FileOutputStream(destFile);

            // Copies in 1 KB chunks; read returns -1 at end of file, which ends the loop.
            byte[] size = new byte[1024];
            int len = -1;
            while ((len=is.read(size))>0){
                fos.write(size, 0, len);
            }
            is.close();
            fos.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 保存一个文件到指定的路径中。
     * @param context
     * @param srcFilePath 源文件全路径。
     * @param targetFileDir 目标文件夹。
     * @param targetFileName 目标文件名称，可以指定名字。
     * @param forceNoSuffix  是否强制使用指定名字，不加文件后缀。
     * @return
     */
    public static boolean saveFileToDirectory(Context context,String srcFilePath, String targetFileDir, String targetFileName,boolean forceNoSuffix) {

        if ((TextUtils.isEmpty(srcFilePath) || TextUtils.isEmpty(targetFileDir))) {
            return false;
        }
        File srcFile = new File(srcFilePath);
        if (!srcFile.exists()) {
            return false;
        }

        // The name comes from, in order, the given name, the source file name, and finally the
        // current time in milliseconds.
        if (TextUtils.isEmpty(targetFileName)) {
            targetFileName = srcFile.getName();
        }
        //最后兜底，如果没有名字就用Systemtime作为文件名。
        if (TextUtils.isEmpty(targetFileName)) {
            targetFileName = System.currentTimeMillis() + "";
        }
        File fFilePath = new File(targetFileDir);
        //创建目录
        if (!fFilePath.exists()) {
            fFilePath.mkdirs();
        }
        //名字默认加上.jpg后缀。
        if(!targetFileName.contains(".") && !forceNoSuffix){
            targetFileName=targetFileName+".jpg";
        }

        File destFile =new File(fFilePath+ "/" + targetFileName);
        //目标文件已经存在！直接在名字前面加随机数前缀。
        if (destFile.exists()) {
            // The prefix is 0 to 9998, so "photo.jpg" might become "4821photo.jpg"; the new name
            // is not checked again.
            destFile = new File(fFilePath + "/" + new Random().nextInt(9999) + targetFileName);
        }
        boolean result=copyFile(srcFile, destFile);
        //通知系统扫描文件，更新系统相册。
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(destFile)));
        return result;
    }




}
