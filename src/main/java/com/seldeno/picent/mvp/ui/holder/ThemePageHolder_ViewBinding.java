/*
 * Fills ThemePageHolder's six view fields from the row view by resource id, and sets them to null
 * again on unbind. Binding happens once, when the binding is built. Unbinding may happen at most
 * once, because the first call clears target.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class ThemePageHolder_ViewBinding implements Unbinder {
    private ThemePageHolder target;

    @UiThread
    public ThemePageHolder_ViewBinding(ThemePageHolder target, View source) {
        this.target = target;

        target.coverView = Utils.findRequiredViewAsType(source, R.id.iv_item_theme_page_cover, "field 'coverView'", ImageView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_item_theme_page_title, "field 'titleView'", TextView.class);
        target.downloadView = Utils.findRequiredViewAsType(source, R.id.iv_item_theme_page_download, "field 'downloadView'", ImageView.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.pb_item_theme_page_progress, "field 'progressView'", ProgressBar.class);
        target.lockView = Utils.findRequiredViewAsType(source, R.id.iv_item_theme_page_lock, "field 'lockView'", ImageView.class);
        // The selected marker is kept as a plain View, so this lookup asks for no cast, unlike the
        // other five.
        target.selectedView = Utils.findRequiredView(source, R.id.view_item_theme_page_selected, "field 'selectedView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ThemePageHolder target = this.target;
        // A second unbind throws here, since the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's hold on the row's views after unbinding.
        target.coverView = null;
        target.titleView = null;
        target.downloadView = null;
        target.progressView = null;
        target.lockView = null;
        target.selectedView = null;
    }
}
