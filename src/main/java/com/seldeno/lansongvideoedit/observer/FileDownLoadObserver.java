/*
 * Base RxJava observer for downloads that hands onNext, onError and onComplete to abstract
 * callbacks a subclass implements, together with onProgress. Its two saveFile helpers copy a
 * ResponseBody to disk in 4096-byte chunks and report a percentage through onProgress after each
 * chunk. The first helper takes its target from savePathList and advances a shared counter, so the
 * n-th call writes to the n-th entry. Callers therefore fill the list through getSavePathList
 * before any body arrives, in the order the bodies will be saved. The second helper takes the
 * directory and the file name as arguments and ignores the list.
 */
package com.seldeno.lansongvideoedit.observer;

import androidx.annotation.NonNull;

import com.seldeno.lansongvideoedit.bean.DownLoadFileDirectory;
import com.seldeno.lansongvideoedit.util.FileUtil;

import io.reactivex.observers.DefaultObserver;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.ResponseBody;

public abstract class FileDownLoadObserver<T> extends DefaultObserver<T> {
    //需要保存的路径集合
    private List<DownLoadFileDirectory> savePathList = new ArrayList<>();
    //当前执行的次数
    private AtomicInteger currentExecuteNum = new AtomicInteger(0);

    /**
     * Returns the live list, not a copy, so entries the caller adds become the targets that the
     * one-argument saveFile uses, in order.
     */
    public List<DownLoadFileDirectory> getSavePathList(){
        return savePathList;
    }

    @Override
    public void onComplete() {
        onExecuteComplete();
    }

    @Override
    public void onError(@NonNull Throwable e) {
        onDownLoadFail(e);
        e.printStackTrace();
    }

    @Override
    public void onNext(@NonNull T t) {
        onDownLoadSuccess(t);
    }

    public abstract void onDownLoadSuccess(T t);

    public abstract void onDownLoadFail(Throwable throwable);

    public abstract void onExecuteComplete();

    public abstract void onProgress(int progress, long total);


    /**
     * Disposes the upstream subscription through DefaultObserver.cancel, so no further onNext,
     * onError or onComplete reaches the subclass.
     */
    public void release() {
        cancel();
    }

    /**
     * The counter is read and then incremented, so with two entries the first call writes entry 0
     * and the second writes entry 1; a third call throws IndexOutOfBoundsException because nothing
     * resets the counter.
     */
    public File saveFile(ResponseBody body) throws IOException {
        //没有需要下载的路径数据 直接返回null
        if(savePathList.size() == 0){
            // With an empty list the body is not read and null is returned, so callers must check
            // the result.
            return null;
        }
        //获取当前的下载路径数据
        DownLoadFileDirectory downLoadFileDirectory = savePathList.get(currentExecuteNum.getAndIncrement());

        InputStream is = null;
        BufferedOutputStream bos = null;

        byte[] buf = new byte[4096];
        int len = 0;
        try {
            is = body.byteStream();
            long total = body.contentLength();
            long sum = 0;

            //获取存放路径
            File dir = new File(downLoadFileDirectory.fileDir);
            // mkdirs creates any missing parents; its result is not checked, so a failure shows up
            // as FileNotFoundException when the output stream opens.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, downLoadFileDirectory.fileName);
            //如果存在同名文件 删除重建
            if(file.exists()){
                FileUtil.deleteDir(file.getPath(),true);
                file.createNewFile();
            }
            bos = new BufferedOutputStream(new FileOutputStream(file));
            while ((len = is.read(buf)) != -1) {
                sum += len;
                bos.write(buf, 0, len);
                // Multiplying the long sum by 100 before dividing keeps precision; for a
                // 10,000-byte body the first 4096-byte chunk reports 4096*100/10000 = 40.
                onProgress((int) (sum * 100 / total), total);
                bos.flush();
            }
            bos.flush();
            return file;
        } finally {
            // Close errors are printed rather than thrown, so they cannot replace the returned
            // file or an exception already in flight.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * 下载并将数据保存到文件中
     *
     * @param body     下载的数据
     * @param filePath 需要保存的目录路径
     * @param fileName 保存的文件名
     * @return 返回保存的文件
     * @throws IOException 文件IO异常
     */
    public File saveFile(ResponseBody body, String filePath, String fileName) throws IOException {
        // Unlike the list-driven overload, this one leaves the counter alone, writes unbuffered
        // through FileOutputStream (which truncates any existing file of that name), and flushes
        // once after the loop.
        InputStream is = null;
        FileOutputStream bos = null;

        byte[] buf = new byte[4096];
        int len = 0;
        try {
            is = body.byteStream();
            long total = body.contentLength();
            long sum = 0;

            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, fileName);
            bos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                sum += len;
                bos.write(buf, 0, len);
                onProgress((int) (sum * 100 / total), total);
            }
            bos.flush();
            return file;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

}
