/*
 * Bottom-sheet dialog that shares a web page to WeChat, either to a friend chat or to Moments.
 * newInstance packs the URL, title, description and icon URL into the arguments. restoreParams
 * reads them back and dismisses when the bundle or the URL is missing, and initViews stores the
 * activity as context. A click on either share button starts a background thread that fetches a
 * 150x150 thumbnail and sends the share through WxShareHelper, while the dialog dismisses at once
 * on the UI thread.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumDialogFragment;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.WxShareHelper;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.ByteArrayOutputStream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 分享到微信
 */

public class WxShareBottomDialog extends BaseAlbumDialogFragment {
    /**
     * These keys are private, so only newInstance writes them and only restoreParams reads them.
     */
    private static final String urlKey = "WEB_URL_KEY";
    private static final String titleKey = "TEMPLATE_TITLE_KEY";
    private static final String descriptionKey = "TEMPLATE_DESCRIPTION_KEY";
    private static final String iconKey = "TEMPLATE_ICON_KEY";

    Context context = null;
    String webUrl = "",title = "",description = "",iconUrl = "";



    /**
     *
     * @param webUrl 分享链接
     * @param title 内容标题
     * @param description 内容主体文字
     * @param iconUrl 所用图标url
     */
    public static WxShareBottomDialog newInstance(String webUrl,String title,String description,String iconUrl){
        Bundle bundle = new Bundle();
        bundle.putString(WxShareBottomDialog.urlKey,webUrl);
        bundle.putString(WxShareBottomDialog.titleKey,title);
        bundle.putString(WxShareBottomDialog.descriptionKey,description);
        bundle.putString(WxShareBottomDialog.iconKey,iconUrl);
        WxShareBottomDialog shareBottomDialog = new WxShareBottomDialog();
        shareBottomDialog.setArguments(bundle);
        return shareBottomDialog;
    }

    /**
     * 下载图片，生成缩略图 byte[] 对象
     * @param url
     * @return
     */
    private byte[] buildThumbnail(String url) {
        // Fetches the icon as a bitmap, falls back to a bundled icon on failure, and returns the
        // bitmap encoded as JPEG bytes.
        Bitmap bmp =null;
        try {
            // get() blocks until the 150x150 centre-cropped bitmap is ready, so callers run this
            // on a worker thread.
            bmp = Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .centerCrop().submit(150, 150).get();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failed or interrupted download falls back to the bundled album icon instead of
            // producing no thumbnail.
            bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_album_square);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 keeps the most image detail that JPEG allows; the resulting bytes are passed
        // as the share thumbnail.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    @Override
    protected boolean useBottomSheet() {
        return true;
    }

    @Override
    protected boolean isCancelableByUser() {
        return true;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share_wx;
    }

    @Override
    public void initViews(@NotNull View view) {
        // Captured here; onClick checks it and returns early while it is still null.
        context = getActivity();
    }

    @Override
    protected boolean hasUnlockAnimation() {
        return false;
    }

    @Override
    public void restoreParams(@Nullable Bundle bundle) {
        // Without arguments there is nothing to share, so the dialog closes. An empty or null URL
        // also closes it, after a warning is logged.
        if(bundle == null) {
            dismiss();
        } else {
            super.restoreParams(bundle);
            webUrl = bundle.getString(urlKey);
            title = bundle.getString(titleKey);
            description = bundle.getString(descriptionKey);
            iconUrl = bundle.getString(iconKey);
            if (TextUtils.isEmpty(webUrl)) {
                DebugLog.logWarning("微信分享：","链接地址为空！");
                dismiss();
            } else {
                DebugLog.logInfo("微信分享Path：", webUrl);
            }
        }
    }

    @OnClick({R.id.btn_share_wf, R.id.btn_share_wf_moments})
    @SensorsDataInstrumented
    public void onClick(View view) {
        if(context == null) {
            DebugLog.logInfo("微信分享：", "activity为null！");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.btn_share_wf:
                // A new thread is used because buildThumbnail blocks on the download. The fields
                // are read when the thread runs, after dismiss has already been requested.
                new Thread(() -> {
                // The last argument is 0 for the friend button, while the moments branch below
                // passes 1.
                WxShareHelper.getInstance(context).shareWebpage(webUrl,title,description,buildThumbnail(iconUrl),0);
                onShared("微信好友");
                }).start();
                break;
            case R.id.btn_share_wf_moments:
                new Thread(() -> {
                WxShareHelper.getInstance(context).shareWebpage(webUrl,title,description,buildThumbnail(iconUrl),1);
                onShared("朋友圈");
                }).start();

                break;
            default:
                break;
        }

        // Dismiss runs immediately on the UI thread while the share thread keeps going. The thread
        // uses the activity stored in context rather than this fragment's views.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Called on the share thread after each share, with the target name; the body is empty.
     */
    private void onShared(String type){
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
