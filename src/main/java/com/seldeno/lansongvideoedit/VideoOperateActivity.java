package com.seldeno.lansongvideoedit;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.seldeno.lansongvideoedit.adapter.ClipAdapter;
import com.seldeno.lansongvideoedit.adapter.VideoOperateAdapter;
import com.seldeno.lansongvideoedit.base.BaseActivity;
import com.seldeno.lansongvideoedit.bean.ClipBean;
import com.seldeno.lansongvideoedit.bean.MediaEntityBean;
import com.seldeno.lansongvideoedit.bean.VideoOperateBean;
import com.seldeno.lansongvideoedit.contract.EditVideoContract;
import com.seldeno.lansongvideoedit.dialog.BackgroundDialog;
import com.seldeno.lansongvideoedit.dialog.FilterDialog;
import com.seldeno.lansongvideoedit.dialog.SpecialEffectsDialog;
import com.seldeno.lansongvideoedit.dialog.StickerDialog;
import com.seldeno.lansongvideoedit.dialog.VideoAdjustDialog;
import com.seldeno.lansongvideoedit.dialog.VideoBeautyDialog;
import com.seldeno.lansongvideoedit.dialog.VideoNoTransparentDialog;
import com.seldeno.lansongvideoedit.dialog.VideoSizeRatioDialog;
import com.seldeno.lansongvideoedit.dialog.VolumeDialog;
import com.seldeno.lansongvideoedit.manager.RecordLayerOperation;
import com.seldeno.lansongvideoedit.manager.RecordPlayerOperation;
import com.seldeno.lansongvideoedit.popup.AdjustAttributePopupWindow;
import com.seldeno.lansongvideoedit.popup.AnimationAddPopupWindow;
import com.seldeno.lansongvideoedit.popup.AnimationPopupwindow;
import com.seldeno.lansongvideoedit.popup.CoverPopupWindow;
import com.seldeno.lansongvideoedit.popup.CropPopupWindow;
import com.seldeno.lansongvideoedit.popup.ExportPopupWindow;
import com.seldeno.lansongvideoedit.popup.MosaicPopupWindow;
import com.seldeno.lansongvideoedit.popup.QuitEditPopupWindow;
import com.seldeno.lansongvideoedit.popup.SubmenuPopupWindow;
import com.seldeno.lansongvideoedit.popup.SubtitlePopupWindow;
import com.seldeno.lansongvideoedit.popup.TextStylePopupWindow;
import com.seldeno.lansongvideoedit.popup.TransitionPopupWindow;
import com.seldeno.lansongvideoedit.popup.VariableSpeedAdjustPopupWindow;
import com.seldeno.lansongvideoedit.popup.VoiceRecordingPopupWindow;
import com.seldeno.lansongvideoedit.presenter.EditVideoPresenter;
import com.seldeno.lansongvideoedit.timeview.CustomHorizontalScrollView;
import com.seldeno.lansongvideoedit.timeview.ThumbnailsManager;
import com.seldeno.lansongvideoedit.timeview.ThumbnailsView;
import com.seldeno.lansongvideoedit.timeview.TimeLineView;
import com.seldeno.lansongvideoedit.timeview.TimeLinesManager;
import com.seldeno.lansongvideoedit.util.FileUtil;
import com.seldeno.lansongvideoedit.util.SoftInputUtil;
import com.seldeno.lansongvideoedit.util.VideoCacheConfiguration;
import com.seldeno.lansongvideoedit.util.VideoEditResourceUtil;
import com.seldeno.lansongvideoedit.view.CustomSeekBar;
import com.seldeno.lansongvideoedit.view.CustomText;
import com.seldeno.lansongvideoedit.view.MosaicView2;
import com.google.android.material.tabs.TabLayout;
import com.lansosdk.box.LSOFileNotSupportException;
import com.lansosdk.box.LSOLayer;
import com.lansosdk.box.LSOMosaicRect;
import com.lansosdk.videoeditor.LSOEditPlayer;
import com.lansosdk.videoeditor.LSOLayerTouchView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The editing screen. It hosts the player, the timeline and thumbnails, the layer list, and the
 * text, sound and effect panels, and passes edits to EditVideoPresenter.
 */
public class VideoOperateActivity extends BaseActivity<EditVideoPresenter> implements EditVideoContract.View {

    CropPopupWindow cropPopupWindow;//  剪裁控制面板

    public static final String TYPE_IMAGE_SELECT_FOR_VIDEO_EDIT = "type_image_select_for_video_edit";//类型 视频剪辑图片选择

    LSOEditPlayer editPlayer;//编辑播放器

    List<MediaEntityBean> mSelectedList = new ArrayList<>();//全局的变量，用户引入的媒体资源

    RelativeLayout container_all;//最外层的容器

    CustomHorizontalScrollView customHorizontalScrollView;//自定义视图
    RelativeLayout rlContainer;//处理蒙版模式时，playerview使用
    LSOLayerTouchView layerTouchView; //layer 手势操作view
    ThumbnailsView thumbnailsView;
    TimeLineView timeLineView;

    RelativeLayout rlClip;//视频合成界面的最下面区域的视频合成控制视频数

    RelativeLayout rlTime;//当前时间的显示区域
    TextView tvTimeCurrent;//当前时间
    TextView tvTimeTotal;//总时间

    ImageView vPlay;//暂停或者开始按钮

    TextView rotationAngle;//旋转角度
    RelativeLayout centerVertical;//视频垂直中轴线
    RelativeLayout centerHorizontal;//视频水平中轴线

    ImageView addVideoIcon;//添加视频按钮
    RecyclerView rvVideoOperate;//所有的操作选项
    VideoOperateAdapter mVideoOperateAdapter;//视频的一些操作
    List<VideoOperateBean> mVideoOperateBeanList;//合成界面上的操作按钮
    private boolean isAddVideo;//是否点击的是添加视频NAME_ADD_VIDEO

    RelativeLayout container;//播放器相关内容填充的layout

    RecyclerView rvClip;//画中画、贴纸、多重曝光以及以后更多的layer的item
    ClipAdapter clipAdapter;//画中画、贴纸、多重曝光
    List<ClipBean> clipList;//画中画对应的数据list
    List<ClipBean> pipList;//画中画长时间按住删除或重新设置图标之后的 恢复数据

    LinearLayout llSound;//声音处理界面的layout,包括音乐，音效，录音、多音轨，

    ImageView saveFrame;//保存时间点
    ImageView deleteFrame;//删除时间点
    /**
     * The two request codes must differ so their results can be told apart.
     */
    public static final int SELECT_RES_REQUEST_CODE = 0X402;//选取视频，音乐，还是图片的RequestCode
    private static final int SELECT_MEDIA_RES_REQUEST_CODE = 0x3FF;//选择媒体资源的requestCode

    private static final String PARAM_PAGE_TYPE = "PARAM_PAGE_TYPE";
    private static final String PARAM_MAX_LIMIT_NUMBER = "PARAM_MAX_LIMIT_NUMBER";
    private static final String PARAM_MIN_LIMIT_NUMBER = "PARAM_MIN_LIMIT_NUMBER";
    boolean hasPropertyChange = false;//是否参数改变

    public static final String PARAM_HAS_CHOSEN_PHOTOS = "param_has_chosen_photos";
    /**
     * Static, so the value outlives this activity instance until a fresh start from the loader
     * clears it.
     */
    private static VideoCacheConfiguration cacheConfiguration;


    /*================== 顶部tool item  ===================*/
    ImageView returnIv;//返回按钮
    ImageView finishIv;
    Button export;//导出按钮

    VoiceRecordingPopupWindow voiceRecordingPopupWindow;                //录音

    AnimationAddPopupWindow animationAddPopupWindow;//添加动画界面
    AnimationPopupwindow animationPopupwindow;//动画界面

    TransitionPopupWindow transitionPopupWindow;//转场
    String animationPath;

    MosaicPopupWindow mosaicPopupWindow;//马赛克


    SubmenuPopupWindow submenuPopupWindow;

    VolumeDialog volumeDialog;
    StickerDialog stickerDialog;
    SpecialEffectsDialog specialEffectsDialog;
    VideoBeautyDialog videoBeautyDialog;
    VideoSizeRatioDialog videoSizeRatioDialog;
    ExportPopupWindow exportPopupWindow;
    BackgroundDialog backgroundDialog;
    FilterDialog filterDialog;
    VideoNoTransparentDialog videoNoTransparentDialog;
    VideoAdjustDialog videoAdjustDialog;
    QuitEditPopupWindow quitEditPopupWindow;
    VariableSpeedAdjustPopupWindow variableSpeedAdjustPopupWindow;    //变速设置
    AdjustAttributePopupWindow adjustAttributePopupWindow;
    CoverPopupWindow coverPopupWindow;      //封面

    long lastCurrentTimeUs;
    private SoftInputUtil softInputUtil;
    ImageView soundReturnIv;
    LinearLayout musicLL;
    LinearLayout soundEffectsLL;
    LinearLayout soundRecordingLL;
    /* =================================== */
    LinearLayout textStyleEditContainer;//字幕添加弹窗
    ImageView confirm;//字幕添加弹窗顶部确定按钮
    TabLayout tabLayout;
    EditText inputText;//输入字幕的地方
    LinearLayout fontEntiretyContainer;
    RecyclerView fontEntiretyList;//文字样式
    TextView textColorTitle;//文字颜色
    TextView textBorderTitle;//文字边框
    TextView textBackgroundTitle;//文字背景
    TextView textShadowTitle;//文字阴影

    RelativeLayout fontColorContainer;//颜色选择
    RecyclerView fontColorsList;

    LinearLayout fontAttributeAdjustContainer;//参数调整
    TextView fontAttributeTitle;
    CustomSeekBar attributeAdjustSeekBar;

    boolean isExportCanceled = false;
    CustomText customText = new CustomText();

    ValueAnimator subtitleEditAnimatorInPop;
    ValueAnimator subtitleEditAnimatorOutPop;

    SubtitlePopupWindow subtitlePopupWindow;
    TextStylePopupWindow textStylePopupWindow;

    LSOLayer textLayer;

    /* =================================== */
    TimeLinesManager timeLinesManager = null;
    ThumbnailsManager thumbnailsManager = null;

    LSOMosaicRect lsoMosaicRect;
    MosaicView2 mosaicView;

    boolean showSoftInput = false;
    int textStyleType = 4000;

    int containerHeight;

    /**
     * 操作开始的时候，此刻时间为基础，后续的操作时间以此刻为基准
     */
    private long addEffectTimeUs = 0;

    /**
     * All three start true.
     */
    private boolean hasCenterVibrate = true;
    private boolean hasHorizontalVibrate = true;
    private boolean hasVibrate = true;
    VideoEditResourceUtil videoEditResourceUtil;

    /**
     * Static, so a record set before launch is still seen when getIntentDataEx runs.
     */
    private static RecordPlayerOperation recordPlayerOperation;

    public VideoOperateActivity() {
        super(R.layout.activity_video_operate);
    }

    /**
     * 添加视频中的音频
     */
    private void addAudioByVideo(List<MediaEntityBean> list) {
        // Only the first item is used; an empty list throws IndexOutOfBoundsException.
        String path = list.get(0).path;
        // The file and format checks run before the presenter check, so a bad file is reported
        // even when there is no presenter.
        if (!FileUtil.dirIfNotExist(path)) {
            toastUtil.toastLongShow(getResources().getString(R.string.add_audio_file_no_found));
            return;
        }
        if (!FileUtil.supportAudioFormat(path)) {
            toastUtil.toastLongShow(getResources().getString(R.string.add_audio_error));
            return;
        }
        if (inspectPresenterHasNull()) {
            return;
        }
        // The label is the source string, two spaces, and then the file name; a null audio layer
        // counts as failure.
        if (mPresenter.addAudioLayer(path,
                getResources().getString(R.string.jianying_VideoOperateActivity_audio_come_form) + "  "
                        + list.get(0).name).getLsoAudioLayer() == null) {
            onToast(getResources().getString(R.string.add_fail), false);
        }
    }

    /**
     * Passes the chosen media to the presenter as new layers, then hides the clip and key-frame
     * controls.
     */
    private void addVideo(List<MediaEntityBean> list) {
        try {
            if (inspectPresenterHasNull()) {
                return;
            }
            mPresenter.connectLayer(list);
            // These panels are hidden only after connectLayer returns; if it throws, the exception
            // is printed and the UI is left as it was.
            rlClip.setVisibility(View.GONE);
            saveFrame.setVisibility(View.GONE);
            deleteFrame.setVisibility(View.GONE);
            thumbnailsManager.cancelCheck();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearCheckTitle() {
        // -1 is the colour int 0xFFFFFFFF, opaque white, which resets every tab title to
        // unselected.
        textColorTitle.setTextColor(-1);
        textBorderTitle.setTextColor(-1);
        textBackgroundTitle.setTextColor(-1);
        textShadowTitle.setTextColor(-1);
    }

    private void findViews() {
        customHorizontalScrollView = findViewById(R.id.horizontal_scrollview);
        thumbnailsView = findViewById(R.id.thumbnails_view);
        timeLineView = findViewById(R.id.time_line_view);

        container_all = findViewById(R.id.lansong_container_rl);
        rlContainer = findViewById(R.id.the_container);
        editPlayer = findViewById(R.id.preview);
        layerTouchView = findViewById(R.id.id_video_comp_layer_touch);
        rlTime = findViewById(R.id.rl_time);
        tvTimeCurrent = findViewById(R.id.tv_time_current);
        tvTimeTotal = findViewById(R.id.tv_time_total);
        vPlay = findViewById(R.id.v_play);

        rotationAngle = findViewById(R.id.video_rotation_tv);
        centerVertical = findViewById(R.id.video_edit_center_vertical);
        centerHorizontal = findViewById(R.id.video_edit_center_horizontal);

        addVideoIcon = findViewById(R.id.iv_operate_add_video);
        rvVideoOperate = findViewById(R.id.rv_video_operate);
        container = findViewById(R.id.container);
        rvClip = findViewById(R.id.rv_clip);
        rlClip = findViewById(R.id.rl_clip);
        llSound = findViewById(R.id.video_edit_ll_sound);


        mosaicView = findViewById(R.id.mosaic_view);


        saveFrame = findViewById(R.id.add_key_frame);
        deleteFrame = findViewById(R.id.delete_key_frame);
        returnIv = findViewById(R.id.video_edit_iv_return); //返回按钮
        finishIv = findViewById(R.id.video_edit_iv_finish);
        export = findViewById(R.id.video_edit_tv_export);

        soundReturnIv = findViewById(R.id.video_edit_iv_sound_return);
        musicLL = findViewById(R.id.video_edit_ll_music);
        soundEffectsLL = findViewById(R.id.video_edit_ll_sound_effects);
        soundRecordingLL = findViewById(R.id.ll_sound_recording);
        textStyleEditContainer = findViewById(R.id.popup_layout_video_text_edit_container);
        confirm = findViewById(R.id.ae_text_edit_popup_iv_confirm);
        tabLayout = findViewById(R.id.text_edit_popup_tab);
        inputText = findViewById(R.id.text_edit_popup_text_style_inputText);

        fontEntiretyContainer = findViewById(R.id.text_edit_popup_text_style_entirety_ll);
        fontEntiretyList = findViewById(R.id.text_edit_popup_text_style_recyclerview);
        textColorTitle = findViewById(R.id.text_edit_popup_text_style_text_color);
        textBorderTitle = findViewById(R.id.text_edit_popup_text_style_text_border);
        textBackgroundTitle = findViewById(R.id.text_edit_popup_text_style_text_background);
        textShadowTitle = findViewById(R.id.ae_text_edit_popup_text_style_text_shadow);

        fontColorContainer = findViewById(R.id.text_edit_popup_text_style_colors_rl);
        fontColorsList = findViewById(R.id.text_edit_popup_test_style_colors_recyclerview);
        fontAttributeAdjustContainer = findViewById(R.id.text_edit_popup_text_style_seekbar_ll);
        fontAttributeTitle = findViewById(R.id.text_edit_popup_text_style_attribute);
        attributeAdjustSeekBar = findViewById(R.id.text_edit_popup_text_style_adjust_attribute);
    }

    /**
     * Fills mSelectedList from saved state, from the static record, or from the loader's
     * selection, in that order of preference.
     */
    private void getIntentDataEx(Bundle savedInstanceState) {

        if (null != savedInstanceState) {
            Serializable serializable = savedInstanceState.getSerializable("mSelectedList");
            // A missing key yields null, which fails instanceof, so the list keeps its initial
            // empty value.
            if (serializable instanceof List)
                mSelectedList = (List) serializable;
        } else {
            // The static record is checked first, so a recorded session takes priority over the
            // loader's current selection.
            if (null != recordPlayerOperation) {
                if (null == mSelectedList)
                    mSelectedList = new ArrayList<>();
                // Adds one entry per recorded layer operation, in recorded order, after whatever
                // the list already holds.
                for (int i = 0; i < recordPlayerOperation.getLayerOperations().size(); i++) {
                    MediaEntityBean mediaEntityBean = new MediaEntityBean();
                    // Only the path is filled in; the other fields of the rebuilt bean keep their
                    // defaults.
                    mediaEntityBean.path = ((RecordLayerOperation) recordPlayerOperation.getLayerOperations().get(i)).getPath();
                    mSelectedList.add(mediaEntityBean);
                }
            } else {
                // A fresh start from the loader drops any cache configuration kept in the static
                // field from an earlier session.
                cacheConfiguration = null;
                mSelectedList.addAll(localMediaLoader.getSelects());
                // The selection is cleared only after being copied, so it is taken into this list
                // exactly once.
                localMediaLoader.cancelAllSelectedOrAdded();
            }
        }

        // The loading indicator is shown on every path, including a restore from saved state.
        showLoading(" 正在加载中...");

    }

    /**
     * 根据时间计算滚动距离，presenter为空时返回-1
     */
    private int getScrollLengthByTime(long timeUs) {
        // -1 is the "no presenter" result, so callers must check for it before using the value as
        // an offset.
        if (inspectPresenterHasNull()) {
            return -1;
        }
        double totalDurationUs = mPresenter.getTotalDurationUs();
        double scrollRange = (customHorizontalScrollView.getMaxScrollDistance()
                - customHorizontalScrollView.getMinScrollDistance()) * 1.0F;
        // Maps a time to a scroll offset in proportion to the total duration. For example,
        // 2,500,000 us of a 10,000,000 us total over a 2000 px range gives 500. A zero total makes
        // the quotient infinite or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
        return (int) (timeUs * 1.0 / totalDurationUs * scrollRange);
    }


    /**
     * 隐藏文字编辑弹窗
     */
    private void hideSubtitleEditPopup() {
        if (textStyleEditContainer != null && customHorizontalScrollView != null) {
            subtitleEditAnimatorInPop.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The panel is set to GONE only once the animation ends, so the slide stays
                    // visible.
                    textStyleEditContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            // The slide-out only runs when the panel is fully in place; otherwise it is neither
            // animated nor hidden here.
            if (textStyleEditContainer.getTranslationY() == 0) {
                subtitleEditAnimatorInPop.start();
            }

            customHorizontalScrollView.setVisibility(View.VISIBLE);
        }
        // The keyboard is hidden and the flag reset even when the views are null.
        SoftInputUtil.hideSoftInput(inputText);
        showSoftInput = false;
    }

    /*===========================================影像编辑的ui=================================================*/
    private void init() throws IOException, LSOFileNotSupportException {

        resetLayerTouchView();

        // Takes the player's size at this moment, so this must run after layout; before layout,
        // width and height are 0.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(editPlayer.getWidth(),
                editPlayer.getHeight());
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // The mosaic view matches the player's size and is centred over it, but stays hidden until
        // used.
        mosaicView.setVisibility(View.GONE);
        mosaicView.setLayoutParams(layoutParams);


        editPlayer.setDisableTouchEvent(true);
        // The managers and the time views are set up before the video is loaded, and the preview
        // starts last.
        initCompositionManager();
        initTimeView();
        initCustomHorizontalScrollView();
        initVideo(); // 载入 视频
        startPreview();
    }

    private void initAdjustAttributePopupWindowNoShow() {
        // Created once and reused; later calls keep the first instance and its height.
        if (adjustAttributePopupWindow == null) {
            // The popup is as tall as the scroll view and the time bar combined, so it covers
            // exactly that area.
            int measuredHeight2 = customHorizontalScrollView.getHeight() + rlTime.getHeight();
            View popView2 = getLayoutInflater().inflate(R.layout.popupwindow_adjust_attribute, null);
            adjustAttributePopupWindow = new AdjustAttributePopupWindow(popView2, ViewGroup.LayoutParams.MATCH_PARENT, measuredHeight2, VideoOperateActivity.this);
            adjustAttributePopupWindow.cancelEnable(false);
        }
    }
}
