package com.seldeno.lansongvideoedit;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.seldeno.lansongvideoedit.base.BaseActivity;
import com.seldeno.lansongvideoedit.bean.TextInfo;
import com.seldeno.lansongvideoedit.contract.EditVideoContract;
import com.seldeno.lansongvideoedit.popup.ExportPopupWindow;
import com.seldeno.lansongvideoedit.presenter.EditVideoPresenter;
import com.seldeno.lansongvideoedit.timeview.CustomHorizontalScrollView;
import com.seldeno.lansongvideoedit.util.DemoUtil;
import com.seldeno.lansongvideoedit.util.MeasureUtil;
import com.seldeno.lansongvideoedit.util.SoftInputUtil;
import com.seldeno.lansongvideoedit.util.TimeUtil;
import com.seldeno.lansongvideoedit.view.CustomText;
import com.lansosdk.box.LSOExportType;
import com.lansosdk.box.LSOFileNotSupportException;
import com.lansosdk.box.LSOLayer;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKPlayProgressListener;
import com.lansosdk.videoeditor.LSOEditPlayer;

import java.io.IOException;

public class VideoOperateActivity extends BaseActivity<EditVideoPresenter> implements EditVideoContract.View
{
    @Override
    public void getIntentData(Bundle bundle)
    {
        getIntentDataEx(bundle);
    }

    @Override
    protected void initHandler(Message msg)
    {
        if (msg.what == 1104)
        {
            finish();
        }
    }

    TextView tvTimeCurrent;
    RelativeLayout rlTime;
    CustomHorizontalScrollView customHorizontalScrollView;
    ImageView vPlay;
    RecyclerView rvVideoOperate;
    ExportPopupWindow exportPopupWindow;
    LinearLayout textStyleEditContainer;
    EditText inputText;
    ValueAnimator subtitleEditAnimatorOutPop;
    LSOLayer textLayer;
    CustomText customText = new CustomText();

    private void showSubtitleEditPopup(TextInfo textInfo)
    {
        if (inputText == null || textInfo == null)
        {
            return;
        }

        customText.loadTextInfo(textInfo);

        // A non-empty draft (temp content) wins over the saved content, so reopening the editor
        // restores unsaved typing.
        inputText.setText(TextUtils.isEmpty(textInfo.getTempContent()) ? textInfo.getContent() : textInfo.getTempContent());
        inputText.requestFocus();
        inputText.setSelection(inputText.getText().length());//显示已输入的文字末尾

        updateTextLayer(customText, textLayer);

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

        // Translation Y of 0 means the panel is already on screen, so the slide-in only runs when
        // it is offset.
        if (textStyleEditContainer.getTranslationY() != 0)//如果已经在显示中，就不用下面的动画了
        {
            subtitleEditAnimatorOutPop.start();
        }

        // Playback is paused while the text is edited.
        pause();

        // The timeline is hidden while the editing panel is up.
        customHorizontalScrollView.setVisibility(View.GONE);

        inputText.addTextChangedListener(new TextWatcher()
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

                // The draft is stored before the equality check, so it is recorded even when no
                // re-render follows.
                if (textInfo != null)
                    textInfo.setTempContent(s.toString());

                // The match ignores case, so a change that only alters letter case does not
                // re-render the text layer.
                if (customText.getContent().equalsIgnoreCase(s.toString()))//相同，不需要修改
                {
                    return;
                }
                customText.setContent(s.toString());
                updateTextLayer(customText, textLayer);
            }
        });
    }

    @Override
    public LSOEditPlayer getLSOEditPlayer()
    {
        return editPlayer;
    }

    public RecyclerView getRvVideoOperate()
    {
        return rvVideoOperate;
    }

    LSOEditPlayer editPlayer;

    public LSOEditPlayer getEditPlayer()
    {
        return editPlayer;
    }

    private void takeRes()
    {
        Intent intent = new Intent();
        // Selection limits for the image picker, from at least 1 to at most 20 items.
        intent.putExtra("PARAM_PAGE_TYPE", "type_image_select_for_video_edit");
        intent.putExtra("PARAM_MIN_LIMIT_NUMBER", 1);// 视频编辑界面最少选择一张
        intent.putExtra("PARAM_MAX_LIMIT_NUMBER", 20);

        // The picker is opened by its action string, not by class.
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
        // Returns to the cut start of the item at index 0, resets the timeline scroll, and stops
        // playback.
        long cutStarTimeUs = this.mPresenter.getCutStarTimeUs(0);
        editPlayer.seekToTimeUs(cutStarTimeUs);
        customHorizontalScrollView.scrollToMinScrollDistance();
        pause();

    }

    /**
     * The bitmap is built asynchronously and swapped into the layer only on success. On error the
     * layer keeps its current image.
     */
    private void updateTextLayer(CustomText customText, LSOLayer textLayer)
    {
        if (customText == null || textLayer == null)
            return;

        customText.getTextBitmapAsync(new CustomText.OnCreateBitmapListener()
        {
            @Override
            public void onSuccess(Bitmap bmp)
            {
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
                // The progress time is in microseconds, the same unit used for seeking.
                tvTimeCurrent.setText(TimeUtil.generateTime(presentationTimeUs));

            }
        });
    }

    //移动轴 seek player
    public void distanceTransTimeAndSeekTo(float moveDistance)
    {
        // Seeking happens only while paused. During playback the progress listener moves the
        // timeline instead.
        if (editPlayer == null || editPlayer.isPlaying() || customHorizontalScrollView == null || tvTimeCurrent == null)
        {
            return;
        }

        // A negative offset is ignored and leaves the position unchanged.
        if (moveDistance >= 0)
        {
            // Maps the scroll offset onto the span from min to max scroll and clamps it to 0..1.
            // For example, min 100, max 1100 and move 600 give (600 - 100) / 1000 = 0.5, and a
            // total of 10,000,000 us then seeks to 5,000,000 us.
            float distanceProgress = 1.0f * (moveDistance - customHorizontalScrollView.getMinScrollDistance()) / (1.0f * (customHorizontalScrollView.getMaxScrollDistance() - customHorizontalScrollView.getMinScrollDistance()));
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
            editPlayer.seekToTimeUs(seekTime);
            tvTimeCurrent.setText(TimeUtil.generateTime(seekTime));
        }

    }

    private void startPlayback()
    {
        editPlayer.start();
        vPlay.setImageResource(R.drawable.ic_video_stop);
    }

    @Override
    public void finish()
    {
        // The player is released before the activity finishes, on every finish path, including the
        // handler message.
        if (editPlayer != null)
            editPlayer.release();

        super.finish();
    }

    public void initExportPopupWindow()
    {
        // The popup is built once, on first use. Its height is 220dp plus the current heights of
        // the time row and the timeline, so those views must already be laid out.
        if (exportPopupWindow == null)
        {
            int height = MeasureUtil.dip2px(this, 220) + rlTime.getHeight() + customHorizontalScrollView.getHeight();
            View convertView = getLayoutInflater().inflate(R.layout.dialog_export_choose_resolution, null);
            exportPopupWindow = new ExportPopupWindow(convertView, ViewGroup.LayoutParams.MATCH_PARENT, height, this);
            exportPopupWindow.cancelEnable(true);
        }
        // If the popup is already visible, the method returns without showing it again or
        // rebinding the buttons.
        if (exportPopupWindow.isShowing())
        {
            return;
        }
        exportPopupWindow.setBottomPopup(rvVideoOperate);

        exportPopupWindow.btn360.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Each resolution button closes the popup before starting the export at that size.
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
            // Only a touch-down checks the focused view to decide whether to hide the keyboard.
            // Every event is still passed on to the default dispatch.
            case MotionEvent.ACTION_DOWN:
                View v = getCurrentFocus();
                SoftInputUtil.hideKeyboard(ev, v, this);//调用方法判断是否需要隐藏键盘
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
