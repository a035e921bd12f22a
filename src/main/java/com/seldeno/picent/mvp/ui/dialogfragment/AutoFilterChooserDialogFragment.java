/*
 * Deprecated dialog asking the user to choose face beautification or the normal (scenery) option
 * for a photo. Choosing face clears the ready flag, shows a progress bar, hands the dialog to the
 * FaceFilterCallback and logs the photo's file type. After that, the normal option only shows a
 * wait toast until initView sets ready again. The normal option calls the listener given to
 * setNormalFilterListener. Back and outside touches do not cancel the dialog, and the close icon
 * finishes the host activity. Dialog shows and clicks are sent to two analytics proxies.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseDialogFragment;
import com.seldeno.picent.app.utils.FileTypeUtils;
import com.seldeno.picent.app.utils.SensorsProxy;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 引导用户选择变美类型弹窗
 */
@Deprecated
public class AutoFilterChooserDialogFragment extends BaseDialogFragment {
    // 参数: 图片实体对象
    public static final String ARG_PHOTO_ENTITY = "param_photo_entity";
    // 用户点击"普通变美"后回调
    private View.OnClickListener normalFilterListener;
    @BindView(R.id.pb_auto_filter_progress)
    ProgressBar mPbProgress;
    @BindView(R.id.group_auto_filter_face_tip)
    Group mGroupFaceTip;
    @BindView(R.id.ly_auto_filter_face)
    ConstraintLayout mBtnFaceFilter;
    @BindView(R.id.tv_auto_filter_normal)
    TextView mBtnNormalFilter;
    // 图片资源
    private PhotoEntity photoEntity;

    /**
     * Guards the normal option: set to true by initView and cleared once face is chosen.
     */
    private boolean ready;
    /**
     * Public, so it can be set directly as well as through setFaceFilterCallback.
     */
    public FaceFilterCallback faceFilterCallback;

    @Override
    public void initView(@NotNull View zViewId) {
        // The face tip group is made visible on every view init, together with resetting ready.
        ViewKt.setVisible(mGroupFaceTip);
        ready = true;
    }

    @Override
    protected boolean isDefaultCancelable() {
        // 后退键不可取消
        return false;
    }

    @Override
    protected boolean isCanceledOnTouchOutsideByDefault() {
        return false;
    }

    @Override
    protected int getBottomMargin() {
        return 50;
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_auto_filter_chooser;
    }

    public void setNormalFilterListener(View.OnClickListener normalFilterListener) {
        this.normalFilterListener = normalFilterListener;
    }

    public void setFaceFilterCallback(FaceFilterCallback faceFilterCallback) {
        this.faceFilterCallback = faceFilterCallback;
    }

    @Override
    public void loadData(@Nullable Bundle savedInstanceState) {
        // The photo is read only from the saved-state bundle. With a null bundle, or one without
        // the key, it stays null, and the face click then logs a fixed note in place of a file
        // type.
        if (savedInstanceState != null && savedInstanceState.containsKey(ARG_PHOTO_ENTITY)) {
            photoEntity = (PhotoEntity) savedInstanceState.getSerializable(ARG_PHOTO_ENTITY);
        }
    }

    @OnClick({R.id.iv_auto_filter_close})
    public void onClose() {
        // Without a host, nothing is finished or dismissed, but the close event is still sent with
        // a null activity.
        if (getActivity() != null) {
            getActivity().finish();
            dismiss();
        }
        UmengAnalyticsProxy.trackCategoryEvent("关闭按钮点击", getActivity(), "auto_beautify_type_dialog_close_click");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, so coming back from another screen counts as a new show.
        UmengAnalyticsProxy.trackCategoryEvent("变美类型弹窗展示", getActivity(), "auto_beautify_type_dialog_show");
        UmengAnalyticsProxy.addUmengTags(getActivity(), "使用了一键变美功能的用户");
    }

    @OnClick({R.id.ly_auto_filter_face, R.id.tv_auto_filter_normal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_auto_filter_face:
                // 人脸变美
                ready = false;
                ViewKt.setVisible(mPbProgress);
                // The progress bar and the blocked normal option apply even when no callback is
                // set.
                if (faceFilterCallback != null) {
                    faceFilterCallback.onFaceFilterSelected(this);
                }
                // Umeng打点
                Map<String, String> map = new HashMap<>();
                map.put("format", photoEntity == null ? "传入的照片实体为空" : FileTypeUtils.getFileType(photoEntity.getUrl()));
                UmengAnalyticsProxy.trackCategoryEventMap("人脸变美点击", getActivity(), "auto_beautify_face_type_click", map);
                SensorsProxy.logInfo("选择变美类型", "beautifyTypeClick", "beautify_type", "人脸变美");
                break;
            case R.id.tv_auto_filter_normal:
                // 普通变美
                if (!ready) {
                    ToastUtil.showToast(getActivity(), "正在进行风景变美，请稍等");
                    return;
                }
                if (normalFilterListener != null) {
                    normalFilterListener.onClick(view);
                }
                // Umeng打点
                UmengAnalyticsProxy.trackCategoryEvent("普通变美点击", getActivity(), "auto_beautify_other_type_click");
                SensorsProxy.logInfo("选择变美类型", "beautifyTypeClick", "beautify_type", "风景变美");
                break;
        }
    }

    /**
     * Receives the dialog itself so the handler can act on it, for example dismiss it, once face
     * processing ends.
     */
    public interface FaceFilterCallback {
        void onFaceFilterSelected(AutoFilterChooserDialogFragment autoFilterChooserDialogFragment);
    }
}
