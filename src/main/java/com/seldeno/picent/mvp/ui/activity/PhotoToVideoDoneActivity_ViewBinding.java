/*
 * Binds the views and click handlers of the photo-to-video result screen onto an activity, on top
 * of the bindings that the image-done parent binding sets up. The constructor first lets the
 * parent bind, then finds a video view, a required mute button and up to six share or complete
 * buttons, and routes their clicks to the activity. unbind reverses this once: it clears the
 * activity's fields and the listeners, then hands over to the parent's unbind.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class PhotoToVideoDoneActivity_ViewBinding extends ImageDoneActivity_ViewBinding {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private PhotoToVideoDoneActivity target;

  /**
   * These view references exist only so unbind can detach the listeners it attached.
   */
  private View viewMute;

  private View viewShareFriends;

  private View viewShareMoments;

  private View viewShareMore;

  private View viewShareTiktok;

  private View viewShareKwai;

  private View viewComplete;

  @UiThread
  public PhotoToVideoDoneActivity_ViewBinding(PhotoToVideoDoneActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required mute-button lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoToVideoDoneActivity_ViewBinding(final PhotoToVideoDoneActivity target, View source) {
    // Calls the parent first so the shared image-done views are bound before the ones below.
    super(target, source);

    this.target = target;

    View view;
    // Optional lookup: the field stays null if the layout has no such view, so the activity must
    // null-check it.
    target.mVvVideoDoneVideo = Utils.findOptionalViewAsType(source, R.id.vv_video_done_video, "field 'mVvVideoDoneVideo'", VideoView.class);
    // Required lookup: a layout without the mute button throws, with a message naming
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_video_done_mute_button, "method 'onViewClicked'");
    target.mIvMute = Utils.castView(view, R.id.iv_video_done_mute_button, "field 'mIvMute'", ImageView.class);
    viewMute = view;
    // Butterknife's debouncing listener drops repeat clicks that arrive in quick succession, so
    // one tap gives one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onViewClicked takes an ImageView, so the clicked view is cast first; a view of another
        // type makes the cast throw.
        target.onViewClicked(Utils.castParam(v, "doClick", 0, "onViewClicked", 0, ImageView.class));
      }
    });
    // Share buttons use a plain lookup: a missing button leaves its field null and gets no
    // listener. Every share button passes the clicked view to onShareClicked, so the activity
    // tells them apart by id.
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
    view = source.findViewById(R.id.btn_image_done_share_tiktok);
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
    if (view != null) {
      viewShareKwai = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onShareClicked(v);
        }
      });
    }
    view = source.findViewById(R.id.tv_image_done_complete);
    if (view != null) {
      viewComplete = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onCompleteClicked(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    PhotoToVideoDoneActivity target = this.target;
    // A second unbind on the same binding throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVvVideoDoneVideo = null;
    target.mIvMute = null;

    // No null check here because the mute button was required and so always set.
    viewMute.setOnClickListener(null);
    viewMute = null;
    // The optional buttons need checks, since they were never assigned when absent from the
    // layout.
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
    if (viewShareTiktok != null) {
      viewShareTiktok.setOnClickListener(null);
      viewShareTiktok = null;
    }
    if (viewShareKwai != null) {
      viewShareKwai.setOnClickListener(null);
      viewShareKwai = null;
    }
    if (viewComplete != null) {
      viewComplete.setOnClickListener(null);
      viewComplete = null;
    }

    // The parent's bindings are released last, mirroring the constructor's order.
    super.unbind();
  }
}
