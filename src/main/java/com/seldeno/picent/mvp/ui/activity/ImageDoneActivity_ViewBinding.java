/*
 * Connects ImageDoneActivity's view fields and click handlers to views found under a root view,
 * and later undoes that. The constructor looks up each view by id and stores it in the activity's
 * field. For each clickable view it also keeps its own reference, so unbind can detach the
 * listener. Required lookups fail at once when a view is missing. Optional lookups leave the field
 * null and attach no listener. unbind must run only once after construction; a second call throws.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.BaiduFrameLayout;
import com.seldeno.picent.mvp.ui.widget.CommonView;
import com.seldeno.picent.mvp.ui.widget.StateView;
import com.google.android.material.appbar.AppBarLayout;

public class ImageDoneActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets this to null, which is how a repeated
   * unbind is detected.
   */
  private ImageDoneActivity target;

  /**
   * Views that carry click listeners, kept so unbind can remove them. The ones looked up with
   * plain findViewById stay null when the layout has no such id.
   */
  private View viewGuideForMoment;

  private View viewShareTiktok;

  private View viewImage;

  private View viewBack;

  private View viewShareKwai;

  private View viewComplete;

  private View viewShareFriends;

  private View viewShareMoments;

  private View viewShareMore;

  @UiThread
  public ImageDoneActivity_ViewBinding(ImageDoneActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set.
    // Otherwise every required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageDoneActivity_ViewBinding(final ImageDoneActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw IllegalStateException naming the field when the id is missing or the
    // view has another type. A layout that drops one of these ids therefore fails here, at bind
    // time.
    target.mFlTopAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_id_top_ad_container, "field 'mFlTopAdContainer'", FrameLayout.class);
    target.mIvTopAdShadow = Utils.findRequiredViewAsType(source, R.id.iv_image_done_ad_shadow, "field 'mIvTopAdShadow'", ImageView.class);
    target.mCvBottomAdContainer = Utils.findRequiredViewAsType(source, R.id.cv_image_done_bottom_ad_container, "field 'mCvBottomAdContainer'", CardView.class);
    // This plain findViewById makes the image optional. castView passes a null view through, so
    // mIvImage stays null and no click listener is attached.
    view = source.findViewById(R.id.iv_image_done_image);
    target.mIvImage = Utils.castView(view, R.id.iv_image_done_image, "field 'mIvImage'", ImageView.class);
    if (view != null) {
      viewImage = view;
      // The debouncing listener drops repeat taps that arrive before clicks are re-enabled on the
      // main thread, so a quick double tap reaches onClickImage once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickImage();
        }
      });
    }
    target.mRvRecommendFunction = Utils.findRequiredViewAsType(source, R.id.rv_image_done_recommend_function, "field 'mRvRecommendFunction'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_image_done, "field 'mScrollView'", NestedScrollView.class);
    target.mBaiduFrameLayout = Utils.findRequiredViewAsType(source, R.id.vg_id_video_container, "field 'mBaiduFrameLayout'", BaiduFrameLayout.class);
    target.mAblContent = Utils.findRequiredViewAsType(source, R.id.abl_id_content, "field 'mAblContent'", AppBarLayout.class);
    target.mIvTipMore = Utils.findRequiredViewAsType(source, R.id.iv_id_tip_more, "field 'mIvTipMore'", ImageView.class);
    target.mStateViewVideo = Utils.findRequiredViewAsType(source, R.id.state_view_id_video, "field 'mStateViewVideo'", StateView.class);
    target.mTvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_id_title1, "field 'mTvTitle1'", TextView.class);
    target.mTvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_id_title2, "field 'mTvTitle2'", TextView.class);
    // The completion text is required, so viewComplete is always set and unbind clears it without
    // a null check.
    view = Utils.findRequiredView(source, R.id.tv_image_done_complete, "field 'mTvRight'");
    target.mTvRight = Utils.castView(view, R.id.tv_image_done_complete, "field 'mTvRight'", TextView.class);
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCompleteClicked(v);
      }
    });
    target.mVgImage = Utils.findRequiredViewAsType(source, R.id.vg_id_image, "field 'mVgImage'", ViewGroup.class);
    target.mVgVideo = Utils.findRequiredViewAsType(source, R.id.vg_id_video, "field 'mVgVideo'", ViewGroup.class);
    // Every share button calls the same onShareClicked with the tapped view, so the activity tells
    // them apart by the view's id. Each button is optional and gets no listener when absent.
    view = source.findViewById(R.id.btn_image_done_share_tiktok);
    target.layout_tiktok = Utils.castView(view, R.id.btn_image_done_share_tiktok, "field 'layout_tiktok'", LinearLayout.class);
    if (view != null) {
      viewShareTiktok = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onShareClicked(v);
        }
      });
    }
    view = source.findViewById(R.id.btn_image_done_share_kwai);
    target.layout_kwai = Utils.castView(view, R.id.btn_image_done_share_kwai, "field 'layout_kwai'", LinearLayout.class);
    if (view != null) {
      viewShareKwai = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onShareClicked(v);
        }
      });
    }
    // findOptionalViewAsType returns null for a missing id. mVgAdContainer and mVgFingerGuide may
    // therefore be null, and activity code reading them has to allow for that.
    target.mVgAdContainer = Utils.findOptionalViewAsType(source, R.id.vg_id_ad_container, "field 'mVgAdContainer'", ViewGroup.class);
    target.mVgFingerGuide = Utils.findOptionalViewAsType(source, R.id.vg_id_guide, "field 'mVgFingerGuide'", ViewGroup.class);
    target.ll_guide = Utils.findRequiredViewAsType(source, R.id.ll_guide, "field 'll_guide'", LinearLayout.class);
    target.tv_guide_text = Utils.findRequiredViewAsType(source, R.id.tv_guide_text, "field 'tv_guide_text'", TextView.class);
    target.rv_guide = Utils.findRequiredViewAsType(source, R.id.rv_guide, "field 'rv_guide'", RecyclerView.class);
    // Required like the completion text, so viewGuideForMoment is always set and is cleared
    // unconditionally in unbind.
    view = Utils.findRequiredView(source, R.id.tv_guide_for_moment, "field 'tv_guide_for_moment'");
    target.tv_guide_for_moment = Utils.castView(view, R.id.tv_guide_for_moment, "field 'tv_guide_for_moment'", CommonView.class);
    viewGuideForMoment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPublishMoment();
      }
    });
    // The back view gets only a listener and no activity field, so viewBack is the only reference
    // kept to it.
    view = source.findViewById(R.id.iv_image_done_back);
    if (view != null) {
      viewBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onBackClicked(v);
        }
      });
    }
    view = source.findViewById(R.id.btn_image_done_share_friends);
    if (view != null) {
      viewShareFriends = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onShareClicked(v);
        }
      });
    }
    view = source.findViewById(R.id.btn_image_done_share_moments);
    if (view != null) {
      viewShareMoments = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onShareClicked(v);
        }
      });
    }
    view = source.findViewById(R.id.btn_image_done_share_more);
    if (view != null) {
      viewShareMore = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onShareClicked(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target and then nulling it makes a second call throw "Bindings already cleared."
    // instead of writing into the activity again.
    ImageDoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view, optional ones included; assigning null
    // to an unset field is harmless.
    target.mFlTopAdContainer = null;
    target.mIvTopAdShadow = null;
    target.mCvBottomAdContainer = null;
    target.mIvImage = null;
    target.mRvRecommendFunction = null;
    target.mScrollView = null;
    target.mBaiduFrameLayout = null;
    target.mAblContent = null;
    target.mIvTipMore = null;
    target.mStateViewVideo = null;
    target.mTvTitle1 = null;
    target.mTvTitle2 = null;
    target.mTvRight = null;
    target.mVgImage = null;
    target.mVgVideo = null;
    target.layout_tiktok = null;
    target.layout_kwai = null;
    target.mVgAdContainer = null;
    target.mVgFingerGuide = null;
    target.ll_guide = null;
    target.tv_guide_text = null;
    target.rv_guide = null;
    target.tv_guide_for_moment = null;

    // Each anonymous listener holds the activity, so removing it stops a view that outlives the
    // activity from keeping it reachable. Optional views are null-checked because they may never
    // have been found.
    if (viewImage != null) {
      viewImage.setOnClickListener(null);
      viewImage = null;
    }
    viewComplete.setOnClickListener(null);
    viewComplete = null;
    if (viewShareTiktok != null) {
      viewShareTiktok.setOnClickListener(null);
      viewShareTiktok = null;
    }
    if (viewShareKwai != null) {
      viewShareKwai.setOnClickListener(null);
      viewShareKwai = null;
    }
    viewGuideForMoment.setOnClickListener(null);
    viewGuideForMoment = null;
    if (viewBack != null) {
      viewBack.setOnClickListener(null);
      viewBack = null;
    }
    if (viewShareFriends != null) {
      viewShareFriends.setOnClickListener(null);
      viewShareFriends = null;
    }
    if (viewShareMoments != null) {
      viewShareMoments.setOnClickListener(null);
      viewShareMoments = null;
    }
    if (viewShareMore != null) {
      viewShareMore.setOnClickListener(null);
      viewShareMore = null;
    }
  }
}
