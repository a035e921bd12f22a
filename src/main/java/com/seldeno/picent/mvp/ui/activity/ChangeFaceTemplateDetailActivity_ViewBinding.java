/*
 * Binds the guide overlay into the activity's mLyGuide after the base bindings, and clears it on
 * unbind before the base bindings are released.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class ChangeFaceTemplateDetailActivity_ViewBinding extends BaseTemplateDetailActivity_ViewBinding {
    private ChangeFaceTemplateDetailActivity target;

    @UiThread
    public ChangeFaceTemplateDetailActivity_ViewBinding(ChangeFaceTemplateDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeFaceTemplateDetailActivity_ViewBinding(ChangeFaceTemplateDetailActivity target, View source) {
        super(target, source);
        this.target = target;

        // Throws when the layout has no view with this id or it is not a ViewGroup.
        target.mLyGuide = Utils.findRequiredViewAsType(source, R.id.ly_template_detail_guide, "field 'mLyGuide'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        ChangeFaceTemplateDetailActivity target = this.target;
        // A second unbind throws, because target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLyGuide = null;

        super.unbind();
    }
}
