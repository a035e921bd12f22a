/*
 * Shows one page of a pager of face-swap templates, where each page is either a template with a
 * looping preview video or a native ad slot. onBindItem switches on the item type: type 0 goes
 * through bindTemplate and then bindVideo, type 1 goes through bindAd, and every item ends in
 * bindFooter. The adapter's showAd flag serves as the mute state, which reaches the
 * GSYVideoManager singleton. A SharedPreferences key records whether the finger hint was
 * dismissed. Event-bus subscribers restore the loading overlay, hide the finger hint and drop ad
 * pages once the user becomes VIP.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintProperties;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.seldeno.ad.AdSlot2;
import com.seldeno.ad.adapter.AbstractAdAdapter;
import com.seldeno.ad.entity.NativeAdViews;
import com.seldeno.ad.listener.AdDataListener;
import com.seldeno.ad.listener.AdEventListener;
import com.seldeno.ad.listener.AdStateListener;
import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.utils.ActivityUtils;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.FileUtils2;
import com.seldeno.picent.app.view.TextViewKt;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.BaseTemplateEntity;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateEntity;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.seldeno.picent.mvp.ui.activity.ChangeFaceTemplateDetailActivity;
import com.seldeno.picent.mvp.ui.adapter.ChangeFaceTemplateDetailAdapter;
import com.seldeno.picent.mvp.ui.widget.AnimatorImageView;
import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.welbetro.album.ui.widget.EmptyControlVideoPlayer;

import org.simple.eventbus.Subscriber;

public class ChangeFaceTemplateDetailHolder extends BaseRvHolder<BaseTemplateEntity> {

    /**
     * Passed to setPlayTag so the video manager can tell this holder's players apart from others.
     */
    public static final String TAG = "ChangeFaceTemplateDetailHolder";
    /**
     * Replaced on each bind that has a non-empty preview URL; otherwise it keeps the builder from
     * an earlier bind.
     */
    GSYVideoOptionBuilder videoOptionBuilder;

    /**
     * Each view is bound optionally, so any of these fields is null when the inflated layout lacks
     * that id.
     */
    @BindView(R.id.iv_cftdc_cover_image)
    @Nullable
    ImageView mIvCoverImage;
    @BindView(R.id.anim_finger)
    @Nullable
    public AnimatorImageView btnFingerAnim;
    @BindView(R.id.vg_cftdc_loading)
    @Nullable
    ViewGroup mVgLoading;
    @BindView(R.id.vv_cftdc_video)
    @Nullable
    EmptyControlVideoPlayer gsyVideoPlayer;
    @BindView(R.id.iv_cftdc_audio)
    @Nullable
    ImageView mIvAudio;
    @BindView(R.id.tv_cftdc_free_count)
    @Nullable
    TextView mTvFreeCount;
    @BindView(R.id.iv_cftdc_note_icon)
    @Nullable
    ImageView mIvNoteIcon;
    @BindView(R.id.tv_cftdc_note)
    @Nullable
    TextView mTvNote;

    @BindView(R.id.iv_cftdc_lock)
    @Nullable
    ImageView mIvLock;

    @BindView(R.id.vg_cftdc_content)
    @Nullable
    ViewGroup mVgContent;
    /**
     * 广告的容器
     */
    @BindView(R.id.vg_template_detail_ad_container)
    @Nullable
    ViewGroup mVgAdContainer;

    public ChangeFaceTemplateDetailHolder(View itemView) {
        super(itemView);
    }

    /**
     * Returns null when the layout has no video view.
     */
    public EmptyControlVideoPlayer getVideoPlayer() {
        return gsyVideoPlayer;
    }

    /**
     * 切换视频是否静音
     */
    public void toggleAudio() {
        // Only the detail adapter holds the shared flag; under any other adapter the mute state
        // and icon stay unchanged.
        if (!(adapter instanceof ChangeFaceTemplateDetailAdapter)) {
            return;
        }
        ChangeFaceTemplateDetailAdapter adapter = (ChangeFaceTemplateDetailAdapter) this.adapter;
        // The adapter's showAd flag is used as the mute state, so onPrepared in any holder of this
        // adapter reads the value set here. True means muted and shows the sound-off icon.
        adapter.setShowAd(!adapter.isShowAd());
        GSYVideoManager.instance().setNeedMute(adapter.isShowAd());
        if (mIvAudio != null) {
            if (adapter.isShowAd()) {
                mIvAudio.setImageResource(R.mipmap.ic_sound_off);
            } else {
                mIvAudio.setImageResource(R.mipmap.ic_sound_on);
            }
        }
    }

    /**
     * 淡出封面后隐藏加载布局
     */
    private void hideLoadingWithFade() {
        // A second call after the overlay is already hidden does nothing, so the fade never
        // replays.
        if(!ViewKt.isVisible(mVgLoading)) {
            return;
        }
        if (mIvCoverImage != null) {
            final AlphaAnimation animation = new AlphaAnimation(1, 0);
            // fillAfter keeps the cover at alpha 0 after the 200 ms fade; without it the cover
            // would pop back over the playing video. If the cover view is null, the overlay is
            // never hidden.
            animation.setFillAfter(true);
            animation.setDuration(200);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The overlay is hidden only when the fade ends, so the cover stays on screen
                    // until the video is ready behind it.
                    ViewKt.makeInvisible(mVgLoading);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mIvCoverImage.startAnimation(animation);
        }
    }

    @Override
    public void onActivityResume(Activity activity) {
        // Lifecycle events from any other activity are dropped completely, including the base
        // handling.
        if (!(activity instanceof ChangeFaceTemplateDetailActivity)) {
            return;
        }
        // Rebinds the page before the base resume logic runs.
        refreshItem();
        super.onActivityResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        if (!(activity instanceof ChangeFaceTemplateDetailActivity)) {
            return;
        }
        super.onActivityPause(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        if (!(activity instanceof ChangeFaceTemplateDetailActivity)) {
            return;
        }
        super.onActivityDestroy(activity);
    }

    @Override
    protected void onBindItem(BaseTemplateEntity item) {
        super.onBindItem(item);
        // Any other type gets only the footer. The casts assume the type codes match the entity
        // classes.
        if (item.getItemType() == 0) {
            bindTemplate((ChangeFaceTemplateEntity) item);
        } else if (item.getItemType() == 1) {
            bindAd((ChangeFaceTemplateAdEntity) item);
        }
        bindFooter(item);
    }

    private void bindTemplate(final ChangeFaceTemplateEntity entity) {
        // Without the player or the audio button nothing template-specific is bound, although
        // onBindItem still binds the footer.
        if (gsyVideoPlayer == null || mIvAudio == null) {
            return;
        }
        if (mIvCoverImage != null) {
            Glide.with(context).asBitmap().load(entity.getCoverPicture()).into(mIvCoverImage);
        }
        // Free templates get the free badge. Paid ones get the VIP badge unless the pass-on switch
        // is on, in which case the badge is cleared.
        if (entity.isFree()) {
            mIvLock.setImageResource(R.mipmap.ic_free);
        } else {
            if (!AlbumUtils.isPassOnSwitchOn()) {
                mIvLock.setImageResource(R.mipmap.ic_vip);
            } else {
                mIvLock.setImageBitmap(null);
            }
        }
        int restFreeCount = entity.getRestFreeCount();
        // The remaining-uses label applies only to unlock types 3 and 4.
        if (entity.getUnlockType() == 3 || entity.getUnlockType() == 4) {
            // Example: unlock type 3, restFreeCount 2 and no VIP or switch shows the label with 2.
            // A count of 0, or the VIP-or-switch check being true, hides it.
            if (restFreeCount <= 0 || AlbumUtils.isVipOrSwitch()) {
                ViewKt.makeInvisible(mTvFreeCount);
            } else {
                ViewKt.setVisible(mTvFreeCount);
                if (mTvFreeCount != null) {
                    mTvFreeCount.setText("免费使用" + restFreeCount + "次");
                }
            }
        } else {
            ViewKt.makeInvisible(mTvFreeCount);
        }
        bindVideo(entity);
        addOnClickListener(R.id.vg_cftdc_create);
        mIvAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleAudio();
            }
        });
        // The hint is only made visible while the preference is unset; once onCloseFinger stores
        // true, later binds leave it alone.
        if (!SpUtils.getInstance().getBooleanOrDefault("key_face_template_has_show_finger", false)) {
            if (btnFingerAnim != null) {
                ViewKt.setVisible(btnFingerAnim);
            }
        }
    }

    private void bindVideo(final ChangeFaceTemplateEntity entity) {
        if (gsyVideoPlayer == null) {
            return;
        }
        // 让内容区域与封面图保持相同的宽高
        if (mIvCoverImage != null) {
            // The cover has no size until layout, so sizing is deferred to the first global layout
            // pass.
            mIvCoverImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first makes the resize run once per registration
                    // instead of on every later layout pass.
                    mIvCoverImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    ConstraintProperties contentProperties = new ConstraintProperties(mVgContent);
                    contentProperties.constrainWidth(mIvCoverImage.getWidth()).constrainHeight(mIvCoverImage.getHeight()).apply();
                }
            });
        }
        // The loading overlay, which holds the cover, covers the page until the player is actually
        // playing.
        if (!gsyVideoPlayer.isInPlayingState()) {
            ViewKt.setVisible(mVgLoading);
        } else {
            ViewKt.makeInvisible(mVgLoading);
        }
        // With no preview URL no options are built for the player, but the cover is still loaded
        // and playback may still be started below.
        if (!TextUtils.isEmpty(entity.getPreviewVideo())) {
            videoOptionBuilder = new GSYVideoOptionBuilder();
            // Playback caches into the app video cache dir while streaming, loops, ignores touch
            // gestures and records the adapter position as the play position.
            videoOptionBuilder.setIsTouchWiget(false)
                    .setUrl(entity.getPreviewVideo())
                    .setVideoTitle("title")
                    .setCachePath(FileUtils2.getVideoCacheDir(context))
                    .setCacheWithPlay(true)
                    .setRotateViewAuto(false)
                    .setLockLand(true)
                    .setPlayTag(TAG)
                    .setShowFullAnimation(true)
                    .setNeedLockFull(true)
                    .setLooping(true)
                    .setPlayPosition(getAdapterPosition())
                    .setVideoAllCallBack(new GSYSampleCallBack() {
                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);
                            // 同步静音状态，必要时开始播放，然后淡出封面
                            if (adapter instanceof ChangeFaceTemplateDetailAdapter) {
                                ChangeFaceTemplateDetailAdapter adapter1 = (ChangeFaceTemplateDetailAdapter) adapter;
                                // Reapplies the shared mute flag on every prepare, so a newly
                                // prepared page matches the last toggle.
                                if (adapter1.isShowAd()) {
                                    GSYVideoManager.instance().setNeedMute(true);
                                    if (mIvAudio != null) {
                                        mIvAudio.setImageResource(R.mipmap.ic_sound_off);
                                    }
                                } else {
                                    GSYVideoManager.instance().setNeedMute(false);
                                    if (mIvAudio != null) {
                                        mIvAudio.setImageResource(R.mipmap.ic_sound_on);
                                    }
                                }
                                // Casting context to Activity assumes the holder was inflated with
                                // an activity context.
                                if (!gsyVideoPlayer.isInPlayingState() && ActivityUtils.isActivityAlive((Activity) context)) {
                                    gsyVideoPlayer.startPlayLogic();
                                }
                                // The 100 ms delay gives the first frames a moment before the
                                // cover fades.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoadingWithFade();
                                    }
                                }, 100);
                            }
                        }

                        @Override
                        public void q0(String url, Object... objects) {
                            super.q0(url, objects);
                        }
                    }).build(gsyVideoPlayer);
        }
        // The cover is loaded into the player as well as into mIvCoverImage.
        gsyVideoPlayer.requestFocus();
        gsyVideoPlayer.loadCoverImage(entity.getCoverPicture());
        if (context instanceof ChangeFaceTemplateDetailActivity) {
            // Only the page matching the activity's current position starts on bind; the others
            // wait until they become current.
            if (getAdapterPosition() == ((ChangeFaceTemplateDetailActivity) context).getCurrentPosition()) {
                gsyVideoPlayer.startPlayLogic();
            }
        }
    }

    private void bindAd(final ChangeFaceTemplateAdEntity adEntity) {
        // Without an ad helper the page stays empty except for its footer.
        final AdSlot2 mAdHelper = adEntity.getAdHelper();
        if (mAdHelper != null) {
            // The ad is inflated into mVgAdContainer using the template-detail ad frame layout.
            mAdHelper.showAd((Activity) context, mVgAdContainer, R.layout.ad_frame_template_detail, new AdDataListener() {
                @Override
                public void onDataReady(NativeAdViews adView, AbstractAdAdapter adAdapter) {
                }

            }, new AdStateListener() {
                @Override
                public void onStateChanged(AbstractAdAdapter adAdapter, boolean succeed) {
                    // Runs for success and failure alike: the ad entry is dropped from the list,
                    // the activity's current template is set to this position, and the page is
                    // removed.
                    items.remove(adEntity);
                    if (context instanceof ChangeFaceTemplateDetailActivity) {
                        ((ChangeFaceTemplateDetailActivity) context).setCurrentTemplate(getAdapterPosition());
                    }
                    removeItem();
                }

            }, new AdEventListener() {
                @Override
                public void onAdShown(AbstractAdAdapter adAdapter) {

                }

                @Override
                public void onAdClosed(AbstractAdAdapter adAdapter) {

                }
            }, null);

            // Passes the slot to the hosting activity when it is a BaseAlbumActivity.
            if (context instanceof BaseAlbumActivity) {
                ((BaseAlbumActivity) context).addAd(mAdHelper);
            }
        }
    }

    @Subscriber(tag = "TAG_CHANGE_FACE_SHOW_COVER")
    public void onShowCover(int position) {
        /**
         * 当页面不在当前滑动时，显示loading界面
         */
        if (getAdapterPosition() != position) {
            // The page at the given position keeps its state; every other page brings its loading
            // overlay back.
            ViewKt.setVisible(mVgLoading);
        }
    }

    @Subscriber(tag = "TAG_CLOSE_FACE_TEMPLATE_FINGER")
    public void onCloseFinger(int position) {
        // Writing the key first makes the later check pass, and later binds then never show the
        // hint again.
        SpUtils.getInstance().putBoolean("key_face_template_has_show_finger", true);
        if (SpUtils.getInstance().getBooleanOrDefault("key_face_template_has_show_finger", false)) {
            if (btnFingerAnim != null) {
                ViewKt.makeGone(btnFingerAnim);
            }
        }
    }


    /**
     * 开通会员,将广告直接移除
     */
    @Subscriber(tag = "tag_being_vip")
    public void vipOpened(final UserInfoEntity userInfoEntity) {
        // Only ad pages react; template pages ignore the event.
        if (item instanceof ChangeFaceTemplateAdEntity) {
            items.remove(item);
            removeItem();
        }
    }

    private void bindFooter(BaseTemplateEntity item) {
        if (item.isShowFooter()) {
            ViewKt.setVisible(mTvNote);
            // The last page ends the list; any other page shows the icon and the swipe-up prompt.
            if (item.isLast()) {
                ViewKt.makeGone(mIvNoteIcon);
                if (mTvNote != null) {
                    // From the recommend source, the last page's note becomes a tappable blue link
                    // with a right arrow and larger padding. From any other source it shows a
                    // small end-of-list line.
                    if (context instanceof ChangeFaceTemplateDetailActivity && "source_recommend".equals(((ChangeFaceTemplateDetailActivity) context).getPageSource())) {
                        mTvNote.setText("点击查看更多模板");
                        TextViewKt.setCompoundDrawableFull(mTvNote, Gravity.RIGHT, R.mipmap.ic_arrow_right, (int) context.getResources().getDimension(R.dimen.dp4), (int) context.getResources().getDimension(R.dimen.dp7), (int) context.getResources().getDimension(R.dimen.dp12), ContextCompat.getColor(context, R.color.blue_24a0ff));
                        mTvNote.setTextColor(ContextCompat.getColor(context, R.color.blue_24a0ff));
                        mTvNote.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                        mTvNote.setPadding((int) context.getResources().getDimension(R.dimen.dp16), (int) context.getResources().getDimension(R.dimen.dp9), (int) context.getResources().getDimension(R.dimen.dp16), (int) context.getResources().getDimension(R.dimen.dp9));
                        addOnClickListener(R.id.tv_cftdc_note);
                    } else {
                        mTvNote.setText("我是有底线的");
                        mTvNote.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                        mTvNote.setPadding(0, 0, 0, (int) context.getResources().getDimension(R.dimen.dp12));
                    }
                }
            } else {
                // Not the last page, so the icon and the swipe-up prompt are shown.
                ViewKt.setVisible(mIvNoteIcon);
                if (mTvNote != null) {
                    mTvNote.setText("上滑查看更多模板");
                    mTvNote.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                    mTvNote.setPadding(0, 0, 0, (int) context.getResources().getDimension(R.dimen.dp12));
                }
            }
        } else {
            // Pages without a footer hide both the icon and the note.
            ViewKt.makeGone(mIvNoteIcon);
            ViewKt.makeGone(mTvNote);
        }
    }
}
