/*
 * Bottom-sheet share menu for one media file, whose path and type code come from the Bundle passed
 * to loadData. loadData closes the dialog at once when the path is empty. initView hides the
 * tv_douyin entry unless AppInstallUtils reports a specific package as installed and the file is
 * not a GIF. onClick dispatches on the tapped entry and on fileType (273 image, 546 video) to the
 * matching share helper. It records the channel through reportShareWay for three of the four
 * entries, then dismisses.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseDialogFragment;
import com.seldeno.picent.app.utils.AppInstallUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.DouyinShareUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.FileTypeUtils;
import com.seldeno.picent.app.utils.ShareIntents;
import com.seldeno.picent.app.utils.ShareUtil;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.WxShareHelper;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ShareDialogFragment2 extends BaseDialogFragment {
    /**
     * Path of the file to share; empty means there is nothing to share.
     */
    String imagePath = "";
    // 273: image, 546: video
    int fileType = 0;
    /**
     * Set from getContext in initView; onClick refuses to act while it is null.
     */
    Context context = null;

    /**
     * Bundle keys read in loadData; callers must store the path and the type code under these
     * names.
     */
    public static String imageFileKey = "share_img_file_key";
    public static String fileTypeKey = "share_file_type_key";


    public ShareDialogFragment2() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    protected boolean isBottomSheetDialog() {
        return true;
    }

    @Override
    public void initView(@NotNull View view) {
        context = getContext();
        TextView tvDouyin = view.findViewById(R.id.tv_douyin);
        if (tvDouyin != null) {
            if (AppInstallUtils.isAppInstalled(context, "com.ss.android.ugc.aweme") && !FileTypeUtils.isGif(imagePath)) {
                tvDouyin.setVisibility(View.VISIBLE);
            } else {
                tvDouyin.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void loadData(@Nullable Bundle savedInstanceState) {
        super.loadData(savedInstanceState);
        // With a null Bundle the path falls back to empty and the type to 0; a missing type key
        // also gives 0, which matches neither branch in onClick, so taps then share nothing.
        imagePath = savedInstanceState != null ? savedInstanceState.getString(imageFileKey) : "";
        fileType = savedInstanceState != null ? savedInstanceState.getInt(fileTypeKey, 0) : 0;

        // TextUtils.isEmpty is also true for a null path, for example a Bundle without
        // imageFileKey.
        if (TextUtils.isEmpty(imagePath)) {
            DebugLog.logWarning("微信分享：", "图片path为空！");
            dismiss();
            return;
        }
        DebugLog.logInfo("微信分享Path：", imagePath);
    }

    @OnClick({R.id.tv_wechat_friend, R.id.tv_wechat_moments, R.id.tv_save, R.id.tv_douyin})
    public void onClick(View view) {
        if (context == null) {
            DebugLog.logInfo("微信分享：", "activity为null！");
            return;
        }
        switch (view.getId()) {
            case R.id.tv_wechat_friend:
                // A GIF is detected by the .gif substring anywhere in the path and goes through
                // shareEmoji; other images go to shareImage with 0 as the last argument, where the
                // moments entry passes 1.
                if (fileType == 273) {
                    DebugLog.logInfo("微信分享", "分享了图片给好友：" + imagePath);
                    if (imagePath.contains(".gif"))
                        WxShareHelper.getInstance(context).shareEmoji(context, imagePath);
                    else
                        WxShareHelper.getInstance(context).shareImage(context, imagePath, 0);
                } else if (fileType == 546) {
                    ShareIntents.shareVideoToWechat(context, new File(imagePath));
                }
                reportShareWay("微信好友");
                break;
            case R.id.tv_wechat_moments:
                if (fileType == 273) {
                    DebugLog.logInfo("微信分享", "分享了图片到朋友圈：" + imagePath);
                    // GIFs and videos are refused on this entry with a toast, yet the channel is
                    // still reported.
                    if (imagePath.contains(".gif"))
                        ToastUtil.showToast(context, "gif图片不支持分享到朋友圈");
                    else
                        WxShareHelper.getInstance(context).shareImage(context, imagePath, 1);
                } else if (fileType == 546) {
                    ToastUtil.showToast(context, "分享失败，朋友圈不支持视频分享");
                }
                reportShareWay("朋友圈");
                break;
            // This entry reports no channel.
            case R.id.tv_save:
                if (fileType == 273) {
                    ShareIntents.shareImage(context, imagePath);
                } else if (fileType == 546) {
                    File file = new File(imagePath);
                    // A missing video file returns before the final dismiss, so the dialog stays
                    // open.
                    if (!file.exists()) return;
                    ShareUtil.shareFile(context, file, "video/*");
                }
                break;
            case R.id.tv_douyin:
                // Both branches cast context to Activity, so the host Context must be an Activity.
                if (fileType == 273) {
                    DouyinShareUtils.getInstance((Activity) context).shareImage((Activity) context, imagePath);
                } else if (fileType == 546) {
                    DouyinShareUtils.getInstance((Activity) context).shareVideo((Activity) context, imagePath);
                }
                reportShareWay("抖音");
                break;
        }
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends the channel label under the way property of one fixed event name.
     */
    private void reportShareWay(String way) {
        EventTracker.onEvent(context, "photo_detail_share_way", "way", way);
    }

}
