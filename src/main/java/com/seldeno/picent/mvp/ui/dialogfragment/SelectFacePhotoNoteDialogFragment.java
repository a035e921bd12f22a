/*
 * Shows a one-time tip on the face-photo selection screen. Building its views stores KEY_HAS_SHOWN
 * as true, and hasShown reads that flag (false by default) so callers can skip the dialog later.
 * The template received as a parameter only supplies the title for tracking events. Close and OK
 * both dismiss the dialog and log which one was tapped.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumDialogFragment;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;

import java.util.HashMap;

/**
 * 选择人脸照片界面首次显示时弹窗提示
 * 以一个sp key来判断是否已显示过
 */
public class SelectFacePhotoNoteDialogFragment extends BaseAlbumDialogFragment {
    public static final String KEY_HAS_SHOWN = "sp_has_shown";
    private PhotoToVideoTemplateEntity videoTemplate;


    public static boolean hasShown() {
        return SpUtils.getInstance().getBooleanOrDefault(KEY_HAS_SHOWN, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_face_photo_note;
    }

    @Override
    protected void initViews(View view) {
        // The flag is set when the views are built, not on a button tap, so any later way of
        // leaving still counts as shown.
        SpUtils.getInstance().putBoolean(KEY_HAS_SHOWN, true);
        EventTracker.onEventWithFragment("做视频照片选择页抠像弹窗展示", this, "make_video_cutout_tip_dialog_show", "video_template", videoTemplate == null ? null : videoTemplate.getTitle());
    }

    @Override
    protected void onRestoreParams(@NonNull HashMap map) {
        // Parameter 0 is optional; without a template the events carry a null title.
        Object template = map.get(0);
        if (template instanceof PhotoToVideoTemplateEntity) {
            videoTemplate = (PhotoToVideoTemplateEntity) template;
        }
    }

    @OnClick(R.id.iv_sfpn_close)
    public void onCloseClicked() {
        // videoTemplate is still set after dismiss, so the event can use its title.
        dismiss();
        EventTracker.onEventWithFragment("做视频照片选择页抠像弹窗点击关闭", this, "make_video_cutout_tip_dialog_close_click", "video_template", videoTemplate == null ? null : videoTemplate.getTitle());
    }

    @OnClick(R.id.tv_sfpn_ok)
    public void onOkClicked() {
        dismiss();
        EventTracker.onEventWithFragment("做视频照片选择页抠像弹窗点击我知道了", this, "make_video_cutout_tip_dialog_I_know_click", "video_template", videoTemplate == null ? null : videoTemplate.getTitle());
    }
}
