/*
 * Binds the views of a greeting list cell into a MorningGreetListHolder and clears them again on
 * unbind. Every lookup is optional, so the binding also works with layouts that lack some of these
 * views. An absent id leaves its field null, which is why the holder checks each view before using
 * it.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class MorningGreetListHolder_ViewBinding implements Unbinder {
  private MorningGreetListHolder target;

  @UiThread
  public MorningGreetListHolder_ViewBinding(MorningGreetListHolder target, View source) {
    this.target = target;

    // findOptionalViewAsType returns null when the id is missing, but it still throws if the view
    // found has an incompatible class.
    target.mIvImage = Utils.findOptionalViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    target.cardView = Utils.findOptionalViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.mShareCount = Utils.findOptionalViewAsType(source, R.id.tv_share_count, "field 'mShareCount'", TextView.class);
    target.tv_share_friends = Utils.findOptionalViewAsType(source, R.id.tv_share_friends, "field 'tv_share_friends'", TextView.class);
    target.tv_share_moment = Utils.findOptionalViewAsType(source, R.id.tv_share_moment, "field 'tv_share_moment'", TextView.class);
    target.tv_download = Utils.findOptionalViewAsType(source, R.id.tv_download, "field 'tv_download'", TextView.class);
    // The spacers are plain Views, so a direct findViewById lookup with no cast is enough; a
    // missing id also gives null here.
    target.space_1 = source.findViewById(R.id.space_1);
    target.space_2 = source.findViewById(R.id.space_2);
  }

  @Override
  @CallSuper
  public void unbind() {
    MorningGreetListHolder target = this.target;
    // Throws if unbind runs twice for the same binding, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.cardView = null;
    target.mShareCount = null;
    target.tv_share_friends = null;
    target.tv_share_moment = null;
    target.tv_download = null;
    target.space_1 = null;
    target.space_2 = null;
  }
}
