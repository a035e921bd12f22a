/*
 * Runs the video editing screen: it collects the media paths from saved state, a
 * recorded-operation cache or the shared media loader, turns them into LSOAsset objects, and
 * creates the LSOEditPlayer asynchronously. Once the player reports onCreate, init() attaches the
 * presenter's listeners, builds the thumbnail and time-line managers, connects the clips and
 * starts preview. The presenter then calls back through the EditVideoContract.View methods to
 * build thumbnail strips, add time lines and report key frames. The horizontal scroll position,
 * the player time and the strip widths are linked through the scroll view's min and max distances,
 * the total duration and Constant.PERBITMAP_SIZE pixels per second. mSelectedList must be filled
 * before initView runs, and code that touches thumbnailsManager or timeLinesManager only works
 * after the player's onCreate has run init().
 */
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
import android.annotation.SuppressLint;
import android.content.Intent;
import com.seldeno.lansongvideoedit.dialog.ExportProgressDialog;
import com.seldeno.lansongvideoedit.manager.CommonLayer;
import com.seldeno.lansongvideoedit.util.DemoUtil;
import com.seldeno.lansongvideoedit.util.StatisticsProxy;
import com.jess.arms.utils.DeviceUtils;
import com.lansosdk.box.LSOExportType;
import com.lansosdk.box.OnLanSongSDKExportCompletedListener;
import com.lansosdk.box.OnLanSongSDKExportProgressListener;
import com.lansosdk.videoeditor.archApi.LanSongFileUtil;
import android.os.Build;
import android.widget.PopupWindow;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.seldeno.lansongvideoedit.util.MeasureUtil;
import com.seldeno.lansongvideoedit.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import android.app.Service;
import android.os.Vibrator;
import androidx.fragment.app.DialogFragment;
import com.seldeno.lansongvideoedit.dialog.AbsCommonConfirmDialog2;
import com.seldeno.lansongvideoedit.dialog.ErrExitConfirmDialog;
import com.seldeno.lansongvideoedit.manager.TotalLayer;
import com.lansosdk.box.ILayerInterface;
import com.lansosdk.box.LSOAsset;
import com.lansosdk.box.OnCreateListener;
import com.lansosdk.box.OnLanSongSDKBeforeRenderFrameListener;
import com.lansosdk.box.OnLanSongSDKDurationChangedListener;
import com.lansosdk.box.OnLanSongSDKLayerTouchEventListener;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import androidx.annotation.RequiresApi;
import com.seldeno.lansongvideoedit.adapter.SubtitleEditColorAdapter;
import com.seldeno.lansongvideoedit.adapter.TextColorAdapter;
import com.seldeno.lansongvideoedit.bean.TextInfo;
import com.seldeno.lansongvideoedit.dialog.ExitConfirmDialog;
import com.seldeno.lansongvideoedit.util.LocalMediaLoader;
import android.os.AsyncTask;
import android.util.Log;
import com.seldeno.lansongvideoedit.bean.Constant;
import com.seldeno.lansongvideoedit.timeview.TimeLine;
import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import com.seldeno.lansongvideoedit.util.TimeUtil;
import com.alibaba.fastjson.JSON;
import com.lansosdk.box.LSORect;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKPlayProgressListener;
import android.content.DialogInterface;
import com.seldeno.lansongvideoedit.adapter.SpecialEffectsAdapter;
import com.seldeno.lansongvideoedit.bean.SpecialEffectsBean;
import com.seldeno.lansongvideoedit.bean.StickerBean;
import com.seldeno.lansongvideoedit.download.DownloadObserver;
import com.seldeno.lansongvideoedit.download.DownloadTask;
import com.seldeno.lansongvideoedit.download.DownloadUtil;
import com.seldeno.lansongvideoedit.manager.ConnectLayer;
import com.lansosdk.box.LSORatioType;
import android.view.KeyEvent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.lansosdk.box.OnLanSongSDKThumbnailBitmapListener;
import com.lansosdk.box.OnResumeListener;

/**
 * The editing screen. It hosts the player, the timeline and thumbnails, the layer list, and the
 * text, sound and effect panels, and passes edits to EditVideoPresenter.
 * 视频编辑页
 * Editing screen that links the player, the thumbnail strip, the layer time lines and the setting
 * popups. All layer changes go through EditVideoPresenter after a null check on mPresenter.
 * Editing screen: builds a player from the selected media, then wires the horizontal tool menu,
 * the play toggle and the add-material button to the presenter and to each tool's dialog.
 */
public class VideoOperateActivity extends BaseActivity<EditVideoPresenter> implements EditVideoContract.View {

    /**
     * Rebuilt from a fresh inflate on every initCropPopupWindow call, so it always holds the popup
     * for the last layer sent to cropping.
     */
    CropPopupWindow cropPopupWindow;//  剪裁控制面板

    /**
     * Alias for this activity, used by the clip menu's speed item to inflate its popup and to cast
     * back for getRvVideoOperate().
     */
    private final Activity activity = this;

    /**
     * Same text as the page-type value takeRes puts into its intent as a literal.
     */
    public static final String TYPE_IMAGE_SELECT_FOR_VIDEO_EDIT = "type_image_select_for_video_edit";//类型 视频剪辑图片选择

    /**
     * Player view taken from the layout in findViews; it is created asynchronously by
     * initEditPlayer, released in finish() and destroyed in release().
     */
    LSOEditPlayer editPlayer;//编辑播放器

    /**
     * Media the editor starts with; getIntentDataEx fills it, onSaveInstanceState stores it,
     * initView turns each path into an LSOAsset, and initVideo connects it as the main track.
     * onActivityResult uses local lists of the same name, which do not touch this field.
     */
    List<MediaEntityBean> mSelectedList = new ArrayList<>();//全局的变量，用户引入的媒体资源

    /**
     * Outermost container; initCropPopupWindow hides it while the full-screen crop popup is up and
     * its dismiss listener shows it again.
     */
    RelativeLayout container_all;//最外层的容器

    /**
     * Timeline scroller; its scroll X is converted into player time by distanceTransTimeAndSeekTo
     * and set back from time by scrollToTime during playback.
     */
    CustomHorizontalScrollView customHorizontalScrollView;//自定义视图
    /**
     * Parent of the player; tapping it clears the layer selection and closes the clip and submenu
     * panels.
     */
    RelativeLayout rlContainer;//处理蒙版模式时，playerview使用
    /**
     * Draws the selection frame and takes the drag, scale and rotate gestures for the selected
     * layer; it is sized to the player view in resetLayerTouchView.
     */
    LSOLayerTouchView layerTouchView; //layer 手势操作view
    ThumbnailsView thumbnailsView;
    TimeLineView timeLineView;

    /**
     * Clip menu strip; it is shown when a main-track strip or a picture-in-picture time line is
     * checked and hidden by play(), by tapping the player and by most cancel paths.
     */
    RelativeLayout rlClip;//视频合成界面的最下面区域的视频合成控制视频数

    RelativeLayout rlTime;//当前时间的显示区域
    TextView tvTimeCurrent;//当前时间
    TextView tvTimeTotal;//总时间

    /**
     * Play and pause toggle; startPlayback and pausePlayback swap its icon, and pause() skips the
     * call while this view is null.
     */
    ImageView vPlay;//暂停或者开始按钮

    /**
     * Angle label shown during a rotate gesture; onLayerTouchUp hides it again two seconds after
     * the gesture ends.
     */
    TextView rotationAngle;//旋转角度
    /**
     * Guide line shown while a dragged layer's center is within 5 pixels of the player's vertical
     * midpoint.
     */
    RelativeLayout centerVertical;//视频垂直中轴线
    /**
     * Guide line shown while a dragged layer's center is within 5 pixels of the player's
     * horizontal midpoint.
     */
    RelativeLayout centerHorizontal;//视频水平中轴线

    /**
     * Opens the media selector in add mode, up to 20 items, with result code 1998.
     */
    ImageView addVideoIcon;//添加视频按钮
    /**
     * First-level tool bar; most popups anchor to it through setBottomPopup and several take their
     * height from it.
     */
    RecyclerView rvVideoOperate;//所有的操作选项
    VideoOperateAdapter mVideoOperateAdapter;//视频的一些操作
    List<VideoOperateBean> mVideoOperateBeanList;//合成界面上的操作按钮
    /**
     * True after the add button, false after the clip menu's replace item; onActivityResult reads
     * it on result 1998 to choose between adding clips and replacing the current one.
     */
    private boolean isAddVideo;//是否点击的是添加视频NAME_ADD_VIDEO

    RelativeLayout container;//播放器相关内容填充的layout

    /**
     * Horizontal list for the clip menu; clipAdapter shows either clipList or pipList in it.
     */
    RecyclerView rvClip;//画中画、贴纸、多重曝光以及以后更多的layer的item
    /**
     * Shared by the main-track clip menu and the picture-in-picture menu; each refresh swaps its
     * data and replaces its item click listener.
     */
    ClipAdapter clipAdapter;//画中画、贴纸、多重曝光
    /**
     * Main-track clip menu entries in resource order; positions 0 to 12 map to replace, delete,
     * filter, adjust, volume, animation, speed, opacity, reverse, crop, rotate, mirror X and
     * mirror Y in initClipAdapter.
     */
    List<ClipBean> clipList;//画中画对应的数据list
    /**
     * Picture-in-picture menu, a reordered subset of the main entries built in initClipRvData so
     * that its positions match initPipClipAdapter.
     */
    List<ClipBean> pipList;//画中画长时间按住删除或重新设置图标之后的 恢复数据

    /**
     * Sound panel; it is hidden when a main-track strip is checked and by its own return button.
     */
    LinearLayout llSound;//声音处理界面的layout,包括音乐，音效，录音、多音轨，

    /**
     * Key frame save button; its listener in initCompositionManager stores a manual key frame at
     * the current player time.
     */
    ImageView saveFrame;//保存时间点
    /**
     * Key frame delete button; onPassKeyFrame gives it a listener bound to the key frame the
     * playhead is on.
     */
    ImageView deleteFrame;//删除时间点
    public static final int SELECT_RES_REQUEST_CODE = 0X402;//选取视频，音乐，还是图片的RequestCode
    private static final int SELECT_MEDIA_RES_REQUEST_CODE = 0x3FF;//选择媒体资源的requestCode

    /**
     * Extra key names; takeRes writes the same keys as literals.
     */
    private static final String PARAM_PAGE_TYPE = "PARAM_PAGE_TYPE";
    private static final String PARAM_MAX_LIMIT_NUMBER = "PARAM_MAX_LIMIT_NUMBER";
    private static final String PARAM_MIN_LIMIT_NUMBER = "PARAM_MIN_LIMIT_NUMBER";
    /**
     * Set by the move and scale callbacks during a gesture and read by onLayerTouchUp, so one
     * automatic key frame is stored per gesture rather than per touch event.
     */
    boolean hasPropertyChange = false;//是否参数改变

    public static final String PARAM_HAS_CHOSEN_PHOTOS = "param_has_chosen_photos";
    /**
     * Static so that loadRecordedVideo can set it before the activity exists;
     * onExportSuccessSaveCache replaces it, a fresh start from the media loader sets it to null,
     * and saveVideoCache passes it to the presenter.
     */
    private static VideoCacheConfiguration cacheConfiguration;


    /*================== 顶部tool item  ===================*/
    ImageView returnIv;//返回按钮
    /**
     * Pauses playback and asks for confirmation before leaving the editor.
     */
    ImageView finishIv;
    /**
     * Starts a 720P export directly, without the resolution popup.
     */
    Button export;//导出按钮

    /**
     * Recreated on every open; scrollToTime pauses its recording when the play progress callback
     * passes 100.
     */
    VoiceRecordingPopupWindow voiceRecordingPopupWindow;                //录音

    AnimationAddPopupWindow animationAddPopupWindow;//添加动画界面
    AnimationPopupwindow animationPopupwindow;//动画界面

    /**
     * Created once and reused; each transition icon click sets its clip position and a new
     * listener.
     */
    TransitionPopupWindow transitionPopupWindow;//转场
    String animationPath;

    /**
     * Created once at 180 dp; each mosaic open adds a new mosaic rectangle to the current layer.
     */
    MosaicPopupWindow mosaicPopupWindow;//马赛克


    /**
     * Created once and reused for stickers, watermarks, audio, subtitles and effects; the menu
     * type and layer are swapped on each call.
     */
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
    /**
     * Created once at 120 dp by the clip menu's speed item and set to type 1 there.
     */
    VariableSpeedAdjustPopupWindow variableSpeedAdjustPopupWindow;    //变速设置
    /**
     * Created once by initAdjustAttributePopupWindowNoShow and handed to the submenu, which opens
     * it.
     */
    AdjustAttributePopupWindow adjustAttributePopupWindow;
    /**
     * Created once; it needs the thumbnail manager and the scroll view to pick a frame for the
     * cover.
     */
    CoverPopupWindow coverPopupWindow;      //封面

    /**
     * 最后选择时间戳
     */
    long lastCurrentTimeUs;
    /**
     * Created the first time initSubtitleEditPopupView runs; its callback keeps showSoftInput in
     * step with the keyboard.
     */
    private SoftInputUtil softInputUtil;
    ImageView soundReturnIv;
    LinearLayout musicLL;
    LinearLayout soundEffectsLL;
    LinearLayout soundRecordingLL;
    /* =================================== */
    LinearLayout textStyleEditContainer;//字幕添加弹窗
    /**
     * Closes the subtitle editor and writes the edited text back to the layer and its time line.
     */
    ImageView confirm;//字幕添加弹窗顶部确定按钮
    TabLayout tabLayout;
    /**
     * Subtitle text box; each change re-renders the text bitmap through subtitleTextWatcher.
     */
    EditText inputText;//输入字幕的地方
    /**
     * Replaced each time showSubtitleEditPopup runs; the old one is removed first so that only one
     * watcher writes into the layer.
     */
    TextWatcher subtitleTextWatcher;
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

    /**
     * Set by the export dialog's close button; the next progress update is then skipped and the
     * flag is cleared again.
     */
    boolean isExportCanceled = false;//是否取消了导出
    /**
     * Single renderer shared by all subtitle layers; loadTextInfo loads it with the selected
     * layer's TextInfo before editing, and its bitmaps are pushed into textLayer.
     */
    CustomText customText = new CustomText();

    /**
     * Drives translationY from 0 to containerHeight, sliding the subtitle panel out of view;
     * hideSubtitleEditPopup starts it.
     */
    ValueAnimator subtitleEditAnimatorInPop;
    /**
     * Drives translationY from containerHeight to 0, bringing the subtitle panel into view;
     * showSubtitleEditPopup starts it.
     */
    ValueAnimator subtitleEditAnimatorOutPop;

    SubtitlePopupWindow subtitlePopupWindow;
    TextStylePopupWindow textStylePopupWindow;

    /**
     * Subtitle layer now being edited; set by a new text layer or by selecting a subtitle, used by
     * every style change, and set to null when the edit is confirmed.
     */
    LSOLayer textLayer;

    /* =================================== */
    TimeLinesManager timeLinesManager = null;
    /**
     * Created in initTimeView, which runs only after the player's onCreate, so callbacks that use
     * it depend on that order.
     */
    ThumbnailsManager thumbnailsManager = null;

    /**
     * Mosaic rectangle being edited; each time type 1 is chosen it is replaced by a newly added
     * rectangle on the same layer.
     */
    LSOMosaicRect lsoMosaicRect;
    /**
     * Overlay where the user drags the mosaic area; it is sized to the player and limited to the
     * current layer's rectangle in view coordinates.
     */
    MosaicView2 mosaicView;

    /**
     * True while the soft keyboard is open, as reported by softInputUtil; hiding the subtitle
     * panel sets it back to false.
     */
    boolean showSoftInput = false;
    /**
     * Which style tab the shared color list and slider edit: 4000 is text color and alpha, 4001
     * border color and width, 4002 background color, 4003 shadow color, as set by the four title
     * click listeners.
     */
    int textStyleType = 4000;

    /**
     * Half the screen height, set in initSubtitleEditPopupView; the two subtitle animators slide
     * the panel by this distance.
     */
    int containerHeight;

    /**
     * 操作开始的时候，此刻时间为基础，后续的操作时间以此刻为基准
     */
    private long addEffectTimeUs = 0;

    /**
     * True means the vibration for the current vertical-center snap has already fired; it is
     * cleared when the layer leaves the 5-pixel zone, so each new entry vibrates once.
     */
    private boolean hasCenterVibrate = true;
    /**
     * Same rule as hasCenterVibrate, for the horizontal-center snap.
     */
    private boolean hasHorizontalVibrate = true;
    /**
     * Same rule for snapping the rotation to a multiple of 90 degrees; onLayerTouchUp sets it back
     * to true.
     */
    private boolean hasVibrate = true;
    /**
     * Menu icons, titles and effect resources; taken as a singleton in initView, prepared on a
     * background executor in initVideo and released in release().
     */
    VideoEditResourceUtil videoEditResourceUtil;

    /**
     * Recorded edit parsed from the cache JSON by loadRecordedVideo; getIntentDataEx rebuilds the
     * media list from its layer paths, initEditPlayer reuses its size, loadingVideoCache replays
     * it, and release() drops it.
     */
    private static RecordPlayerOperation recordPlayerOperation;

    /**
     * Passes the layout id to BaseActivity, which inflates the screen.
     */
    public VideoOperateActivity() {
        super(R.layout.activity_video_operate);
    }

    /**
     * 添加视频中的音频
     */
    private void addAudioByVideo(List<MediaEntityBean> list) {
        // Only the first selected item is used as the audio source.
        String path = list.get(0).path;
        // A false result from dirIfNotExist is treated as a missing file, and the audio is not
        // added.
        if (!FileUtil.dirIfNotExist(path)) {
            toastUtil.toastLongShow(getResources().getString(R.string.add_audio_file_no_found));
            return;
        }
        // Formats FileUtil rejects stop here with an error toast before any layer is created.
        if (!FileUtil.supportAudioFormat(path)) {
            toastUtil.toastLongShow(getResources().getString(R.string.add_audio_error));
            return;
        }
        if (inspectPresenterHasNull()) {
            return;
        }
        // The returned layer wrapper is non-null but holds no audio layer when the presenter could
        // not add one; the label joins a resource prefix, two spaces and the item name.
        if (mPresenter.addAudioLayer(path,
                getResources().getString(R.string.jianying_VideoOperateActivity_audio_come_form) + "  "
                        + list.get(0).name).getLsoAudioLayer() == null) {
            onToast(getResources().getString(R.string.add_fail), false);
        }
    }

    /**
     * Appends the chosen media to the main track and then closes the clip menu, because the
     * checked strip indexes shift after an insert.
     */
    private void addVideo(List<MediaEntityBean> list) {
        try {
            if (inspectPresenterHasNull()) {
                return;
            }
            // Exceptions from connecting are only printed; the clip menu is then left unchanged.
            mPresenter.connectLayer(list);
            rlClip.setVisibility(View.GONE);
            saveFrame.setVisibility(View.GONE);
            deleteFrame.setVisibility(View.GONE);
            // Clears the strip selection so the clip menu does not point at a moved clip.
            thumbnailsManager.cancelCheck();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the four style titles to opaque white, since an int of -1 is 0xFFFFFFFF; the tapped
     * title is then set to 0xFFFFFF00, opaque yellow.
     */
    private void clearCheckTitle() {
        textColorTitle.setTextColor(-1);
        textBorderTitle.setTextColor(-1);
        textBackgroundTitle.setTextColor(-1);
        textShadowTitle.setTextColor(-1);
    }

    /**
     * Binds every view field; it runs first in initView because all later setup dereferences these
     * fields.
     */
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
     * Picks the start media from one of three sources: the saved state after process recreation,
     * the recorded operation for a cached edit, or the shared media loader for a fresh start.
     */
    private void getIntentDataEx(Bundle savedInstanceState) {

        // After recreation the list saved in onSaveInstanceState is restored; a value that is not
        // a List leaves the field as it was.
        if (null != savedInstanceState) {
            Serializable serializable = savedInstanceState.getSerializable("mSelectedList");
            if (serializable instanceof List)
                mSelectedList = (List) serializable;
        } else {
            // For a cached edit only the paths are rebuilt; the layer settings are replayed later
            // by loadingVideoCache once all thumbnails are loaded.
            if (null != recordPlayerOperation) {
                if (null == mSelectedList)
                    mSelectedList = new ArrayList<>();
                // One MediaEntityBean per recorded layer operation, carrying only its path.
                for (int i = 0; i < recordPlayerOperation.getLayerOperations().size(); i++) {
                    MediaEntityBean mediaEntityBean = new MediaEntityBean();
                    mediaEntityBean.path = recordPlayerOperation.getLayerOperations().get(i).getPath();
                    mSelectedList.add(mediaEntityBean);
                }
            } else {
                // A fresh start drops any cache configuration left in the static field, so a later
                // saveVideoCache does not write over an older edit's cache.
                cacheConfiguration = null;
                // Copies the loader's selection before cancelAllSelectedOrAdded clears its marks,
                // since the loader is shared with the selector screens.
                mSelectedList.addAll(localMediaLoader.getSelects());
                localMediaLoader.cancelAllSelectedOrAdded();
            }
        }

        // The loading dialog appears here; the player error listener in startPreview dismisses it.
        showLoading(" 正在加载中...");

    }

    /**
     * 根据时间计算滚动距离，presenter为空时返回-1
     */
    private int getScrollLengthByTime(long timeUs) {
        // The -1 return makes scrollToTime scroll to one pixel before the minimum distance.
        if (inspectPresenterHasNull()) {
            return -1;
        }
        // Example: a 10,000,000 µs total, a 2,000-pixel range and 2,500,000 µs give 0.25 × 2,000 =
        // 500 pixels; with a zero total the double division gives NaN or infinity, which the int
        // cast turns into 0 or Integer.MAX_VALUE.
        double totalDurationUs = mPresenter.getTotalDurationUs();
        double scrollRange = (customHorizontalScrollView.getMaxScrollDistance()
                - customHorizontalScrollView.getMinScrollDistance()) * 1.0F;
        return (int) (timeUs * 1.0 / totalDurationUs * scrollRange);
    }


    /**
     * 隐藏文字编辑弹窗
     */
    private void hideSubtitleEditPopup() {
        // Both views are needed: the panel slides away and the timeline scroller is shown again.
        if (textStyleEditContainer != null && customHorizontalScrollView != null) {
            // The listener hides the panel only once the slide-out has finished, so the animation
            // stays visible.
            subtitleEditAnimatorInPop.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    textStyleEditContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            // Translation 0 means the panel is fully shown; at any other value it is already off
            // screen or moving, and no slide-out starts.
            if (textStyleEditContainer.getTranslationY() == 0) {
                subtitleEditAnimatorInPop.start();
            }

            // Brings back the timeline that showSubtitleEditPopup hid.
            customHorizontalScrollView.setVisibility(View.VISIBLE);
        }
        // The keyboard is hidden and the flag cleared even when the panel views are null.
        SoftInputUtil.hideSoftInput(inputText);
        showSoftInput = false;
    }

    /*===========================================影像编辑的ui=================================================*/
    private void init() throws IOException, LSOFileNotSupportException {

        // The touch view must match the player view's size before any layer is selected, or the
        // selection frame would be drawn at the wrong scale.
        resetLayerTouchView();

        // The mosaic overlay takes the player's current size and is centered, but stays hidden
        // until a mosaic is edited.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(editPlayer.getWidth(),
                editPlayer.getHeight());
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        mosaicView.setVisibility(View.GONE);
        mosaicView.setLayoutParams(layoutParams);


        // The player ignores touches; gestures go through layerTouchView instead.
        editPlayer.setDisableTouchEvent(true);
        // Order matters: presenter listeners first, then the thumbnail and time-line managers that
        // the scroll listeners and presenter callbacks use, then the scroll view, then connecting
        // the clips, which triggers thumbnail callbacks, and last the preview.
        initCompositionManager();
        initTimeView();
        initCustomHorizontalScrollView();
        initVideo(); // 载入 视频
        startPreview();
    }

    /**
     * Built once and not shown here; initSettingPopupWindow hands it to the submenu, which opens
     * it.
     */
    private void initAdjustAttributePopupWindowNoShow() {
        if (adjustAttributePopupWindow == null) {
            // Height covers the timeline scroller plus the time bar so the popup sits over both.
            int measuredHeight2 = customHorizontalScrollView.getHeight() + rlTime.getHeight();
            View popView2 = getLayoutInflater().inflate(R.layout.popupwindow_adjust_attribute, null);
            adjustAttributePopupWindow = new AdjustAttributePopupWindow(popView2, ViewGroup.LayoutParams.MATCH_PARENT, measuredHeight2, VideoOperateActivity.this);
            adjustAttributePopupWindow.cancelEnable(false);
        }
    }

    //是否取消了导出


    // type: 5000 = in animation, 5001 = out animation, 5002 = group animation
    @SuppressLint("SetTextI18n")
    private void initAnimationAddPopupWindow(String title,int type,CommonLayer commonLayer) {
        // Built once at 230 dp; each call then reconfigures it for the animation type and layer
        // passed in.
        if(animationAddPopupWindow == null){
            int height = (int) DeviceUtils.dpToPixel(this, 230);
            View view = getLayoutInflater().inflate(R.layout.popupwindow_animation_add, null);
            animationAddPopupWindow = new AnimationAddPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height,this);
            animationAddPopupWindow.cancelEnable(true);
        }
        if (inspectPresenterHasNull()) {
            return;
        }
        // The window keeps the type so its list shows the matching in, out or group animation set.
        animationAddPopupWindow.setType(type);
        // Slider range is 0.1 s up to the composition length in seconds; for example 12,000,000 µs
        // becomes 12.0.
        animationAddPopupWindow.animation_time.setRangeValue(0.1f, ((float) mPresenter.getDuration() )/1000/1000);
        // Counter shows how many group animations the layer already holds.
        animationAddPopupWindow.times_current.setText("" + commonLayer.getLsoAnimationGroup().size());
        // An in animation already exists: the slider shows its length and, 200 ms later through
        // the handler, the list highlights its index.
        if (type == 5000 && commonLayer.getLsoAnimationIn() != null) {
            animationAddPopupWindow.animation_time.setProgressValue(((float) commonLayer.getAnimationInDuration() )/1000/1000);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animationAddPopupWindow.animationAddAdapter.refreshItem(commonLayer.getAnimationInIndex());
                }
            },200);
            animationAddPopupWindow.animation_time_ll.setVisibility(View.VISIBLE);
        } else if (type == 5001 && commonLayer.getLsoAnimationOut() != null) {
            animationAddPopupWindow.animation_time.setProgressValue(((float) commonLayer.getAnimationOutDuration() )/1000/1000);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animationAddPopupWindow.animationAddAdapter.refreshItem(commonLayer.getAnimationOutIndex());
                }
            },200);
            animationAddPopupWindow.animation_time_ll.setVisibility(View.VISIBLE);
        } else if (type == 5002 && commonLayer.getLsoAnimationGroup().size() != 0) {
            animationAddPopupWindow.animation_time.setProgressValue(((float) commonLayer.getAnimationGroupDuration() )/1000/1000);
            animationAddPopupWindow.animation_time_ll.setVisibility(View.VISIBLE);
        } else {
            // No animation of this type yet: the length row is hidden, the slider shows 1 s, and
            // the layer is given a 1,000,000 µs default so the first pick has a length.
            animationAddPopupWindow.animation_time_ll.setVisibility(View.INVISIBLE);
            animationAddPopupWindow.animation_time.setProgressValue(1);
            switch (type) {
                case 5000:
                    commonLayer.setAnimationInDuration(1000000L, true);
                    break;
                case 5001:
                    commonLayer.setAnimationOutDuration(1000000L, true);
                    break;
                case 5002:
                    commonLayer.setAnimationGroupDuration(1000000L, true);
                    break;
            }
        }
        // Starts each opening with no list item selected.
        if (animationAddPopupWindow.animationAddAdapter != null)
            animationAddPopupWindow.animationAddAdapter.cancelSelect();

        animationAddPopupWindow.setBottomPopup(rvVideoOperate);
        animationAddPopupWindow.setOnAddAnimationListener(new AnimationAddPopupWindow.OnAddAnimationListener() {
            @Override
            public void OnAddAnimation(int index) {
                // Index 0 is the entry that removes animations of this type; for a group it
                // removes all of them and resets the counter to 0.
                if (index == 0) {
                    animationAddPopupWindow.times_current.setText("0");
                    switch (type) {
                        case 5000:
                            commonLayer.removeAnimationIn();
                            break;
                        case 5001:
                            commonLayer.removeAnimationOut();
                            break;
                        case 5002:
                            commonLayer.removeAllGroupAnimation();
                            break;
                    }
                    animationAddPopupWindow.animation_time_ll.setVisibility(View.INVISIBLE);
                    return;
                }
                switch (type) {
                    case 5000:
                        // The current length is read before the new animation is set and then
                        // applied again, so the length the user chose carries over to the newly
                        // picked animation.
                        long animationInDuration = commonLayer.getAnimationInDuration();
                        commonLayer.setLsoAnimationIn(animationPath = VideoEditResourceUtil.getAnimationIn(VideoOperateActivity.this, index), index,false );
                        commonLayer.setAnimationInDuration(animationInDuration, true);
                        commonLayer.setAnimationInIndex(index);
                        break;
                    case 5001:
                        long animationOutDuration = commonLayer.getAnimationOutDuration();
                        commonLayer.setLsoAnimationOut(animationPath = VideoEditResourceUtil.getAnimationOut(VideoOperateActivity.this, index ),index, false);
                        commonLayer.setAnimationOutDuration(animationOutDuration, true);
                        commonLayer.setAnimationOutIndex( index);
                        break;
                    case 5002:
                        // When no group length exists yet, the slider's seconds are used; 1.5 on
                        // the slider gives 1,500,000 µs.
                        long animationGroupDuration = commonLayer.getAnimationGroupDuration();
                        if (animationGroupDuration == 0) {
                            animationGroupDuration = (long) (animationAddPopupWindow.animation_time.getProgressValue() * 1000.0 * 1000.0);
                        }
                        // Up to 20 group animations are accepted; beyond that only a toast is
                        // shown.
                        if (commonLayer.getLsoAnimationGroup().size() < 20) {
                            // Each group animation starts at the player's current time.
                            commonLayer.setLsoAnimationGroup(animationPath = VideoEditResourceUtil.getAnimationGroup(VideoOperateActivity.this, index),index,editPlayer.getCurrentTimeUs(),  false);
                            animationAddPopupWindow.times_current.setText("" + commonLayer.getLsoAnimationGroup().size());
                            // When both an in and an out animation with positive lengths exist and
                            // the group has reached 19, the toast is shown and the return skips
                            // the length step; the animation added on the line above stays.
                            if (commonLayer.getAnimationIn() != null && commonLayer.getAnimationIn().getDuration() > 0
                                    && commonLayer.getAnimationOut() != null && commonLayer.getAnimationOut().getDuration() > 0
                                    && commonLayer.getLsoAnimationGroup().size() == 19) {
                                if (toastUtil != null) {
                                    toastUtil.toastLongShow( getString(R.string.jianying_VideoOperateActivity_animation_group_max_has_in_out));
                                }
                                return;
                            }
                            commonLayer.setAnimationGroupDuration(animationGroupDuration, true);
                        } else {
                            if (toastUtil != null) {
                                toastUtil.toastLongShow(getResources().getString(R.string.jianying_VideoOperateActivity_animation_group_max));
                            }
                            return;
                        }
                        break;
                }
            }
        });
        animationAddPopupWindow.animation_time.setOnProgressListener(new CustomSeekBar.OnProgressListener() {
            @Override
            public void onChangeStart(float value) {

            }

            @Override
            public void onProgressChange(float value) {

            }

            @Override
            public void onChangeEnd(float value) {
                // The slider gives seconds and the layer takes microseconds; releasing at 2.3
                // gives 2,300,000 µs.
                switch (type) {
                    case 5000:
                        commonLayer.setAnimationInDuration((long) (value * 1000 * 1000), true);
                        break;
                    case 5001:
                        commonLayer.setAnimationOutDuration((long) (value * 1000 * 1000), true);
                        break;
                    case 5002:
                        commonLayer.setAnimationGroupDuration((long) (value * 1000 * 1000), true);
                        break;
                }
            }
        });
    }

    /**
     * Overload used by the clip menus; the title is empty because these popups do not show one.
     */
    private void initAnimationPopupWindow(CommonLayer commonLayer) {
        initAnimationPopupWindow("", commonLayer);
    }

    private void initClickEvent() {
        // Leaves clip editing: the clip menu and key frame buttons are hidden, the tool bar is
        // shown, and all selections are cleared.
        returnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlClip.setVisibility(View.GONE);
                saveFrame.setVisibility(View.GONE);
                deleteFrame.setVisibility(View.GONE);
                rvVideoOperate.setVisibility(View.VISIBLE);
                thumbnailsManager.cancelCheck();
                timeLinesManager.clearCheck();
                layerTouchView.clearAllLayers();
            }
        });
        finishIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback stops before the confirmation dialog so the player does not keep
                // running behind it.
                pause();
                initQuitEditPopupWindow();
            }
        });
        export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the export with the number of concatenated layers, or 0 when the player
                // reports none.
                StatisticsProxy.eventOuAndNu(VideoOperateActivity.this, "video_edit_export_click", "material_num", editPlayer.getAllConcatLayers() != null ? editPlayer.getAllConcatLayers().size() : 0);
                editPlayer.startExport(LSOExportType.TYPE_720P);

                // A new progress dialog for each export; its close button cancels the export in
                // the player.
                final ExportProgressDialog exportProgressDialog = new ExportProgressDialog(VideoOperateActivity.this);
                exportProgressDialog.setOnClickCloseListener(new ExportProgressDialog.OnClickCloseListener() {
                    @Override
                    public void onClose() {
                        editPlayer.cancelExport();
                        isExportCanceled = true;
                    }
                });
                exportProgressDialog.show();
                editPlayer.setOnExportProgressListener(new OnLanSongSDKExportProgressListener() {
                    @Override
                    public void onLanSongSDKExportProgress(long currentTimeUs, int percent) {
                        // After a cancel, one progress update is swallowed and the flag is
                        // cleared, so the flag only covers the update that follows a cancel.
                        if (!isExportCanceled)
                            exportProgressDialog.setMessage("  " + percent + "%  " + getResources().getString(R.string.jianying_VideoOperateActivity_tips_loading) );
                        else
                            isExportCanceled = false;
                    }
                });
                editPlayer.setOnExportCompletedListener(new OnLanSongSDKExportCompletedListener() {
                    @Override
                    public void onLanSongSDKExportCompleted(String exportVideoPath) {
                        // On success the finished screen is opened through an implicit intent with
                        // the output path, the file is scanned so the media store sees it, and the
                        // edit is cached for reopening.
                        if (LanSongFileUtil.fileExist(exportVideoPath)) {
                            Intent intent = new Intent();
                            intent.putExtra("param_music_video_path", exportVideoPath);
                            intent.putExtra("param_page_source", "做视频");
                            intent.setAction("com.seldeno.picent.mvp.ui.activity.PhotoToVideoDoneActivity");
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            startActivity(intent);
                            FileUtil.scanFile(VideoOperateActivity.this, exportVideoPath);
                            saveVideoCache();
                        } else {
                            // A missing output file is reported in a dialog instead of opening the
                            // finished screen.
                            DemoUtil.showDialog(VideoOperateActivity.this, getResources().getString(R.string.jianying_VideoOperateActivity_tips_importFail));
                        }
                        // The progress dialog is dismissed on both the success and the failure
                        // path.
                        exportProgressDialog.dismiss();
                    }
                });
                StatisticsProxy.addTag(VideoOperateActivity.this, "完成了视频剪辑的用户");
            }
        });
        soundReturnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns from the sound panel to the first-level tool bar.
                llSound.setVisibility(View.GONE);
                rvVideoOperate.setVisibility(View.VISIBLE);
            }
        });
        musicLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        soundEffectsLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initSoundEffectsPopupWindow();
            }
        });
        // A new recording popup is built on each tap.
        soundRecordingLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initVoiceRecordingPopupWindow();
            }
        });
        rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping empty player space ends any selection: the frame, the submenu, the text
                // style popup, the clip menu and both time-view checks are cleared.
                if(layerTouchView != null)
                    layerTouchView.clearAllLayers();
                if(submenuPopupWindow != null)
                    submenuPopupWindow.dismiss();
                if(textStylePopupWindow != null)
                    textStylePopupWindow.dismiss();
                rlClip.setVisibility(View.GONE);
                thumbnailsManager.cancelCheck();
                timeLinesManager.clearCheck();
            }
        });
    }

    private void initClipAdapter() {
        // Item positions follow clipList; refreshPipClipAdapterItem replaces this listener with
        // the picture-in-picture one, and refreshClipAdapterItem(true) sets this one again.
        clipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Next rotation to apply; it belongs to this listener instance, so it restarts at 90
            // whenever initClipAdapter registers a new one.
            int angle = 90;

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClipBean clipBean = clipAdapter.getItem(position);
                String editType = "default";
                switch (position) {
                    // 替换
                    case 0:
                        // Replace opens the selector for one item with result 1998; isAddVideo
                        // false sends the result to replaceVideo.
                        isAddVideo = false;
                        jumpToSelectorAc(1, 1998);
                        editType = "替换";
                        break;
                    // 删除
                    case 1:
                        // Delete runs only when more than one strip exists; otherwise only the
                        // analytics event is sent.
                        if (thumbnailsManager.getThumbnailStrips().size() > 1) {
                            rlClip.setVisibility(View.GONE);
                            //删除当前正在编辑的连接片段
                            if (inspectPresenterHasNull()) return;
                            // The returned index is clamped to the last clip; with three clips,
                            // deleting index 2 leaves two, so the index becomes 1.
                            int currentVideoIndex = mPresenter.deleteConnectLayer();
                            if (currentVideoIndex >= mPresenter.getConnectLayersSize()) {
                                currentVideoIndex = mPresenter.getConnectLayersSize() - 1;
                            }
                            //移动时间滚动条至相邻的下一个视频
                            int moveScrollX = (int) thumbnailsManager.getScrollDistanceByIndex(currentVideoIndex);
                            // Puts the strip start 20 pixels left of the screen center: on a
                            // 1,080-pixel screen a strip at 1,500 gives 1,500 − (540 − 20) = 980.
                            customHorizontalScrollView.setScrollX(moveScrollX - (MeasureUtil.getScreenWidth(VideoOperateActivity.this) / 2 - 20));
                            //更置时间控件的开始结束
                            mPresenter.setCurrentVideoIndex(currentVideoIndex);
                            //刷新UI
                            refreshClipAdapterItem(false);
                        }
                        editType = "删除";
                        break;
                    // 滤镜
                    case 2:
                        if (inspectPresenterHasNull()) return;
                        initFilterDialog(mPresenter.getCurrentConnectLayer());
                        editType = "滤镜";
                        break;
                    // 调色
                    case 3:
                        if (inspectPresenterHasNull()) return;
                        initVideoAdjustDialog(mPresenter.getCurrentConnectLayer());
                        editType = "调节";
                        break;
                    // 音量
                    case 4:
                        if (inspectPresenterHasNull()) return;
                        initVolumeDialog(mPresenter.getCurrentConnectLayer());
                        editType = "音量";
                        break;
                    // 动画
                    case 5:
                        if (inspectPresenterHasNull()) return;
                        initAnimationPopupWindow(mPresenter.getCurrentConnectLayer());
                        editType = "动画";
                        break;
                    // 变速
                    case 6:
                        if (variableSpeedAdjustPopupWindow == null) {
                            // Built once at 120 dp from the activity alias; each tap sets type 1
                            // and shows it again.
                            variableSpeedAdjustPopupWindow = new VariableSpeedAdjustPopupWindow(activity.getLayoutInflater().inflate(R.layout.popupwindow_variable_speed_adjust, null), ViewGroup.LayoutParams.MATCH_PARENT, MeasureUtil.dip2px(activity, 120.0F), activity);
                        }
                        variableSpeedAdjustPopupWindow.cancelEnable(true);
                        variableSpeedAdjustPopupWindow.setType(1);
                        variableSpeedAdjustPopupWindow.setBottomPopup(((VideoOperateActivity) activity).getRvVideoOperate());
                        editType = "变速";
                        break;
                    // 透明
                    case 7:
                        if (inspectPresenterHasNull()) return;
                        initVideoNoTransparentDialog(mPresenter.getCurrentConnectLayer());
                        // A second listener is set after the dialog's own; it applies the opacity
                        // to the presenter's current layer live and stores an automatic key frame
                        // at the current time when the slider is released.
                        videoNoTransparentDialog.seekBarSpeed.setOnProgressListener(new CustomSeekBar.OnProgressListener() {
                            @Override
                            public void onChangeStart(float progress) {

                            }

                            @Override
                            public void onProgressChange(float progress) {
                                mPresenter.getCurrentLayer().setOpacityPercent(progress);

                            }

                            @Override
                            public void onChangeEnd(float progress) {
                                mPresenter.setKeyFrameAuto(editPlayer.getCurrentTimeUs());
                            }
                        });
                        editType = "不透明度";
                        break;
                    // 倒放
                    case 8:
                        if (inspectPresenterHasNull()) return;
                        // Image clips cannot be reversed, so the menu item does nothing for them,
                        // not even the analytics event.
                        if (mPresenter.getCurrentLayer().isConcatBitmapLayer())
                            return;
                        // The toast shows the new state, then the presenter flips the reverse flag
                        // and playback pauses.
                        boolean isVideoReverse = mPresenter.getCurrentLayer().isVideoReverse();
                        if (isVideoReverse) {
                            ToastUtil.toastShortShow(VideoOperateActivity.this, "取消倒放");
                        } else {
                            ToastUtil.toastShortShow(VideoOperateActivity.this, "倒放完成");
                        }
                        mPresenter.reverseVideo(!isVideoReverse);
                        pause();
                        editType = "倒放";
                        break;
                    // 裁剪
                    case 9:
                        if (inspectPresenterHasNull()) return;
                        initCropPopupWindow(mPresenter.getCurrentConnectLayer());
                        editType = "裁剪";
                        break;
                    // 旋转
                    case 10:
                        if (inspectPresenterHasNull()) return;
                        // Rotations run 90, 180, 270, 360, then 90 again: after applying 360 the
                        // counter resets to 0 and gains 90.
                        mPresenter.getCurrentLayer().setRotation(angle);
                        if (angle == 360) {
                            angle = 0;
                        }
                        angle += 90;
                        // Setting the layer again redraws the selection frame around the rotated
                        // bounds.
                        layerTouchView.setLayer(editPlayer, mPresenter.getCurrentLayer());
                        editType = "旋转";
                        break;
                    case 11:
                        // 左右翻转
                        if (inspectPresenterHasNull()) return;
                        // cancelLayerMirror clears mirroring on both axes, so undoing X mirroring
                        // also drops any Y mirroring.
                        if (mPresenter.getCurrentLayer().isMirrorX()) {
                            mPresenter.getCurrentLayer().cancelLayerMirror();
                        } else {
                            mPresenter.getCurrentLayer().setLayerMirror(true, false);
                        }
                        editType = "左右翻转";
                        break;
                    case 12:
                        // 上下翻转
                        if (inspectPresenterHasNull()) return;
                        if (mPresenter.getCurrentLayer().isMirrorY()) {
                            mPresenter.getCurrentLayer().cancelLayerMirror();
                        } else {
                            mPresenter.getCurrentLayer().setLayerMirror(false, true);
                        }
                        editType = "垂直翻转";
                        break;
                }
                // Sent for every item; items with no case keep the default label.
                StatisticsProxy.eventOuAndNu(VideoOperateActivity.this,"video_edit_editing_option_click","edit_option",editType);
            }
        });
    }

    private void initClipRv() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rvClip.setLayoutManager(layoutManager);
        rvClip.setNestedScrollingEnabled(false);
        clipAdapter = new ClipAdapter(R.layout.dialog_clip_item, clipList);
        rvClip.setAdapter(clipAdapter);
        // Builds clipList and pipList; clipAdapter receives clipList through replaceData when a
        // clip is checked, and the main listener is set right after.
        initClipRvData();
        initClipAdapter();
    }

    private void initClipRvData() {
        clipList = new ArrayList<>();
        pipList = new ArrayList<>();
        // One entry per main menu title, in resource order, all enabled to start with.
        for (int i = 0; i < videoEditResourceUtil.getClipMenuTitle().length; i++) {
            clipList.add(new ClipBean(videoEditResourceUtil.getClipMenuIcon()[i], videoEditResourceUtil.getClipMenuTitle()[i], true));
        }
        // 画中画可用的编辑菜单
        pipList.add(new ClipBean(videoEditResourceUtil.getClipMenuIcon()[2], videoEditResourceUtil.getClipMenuTitle()[2], true));
        // The picture-in-picture list takes main indexes 2, 3, 4, 7, 1, 9, 5, 10, 11, 12 in that
        // order, giving positions 0 to 9 as filter, adjust, volume, opacity, delete, crop,
        // animation, rotate, mirror X, mirror Y, which initPipClipAdapter relies on.
        pipList.add(new ClipBean(videoEditResourceUtil.getClipMenuIcon()[3], videoEditResourceUtil.getClipMenuTitle()[3], true));
        pipList.add(new ClipBean(videoEditResourceUtil.getClipMenuIcon()[4], videoEditResourceUtil.getClipMenuTitle()[4], true));
        pipList.add(new ClipBean(videoEditResourceUtil.getClipMenuIcon()[7], videoEditResourceUtil.getClipMenuTitle()[7], true));
        pipList.add(new ClipBean(videoEditResourceUtil.getClipMenuIcon()[1], videoEditResourceUtil.getClipMenuTitle()[1], true));
        pipList.add(new ClipBean(videoEditResourceUtil.getClipMenuIcon()[9], videoEditResourceUtil.getClipMenuTitle()[9], true));
        pipList.add(new ClipBean(videoEditResourceUtil.getClipMenuIcon()[5], videoEditResourceUtil.getClipMenuTitle()[5], true));
        pipList.add(new ClipBean(videoEditResourceUtil.getClipMenuIcon()[10], videoEditResourceUtil.getClipMenuTitle()[10], true));
        pipList.add(new ClipBean(videoEditResourceUtil.getClipMenuIcon()[11], videoEditResourceUtil.getClipMenuTitle()[11], true));
        pipList.add(new ClipBean(videoEditResourceUtil.getClipMenuIcon()[12], videoEditResourceUtil.getClipMenuTitle()[12], true));
    }

    //设置预览区域的编辑操作
    private void initCompositionManager() {
        // Without a presenter neither the composition listeners nor the save button are wired.
        if (inspectPresenterHasNull()) return;
        mPresenter.initListener();
        saveFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (inspectPresenterHasNull()) {
                    // The analytics tracker is called on both the early-return path and the normal
                    // path.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                mPresenter.setKeyFrameManual(editPlayer.getCurrentTimeUs());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initCustomHorizontalScrollView() {
        // Scroll listeners exist from API 23 on; below that, dragging the timeline does not seek
        // the player.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //支持滑动监听的滚动视图控件
            customHorizontalScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Every scroll change, including ones set by code, goes to
                    // distanceTransTimeAndSeekTo, which ignores them while playing.
                    distanceTransTimeAndSeekTo(scrollX);
                }
            });
        }
        customHorizontalScrollView.setOnTouchScrollListener(new CustomHorizontalScrollView.OnTouchScrollListener() {
            @Override
            public void onTouchScroll() {
                //时间控件开始滑动 如果视频是播放状态 停止播放
                if (editPlayer.isPlaying()) {
                    // A touch on the timeline stops playback first, so auto-scrolling does not
                    // fight the finger.
                    pause();
                }
                StatisticsProxy.eventOuAndNu(VideoOperateActivity.this,"video_edit_frame_scroll_bar_drag");
            }
        });
        //开始与结束限制变化监听
        customHorizontalScrollView.setOnLimitChangeListener(new CustomHorizontalScrollView.OnLimitChangeListener() {
            @Override
            public void onMaxLimitChange(float distance) {
                // The time lines start half a screen width to the right of the scroll origin, the
                // same offset onAddedLayerToTimeView uses, so the scroll limit is shifted by that
                // amount.
                timeLinesManager.setEntiretyRightLimit((int) (distance + MeasureUtil.getScreenWidth(VideoOperateActivity.this) / 2));
            }

            @Override
            public void onMinLimitChange(float distance, boolean showAddCoverIM) {
                timeLinesManager.setEntiretyLeftLimit((int) (distance + MeasureUtil.getScreenWidth(VideoOperateActivity.this) / 2), showAddCoverIM);
            }
        });
        // The add-cover button stays hidden until the first strip's thumbnail is loaded.
        customHorizontalScrollView.hideAddCoverView();
    }

    private void initCoverPopupWindow() {
        // Built once; its height covers the tool bar, the timeline and the time bar.
        if (coverPopupWindow == null) {
            int popupHeight = rvVideoOperate.getHeight() + customHorizontalScrollView.getHeight() + rlTime.getHeight();
            coverPopupWindow = new CoverPopupWindow(getLayoutInflater().inflate(R.layout.popupwindow_cover, null),
                    ViewGroup.LayoutParams.MATCH_PARENT, popupHeight, this);
            coverPopupWindow.cancelEnable(false);
        }
        // Saves the playhead so that leaving the cover popup returns the player to the same frame.
        lastCurrentTimeUs = editPlayer.getCurrentTimeUs();
        // Layer gestures are turned off while picking a cover and turned on again on dismiss.
        layerTouchView.setTouchEnable(false);
        layerTouchView.clearAllLayers();
        thumbnailsManager.cancelCheck();
        // The composition size is passed so the cover preview keeps the output's proportions.
        coverPopupWindow.setVideoSize(editPlayer.getCompWidth(), editPlayer.getCompHeight());
        coverPopupWindow.setThumbnailManager(thumbnailsManager);
        coverPopupWindow.setTrulyCustomHorizontalScrollView(customHorizontalScrollView);
        coverPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                layerTouchView.setTouchEnable(true);
                //最后选择时间戳大于=0
                if (lastCurrentTimeUs >= 0) {
                    // Time 0 is also restored; only a negative value skips the seek.
                    editPlayer.seekToTimeUs(lastCurrentTimeUs);
                }
            }
        });
        coverPopupWindow.setBottomPopup(rvVideoOperate);
    }

    private void initCropPopupWindow(CommonLayer commonLayer) {
        // Full-screen popup, rebuilt on each call, with the layer to crop attached.
        cropPopupWindow = new CropPopupWindow(getLayoutInflater().inflate(R.layout.popupwindow_crop, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, this);
        cropPopupWindow.setCommonLayer(commonLayer);
        cropPopupWindow.cancelEnable(false);
        cropPopupWindow.setClippingBottomPopup(rvVideoOperate);
        // The whole editor is hidden behind the crop popup and restored by the dismiss listener.
        container_all.setVisibility(View.GONE);
        cropPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (inspectPresenterHasNull())
                    return;
                // Restores the video background once cropping ends, then reselects the cropped
                // layer so its frame and menu reflect the new bounds.
                mPresenter.resumeVideoBackground();
                container_all.setVisibility(View.VISIBLE);
                selectLayer(commonLayer.getLsoConcatVideoLayer());
            }
        });
    }

    /**
     * 初始化编辑播放器
     *
     * @param datas 待编辑的素材
     */
    private void initEditPlayer(List<LSOAsset> datas) {
        // Gestures on the touch view are applied to layers of this player.
        layerTouchView.setTouchPlayer(editPlayer);
        /**
         * 设置总长度改变回调
         */
        editPlayer.setOnDurationChangedListener(new OnLanSongSDKDurationChangedListener() {
            @Override
            public void onDurationChanged(long oldDuration) {
                // A change in total length refreshes both time labels and redraws the timeline's
                // time marks from each clip's start time.
                if (inspectPresenterHasNull()) return;
                refreshTime();
                customHorizontalScrollView.drawTimeText(mPresenter.getAllVideoStartTime());
            }
        });
        /**
         * 设置播放进度改变回调
         */
        editPlayer.setOnBeforeRenderFrameListener(new OnLanSongSDKBeforeRenderFrameListener() {
            @Override
            public void onBeforeRenderFrame(long timeUS) {
                // Runs before each rendered frame: the presenter updates which clip is current,
                // applies key frame values for that time, and checks whether the time sits on a
                // key frame, which reaches onPassKeyFrame.
                if (inspectPresenterHasNull()) return;
                mPresenter.autoChangeCurrentPosition(timeUS);
                mPresenter.setValueAtTimeUs(timeUS);
                mPresenter.findKeyFrame(timeUS);
            }
        });
        /**
         * 设置图层操作回调
         */
        editPlayer.setOnLayerTouchEventListener(new OnLanSongSDKLayerTouchEventListener() {
            @Override
            public void onLayerTouchUp() {
            }

            @Override
            public void onLayerTouchDown(LSOLayer lsoLayer) {
            }

            @Override
            public void onLayerTouchRotate(LSOLayer lsoLayer, float rotate) {

            }

            @Override
            public void onLayerTouchScale(LSOLayer lsoLayer, float scaleX, float scaleY) {
                // Scale and move mark the gesture as a property change; rotate and the touch up
                // here do nothing, as layerTouchView's listener handles those.
                hasPropertyChange = true;
            }

            @Override
            public void onLayerTouchMove(LSOLayer lsoLayer, float dx, float dy) {
                hasPropertyChange = true;
            }

            @Override
            public void onLayerTouchRotate3D(LSOLayer lsoLayer, float rotateX, float rotateY,
                                             float rotateZ) {

            }
        });
        // A recorded edit with a non-zero size reuses that composition size; otherwise the player
        // picks its size from the assets.
        if (recordPlayerOperation != null && recordPlayerOperation.getWidth() != 0 && recordPlayerOperation.getHeight() != 0) {
            editPlayer.onCreateAsync(datas, recordPlayerOperation.getWidth(), recordPlayerOperation.getHeight(), new OnCreateListener() {
                @Override
                public void onCreate() {
                    try {
                        // init() runs once the player exists; IO and unsupported-file errors are
                        // printed and reported with an error toast.
                        init();
                    } catch (Exception e) {
                        e.printStackTrace();
                        onToast(getResources().getString(R.string
                                .jianying_VideoOperateActivity_tips_errorMessage), true);
                    }
                }
            });
        } else {
            editPlayer.onCreateAsync(datas, new OnCreateListener() {
                @Override
                public void onCreate() {
                    try {
                        init();
                    } catch (Exception e) {
                        e.printStackTrace();
                        onToast(getResources().getString(R.string
                                .jianying_VideoOperateActivity_tips_errorMessage), true);
                    }
                }
            });
        }
    }

    /**
     * 输入资源错误时，提示用户退出
     */
    private void initErrExitDialog() {
        // Both buttons dismiss the dialog and close the editor, so the user can only leave.
        ErrExitConfirmDialog confirmDialog = new ErrExitConfirmDialog();
        confirmDialog.show(this);
        confirmDialog.setOnClickListener(new AbsCommonConfirmDialog2.OnClickListener() {
            @Override
            public void onOkClick(DialogFragment baseCommonConfirmDialog,
                                  TextView okTv) {
                baseCommonConfirmDialog.dismiss();
                finish();
            }

            @Override
            public void onCancelClick(DialogFragment baseCommonConfirmDialog,
                                      TextView cancelTv) {
                baseCommonConfirmDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * 打开滤镜面板
     */
    private void initFilterDialog(CommonLayer commonLayer) {
        // Created once; each call points it at the given layer before showing.
        if (filterDialog == null)
            filterDialog = new FilterDialog(this, true, R.layout.dialog_filter);
        filterDialog.setLayer(commonLayer);
        filterDialog.setBottom();
        filterDialog.show();
    }

    /**
     * 初始化图层配置
     */
    private void initLayerTouchView() {
        // The selection line is drawn, and the listener below routes touches to selection,
        // deletion, snapping and key frames.
        if (layerTouchView != null) {
            layerTouchView.setDisableSelectLine(false);
            layerTouchView.setOnLayerTouchListener(new LSOLayerTouchView.OnLayerTouchListener() {
                @Override
                public void onLayerSelected(ILayerInterface layer) {
                    LSOLayer lsoLayer = (LSOLayer) layer;
                    // Layers tagged effect cannot be selected by touch.
                    if ("effect".equalsIgnoreCase(lsoLayer.getTag())) {
                        return;
                    } else {
                        selectLayer(lsoLayer);
                    }
                }

                @Override
                public void onLayerDeleted(ILayerInterface layer) {
                    LSOLayer lsoLayer = (LSOLayer) layer;
                    // Main-track clips carry an empty tag; selectLayer treats empty tags the same
                    // way.
                    if ("".equalsIgnoreCase(lsoLayer.getTag())) {
                        if (inspectPresenterHasNull()) return;
                        // The last main-track clip cannot be deleted; only a toast is shown.
                        if (mPresenter.getConnectLayersSize() != 1) {
                            int index = mPresenter.findConnectLSOLayer(lsoLayer);
                            if (index != -1) {
                                mPresenter.deleteConnectLayer(index);
                            }
                        } else {
                            onToast(" 最后一段视频不能删除哦~ ", true);
                        }
                    } else {
                        // Any tagged layer is removed through its TotalLayer wrapper when the
                        // presenter can find one.
                        TotalLayer totalLayer = mPresenter.findAddedLSOLayer(lsoLayer);
                        if (totalLayer != null) {
                            mPresenter.deleteAddedLayer(totalLayer);
                        }
                    }
                    // After a delete, all selections and menus are closed because the deleted
                    // layer may have been the one they showed.
                    thumbnailsManager.cancelCheck();
                    timeLinesManager.clearCheck();
                    if (submenuPopupWindow != null) {
                        submenuPopupWindow.dismiss();
                    }
                    if (textStylePopupWindow != null) {
                        textStylePopupWindow.dismiss();
                    }
                    if (rlClip.getVisibility() == View.VISIBLE) {
                        rlClip.setVisibility(View.GONE);
                    }
                    if (textStyleEditContainer != null) {
                        hideSubtitleEditPopup();
                    }
                    layerTouchView.clearAllLayers();
                }

                @Override
                public void onTouchOutSide() {
                    // Touching outside any layer clears the checks and menus but keeps the
                    // selection frame.
                    thumbnailsManager.cancelCheck();
                    timeLinesManager.clearCheck();
                    if (submenuPopupWindow != null) {
                        submenuPopupWindow.dismiss();
                    }
                    if (textStylePopupWindow != null) {
                        textStylePopupWindow.dismiss();
                    }
                    if (rlClip.getVisibility() == View.VISIBLE) {
                        rlClip.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onLayerMove(ILayerInterface clip, float x, float y) {
                    hasPropertyChange = true;
                    // Distance from the touch point to the player center; width 1,080 and x 538
                    // give dx 2, which is inside the 5-pixel snap zone.
                    float dx = editPlayer.getWidth() / 2 - x;
                    float dy = editPlayer.getHeight() / 2 - y;
                    // Inside the zone the layer is moved by dx so it lands on the center, the
                    // guide line is shown, and the phone vibrates for 200 ms once per entry.
                    if (Math.abs(dx) < 5) {
                        // 靠近水平中心时吸附并震动提示一次
                        if (!hasHorizontalVibrate) {
                            Vibrator vibrator = (Vibrator) getSystemService(Service
                                    .VIBRATOR_SERVICE);
                            if (null != vibrator) {
                                vibrator.vibrate(200);
                                hasHorizontalVibrate = true;
                            }
                        }
                        layerTouchView.updatePos(dx, 0);
                        if (centerHorizontal.getVisibility() == View.GONE) {
                            centerHorizontal.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (centerHorizontal.getVisibility() == View.VISIBLE) {
                            centerHorizontal.setVisibility(View.GONE);
                        }
                        // Leaving the zone re-arms the vibration for the next approach.
                        if (hasHorizontalVibrate) {
                            hasHorizontalVibrate = false;
                        }
                    }
                    // Same snapping as above along the vertical axis, using dy and the other guide
                    // line.
                    if (Math.abs(dy) < 5) {
                        if (!hasCenterVibrate) {
                            Vibrator vibrator = (Vibrator) getSystemService(Service
                                    .VIBRATOR_SERVICE);
                            if (null != vibrator) {
                                vibrator.vibrate(200);
                                hasCenterVibrate = true;
                            }
                        }
                        layerTouchView.updatePos(0, dy);
                        if (centerVertical.getVisibility() == View.GONE) {
                            centerVertical.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (centerVertical.getVisibility() == View.VISIBLE) {
                            centerVertical.setVisibility(View.GONE);
                        }
                        if (hasCenterVibrate) {
                            hasCenterVibrate = false;
                        }
                    }
                }

                @Override
                public void onLayerScaleRotate(ILayerInterface clip, float scale, float
                        preRotate, float rotate) {
                    hasPropertyChange = true;
                    if (rotationAngle.getVisibility() == View.GONE) {
                        rotationAngle.setVisibility(View.VISIBLE);
                    }
                    // Label shows the absolute angle cut to one decimal: −93.47 gives 93.47,
                    // floor(934.7) = 934, so 93.4°.
                    float angle = Math.abs(rotate % 360);
                    float temp = (float) (Math.floor(angle * 10.0F) * 1.0 / 10);
                    rotationAngle.setText(temp + "°");
                    // minus is the signed distance to the nearest multiple of 90. For 89.4, num 0
                    // gives min(89.4, 0.6) = 0.6; for −89.4, max(−89.4, −0.6) = −0.6.
                    int num = (int) Math.abs(rotate / 90);
                    float minus;
                    if (rotate < 0) {
                        minus = Math.max(rotate - num * 90, (num + 1) * (-90) - rotate);
                    } else {
                        minus = Math.min(rotate - num * 90, (num + 1) * 90 - rotate);
                    }
                    // 接近 90 度整数倍时吸附
                    if (Math.abs(minus) < 1) {
                        // Within 1 degree of a multiple of 90 the vibration fires once, and the
                        // rotation is corrected onto the multiple.
                        if (!hasVibrate) {
                            Vibrator vibrator = (Vibrator) getSystemService(Service
                                    .VIBRATOR_SERVICE);
                            if (null != vibrator) {
                                vibrator.vibrate(200);
                                hasVibrate = true;
                            }
                        }

                        // The sign is picked by testing which shift lands exactly on a multiple:
                        // 89.4 + 0.6 + 90 = 180 applies +0.6; for 90.5, minus 0.5, 90.5 − 0.5 + 90
                        // = 180 applies −0.5.
                        if ((rotate + minus + 90) % 90 == 0) {
                            layerTouchView.updateRotate(minus);
                        } else if ((rotate - minus + 90) % 90 == 0) {
                            layerTouchView.updateRotate(-minus);
                        }
                    } else {
                        if (hasVibrate) {
                            hasVibrate = false;
                        }
                    }
                    // Guide lines are also shown when the center matches the player midpoint
                    // exactly after a scale or rotate.
                    if (editPlayer.getWidth() / 2 == clip.getCenterPositionInView().x) {
                        if (centerHorizontal.getVisibility() == View.GONE) {
                            centerHorizontal.setVisibility(View.VISIBLE);
                        }
                    }
                    if (editPlayer.getHeight() / 2 == clip.getCenterPositionInView().y) {
                        if (centerVertical.getVisibility() == View.GONE) {
                            centerVertical.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onLayerTouchUp() {
                    // One analytics event and one automatic key frame per gesture that changed
                    // position, size or angle; gestures with no change skip both.
                    if (hasPropertyChange) {
                        StatisticsProxy.eventOuAndNu(VideoOperateActivity.this, "video_edit_play_area_touch");
                        if (inspectPresenterHasNull()) return;
                        mPresenter.setKeyFrameAuto(editPlayer.getCurrentTimeUs());
                        hasPropertyChange = false;
                        if (rotationAngle.getVisibility() == View.VISIBLE) {
                            // The angle label stays for two seconds after release.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    rotationAngle.setVisibility(View.GONE);
                                }
                            }, 2000);
                        }
                        if (centerHorizontal.getVisibility() == View.VISIBLE) {
                            centerHorizontal.setVisibility(View.GONE);
                        }
                        if (centerVertical.getVisibility() == View.VISIBLE) {
                            centerVertical.setVisibility(View.GONE);
                        }
                        // Set to true so that a layer released on a 90-degree snap does not
                        // vibrate again at the start of the next gesture.
                        hasVibrate = true;
                    }
                }

                @Override
                public void onLayerMirror(ILayerInterface lsoLayer) {
                    //点击翻转按钮时无效
                }
            });
        }
    }

    /**
     * 画中画视频的编辑界面
     *
     * @param pipLayer 资源
     */
    private void initPipClipAdapter(TotalLayer pipLayer) {
        // Positions follow pipList; the listener is bound to one picture-in-picture layer, so it
        // is set again each time a different one is opened.
        clipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Rotation counter for this layer's listener, cycling 90 to 360 like the main menu's.
            int angle = 90;
            String edit_option = "default";

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (position) {
                    case 0:
                        edit_option = "滤镜";
                        initFilterDialog(pipLayer);
                        break;
                    case 1:
                        edit_option = "调节";
                        initVideoAdjustDialog(pipLayer);
                        break;
                    case 2:
                        edit_option = "音量";
                        initVolumeDialog(pipLayer);
                        break;
                    case 3:
                        edit_option = "不透明度";
                        initVideoNoTransparentDialog(pipLayer);
                        break;
                    case 4:
                        edit_option = "删除";
                        if (inspectPresenterHasNull()) return;
                        // Delete needs the layer's position in the added list; -1 means the
                        // presenter does not know the layer.
                        int num = mPresenter.findTotalLayerPosition(pipLayer);
                        if (num == -1) {
                            toastUtil.toastLongShow(getResources().getString(R.string.delete_fail));
                            return;
                        }
                        // Unmarks the path in the shared loader so the selector offers it again,
                        // then removes the layer and its time line.
                        localMediaLoader.cancelSelected(mPresenter.getAddedLayers().get(num).getPath());
                        mPresenter.deleteAddedLayer(pipLayer);
                        timeLinesManager.deleteTimeLine(pipLayer);
                        rlClip.setVisibility(View.GONE);
                        break;
                    case 5:
                        edit_option = "裁剪";
                        initCropPopupWindow(pipLayer);
                        break;
                    case 6:
                        edit_option = "动画";
                        initAnimationPopupWindow(pipLayer);
                        break;
                    case 7:
                        edit_option = "旋转";
                        pipLayer.getLsoLayer().setRotation(angle);
                        // After 360 the counter restarts at 0 and then becomes 90.
                        angle = angle == 360 ? 0 : angle;
                        angle += 90;
                        layerTouchView.setLayer(editPlayer, pipLayer.getLsoLayer());
                        break;
                    case 8:
                        edit_option = "左右翻转";
                        if (pipLayer.getLsoLayer().isMirrorX()) {
                            pipLayer.getLsoLayer().cancelLayerMirror();
                        } else {
                            pipLayer.getLsoLayer().setLayerMirror(true, false);
                        }
                        break;
                    case 9:
                        edit_option = "垂直翻转";
                        if (pipLayer.getLsoLayer().isMirrorY()) {
                            pipLayer.getLsoLayer().cancelLayerMirror();
                        } else {
                            pipLayer.getLsoLayer().setLayerMirror(false, true);
                        }
                        break;
                    default:
                        edit_option = "default";
                        break;
                }
                StatisticsProxy.eventOuAndNu(VideoOperateActivity.this, "video_edit_editing_option_click", "edit_option", edit_option);
            }
        });
    }

    /**
     * 退出编辑确认弹窗
     */
    private void initQuitEditPopupWindow() {
        ExitConfirmDialog dialog = new ExitConfirmDialog();
        dialog.show(this);
        dialog.setOnClickListener(new AbsCommonConfirmDialog2.OnClickListener() {
            @Override
            public void onCancelClick(DialogFragment dialog, TextView cancelTv) {
                // Cancel only closes the dialog; OK closes the dialog and the editor.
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
        // The adjust popup must exist before the submenu is given it below.
        initAdjustAttributePopupWindowNoShow();
        // A null layer, such as a time line without a layer, shows a toast and opens nothing.
        if (commonLayer == null) {
            toastUtil.toastLongShow(getResources().getString(R.string.jianying_VideoOperateActivity_none_submenu));
            return;
        }
        // Built once at the tool bar's height; the label change below runs only when the popup is
        // first built for a subtitle.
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
        // Showing is skipped when the popup is already up; the title, layer and menu type are
        // still switched.
        if (!submenuPopupWindow.isShowing()) {
            submenuPopupWindow.setBottomPopup(rvVideoOperate);
        }
        // The delete listener is registered only once, so it must rely on the layer passed to it,
        // not on this call's values.
        if (submenuPopupWindow.getOnSubmenuDeleteListener() == null) {
            submenuPopupWindow.setOnSubmenuOperationListener(new SubmenuPopupWindow.OnSubmenuOperationListener() {
                @Override
                public void onDeleteLayer(TotalLayer totalLayer) {
                    if (inspectPresenterHasNull()) return;
                    int deletePos = mPresenter.findTotalLayerPosition(totalLayer);
                    if (deletePos == -1) {
                        onToast(getResources().getString(R.string.delete_fail), true);
                        return;
                    }
                    mPresenter.deleteAddedLayer(totalLayer);

                    // Unmarks the path in the shared loader so the selector shows it as available
                    // again.
                    localMediaLoader.cancelSelected(totalLayer.getPath());
                }
            });
        }
        submenuPopupWindow.animation_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the in, out and group animation choice for the layer this call was for.
                initAnimationPopupWindow(settingTitle, commonLayer);
            }
        });
        submenuPopupWindow.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back clears the frame and the time-line check before closing.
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
                    // At value 0 the panel is containerHeight down, at 1 it is in place: 0.25 with
                    // a 1,000-pixel height gives 750.
                    textStyleEditContainer.setTranslationY(containerHeight - containerHeight * (float) animation.getAnimatedValue());
                }
            }
        });
        subtitleEditAnimatorInPop = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(200);
        subtitleEditAnimatorInPop.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                if (textStyleEditContainer != null) {
                    // At value 0 the panel is in place and at 1 it is containerHeight down.
                    textStyleEditContainer.setTranslationY(containerHeight * (float) animation.getAnimatedValue());
                }
            }
        });
    }

    /**
     * 初始化字幕编辑功能
     */
    private void initSubtitleEditPopupView() {
        // The keyboard tracker is attached once to the panel; showSoftInput follows its reports.
        if (softInputUtil == null) {
            softInputUtil = new SoftInputUtil();
            softInputUtil.attachSoftInput(textStyleEditContainer, new SoftInputUtil.ISoftInputChanged() {
                @Override
                public void onChanged(boolean b, int keyBoardHeight, int outKeyBoardHeight) {
                    showSoftInput = b;
                }
            });
        }
        // Slide distance is half the screen height; 2,400 pixels gives 1,200.
        containerHeight = (int) (MeasureUtil.getScreenHeight(this) * 0.5f);

        ViewGroup.LayoutParams layoutParams = textStyleEditContainer.getLayoutParams();
        layoutParams.height = (int) DeviceUtils.dpToPixel(this, 380f);
        textStyleEditContainer.setLayoutParams(layoutParams);

        // The panel starts pushed down by the slide distance and is brought in by
        // subtitleEditAnimatorOutPop.
        textStyleEditContainer.setTranslationY(containerHeight);

        initShowSubtitleEditAnimator();

        // A single custom tab with the style label; no tab listener is set.
        View tab1 = getLayoutInflater().inflate(R.layout.text_tab_item_layout, tabLayout, false);
        TextView tabItemText1 = tab1.findViewById(R.id.text_tab_item_text);
        tabItemText1.setText("样式");
        tabLayout.addTab(tabLayout.newTab().setCustomView(tab1));

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming first hides the panel, then writes the final text to the time line
                // and stores the TextInfo on the layer.
                hideSubtitleEditPopup();
                if (textLayer != null && customText != null) {
                    if (inspectPresenterHasNull()) return;
                    TotalLayer totalLayer = mPresenter.findAddedLSOLayer(textLayer);
                    CustomText userObject = customText;
                    // The time line shows the subtitle's text as its description, and invalidate
                    // redraws it.
                    totalLayer.setDescription(userObject.getContent());
                    timeLineView.invalidate();
                    if (userObject != null && userObject.getTextInfo() != null){
                        // Temporary text is cleared once confirmed, so the next edit starts from
                        // the saved content.
                        userObject.getTextInfo().setTempContent(null);
                    }
                    textLayer.setUserObject(customText.getTextInfo());
                    // Ends the edit session; later style changes do nothing until another subtitle
                    // is shown.
                    textLayer = null;
                }
            }
        });
        // Whole-style presets: a pick sets the text color plus a black border 3.0 wide in one
        // step.
        SubtitleEditColorAdapter adapter = new SubtitleEditColorAdapter(LocalMediaLoader.colors, this);
        fontEntiretyList.setAdapter(adapter);
        fontEntiretyList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        adapter.setOnItemOnclick(new SubtitleEditColorAdapter.OnItemOnclick() {
                                     @Override
                                     public void OnClickColor(int color) {
                                         if (customText != null && textLayer != null) {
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
        // The text color list has no none entry; the border, background and shadow tabs turn it
        // on.
        textColorAdapter.setHasNone(false);
        textColorAdapter.setOnClickColorListener(new TextColorAdapter.OnClickColorListener() {
            @Override
            public void OnClickColor(int color, int position) {
                switch (textStyleType) {
                    case 4000:
                        if (customText != null && textLayer != null) {
                            customText.setTextColor(color);
                            updateTextLayer(customText, textLayer);
                        }
                        break;
                    case 4001:
                        if (customText != null && textLayer != null) {
                            // With the none entry on, position 0 means no border, which is drawn
                            // as transparent.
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

            @Override
            public void onChangeEnd(float currProgressValue) {
                switch (textStyleType) {
                    case 4000:
                        if (customText != null && textLayer != null) {
                            // Slider 0 to 1 maps to alpha 0 to 255; 0.5 gives 127 after the int
                            // cast.
                            customText.setTextAlpha((int) (currProgressValue * 255));
                            updateTextLayer(customText, textLayer);
                        }
                        break;
                    case 4001:
                        if (customText != null && textLayer != null) {
                            // Slider 0 to 1 maps to border width 0 to 15; 0.4 gives 6.0.
                            customText.setBorderStrokeWidth(currProgressValue * 15f);
                            updateTextLayer(customText, textLayer);
                        }
                        break;
                }
            }

        });

        // Starts the slider at the text alpha, the default tab's value: alpha 255 gives 1.0.
        attributeAdjustSeekBar.setProgressValue(customText.getTextAlpha() * 1.0f / 255);

        textColorTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCheckTitle();
                // Tab 4000 edits text color and transparency.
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
                // Tab 4001 edits border color and width; the slider shows width over 15, so 6
                // gives 0.4.
                textStyleType = 4001;
                textBorderTitle.setTextColor(0xffffff00);
                textColorAdapter.setHasNone(true);
                fontAttributeAdjustContainer.setVisibility(View.VISIBLE);
                fontAttributeTitle.setText(getResources().getString(R.string.jianying_popup_TextStylePopupWindow_stroke_width));
                attributeAdjustSeekBar.setProgressValue(customText.getBorderStrokeWidth() * 1.0f / 15);
            }
        });
        textBackgroundTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCheckTitle();
                // Tab 4002 edits background color only, so the slider row is hidden.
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
                // Tab 4003 edits shadow color only, so the slider row is hidden.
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
        // Built once at the tool bar's height.
        if (subtitlePopupWindow == null) {
            int height = rvVideoOperate.getHeight();
            subtitlePopupWindow = new SubtitlePopupWindow(getLayoutInflater().inflate(R.layout.popupwindow_subtitle, null), ViewGroup.LayoutParams.MATCH_PARENT, height, this);
            subtitlePopupWindow.cancelEnable(true);
        }
        subtitlePopupWindow.setBottomPopup(rvVideoOperate);
        subtitlePopupWindow.setOnCreateSubtitleListener(new SubtitlePopupWindow.OnCreateSubtitleListener() {
            @RequiresApi(api = 23)
            @Override
            public void OnCreateSubtitle(final String textInfoMsg) {
                subtitlePopupWindow.dismiss();
                // The popup closes either way; empty text adds nothing.
                if (TextUtils.isEmpty(textInfoMsg)) {
                    return;
                }
                TextInfo textInfo = new TextInfo(textInfoMsg);
                // The shared renderer loads the new text, and the layer is created only after its
                // bitmap is ready.
                customText.loadTextInfo(textInfo);
                customText.getTextBitmapAsync(new CustomText.OnCreateBitmapListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        // The layer is added on the UI thread from the bitmap callback.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (inspectPresenterHasNull()) return;
                                // textLayer becomes the new subtitle so that the editor and its
                                // style controls act on it.
                                textLayer = mPresenter.addTextLayer(customText.getTextBitmap(), textInfo, true).getLsoLayer();
                                if (textLayer == null) {
                                    onToast(" 文字添加失败！", true);
                                    return;
                                }
                                showSubtitleEditPopup(textInfo);
                            }
                        });
                    }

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

    private void initTimeView(){
        // The thumbnail manager is built first because the time lines take their total width from
        // it.
        thumbnailsManager = new ThumbnailsManager(this,thumbnailsView);
        thumbnailsView.setThumbnailsManager(thumbnailsManager);

        timeLinesManager = new TimeLinesManager(timeLineView);
        timeLinesManager.setTotalWidth(thumbnailsManager.getTotalWidth());
        timeLineView.setTimeLinesManager(timeLinesManager);

        thumbnailsManager.setOnCheckedThumbnailStripListener(new ThumbnailsManager.OnCheckedThumbnailStripListener() {
            @Override
            public void onChecked(int i) {
                // Checking a strip clears any time-line check, makes that clip the presenter's
                // current layer and frames it.
                timeLinesManager.clearCheck();
                if (inspectPresenterHasNull()) return;
                mPresenter.setCheckLayer(i);
                layerTouchView.setLayer(editPlayer, mPresenter.getCurrentLayer());
                // The clip menu is refreshed for the checked clip, which also puts back the
                // main-track data and listener.
                refreshClipAdapterItem(true);
                if (rlClip.getVisibility() == View.GONE){
                    rlClip.setVisibility(View.VISIBLE);
                    llSound.setVisibility(View.GONE);
                    // When the clip has key frames, the check runs at the playhead so the delete
                    // button state follows it; otherwise the delete button is hidden.
                    if (mPresenter.getCurrentConnectLayer().isHasKeyFrame()){
                        mPresenter.getCurrentConnectLayer().findKeyFrame(editPlayer.getCurrentTimeUs());
                    }else {
                        deleteFrame.setVisibility(View.GONE);
                    }
                }
                if (submenuPopupWindow != null)submenuPopupWindow.dismiss();
                if (textStylePopupWindow != null)textStylePopupWindow.dismiss();
                // Checking a strip pauses playback so the selection stays on the checked clip.
                pause();
            }

            @Override
            public void onCancelChecked(int i) {
                rlClip.setVisibility(View.GONE);
                saveFrame.setVisibility(View.GONE);
                deleteFrame.setVisibility(View.GONE);
                layerTouchView.clearAllLayers();
            }
        });
        thumbnailsManager.setOnTransitionIconClickListener(new ThumbnailsManager.OnTransitionIconClickListener() {
            @Override
            public void onTransitionClick(int videoPosition) {

                // Built once; -1 is the MATCH_PARENT width, and the height covers the timeline and
                // the tool bar.
                if (transitionPopupWindow == null){
                    View view = getLayoutInflater().inflate(R.layout.popupwindow_transtion, null);
                    int height = customHorizontalScrollView.getHeight()+rvVideoOperate.getHeight();
                    transitionPopupWindow = new TransitionPopupWindow(view, -1,height,VideoOperateActivity.this);
                }
                transitionPopupWindow.cancelEnable(false);
                transitionPopupWindow.setBottomPopup(rvVideoOperate);
                transitionPopupWindow.setPosition(videoPosition);
                transitionPopupWindow.setOnTransitionClickListener(new TransitionPopupWindow.OnTransitionClickListener() {
                    @Override
                    public void onDurationChange(long duration) {
                        // Length changes are shown only for a non-zero length on a clip that
                        // already has a transition.
                        if (duration !=0){
                            if (thumbnailsManager.getThumbnailStrips().get(videoPosition).isHasTransition()){
                                thumbnailsManager.setTransitionStatus(videoPosition,duration);
                            }
                        }
                    }
                    @Override
                    public void onCancel() {
                        thumbnailsManager.removeTransitionStatus(videoPosition);
                    }

                    @Override
                    public void onTransitionClick(String transitionName,int transitionEffectId,long duration) {
                        // Effect id 0 removes the transition mark; any other id sets it with the
                        // chosen length.
                        if (transitionEffectId==0){
                            thumbnailsManager.removeTransitionStatus(videoPosition);
                        }else {
                            thumbnailsManager.setTransitionStatus(videoPosition,duration);
                        }
                    }
                });
            }
        });

        thumbnailsManager.setOnTransitionDurationChangeListener(new ThumbnailsManager.OnTransitionDurationChangeListener() {
            @Override
            public void onTransitionChange(int position,long usTime) {
                if (inspectPresenterHasNull()) return;
                // A transition length dragged on the strip goes to the presenter.
                mPresenter.setChangeTransitionDuration(position,usTime,false);
            }
        });
        thumbnailsManager.setOnLimitChangeListener(new ThumbnailsManager.OnLimitChangeListener() {
            @Override
            public void onLeftChange(int position, float cutTime, float leftTime) {
            }

            @Override
            public void onRightChange(int position, float cutTime, float rightTime) {
            }

            @Override
            public void onTotalWidthChange(int totalWidth,boolean changeOffsetDistance) {
                // The scroller and the time lines both take the new width minus 10 pixels,
                // matching the 10 taken off the max scroll distance in onRest.
                customHorizontalScrollView.setTotalWidth(totalWidth-10);
                timeLinesManager.setTotalWidth(totalWidth-10);
                if (changeOffsetDistance){
                    customHorizontalScrollView.setMinScrollDistance(0);
                }
            }

            @Override
            public void onLeftChangeEnd(int position,float cutTime, boolean reGenerate) {
                // A zero cut changes nothing and is ignored.
                if (cutTime == 0f) return;
                if (inspectPresenterHasNull()) return;
                long cutStarTimeUs = mPresenter.getCutStarTimeUs();
                long cutEndTimeUs = mPresenter.getCutEndTimeUs();
                // The -1 case is only logged; the code continues with the values as read.
                if (cutStarTimeUs == -1 || cutEndTimeUs == -1){
                    Log.e(" Langsong Error  ","onLeftChangeEnd error :  getCutStarTimeUs == -1  or  getCutEndTimeUs == -1 ");
                }
                // Pixels become microseconds through PERBITMAP_SIZE pixels per second: a cut of 2
                // × PERBITMAP_SIZE pixels is 2,000,000 µs.
                long cutTimeUs = (long) (cutTime / Constant.PERBITMAP_SIZE * 1000 * 1000);
                long changedCutStartTimeUs = cutStarTimeUs+cutTimeUs;
                // The flag tells the scroller whether the first clip was trimmed, which moves the
                // timeline's start edge.
                customHorizontalScrollView.setMinScrollOffsetDistance(cutTime, position==0);
                customHorizontalScrollView.drawTimeText(mPresenter.getAllVideoStartTime());
                if (reGenerate) {
                    // The trimmed length is taken off the total duration, and a start that falls
                    // below 0 is clamped to 0.
                    long allVideoStartTimeUs = mPresenter.getDuration()-cutTimeUs ;

                    mPresenter.setCutoffLayerDuration(changedCutStartTimeUs >=0 ? changedCutStartTimeUs :0,cutEndTimeUs,allVideoStartTimeUs);
                    // Added-layer time lines are shifted by the same pixel cut so they keep their
                    // place relative to the clips.
                    timeLinesManager.updateTimeLineStartTimeMapStrip(cutTime,(position==0));
                }
            }

            @Override
            public void onRightChangeEnd(int position,float cutTime, boolean reGenerate) {
                if (cutTime == 0f) return;
                if (inspectPresenterHasNull()) return;
                long cutStarTimeUs = mPresenter.getCutStarTimeUs();
                long cutEndTimeUs = mPresenter.getCutEndTimeUs();
                if (cutStarTimeUs == -1 || cutEndTimeUs == -1){
                    Log.e(" Langsong Error  "," onRightChangeEnd error :  getCutStarTimeUs == -1  or  getCutEndTimeUs == -1 ");
                }
                long cutTimeUs = (long) (cutTime / Constant.PERBITMAP_SIZE * 1000 * 1000);
                // The right-edge cut is added to the clip's end and to the total duration passed
                // to the presenter.
                long changedCutEndTimeUs = cutEndTimeUs+cutTimeUs;
                customHorizontalScrollView.setMaxScrollOffsetDistance(cutTime);
                customHorizontalScrollView.drawTimeText(mPresenter.getAllVideoStartTime());
                if (reGenerate) {
                    long allVideoStartTimeUs = cutTimeUs + mPresenter.getDuration();
                    mPresenter.setCutoffLayerDuration(cutStarTimeUs, changedCutEndTimeUs, allVideoStartTimeUs);
                    timeLinesManager.updateTimeLineStartTimeMapStrip(cutTime,false);
                }
            }

            @Override
            public void onPrepare(int position) {
            }
        });

        thumbnailsManager.setOnResetDistanceListener(new ThumbnailsManager.OnResetDistanceListener() {
            @Override
            public void onRest(float leftEdge, float rightEdge) {
                // New scroll limits from the strip edges; 10 pixels are taken off the right edge.
                customHorizontalScrollView.setMinScrollDistance((int) leftEdge);
                customHorizontalScrollView.setMaxScrollDistance((int) rightEdge-10);
            }
        });

        timeLinesManager.setOnTimeLineClickListener(new TimeLinesManager.OnTimeLineClickListener() {
            @Override
            public void onClickTimeLine(TimeLine timeLine) {
                // A time-line click ends any strip check and clip menu before opening the menu for
                // that line's type.
                thumbnailsManager.cancelCheck();
                layerTouchView.clearAllLayers();
                rlClip.setVisibility(View.GONE);
                saveFrame.setVisibility(View.GONE);
                deleteFrame.setVisibility(View.GONE);
                switch (timeLine.getType()){
                    case "sticker":
                        initSettingPopupWindow(getString(R.string.jianying_dialog_StickerDialog_XML_textView_sticker), "sticker", timeLine.getTotalLayer());
                        layerTouchView.setLayer(editPlayer, timeLine.getTotalLayer().getLsoLayer());
                        break;
                    case "water_mark":
                        initSettingPopupWindow(getString(R.string.jianying_popup_AdjustAttributePopupWindow_XML_waterMark), "water_mark", timeLine.getTotalLayer());
                        layerTouchView.setLayer(editPlayer, timeLine.getTotalLayer().getLsoLayer());
                        break;
                    case "audio":
                        initSettingPopupWindow(getString(R.string.jianying_dialog_SoundDialog_XML_textView_music), "audio", timeLine.getTotalLayer());
                        // Audio time lines open the submenu without a selection frame, since audio
                        // has no on-screen layer.
                        break;
                    case "subtitle":
                        initSettingPopupWindow(getString(R.string.jianying_popup_SubtitlePopupWindow_XML_subtitle), "subtitle", timeLine.getTotalLayer());
                        layerTouchView.setLayer(editPlayer, timeLine.getTotalLayer().getLsoLayer());
                        break;
                    case "effect":
                        initSettingPopupWindow(getString(R.string.jianying_dialog_SpecialEffectsDialog_title), "effect", timeLine.getTotalLayer());
                        break;
                    case "pip":
                        if (submenuPopupWindow != null)submenuPopupWindow.dismiss();
                        if (textStylePopupWindow != null)textStylePopupWindow.dismiss();
                        // Picture-in-picture uses the clip menu instead of the submenu, with the
                        // pip list and a listener bound to this layer.
                        refreshPipClipAdapterItem(timeLine.getTotalLayer());
                        timeLine.getTotalLayer().getLsoLayer().setSelected(true);
                        layerTouchView.setLayer(editPlayer, timeLine.getTotalLayer().getLsoLayer());
                        rlClip.setVisibility(View.VISIBLE);
                        saveFrame.setVisibility(View.GONE);
                        deleteFrame.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onCancelChecked(TimeLine timeLine) {

                // Unchecking a time line also closes an open adjust popup.
                if (adjustAttributePopupWindow != null && adjustAttributePopupWindow.isShowing()) adjustAttributePopupWindow.dismiss();

                // A non-null line closes the menus; a null line clears the strip check instead.
                if (timeLine != null){
                    if (submenuPopupWindow != null)submenuPopupWindow.dismiss();
                    if (textStylePopupWindow != null)textStylePopupWindow.dismiss();
                }else {
                    thumbnailsManager.cancelCheck();
                }
                rlClip.setVisibility(View.GONE);
                layerTouchView.clearAllLayers();
            }
        });
        timeLinesManager.setOnTimeLineLongClickListener(new TimeLinesManager.OnTimeLineLongClickListener() {
            @Override
            public void onLongClickTimeLine(TimeLine timeLine) {

            }

            @Override
            public void onSuccessChange(TimeLine timeLine, float timelineStartTime,float timelineChangedStartTime) {
                if (inspectPresenterHasNull()) return;
                // A moved time line reports its new start in seconds, converted to microseconds
                // for the composition.
                mPresenter.setAddedLayerStartTimeOfComp(timeLine.getTotalLayer(),(long) (timelineStartTime*1000*1000));
            }

            @Override
            public void onLongClickStop(TimeLine timeLine) {

            }
        });
        timeLinesManager.setOnTimeLineChangeListener(new TimeLinesManager.OnTimeLineChangeListener() {
            @Override
            public void onChangeTimeLine(TimeLine timeLine) {

            }

            @Override
            public void onChangeStop(TimeLine timeLine,float startTime, float endTime, float startCutTime, float endCutTime) {

                // Length comes from the new start and end in seconds: 1.5 to 4.0 gives 2,500,000
                // µs; the cut points are converted the same way.
                long duration = (long) ((endTime-startTime)*1000*1000);
                if (inspectPresenterHasNull()) return;
                mPresenter.setAddedLayerDuration(timeLine.getTotalLayer(),(long) (startTime*1000*1000),duration,(long) (startCutTime*1000*1000), (long) (endCutTime*1000*1000),false);
            }

            @Override
            public void onDelete(TimeLine timeLine, int position) {
                if (inspectPresenterHasNull()) return;
                // A time line deleted from the view also deletes its layer.
                mPresenter.deleteAddedLayer(timeLine.getTotalLayer());
            }
        });
    }

    private void initVideo() throws IOException, LSOFileNotSupportException {
        // With no media nothing is connected and no resources are prepared.
        if (mSelectedList != null && mSelectedList.size() > 0) {
            try {
                // Resource preparation runs on the shared serial background executor, so it does
                // not block connecting the clips.
                AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        videoEditResourceUtil.prepare();
                    }
                });
                if (inspectPresenterHasNull()) return;
                // Connecting the clips makes the presenter report back through
                // onAsyncLoadVideoThumbnailBitmaps.
                mPresenter.connectLayer(mSelectedList);
            } catch (Exception e) {
                e.printStackTrace();
                onToast(getResources().getString(R.string.add_fail),true);
            }
        }
    }

    private void initVideoAdjustDialog(CommonLayer commonLayer){
        // Created once; each call points it at the layer's concatenated video layer.
        if (videoAdjustDialog == null){
            videoAdjustDialog = new VideoAdjustDialog(this,true,R.layout.dialog_video_adjust);
        }
        videoAdjustDialog.setmVideoLayer(commonLayer.getLsoConcatVideoLayer());
        videoAdjustDialog.setBottom();
        videoAdjustDialog.show();
    }

    /**
     * 显示不透明度设置框
     *
     * @param layer 添加到画面中的视频
     */
    private void initVideoNoTransparentDialog(CommonLayer layer) {
        if (videoNoTransparentDialog == null) {
            videoNoTransparentDialog = new VideoNoTransparentDialog(this, true, R.layout.dialog_video_no_transparent);
        }
        // The dialog's starting value is the layer's current opacity, set before it shows.
        videoNoTransparentDialog.percent = layer.getLsoConcatVideoLayer().getOpacityPercent();
        videoNoTransparentDialog.setBottom();
        videoNoTransparentDialog.show();
        videoNoTransparentDialog.seekBarSpeed.setOnProgressListener(new CustomSeekBar.OnProgressListener() {
            @Override
            public void onProgressChange(float value) {
                // Opacity follows the slider live on the layer passed in.
                layer.getLsoConcatVideoLayer().setOpacityPercent(value);
            }

            @Override
            public void onChangeStart(float startValue) {

            }

            @Override
            public void onChangeEnd(float endValue) {
            }
        });
    }

    /**
     * 录音弹窗
     */
    private void initVoiceRecordingPopupWindow() {
        // The popup is sized to the timeline scroller and built anew each time.
        int height = customHorizontalScrollView.getHeight();
        voiceRecordingPopupWindow = new VoiceRecordingPopupWindow(getLayoutInflater().inflate(R.layout.popupwindow_voice_recording, null), ViewGroup.LayoutParams.MATCH_PARENT, height, this);
        voiceRecordingPopupWindow.cancelEnable(true);
        // Without a presenter the popup is built but neither wired nor shown.
        if (inspectPresenterHasNull()) return;
        voiceRecordingPopupWindow.setOnVideoRecordingAddedListener(new VoiceRecordingPopupWindow.onVideoRecordingAddedListener() {
            @Override
            public void onAudioAdded(String audioPath, long start) {
                if (!FileUtil.dirIfNotExist(audioPath)) {
                    onToast(getResources().getString(R.string.add_audio_file_no_found), true);
                    return;
                }
                if (!FileUtil.supportAudioFormat(audioPath)) {
                    onToast(getResources().getString(R.string.add_audio_error), true);
                    return;
                }
                // The start time is the one the popup recorded, not the playhead at the moment the
                // file is added.
                if (mPresenter.addAudioLayer(audioPath, voiceRecordingPopupWindow.getStartTime(), getResources().getString(R.string.jianying_dialog_VideoOperateActivity_XML_recording)).getLsoAudioLayer() == null) {
                    onToast(" 添加失败 , 不能再结尾处直接添加哦 ", false);
                }
            }
        });
        voiceRecordingPopupWindow.setBottomPopup(rvVideoOperate);

    }

    /**
     * 音量弹窗
     *
     * @param layer 添加到画面中的视频
     */
    private void initVolumeDialog(CommonLayer layer) {

        // Created once; each call rewires its buttons and slider for the given layer.
        if (volumeDialog == null) {
            volumeDialog = new VolumeDialog(this, true, R.layout.dialog_volume);
        }
        volumeDialog.setBottom();
        volumeDialog.show();
        // The volume at opening is kept so the close button can restore it.
        float former = layer.getLsoConcatVideoLayer().getAudioVolume();
        volumeDialog.seekBarSpeed.setProgressValue(former);
        volumeDialog.seekBarSpeed.setOnProgressListener(new CustomSeekBar.OnProgressListener() {

            @Override
            public void onProgressChange(float percent) {

            }

            @Override
            public void onChangeStart(float startValue) {

            }

            @Override
            public void onChangeEnd(float value) {
                // Volume is applied only when the slider is released, not while dragging.
                layer.getLsoConcatVideoLayer().setAudioVolume(value);
            }
        });
        volumeDialog.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                volumeDialog.dismiss();
                // Close undoes the change by restoring the volume from when the dialog opened.
                layer.getLsoConcatVideoLayer().setAudioVolume(former);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        volumeDialog.iv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                volumeDialog.dismiss();
                // Confirm keeps the new volume and starts playback so it can be heard.
                play();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 插入图片
     */
    private void insertPicture(List<MediaEntityBean> list) {
        try {
            if (inspectPresenterHasNull()) return;
            // Images join the main track through the same call as videos; a failure shows the
            // picture toast.
            mPresenter.connectLayer(list);
        } catch (Exception e) {
            e.printStackTrace();
            onToast(getResources().getString(R.string.jianying_VideoOperateActivity_to_add_picture_fail), false);
        }

    }

    /**
     * 跳转到选择图片和视频页面
     */
    private void jumpToSelectorAc(int maxCount, int code) {
        Intent intent = new Intent(this, VideoEditSelectorResActivity.class);
        // A non-positive count means up to 20 items.
        if (maxCount <= 0) {
            intent.putExtra("max_count", 20);
        } else {
            intent.putExtra("max_count", maxCount);
        }
        // A non-positive code means 1998, the add-or-replace result.
        if (code <= 0) {
            intent.putExtra("result_code", 1998);
        } else {
            intent.putExtra("result_code", code);
        }
        // Rebuilds the loader's added-path list from the main clips plus the watermark and
        // picture-in-picture layers, so the selector can mark what is already in the edit.
        if (localMediaLoader.getAddedPathList()!=null&&!inspectPresenterHasNull()){
            localMediaLoader.getAddedPathList().clear();
            for (int i = 0; i < mPresenter.getConnectLayersSize(); i++) {
                localMediaLoader.getAddedPathList().add(mPresenter.getConnectLayerByIndex(i).getPath());
            }
            for (int i = 0; i < mPresenter.getAddedLayers().size(); i++) {
                // Added layers without a visual layer, such as audio, are skipped.
                if (mPresenter.getAddedLayersByIndex(i).getLsoLayer()==null){
                    continue;
                }
                if(mPresenter.getAddedLayersByIndex(i).getLsoLayer().getTag().equalsIgnoreCase("water_mark")||mPresenter.getAddedLayersByIndex(i).getLsoLayer().getTag().equalsIgnoreCase("pip")){
                    localMediaLoader.getAddedPathList().add(mPresenter.getAddedLayersByIndex(i).getPath());
                }
            }
        }
        // Every selector launch uses request code 1666; the result code set above tells
        // onActivityResult what the pick is for.
        startActivityForResult(intent, 1666);
    }

    public static void loadRecordedVideo(Context context, VideoCacheConfiguration cacheConfiguration) {
        // Static entry point for reopening a cached edit: the cache JSON is parsed into
        // recordPlayerOperation and the editor starts only when that succeeds.
        if (cacheConfiguration != null) {
            VideoOperateActivity.cacheConfiguration = cacheConfiguration;
            recordPlayerOperation = JSON.parseObject(FileUtil.readFile(cacheConfiguration.getJsonPath()),
                    RecordPlayerOperation.class);
            if (recordPlayerOperation != null) {
                Intent intent = new Intent(context, VideoOperateActivity.class);
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity)) {
                    intent.setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                    );
                }
                context.startActivity(intent);
            }
        }
    }

    /**
     * 加载视频缓存
     */
    private void loadingVideoCache() {
        if (inspectPresenterHasNull()) return;
        // Replays the recorded edit once the thumbnail strips exist;
        // onAsyncLoadVideoThumbnailBitmaps calls this.
        mPresenter.loadVideoCache(recordPlayerOperation);
    }

    /**
     * 暂停播放
     */
    private void pausePlayback() {
        // The icon switches to play once the player is paused.
        editPlayer.pause();
        vPlay.setImageResource(R.drawable.ic_video_play);
    }

    private void refreshClipAdapterItem(boolean refreshAll) {
        if (inspectPresenterHasNull()) return;
        // Delete is enabled only when there is more than one clip.
        clipList.get(1).setEdit(mPresenter.getConnectLayersSize() > 1);
        // Image clips disable volume, speed, reverse and crop, positions 4, 6, 8 and 9 of the main
        // menu.
        if (mPresenter.getCurrentLayer().isConcatBitmapLayer()) {
            clipList.get(4).setEdit(false);
            clipList.get(6).setEdit(false);
            clipList.get(8).setEdit(false);
            clipList.get(9).setEdit(false);
        } else {
            clipList.get(4).setEdit(true);
            clipList.get(6).setEdit(true);
            clipList.get(8).setEdit(true);
            clipList.get(9).setEdit(true);
        }
        // A full refresh swaps the adapter back from pipList and registers the main listener
        // again.
        if (refreshAll) {
            clipAdapter.replaceData(clipList);
            initClipAdapter();
        }
        clipAdapter.notifyDataSetChanged();
    }

    private void refreshPipClipAdapterItem(TotalLayer totalLayer) {
        // Switches the clip menu to the picture-in-picture entries with a listener for this layer.
        clipAdapter.replaceData(pipList);
        initPipClipAdapter(totalLayer);
        clipAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新时间
     */
    private void refreshTime() {
        if (inspectPresenterHasNull()) return;
        // Video info is updated first so the total duration read next is current.
        mPresenter.updateVideoInfo();
        tvTimeTotal.setText(" / " + TimeUtil.generateTime(mPresenter.getTotalDurationUs()));
        tvTimeCurrent.setText(TimeUtil.generateTime(editPlayer.getCurrentTimeUs()));
    }

    private void release() {
        // The start list is cleared so that the next launch from the loader does not carry old
        // items.
        if (!mSelectedList.isEmpty()) {
            mSelectedList.clear();
        }
        if (editPlayer != null) {
            // The player is destroyed before the presenter's composition is cleaned, which still
            // holds its layers.
            editPlayer.onDestroy();
        }
        if (recordPlayerOperation != null) {
            // Dropping the static recorded edit keeps the next launch from replaying it.
            recordPlayerOperation = null;
        }
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter.getCompositionManager().clean();
        }
        if (subtitleEditAnimatorInPop != null) {
            // Animators are cancelled so their update listeners stop touching the panel after
            // destruction.
            subtitleEditAnimatorInPop.cancel();
            subtitleEditAnimatorInPop = null;
        }
        if (subtitleEditAnimatorOutPop != null) {
            subtitleEditAnimatorOutPop.cancel();
            subtitleEditAnimatorOutPop = null;
        }
        if (videoEditResourceUtil != null) {
            videoEditResourceUtil.release();
        }
    }

    private void replaceVideo(MediaEntityBean mediaEntityBean) {
        try {
            if (inspectPresenterHasNull()) return;
            // Replaces the checked main-track clip with the chosen item, then closes the clip
            // menu.
            mPresenter.replaceVideoLayer(mediaEntityBean);
            rlClip.setVisibility(View.GONE);
            saveFrame.setVisibility(View.GONE);
            deleteFrame.setVisibility(View.GONE);
            thumbnailsManager.cancelCheck();
        } catch (Exception e) {
            e.printStackTrace();
            onToast(getResources().getString(R.string.jianying_popup_AeReplaceResPopupWindow_XML_replace_fail), true);
        }
    }

    private void resetLayerTouchView() {
        ViewGroup.LayoutParams layoutParams = layerTouchView.getLayoutParams();
        // Layout parameters are set only when the size differs, because setting them requests a
        // new layout.
        if (layoutParams.height != editPlayer.getViewHeight() || layoutParams.width != editPlayer.getViewWidth()) {
            layoutParams.height = editPlayer.getViewHeight();
            layoutParams.width = editPlayer.getViewWidth();
            layerTouchView.setLayoutParams(layoutParams);
        }
    }

    private void saveVideoCache() {
        if (inspectPresenterHasNull()) return;
        // With no thumbnail in the first strip, there is no cover image and no cache is written.
        if (thumbnailsManager.getThumbnailStripByIndex(0).getThumbnail() == null || thumbnailsManager.getThumbnailStripByIndex(0).getThumbnail().size() == 0)
            return;
        // The first strip's first thumbnail becomes the cached edit's cover.
        mPresenter.saveVideoCache(cacheConfiguration, thumbnailsManager.getThumbnailStripByIndex(0).getThumbnail().get(0));
    }

    private void scrollToTime(long timeUs, int action) {
        int scrollLengthByTime = getScrollLengthByTime(timeUs);
        // The minimum scroll distance is added because time 0 sits at that offset, not at scroll
        // 0.
        customHorizontalScrollView.setScrollX((int) (scrollLengthByTime + customHorizontalScrollView.getMinScrollDistance()));
        // When the progress callback passes 100, playback and any voice recording are paused.
        if (action == 100) {
            pause();
            if (voiceRecordingPopupWindow != null && voiceRecordingPopupWindow.isShowing()) {
                voiceRecordingPopupWindow.pauseRecord();
            }
        }
    }

    private void selectLayer(LSOLayer layer) {
        // A null or empty tag means a main-track clip, which is found by its index among the
        // connected layers.
        if (layer == null || layer.getTag().isEmpty()) {
            int indexOf = mPresenter.findConnectLSOLayer(layer);
            if (indexOf == -1) {
                onToast(getResources().getString(R.string.jianying_VideoOperateActivity_check_no_add_video), true);
                return;
            }
            layerTouchView.setLayer(editPlayer, layer);
            // A clip that is already checked only gets its frame set again; the menus are not
            // rebuilt.
            if (thumbnailsManager.getCheckedIndex() == indexOf) return;
            thumbnailsManager.checkThumbnailsStrip(indexOf);
            refreshClipAdapterItem(true);
            rlClip.setVisibility(View.VISIBLE);
            if (submenuPopupWindow != null) {
                submenuPopupWindow.dismiss();
            }
            if (textStylePopupWindow != null) {
                textStylePopupWindow.dismiss();
            }
        } else {
            if (inspectPresenterHasNull()) return;
            TotalLayer totalLayer = mPresenter.findAddedLSOLayer(layer);
            if (totalLayer == null) {
                onToast(getResources().getString(R.string.jianying_VideoOperateActivity_check_no_add), true);
                return;
            }
            // The layer's position among the added layers is also its time-line index, used to
            // check the matching line.
            int indexAdd = mPresenter.findAddedLSOLayerPosition(layer);
            if (indexAdd == -1) {
                onToast(getResources().getString(R.string.jianying_VideoOperateActivity_check_no_timer_shaft), true);
                return;
            }
            thumbnailsManager.cancelCheck();
            timeLinesManager.setCheckBodyByIndex(indexAdd, true);
            if (layer.getTag().equals("sticker")) {
                initSettingPopupWindow(getResources().getString(R.string.jianying_dialog_StickerDialog_XML_textView_sticker), "sticker", totalLayer);
                layerTouchView.setLayer(editPlayer, layer);
            } else if (layer.getTag().equals("water_mark")) {
                initSettingPopupWindow(getString(R.string.jianying_popup_AdjustAttributePopupWindow_XML_waterMark), "water_mark", totalLayer);
                layerTouchView.setLayer(editPlayer, layer);
            } else if (layer.getTag().equals("subtitle")) {
                // Selecting a subtitle makes it the edited layer and opens the editor with the
                // TextInfo stored on it.
                textLayer = totalLayer.getLsoLayer();
                showSubtitleEditPopup((TextInfo) textLayer.getUserObject());
                layerTouchView.setLayer(editPlayer, layer);
            } else if (layer.getTag().equals("pip")) {
                if (submenuPopupWindow != null) {
                    submenuPopupWindow.dismiss();
                }
                if (textStylePopupWindow != null) {
                    textStylePopupWindow.dismiss();
                }
                refreshPipClipAdapterItem(totalLayer);
                rlClip.setVisibility(View.VISIBLE);
                layerTouchView.setLayer(editPlayer, layer);
            }
        }

    }

    private void setMosaicViewSize(LSOMosaicRect mosaicRect) {
        // The rectangle is turned on before the overlay is shown, so the first drag is visible
        // right away.
        mosaicRect.setEnable(true);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mosaicView.getLayoutParams();
        layoutParams.width = this.editPlayer.getWidth();
        layoutParams.height = this.editPlayer.getHeight();
        mosaicView.setLayoutParams(layoutParams);
        mosaicView.setVisibility(View.VISIBLE);
        RectF rectF1 = new RectF();
        // The drag area is limited to the current layer's rectangle in view coordinates: x 100, y
        // 50, width 400, height 300 give right 500 and bottom 350.
        LSORect rect = mPresenter.getCurrentLayer().getCurrentRectInView();
        rectF1.left = rect.x;
        rectF1.top = rect.y;
        rectF1.right = rectF1.left + rect.width;
        rectF1.bottom = rectF1.top + rect.height;
        mosaicView.setLimitRectF(rectF1);
        mosaicView.setOnMoveListener(new MosaicView2.onMoveListener() {
            // One LSORect per listener, refilled on each move, is passed to the mosaic rectangle.
            final LSORect lsoRect = new LSORect(0, 0, 0, 0);

            @Override
            public void onMove(float x, float y, float width, float height) {
                lsoRect.x = x;
                lsoRect.y = y;
                lsoRect.width = width;
                lsoRect.height = height;
                // The limit rectangle's size goes along so the rectangle can be scaled to the
                // layer.
                if (mosaicRect != null)
                    mosaicRect.setMosaicRect2(lsoRect, rectF1.width(), rectF1.height());
            }
        });
    }

    @Override
    public void getIntentData(Bundle bundle)
    {
        // The base class hands over the saved state, which may be null on a fresh start.
        getIntentDataEx(bundle);
    }

    @Override
    protected void initHandler(Message msg)
    {
        // A handler message with what 1104 closes the editor.
        if (msg.what == 1104)
        {
            finish();
        }
    }

    private void showSubtitleEditPopup(TextInfo textInfo)
    {
        // Without the input box or text info there is nothing to edit.
        if (inputText == null || textInfo == null)
        {
            return;
        }

        // The old watcher is removed before setText, so loading the text does not count as an edit
        // of the previous layer.
        if (subtitleTextWatcher != null)
            inputText.removeTextChangedListener(subtitleTextWatcher);

        customText.loadTextInfo(textInfo);

        // Unconfirmed temporary text wins over the saved content, so reopening a subtitle shows
        // what the user last typed.
        inputText.setText(TextUtils.isEmpty(textInfo.getTempContent()) ? textInfo.getContent() : textInfo.getTempContent());
        inputText.requestFocus();
        // Puts the caret after the last character.
        inputText.setSelection(inputText.getText().length());//显示已输入的文字末尾

        // Renders the layer once from the loaded style before any edit.
        updateTextLayer(customText, textLayer);

        // The panel is made visible at the start of the slide-in so the movement can be seen.
        subtitleEditAnimatorOutPop.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                textStyleEditContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {
            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {
            }
        });

        // A panel already at translation 0 is shown and is not animated again.
        if (textStyleEditContainer.getTranslationY() != 0)//如果已经在显示中，就不用下面的动画了
        {
            subtitleEditAnimatorOutPop.start();
        }

        pause();

        // The timeline scroller is hidden while the subtitle panel is up.
        customHorizontalScrollView.setVisibility(View.GONE);

        subtitleTextWatcher = new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                if (customText == null || textLayer == null)
                    return;

                // Every change is kept as temporary text so that it survives closing the editor
                // without confirming.
                if (textInfo != null)
                    textInfo.setTempContent(s.toString());

                // The compare ignores case, so an edit that only changes letter case does not
                // re-render the layer.
                if (customText.getContent().equalsIgnoreCase(s.toString()))//相同，不需要修改
                {
                    return;
                }
                customText.setContent(s.toString());
                updateTextLayer(customText, textLayer);
            }
        };
        inputText.addTextChangedListener(subtitleTextWatcher);
    }

    @Override
    public LSOEditPlayer getLSOEditPlayer()
    {
        // Lets the presenter reach the player through the view contract.
        return editPlayer;
    }

    public RecyclerView getRvVideoOperate()
    {
        // Exposed so popups and the speed item can anchor themselves to the tool bar.
        return rvVideoOperate;
    }

    public LSOEditPlayer getEditPlayer()
    {
        return editPlayer;
    }

    private void takeRes()
    {
        Intent intent = new Intent();
        // Opens the image chooser through an implicit action with a page type and a limit of 1 to
        // 20 items, request code 1023.
        intent.putExtra("PARAM_PAGE_TYPE", "type_image_select_for_video_edit");
        intent.putExtra("PARAM_MIN_LIMIT_NUMBER", 1);// 视频编辑界面最少选择一张
        intent.putExtra("PARAM_MAX_LIMIT_NUMBER", 20);

        intent.setAction("com.seldeno.picent.mvp.ui.activity.ImageChooseActivity");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        startActivityForResult(intent, 1023);
    }

    public void backToVideoStart()
    {
        if (inspectPresenterHasNull())
        {
            return;
        }
        // Seeks to the first clip's trimmed start, not to time 0, and scrolls the timeline to its
        // start edge.
        long cutStarTimeUs = this.mPresenter.getCutStarTimeUs(0);
        editPlayer.seekToTimeUs(cutStarTimeUs);
        customHorizontalScrollView.scrollToMinScrollDistance();
        pause();

    }

    private void updateTextLayer(CustomText customText, LSOLayer textLayer)
    {
        // Nothing renders without both a style and a layer.
        if (customText == null || textLayer == null)
            return;

        customText.getTextBitmapAsync(new CustomText.OnCreateBitmapListener()
        {
            @Override
            public void onSuccess(Bitmap bmp)
            {
                // The new bitmap replaces the layer's bitmap, and the true flag asks the layer to
                // recycle the old one.
                textLayer.switchBitmapWithRecycle(bmp, true);
            }

            @Override
            public void onError()
            {
            }
        });
    }

    private void startPreview() throws IOException, LSOFileNotSupportException
    {
        // The error listener below is attached after preview starts.
        editPlayer.startPreview(true);
        editPlayer.setOnErrorListener(new OnLanSongSDKErrorListener()
        {
            @Override
            public void onLanSongSDKError(int what)
            {
                //播放失败, load对话框消失
                if (loadingUtil != null)
                    loadingUtil.dismiss();
                DemoUtil.showDialog(VideoOperateActivity.this, getResources().getString(R.string.jianying_VideoOperateActivity_tips_fail));
            }
        });
        editPlayer.setOnLanSongSDKPlayProgressListener(new OnLanSongSDKPlayProgressListener()
        {
            @Override
            public void onLanSongSDKPlayProgress(long presentationTimeUs, int f)
            {
                //自动滚动 view
                scrollToTime(presentationTimeUs, f);
                tvTimeCurrent.setText(TimeUtil.generateTime(presentationTimeUs));

            }
        });
    }

    //移动轴 seek player
    public void distanceTransTimeAndSeekTo(float moveDistance)
    {
        // Scrolls while playing are ignored, because scrollToTime moves the timeline during
        // playback and seeking then would pull the player back.
        if (editPlayer == null || editPlayer.isPlaying() || customHorizontalScrollView == null || tvTimeCurrent == null)
        {
            return;
        }

        // Negative scroll positions do not seek.
        if (moveDistance >= 0)
        {
            // Position within the scroll range as a fraction: min 0, max 2,000 and 500 give 0.25,
            // which with a 10 s total seeks to 2,500,000 µs.
            float distanceProgress = 1.0f * (moveDistance - customHorizontalScrollView.getMinScrollDistance()) / (1.0f * (customHorizontalScrollView.getMaxScrollDistance() - customHorizontalScrollView.getMinScrollDistance()));
            // Clamped to 0..1 so scrolling past either edge seeks to the start or the end.
            if (distanceProgress > 1)
            {
                distanceProgress = 1;
            }
            else if (distanceProgress < 0)
            {
                distanceProgress = 0;
            }
            //滑动时间轴，如果没有播放，就根据当前移动距离，seek播放进度
            long seekTime = (long) (distanceProgress * mPresenter.getTotalDurationUs());
            // The presenter is not null-checked here, unlike most calls to it.
            editPlayer.seekToTimeUs(seekTime);
            tvTimeCurrent.setText(TimeUtil.generateTime(seekTime));
        }

    }

    private void startPlayback()
    {
        editPlayer.start();
        // The icon switches to stop once playback starts.
        vPlay.setImageResource(R.drawable.ic_video_stop);
    }

    @Override
    public void finish()
    {
        // The player is released before the activity finishes; release() later destroys it again
        // from onDestroy.
        if (editPlayer != null)
            editPlayer.release();

        super.finish();
    }

    public void initExportPopupWindow()
    {
        // Built once; its height adds 220 dp to the time bar and the timeline.
        if (exportPopupWindow == null)
        {
            int height = MeasureUtil.dip2px(this, 220) + rlTime.getHeight() + customHorizontalScrollView.getHeight();
            View convertView = getLayoutInflater().inflate(R.layout.dialog_export_choose_resolution, null);
            exportPopupWindow = new ExportPopupWindow(convertView, ViewGroup.LayoutParams.MATCH_PARENT, height, this);
            exportPopupWindow.cancelEnable(true);
        }
        // A second call while the popup is up does nothing.
        if (exportPopupWindow.isShowing())
        {
            return;
        }
        exportPopupWindow.setBottomPopup(rvVideoOperate);

        // Each resolution button closes the popup and starts the export at that size; the
        // listeners are set again on every call.
        exportPopupWindow.btn360.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                exportPopupWindow.dismiss();
                editPlayer.startExport(LSOExportType.TYPE_360P);
            }
        });

        exportPopupWindow.btn480.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                exportPopupWindow.dismiss();
                editPlayer.startExport(LSOExportType.TYPE_480P);
            }
        });

        exportPopupWindow.btn544.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                exportPopupWindow.dismiss();
                editPlayer.startExport(LSOExportType.TYPE_540P);
            }
        });

        exportPopupWindow.btn720.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                exportPopupWindow.dismiss();
                editPlayer.startExport(LSOExportType.TYPE_720P);
            }
        });
        exportPopupWindow.btn1088.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                exportPopupWindow.dismiss();
                editPlayer.startExport(LSOExportType.TYPE_1080P);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // On each down event the helper checks the focused view to decide whether to hide
                // the keyboard; the event is still passed on.
                View v = getCurrentFocus();
                SoftInputUtil.hideKeyboard(ev, v, this);//调用方法判断是否需要隐藏键盘
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void initView() {
        // Views come first; then the presenter is created and attached before anything that calls
        // it.
        findViews();
        mPresenter = new EditVideoPresenter();
        mPresenter.attachView(this);

        initClickEvent();
        initLayerTouchView();
        initSubtitleEditPopupView();

        // Taken before the menus below are built, since they read its arrays.
        videoEditResourceUtil = VideoEditResourceUtil.getInstance(getApplicationContext());
        List<LSOAsset> assets = new ArrayList<>();
        try {
            // LSOAsset may throw on a path it cannot use; setup stops with an error dialog and the
            // player is never created.
            for (int i = 0; i < mSelectedList.size(); i++) {
                assets.add(new LSOAsset(mSelectedList.get(i).path));
            }
        } catch (Exception e) {
            e.printStackTrace();
            DemoUtil.showDialog(this, getString(R.string.jianying_VideoOperateActivity_preview_tips_fail));
            return;
        }
        // No assets means nothing to edit, so the same dialog is shown and setup stops.
        if (assets.isEmpty()) {
            DemoUtil.showDialog(this, getString(R.string.jianying_VideoOperateActivity_preview_tips_fail));
            return;
        }

        addVideoIcon.setOnClickListener(v -> {
            // Add mode, with the selector's defaults of 20 items and result 1998.
            isAddVideo = true;
            jumpToSelectorAc(-1, -1);

            StatisticsProxy.eventOuAndNu(this, "video_edit_add_material_btn_click",
                    "material_num", editPlayer.getAllConcatLayers() == null ? 0 : editPlayer.getAllConcatLayers().size());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The player is created asynchronously; init() runs in its onCreate callback.
        initEditPlayer(assets);

        //第一级菜单
        mVideoOperateBeanList = new ArrayList<>();
        // One tool bar entry per menu title; the click positions 0 to 7 below follow this order.
        for (int i = 0; i < videoEditResourceUtil.getVideoMenuTitle().length; i++) {
            VideoOperateBean videoOperateBean = new VideoOperateBean(videoEditResourceUtil.getVideoMenuIcon()[i]
                    , videoEditResourceUtil.getVideoMenuTitle()[i]);
            mVideoOperateBeanList.add(videoOperateBean);
        }
        mVideoOperateAdapter = new VideoOperateAdapter(mVideoOperateBeanList, this);
        rvVideoOperate.setAdapter(mVideoOperateAdapter);
        LinearLayoutManager linearLayoutManagerOperate = new LinearLayoutManager(this);
        linearLayoutManagerOperate.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvVideoOperate.setLayoutManager(linearLayoutManagerOperate);
        mVideoOperateAdapter.setOnClickListener(new VideoOperateAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position, String title) {
                String opreate = "default";
                if (null != layerTouchView) {
                    // Any tool bar click first clears the layer selection.
                    layerTouchView.clearAllLayers();
                }
                switch (position) {
                    //剪辑
                    case 0:
                        opreate = "剪辑";
                        // Editing checks the presenter's current clip strip and shows the clip
                        // menu; -1 from a missing presenter shows a toast instead.
                        timeLinesManager.clearCheck();
                        refreshClipAdapterItem(true);
                        rlClip.setVisibility(View.VISIBLE);
                        deleteFrame.setVisibility(View.GONE);
                        int index = inspectPresenterHasNull() ? -1 : mPresenter.getCurrentVideoIndex();
                        if (index == -1) {
                            onToast(" 选中主轴视频传入索引不正确 ", false);
                            return;
                        }
                        thumbnailsManager.checkThumbnailsStrip(index);
                        break;
                    //文字
                    case 1:
                        opreate = "文字";
                        initSubtitlePopupWindow();
                        break;
                    //贴纸
                    case 2:
                        opreate = "贴纸";
                        // Created once; the select listener is set again on each open.
                        if (stickerDialog == null) {
                            stickerDialog = new StickerDialog(VideoOperateActivity.this, true, R.layout.dialog_sticker, true);
                        }
                        // Picking a sticker downloads it first; the layer is added in onComplete.
                        stickerDialog.stickerAdapter.setOnStickerSelectListener((holder, position1, stickerBean) -> {
                            DownloadUtil.startDownloadSticker(VideoOperateActivity.this, stickerBean, new DownloadObserver<StickerBean>() {
                                @Override
                                public void onSubscribe(DownloadTask<StickerBean> task) {

                                }

                                @Override
                                public void onNext(DownloadTask<StickerBean> task) {
                                    // Progress is written only while the dialog and its list still
                                    // have that position.
                                    if (stickerDialog != null && stickerDialog.stickerAdapter != null && position1 < stickerDialog.currentStickerList.size()) {
                                        stickerDialog.currentStickerList.get(position1).percent = (int) task.getProgress().getPercent();
                                        stickerDialog.stickerAdapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onComplete(DownloadTask<StickerBean> task) {
                                    if (stickerDialog != null && stickerDialog.stickerAdapter != null && position1 < stickerDialog.currentStickerList.size()) {
                                        stickerDialog.currentStickerList.get(position1).percent = (int) task.getProgress().getPercent();
                                        stickerDialog.stickerAdapter.notifyDataSetChanged();
                                    }
                                    LSOLayer bitmapLayer = null;
                                    // GIF stickers get a GIF layer and others a bitmap layer; both
                                    // are tagged sticker.
                                    if (!stickerBean.isGif) {
                                        if (!inspectPresenterHasNull())
                                            bitmapLayer = mPresenter.addBitmapLayerById(task.getFile().getAbsolutePath(),
                                                    "sticker", getResources().getString(R.string.jianying_dialog_StickerDialog_XML_textView_sticker)).getLsoConcatVideoLayer();
                                    } else {
                                        if (!inspectPresenterHasNull())
                                            bitmapLayer = mPresenter.addGifLayer(task.getFile().getAbsolutePath(), "sticker", getResources().getString(R.string.jianying_dialog_StickerDialog_XML_textView_sticker)).getLsoConcatVideoLayer();
                                    }
                                    if (bitmapLayer != null) {
                                        // The layer is selected when the sticker dialog closes.
                                        LSOLayer finalBitmapLayer = bitmapLayer;
                                        // the new layer is selected once the sticker dialog closes
                                        stickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                if (finalBitmapLayer != null) {
                                                    selectLayer(finalBitmapLayer);
                                                }
                                            }
                                        });
                                    } else {
                                        // A missing layer after download shows the add-failure
                                        // toast.
                                        onToast(getResources().getString(R.string.jianying_VideoOperateActivity_add_sticker_fail), true);
                                    }
                                }

                                @Override
                                public void onError(DownloadTask<StickerBean> task) {
                                    if (stickerDialog != null && stickerDialog.stickerAdapter != null && position1 < stickerDialog.currentStickerList.size()) {
                                        // A failed download resets the item's progress to 0.
                                        stickerDialog.currentStickerList.get(position1).percent = 0;
                                        stickerDialog.stickerAdapter.notifyDataSetChanged();
                                    }
                                    onToast(getResources().getString(R.string.jianying_VideoOperateActivity_add_sticker_fail), true);
                                }
                            });
                        });

                        stickerDialog.setBottom();
                        stickerDialog.show();
                        break;
                    //特效
                    case 3:
                        opreate = "特效";
                        // Built once; each open sets the effect time base and a new listener.
                        if (specialEffectsDialog == null) {
                            specialEffectsDialog = new SpecialEffectsDialog(VideoOperateActivity.this, false, R.layout.dialog_specialeffects);
                        }
                        // The current playhead is the base time for the effects added in this
                        // session.
                        addEffectTimeUs = editPlayer.getCurrentTimeUs();
                        specialEffectsDialog.setOnSpecialEffectsAddListener(new SpecialEffectsDialog.OnSpecialEffectsAddListener() {
                            @Override
                            public void OnCancel(boolean isMv) {
                                if (inspectPresenterHasNull()) return;
                                // MV effects and plain effects are cancelled or confirmed through
                                // separate presenter calls.
                                if (isMv) {
                                    mPresenter.cancelLSOMvEffect();
                                } else {
                                    mPresenter.cancelLSOEffect();
                                }
                            }

                            @Override
                            public void OnConfirm(boolean isMv) {
                                if (inspectPresenterHasNull()) return;
                                if (isMv) {
                                    mPresenter.addLSOMvEffectComplete();
                                } else {
                                    mPresenter.addLSOEffectComplete();
                                }
                            }

                            @Override
                            public void OnSpecialEffectsAdd(int position1, SpecialEffectsBean specialCoverBean, SpecialEffectsAdapter.ViewHolder holder) {
                                DownloadUtil.startDownloadEffect(VideoOperateActivity.this, specialCoverBean, new DownloadObserver<SpecialEffectsBean>() {
                                    @Override
                                    public void onSubscribe(DownloadTask<SpecialEffectsBean> task) {

                                    }

                                    @Override
                                    public void onNext(DownloadTask<SpecialEffectsBean> task) {
                                        if (specialEffectsDialog != null && specialEffectsDialog.specialEffectsAdapter != null && position1 < specialEffectsDialog.currentEffectList.size()) {
                                            specialEffectsDialog.currentEffectList.get(position1).percent = (int) task.getProgress().getPercent();
                                            specialEffectsDialog.specialEffectsAdapter.notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void onComplete(DownloadTask<SpecialEffectsBean> task) {
                                        if (specialEffectsDialog != null && specialEffectsDialog.specialEffectsAdapter != null && position1 < specialEffectsDialog.currentEffectList.size()) {
                                            specialEffectsDialog.currentEffectList.get(position1).percent = (int) task.getProgress().getPercent();
                                            specialEffectsDialog.specialEffectsAdapter.notifyDataSetChanged();
                                        }
                                        if (inspectPresenterHasNull()) return;
                                        // A downloaded effect is previewed at once; -1 means it
                                        // could not be added.
                                        int resultCode = mPresenter.addLSOEffectPreview(task.getFile().getAbsolutePath(), true);
                                        if (resultCode == -1) {
                                            onToast(getResources().getString(R.string.add_fail), false);
                                        }
                                    }

                                    @Override
                                    public void onError(DownloadTask<SpecialEffectsBean> task) {
                                        if (specialEffectsDialog != null && specialEffectsDialog.specialEffectsAdapter != null && position1 < specialEffectsDialog.currentEffectList.size()) {
                                            specialEffectsDialog.currentEffectList.get(position1).percent = 0;
                                            specialEffectsDialog.specialEffectsAdapter.notifyDataSetChanged();
                                        }
                                        onToast(getResources().getString(R.string.add_fail), false);
                                    }
                                });
                            }

                        });

                        specialEffectsDialog.setBottom();
                        specialEffectsDialog.show();
                        break;
                    //比例
                    case 4:
                        opreate = "比例";
                        // A new ratio dialog on each open; the chosen ratio type goes to the
                        // presenter.
                        videoSizeRatioDialog = new VideoSizeRatioDialog(VideoOperateActivity.this, true, R.layout.dialog_proportion);
                        videoSizeRatioDialog.setBottom();
                        videoSizeRatioDialog.show();
                        videoSizeRatioDialog.setOnCheckVideoRatioListener(new VideoSizeRatioDialog.OnCheckVideoRatioListener() {
                            @Override
                            public void onCheckRatio(float sizeRatio, float ratio, LSORatioType ratioType) {
                                if (inspectPresenterHasNull()) return;
                                mPresenter.setVideoSizeRatio(ratioType);
                            }

                        });
                        break;
                    //背景
                    case 5:
                        opreate = "背景";
                        // Built once; the blur slider starts from the current clip's blur level.
                        if (backgroundDialog == null) {
                            backgroundDialog = new BackgroundDialog(VideoOperateActivity.this, true, R.layout.dialog_background);
                        }
                        if (inspectPresenterHasNull()) return;
                        ConnectLayer currentConnectLayer = mPresenter.getCurrentConnectLayer();
                        // Without a current clip nothing is shown.
                        if (currentConnectLayer == null) return;
                        backgroundDialog.indicatorSeekBar.setProgressValue(currentConnectLayer.getBackgroundBlurLevel());
                        backgroundDialog.indicatorSeekBar.setOnProgressListener(new CustomSeekBar.OnProgressListener() {
                            @Override
                            public void onChangeStart(float progress) {

                            }

                            @Override
                            public void onProgressChange(float progress) {
                                // Blur follows the slider live, on the current clip or on all
                                // clips as the dialog's toggle decides.
                                mPresenter.setVirtualBackground(progress, backgroundDialog.isApplyAll());
                            }

                            @Override
                            public void onChangeEnd(float progress) {

                            }
                        });
                        backgroundDialog.setBottom();
                        backgroundDialog.show();
                        break;
                    //马赛克
                    case 6:
                        opreate = "马赛克";
                        LSOLayer layer = null;
                        // Built once at 180 dp and not closed by outside touches.
                        if (mosaicPopupWindow == null) {
                            View mosaicLayout = getLayoutInflater().inflate(R.layout.popupwindow_mosaic, null);
                            int mosaicHeight = MeasureUtil.dip2px(VideoOperateActivity.this, 180.0F);
                            mosaicPopupWindow = new MosaicPopupWindow(mosaicLayout, ViewGroup.LayoutParams.MATCH_PARENT, mosaicHeight, VideoOperateActivity.this);
                            mosaicPopupWindow.cancelEnable(false);

                        }
                        if (!inspectPresenterHasNull()) {
                            layer = mPresenter.getCurrentLayer();
                        }
                        // Without a current layer the popup is not shown.
                        if (layer == null)
                            return;

                        mosaicPopupWindow.setBottomPopup(rvVideoOperate);
                        mosaicPopupWindow.setType(1);
                        // Each open adds a new mosaic rectangle to the current layer.
                        lsoMosaicRect = layer.addMosaicRect();
                        lsoMosaicRect.setPixelWidth(10);
                        mosaicPopupWindow.seekBarMosaic.setProgressValue(lsoMosaicRect.getPixelWidth() * 100);
                        lsoMosaicRect.setEnable(true);
                        setMosaicViewSize(lsoMosaicRect);

                        LSOLayer finalLayer = layer;
                        mosaicPopupWindow.setOnMosaicClickListener(new MosaicPopupWindow.OnMosaicClickListener() {
                            @Override
                            public void onTypeChange(int type) {
                                // Type 1 adds another rectangle and makes it the active one; any
                                // other type removes the active rectangle.
                                if (type == 1) {
                                    lsoMosaicRect = finalLayer.addMosaicRect();
                                    mosaicPopupWindow.seekBarMosaic.setProgressValue(lsoMosaicRect.getPixelWidth() * 100);
                                    lsoMosaicRect.setEnable(true);
                                    setMosaicViewSize(lsoMosaicRect);
                                } else {
                                    finalLayer.removeMosaicRect(lsoMosaicRect);
                                }
                            }

                            @Override
                            public void onMosaicClick(int type, float value) {
                                if (type == 1) {
                                    if (lsoMosaicRect != null)
                                        lsoMosaicRect.setPixelWidth(value);
                                }
                            }

                            @Override
                            public void onCancel() {
                                // Cancel removes every mosaic rectangle from the layer, not only
                                // the one added in this session.
                                if (lsoMosaicRect != null)
                                    finalLayer.removeAllMosaicRect();
                            }
                        });

                        mosaicPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                // Layers are locked while the mosaic is edited and unlocked with
                                // the overlay hidden when the popup closes.
                                mPresenter.unLockAllLayer();
                                mosaicView.setVisibility(View.GONE);
                            }
                        });
                        mPresenter.lockAllLayer();

                        break;
                    //画中画
                    case 7:
                        opreate = "画中画";
                        // Opens the selector for one item with result 1999, routed to the
                        // picture-in-picture branch.
                        jumpToSelectorAc(1, 1999);
                        break;
                    default:
                        break;
                }

                // Each tool bar click is recorded with its label, or default for positions without
                // a case.
                StatisticsProxy.eventOuAndNu(VideoOperateActivity.this, "video_edit_first_level_option_click",
                        "edit_option", opreate);

            }
        });

        vPlay.setOnClickListener(v -> {
            StatisticsProxy.eventOuAndNu(this, "video_edit_play_btn_click");
            // Toggles between pause() and play(); play() also closes the clip menu and the strip
            // check.
            if (editPlayer.isPlaying()) {
                pause();
            } else {
                play();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Builds clipList and the clip menu last; refreshClipAdapterItem depends on it existing.
        initClipRv();

        StatisticsProxy.addTag(this, "使用了视频剪辑的用户");
    }

    private void initSoundEffectsPopupWindow() {
    }

    /**
     * 添加入场出场动画
     *
     * @param title name
     */
    private void initAnimationPopupWindow(String title, final CommonLayer commonLayer) {
        // Built once at the tool bar's height.
        int height = rvVideoOperate.getHeight();
        if (animationPopupwindow == null) {
            animationPopupwindow = new AnimationPopupwindow(getLayoutInflater().
                    inflate(R.layout.popupwindow_animation, null), -1, height, this);
            animationPopupwindow.cancelEnable(true);
        }
        animationPopupwindow.setBottomPopup(rvVideoOperate);

        // The three buttons open the add popup for in, out and group animations, types 5000, 5001
        // and 5002, on the same layer.
        animationPopupwindow.animation_in.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                //入场动画
                initAnimationAddPopupWindow(title, 5000, commonLayer);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        animationPopupwindow.animation_out.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                //出场动画
                initAnimationAddPopupWindow(title, 5001, commonLayer);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        animationPopupwindow.animation_group.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                //组合动画
                initAnimationAddPopupWindow(title, 5002, commonLayer);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // All selector results arrive with request 1666; the result code picks the branch.
        super.onActivityResult(requestCode, resultCode, data);

        //视频，图片
        if (requestCode == 1666 && resultCode == 1998) {
            // Read from the shared loader, not from the returned Intent.
            List<MediaEntityBean> mSelectedList = localMediaLoader.getSelects();
            if (mSelectedList != null && mSelectedList.size() > 0) {
                // In add mode the first item's type decides for the whole list: image lists go
                // through insertPicture, others through addVideo.
                if (isAddVideo) {
                    //添加的是不是图片 是否可以添加图片
                    if (mSelectedList.get(0).type.equalsIgnoreCase("image")) {
                        insertPicture(mSelectedList);
                    } else {
                        addVideo(mSelectedList);
                    }
                } else {
                    // Replace uses only the first selected item.
                    replaceVideo(mSelectedList.get(0));
                }
            }
        } else if (requestCode == 1666 && resultCode == 1999) {
            //画中画
            List<MediaEntityBean> mSelectedList = localMediaLoader.getSelects();
            if (mSelectedList.size() == 0) {
                return;
            }

            String path = mSelectedList.get(0).path;
            // A missing file shows a toast.
            if (!FileUtil.dirIfNotExist(path)) { //判断文件是否存在
                onToast(" 选择的素材文件不存在 ", true);
            }
            try {
                if (inspectPresenterHasNull()) return;
                // The picture-in-picture layer is added asynchronously at the current playhead.
                mPresenter.addVideoLayerAsync(path, editPlayer.getCurrentTimeUs());//添加本地画中画
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == 1666 && resultCode == 2000) {
            //水印
            List<MediaEntityBean> mSelectedList = localMediaLoader.getSelects();
            if (mSelectedList.size() == 0) return;
            String path = mSelectedList.get(0).path;
            //素材文件不存在
            if (!FileUtil.dirIfNotExist(path)) {
                onToast(" 选择的素材文件不存在 ", true);
            }

            inspectPresenterHasNull();
            // The watermark is added as a bitmap layer tagged water_mark.
            CommonLayer commonLayer = mPresenter.addBitmapLayer(path, "water_mark", getResources().getString(R.string.jianying_popup_AdjustAttributePopupWindow_XML_waterMark));
            LSOLayer lsoLayer = commonLayer.getLsoConcatVideoLayer();  //这里如果是空的话, 说明是已经移动到最后的不能再加了的提示。
            if (lsoLayer == null) {
                onToast(" 添加失败 , 不能再结尾处直接添加哦 ", true);
                return;
            }
            // A new watermark is selected at once so its submenu and frame appear.
            selectLayer(lsoLayer);//选中图层
        } else if (requestCode == 1666 && resultCode == 2002) {
            //背景
            List<MediaEntityBean> mSelectedList = localMediaLoader.getSelects();
            if (mSelectedList.size() == 0) return;
            if (inspectPresenterHasNull()) return;
            ConnectLayer connectLayer = mPresenter.getCurrentConnectLayer();
            // The picked image becomes the current clip's background.
            connectLayer.setBackgroundPath(mSelectedList.get(0).path);
        } else if (requestCode == 1666 && resultCode == 2004) {
            //添加单个视频的音频
            List<MediaEntityBean> mSelectedList = new ArrayList<>();
            // The selection is copied before cancelSelected clears the loader's marks.
            mSelectedList.addAll(localMediaLoader.getSelects());
            localMediaLoader.cancelSelected();//清除标记
            if (mSelectedList.size() == 0) return;
            addAudioByVideo(mSelectedList);
        } else if (requestCode == 1666 && resultCode == 2006) {
            //封面
            List<MediaEntityBean> mediaEntityBeans = new ArrayList<>();
            // Same copy-then-clear order as the audio branch; the first image becomes the cover.
            mediaEntityBeans.addAll(localMediaLoader.getSelects());
            localMediaLoader.cancelSelected();//清除标记
            if (mediaEntityBeans.size() == 0) return;
            if (coverPopupWindow != null) {
                coverPopupWindow.setCoverImageToView(mediaEntityBeans.get(0).path );
            }
        } else if (requestCode == 1666 && resultCode == 0) {
            // A cancelled pick switches the cover popup back to its first tab.
            if (coverPopupWindow != null) {
                coverPopupWindow.getTabLayout().getTabAt(0).select();
            }
        }
    }

    @Override
    public void onAddKeyFrame(int currentIndex, long currentTimeUs) {
        // Microseconds become strip pixels through PERBITMAP_SIZE pixels per second: 2,500,000 µs
        // is 2.5 × PERBITMAP_SIZE.
        float currentTime = 1.0f * currentTimeUs / 1000 / 1000 * Constant.PERBITMAP_SIZE;
        thumbnailsManager.addKeyFrame(currentIndex, currentTime);
    }

    @Override
    public void onDeleteKeyFrame(final int currentIndex) {
        // Removes the mark at that index from the strips.
        thumbnailsManager.deleteKeyFrame(currentIndex);
    }

    @Override
    public void onDeleteAllKeyFrame() {
        thumbnailsManager.deleteAllKeyFrame();
    }

    /**
     * 在时间编排视图上添加画中画
     */
    @Override
    public void onAddPIPAndSetStartX(TotalLayer commonLayer) {
        if (timeLinesManager != null && customHorizontalScrollView != null && commonLayer != null) {
            // Start time in seconds times PERBITMAP_SIZE gives the offset on the strip.
            float x = 1.0f * commonLayer.getStartTime() / 1000 / 1000 * Constant.PERBITMAP_SIZE;
            float totalWidth = customHorizontalScrollView.getMinScrollDistance();//通过scroll去定位当前的位置。
            // The scroll minimum and half a screen width are added, so time 0 lines up with the
            // screen center at the start of the timeline.
            x = totalWidth + x + MeasureUtil.getScreenWidth(getApplicationContext())/2 ;
            timeLinesManager.addTimeLine(commonLayer, x, "pip");
        }
    }

    /**
     * 在时间编排视图上添加
     */
    @Override
    public void onAddedLayerToTimeView(TotalLayer commonLayer, String type) {
        // The offset is cut to whole pixels before the half-screen width and the scroll minimum
        // are added; 1.25 s at 100 pixels per second gives 125.
        float startX = (int) (1.0f * commonLayer.getStartTime() / 1000 / 1000 * Constant.PERBITMAP_SIZE);
        startX = MeasureUtil.getScreenWidth(this) / 2 + customHorizontalScrollView.getMinScrollDistance() + startX;
        timeLinesManager.addTimeLine(commonLayer, startX, type);
    }

    @Override
    public void onDeleteAddedLayerInTimeView(TotalLayer commonLayer) {
        // The frame is cleared too, since it may be drawn around the deleted layer.
        layerTouchView.clearAllLayers();
        timeLinesManager.deleteTimeLine(commonLayer);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (editPlayer != null) {
            // The player is paused with the activity.
            editPlayer.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (editPlayer != null) {
            // Playback is paused before the asynchronous resume, and checked again once it
            // completes.
            pause(); //先暂停，不要抢占资源
            editPlayer.onResumeAsync(new OnResumeListener() {
                @Override
                public void onResume() {

                    try {
                        if (editPlayer.isPlaying()) {
                            pause(); //如果在播放，先暂停，不要抢占资源
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onToast(getResources().getString(R.string.jianying_VideoOperateActivity_tips_errorMessage),true);
                        pause(); //先暂停，不要抢占资源
                    }

                }
            });
        }
    }

    /**
     * 倒放缩略图布局
     */
    @Override
    public void onReverseVideoThumbnails(int index) {
        // Reverses the order of the clip's thumbnails to match its reversed playback.
        thumbnailsManager.reverseThumbnails(index);
    }

    /**
     * 倒放缩略图布局
     */
    @Override
    public void onThumbnailsViewReverse(int index) {
        if (thumbnailsManager == null) return;
        thumbnailsManager.reverseThumbnails(index);
    }

    /**
     * 裁剪缩略图布局
     */
    @Override
    public void onThumbnailsViewClip(int index, long clipStartTimeUs, long clipEndTimeUs, boolean isLeft) {
        if (thumbnailsManager == null) return;

        // Both edges are converted from microseconds to pixels: a start of 1,000,000 µs is
        // PERBITMAP_SIZE pixels.
        float f = clipStartTimeUs * 1.0f / 1000 / 1000 * Constant.PERBITMAP_SIZE;
        thumbnailsManager.clipLeft(f, index);
        thumbnailsManager.stopClipLeft(isLeft);

        f = clipEndTimeUs * 1.0f / 1000 / 1000 * Constant.PERBITMAP_SIZE;
        thumbnailsManager.clipRight(f, index);
        thumbnailsManager.stopClipRight(isLeft);

        // The view is redrawn once after both edges are set.
        thumbnailsView.invalidate();
    }

    /**
     * 设置或去除此index的转场状态
     */
    @Override
    public void onThumbnailsViewSetTransition(int status, int index, long currentTimeUs) {
        // Any non-zero status sets the mark with the given time; 0 removes it.
        if (status != 0) {
            thumbnailsManager.setTransitionStatus(index, currentTimeUs);
        } else {
            thumbnailsManager.removeTransitionStatus(index);
        }
    }

    @Override
    public void onCheckedAutoScroll(int curIndex, int lastIndex, boolean toCurrent) {
        // Moving to a later clip puts its strip start 20 pixels left of the screen center.
        if (lastIndex < curIndex && toCurrent) {
            //滚动到当前片段的起始位置
            float f = thumbnailsManager.getScrollDistanceByIndex(curIndex);
            if (f != -1) {
                customHorizontalScrollView.setScrollX((int) f - (MeasureUtil.getScreenWidth(this) / 2 - 20));//少20
            }
        }

        if (lastIndex > curIndex && toCurrent) {
            //滚动到当前片段的结束位置
            float f = thumbnailsManager.getScrollDistanceByIndex(curIndex);
            // Moving to an earlier clip aims at the strip end instead, adding its width to the
            // start.
            f = f + thumbnailsManager.getThumbnailStripByIndex(curIndex).getThumbnailDstRectF().width();
            if (f != -1) {
                customHorizontalScrollView.setScrollX((int) f - (MeasureUtil.getScreenWidth(this) / 2) - 20);//少20
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player, the presenter and the animators before the base class tears down.
        release();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a recreated activity rebuilds the same edit through getIntentDataEx.
        outState.putSerializable("mSelectedList", (Serializable) mSelectedList);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back shows the quit confirmation, and because super.onKeyUp is not called for it,
        // Activity's default back handling from onKeyUp does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // 按返回键时弹出退出编辑的提示
            initQuitEditPopupWindow();
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onCancelCheckStatus() {
        // The presenter may call this from another thread, so the views are changed on the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rlClip.setVisibility(View.GONE);
                saveFrame.setVisibility(View.GONE);
                deleteFrame.setVisibility(View.GONE);
                //如果已经裁剪，则取消裁剪效果
                thumbnailsManager.cancelCheck();
            }
        });
    }

    @Override
    public void onExportSuccessSaveCache(VideoCacheConfiguration cacheConfiguration) {
         // Keeps the configuration for the next saveVideoCache after an export.
         VideoOperateActivity.cacheConfiguration = cacheConfiguration;
    }

    @Override
    public void onResetLayerTouchView() {
        resetLayerTouchView();
    }

    @Override
    public void onInsertVideoThumbnails(int index) {

        // Inserting a clip removes the transition before it: inserting at index 2 clears the one
        // at index 1.
        if (inspectPresenterHasNull()) return;
        refreshTime();

        mPresenter.removeTransition(index - 1);
        thumbnailsManager.removeTransitionStatus(index - 1);
    }

    @Override
    public void onAsyncLoadVideoThumbnailBitmaps(int[] indexes) {
        if (inspectPresenterHasNull()) return;
        refreshTime();

        //先为每个片段准备好缩略图条
        for (int index : indexes) {
            // All strips are prepared first, in index order, so bitmaps arriving from the async
            // calls find their strip.
            ConnectLayer connectLayer = mPresenter.getConnectLayerByIndex(index);
            thumbnailsManager.prepareAddThumbnailStrip(connectLayer.getThumbnailsWidth(), index);
        }

        for (final int index : indexes) {
            mPresenter.getConnectLayerByIndex(index).getLsoConcatVideoLayer().getThumbnailAsync(new OnLanSongSDKThumbnailBitmapListener() {
                @Override
                public void onCompleted(boolean isSuccess) {
                    // The cover icon, the time marks and the cached edit are set up only once the
                    // manager reports that loading is finished.
                    if (thumbnailsManager.loadOverThumbnailsBitmap(index)) {
                        customHorizontalScrollView.drawTimeText(mPresenter.getAllVideoStartTime());
                        //用第一张缩略图作为封面按钮的图标
                        if (!thumbnailsManager.getThumbnailStrips().isEmpty()
                                && !thumbnailsManager.getThumbnailStrips().get(0).getThumbnail().isEmpty()) {
                            customHorizontalScrollView.setAddCoverViewIcon(thumbnailsManager.getThumbnailStrips().get(0).getThumbnail().get(0));
                        }
                        // Any recorded edit is replayed only after the thumbnails exist.
                        loadingVideoCache();
                    }
                }

                @Override
                public void onThumbnailBitmap(Bitmap bitmap) {
                    thumbnailsManager.addBitmapToThumbnailStrip(bitmap, index);
                }
            });
        }
    }

    @Override
    public void onReplaceVideoThumbnails(final int index) {

        if (inspectPresenterHasNull()) return;

        refreshTime();

        ConnectLayer connectLayer = mPresenter.getConnectLayerByIndex(index);

        //布局设置缩略图平均值
        int averageWidth = connectLayer.getThumbnailsWidth();
        // The replaced strip keeps the manager's height and takes the new clip's thumbnail width.
        int averageHeight = thumbnailsManager.getTotalHeight();
        thumbnailsManager.replaceThumbnailStrip(index, averageWidth, averageHeight);

        // The time marks are redrawn when the new clip's thumbnails are done.
        connectLayer.getLsoConcatVideoLayer().getThumbnailAsync(new OnLanSongSDKThumbnailBitmapListener() {
            @Override
            public void onCompleted(boolean isSuccess) {
                customHorizontalScrollView.drawTimeText(mPresenter.getAllVideoStartTime());
            }

            @Override
            public void onThumbnailBitmap(Bitmap bitmap) {
                thumbnailsManager.addBitmapToThumbnailStrip(bitmap, index);
            }
        });

    }

    /**
     * 删除此index的缩略图
     */
    @Override
    public void onDeleteVideoThumbnails(int index) {
        if (inspectPresenterHasNull()) return;
        refreshTime();
        // The strip goes and the time marks are redrawn from the remaining clips.
        thumbnailsManager.deleteThumbnailStrip(index);
        customHorizontalScrollView.drawTimeText(mPresenter.getAllVideoStartTime());
        layerTouchView.clearAllLayers(); //因为缩略图删除了，对lansongLayer进行了实际的删除。所以要清除原来绘制的矩形
    }

    @Override
    public void onPassKeyFrame(boolean isPass, final int keyFrameIndex, final int compIndex) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The strip records which key frame the playhead is on.
                thumbnailsManager.setInKeyFrameStatus(compIndex, keyFrameIndex);//设置状态
                if (isPass) {
                    if (rlClip.getVisibility() == View.VISIBLE) {
                        // On a key frame the delete button is bound to that frame's index and the
                        // save button is hidden; the delete then re-applies values at the current
                        // time.
                        deleteFrame.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                if (inspectPresenterHasNull()) {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                    return;
                                }
                                mPresenter.removeKeyFrame(keyFrameIndex);
                                mPresenter.setValueAtTimeUs(editPlayer.getCurrentTimeUs());
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                        saveFrame.setVisibility(View.GONE);
                    }
                } else {
                    if (rlClip.getVisibility() == View.VISIBLE) {
                        // Off a key frame the delete button is hidden and the strip status is
                        // reset to -1.
                        deleteFrame.setVisibility(View.GONE);
                        thumbnailsManager.setInKeyFrameStatus(compIndex, -1);//设置状态
                    }
                }
            }
        });
    }

    @Override
    public void onStartPreview() {
        // Restarts the preview when the presenter asks for it.
        editPlayer.startPreview(true);
    }

    /*UI操作*/

    public void play() {
        // Playing ends clip editing first, closing the clip menu, the key frame buttons and the
        // strip check.
        rlClip.setVisibility(View.GONE);
        saveFrame.setVisibility(View.GONE);
        deleteFrame.setVisibility(View.GONE);
        thumbnailsManager.cancelCheck();
        if(editPlayer != null) {
            startPlayback();
        }
    }

    public void pause() {
        // Pauses only when both the player and the play button exist, which may not be the case
        // early in setup.
        if(editPlayer!=null && vPlay != null) {
            pausePlayback();
        }
    }
}
