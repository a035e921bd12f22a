/*
 * Shows a single photo or video entry inside PhotoDetailActivity2 as a zoomable image with enter
 * and exit transforms. newInstance stores the entity in the arguments; initData reads it back and
 * sets up the image view. The image view loads the URL with Glide, reports taps and drag-to-exit
 * to the host activity, and fades the root background through blendColorAlpha as its alpha
 * changes. The public transformIn and transformOut methods run the image's animations, and an
 * EventBus subscriber updates the thumbnail rectangle from posted photos.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.ui.activity.PhotoDetailActivity2;
import com.seldeno.picent.mvp.ui.activity.VideoActivity;
import com.seldeno.picent.mvp.ui.widget.SmoothImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;

import lib.log.core.Logger;

import org.simple.eventbus.Subscriber;

import uk.co.senab2.photoview2.PhotoViewAttacher;

/**
 * PhotoDetailActivity2的Fragment类，用于看图界面
 */
public class PhotoDetailFragment extends BaseFragment {
    //照片对象的key
    private static final String ARG_PHOTO_ENTITY = "KEY_PHOTO_ENTITY";

    //照片实体对象
    private PhotoEntity photoEntity;

    @BindView(R.id.imageView)
    SmoothImageView mImageView;
    @BindView(R.id.rootView)
    ViewGroup mRootView;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;

    /**
     * Returns a color value computed from the specified alpha value
     * and the color base.
     *
     * @param alpha The alpha value modulating the color base.
     * @param baseColor The color base.
     *
     * @return The color with modulated alpha value.
     */
    public static int blendColorAlpha(float alpha, int baseColor) {
        // Scales alpha to 0..255, clamps it and moves it into the top byte. For alpha 0.5 with
        // Color.BLACK, 127 << 24 plus an rgb of 0 gives 0x7F000000.
        final int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        // The base color's own alpha byte is masked off, so the sum cannot carry and equals a
        // bitwise OR.
        final int rgb = 0x00ffffff & baseColor;
        return a + rgb;
    }


    /**
     * 创建Fragemnt对象
     * @param photoEntity   照片对象
     */
    public static PhotoDetailFragment newInstance(PhotoEntity photoEntity) {
        PhotoDetailFragment fragment = new PhotoDetailFragment();
        Bundle bundle = new Bundle();
        // readArguments reads the entity back under the same key.
        bundle.putSerializable(ARG_PHOTO_ENTITY, photoEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setRootBackground(int color){
        // The background changes only while the fragment is attached and its activity is neither
        // finishing nor destroyed; otherwise the call does nothing.
        if (mRootView != null && !isDetached() && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed())
        mRootView.setBackgroundColor(color);
    }

    /**
     * 获取传递的参数
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        // With no arguments photoEntity stays null, and initViews then returns at once.
        if (arguments == null)
            return;
        this.photoEntity = (PhotoEntity) arguments.getSerializable(ARG_PHOTO_ENTITY);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // An exception while reading arguments or setting up views is logged and not rethrown, so
        // setup can stop part way.
        try {
            Logger.info("PhotoDetailFragment initData start");
            readArguments();
            initViews();
        } catch (Exception e) {
            Logger.exception("PhotoDetailFragment", e);
        }
    }

    @Override
    public void setData(@Nullable Object param) {

    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_photo_detail_image, container, false);
    }

    /**
     * 初始化UI控件
     */
    private void initViews() {
        if (photoEntity == null)
            return;
        Logger.info("PhotoDetailFragment initViews start");

        if (mImageView != null) {
            // The damaged-image icon replaces the photo if the load fails.
            RequestOptions requestOptions = new RequestOptions()
                    .error(R.mipmap.ic_damage_small);
            Glide.with(this).load(photoEntity.getUrl())
                    .apply(requestOptions)
                    .into(mImageView);
            // Taps on or outside the photo call switchPagerState(false) on the host, but only
            // while checkMinScale returns true.
            mImageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onOutsidePhotoTap() {
                    if (mImageView.checkMinScale()) {
                        ((PhotoDetailActivity2) getActivity()).switchPagerState(false);
                    }
                }

                @Override
                public void onPhotoTap(View view, float v, float v1) {
                    if (mImageView.checkMinScale()) {
                        ((PhotoDetailActivity2) getActivity()).switchPagerState(false);
                    }
                }

            });


            // Drag-to-exit sends an analytics event, starts the host's exit animation, then
            // animates the image out and closes the activity once the transform completes.
            mImageView.setTransformOutListener(new SmoothImageView.OnTransformOutListener() {
                @Override
                public void onTransformOut() {
                    UmengAnalyticsProxy.trackEvent(getContext(), "pull_photo_to_exit");
                    ((PhotoDetailActivity2) getActivity()).exitWithAnimation();
                    transformOut(new SmoothImageView.onTransformListener() {
                        @Override
                        public void onTransformCompleted(SmoothImageView.Status status) {
                            ((PhotoDetailActivity2) getActivity()).exitActivity();
                        }
                    });
                }
            });

            mImageView.setMaximumScale(10);

            // The entity's bounds become the thumbnail rectangle for the image view.
            if (photoEntity != null) {
                mImageView.setThumbRect(photoEntity.getBounds());
            }
        } else {
            Logger.warning("PhotoDetailFragment initViews mImageView  == null!");
        }


        if (mRootView != null) {
            // The alpha listener is registered only when the root view exists.
            mImageView.setAlphaChangeListener(new SmoothImageView.OnAlphaChangeListener() {
                @Override
                public void onAlphaChange(int alpha) {
                    try {
                        // Checked on each callback, since alpha changes can arrive while the
                        // fragment is being detached or removed.
                        if (mRootView == null || isDetached() || isRemoving())
                            return;
                        // Turns 0..255 back into a fraction for blendColorAlpha: 255 gives opaque
                        // black and 0 gives fully transparent.
                        mRootView.setBackgroundColor(blendColorAlpha(alpha / 255f, Color.BLACK));
                    } catch (Exception e) {
                        Logger.exception(e);
                    }
                }
            });
        }

        if (mIvPlay != null && photoEntity != null) {
            mIvPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoActivity.start(getContext(), photoEntity, false);
                }
            });
            // Type 273 hides the play button and type 546 shows it. Any other type keeps the
            // layout's own visibility.
            if(photoEntity.getType()==273){
                mIvPlay.setVisibility(View.GONE);
            } else if(photoEntity.getType()==546){
                mIvPlay.setVisibility(View.VISIBLE);
            }

        }
    }

    public void transformOut(SmoothImageView.onTransformListener transformListener) {
        // With no image or no loaded drawable there is nothing to animate, so the host is closed
        // at once and the listener is never called.
        if (mImageView == null || mImageView.getDrawable() == null) {
            if (getActivity() != null && getActivity() instanceof PhotoDetailActivity2) {
                ((PhotoDetailActivity2) getActivity()).exitActivity();
            }
            return;
        }
        try {
            // Clears the root to color 0, which is fully transparent, before the image animates
            // out.
            setRootBackground(0);
            if (mImageView != null && !isDetached() && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()){
                mImageView.transformOut(transformListener);
            }
        } catch (Exception e) {
            Logger.exception(e);
        }
    }

    public void transformIn() {
        try {
            if (mImageView != null) {
                // Once the image has animated in, the root turns opaque black.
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
            Logger.exception(e);
        }
    }

    @Subscriber(tag = "tag_send_located_photo_to_detail_when_scroll")
    public void eventBackPhoto(PhotoEntity photo) {
        // The maximum zoom is reset to 10 for every posted photo, and the thumbnail rectangle
        // changes only for a non-null one.
        mImageView.setMaximumScale(10);
        if ((photo != null)) {
            mImageView.setThumbRect(photo.getBounds());
        }
    }
}
