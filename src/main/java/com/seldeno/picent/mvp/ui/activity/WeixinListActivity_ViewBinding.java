/*
 * Connects WeixinListActivity to its layout. The constructor looks up twenty views by id and
 * stores them in the activity's fields. It then attaches click listeners to nine row or bar views,
 * which forward to four handler methods on the activity. The clickable views are also kept in this
 * object's own fields, so unbind can later detach their listeners and null the activity's fields.
 * Construct it once the content view exists, and call unbind at most once.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class WeixinListActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets it to null, and that is how a second unbind
   * call is detected.
   */
  private WeixinListActivity target;

  /**
   * Each view field below holds a clickable view found in the constructor. It is kept only so
   * unbind can remove that view's listener.
   */
  private View viewClearWeixinImage;

  private View viewWeixinChatImage;

  private View viewWeixinThumbnail;

  private View viewWeixinSavedImage;

  private View viewClearWeixinVideo;

  private View viewWeixinChatVideo;

  private View viewWeixinSavedVideo;

  private View viewClearWeixinExpression;

  private View viewTitle;

  public WeixinListActivity_ViewBinding(WeixinListActivity target) {
    // Uses the window's decor view as the search root, so every id must be somewhere in the
    // activity's window. Call it after the content view is set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public WeixinListActivity_ViewBinding(final WeixinListActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup. Its value is copied into the matching field before the
    // next lookup replaces it.
    View view;
    // Each findRequiredViewAsType call throws if the id is missing from source or the view is not
    // of the given class. The quoted text names the field in that error message.
    target.mTvClearWeixinImageStorage = Utils.findRequiredViewAsType(source, R.id.tv_clear_weixin_image_storage, "field 'mTvClearWeixinImageStorage'", TextView.class);
    target.mTvClearWeixinImageNumber = Utils.findRequiredViewAsType(source, R.id.tv_clear_weixin_image_number, "field 'mTvClearWeixinImageNumber'", TextView.class);
    target.mTvWeixinChatImageStorage = Utils.findRequiredViewAsType(source, R.id.tv_weixin_chat_image_storage, "field 'mTvWeixinChatImageStorage'", TextView.class);
    target.mTvWeixinThumbnailStorage = Utils.findRequiredViewAsType(source, R.id.tv_weixin_thumbnail_storage, "field 'mTvWeixinThumbnailStorage'", TextView.class);
    target.mTvWeixinSavedImageStorage = Utils.findRequiredViewAsType(source, R.id.tv_weixin_saved_image_storage, "field 'mTvWeixinSavedImageStorage'", TextView.class);
    target.mTvClearWeixinVideoStorage = Utils.findRequiredViewAsType(source, R.id.tv_clear_weixin_video_storage, "field 'mTvClearWeixinVideoStorage'", TextView.class);
    target.mTvClearWeixinVideoNumber = Utils.findRequiredViewAsType(source, R.id.tv_clear_weixin_video_number, "field 'mTvClearWeixinVideoNumber'", TextView.class);
    target.mTvWeixinChatVideoStorage = Utils.findRequiredViewAsType(source, R.id.tv_weixin_chat_video_storage, "field 'mTvWeixinChatVideoStorage'", TextView.class);
    target.mTvWeixinSavedVideoStorage = Utils.findRequiredViewAsType(source, R.id.tv_weixin_saved_video_storage, "field 'mTvWeixinSavedVideoStorage'", TextView.class);
    target.mTvClearWeixinExpressionStorage = Utils.findRequiredViewAsType(source, R.id.tv_clear_weixin_expression_storage, "field 'mTvClearWeixinExpressionStorage'", TextView.class);
    target.mTvClearWeixinExpressionNumber = Utils.findRequiredViewAsType(source, R.id.tv_clear_weixin_expression_number, "field 'mTvClearWeixinExpressionNumber'", TextView.class);
    target.mIvTitle3Left1 = Utils.findRequiredViewAsType(source, R.id.iv_title_3_left_1, "field 'mIvTitle3Left1'", ImageView.class);
    target.mTvTitle3Title = Utils.findRequiredViewAsType(source, R.id.tv_title_3_title, "field 'mTvTitle3Title'", TextView.class);
    // Looked up as a LinearLayout, so the activity's field must be typed to accept a LinearLayout.
    target.mFlWeixinListAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_weixin_list_ad_container, "field 'mFlWeixinListAdContainer'", LinearLayout.class);
    target.mFlWeixinListAdContainerOut = Utils.findRequiredViewAsType(source, R.id.fl_weixin_list_ad_container_out, "field 'mFlWeixinListAdContainerOut'", FrameLayout.class);
    target.mChatImage = Utils.findRequiredViewAsType(source, R.id.iv_chat_image, "field 'mChatImage'", ImageView.class);
    target.mThumbnailImage = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail_image, "field 'mThumbnailImage'", ImageView.class);
    target.mIvSavedImage = Utils.findRequiredViewAsType(source, R.id.iv_saved_image, "field 'mIvSavedImage'", ImageView.class);
    target.mIvChatVideo = Utils.findRequiredViewAsType(source, R.id.iv_chat_video, "field 'mIvChatVideo'", ImageView.class);
    target.mIvSavedVideo = Utils.findRequiredViewAsType(source, R.id.iv_saved_video, "field 'mIvSavedVideo'", ImageView.class);
    // findRequiredView throws when the id is absent and names the handler method in the message.
    // The four image rows all call onImageClick and pass the clicked view, so the activity tells
    // them apart by that view's id.
    view = Utils.findRequiredView(source, R.id.ly_clear_weixin_image, "method 'onImageClick'");
    viewClearWeixinImage = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has moved past the
    // current one, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_weixin_chat_image, "method 'onImageClick'");
    viewWeixinChatImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_weixin_thumbnail, "method 'onImageClick'");
    viewWeixinThumbnail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_weixin_saved_image, "method 'onImageClick'");
    viewWeixinSavedImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick(p0);
      }
    });
    // The three video rows share onVideoClick in the same way, passing the clicked row along.
    view = Utils.findRequiredView(source, R.id.ly_clear_weixin_video, "method 'onVideoClick'");
    viewClearWeixinVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_weixin_chat_video, "method 'onVideoClick'");
    viewWeixinChatVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_weixin_saved_video, "method 'onVideoClick'");
    viewWeixinSavedVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoClick(p0);
      }
    });
    // The expression row has a handler of its own.
    view = Utils.findRequiredView(source, R.id.ly_clear_weixin_expression, "method 'onExpressionClick'");
    viewClearWeixinExpression = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpressionClick(p0);
      }
    });
    // The whole title bar is the click target, not only the left icon bound above.
    view = Utils.findRequiredView(source, R.id.ly_main_title_bar, "method 'onTitleClick'");
    viewTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field first means any later unbind call hits the
    // check and throws IllegalStateException.
    WeixinListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the views.
    target.mTvClearWeixinImageStorage = null;
    target.mTvClearWeixinImageNumber = null;
    target.mTvWeixinChatImageStorage = null;
    target.mTvWeixinThumbnailStorage = null;
    target.mTvWeixinSavedImageStorage = null;
    target.mTvClearWeixinVideoStorage = null;
    target.mTvClearWeixinVideoNumber = null;
    target.mTvWeixinChatVideoStorage = null;
    target.mTvWeixinSavedVideoStorage = null;
    target.mTvClearWeixinExpressionStorage = null;
    target.mTvClearWeixinExpressionNumber = null;
    target.mIvTitle3Left1 = null;
    target.mTvTitle3Title = null;
    target.mFlWeixinListAdContainer = null;
    target.mFlWeixinListAdContainerOut = null;
    target.mChatImage = null;
    target.mThumbnailImage = null;
    target.mIvSavedImage = null;
    target.mIvChatVideo = null;
    target.mIvSavedVideo = null;

    // Each listener holds target, so it is removed from its view before the view reference is
    // dropped. This relies on the constructor having finished and set all nine fields.
    viewClearWeixinImage.setOnClickListener(null);
    viewClearWeixinImage = null;
    viewWeixinChatImage.setOnClickListener(null);
    viewWeixinChatImage = null;
    viewWeixinThumbnail.setOnClickListener(null);
    viewWeixinThumbnail = null;
    viewWeixinSavedImage.setOnClickListener(null);
    viewWeixinSavedImage = null;
    viewClearWeixinVideo.setOnClickListener(null);
    viewClearWeixinVideo = null;
    viewWeixinChatVideo.setOnClickListener(null);
    viewWeixinChatVideo = null;
    viewWeixinSavedVideo.setOnClickListener(null);
    viewWeixinSavedVideo = null;
    viewClearWeixinExpression.setOnClickListener(null);
    viewClearWeixinExpression = null;
    viewTitle.setOnClickListener(null);
    viewTitle = null;
  }
}
