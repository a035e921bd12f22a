/*
 * Loads the first locally selected media file into an LSOEditPlayer and lays a free-form CropView
 * over it at the player's size. initView reads the selection, clears it, registers listeners and
 * creates the player asynchronously. The create callback sizes and centers the crop view, calls
 * initVideo, starts the preview and turns off touch on the player's layers. initVideo prepares the
 * assets, and only when that succeeds is the confirm button given a listener. The player is told
 * about this activity's pause, resume and destroy.
 */
package com.seldeno.lansongvideoedit;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldeno.lansongvideoedit.base.BaseActivity;
import com.seldeno.lansongvideoedit.util.FileUtil;
import com.seldeno.lansongvideoedit.util.ViewUtil;
import com.seldeno.lansongvideoedit.view.CropView;
import com.lansosdk.box.LSOAsset;
import com.lansosdk.box.LSOLayer;
import com.lansosdk.box.OnAddAssetProgressListener;
import com.lansosdk.box.OnCreateListener;
import com.lansosdk.box.OnLanSongSDKBeforeRenderFrameListener;
import com.lansosdk.box.OnLanSongSDKDurationChangedListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKLayerTouchEventListener;
import com.lansosdk.box.OnLanSongSDKPlayProgressListener;
import com.lansosdk.box.OnResumeListener;
import com.lansosdk.videoeditor.LSOEditPlayer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class SegmentImageCropActivity extends BaseActivity {


    ImageView close;
    ImageView confirm;
    CropView cropView;
    String path;

    /**
     * Assigned in findViews; the lifecycle methods check it for null before forwarding to it.
     */
    LSOEditPlayer lsoVideoView;
    /**
     * First layer returned by asset preparation; stays null until preparation succeeds.
     */
    LSOLayer videoLayer;

    public SegmentImageCropActivity() {
        super(R.layout.activity_segment_image_crop);
    }

    private void findViews() {
        close = findViewById(R.id.crop_iv_close);
        confirm = findViewById(R.id.crop_iv_confirm);
        cropView = findViewById(R.id.crop_size_view);
        lsoVideoView = findViewById(R.id.lso_player);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    private void initListener() {
        lsoVideoView.setOnDurationChangedListener(new OnLanSongSDKDurationChangedListener() {
            @Override
            public void onDurationChanged(long l) {
            }
        });
        lsoVideoView.setOnBeforeRenderFrameListener(new OnLanSongSDKBeforeRenderFrameListener() {
            @Override
            public void onBeforeRenderFrame(long l) {

            }
        });
        lsoVideoView.setOnLayerTouchEventListener(new OnLanSongSDKLayerTouchEventListener() {
            @Override
            public void onLayerTouchDown(LSOLayer lsoLayer) {
            }

            @Override
            public void onLayerTouchMove(LSOLayer lsoLayer, float v, float v1) {
            }

            @Override
            public void onLayerTouchScale(LSOLayer lsoLayer, float v, float v1) {
            }

            @Override
            public void onLayerTouchRotate(LSOLayer lsoLayer, float v) {
            }

            @Override
            public void onLayerTouchRotate3D(LSOLayer lsoLayer, float v, float v1, float v2) {

            }

            @Override
            public void onLayerTouchUp() {

            }
        });

    }

    /**
     * Called from the create callback, so prepareConcatAssets only runs once the player exists.
     */
    private void initVideo() {
        lsoVideoView.setOnErrorListener(new OnLanSongSDKErrorListener() {
            @Override
            public void onLanSongSDKError(int i) {

            }
        });
        lsoVideoView.setOnLanSongSDKPlayProgressListener(new OnLanSongSDKPlayProgressListener() {
            @Override
            public void onLanSongSDKPlayProgress(long l, int i) {

            }
        });
        lsoVideoView.prepareConcatAssets(new OnAddAssetProgressListener() {
            @Override
            public void onAddAssetProgress(int i, int i1, int i2) {

            }

            @Override
            public void onAddAssetCompleted(List<LSOLayer> list, boolean success) {
                // When preparation fails, confirm never gets a listener, so tapping it does
                // nothing.
                if (!success) {
                    return;
                }
                // initView added exactly one asset, so index 0 is that asset's layer.
                videoLayer = list.get(0);
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        ViewUtil.singleClick(v);
                        jumpToSegmentAc();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        });
    }

    private void jumpToSegmentAc() {

    }

    @Override
    public void initView() {
        findViews();
        // A null selection leaves the screen without a preview; only the close button works.
        if (localMediaLoader.getSelects() != null) {
            List<LSOAsset> lsoAssets = new ArrayList<>();
            try {
                // Only the first selected item is used; its path is read before cancelSelected is
                // called.
                path = localMediaLoader.getSelects().get(0).path;
                localMediaLoader.cancelSelected();
                LSOAsset lsoAsset = new LSOAsset(path);
                lsoAssets.add(lsoAsset);
                initListener();
                // The player's own width and height are only read inside this callback, after it
                // has been created.
                lsoVideoView.onCreateAsync(lsoAssets, new OnCreateListener() {
                    @Override
                    public void onCreate() {
                        // The crop view takes the player's width and height and is centered in its
                        // parent, so the crop frame has the player's exact size.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(lsoVideoView.getWidth(), lsoVideoView.getHeight());
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        cropView.setLayoutParams(params);
                        // FREE mode lets the crop frame take any aspect ratio.
                        cropView.setCropMode(CropView.CropModeEnum.FREE);
                        cropView.setImageBitmap(FileUtil.getAlphaBitmap(lsoVideoView.getWidth(), lsoVideoView.getHeight()));
                        initVideo();
                        lsoVideoView.startPreview(true);
                        // Layer touch is turned off right after the preview starts, so touches
                        // cannot move the video layer.
                        lsoVideoView.setDisableTouchEvent(true);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lsoVideoView != null) {
            // Passes destruction on to the player after the base class cleanup.
            lsoVideoView.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (lsoVideoView != null) {
            // Pauses the player along with the activity.
            lsoVideoView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (lsoVideoView != null) {
            // The player resumes asynchronously, and nothing waits for the listener to be called.
            lsoVideoView.onResumeAsync(new OnResumeListener() {
                @Override
                public void onResume() {

                }
            });
        }
    }
}
