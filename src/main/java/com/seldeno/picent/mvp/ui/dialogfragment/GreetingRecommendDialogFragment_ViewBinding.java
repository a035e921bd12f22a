/*
 * Binds the dialog's views to GreetingRecommendDialogFragment fields and routes clicks on six
 * views to its onViewClicked, then undoes both in unbind. The constructor looks up each required
 * view, casts it where a field holds it, and attaches a debouncing click listener. Each clickable
 * view is also kept in a private field here, so unbind can remove its listener. unbind works once:
 * it clears the target first, so a second call throws.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class GreetingRecommendDialogFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; it becomes null in unbind, and that null is how a repeated unbind is
     * detected.
     */
    private GreetingRecommendDialogFragment target;

    /**
     * This and the other View fields exist only so unbind can remove the click listeners set in
     * the constructor.
     */
    private View view2131297090;

    private View view2131296513;

    private View view2131296514;

    private View view2131296515;

    @UiThread
    public GreetingRecommendDialogFragment_ViewBinding(final GreetingRecommendDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the view is absent and puts this description in the
        // message; castView checks that the view has the given type.
        view = Utils.findRequiredView(source, 2131297090, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, 2131297090, "field 'ivClose'", ImageView.class);
        view2131297090 = view;
        // The debouncing listener forwards the click to onViewClicked, which branches on the view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are looked up and cast in one call and are not kept for
        // unbind.
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
        target.cv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'cv'", CardView.class);
        view = Utils.findRequiredView(source, 2131296513, "field 'btnShareFriends' and method 'onViewClicked'");
        target.btnShareFriends = Utils.castView(view, 2131296513, "field 'btnShareFriends'", LinearLayout.class);
        view2131296513 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.space1 = Utils.findRequiredView(source, R.id.space_1, "field 'space1'");
        view = Utils.findRequiredView(source, 2131296514, "field 'btnShareMoments' and method 'onViewClicked'");
        target.btnShareMoments = Utils.castView(view, 2131296514, "field 'btnShareMoments'", LinearLayout.class);
        view2131296514 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.space2 = Utils.findRequiredView(source, R.id.space_2, "field 'space2'");
        view = Utils.findRequiredView(source, R.id.btn_save_to_disk, "field 'btnSaveToDisk' and method 'onViewClicked'");
        target.btnSaveToDisk = Utils.castView(view, R.id.btn_save_to_disk, "field 'btnSaveToDisk'", LinearLayout.class);
        view2131296509 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.space3 = Utils.findRequiredView(source, R.id.space_3, "field 'space3'");
        view = Utils.findRequiredView(source, 2131296515, "field 'btnShareMore' and method 'onViewClicked'");
        target.btnShareMore = Utils.castView(view, 2131296515, "field 'btnShareMore'", LinearLayout.class);
        view2131296515 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // fl_change_photo only gets a listener, so it has no target field to fill and only its
        // listener slot is stored.
        view = Utils.findRequiredView(source, R.id.fl_change_photo, "method 'onViewClicked'");
        view2131296812 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    private View view2131296509;

    private View view2131296812;

    @Override
    @CallSuper
    public void unbind() {
        GreetingRecommendDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment's null checks in initViews and showPhoto see that
        // the views are gone.
        target.ivClose = null;
        target.ivPhoto = null;
        target.cv = null;
        target.btnShareFriends = null;
        target.space1 = null;
        target.btnShareMoments = null;
        target.space2 = null;
        target.btnSaveToDisk = null;
        target.space3 = null;
        target.btnShareMore = null;

        // Listeners are removed from the stored views so no later click reaches the fragment.
        view2131297090.setOnClickListener(null);
        view2131297090 = null;
        view2131296513.setOnClickListener(null);
        view2131296513 = null;
        view2131296514.setOnClickListener(null);
        view2131296514 = null;
        view2131296509.setOnClickListener(null);
        view2131296509 = null;
        view2131296515.setOnClickListener(null);
        view2131296515 = null;
        view2131296812.setOnClickListener(null);
        view2131296812 = null;
    }
}
