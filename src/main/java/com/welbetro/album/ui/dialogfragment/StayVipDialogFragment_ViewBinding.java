/*
 * Wires the views of a two-state membership-expiry dialog into StayVipDialogFragment using
 * ButterKnife. The constructor looks up four required views into the fragment's fields and
 * attaches debouncing click listeners to four more. All four listeners forward to the fragment's
 * single onClick, which must tell them apart by the view's id. The clickable views are kept in
 * this class only so that unbind can detach their listeners. unbind clears everything and may run
 * once; a second call throws IllegalStateException.
 */
package com.welbetro.album.ui.dialogfragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class StayVipDialogFragment_ViewBinding implements Unbinder {
    /**
     * This is non-null from construction until unbind, and null marks the bindings as cleared.
     */
    private StayVipDialogFragment target;

    /**
     * The fragment has no field for this view; it is held here only so unbind can remove its
     * listener.
     */
    private View closeExpiringView;

    private View vipExpiringView;

    private View closeExpiredView;

    private View vipExpiredView;

    @UiThread
    public StayVipDialogFragment_ViewBinding(final StayVipDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and
        // the quoted description names the field in that error.
        target.layout_expired = Utils.findRequiredViewAsType(source, R.id.layout_expired, "field 'layout_expired'", ViewGroup.class);
        target.tv_expired_tip = Utils.findRequiredViewAsType(source, R.id.tv_expired_tip, "field 'tv_expired_tip'", TextView.class);
        target.layout_expiring = Utils.findRequiredViewAsType(source, R.id.layout_expiring, "field 'layout_expiring'", ViewGroup.class);
        target.tv_expiring_tip = Utils.findRequiredViewAsType(source, R.id.tv_expiring_tip, "field 'tv_expiring_tip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_close_expiring, "method 'onClick'");
        closeExpiringView = view;
        // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main
        // thread runs, so a burst of fast taps reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Like the other three, this listener calls the same target.onClick, so adding a button
        // means adding an id case there.
        view = Utils.findRequiredView(source, R.id.btn_vip_expiring, "method 'onClick'");
        vipExpiringView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close_expired, "method 'onClick'");
        closeExpiredView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_vip_expired, "method 'onClick'");
        vipExpiredView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Taking a local copy and nulling the field first makes any later unbind call fail fast.
        StayVipDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout_expired = null;
        target.tv_expired_tip = null;
        target.layout_expiring = null;
        target.tv_expiring_tip = null;

        // Each listener captures target, so clearing them stops views that outlive the fragment
        // from keeping it reachable.
        closeExpiringView.setOnClickListener(null);
        closeExpiringView = null;
        vipExpiringView.setOnClickListener(null);
        vipExpiringView = null;
        closeExpiredView.setOnClickListener(null);
        closeExpiredView = null;
        vipExpiredView.setOnClickListener(null);
        vipExpiredView = null;
    }
}
