/*
 * Shows one recommended image full screen inside DiscoveryDetailActivity. newInstance stores the
 * entity in the arguments, and initData reads it back, loads its thumbnail with Glide into a
 * SmoothImageView, and connects the image's tap, drag-out and alpha callbacks to the host activity
 * and to the root background. A lock icon is shown while the entity needs a lock and has no unlock
 * record. Once a record exists, a check on resume or on the lock-state event scales and fades the
 * visible lock away. playEnterAnimation and playExitAnimation run the image's transform in and out
 * and set the root background around it.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.mvp.model.entity.RecommendImageEntity;
import com.seldeno.picent.mvp.model.entity.UnlockRecordEntity;
import com.seldeno.picent.mvp.ui.activity.DiscoveryDetailActivity;
import com.seldeno.picent.mvp.ui.widget.SmoothImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseFragment;

import lib.log.core.Logger;

import org.simple.eventbus.Subscriber;

public class RecommendPhotoDetailFragment extends BaseFragment {

    /**
     * The entity travels through the arguments as a Serializable under this key, so it is still
     * there when the fragment is recreated from its arguments.
     */
    private static final String PHOTO_ENTITY_KEY = "KEY_PHOTO_ENTITY";

    @BindView(R.id.imageView)
    SmoothImageView mImageView;
    @BindView(R.id.rootView)
    ViewGroup mRootView;
    @BindView(R.id.iv_lock)
    ImageView mIvLock;

    /**
     * Stays null until readEntityArgument runs; setupImageView and updateLockVisibility return
     * early while it is null.
     */
    private RecommendImageEntity entity;

    public RecommendPhotoDetailFragment() {
    }

    public static RecommendPhotoDetailFragment newInstance(RecommendImageEntity imageEntity) {
        RecommendPhotoDetailFragment fragment = new RecommendPhotoDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(PHOTO_ENTITY_KEY, imageEntity);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With no arguments the entity stays null, which turns the image setup and the lock check into
     * no-ops.
     */
    private void readEntityArgument() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        entity = (RecommendImageEntity) arguments.getSerializable(PHOTO_ENTITY_KEY);
    }

    private void setupImageView() {
        if (entity == null) return;

        if (mImageView != null) {
            // If the thumbnail fails to load, the damaged-image placeholder is shown in its place.
            RequestOptions options = new RequestOptions().error(R.mipmap.ic_damage_small);
            Glide.with(this)
                    .load(entity.getThumbnailUrl())
                    .apply(options)
                    .into(mImageView);


            // Taps on or beside the photo call the host's toggleBars(false) only while
            // checkMinScale() holds. The cast requires the host to be DiscoveryDetailActivity.
            mImageView.setOnPhotoTapListener(new uk.co.senab2.photoview2.PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onOutsidePhotoTap() {
                    if (mImageView.checkMinScale()) {
                        ((DiscoveryDetailActivity) getActivity()).toggleBars(false);
                    }
                }

                @Override
                public void onPhotoTap(View view, float v, float v1) {
                    if (mImageView.checkMinScale()) {
                        ((DiscoveryDetailActivity) getActivity()).toggleBars(false);
                    }
                }
            });

            // A drag-out runs in order: track the event, let the activity exit detail, then
            // transform the image out. closeActivity is called only when that transform reports
            // completion.
            mImageView.setTransformOutListener(new SmoothImageView.OnTransformOutListener() {
                @Override
                public void onTransformOut() {
                    UmengAnalyticsProxy.trackEvent(getContext(), "pull_photo_to_exit");
                    ((DiscoveryDetailActivity) getActivity()).exitDetail();
                    playExitAnimation(new SmoothImageView.onTransformListener() {
                        @Override
                        public void onTransformCompleted(SmoothImageView.Status status) {
                            ((DiscoveryDetailActivity) getActivity()).closeActivity();
                        }
                    });
                }
            });
            // Allows zooming up to ten times.
            mImageView.setMaximumScale(10);
            if (entity != null) {
                mImageView.setThumbRect(entity.getBounds());
            }
        }

        if (mRootView != null) {
            // The root background follows the image's alpha. Alpha 255 gives 1.0, so blendAlpha
            // returns opaque black 0xFF000000; alpha 0 gives fully transparent black.
            mImageView.setAlphaChangeListener(new SmoothImageView.OnAlphaChangeListener() {
                @Override
                public void onAlphaChange(int alpha) {
                    try {
                        // The callback can fire while the fragment is leaving, so it stops once
                        // the view is unbound or the fragment is detached or removing. Any
                        // exception is logged rather than thrown.
                        if (mRootView == null || isDetached() || isRemoving()) {
                            return;
                        }
                        mRootView.setBackgroundColor(blendAlpha(alpha / 255.0f, Color.BLACK));
                    } catch (Exception e) {
                        Logger.exception(e);
                    }
                }
            });
        }
    }

    /**
     * The entity must be read before the image setup and the lock check, since both return early
     * without it. Any failure is logged so the page still opens.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        try {
            readEntityArgument();
            setupImageView();
            updateLockVisibility(false);
        } catch (Exception e) {
            Logger.exception(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the page comes back to the front the lock is checked again, so an unlock
        // record added elsewhere removes the visible lock.
        updateLockVisibility(true);
    }

    /**
     * Any lock-state event triggers a recheck of this fragment's own entity; the posted entity is
     * not looked at.
     */
    @Subscriber(tag = "tag_recommend_image_lock_state_update")
    public void onStatusUpdate(RecommendImageEntity ie) {
        updateLockVisibility(true);
    }

    /**
     * Four cases: no lock needed hides the icon; lock needed and no record shows it; lock needed,
     * record present and icon visible animates it away; lock needed, record present and icon
     * already hidden changes nothing.
     */
    public void updateLockVisibility(boolean needAnim) {
        if (entity == null) {
            return;
        }
        if (mIvLock == null) {
            return;
        }

        if (entity.isNeedUseLock(getContext())) {

            // The record is looked up by the entity id together with type id 2.
            UnlockRecordEntity unlockRecordEntity = new UnlockRecordEntity();
            unlockRecordEntity.setRId(entity.getId());
            unlockRecordEntity.settId(2);
            boolean hasUnlockRecord = UnlockRecordEntity.Dao.hasUnlockRecord(unlockRecordEntity);


            if (hasUnlockRecord) {
                // Animating only a visible icon keeps an already hidden lock from playing the
                // unlock animation again.
                if(mIvLock.getVisibility() == View.VISIBLE) {
                    playUnlockAnimation();
                }
            } else {
                mIvLock.setVisibility(View.VISIBLE);
            }

        } else {
            mIvLock.setVisibility(View.INVISIBLE);
        }
    }

    private void playUnlockAnimation() {
        Logger.debug("解锁动画");
        if (mIvLock == null) {
            return;
        }

        // The animation starts 500 ms later on the main thread. By then the activity may be
        // finishing or destroyed, or the views unbound, so each of these is checked first.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                if (getActivity().isFinishing()) {
                    return;
                }
                if (getActivity().isDestroyed()) {
                    return;
                }
                if (mIvLock == null) {
                    return;
                }

                // Passing false lets each child animation keep its own interpolator and timing.
                AnimationSet animationSet = new AnimationSet(false);

                // Shrinks the icon to nothing around its centre over 600 ms. With the anticipate
                // tension of 3 it first grows a little before shrinking.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0f, 1.0f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(600);
                scaleAnimation.setInterpolator(new AnticipateInterpolator(3.0f));

                // The fade starts at 230 ms and lasts 370 ms, so it ends at 600 ms together with
                // the scale.
                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                alphaAnimation.setDuration(370);
                alphaAnimation.setStartOffset(230);

                animationSet.addAnimation(scaleAnimation);
                animationSet.addAnimation(alphaAnimation);

                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The animation does not change the view's visibility, so without this the
                        // icon would be drawn again at full size once the animation ends.
                        mIvLock.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                mIvLock.startAnimation(animationSet);
            }
        }, 500);

    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's view is added to the container by the
        // fragment manager, not here.
        return inflater.inflate(R.layout.layout_photo_detail_recommend, container, false);
    }

    /**
     * Replaces the alpha byte of color with alpha·255, clamped to 0..255; RGB is kept. For example,
     * alpha = 0.5 and black give (int)127.5 = 127, so the result is 0x7F000000.
     */
    public static int blendAlpha(float alpha, int color) {
        return (color & 0x00FFFFFF) | ((Math.min(255, Math.max(0, (int) (alpha * 255))) << 24));
    }

    /**
     * The background turns solid black only when the transform-in completes, so the screen behind
     * stays visible while the image grows.
     */
    public void playEnterAnimation() {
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
            Logger.exception(e);
        }
    }

    /**
     * The background is cleared first so the screen behind shows during the transform. When the
     * fragment or activity is already gone the transform is skipped, and eventListener is then
     * never called.
     */
    public void playExitAnimation(SmoothImageView.onTransformListener eventListener) {
        try {
            //退出时背景恢复透明
            setRootBackgroundColor(Color.TRANSPARENT);
            if (mImageView != null && !isDetached() && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                mImageView.transformOut(eventListener);
            }
        } catch (Exception e) {
            Logger.exception(e);
        }
    }

    public void setRootBackgroundColor(int color) {
        // Only recolours while the view is bound and the fragment and its activity are still
        // alive.
        if (mRootView != null && !isDetached() && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            mRootView.setBackgroundColor(color);
        }
    }
}
