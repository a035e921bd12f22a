/*
 * Thumbnail tile for a downloadable resource. It loads a preview picture through GlideUtils and
 * covers it with a gray layer and a download icon until the files are local; only then does the
 * preview become clickable and checkable. setUrl asks the downloader for local copies first and
 * reports them to the caller at once; otherwise it downloads right away or when the icon is
 * tapped, showing a progress bar meanwhile. setLsoDownload must be called before setUrl, and urls
 * holds the current request that download and downloads read.
 */
package com.seldeno.lansongvideoedit.net.netview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.util.GlideUtils;
import com.seldeno.lansongvideoedit.util.ListUtil;
import com.seldeno.lansongvideoedit.view.RoundCornerImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description :  如果本地缓存有，则不和服务器交互
 */
public class LSONetImageView extends LSONetBaseView {

    /**
     * Made unclickable in initView and clickable again only by setHasLocal(true).
     */
    private RoundCornerImageView previewImg;

    /**
     * Gray overlay shown while the resource is not local.
     */
    private RoundCornerImageView coverImg;

    private ImageView downloadIcon;
    private ProgressBar progressBar;

    /**
     * Also gates setSelected: the preview can be checked only while this is true.
     */
    private boolean hasLocal = false;

    private ILSODownloader lsoDownload;


    /**
     * The list overload keeps the caller's list by reference; the single-URL overload clears and
     * refills it with one entry.
     */
    private  List<String> urls;


    public LSONetImageView(Context context) {
        this(context, null);
    }

    public LSONetImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LSONetImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Downloads only urls.get(0). On either outcome setHasLocal resets the icon, cover and
     * progress before the caller's listener runs; the Throwable is printed, not forwarded.
     */
    private void download(final OnNetViewDownloadListener<File> onNetViewDownLoadListener) {

        lsoDownload.downLoad(urls.get(0), new OnLSODownloaderListener<File>() {
            @Override
            public void onPrepare() {
                progressBar.setVisibility(VISIBLE);
                downloadIcon.setVisibility(GONE);
            }

            @Override
            public void onSuccess(File response) {
                setHasLocal(true);

                if (onNetViewDownLoadListener != null) {
                    onNetViewDownLoadListener.onSuccess(response);
                }
            }

            @Override
            public void onFailure(Throwable e) {

                setHasLocal(false);
                e.printStackTrace();
                if (onNetViewDownLoadListener != null) {
                    onNetViewDownLoadListener.onFailure();
                }

            }

        });
    }

    /**
     * Same flow as download but for the whole list, passing on the URL-to-file map.
     */
    private void downloads(final OnNetViewDownloadListener<HashMap<String, File>> onNetViewDownLoadListener) {

        lsoDownload.downLoad(urls, new OnLSODownloaderListener<HashMap<String, File>>() {
            @Override
            public void onPrepare() {
                progressBar.setVisibility(VISIBLE);
                downloadIcon.setVisibility(GONE);
            }

            @Override
            public void onSuccess(HashMap<String, File> fileHashMap) {
                setHasLocal(true);

                if (onNetViewDownLoadListener != null) {
                    onNetViewDownLoadListener.onSuccess(fileHashMap);
                }
            }

            @Override
            public void onFailure(Throwable e) {

                setHasLocal(false);
                e.printStackTrace();
                if (onNetViewDownLoadListener != null) {
                    onNetViewDownLoadListener.onFailure();
                }

            }
        });
    }

    /**
     * 初始化View
     */
    protected void initView(View activeView) {
        previewImg = activeView.findViewById(R.id.lso_net_preview_img);
        coverImg = activeView.findViewById(R.id.lso_net_gray_cover_view);
        downloadIcon = activeView.findViewById(R.id.lso_net_download_img);
        progressBar = activeView.findViewById(R.id.lso_net_download_progress);
        // Starts unclickable so the select listener cannot fire before anything is local.
        previewImg.setClickable(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    public boolean isHasLocal() {
        return hasLocal;
    }

    /**
     * Local hides the icon and cover and enables preview clicks; not local reverses that, and the
     * progress bar is hidden either way.
     */
    public void setHasLocal(boolean hasLocal) {
        this.hasLocal = hasLocal;
        if (hasLocal) {
            downloadIcon.setVisibility(GONE);
            coverImg.setVisibility(GONE);
            previewImg.setClickable(true);

        } else {

            downloadIcon.setVisibility(VISIBLE);
            coverImg.setVisibility(VISIBLE);
            previewImg.setClickable(false);
        }

        progressBar.setVisibility(GONE);

    }

    public void setLsoDownload(@NonNull ILSODownloader lsoDownload) {
        this.lsoDownload = lsoDownload;

    }

    public void setPreviewImgUrl(String previewImgUrl) {

        // A null or empty URL leaves the current preview untouched.
        if (previewImgUrl != null && !previewImgUrl.isEmpty()) {
            GlideUtils.loadImageNoDefault(getContext(),previewImgUrl,previewImg,true);
        }

    }


    /**
     * View.setOnClickListener also makes the preview clickable, so calling this while not local
     * enables clicks until setHasLocal runs again.
     */
    public void setSelectOnClickListener(OnClickListener onClickListener) {
        if(previewImg!=null){
            previewImg.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void setSelected(boolean selected) {

        if(previewImg!=null){
            if(selected){
                if(hasLocal){
                    previewImg.setCheck(true);
                }
            }else{
                previewImg.setCheck(false);
            }
        }
    }


    /**
     * 当下载有多个文件时候使用该方法
     * @param urls 多个下载地址
     * @param downloadNow 是否自己激活下载事件
     */
    public void setUrl(List<String> urls, boolean downloadNow, final OnNetViewDownloadListener<HashMap<String, File>> onNetViewDownLoadListener) {

       if(lsoDownload==null){
           Log.e(" LSONetImageView  ", "setUrl: 'lsoDownload' can not null !  please first use #setLsoDownload()  ");
           return;
       }

        if (urls == null || urls.size() == 0) {
            return;
        }else {
            // Passing the same list instance again returns before any check or callback, even if
            // its contents changed.
            if(this.urls==urls){return;}
            this.urls = urls;
        }

        // Runs on the caller's list in place, since urls holds that same reference.
        ListUtil.removeDuplicateWithOrder(this.urls); //避免重复地址下多载同一个文件

        HashMap<String, File> localFileMap = lsoDownload.inspectHasLocal(this.urls);//先检查本地是否存在

        // A non-null map counts as all files local; the caller gets it synchronously, before
        // setUrl returns.
        if (localFileMap != null) {
            if (onNetViewDownLoadListener != null) {
                onNetViewDownLoadListener.onSuccess(localFileMap);
            }
            setHasLocal(true);
            return;
        } else {
            setHasLocal(false);
            // With no download icon there is nothing to tap, so the download starts at once.
            if (downloadIcon == null || downloadNow) {
                downloads(onNetViewDownLoadListener);
            } else {
                // Replaces any earlier tap listener; urls is read when tapped, so a later setUrl
                // changes what gets downloaded.
                downloadIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LSONetImageView.this.downloads(onNetViewDownLoadListener);
                    }
                });
            }
        }
    }

    /**
     * 当下载一个文件时候使用该方法
     * @param url 下载地址
     * @param downloadNow 是否自己激活下载事件
     */
    public void setUrl(String url, boolean downloadNow, final OnNetViewDownloadListener<File> onNetViewDownLoadListener) {

        if(lsoDownload==null){
            Log.e(" LSONetImageView  ", "setUrl: lsoDownload can not null !  please first use #setLsoDownload()  ");
            return;
        }

        if (url == null || url.isEmpty()) {
            return;
        }

        // Clearing also empties a list the list overload stored by reference.
        if(this.urls ==null){
            this.urls = new ArrayList<>();
        }else {
            this.urls.clear();
        }

        this.urls.add(url);

        HashMap<String,File> localFileMap = lsoDownload.inspectHasLocal(this.urls);//先检查本地是否存在

        if (localFileMap != null) {
            if (onNetViewDownLoadListener != null) {
                // Passes only this URL's entry; a map without it yields null for the caller.
                onNetViewDownLoadListener.onSuccess(localFileMap.get(url));
            }
            setHasLocal(true);
            return;
        } else {

            setHasLocal(false);
            if (downloadIcon == null || downloadNow) {
                download( onNetViewDownLoadListener);
            } else {
                downloadIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LSONetImageView.this.download(onNetViewDownLoadListener);
                    }
                });
            }
        }

    }


    @Override
    protected int setViewLayout() {
        // initView looks up preview, cover, icon and progress ids in this layout.
        return R.layout.lso_net_image_view;
    }
}
