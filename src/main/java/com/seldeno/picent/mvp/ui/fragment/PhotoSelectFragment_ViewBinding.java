/*
 * Assigns the four views that PhotoSelectFragment declares with @BindView from the inflated layout
 * and sets them back to null on unbind; ButterKnife.bind in the fragment's initView creates it,
 * and onDestroyView calls unbind.
 */
package com.seldeno.picent.mvp.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class PhotoSelectFragment_ViewBinding implements Unbinder {
    private PhotoSelectFragment target;

    @UiThread
    public PhotoSelectFragment_ViewBinding(PhotoSelectFragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from source or the view found has another type.
        target.mRvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'mRvPhoto'", RecyclerView.class);
        target.mLyScrollBar = Utils.findRequiredViewAsType(source, R.id.ly_scroll_bar, "field 'mLyScrollBar'", ConstraintLayout.class);
        target.mTvScrollBar = Utils.findRequiredViewAsType(source, R.id.tv_scroll_bar, "field 'mTvScrollBar'", TextView.class);
        target.mIvScrollBar = Utils.findRequiredViewAsType(source, R.id.iv_scroll_bar, "field 'mIvScrollBar'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoSelectFragment target = this.target;
        // A binding can be unbound only once; the second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvPhoto = null;
        target.mLyScrollBar = null;
        target.mTvScrollBar = null;
        target.mIvScrollBar = null;
    }
}
