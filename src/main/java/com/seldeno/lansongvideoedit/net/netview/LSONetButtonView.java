/*
 * Download-or-use button for one or more URLs. setUrl first asks the downloader for local copies;
 * if it finds them it hands them straight to the caller and shows the use button, otherwise it
 * downloads at once or when the download icon is tapped. While the downloader prepares, a progress
 * bar replaces both buttons, and setHasLocal switches back to the use button on success or to the
 * download icon on failure. setLsoDownloader must be called before setUrl, which otherwise only
 * logs. The urls field holds the current request and is read when a deferred download fires.
 */
package com.seldeno.lansongvideoedit.net.netview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.util.ListUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LSONetButtonView extends LSONetBaseView {

    private ProgressBar progressBar;

    private ImageView downloadIcon;
    private Button user;

    /**
     * Mirrors the last value given to setHasLocal.
     */
    private boolean hasLocal = false;

    private ILSODownloader lsoDownloader;
    /**
     * The list overload stores the caller's list by reference; the single-URL overload clears and
     * refills whatever list is held, including one a caller passed earlier.
     */
    private List<String> urls;


    public LSONetButtonView(Context context) {
        this(context, null);
    }

    public LSONetButtonView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LSONetButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Downloads only urls.get(0). On success or failure setHasLocal restores the buttons and hides
     * progress before the caller's listener runs; the Throwable is printed and not passed on.
     */
    private void download(final OnNetViewDownloadListener<File> onNetViewDownLoadListener) {

        lsoDownloader.downLoad(urls.get(0), new OnLSODownloaderListener<File>() {
            @Override
            public void onPrepare() {
                progressBar.setVisibility(VISIBLE);
                downloadIcon.setVisibility(GONE);
                user.setVisibility(View.GONE);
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
     * Same flow as download, but hands the whole urls list to the downloader and passes the
     * resulting URL-to-file map on.
     */
    private void downloads(final OnNetViewDownloadListener<HashMap<String,File>> onNetViewDownLoadListener) {

        lsoDownloader.downLoad(urls, new OnLSODownloaderListener<HashMap<String, File>>() {
            @Override
            public void onPrepare() {
                progressBar.setVisibility(VISIBLE);
                downloadIcon.setVisibility(GONE);
                user.setVisibility(View.GONE);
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
    @Override
    protected void initView( View activeView) {

        downloadIcon = activeView.findViewById(R.id.lso_net_btn_download_res);
        user = activeView.findViewById(R.id.lso_net_btn_use_res);
        progressBar = activeView.findViewById(R.id.lso_net_btn_progress);
    }




    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int minWidth = Math.min(w, h);

    }

    public boolean isHasLocal() {
        return hasLocal;
    }

    /**
     * 如果本地有，则隐藏下载View，显示使用按钮
     */
    public void setHasLocal(boolean hasLocal) {

        this.hasLocal=hasLocal;

        if (hasLocal) {
            downloadIcon.setVisibility(GONE);
            user.setVisibility(VISIBLE);
        } else {
            downloadIcon.setVisibility(VISIBLE);
            user.setVisibility(GONE);
        }

        // Hidden in both branches, so a finished or failed download always ends its progress
        // display here.
        progressBar.setVisibility(GONE);

    }

    public void setLsoDownloader(ILSODownloader lsoDownloader) {
        this.lsoDownloader = lsoDownloader;
    }

    /**
     * @param urls               多个下载地址
     * @param downloadSelfActive 是否自己激活下载事件
     */
    public void setUrl(List<String> urls, boolean downloadSelfActive, final OnNetViewDownloadListener<HashMap<String, File>> onNetViewDownLoadListener) {

        // Without a downloader nothing happens, not even a failure callback.
        if (lsoDownloader == null) {
            Log.e(" LSONetImageView  ", "setUrl: 'lsoDownload' can not null !  please first use #setLsoDownload()  ");
            return;
        }

        // A null or empty list returns silently and leaves the earlier urls in place.
        if (urls == null || urls.size() == 0) {
            return;
        } else {
            this.urls = urls;
        }

        ListUtil.removeDuplicateWithOrder(this.urls); //避免重复地址下多载同一个文件

        HashMap<String, File> localFileMap = lsoDownloader.inspectHasLocal(this.urls);//先检查本地是否存在

        // A non-null map is taken to mean the files are already local, and the caller gets it
        // synchronously, before setUrl returns.
        if (localFileMap != null) {
            if (onNetViewDownLoadListener != null) {
                onNetViewDownLoadListener.onSuccess(localFileMap);
            }
            setHasLocal(true);
            return;
        } else {
            setHasLocal(false);
            // With no download icon in the layout there is nothing to tap, so the download starts
            // at once, as if downloadSelfActive were true.
            if (downloadIcon == null || downloadSelfActive) {
                downloads(onNetViewDownLoadListener);
            } else {
                // Replaces any earlier tap listener; it reads urls when tapped, so a later setUrl
                // changes what gets downloaded.
                downloadIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        downloads(onNetViewDownLoadListener);
                    }
                });
            }
        }
    }

    /**
     * @param url                下载地址
     * @param downloadSelfActive 是否自己激活下载事件
     */
    public void setUrl(String url, boolean downloadSelfActive, final OnNetViewDownloadListener<File> onNetViewDownLoadListener) {

        if (lsoDownloader == null) {
            Log.e(" LSONetImageView  ", "setUrl: lsoDownload can not null !  please first use #setLsoDownload()  ");
            return;
        }

        if (url == null || url.isEmpty()) {
            return;
        }

        if (this.urls == null) {
            this.urls = new ArrayList<>();
        } else {
            this.urls.clear();
        }

        // The single URL goes through the shared list so download can read it as urls.get(0).
        this.urls.add(url);

        HashMap<String, File> localFileMap = lsoDownloader.inspectHasLocal(this.urls);//先检查本地是否存在

        if (localFileMap != null) {
            if (onNetViewDownLoadListener != null) {
                // Only this URL's entry is passed on; if the map lacks it, the caller receives
                // null.
                onNetViewDownLoadListener.onSuccess(localFileMap.get(url));
            }
            setHasLocal(true);
            return;
        } else {

            setHasLocal(false);
            // Same immediate-or-on-tap choice as the list overload.
            if (downloadIcon == null || downloadSelfActive) {
                download(onNetViewDownLoadListener);
            } else {
                downloadIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        download(onNetViewDownLoadListener);
                    }
                });
            }
        }

    }


    /**
     * Does nothing if initView found no use button.
     */
    public void setUseButtonOnClickListener(OnClickListener onClickListener) {
        if(user!=null){
            user.setOnClickListener(onClickListener);
        }
    }


    @Override
    protected int setViewLayout() {
        // initView looks up the download icon, use button and progress bar ids in this layout.
        return R.layout.lso_net_button_view;
    }
}
