/*
 * Supplies the bottom bar of the ImageWatcher big-image viewer, whose save button downloads the
 * image currently on screen into the camera folder. The constructor sets the first URL, and each
 * page change replaces it, so a click saves the page being shown. The click handler reads mUrl
 * when it fires, not when it is set up. A download that succeeds is added to the system media
 * store and confirmed by a toast. A download that fails, or a URL that is null, only shows a
 * failure toast.
 */
package com.seldeno.picent.mvp.ui.widget.bigimage;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import byc.imagewatcher.ImageWatcher;

import com.seldeno.picent.R;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.app.utils.FileUtils2;
import com.seldeno.picent.app.utils.ImageLoadUtils;
import com.seldeno.picent.app.utils.MediaUtils;
import com.seldeno.picent.app.utils.ToastUtil;

import java.io.File;
import java.util.List;

public class CustomBottomViewProvider implements ImageWatcher.BottomProvider {

    /**
     * URL of the image the save button will download. It is replaced by onPageChanged and read
     * only when the button is clicked.
     */
    private String mUrl;

    public CustomBottomViewProvider(String url) {
        this.mUrl = url;
    }

    @Override
    public View initialView(Context context) {
        // With no parent given, ImageWatcher attaches and places the returned view itself.
        View bottomView = LayoutInflater.from(context).inflate(R.layout.layout_big_image_bottom, null);

        setListeners(context, bottomView);

        return bottomView;
    }

    private void setListeners(Context context, View bottomView) {
        bottomView.findViewById(R.id.tv_bib_save).setOnClickListener(v -> {
            // This holds only if the constructor got null and no page change has given a URL
            // since.
            if (mUrl == null) {
                ToastUtil.showToast(context, "保存失败");
                return;
            }
            // Split the file name of the URL path on a literal dot; the last part is the extension.
            // For example, "…/b.jpg" gives "jpg", and a file name with no dot falls back to "png".
            String lastSegment = Uri.parse(mUrl).getLastPathSegment();
            // A URL with no path has no last segment and gives an empty array, so it also gets the
            // fallback extension.
            String[] splitDotLenth = lastSegment == null ? new String[0] : lastSegment.split("\\.");
            String suffix = splitDotLenth.length > 1 ? splitDotLenth[splitDotLenth.length - 1] : "png";
            // The file name is "agg_moment_" plus the current time in milliseconds plus the
            // extension, for example agg_moment_<millis>.jpg.
            String timeStamp = System.currentTimeMillis() + "";
            File localCopyFile = new File(FileUtils2.getCameraDir().concat(
                    "agg_moment_" + timeStamp + "." + suffix));
            // The callback receives the finished file and shows the result. The error code and the
            // exception are not used.
            ImageLoadUtils.downloadImageTo(context, mUrl, localCopyFile, new RequestCallback<File>() {
                @Override
                public void onFailure(int errCode, Throwable e) {
                    ToastUtil.showToast(context, "保存失败");
                }

                @Override
                public void onSuccess(File file) {
                    // 通知系统相册更新图片
                    MediaUtils.insertMediaToStore(context, file.getAbsolutePath());
                    ToastUtil.showToast(context, "图片已保存至相册");
                }
            });
        });
    }

    @Override
    public void onPageChanged(ImageWatcher imageWatcher, int position, List<Uri> dataList) {
        // An empty list, a position past the end, or a null Uri keeps the previous URL, so saving
        // still targets the last valid image.
        if (!dataList.isEmpty() && position < dataList.size()) {
            Uri uri = dataList.get(position);
            if (uri != null) {
                this.mUrl = uri.toString();
            }
        }
    }

}
