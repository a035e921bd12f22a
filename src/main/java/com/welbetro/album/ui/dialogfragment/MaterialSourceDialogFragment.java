/*
 * Shows a template-material dialog built from a MaterialSourceData passed in the arguments.
 * initArguments pulls the data out of the Bundle. initViews sizes the card from the material's
 * scale and picks a display path. For material type 1 it shows a local cover image and plays the
 * URL as a muted, looping video, fading the cover out once playback shows. For any other type it
 * loads the URL as an image. It also stores the show time under "SP_MATERIAL_SOURCE_SHOW". The try
 * button maps the template type to a detail activity and passes template_id. The dialog cannot be
 * cancelled; it closes only through its own buttons or when the data is missing.
 */
package com.welbetro.album.ui.dialogfragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintProperties;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.ImageLoadUtils;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.ui.activity.ChangeFaceTemplateDetailActivity;
import com.seldeno.picent.mvp.ui.activity.CutoutTemplateDetailActivity;
import com.seldeno.picent.mvp.ui.activity.VideoTemplateDetailActivity;
import com.sprylab.android.widget.TextureVideoView;
import com.welbetro.album.app.base.BaseAlbumDialogFragment2;
import com.welbetro.album.entity.MaterialSourceData;

import www.linwg.org.lib.LCardView;

/**
 * 模版素材条
 */
public class MaterialSourceDialogFragment extends BaseAlbumDialogFragment2 {

    /**
     * Bundle key shared by newInstance and initArguments.
     */
    private static final String ARG_KEY = "param1";

    /**
     * Stays null if the arguments lack a MaterialSourceData; initViews then dismisses the dialog.
     */
    private MaterialSourceData materialData;

    @BindView(R.id.content_image)
    ImageView contentImage;
    @BindView(R.id.content_video)
    TextureVideoView contentVideo;

    @BindView(R.id.cardView)
    LCardView cardView;

    /**
     * The data is stored as a Serializable in the arguments, so it is restored when the fragment
     * is recreated.
     */
    public static MaterialSourceDialogFragment newInstance(MaterialSourceData materialData) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_KEY, materialData);
        MaterialSourceDialogFragment fragment = new MaterialSourceDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews(View view) {
        if (null != materialData) {
            // ConstraintProperties edits the card's layout params in its parent ConstraintLayout.
            // The edits take effect only on apply().
            ConstraintProperties constraintProperties = new ConstraintProperties(cardView);
            // Used as width divided by height: a larger scale gives a shorter card.
            Double materialScale = materialData.getMaterialScale();
            int width = (int) getResources().getDimension(R.dimen.dp220);
            // Height is the same dp220 width in pixels divided by the scale, minus 21 pixels. For
            // example, if dp220 resolves to 660 px and the scale is 1.5, then height = 660 / 1.5 −
            // 21 = 419.
            int height = (int) (getResources().getDimension(R.dimen.dp220) / materialScale) - 21;
            constraintProperties.constrainWidth(width)
                    .
                    constrainHeight(height);
            // The ratio string uses the same computed pixels, here "660:419", so the ratio agrees
            // with the explicit size.
            constraintProperties.
                    dimensionRatio(width + ":" + height).
                    apply();
            cardView.invalidate();

            // 素材来源头图
            if (materialData.getMaterialType() == 1) {
                // For video material, the local placeholder drawable is the cover image and stays
                // on top until the video starts rendering.
                ImageLoadUtils.showImageWithPlaceholder(mContext, R.mipmap.pop_content_material_attribution, R.mipmap.pop_content_material_attribution, contentImage);
                ViewKt.setVisible(contentVideo);
                playVideo(materialData.getMaterialUrl());//播放视频
                // Starts playback right after the path is set. The prepared listener handles the
                // cover fade and the looping.
                contentVideo.start();
            } else {
                // For every non-video type, the material URL is loaded as an image over the same
                // placeholder.
                ImageLoadUtils.showImageWithPlaceholder(mContext, materialData.getMaterialUrl(), R.mipmap.pop_content_material_attribution, contentImage);
            }

            //弹窗显示时间
            SpUtils.getInstance().putLong("SP_MATERIAL_SOURCE_SHOW", System.currentTimeMillis());
        } else {
            // Reached when initArguments found no MaterialSourceData, so nothing is shown.
            dismiss();
        }
    }

    @Override
    protected void initArguments(@NonNull Bundle bundle) {
        super.initArguments(bundle);
        // The instanceof check leaves materialData null for a missing key or a value of another
        // type.
        Object data = bundle.getSerializable(ARG_KEY);
        if (data instanceof MaterialSourceData) {
            materialData = (MaterialSourceData) data;
        }
    }

    @OnClick({R.id.iv_close, R.id.btn_try})
    protected void onClick(View view) {
        // Unlike the other dialogs, no RepeatClickUtils check is done here; only the binding's
        // debouncing applies.
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_try:
                if (getHostActivity() == null) {
                    return;
                }
                EventTracker.onEvent(getContext(), "homepage_material_window_click");

                Intent intent = null;
                // Type 0 opens the cutout detail, type 1 the video detail, and type 5 the
                // face-change detail. Any other type leaves intent null.
                if (materialData.getTemplateType() == 0) {//抠图模版
                    intent = new Intent(getHostActivity(), CutoutTemplateDetailActivity.class);
                } else if (materialData.getTemplateType() == 1) {//视频模版
                    intent = new Intent(getHostActivity(), VideoTemplateDetailActivity.class);
                } else if (materialData.getTemplateType() == 5) {//AI换脸
                    intent = new Intent(getHostActivity(), ChangeFaceTemplateDetailActivity.class);
                }
                // With an unmapped template type the click logs its event but opens nothing, and
                // the dialog stays open.
                if (intent != null) {
                    intent.putExtra("template_id", materialData.getTemplateId());
                    getHostActivity().startActivity(intent);
                    dismiss();
                }
                break;
        }
    }

    /**
     * An empty or null path skips setVideoPath, but the listeners are still attached. If
     * setVideoPath throws, the exception is printed and no video plays.
     */
    private void playVideo(String path) {
        if (!TextUtils.isEmpty(path)) {
            try {
                contentVideo.setVideoPath(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        contentVideo.requestFocus();

        // The error is only logged. Returning false leaves it unhandled by this listener.
        contentVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                DebugLog.logWarning("[MaterialSourceDialogFragment:135]:[onError]---> 播放错误", what, extra);

                return false;
            }
        });

        contentVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            // Fades the cover from opaque to clear over 200 ms. fillAfter keeps it transparent
            // until onAnimationEnd hides it with makeGone. The null check covers a cover view that
            // has already been unbound.
            private void showImageFadeOut() {
                if (null != contentImage) {
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                    alphaAnimation.setFillAfter(true);
                    alphaAnimation.setDuration(200);
                    alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            ViewKt.makeGone(contentImage);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    contentImage.startAnimation(alphaAnimation);
                }
            }

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // The video plays silent and loops indefinitely.
                mediaPlayer.setVolume(0, 0);
                mediaPlayer.setLooping(true);

                //当视频数据流准备就绪时回调
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();

                    showImageFadeOut();
                } else {
                    mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                showImageFadeOut();
                            }
                            // Returning false leaves other info events to default handling.
                            return false;
                        }
                    });
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

        EventTracker.onEvent(getContext(), "homepage_material_window_show");
    }

    /**
     * Runs on every dismissal path, both the close button and a successful try, so the close event
     * is logged for both.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        EventTracker.onEvent(getContext(), "homepage_material_window_close");
    }

    @Override
    protected boolean isDialogCancelable() {
        // Neither back nor an outside tap dismisses the dialog; only iv_close, a mapped try, or
        // missing data in initViews close it.
        return false;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_material_source;
    }
}
