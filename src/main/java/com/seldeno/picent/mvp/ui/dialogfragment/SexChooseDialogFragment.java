/*
 * Shows a modal gender picker and hands the chosen code to the hosting camera-preview activity
 * before closing. Tapping one of the two option rows sets gender and swaps the selected and
 * default icons. The confirm button needs a prior choice; it then calls
 * activity.startNextPage(gender) and dismisses. The cancel button picks 0 or 1 at random and does
 * the same. Both buttons send an analytics event tagged with the source string that
 * loadDataFromMap read from key 0.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseDialogFragment;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.mvp.ui.activity.EffectCameraPreviewActivity;

import java.util.HashMap;
import java.util.Random;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SexChooseDialogFragment extends BaseDialogFragment {

    /**
     * Host set in onAttach and cleared in onDetach; it is null outside that window, which is why
     * the button handlers check it before use.
     */
    private EffectCameraPreviewActivity activity;

    @BindView(R.id.iv_sc_male)
    ImageView mIvMale;
    @BindView(R.id.iv_sc_female)
    ImageView mIvFemale;

    //0 女士 1 男士
    private int gender = -1;
    /**
     * Sent as the function property of both analytics events; stays null unless loadDataFromMap
     * finds a String under key 0.
     */
    private String source;

    public SexChooseDialogFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sex_choose;
    }

    @Override
    protected boolean isCanceledOnTouchOutsideByDefault() {
        // Taps outside the dialog do not close it, so the user must use close, confirm or cancel.
        return false;
    }

    @Override
    public void initView(@NotNull View view) {

    }

    /**
     * Marks exactly one row as selected, by its layout id; a view with any other id leaves both
     * icons unchanged.
     */
    private void updateSelection(View view) {
        if (view.getId() == R.id.ly_se_male) {
            mIvMale.setImageResource(R.mipmap.guide_ic_license_selected);
            mIvFemale.setImageResource(R.mipmap.guide_ic_license_default);
        } else if (view.getId() == R.id.ly_se_female) {
            mIvMale.setImageResource(R.mipmap.guide_ic_license_default);
            mIvFemale.setImageResource(R.mipmap.guide_ic_license_selected);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be EffectCameraPreviewActivity; any other Context throws
        // ClassCastException here.
        activity = (EffectCameraPreviewActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @OnClick({R.id.iv_sc_close})
    public void onCloseClicked() {
        dismiss();
    }

    @OnClick({R.id.ly_se_female, R.id.ly_se_male})
    public void onSexChooseClicked(View view) {
        // The switch runs before updateSelection, so the stored code and the icons change
        // together; -1 remains only until the first row tap.
        switch (view.getId()) {
            case R.id.ly_se_female:
                gender = 0;
                break;
            case R.id.ly_se_male:
                gender = 1;
                break;
        }
        updateSelection(view);
    }

    @OnClick({R.id.tv_sc_ok, R.id.btn_sc_cancel})
    public void onViewClicked(View view) {
        String sexResult = "";
        switch (view.getId()) {
            case R.id.tv_sc_ok:
                // -1 means no row was tapped yet: the dialog stays open, a toast asks for a
                // choice, and the event below still records the no-selection label.
                if (gender == -1) {
                    ToastUtil.showFragmentToast(this, "请先选择您的性别");
                    sexResult = "无选择";
                } else {
                    if (activity != null)
                        activity.startNextPage(gender);
                    sexResult = gender == 0 ? "女" : "男";
                    dismiss();
                }
                UmengAnalyticsProxy.trackFragmentEventVarargs("性别确认弹窗点击", this,
                        "effect_gender_confirm_dialog_main_click",
                        "function", source,
                        "select", sexResult
                );
                break;
            case R.id.btn_sc_cancel:

                // nextInt(2) returns 0 or 1, the same two codes as the rows, so cancel proceeds
                // like confirm with a random choice; for example, 1 yields the male label.
                gender = new Random().nextInt(2);
                sexResult = gender == 0 ? "女" : "男";
                DebugLog.logInfo("[SexChooseDialogFragment:124]:[onViewClicked]---> 随机性别", sexResult);
                if (activity != null)
                    activity.startNextPage(gender);
                dismiss();

                // Unlike the confirm event, this one carries no select property.
                UmengAnalyticsProxy.trackFragmentEventVarargs("性别确认弹窗点击暂不", this,
                        "effect_gender_confirm_dialog_sec_click",
                        "function", source
                );
                break;
            default:
                break;
        }
    }

    @Override
    public void loadDataFromMap(@Nullable HashMap<Integer, Object> params) {
        // A null map, a missing key 0 or a non-String value leaves source unchanged.
        if (params != null) {
            Object sourceObj = params.get(0);
            if (sourceObj instanceof String) {
                source = (String) sourceObj;
            }
        }
    }
}
