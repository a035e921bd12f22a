/*
 * Links the theme-page holder's image field to its view in an item layout, and clears it again
 * later. The constructor's lookup throws when the id is missing or the view is not a
 * NiceImageView. unbind nulls the field and throws if it is called a second time.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.NiceImageView;

public class ActivitiesThemePageHolder_ViewBinding implements Unbinder {
    private ActivitiesThemePageHolder target;

    @UiThread
    public ActivitiesThemePageHolder_ViewBinding(ActivitiesThemePageHolder target, View source) {
        this.target = target;

        target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_item_activities_theme_page_image, "field 'mIvImage'", NiceImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivitiesThemePageHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvImage = null;
    }
}
