/*
 * Shows a bottom popup for choosing a crop rectangle over the concatenated video layer of a
 * CommonLayer and previewing it. setCommonLayer creates the LSOLayerCrop player for that layer,
 * sets the seek bar range in seconds and sizes the CropView overlay to the player once it exists.
 * setBottomPopup resumes the player and dismiss destroys it. Dragging the border or tapping a
 * ratio button reads the border ratios and applies them to the preview only, through cropVideo.
 * Only the confirm button raises saveToCommonLayer around cropVideo, so that only confirm also
 * stores the rectangle in the CommonLayer; close restores the original rect.
 */
package com.seldeno.lansongvideoedit.popup;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.base.BasePopupWindow;
import com.seldeno.lansongvideoedit.manager.CommonLayer;
import com.seldeno.lansongvideoedit.util.FileUtil;
import com.seldeno.lansongvideoedit.util.MeasureUtil;
import com.seldeno.lansongvideoedit.view.CropView;
import com.seldeno.lansongvideoedit.view.CustomSeekBar;
import com.lansosdk.box.LSOLayer;
import com.lansosdk.box.OnCreateListener;
import com.lansosdk.box.OnResumeListener;
import com.lansosdk.videoeditor.LSOLayerCrop;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 裁剪弹窗
 */
public class CropPopupWindow extends BasePopupWindow {

    // CropView
    CropView cropView;
    // 裁剪自定以控件
    LSOLayerCrop lsoLayerCrop;
    // 进度条
    CustomSeekBar indicatorSeekBar;
    // 底部 Title 容器
    RelativeLayout titleContainer;
    // 确认、关闭按钮
    ImageView crop_confirm;
    ImageView crop_close;

    // 自由
    LinearLayout crop_freedom;
    ImageView crop_freedom_img;
    TextView crop_freedom_text;


    // 9:16
    LinearLayout crop_9and16;
    ImageView crop_9and16_img;
    TextView crop_9and16_text;

    // 16:9
    LinearLayout crop_16and9;
    ImageView crop_16and9_img;
    TextView crop_16and9_text;

    // 1:1
    LinearLayout crop_1and1;
    ImageView crop_1and1_img;
    TextView crop_1and1_text;

    // 4:3
    LinearLayout crop_4and3;
    ImageView crop_4and3_img;
    TextView crop_4and3_text;

    // 2:1
    LinearLayout crop_2and1;
    ImageView crop_2and1_img;
    TextView crop_2and1_text;

    // 2.35:1
    LinearLayout crop_235and1;
    ImageView crop_235and1_img;
    TextView crop_235and1_text;

    // 3:4
    LinearLayout crop_3and4;
    ImageView crop_3and4_img;
    TextView crop_3and4_text;

    // 1.85:1
    LinearLayout crop_185and1;
    ImageView crop_185and1_img;
    TextView crop_185and1_text;

    // 通用 Layer
    CommonLayer commonLayer;

    /**
     * Concatenated video layer taken from the CommonLayer in setCommonLayer; it supplies both the
     * seek bar duration and the layer that LSOLayerCrop plays.
     */
    private LSOLayer lsoLayer;

    // 仅在确认时写入 CommonLayer
    private boolean saveToCommonLayer;

    /**
     * Looks up the views, wires the ratio buttons through initView, and registers the confirm,
     * close, seek bar and crop-border listeners; the crop player itself is not created here but in
     * setCommonLayer.
     */
    public CropPopupWindow(View contentView, int width, int height, Activity activity) {
        super(contentView, width, height, activity);

        cropView = contentView.findViewById(R.id.crop_view);
        lsoLayerCrop = contentView.findViewById(R.id.lso_layer_crop);
        indicatorSeekBar = contentView.findViewById(R.id.crop_video_seek_bar);
        titleContainer = contentView.findViewById(R.id.crop_title_container);
        initView(contentView);

        // 显示秒
        indicatorSeekBar.setShowValueMinSecond(true);
        // 适配全面屏幕
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleContainer.getLayoutParams();
        // Adds the navigation bar height on top of whatever bottom margin the layout already gives
        // the title container.
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin + MeasureUtil.getNavigationBarHeight(activity));

        crop_confirm = contentView.findViewById(R.id.crop_iv_confirm);
        crop_close = contentView.findViewById(R.id.crop_iv_close);
        crop_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 裁剪视频
                saveToCommonLayer = true;
                // saveToCommonLayer is true only for this one synchronous call, which makes
                // confirm the only path where cropVideo writes into commonLayer. setCommonLayer
                // must have been called before, or commonLayer is still null. The flag is lowered
                // again before dismiss destroys the crop player.
                cropVideo();
                saveToCommonLayer = false;
                // 关闭
                dismiss();
                // 裁剪框不可见
                cropView.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Close discards the previewed border: the preview goes back to the original rect, and
        // unlike confirm, commonLayer is not touched, so a crop stored by an earlier confirm stays
        // in place.
        crop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 恢复到原始 rect
                lsoLayerCrop.setCropRectToOriginal();
                dismiss();
                cropView.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        indicatorSeekBar.setOnProgressListener(new CustomSeekBar.OnProgressListener() {
            @Override
            public void onProgressChange(float progress) {
                // The seek bar works in seconds (its range is set in setCommonLayer), so progress
                // is multiplied by 1,000,000 to get the player's microsecond time. For example,
                // 2.5 s seeks to 2,500,000 µs, and the long cast drops any fraction of a
                // microsecond.
                lsoLayerCrop.seekToTimeUs((long) (progress * 1000 * 1000));
            }

            @Override
            public void onChangeStart(float progress) {

            }

            @Override
            public void onChangeEnd(float progress) {

            }
        });


        // While the border is being dragged the preview shows the original rect. On release the
        // new border is applied as a preview only, because saveToCommonLayer is false outside the
        // confirm handler.
        cropView.addOnCropListener(new CropView.OnCropListener() {
            @Override
            public void onCropStart() {
                // 恢复到原始 rect
                lsoLayerCrop.setCropRectToOriginal();
            }

            @Override
            public void onCropEnd() {
                // 裁剪视频
                cropVideo();

            }
        });


    }

    /**
     * 裁剪视频
     */
    private void cropVideo() {
        // The border is read as four ratios from the CropView and passed unchanged to
        // setCropRectPercent and, on confirm, to commonLayer.
        float x = cropView.getCropBorderStartXRatio();
        float y = cropView.getCropBorderStartYRatio();
        float width = cropView.getCropBorderWidthRatio();
        float height = cropView.getCropBorderHeightRatio();

        Log.e("LanSong", "onCropEnd: " + "    x   " + x + "  y:" + y + " width " + width + " height: " + height);

        // If any of the four ratios equals -1, the call does nothing at all: there is neither a
        // preview nor a save.
        if (x != -1f && y != -1f && width != -1f && height != -1f) {
            // 裁剪视频
            lsoLayerCrop.setCropRectPercent(x, y, width, height);
            // Drag release and the ratio buttons stop here, so they change only the preview.
            if (!saveToCommonLayer) {
                return;
            }

            // 裁剪过后，放到 CommonLayer 中去
            if (x == 0f && y == 0f && width == 1f && height == 1f) {
                // 表示没有裁剪
                commonLayer.setHasCropped(false);
                // The border x=0, y=0, width=1, height=1 covers the whole frame, so it is stored
                // with hasCropped false. The ratios are still written, which replaces an earlier
                // stored crop with the full frame. The test uses exact float equality, so a width
                // of 0.9999 counts as cropped.
                commonLayer.setCropLeft(x);
                commonLayer.setCropTop(y);
                commonLayer.setCropWidth(width);
                commonLayer.setCropHeight(height);

            } else {
                // Any other border, for example x=0.1, y=0, width=0.8, height=1, is stored with
                // hasCropped true and the same four ratios.
                commonLayer.setHasCropped(true);
                commonLayer.setCropLeft(x);
                commonLayer.setCropTop(y);
                commonLayer.setCropWidth(width);
                commonLayer.setCropHeight(height);
            }

        }
    }

    /**
     * 初始化 View
     *
     * @param view
     */
    private void initView(View view) {
        // 自由
        crop_freedom = view.findViewById(R.id.crop_ll_btn_freedom);
        // 9:16
        crop_9and16 = view.findViewById(R.id.crop_ll_btn_9_16);
        // 16:9
        crop_16and9 = view.findViewById(R.id.crop_ll_btn_16_9);
        // 1：1
        crop_1and1 = view.findViewById(R.id.crop_ll_btn_1_1);
        // 4:3
        crop_4and3 = view.findViewById(R.id.crop_ll_btn_4_3);
        // 2:1
        crop_2and1 = view.findViewById(R.id.crop_ll_btn_2_1);
        // 2.35:1.
        crop_235and1 = view.findViewById(R.id.crop_ll_btn_235_1);
        // 3:4
        crop_3and4 = view.findViewById(R.id.crop_ll_btn_3_4);
        // 1.85 : 1
        crop_185and1 = view.findViewById(R.id.crop_ll_btn_185_1);

        // 自由 Img
        crop_freedom_img = view.findViewById(R.id.crop_img_freedom);
        // 9:16 Img
        crop_9and16_img = view.findViewById(R.id.crop_img_9_16);
        // 16:9
        crop_16and9_img = view.findViewById(R.id.crop_img_16_9);
        // 1：1
        crop_1and1_img = view.findViewById(R.id.crop_img_1_1);
        // 4:3
        crop_4and3_img = view.findViewById(R.id.crop_img_4_3);
        // 2:1
        crop_2and1_img = view.findViewById(R.id.crop_img_2_1);
        // 2.35:1.
        crop_235and1_img = view.findViewById(R.id.crop_img_235_1);
        // 3:4
        crop_3and4_img = view.findViewById(R.id.crop_img_3_4);
        // 1.85 : 1
        crop_185and1_img = view.findViewById(R.id.crop_img_185_1);

        // 自由 Text
        crop_freedom_text = view.findViewById(R.id.crop_tv_freedom);
        // 9:16 Text
        crop_9and16_text = view.findViewById(R.id.crop_tv_9_16);

        // 16:9
        crop_16and9_text = view.findViewById(R.id.crop_tv_16_9);
        // 1：1
        crop_1and1_text = view.findViewById(R.id.crop_tv_1_1);
        // 4:3
        crop_4and3_text = view.findViewById(R.id.crop_tv_4_3);
        // 2:1
        crop_2and1_text = view.findViewById(R.id.crop_tv_2_1);
        // 2.35:1.
        crop_235and1_text = view.findViewById(R.id.crop_tv_235_1);
        // 3:4
        crop_3and4_text = view.findViewById(R.id.crop_tv_3_4);
        // 1.85 : 1
        crop_185and1_text = view.findViewById(R.id.crop_tv_185_1);

        // 自由
        crop_freedom.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // Each ratio button runs the same steps. It resets all highlights, marks its own
                // icon and label in red, switches the CropView mode and then previews the result.
                clearAllCheckStatus();
                crop_freedom_img.setImageResource(R.drawable.icon_crop_ratio_free_check);
                crop_freedom_text.setTextColor(activity.getResources().getColor(R.color.red));
                cropView.setCropMode(CropView.CropModeEnum.FREE);
                // The border ratios are read 100 ms later on the UI thread, not right after
                // setCropMode. By then confirm's flag is already back to false, so this preview
                // never writes to commonLayer.
                cropView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cropVideo();
                    }
                }, 100);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        // 9:16 按钮
        crop_9and16.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                clearAllCheckStatus();
                crop_9and16_img.setImageResource(R.drawable.icon_crop_ratio_916_check);
                crop_9and16_text.setTextColor(activity.getResources().getColor(R.color.red));
                cropView.setCropMode(CropView.CropModeEnum.RATIO_9_16);
                cropView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cropVideo();
                    }
                }, 100);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 16:9
        crop_16and9.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                clearAllCheckStatus();
                crop_16and9_img.setImageResource(R.drawable.icon_crop_ratio_169_check);
                crop_16and9_text.setTextColor(activity.getResources().getColor(R.color.red));
                cropView.setCropMode(CropView.CropModeEnum.RATIO_16_9);
                cropView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cropVideo();
                    }
                }, 100);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // 1:1
        crop_1and1.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                clearAllCheckStatus();
                crop_1and1_img.setImageResource(R.drawable.icon_crop_ratio_11_check);
                crop_1and1_text.setTextColor(activity.getResources().getColor(R.color.red));
                cropView.setCropMode(CropView.CropModeEnum.RATIO_1_1);
                cropView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cropVideo();
                    }
                }, 100);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 4:3
        crop_4and3.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                clearAllCheckStatus();
                crop_4and3_img.setImageResource(R.drawable.icon_crop_ratio_43_check);
                crop_4and3_text.setTextColor(activity.getResources().getColor(R.color.red));
                cropView.setCropMode(CropView.CropModeEnum.RATIO_4_3);
                cropView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cropVideo();
                    }
                }, 100);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // 2:1
        crop_2and1.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                clearAllCheckStatus();
                crop_2and1_img.setImageResource(R.drawable.icon_crop_ratio_21_check);
                crop_2and1_text.setTextColor(activity.getResources().getColor(R.color.red));
                cropView.setCropMode(CropView.CropModeEnum.RATIO_2_1);
                cropView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cropVideo();
                    }
                }, 100);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 2.35:1
        crop_235and1.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                clearAllCheckStatus();
                crop_235and1_img.setImageResource(R.drawable.icon_crop_ratio_2351_check);
                crop_235and1_text.setTextColor(activity.getResources().getColor(R.color.red));
                cropView.setCropMode(CropView.CropModeEnum.RATIO_235_1);
                cropView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cropVideo();
                    }
                }, 100);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // 3:4
        crop_3and4.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                clearAllCheckStatus();
                crop_3and4_img.setImageResource(R.drawable.icon_crop_ratio_34_check);
                crop_3and4_text.setTextColor(activity.getResources().getColor(R.color.red));
                cropView.setCropMode(CropView.CropModeEnum.RATIO_3_4);
                cropView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cropVideo();
                    }
                }, 100);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // 1.85:1
        crop_185and1.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                clearAllCheckStatus();
                crop_185and1_img.setImageResource(R.drawable.icon_crop_ratio_1851_check);
                crop_185and1_text.setTextColor(activity.getResources().getColor(R.color.red));
                cropView.setCropMode(CropView.CropModeEnum.RATIO_185_1);
                cropView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cropVideo();
                    }
                }, 100);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    /**
     * 清除所有点击状态
     */
    private void clearAllCheckStatus() {
        // Icons go back to their unchecked drawables and labels to white, so after a click only
        // the button whose handler runs next appears selected.
        crop_freedom_img.setImageResource(R.drawable.icon_crop_ratio_free);
        crop_9and16_img.setImageResource(R.drawable.icon_crop_ratio_916);
        crop_16and9_img.setImageResource(R.drawable.icon_crop_ratio_169);
        crop_1and1_img.setImageResource(R.drawable.icon_crop_ratio_11);
        crop_4and3_img.setImageResource(R.drawable.icon_crop_ratio_43);
        crop_2and1_img.setImageResource(R.drawable.icon_crop_ratio_21);
        crop_235and1_img.setImageResource(R.drawable.icon_crop_ratio_2351);
        crop_3and4_img.setImageResource(R.drawable.icon_crop_ratio_34);
        crop_185and1_img.setImageResource(R.drawable.icon_crop_ratio_1851);

        crop_freedom_text.setTextColor(Color.WHITE);
        crop_9and16_text.setTextColor(Color.WHITE);
        crop_16and9_text.setTextColor(Color.WHITE);
        crop_1and1_text.setTextColor(Color.WHITE);
        crop_4and3_text.setTextColor(Color.WHITE);
        crop_2and1_text.setTextColor(Color.WHITE);
        crop_235and1_text.setTextColor(Color.WHITE);
        crop_3and4_text.setTextColor(Color.WHITE);
        crop_185and1_text.setTextColor(Color.WHITE);
    }

    /**
     * 初始化裁剪的 Bitmap
     *
     * @param w 宽
     * @param h 高
     */
    private void setBitmap(final int w, final int h) {
        // Sizes the CropView to w by h pixels, centred in its RelativeLayout parent. In
        // setCommonLayer these are the LSOLayerCrop view's width and height. The mode is reset to
        // FREE and the image comes from FileUtil.getAlphaBitmap at the same size.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        cropView.setLayoutParams(params);
        cropView.setCropMode(CropView.CropModeEnum.FREE);
        // 设置裁剪框使用的 bitmap
        cropView.setImageBitmap(FileUtil.getAlphaBitmap(w, h));
    }


    /**
     * Confirm and close both end here after their own work, and every dismiss also calls onDestroy
     * on the crop player.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // 销毁自定义裁剪控件
        lsoLayerCrop.onDestroy();
    }

    /**
     * Shows the popup through the base class, then resumes the crop player asynchronously. The
     * listener is empty, so nothing waits for the resume to finish.
     */
    @Override
    public void setBottomPopup(View anchorView) {
        super.setBottomPopup(anchorView);
        // 启动 lsolayerCrop
        lsoLayerCrop.onResumeAsync(new OnResumeListener() {
            @Override
            public void onResume() {

            }
        });
    }

    public void setCommonLayer(CommonLayer commonLayer) {
        // Must be called before confirm is tapped, since cropVideo writes into this commonLayer.
        // The seek bar range is the thumbnail duration converted from microseconds to seconds; for
        // example, 12,000,000 µs gives a range of 0 to 12.0.
        this.commonLayer = commonLayer;
        // 设置拼接的layer
        this.lsoLayer = commonLayer.getLsoConcatVideoLayer();

        // 更新进度条值
        indicatorSeekBar.setRangeValue(0, lsoLayer.getThumbnailDurationUs() * 1f / 1000 / 1000);

        // 使用自定裁剪控件，把它添加到 lsolayerCrop 中去
        lsoLayerCrop.onCreateAsync(lsoLayer, new OnCreateListener() {
            @Override
            public void onCreate() {
                // Posting to lsoLayerCrop makes getWidth and getHeight run on the UI thread. start
                // is called right away in onCreate and does not wait for setBitmap.
                lsoLayerCrop.post(new Runnable() {
                    @Override
                    public void run() {
                        setBitmap(lsoLayerCrop.getWidth(), lsoLayerCrop.getHeight());
                    }
                });

                lsoLayerCrop.start();
            }
        });


    }

}
