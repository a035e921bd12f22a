package com.seldeno.lansongvideoedit;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.seldeno.lansongvideoedit.base.BaseActivity;
import com.seldeno.lansongvideoedit.bean.Constant;
import com.seldeno.lansongvideoedit.bean.MediaEntityBean;
import com.seldeno.lansongvideoedit.contract.EditVideoContract;
import com.seldeno.lansongvideoedit.dialog.VideoAdjustDialog;
import com.seldeno.lansongvideoedit.manager.CommonLayer;
import com.seldeno.lansongvideoedit.popup.AdjustAttributePopupWindow;
import com.seldeno.lansongvideoedit.popup.SubmenuPopupWindow;
import com.seldeno.lansongvideoedit.popup.TextStylePopupWindow;
import com.seldeno.lansongvideoedit.popup.TransitionPopupWindow;
import com.seldeno.lansongvideoedit.presenter.EditVideoPresenter;
import com.seldeno.lansongvideoedit.timeview.CustomHorizontalScrollView;
import com.seldeno.lansongvideoedit.timeview.ThumbnailStrip;
import com.seldeno.lansongvideoedit.timeview.ThumbnailsManager;
import com.seldeno.lansongvideoedit.timeview.ThumbnailsView;
import com.seldeno.lansongvideoedit.timeview.TimeLine;
import com.seldeno.lansongvideoedit.timeview.TimeLineView;
import com.seldeno.lansongvideoedit.timeview.TimeLinesManager;
import com.seldeno.lansongvideoedit.util.VideoEditResourceUtil;
import com.lansosdk.box.LSOFileNotSupportException;
import com.lansosdk.videoeditor.LSOEditPlayer;
import com.lansosdk.videoeditor.LSOLayerTouchView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Editing screen that links the player, the thumbnail strip, the layer time lines and the setting
 * popups. All layer changes go through EditVideoPresenter after a null check on mPresenter.
 */
public class VideoOperateActivity extends BaseActivity<EditVideoPresenter> implements EditVideoContract.View {

    LSOEditPlayer editPlayer;
    ThumbnailsView thumbnailsView;
    TimeLineView timeLineView;
    CustomHorizontalScrollView customHorizontalScrollView;
    LSOLayerTouchView layerTouchView;
    RecyclerView rvVideoOperate;
    LinearLayout llSound;
    RelativeLayout rlClip;
    ImageView saveFrame;
    ImageView deleteFrame;

    TransitionPopupWindow transitionPopupWindow;
    SubmenuPopupWindow submenuPopupWindow;
    AdjustAttributePopupWindow adjustAttributePopupWindow;
    TextStylePopupWindow textStylePopupWindow;

    ThumbnailsManager thumbnailsManager;
    TimeLinesManager timeLinesManager;

    List<MediaEntityBean> mSelectedList = new ArrayList<>();

    VideoEditResourceUtil videoEditResourceUtil;

    /**
     * Wires the thumbnail strip and the added-layer time lines to the presenter, the scroll view
     * and the touch view. thumbnailsManager must exist before timeLinesManager, because the latter
     * takes its initial width from it.
     */
    private void initTimeView(){
        thumbnailsManager = new ThumbnailsManager(this,thumbnailsView);
        thumbnailsView.setThumbnailsManager(thumbnailsManager);

        timeLinesManager = new TimeLinesManager(timeLineView);
        timeLinesManager.setTotalWidth(thumbnailsManager.getTotalWidth());
        timeLineView.setTimeLinesManager(timeLinesManager);

        thumbnailsManager.setOnCheckedThumbnailStripListener(new ThumbnailsManager.OnCheckedThumbnailStripListener() {
            @Override
            public void onChecked(int i) {
                // Selecting a clip clears any time-line selection, so only one clip or one added
                // layer is selected at a time. onClickTimeLine does the reverse.
                timeLinesManager.clearCheck();
                if (inspectPresenterHasNull()) return;
                ((EditVideoPresenter) mPresenter).setCheckLayer(i);
                layerTouchView.setLayer(editPlayer, ((EditVideoPresenter) mPresenter).getCurrentLayer());
                refreshClipAdapterItem(true);
                // The keyframe lookup runs only when the clip panel was hidden before. Reselecting
                // while the panel is open keeps the current frame buttons.
                if (rlClip.getVisibility() == View.GONE){
                    rlClip.setVisibility(View.VISIBLE);
                    llSound.setVisibility(View.GONE);
                    if (((EditVideoPresenter) mPresenter).getCurrentConnectLayer().isHasKeyFrame()){
                        ((EditVideoPresenter) mPresenter).getCurrentConnectLayer().findKeyFrame(editPlayer.getCurrentTimeUs());
                    }else {
                        deleteFrame.setVisibility(View.GONE);
                    }
                }
                if (submenuPopupWindow != null)submenuPopupWindow.dismiss();
                if (textStylePopupWindow != null)textStylePopupWindow.dismiss();
                // Playback pauses so the selected clip's touch layer matches a still frame.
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

                // The popup is built once. Its height is fixed from the scroll view and operation
                // list heights measured at the first click.
                if (transitionPopupWindow == null){
                    View view = getLayoutInflater().inflate(R.layout.popupwindow_transtion, null);
                    int height = customHorizontalScrollView.getHeight()+rvVideoOperate.getHeight();
                    transitionPopupWindow = new TransitionPopupWindow(view, -1,height,VideoOperateActivity.this);
                }
                transitionPopupWindow.cancelEnable(false);
                transitionPopupWindow.setBottomPopup(rvVideoOperate);
                transitionPopupWindow.setPosition(videoPosition);
                // The listener is replaced on every click so that its callbacks capture this
                // click's videoPosition.
                transitionPopupWindow.setOnTransitionClickListener(new TransitionPopupWindow.OnTransitionClickListener() {
                    @Override
                    public void onDurationChange(long duration) {
                        // A zero duration, or a strip without a transition, is ignored, so
                        // dragging the slider never creates a transition.
                        if (duration !=0){
                            if (((ThumbnailStrip) thumbnailsManager.getThumbnailStrips().get(videoPosition)).isHasTransition()){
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
                        // Effect id 0 means no transition, so the strip's transition marker is
                        // removed.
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
                // Duration changes from the strip itself pass false as the last argument, the same
                // value onChangeStop uses for added layers.
                if (inspectPresenterHasNull()) return;
                ((EditVideoPresenter) mPresenter).setChangeTransitionDuration(position,usTime,false);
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
                // The scroll view and the time lines get the same width, which keeps the thumbnail
                // strip and the added-layer tracks aligned.
                customHorizontalScrollView.setTotalWidth(totalWidth-10);
                timeLinesManager.setTotalWidth(totalWidth-10);
                if (changeOffsetDistance){
                    customHorizontalScrollView.setMinScrollDistance(0);
                }
            }

            @Override
            public void onLeftChangeEnd(int position,float cutTime, boolean reGenerate) {
                // A zero-length drag changes nothing, so the presenter is not touched.
                if (cutTime == 0f) return;
                if (inspectPresenterHasNull()) return;
                long cutStarTimeUs = ((EditVideoPresenter) mPresenter).getCutStarTimeUs();
                long cutEndTimeUs = ((EditVideoPresenter) mPresenter).getCutEndTimeUs();
                if (cutStarTimeUs == -1 || cutEndTimeUs == -1){
                    Log.e(" Langsong Error  ","onLeftChangeEnd error :  getCutStarTimeUs == -1  or  getCutEndTimeUs == -1 ");
                }
                // Converts the dragged distance to microseconds, taking PERBITMAP_SIZE units as
                // one second. For example, a drag of 2.5 × PERBITMAP_SIZE gives 2,500,000 us.
                long cutTimeUs = (long) (cutTime / Constant.PERBITMAP_SIZE * 1000 * 1000);
                long changedCutStartTimeUs = cutStarTimeUs+cutTimeUs;
                customHorizontalScrollView.setMinScrollOffsetDistance(cutTime, position==0);
                customHorizontalScrollView.drawTimeText(((EditVideoPresenter) mPresenter).getAllVideoStartTime());
                // When reGenerate is false, only the scroll limits and time text move. The layer
                // cut and the time-line offsets stay unchanged.
                if (reGenerate) {
                    // A left trim subtracts the cut from the current total duration, while a right
                    // trim adds it. The sign of cutTime sets the direction in both.
                    long allVideoStartTimeUs = ((EditVideoPresenter) mPresenter).getDuration()-cutTimeUs ;

                    ((EditVideoPresenter) mPresenter).setCutoffLayerDuration(changedCutStartTimeUs >=0 ? changedCutStartTimeUs :0,cutEndTimeUs,allVideoStartTimeUs);
                    timeLinesManager.updateTimeLineStartTimeMapStrip(cutTime,(position==0));
                }
            }

            @Override
            public void onRightChangeEnd(int position,float cutTime, boolean reGenerate) {
                if (cutTime == 0f) return;
                if (inspectPresenterHasNull()) return;
                long cutStarTimeUs = ((EditVideoPresenter) mPresenter).getCutStarTimeUs();
                long cutEndTimeUs = ((EditVideoPresenter) mPresenter).getCutEndTimeUs();
                if (cutStarTimeUs == -1 || cutEndTimeUs == -1){
                    Log.e(" Langsong Error  "," onRightChangeEnd error :  getCutStarTimeUs == -1  or  getCutEndTimeUs == -1 ");
                }
                long cutTimeUs = (long) (cutTime / Constant.PERBITMAP_SIZE * 1000 * 1000);
                long changedCutEndTimeUs = cutEndTimeUs+cutTimeUs;
                customHorizontalScrollView.setMaxScrollOffsetDistance(cutTime);
                customHorizontalScrollView.drawTimeText(((EditVideoPresenter) mPresenter).getAllVideoStartTime());
                if (reGenerate) {
                    long allVideoStartTimeUs = cutTimeUs + ((EditVideoPresenter) mPresenter).getDuration();
                    ((EditVideoPresenter) mPresenter).setCutoffLayerDuration(cutStarTimeUs, changedCutEndTimeUs, allVideoStartTimeUs);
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
                customHorizontalScrollView.setMinScrollDistance((int) leftEdge);
                // The same 10-unit reduction as the total width keeps the max scroll distance
                // consistent with it.
                customHorizontalScrollView.setMaxScrollDistance((int) rightEdge-10);
            }
        });

        timeLinesManager.setOnTimeLineClickListener(new TimeLinesManager.OnTimeLineClickListener() {
            @Override
            public void onClickTimeLine(TimeLine timeLine) {
                thumbnailsManager.cancelCheck();
                layerTouchView.clearAllLayers();
                rlClip.setVisibility(View.GONE);
                saveFrame.setVisibility(View.GONE);
                deleteFrame.setVisibility(View.GONE);
                // Only sticker, water_mark, subtitle and pip bind the touch view, because audio
                // and effect have no on-screen layer to drag. An unknown type just leaves every
                // selection cleared.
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
                        refreshPipClipAdapterItem(timeLine.getTotalLayer());
                        // A pip layer uses the clip panel rather than a settings popup, so the
                        // frame buttons stay hidden.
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

                if (adjustAttributePopupWindow != null && adjustAttributePopupWindow.isShowing()) adjustAttributePopupWindow.dismiss();

                // A null time line means the cancel did not come from a track, so the thumbnail
                // selection is cleared too.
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
                ((EditVideoPresenter) mPresenter).setAddedLayerStartTimeOfComp(timeLine.getTotalLayer(),(long) (timelineStartTime*1000*1000));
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

                // Both duration and the start and cut times convert seconds to microseconds. For
                // example, 3.0 to 5.5 s gives 2,500,000.
                long duration = (long) ((endTime-startTime)*1000*1000);
                if (inspectPresenterHasNull()) return;
                ((EditVideoPresenter) mPresenter).setAddedLayerDuration(timeLine.getTotalLayer(),(long) (startTime*1000*1000),duration,(long) (startCutTime*1000*1000), (long) (endCutTime*1000*1000),false);
            }

            @Override
            public void onDelete(TimeLine timeLine, int position) {
                if (inspectPresenterHasNull()) return;
                ((EditVideoPresenter) mPresenter).deleteAddedLayer(timeLine.getTotalLayer());
            }
        });
    }

    private void initVideo() throws IOException, LSOFileNotSupportException {
        // An empty or null selection leaves the editor without any connected layers and shows no
        // message.
        if (mSelectedList != null && mSelectedList.size() > 0) {
            try {
                // prepare() runs in the background on the shared serial executor. connectLayer
                // below does not wait for it, and the catch block never sees exceptions thrown
                // inside prepare().
                AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        videoEditResourceUtil.prepare();
                    }
                });
                if (inspectPresenterHasNull()) return;
                ((EditVideoPresenter) mPresenter).connectLayer(mSelectedList);
            } catch (Exception e) {
                e.printStackTrace();
                onToast(getResources().getString(R.string.add_fail),true);
            }
        }
    }

    VideoAdjustDialog videoAdjustDialog;
    private void initVideoAdjustDialog(CommonLayer commonLayer){
        // The dialog is created once and reused, and each call rebinds it to the given layer's
        // concat video layer.
        if (videoAdjustDialog == null){
            videoAdjustDialog = new VideoAdjustDialog(this,true,R.layout.dialog_video_adjust);
        }
        videoAdjustDialog.setmVideoLayer(commonLayer.getLsoConcatVideoLayer());
        videoAdjustDialog.setBottom();
        videoAdjustDialog.show();
    }
}
