/*
 * Lets the user pick a time range and a crop rectangle on the first selected local video, then
 * either exports the cut and cropped result or calls jumpToSegmentAc. initView starts the player,
 * and once the player reports creation the crop overlay is sized to the player. initVideo then
 * loads ten thumbnails, wires the seek bar and range view, and sets up the confirm button, after
 * which the player is paused. The range view's scroll callback writes cutStartTimeUs and
 * cutEndTimeUs. On confirm, exportEnable (read from the "export" extra) decides whether export
 * passes those times and the crop view's ratios to a VideoOneDo2 run. Pause, resume and destroy
 * are forwarded to the player.
 */
package com.seldeno.lansongvideoedit;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.lansongvideoedit.base.BaseActivity;
import com.seldeno.lansongvideoedit.dialog.ExportProgressDialog;
import com.seldeno.lansongvideoedit.util.DemoUtil;
import com.seldeno.lansongvideoedit.util.FileUtil;
import com.seldeno.lansongvideoedit.util.TimeUtil;
import com.seldeno.lansongvideoedit.util.ViewUtil;
import com.seldeno.lansongvideoedit.view.CropView;
import com.seldeno.lansongvideoedit.view.CustomSeekBar;
import com.seldeno.lansongvideoedit.view.ThumbnailView;
import com.lansosdk.box.LSOGetThumbnailCount;
import com.lansosdk.box.OnCreateListener;
import com.lansosdk.box.OnGetThumbnailCountListener;
import com.lansosdk.box.OnLanSongSDKCompletedListener;
import com.lansosdk.box.OnLanSongSDKProgressListener;
import com.lansosdk.box.OnResumeListener;
import com.lansosdk.videoeditor.LSOVideoView;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.VideoOneDo2;
import com.lansosdk.videoeditor.archApi.LanSongFileUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class SegmentVideoCropActivity extends BaseActivity{
    ImageView               close;
    ImageView         confirm;
    CustomSeekBar cropSeekBar;
    TextView          totalTime;
    TextView          remainTime;
    CropView         cropView;
    ThumbnailView           cropTimeView;
    LinearLayout            thumbnailsContainer;
    LSOVideoView               lsoVideoView;
    ExportProgressDialog    exportProgressDialog;


    String videoPath;

    /**
     * Microseconds into the video; initVideo resets the pair to 0 and the full duration, the range
     * view's scroll callback overwrites them, and export passes them to setCutDuration.
     */
    long cutStartTimeUs;
    long cutEndTimeUs;
    /**
     * Set when the progress dialog is closed; the next progress callback skips its message update
     * and clears the flag back to false.
     */
    private boolean isExportCanceled = false;
    VideoOneDo2 videoOneDo2;
    /**
     * Filled by the thumbnail loader's callback and cleared first, so a repeated load replaces
     * rather than appends.
     */
    List<Bitmap>              thumbnails   = new ArrayList<>();

    /**
     * Picks the confirm button's action: true runs export, false calls jumpToSegmentAc.
     */
    boolean exportEnable = false;

    public SegmentVideoCropActivity() {
        super(R.layout.activity_segment_crop);
    }

    /**
     * Reuses one dialog across calls but builds a new VideoOneDo2 each time; any exception is
     * printed and swallowed, and if it happens before show no dialog appears.
     */
    private void export(){

        try{
            if(exportProgressDialog == null){
                exportProgressDialog = new ExportProgressDialog(SegmentVideoCropActivity.this);
            }
            // The close handler reads the videoOneDo2 field at click time, so it cancels the
            // instance created just below.
            exportProgressDialog.setOnClickCloseListener(new ExportProgressDialog.OnClickCloseListener() {
                @Override
                public void onClose() {
                    videoOneDo2.cancel();
                    isExportCanceled=true;
                }
            });

            videoOneDo2 = new VideoOneDo2(getApplication(),videoPath);
            videoOneDo2.setCutDuration(cutStartTimeUs, cutEndTimeUs);
            // The crop view is sized to the player view in onCreate, while the crop rect is in the
            // video's pixels, so the frame's fractions of the view are taken of the video's size
            // and truncated to int, e.g. a left of 0.25 on a 720-wide video becomes 180.
            MediaInfo mediaInfo = new MediaInfo(videoPath);
            // Width and height are read after prepare, for the crop rectangle conversion.
            mediaInfo.prepare();
            videoOneDo2.setCropRect((int) (cropView.getCropBorderStartXRatio() * mediaInfo.getWidth()),
                    (int) (cropView.getCropBorderStartYRatio() * mediaInfo.getHeight()),
                    (int) (cropView.getCropBorderWidthRatio() * mediaInfo.getWidth()),
                    (int) (cropView.getCropBorderHeightRatio() * mediaInfo.getHeight()));

            videoOneDo2.setOnVideoOneDoProgressListener(new OnLanSongSDKProgressListener() {
                @Override
                public void onLanSongSDKProgress(long ptsUs, int percent) {
                    // The message reads the percent padded by spaces followed by the loading text,
                    // e.g. "  42%  " and then that text.
                    if(!isExportCanceled){
                        exportProgressDialog.setMessage("  " + percent + "%  " + getResources().getString(R.string.jianying_VideoOperateActivity_tips_loading));
                    } else{
                        isExportCanceled = false;
                    }
                }
            });

            videoOneDo2.setOnVideoOneDoCompletedListener(new OnLanSongSDKCompletedListener() {
                @Override
                public void onLanSongSDKCompleted(String dstPath) {
                    // A missing output file shows the failure dialog instead of the preview; the
                    // progress dialog is dismissed in both cases.
                    if(LanSongFileUtil.fileExist(dstPath)){
                        DemoUtil.startPreviewVideo(SegmentVideoCropActivity.this,dstPath);
                    } else{
                        DemoUtil.showDialog(SegmentVideoCropActivity.this,getResources().getString(R.string.jianying_VideoOperateActivity_tips_importFail));
                    }
                    exportProgressDialog.dismiss();
                }
            });
            // The dialog is shown before start so progress callbacks have a visible dialog to
            // update.
            exportProgressDialog.show();
            videoOneDo2.start();
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    private void findViews() {
        close = (ImageView) findViewById(R.id.crop_iv_close);
        confirm = (ImageView) findViewById(R.id.crop_iv_confirm);
        cropSeekBar = (CustomSeekBar) findViewById(R.id.crop_video_seek_bar);
        totalTime = (TextView) findViewById(R.id.segment_total_time);
        remainTime = (TextView) findViewById(R.id.segment_crop_time);
        cropView = (CropView) findViewById(R.id.crop_size_view);
        cropTimeView = (ThumbnailView) findViewById(R.id.crop_time_view);
        lsoVideoView = (LSOVideoView) findViewById(R.id.lso_video_player);
        thumbnailsContainer = (LinearLayout) findViewById(R.id.thumbnails_view_container);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Closing finishes the screen without exporting anything.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Each thumbnail gets a tenth of the container's measured width, matching the ten frames
     * requested in initVideo, e.g. a 1080 px container gives 108 px per frame; the container must
     * already be laid out or the width is 0.
     */
    private void initThumbnailView() {
        int containerWidth = thumbnailsContainer.getWidth();

        int containerHeight = thumbnailsContainer.getHeight();

        for (int i = 0; i < thumbnails.size(); i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(containerWidth / 10, containerHeight);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageBitmap(thumbnails.get(i));
            // Inserting at index i keeps the thumbnails in load order.
            thumbnailsContainer.addView(imageView, i);
        }
        // The range view only becomes scrollable once thumbnails are in place.
        cropTimeView.setScrollEnable(true);
    }

    private void initVideo() {
        LSOGetThumbnailCount    lsoGetThumbnailCount = new LSOGetThumbnailCount(this,videoPath,10);
        lsoGetThumbnailCount.setOnGetThumbnailCountListener(new OnGetThumbnailCountListener() {
            @Override
            public void onCompleted(List<Bitmap> result) {
                if (thumbnails!=null){
                    thumbnails.clear();
                }
                thumbnails.addAll(result);
                initThumbnailView();
                // Released after the bitmaps have been copied into the list.
                lsoGetThumbnailCount.release();
            }
        });
        lsoGetThumbnailCount.start();
        // Both labels start at the full duration in seconds, since the initial range covers the
        // whole video.
        remainTime.setText(TimeUtil.usToSecond(lsoVideoView.getDurationUs())+"秒");
        totalTime.setText(TimeUtil.usToSecond(lsoVideoView.getDurationUs())+"秒");
        // The seek bar works in milliseconds, e.g. a 15,000,000 µs video gives a range of 0 to
        // 15000, and its callbacks multiply by 1000 to get back to microseconds.
        cropSeekBar.setRangeValue(0, lsoVideoView.getDurationUs() / 1000);
        cropSeekBar.setValueLimitText(TimeUtil.generateTime(0), TimeUtil.generateTime(lsoVideoView.getDurationUs()));
        cropSeekBar.setOnProgressTextShowListener(new CustomSeekBar.OnProgressTextShowListener() {
            @Override
            public String onProgressShow(float progress) {
                return TimeUtil.generateTime((long) (progress * 1000));
            }
        });
        cropSeekBar.setOnProgressListener(new CustomSeekBar.OnProgressListener() {
            @Override
            public void onProgressChange(float progress) {
                lsoVideoView.seekTo((long) (progress * 1000));
            }

            @Override
            public void onChangeStart(float progress) {

            }

            @Override
            public void onChangeEnd(float progress) {

            }
        });
        // Defaults to the whole video, so confirming without moving the range view keeps the full
        // length.
        cutStartTimeUs = 0;
        cutEndTimeUs = lsoVideoView.getDurationUs();
        cropTimeView.setOnScrollBorderListener(new ThumbnailView.OnScrollBorderListener() {
            @Override
            public void OnScrollBorder(float itemWidth, float distanceX, float targetX) {
                // Scroll positions are scaled as fractions of itemWidth onto the duration, e.g.
                // itemWidth 1000, distanceX 250, targetX 750 on a 20,000,000 µs video gives start
                // 5,000,000, end 15,000,000 and a remaining label of 10 seconds.
                cutStartTimeUs =(long)((distanceX/itemWidth)*lsoVideoView.getDurationUs());
                cutEndTimeUs =(long)((targetX/itemWidth)*lsoVideoView.getDurationUs());
                remainTime.setText(TimeUtil.usToSecond(cutEndTimeUs-cutStartTimeUs)+"秒");
            }

            @Override
            public void onScrollStateChange() {

            }

        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ViewUtil.singleClick(v);
                if(exportEnable){
                    export();
                }else{
                    jumpToSegmentAc();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void jumpToSegmentAc() {

    }

    @Override
    public void getIntentData(Bundle bundle) {
        // Defaults to false when the extra is absent, so confirm then calls jumpToSegmentAc.
        exportEnable = getIntent().getBooleanExtra("export",false);
    }

    @Override
    public void initView() {
        findViews();
        // With no selection only the views are found; the player never starts and confirm gets no
        // listener.
        if(localMediaLoader.getSelects()==null||localMediaLoader.getSelects().size()==0){
            return;
        }
        try {
            // Only the first selected item is used.
            videoPath = localMediaLoader.getSelects().get(0).path;
            lsoVideoView.start(videoPath, new OnCreateListener() {
                @Override
                public void onCreate() {
                    // The crop overlay is sized to the player and centred on it, so its border
                    // ratios map onto the video frame that export converts them against.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(lsoVideoView.getWidth(),
                            lsoVideoView.getHeight());

                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                    cropView.setLayoutParams(layoutParams);
                    cropView.setCropMode(CropView.CropModeEnum.FREE);
                    cropView.setImageBitmap(FileUtil.getAlphaBitmap(lsoVideoView.getWidth(), lsoVideoView.getHeight()));
                    initVideo();

                    // Playback started by start is paused once setup is done.
                    lsoVideoView.pause();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is forwarded lifecycle events only if findViews has assigned it.
        if(lsoVideoView!=null){
            lsoVideoView.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(lsoVideoView!=null){
            lsoVideoView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(lsoVideoView!=null){
            lsoVideoView.onResumeAsync(new OnResumeListener() {
                @Override
                public void onResume() {

                }
            });
        }
    }
}
