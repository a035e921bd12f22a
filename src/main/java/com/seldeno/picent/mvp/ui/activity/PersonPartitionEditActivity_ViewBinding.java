/*
 * Connects the activity's layout to its fields and click handlers. The constructor looks up each
 * required view by ID under the given root, stores views in the activity's fields and attaches
 * debouncing click listeners that call the matching handler. Click-only views are kept in private
 * fields so unbind can detach them. unbind clears every field and listener, and it may be called
 * only once.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.DrawZoomImageView;
import com.xw.repo.BubbleSeekBar;

public class PersonPartitionEditActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; the click listeners call through the captured parameter.
   */
  private PersonPartitionEditActivity target;

  /**
   * These views are kept only so that unbind can remove their listeners.
   */
  private View viewRevoke;

  private View viewRecovery;

  private View viewClose;

  private View viewOk;

  private View viewDraw;

  private View viewErase;

  private View viewVideo;

  @UiThread
  public PersonPartitionEditActivity_ViewBinding(PersonPartitionEditActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonPartitionEditActivity_ViewBinding(final PersonPartitionEditActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing or the view has the wrong type. The
    // description string is used only in that error message.
    target.mBubbleSeekBar = Utils.findRequiredViewAsType(source, R.id.bubbleSeekBar, "field 'mBubbleSeekBar'", BubbleSeekBar.class);
    target.mBubbleSeekBar2 = Utils.findRequiredViewAsType(source, R.id.bubbleSeekBar2, "field 'mBubbleSeekBar2'", BubbleSeekBar.class);
    target.mDrawZoomImageView = Utils.findRequiredViewAsType(source, R.id.drawZoomImageView, "field 'mDrawZoomImageView'", DrawZoomImageView.class);
    target.mIvErase = Utils.findRequiredViewAsType(source, R.id.iv_erase, "field 'mIvErase'", ImageView.class);
    target.mIvDraw = Utils.findRequiredViewAsType(source, R.id.iv_draw, "field 'mIvDraw'", ImageView.class);
    // Revoke and recovery are both stored in a field and given a click handler, so the same view
    // is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.iv_revoke, "field 'mIvRevoke' and method 'onClickRevoke'");
    target.mIvRevoke = Utils.castView(view, R.id.iv_revoke, "field 'mIvRevoke'", ImageView.class);
    viewRevoke = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending on
    // the main thread, which limits double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRevoke();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_recovery, "field 'mIvRecovery' and method 'onClickRecovery'");
    target.mIvRecovery = Utils.castView(view, R.id.iv_recovery, "field 'mIvRecovery'", ImageView.class);
    viewRecovery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRecovery();
      }
    });
    target.mTvComparison = Utils.findRequiredViewAsType(source, R.id.tv_comparison, "field 'mTvComparison'", TextView.class);
    target.mTvDraw = Utils.findRequiredViewAsType(source, R.id.tv_draw, "field 'mTvDraw'", TextView.class);
    target.mTvErase = Utils.findRequiredViewAsType(source, R.id.tv_erase, "field 'mTvErase'", TextView.class);
    // Close, OK, draw, erase and video carry only a click handler, so no activity field is
    // assigned for them.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickClose'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ok, "method 'onClickOK'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOK();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_draw, "method 'onClickDraw'");
    viewDraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDraw();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_erase, "method 'onClickErase'");
    viewErase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickErase();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_video, "method 'onClickVideo'");
    viewVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVideo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonPartitionEditActivity target = this.target;
    // A second unbind throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are cleared, code that runs after unbind, such as onDestroy, must check
    // them for null.
    target.mBubbleSeekBar = null;
    target.mBubbleSeekBar2 = null;
    target.mDrawZoomImageView = null;
    target.mIvErase = null;
    target.mIvDraw = null;
    target.mIvRevoke = null;
    target.mIvRecovery = null;
    target.mTvComparison = null;
    target.mTvDraw = null;
    target.mTvErase = null;

    // Listeners are removed so that the views no longer reference the activity through them.
    viewRevoke.setOnClickListener(null);
    viewRevoke = null;
    viewRecovery.setOnClickListener(null);
    viewRecovery = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewDraw.setOnClickListener(null);
    viewDraw = null;
    viewErase.setOnClickListener(null);
    viewErase = null;
    viewVideo.setOnClickListener(null);
    viewVideo = null;
  }
}
