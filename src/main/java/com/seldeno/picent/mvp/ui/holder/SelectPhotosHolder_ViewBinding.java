/*
 * Looks up the four views of a SelectPhotosHolder item by id and writes them into its fields, then
 * clears them again on unbind. Each lookup is optional, so a view absent from the layout leaves
 * its field null instead of failing.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class SelectPhotosHolder_ViewBinding implements Unbinder {
    private SelectPhotosHolder target;

    @UiThread
    public SelectPhotosHolder_ViewBinding(SelectPhotosHolder target, View source) {
        this.target = target;

        target.mTvDate = Utils.findOptionalViewAsType(source, R.id.tv_sph_date, "field 'mTvDate'", TextView.class);
        target.mIvPhoto = Utils.findOptionalViewAsType(source, R.id.iv_sp_photo, "field 'mIvPhoto'", ImageView.class);
        target.mTvTip = Utils.findOptionalViewAsType(source, R.id.tv_sp_tip, "field 'mTvTip'", TextView.class);
        target.mIvCheckBox = Utils.findOptionalViewAsType(source, R.id.iv_sp_check_box, "field 'mIvCheckBox'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SelectPhotosHolder target = this.target;
        // A second unbind throws, because target is dropped after the first call; dropping it also
        // stops this binding from keeping the holder reachable.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvDate = null;
        target.mIvPhoto = null;
        target.mTvTip = null;
        target.mIvCheckBox = null;
    }
}
