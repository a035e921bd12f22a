/*
 * Wires the views of ActivitiesActivity's layout into that activity's fields and attaches click
 * handlers, then undoes both in unbind. The constructor looks up each view by id under the source
 * view, casts it to the field's type and assigns it straight onto the target. Views that get a
 * listener are also kept in private fields here, so unbind can detach the listener later. Clicks
 * on the content scroll view, the guide layout and the optional guide finger go to
 * removeGuideClicked, and the play image goes to onPlayVideo. The next buttons of the
 * photo-to-video, theme page, gallery and cutout sections, plus the photo-to-video and cutout lock
 * icons, go to onNextButtonClicked, and the optional back view goes to onBackClicked.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.CommonView;
import com.seldeno.picent.mvp.ui.widget.StateView;
import com.sprylab.android.widget.TextureVideoView;

public class ActivitiesActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null and uses that null to reject a second call.
     */
    private ActivitiesActivity target;

    /**
     * Views that carry a listener set here, kept only so unbind can clear it. guideFingerView and
     * backView stay null when their ids are not found.
     */
    private View contentView;
    private View guideView;
    private View playView;
    private View photoToVideoNextView;
    private View photoToVideoLockView;
    private View themePageNextView;
    private View galleryNextView;
    private View cutoutNextView;
    private View cutoutLockView;
    private View guideFingerView;
    private View backView;

    /**
     * Binds against the window's decor view, so each id is searched through the whole activity
     * window. The content view must already be set, or the first required lookup throws.
     */
    @UiThread
    public ActivitiesActivity_ViewBinding(ActivitiesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Required lookups go through ButterKnife's Utils. findRequiredView throws
     * IllegalStateException naming the field when the id is absent, and castView or
     * findRequiredViewAsType throw when the view has a different type. The target's fields are
     * assigned one by one, so a failure partway leaves the earlier fields already set on target.
     */
    @UiThread
    public ActivitiesActivity_ViewBinding(final ActivitiesActivity target, View source) {
        this.target = target;

        // Scratch reference reused for each view that needs both a field assignment and a
        // listener.
        View view;
        view = Utils.findRequiredView(source, R.id.sv_activities_content, "field 'mNsvContent'");
        target.mNsvContent = Utils.castView(view, R.id.sv_activities_content, "field 'mNsvContent'", NestedScrollView.class);
        contentView = view;
        // Each listener forwards to the activity through doClick only when ButterKnife's
        // debouncing lets the click through, so a burst of taps does not reach the handler each
        // time.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.removeGuideClicked(v);
            }
        });
        // Views bound only to a field get no listener and no private copy here, so unbind just
        // nulls them on target.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_activities_title, "field 'mTvTitle'", TextView.class);
        target.mIvBanner = Utils.findRequiredViewAsType(source, R.id.iv_activities_banner, "field 'mIvBanner'", ImageView.class);
        target.mIvBannerDefault = Utils.findRequiredViewAsType(source, R.id.iv_activities_banner_default, "field 'mIvBannerDefault'", ImageView.class);
        target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activities_activity_title, "field 'mTvActivityTitle'", TextView.class);
        target.mTvActivityDescription = Utils.findRequiredViewAsType(source, R.id.tv_activities_activity_description, "field 'mTvActivityDescription'", TextView.class);
        target.mIvLeftDecoration = Utils.findRequiredViewAsType(source, R.id.iv_activities_left_decoration, "field 'mIvLeftDecoration'", ImageView.class);
        target.mIvRightDecoration = Utils.findRequiredViewAsType(source, R.id.iv_activities_right_decoration, "field 'mIvRightDecoration'", ImageView.class);
        target.mIvContentTitle = Utils.findRequiredViewAsType(source, R.id.iv_activities_content_title, "field 'mIvContentTitle'", ImageView.class);
        target.mTvContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_activities_content_title, "field 'mTvContentTitle'", TextView.class);
        target.mTvContentDescription = Utils.findRequiredViewAsType(source, R.id.tv_activities_content_description, "field 'mTvContentDescription'", TextView.class);
        // The guide layout calls the same removeGuideClicked handler as the content scroll view,
        // so tapping either one leads to the same handler.
        view = Utils.findRequiredView(source, R.id.ly_activities_guide, "field 'mLyGuide'");
        target.mLyGuide = Utils.castView(view, R.id.ly_activities_guide, "field 'mLyGuide'", ViewGroup.class);
        guideView = view;
        // The clicked view is passed through, so removeGuideClicked can tell which of its views
        // fired.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.removeGuideClicked(v);
            }
        });
        target.mTvPhotoToVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_activities_photo_to_video_title, "field 'mTvPhotoToVideoTitle'", TextView.class);
        target.mIvPhotoToVideoTitle = Utils.findRequiredViewAsType(source, R.id.iv_activities_photo_to_video_title, "field 'mIvPhotoToVideoTitle'", ImageView.class);
        target.mCvPhotoToVideoBorder = Utils.findRequiredViewAsType(source, R.id.cv_activities_photo_to_video_border, "field 'mCvPhotoToVideoBorder'", CommonView.class);
        target.mSvPhotoToVideoVideo = Utils.findRequiredViewAsType(source, R.id.vv_activities_photo_to_video_video, "field 'mSvPhotoToVideoVideo'", TextureVideoView.class);
        target.mIvPhotoToVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_activities_photo_to_video_cover, "field 'mIvPhotoToVideoCover'", ImageView.class);
        // The play button is the one listener here that calls a no-argument handler, onPlayVideo,
        // so the clicked view is not forwarded.
        view = Utils.findRequiredView(source, R.id.iv_activities_photo_to_video_play, "field 'mBtnPhotoToVideoPlay'");
        target.mBtnPhotoToVideoPlay = Utils.castView(view, R.id.iv_activities_photo_to_video_play, "field 'mBtnPhotoToVideoPlay'", ImageView.class);
        playView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlayVideo();
            }
        });
        target.mIvPhotoToVideoProgress = Utils.findRequiredViewAsType(source, R.id.iv_activities_photo_to_video_progress, "field 'mIvPhotoToVideoProgress'", ImageView.class);
        target.mRvPhotoToVideoContent = Utils.findRequiredViewAsType(source, R.id.rv_activities_photo_to_video_content, "field 'mRvPhotoToVideoContent'", RecyclerView.class);
        // Every next button and lock icon is routed to onNextButtonClicked with the clicked view,
        // so that handler must branch on the view to know which section and which control fired.
        view = Utils.findRequiredView(source, R.id.tv_activities_photo_to_video_next, "field 'mBtnPhotoToVideoNext'");
        target.mBtnPhotoToVideoNext = Utils.castView(view, R.id.tv_activities_photo_to_video_next, "field 'mBtnPhotoToVideoNext'", TextView.class);
        photoToVideoNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextButtonClicked(v);
            }
        });
        // The lock icon of the photo-to-video section shares onNextButtonClicked with that
        // section's next button.
        view = Utils.findRequiredView(source, R.id.iv_activities_photo_to_video_lock, "field 'mIvPhotoToVideoLock'");
        target.mIvPhotoToVideoLock = Utils.castView(view, R.id.iv_activities_photo_to_video_lock, "field 'mIvPhotoToVideoLock'", ImageView.class);
        photoToVideoLockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextButtonClicked(v);
            }
        });
        // Section containers are bound as plain View, so only View methods are used on them
        // without a cast.
        target.photo2VideoView = Utils.findRequiredView(source, R.id.vg_activities_video, "field 'photo2VideoView'");
        target.mIvThemePageTitle = Utils.findRequiredViewAsType(source, R.id.iv_activities_frame_title, "field 'mIvThemePageTitle'", ImageView.class);
        target.mTvThemePageTitle = Utils.findRequiredViewAsType(source, R.id.tv_activities_frame_title, "field 'mTvThemePageTitle'", TextView.class);
        target.mRvThemePageContent = Utils.findRequiredViewAsType(source, R.id.rv_activities_frame_content, "field 'mRvThemePageContent'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_activities_frame_next, "field 'mBtnThemePageNext'");
        target.mBtnThemePageNext = Utils.castView(view, R.id.tv_activities_frame_next, "field 'mBtnThemePageNext'", TextView.class);
        themePageNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextButtonClicked(v);
            }
        });
        target.themePageView = Utils.findRequiredView(source, R.id.vg_activities_frame, "field 'themePageView'");
        target.mIvGalleryTitle = Utils.findRequiredViewAsType(source, R.id.iv_activities_gallery_title, "field 'mIvGalleryTitle'", ImageView.class);
        target.mTvGalleryTitle = Utils.findRequiredViewAsType(source, R.id.tv_activities_gallery_title, "field 'mTvGalleryTitle'", TextView.class);
        target.mRvGalleryContent = Utils.findRequiredViewAsType(source, R.id.rv_activities_gallery_content, "field 'mRvGalleryContent'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_activities_gallery_next, "field 'mBtnGalleryNext'");
        target.mBtnGalleryNext = Utils.castView(view, R.id.tv_activities_gallery_next, "field 'mBtnGalleryNext'", TextView.class);
        galleryNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextButtonClicked(v);
            }
        });
        target.galleryView = Utils.findRequiredView(source, R.id.layout_gallery, "field 'galleryView'");
        // The three ad containers are bound as ViewGroup, so they can host child views.
        target.mFlAdContainer1 = Utils.findRequiredViewAsType(source, R.id.fl_activities_ad_container1, "field 'mFlAdContainer1'", ViewGroup.class);
        target.mFlAdContainer2 = Utils.findRequiredViewAsType(source, R.id.fl_activities_ad_container2, "field 'mFlAdContainer2'", ViewGroup.class);
        target.mFlAdContainer3 = Utils.findRequiredViewAsType(source, R.id.fl_activities_ad_container3, "field 'mFlAdContainer3'", ViewGroup.class);
        target.mTvCutoutTitle = Utils.findRequiredViewAsType(source, R.id.tv_activities_cutout_title, "field 'mTvCutoutTitle'", TextView.class);
        target.mIvCutoutTitle = Utils.findRequiredViewAsType(source, R.id.iv_activities_cutout_title, "field 'mIvCutoutTitle'", ImageView.class);
        target.mCvCutoutImageBorder = Utils.findRequiredViewAsType(source, R.id.cv_activities_cutout_image_border, "field 'mCvCutoutImageBorder'", CommonView.class);
        target.mIvCutoutBackgroundImage = Utils.findRequiredViewAsType(source, R.id.iv_activities_cutout_background_image, "field 'mIvCutoutBackgroundImage'", ImageView.class);
        target.mIvCutoutForegroundImage = Utils.findRequiredViewAsType(source, R.id.iv_activities_cutout_foreground_image, "field 'mIvCutoutForegroundImage'", ImageView.class);
        target.mBtnCutoutCompare = Utils.findRequiredViewAsType(source, R.id.ly_activities_cutout_compare, "field 'mBtnCutoutCompare'", LinearLayout.class);
        target.mRvCutoutContent = Utils.findRequiredViewAsType(source, R.id.rv_activities_cutout_content, "field 'mRvCutoutContent'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_activities_cutout_next, "field 'mBtnCutoutNext'");
        target.mBtnCutoutNext = Utils.castView(view, R.id.tv_activities_cutout_next, "field 'mBtnCutoutNext'", TextView.class);
        cutoutNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextButtonClicked(v);
            }
        });
        // The cutout section's lock icon, like the photo-to-video one, feeds the same
        // onNextButtonClicked handler as its next button.
        view = Utils.findRequiredView(source, R.id.iv_activities_cutout_lock, "field 'mIvCutoutLock'");
        target.mIvCutoutLock = Utils.castView(view, R.id.iv_activities_cutout_lock, "field 'mIvCutoutLock'", ImageView.class);
        cutoutLockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextButtonClicked(v);
            }
        });
        target.cutoutView = Utils.findRequiredView(source, R.id.vg_activities_cutout, "field 'cutoutView'");
        target.mTvSpecialTitle = Utils.findRequiredViewAsType(source, R.id.tv_activities_special_title, "field 'mTvSpecialTitle'", TextView.class);
        target.mIvSpecialTitle = Utils.findRequiredViewAsType(source, R.id.iv_activities_special_title, "field 'mIvSpecialTitle'", ImageView.class);
        target.mRvSpecialContent = Utils.findRequiredViewAsType(source, R.id.rv_activities_special_content, "field 'mRvSpecialContent'", RecyclerView.class);
        // The special section's next button is bound only to its field, so no click handler is
        // attached here.
        target.mBtnSpecialNext = Utils.findRequiredViewAsType(source, R.id.tv_activities_special_next, "field 'mBtnSpecialNext'", TextView.class);
        target.specialView = Utils.findRequiredView(source, R.id.layout_special, "field 'specialView'");
        // mStateView is the last required lookup, so reaching the following lines means every
        // required field was assigned.
        target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'mStateView'", StateView.class);
        // Optional views use plain findViewById instead of findRequiredView. A missing id yields
        // null, which leaves the private field null and attaches no listener, and unbind checks
        // for that.
        view = source.findViewById(R.id.iv_activities_guide_finger);
        if (view != null) {
            guideFingerView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.removeGuideClicked(v);
                }
            });
        }
        // The back view follows the same optional pattern and calls the no-argument onBackClicked.
        view = source.findViewById(R.id.iv_activities_back);
        if (view != null) {
            backView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onBackClicked();
                }
            });
        }
    }

    /**
     * Works in two stages: first every field bound on target is set to null, then the listener is
     * removed from each view kept in the private fields and that reference is dropped.
     */
    @Override
    @CallSuper
    public void unbind() {
        ActivitiesActivity target = this.target;
        // A second call finds target already null and throws, so unbind may run only once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before anything else, so any later call fails even if this call stops
        // partway.
        this.target = null;

        // Every field assigned in the constructor is nulled here, so the activity keeps no
        // references to these views after unbind.
        target.mNsvContent = null;
        target.mTvTitle = null;
        target.mIvBanner = null;
        target.mIvBannerDefault = null;
        target.mTvActivityTitle = null;
        target.mTvActivityDescription = null;
        target.mIvLeftDecoration = null;
        target.mIvRightDecoration = null;
        target.mIvContentTitle = null;
        target.mTvContentTitle = null;
        target.mTvContentDescription = null;
        target.mLyGuide = null;
        target.mTvPhotoToVideoTitle = null;
        target.mIvPhotoToVideoTitle = null;
        target.mCvPhotoToVideoBorder = null;
        target.mSvPhotoToVideoVideo = null;
        target.mIvPhotoToVideoCover = null;
        target.mBtnPhotoToVideoPlay = null;
        target.mIvPhotoToVideoProgress = null;
        target.mRvPhotoToVideoContent = null;
        target.mBtnPhotoToVideoNext = null;
        target.mIvPhotoToVideoLock = null;
        target.photo2VideoView = null;
        target.mIvThemePageTitle = null;
        target.mTvThemePageTitle = null;
        target.mRvThemePageContent = null;
        target.mBtnThemePageNext = null;
        target.themePageView = null;
        target.mIvGalleryTitle = null;
        target.mTvGalleryTitle = null;
        target.mRvGalleryContent = null;
        target.mBtnGalleryNext = null;
        target.galleryView = null;
        target.mFlAdContainer1 = null;
        target.mFlAdContainer2 = null;
        target.mFlAdContainer3 = null;
        target.mTvCutoutTitle = null;
        target.mIvCutoutTitle = null;
        target.mCvCutoutImageBorder = null;
        target.mIvCutoutBackgroundImage = null;
        target.mIvCutoutForegroundImage = null;
        target.mBtnCutoutCompare = null;
        target.mRvCutoutContent = null;
        target.mBtnCutoutNext = null;
        target.mIvCutoutLock = null;
        target.cutoutView = null;
        target.mTvSpecialTitle = null;
        target.mIvSpecialTitle = null;
        target.mRvSpecialContent = null;
        target.mBtnSpecialNext = null;
        target.specialView = null;
        target.mStateView = null;

        // The nine views with required bindings cannot be null once the constructor has returned,
        // so they are dereferenced without checks.
        contentView.setOnClickListener(null);
        contentView = null;
        guideView.setOnClickListener(null);
        guideView = null;
        playView.setOnClickListener(null);
        playView = null;
        photoToVideoNextView.setOnClickListener(null);
        photoToVideoNextView = null;
        photoToVideoLockView.setOnClickListener(null);
        photoToVideoLockView = null;
        themePageNextView.setOnClickListener(null);
        themePageNextView = null;
        galleryNextView.setOnClickListener(null);
        galleryNextView = null;
        cutoutNextView.setOnClickListener(null);
        cutoutNextView = null;
        cutoutLockView.setOnClickListener(null);
        cutoutLockView = null;
        // The two optional views may never have been found, so each one is cleared only when it is
        // not null.
        if (guideFingerView != null) {
            guideFingerView.setOnClickListener(null);
            guideFingerView = null;
        }
        if (backView != null) {
            backView.setOnClickListener(null);
            backView = null;
        }
    }
}
