/*
 * Shows one photo of a nine-grid album full screen in a draggable SmoothImageView. initData reads
 * the photo entity and its position from the arguments, loads the image at its saved rotation and
 * wires the listeners. Dragging fades the black background through onAlphaChange, and a drag-out
 * runs the exit transition before asking a MomentRotateActivity host to close. The rotate button
 * turns the photo by 90 degrees and posts the new angle with its position on EventBus. The host
 * calls playEnterTransition and playExitTransition, and failures in these paths are logged rather
 * than thrown.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.mvp.model.entity.AngleBean;
import com.seldeno.picent.mvp.model.entity.NineGridPhotoEntity;
import com.seldeno.picent.mvp.ui.activity.MomentRotateActivity;
import com.seldeno.picent.mvp.ui.widget.CommonView;
import com.seldeno.picent.mvp.ui.widget.SmoothImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import lib.log.core.Logger;

import org.simple.eventbus.EventBus;

/**
 * 相册-大图
 */
public class NinePhotoDetailFragment extends BaseFragment {

    private NineGridPhotoEntity photoEntity;
    @BindView(R.id.rootView)
    ViewGroup mRootView;
    @BindView(R.id.imageView)
    SmoothImageView mImageView;

    @BindView(R.id.cv_rotate_img)
    CommonView cv_rotate_img;
    /**
     * This stays -1 until arguments with an entity are read, and every posted AngleBean carries
     * this index.
     */
    private int photoPosition = -1;
    /**
     * This starts from the entity's saved angle and holds the photo's current rotation in degrees.
     */
    private int rotationAngle = 0;
    private static final String ARG_PHOTO_ENTITY = "KEY_PHOTO_ENTITY";
    private static final String ARG_PHOTO_POS = "KEY_PHOTO_POS";

    /**
     * The alpha is scaled to 0–255 and clamped, and the colour keeps only its RGB bits. For
     * example, 0.5 with Color.BLACK gives (int)127.5 = 127 and RGB 0, so 127 << 24 = 0x7F000000.
     * Adding works because the alpha and RGB bits do not overlap.
     */
    public static int toArgbWithAlpha(float alpha, int color) {
        int alphaDecimal = Math.min(255, Math.max(0, (int) (alpha * 255)));
        color &= 0xFFFFFF;
        return (alphaDecimal << 24) + color;
    }

    public static NinePhotoDetailFragment newInstance(NineGridPhotoEntity photoEntity, int photoPosition) {
        NinePhotoDetailFragment fragment = new NinePhotoDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PHOTO_ENTITY, photoEntity);
        args.putInt(ARG_PHOTO_POS, photoPosition);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadArguments() {
        Bundle args = getArguments();

        // When the arguments or the entity are missing, the photo position stays -1, the angle
        // stays 0 and setupPhotoView does nothing.
        if (args == null) return;

        photoEntity = (NineGridPhotoEntity) args.getSerializable(ARG_PHOTO_ENTITY);

        if (photoEntity == null) {
            return;
        }
        rotationAngle = photoEntity.getAngle();
        photoPosition = args.getInt(ARG_PHOTO_POS);
    }

    private void setupPhotoView() {
        if (photoEntity == null) return;
        if (mImageView != null) {
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.ic_damage_small)
                    .placeholder(R.mipmap.ic_home_page_tab);
            Glide.with(this)
                    .load(photoEntity.getImgPath())
                    .apply(options)
                    .into(mImageView);
            // The stored angle is reduced before it is applied, so for example 450 is shown as 90.
            mImageView.setRotation(rotationAngle % 360);
            mImageView.setOnPhotoTapListener(new uk.co.senab2.photoview2.PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onOutsidePhotoTap() {
                }

                @Override
                public void onPhotoTap(View view, float x, float y) {
                }
            });
            // A drag-out first plays the exit transition. Only when it completes is the host told
            // to exit without its own animation.
            mImageView.setTransformOutListener(new SmoothImageView.OnTransformOutListener() {
                @Override
                public void onTransformOut() {
                    playExitTransition(new SmoothImageView.onTransformListener() {
                        @Override
                        public void onTransformCompleted(SmoothImageView.Status status) {
                            if(getActivity() != null && getActivity() instanceof MomentRotateActivity){
                                ((MomentRotateActivity) getActivity()).exitWithoutAnimation();

                            }
                        }
                    });
                }
            });
            mImageView.setDrag(true, 0.5f);
            mImageView.setMaximumScale(10f);
        }

        // The drag alpha runs from 0 to 255. For example, alpha 128 gives 128/255 ≈ 0.502, which
        // is about 128 << 24 = 0x80000000, a half-transparent black.
        if (mRootView != null && mImageView != null) {
            mImageView.setAlphaChangeListener(new SmoothImageView.OnAlphaChangeListener() {
                @Override
                public void onAlphaChange(int alpha) {
                    try {
                        // Callbacks can still arrive after the fragment leaves its host, so these
                        // cases are skipped.
                        if (mRootView == null || isDetached() || isRemoving()) {
                            return;
                        }
                        mRootView.setBackgroundColor(toArgbWithAlpha((float) alpha / 255f, Color.BLACK));
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                }
            });
        }

        if (cv_rotate_img != null) {//相册-旋转
            cv_rotate_img.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    EventTracker.onEvent(mContext, "moments_publish_detail_photo_rotate_click");
                    // The path is only searched for the exact substrings "gif" and "GIF"; on a
                    // match, rotation is refused and a toast is shown.
                    if (photoEntity.getImgPath().contains("gif") || photoEntity.getImgPath().contains("GIF")){
                        ToastUtil.showToast(mContext, "抱歉，动图暂不支持旋转！");
                    }else {
                        // Each click adds 90 degrees modulo 360, so 270 becomes 0.
                        rotationAngle = (rotationAngle + 90) % 360;
                        mImageView.setRotation(rotationAngle);
                        // The event is posted with this tag, so only subscribers registered for it
                        // receive the photo position and its new angle.
                        EventBus.getDefault().post(new AngleBean(photoPosition, rotationAngle), "tag_rotate_angle_detail");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    /**
     * 设置root背景色
     *
     * @param color
     */
    public void setRootBackgroundColor(int color) {
        // The colour is not applied when the view is unbound or the activity is finishing or
        // destroyed.
        if (mRootView == null || isDetached() || getActivity() == null
                || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        mRootView.setBackgroundColor(color);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // loadArguments must come first, because setupPhotoView reads photoEntity, rotationAngle
        // and photoPosition.
        try {
            loadArguments();
            setupPhotoView();
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_nine_photo_detail_image, container, false);
    }

    /**
     * When the zoom-in completes, the root turns solid black behind the photo.
     */
    public void playEnterTransition() {
        try {
            if (mImageView != null) {
                mImageView.transformIn(new SmoothImageView.onTransformListener() {
                    @Override
                    public void onTransformCompleted(SmoothImageView.Status status) {
                        if (mRootView != null) {
                            mRootView.setBackgroundColor(Color.BLACK);
                        }
                    }
                });
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public void playExitTransition(SmoothImageView.onTransformListener listener) {
        // With no image view or drawable there is nothing to animate, so a MomentRotateActivity
        // host is told to close at once and listener is never called.
        if (mImageView == null || mImageView.getDrawable() == null) {
            if(getActivity() != null && getActivity() instanceof MomentRotateActivity){
                ((MomentRotateActivity) getActivity()).exitWithoutAnimation();
            }
            return;
        }
        try {
            // The background is cleared before the shrink animation starts, so the animation plays
            // over a transparent root.
            setRootBackgroundColor(Color.TRANSPARENT);

            if (mImageView != null && !isDetached() && getActivity() != null
                    && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                mImageView.transformOut(listener);
            }

        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void setData(@Nullable Object data) {

    }
}
