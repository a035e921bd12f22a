package com.seldeno.lansongvideoedit;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.seldeno.lansongvideoedit.adapter.SubtitleEditColorAdapter;
import com.seldeno.lansongvideoedit.adapter.TextColorAdapter;
import com.seldeno.lansongvideoedit.base.BaseActivity;
import com.seldeno.lansongvideoedit.bean.TextInfo;
import com.seldeno.lansongvideoedit.contract.EditVideoContract;
import com.seldeno.lansongvideoedit.dialog.AbsCommonConfirmDialog2;
import com.seldeno.lansongvideoedit.dialog.ExitConfirmDialog;
import com.seldeno.lansongvideoedit.manager.TotalLayer;
import com.seldeno.lansongvideoedit.popup.AdjustAttributePopupWindow;
import com.seldeno.lansongvideoedit.popup.SubmenuPopupWindow;
import com.seldeno.lansongvideoedit.popup.SubtitlePopupWindow;
import com.seldeno.lansongvideoedit.presenter.EditVideoPresenter;
import com.seldeno.lansongvideoedit.timeview.TimeLineView;
import com.seldeno.lansongvideoedit.timeview.TimeLinesManager;
import com.seldeno.lansongvideoedit.util.LocalMediaLoader;
import com.seldeno.lansongvideoedit.util.MeasureUtil;
import com.seldeno.lansongvideoedit.util.SoftInputUtil;
import com.seldeno.lansongvideoedit.view.CustomSeekBar;
import com.seldeno.lansongvideoedit.view.CustomText;
import com.google.android.material.tabs.TabLayout;
import com.jess.arms.utils.DeviceUtils;
import com.lansosdk.box.LSOLayer;
import com.lansosdk.videoeditor.LSOLayerTouchView;

/**
 * 视频编辑页
 */
public class VideoOperateActivity extends BaseActivity<EditVideoPresenter> implements EditVideoContract.View {


    RecyclerView rvVideoOperate;            // 编辑选项列表
    TabLayout tabLayout;                    // 字幕编辑功能切换选项卡
    LinearLayout textStyleEditContainer;    // 字幕编辑功能容器
    RecyclerView fontEntiretyList;          // 字幕编辑功能-整体样式选项列表
    TextView textColorTitle;                // 颜色标题
    RecyclerView fontColorsList;            // 字幕编辑功能-字体列表（颜色列表）
    TextView textBorderTitle;               // 描边标题
    TextView textBackgroundTitle;           // 背景标题
    TextView textShadowTitle;               // 阴影标题
    LinearLayout fontAttributeAdjustContainer;  // 字幕编辑功能-属性调节容器
    TextView fontAttributeTitle;            // 属性调节名称
    CustomSeekBar attributeAdjustSeekBar;   // 字幕编辑功能-属性调节进度条
    ImageView confirm;                      // 确认

    TimeLineView timeLineView;

    // 上下文菜单弹窗
    SubmenuPopupWindow submenuPopupWindow;

    // 调整属性弹窗
    AdjustAttributePopupWindow adjustAttributePopupWindow;
    // 字幕弹窗
    SubtitlePopupWindow subtitlePopupWindow;

    // 图层编辑触控
    LSOLayerTouchView layerTouchView;

    TimeLinesManager timeLinesManager;

    // 字幕编辑弹窗进出动画
    ValueAnimator subtitleEditAnimatorOutPop;
    ValueAnimator subtitleEditAnimatorInPop;
    int containerHeight;                    // 字幕编辑容器高度

    private SoftInputUtil softInputUtil;
    LSOLayer textLayer;                     // 当前编辑的字幕Layer
    boolean showSoftInput = false;

    // 当前要编辑的字幕
    CustomText customText = new CustomText();

    /**
     * Selects which style the shared color list and seek bar edit: 4000 text color and alpha, 4001
     * border color and width, 4002 background color, 4003 shadow color. The title click handlers
     * set it, and the default of 4000 matches the text color tab.
     */
    int textStyleType = 4000;

    /**
     * 退出编辑确认弹窗
     */
    private void initQuitEditPopupWindow() {
        ExitConfirmDialog dialog = new ExitConfirmDialog();
        dialog.show(this);
        dialog.setOnClickListener(new AbsCommonConfirmDialog2.OnClickListener() {
            @Override
            public void onCancelClick(DialogFragment dialog, TextView cancelTv) {
                dialog.dismiss();
            }

            @Override
            public void onOkClick(DialogFragment dialog, TextView okTv) {
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * 上下文菜单弹窗
     */
    private void initSettingPopupWindow(String settingTitle, String menuType, TotalLayer commonLayer) {
        // The adjust popup is prepared even when there is no layer, and its instance is handed to
        // the submenu below.
        initAdjustAttributePopupWindowNoShow();
        if (commonLayer == null) {
            toastUtil.toastLongShow(getResources().getString(R.string.jianying_VideoOperateActivity_none_submenu));
            return;
        }
        // The popup is built only once. Its height comes from the option list at that moment, and
        // the "调整位置" label is applied only if the first call is for a subtitle.
        if (submenuPopupWindow == null) {
            View view = getLayoutInflater().inflate(R.layout.popupwindow_setting, null);
            int height = rvVideoOperate.getHeight();
            submenuPopupWindow = new SubmenuPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height, this);
            submenuPopupWindow.cancelEnable(false);
            if (("subtitle").equals(menuType)) {
                TextView adjustPosition = view.findViewById(R.id.tv_setting);
                adjustPosition.setText("调整位置");
            }
        }
        submenuPopupWindow.setAdjustAttributePopupWindow(adjustAttributePopupWindow);
        submenuPopupWindow.setSettingTitle(settingTitle);
        submenuPopupWindow.setTotalLayer(commonLayer);
        submenuPopupWindow.setMenuType(menuType);
        if (!submenuPopupWindow.isShowing()) {
            submenuPopupWindow.setBottomPopup(rvVideoOperate);
        }
        // The operation listener is installed only once. It acts on the layer passed to the
        // callback, not on the layer captured here.
        if (submenuPopupWindow.getOnSubmenuDeleteListener() == null) {
            submenuPopupWindow.setOnSubmenuOperationListener(new SubmenuPopupWindow.OnSubmenuOperationListener() {
                @Override
                public void onDeleteLayer(TotalLayer totalLayer) {
                    if (inspectPresenterHasNull()) return;
                    // -1 means the presenter does not hold this layer, so the delete is reported
                    // as failed and nothing is removed.
                    int deletePos = mPresenter.findTotalLayerPosition(totalLayer);
                    if (deletePos == -1) {
                        onToast(getResources().getString(R.string.delete_fail), true);
                        return;
                    }
                    mPresenter.deleteAddedLayer(totalLayer);

                    // Deselects the source media in the loader, so its selection matches the
                    // layers that remain.
                    localMediaLoader.cancelSelected(totalLayer.getPath());
                }
            });
        }
        // These click listeners are replaced on every call so they capture the current title and
        // layer.
        submenuPopupWindow.animation_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initAnimationPopupWindow(settingTitle, commonLayer);
            }
        });
        submenuPopupWindow.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the touch selection and the timeline check before closing, so no layer
                // stays selected.
                layerTouchView.clearAllLayers();
                timeLinesManager.clearCheck();
                submenuPopupWindow.dismiss();
            }
        });
    }

    /**
     * 初始化插值器动画，用于字幕编辑弹窗进出动画
     */
    private void initShowSubtitleEditAnimator() {
        subtitleEditAnimatorOutPop = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(200);
        subtitleEditAnimatorOutPop.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                if (textStyleEditContainer != null) {
                    // Slides the container up into view. The offset goes from containerHeight to
                    // 0; with containerHeight 1000 and an animated value of 0.25, the offset is
                    // 750.
                    textStyleEditContainer.setTranslationY(containerHeight - containerHeight * (float) animation.getAnimatedValue());
                }
            }
        });
        subtitleEditAnimatorInPop = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(200);
        subtitleEditAnimatorInPop.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                if (textStyleEditContainer != null) {
                    // Slides the container back down. The offset goes from 0 to containerHeight,
                    // which is the same hidden position set when the view is first built.
                    textStyleEditContainer.setTranslationY(containerHeight * (float) animation.getAnimatedValue());
                }
            }
        });
    }

    /**
     * 初始化字幕编辑功能
     */
    private void initSubtitleEditPopupView() {
        // The keyboard listener is attached only once. It only records whether the soft input is
        // shown.
        if (softInputUtil == null) {
            softInputUtil = new SoftInputUtil();
            softInputUtil.attachSoftInput(textStyleEditContainer, new SoftInputUtil.ISoftInputChanged() {
                @Override
                public void onChanged(boolean b, int keyBoardHeight, int outKeyBoardHeight) {
                    showSoftInput = b;
                }
            });
        }
        // The hidden offset is half the screen height, for example 1000 px on a 2000 px screen. It
        // is separate from the layout height set just below.
        containerHeight = (int) (MeasureUtil.getScreenHeight(this) * 0.5f);

        ViewGroup.LayoutParams layoutParams = textStyleEditContainer.getLayoutParams();
        layoutParams.height = (int) d_2.c(this, 380f);
        textStyleEditContainer.setLayoutParams(layoutParams);

        // The container starts out of view at the position where the slide-down animation ends.
        textStyleEditContainer.setTranslationY(containerHeight);

        initShowSubtitleEditAnimator();

        View tab1 = getLayoutInflater().inflate(R.layout.text_tab_item_layout, tabLayout, false);
        TextView tabItemText1 = tab1.findViewById(R.id.text_tab_item_text);
        tabItemText1.setText("样式");
        tabLayout.addTab(tabLayout.newTab().setCustomView(tab1));

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSubtitleEditPopup();
                if (textLayer != null && customText != null) {
                    if (inspectPresenterHasNull()) return;
                    TotalLayer totalLayer = mPresenter.findAddedLSOLayer(textLayer);
                    CustomText userObject = customText;
                    // The timeline label follows the edited text, so the view is invalidated to
                    // redraw it.
                    totalLayer.setDescription(userObject.getContent());
                    timeLineView.invalidate();
                    if (userObject != null && userObject.getTextInfo() != null){
                        // The temporary content is cleared before the text info is stored on the
                        // layer as its user object.
                        userObject.getTextInfo().setTempContent(null);
                    }
                    textLayer.setUserObject(customText.getTextInfo());
                    // Clearing textLayer ends the edit session. Every color and seek bar handler
                    // checks for a non-null textLayer, so they do nothing until a new subtitle is
                    // added.
                    textLayer = null;
                }
            }
        });
        SubtitleEditColorAdapter adapter = new SubtitleEditColorAdapter(LocalMediaLoader.colors, this);
        fontEntiretyList.setAdapter(adapter);
        fontEntiretyList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        adapter.setOnItemOnclick(new SubtitleEditColorAdapter.OnItemOnclick() {
                                     @Override
                                     public void OnClickColor(int color) {
                                         if (customText != null && textLayer != null) {
                                             // The overall style sets the text color and also
                                             // forces a black border of width 3, replacing any
                                             // border chosen before.
                                             customText.setTextColor(color);
                                             customText.setBorderColor(Color.BLACK);
                                             customText.setBorderStrokeWidth(3.0f);
                                             updateTextLayer(customText, textLayer);
                                         }
                                     }
                                 }
        );

        TextColorAdapter textColorAdapter = new TextColorAdapter(LocalMediaLoader.colors, this);
        fontColorsList.setAdapter(textColorAdapter);
        fontColorsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        textColorAdapter.setHasNone(false);
        textColorAdapter.setOnClickColorListener(new TextColorAdapter.OnClickColorListener() {
            @Override
            public void OnClickColor(int color, int position) {
                // Under type 4000 the list has no "none" entry, so position 0 is a real color.
                switch (textStyleType) {
                    case 4000:
                        if (customText != null && textLayer != null) {
                            customText.setTextColor(color);
                            updateTextLayer(customText, textLayer);
                        }
                        break;
                    case 4001:
                        if (customText != null && textLayer != null) {
                            // For border, background and shadow the list is set with a "none"
                            // entry. Position 0 clears the color to transparent instead of
                            // applying the color at that slot.
                            if (position == 0) {
                                customText.setBorderColor(Color.TRANSPARENT);
                            } else {
                                customText.setBorderColor(color);
                            }
                            updateTextLayer(customText, textLayer);
                        }
                        break;
                    case 4002:
                        if (customText != null && textLayer != null) {
                            if (position == 0) {
                                customText.setBackgroundColor(Color.TRANSPARENT);
                            } else {
                                customText.setBackgroundColor(color);
                            }
                            updateTextLayer(customText, textLayer);
                        }
                        break;
                    case 4003:
                        if (customText != null && textLayer != null) {
                            if (position == 0) {
                                customText.setShadowColor(Color.TRANSPARENT);
                            } else {
                                customText.setShadowColor(color);
                            }
                            updateTextLayer(customText, textLayer);
                        }
                        break;
                }
            }

        });

        attributeAdjustSeekBar.setOnProgressListener(new CustomSeekBar.OnProgressListener() {
            @Override
            public void onChangeStart(float currProgressValue) {

            }

            @Override
            public void onProgressChange(float currProgressValue) {

            }

            // The layer is rebuilt once when a drag ends, not on every progress step.
            @Override
            public void onChangeEnd(float currProgressValue) {
                // Only text alpha and border width react to the seek bar. The background and
                // shadow tabs hide the adjust container.
                switch (textStyleType) {
                    case 4000:
                        if (customText != null && textLayer != null) {
                            // Alpha is the progress scaled to 0..255 and truncated by the cast. A
                            // progress of 0.5 gives 127.
                            customText.setTextAlpha((int) (currProgressValue * 255));
                            updateTextLayer(customText, textLayer);
                        }
                        break;
                    case 4001:
                        if (customText != null && textLayer != null) {
                            // Width is the progress scaled by 15. A progress of 0.2 gives 3.0,
                            // which is the width the overall style sets.
                            customText.setBorderStrokeWidth(currProgressValue * 15f);
                            updateTextLayer(customText, textLayer);
                        }
                        break;
                }
            }

        });

        // This is the inverse of the alpha mapping, so an alpha of 255 shows as 1.0.
        attributeAdjustSeekBar.setProgressValue(customText.getTextAlpha() * 1.0f / 255);

        textColorTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All titles are reset first, then only the chosen one is highlighted in opaque
                // yellow.
                clearCheckTitle();
                textStyleType = 4000;
                textColorTitle.setTextColor(0xffffff00);
                textColorAdapter.setHasNone(false);
                fontAttributeAdjustContainer.setVisibility(View.VISIBLE);
                fontAttributeTitle.setText(getResources().getString(R.string.jianying_popup_AdjustAttributePopupWindow_XML_transparency));
                attributeAdjustSeekBar.setProgressValue(customText.getTextAlpha() * 1.0f / 255);
            }
        });
        textBorderTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCheckTitle();
                textStyleType = 4001;
                textBorderTitle.setTextColor(0xffffff00);
                textColorAdapter.setHasNone(true);
                fontAttributeAdjustContainer.setVisibility(View.VISIBLE);
                fontAttributeTitle.setText(getResources().getString(R.string.jianying_popup_TextStylePopupWindow_stroke_width));
                // This is the inverse of the width mapping, so a width of 3.0 shows as 0.2.
                attributeAdjustSeekBar.setProgressValue(customText.getBorderStrokeWidth() * 1.0f / 15);
            }
        });
        textBackgroundTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCheckTitle();
                textStyleType = 4002;
                textBackgroundTitle.setTextColor(0xffffff00);
                textColorAdapter.setHasNone(true);
                fontAttributeAdjustContainer.setVisibility(View.GONE);
            }
        });
        textShadowTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCheckTitle();
                textStyleType = 4003;
                textShadowTitle.setTextColor(0xffffff00);
                textColorAdapter.setHasNone(true);
                fontAttributeAdjustContainer.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 添加字幕弹窗
     */
    private void initSubtitlePopupWindow() {
        // The popup is built only once, with its height taken from the option list at first
        // creation.
        if (subtitlePopupWindow == null) {
            int height = rvVideoOperate.getHeight();
            subtitlePopupWindow = new SubtitlePopupWindow(getLayoutInflater().inflate(R.layout.popupwindow_subtitle, null), ViewGroup.LayoutParams.MATCH_PARENT, height, this);
            subtitlePopupWindow.cancelEnable(true);
        }
        subtitlePopupWindow.setBottomPopup(rvVideoOperate);
        // The create listener is replaced on each call.
        subtitlePopupWindow.setOnCreateSubtitleListener(new SubtitlePopupWindow.OnCreateSubtitleListener() {
            @RequiresApi(api = 23)
            @Override
            public void OnCreateSubtitle(final String textInfoMsg) {
                // The popup is closed before the empty check, so submitting empty text just closes
                // it.
                subtitlePopupWindow.dismiss();
                if (TextUtils.isEmpty(textInfoMsg)) {
                    return;
                }
                TextInfo textInfo = new TextInfo(textInfoMsg);
                // The same CustomText instance is reused, so loading new text info replaces
                // whatever style state the previous subtitle left in it.
                customText.loadTextInfo(textInfo);
                customText.getTextBitmapAsync(new CustomText.OnCreateBitmapListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        // The layer is added and the popup shown on the UI thread, whichever
                        // thread the bitmap callback runs on.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (inspectPresenterHasNull()) return;
                                // The layer is built from the bitmap cached in customText, not
                                // from the callback argument.
                                textLayer = mPresenter.addTextLayer(customText.getTextBitmap(), textInfo, true).getLsoLayer();
                                if (textLayer == null) {
                                    onToast(" 文字添加失败！", true);
                                    return;
                                }
                                showSubtitleEditPopup(textInfo);
                            }
                        });
                    }

                    // On failure nothing is added and no message is shown.
                    @Override
                    public void onError() {

                    }
                });

            }

            @Override
            public void OnCancel() {
                subtitlePopupWindow.dismiss();
            }
        });
    }

}
