/*
 * Connects AboutActivity's annotated fields and handlers to the views of its layout, and releases
 * them again. The constructor looks up each view by id, assigns the five field bindings and
 * attaches one listener per handler view; unbind nulls those fields and removes the listeners.
 * Because unbind clears mBtnCheckUpdate and tvCheckUpdate, activity code that can run after
 * unbinding has to check them for null. Three views share the activity's onClick, which dispatches
 * on the view id, and the logo gets a long-click listener that returns whatever onClickLogo
 * returns.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class AboutActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. Null marks the bindings as already released.
     */
    private AboutActivity target;

    /**
     * Each listener view is kept so that unbind can remove the exact listener this class set on
     * it.
     */
    private View viewCheckUpdate;
    private View viewShareApp;
    private View viewFeedback;
    private View viewTvAgreement;
    private View viewBtnAgreement;
    private View viewThirdParty;
    private View viewTvPrivacy;
    private View viewBtnPrivacy;
    private View viewFeedbackMsg;
    private View viewSetting;
    private View viewUserInfo;
    private View viewLogo;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        // Binds against the decor view, so ids anywhere in the activity window are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
        // string names the field in that error.
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
        target.inviteText = Utils.findRequiredViewAsType(source, R.id.n4, "field 'n4'", TextView.class);
        target.tvCheckUpdate = Utils.findRequiredViewAsType(source, R.id.tvCheckUpdate, "field 'tvCheckUpdate'", TextView.class);
        target.redDot = Utils.findRequiredView(source, R.id.red_dot, "field 'redDot'");
        // This one view is both a field and a click target, so a single lookup serves both.
        view = Utils.findRequiredView(source, R.id.btn_about_check_update, "field 'mBtnCheckUpdate' and method 'onClick'");
        target.mBtnCheckUpdate = view;
        viewCheckUpdate = view;
        // DebouncingOnClickListener drops further clicks on bound views until the main thread runs
        // its posted reset, so a quick double tap makes one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_about_share_app, "method 'onClick'");
        viewShareApp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_feedback, "method 'onClick'");
        viewFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Both agreement views call the same handler. The privacy pair below works the same way.
        view = Utils.findRequiredView(source, R.id.tvAgreement, "method 'onBtnAgreementClick'");
        viewTvAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnAgreementClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_agreement, "method 'onBtnAgreementClick'");
        viewBtnAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnAgreementClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_thirdParty, "method 'onClickThirdParty'");
        viewThirdParty = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickThirdParty();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPrivacy, "method 'onBtnPrivacyClick'");
        viewTvPrivacy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnPrivacyClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_privacy, "method 'onBtnPrivacyClick'");
        viewBtnPrivacy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnPrivacyClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_feedback_msg, "method 'onViewClicked'");
        viewFeedbackMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.vg_about_setting, "method 'onSettingClicked'");
        viewSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_userInfo, "method 'onClickUserInfo'");
        viewUserInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUserInfo();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_logo, "method 'onClickLogo'");
        viewLogo = view;
        // A plain, non-debounced long-click listener. It returns onClickLogo's result, so false
        // leaves the event unconsumed.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onClickLogo();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutActivity target = this.target;
        // A second unbind throws, because the first one set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These are the nulls that the checks in startUpgrade's callbacks test for.
        target.tvVersion = null;
        target.inviteText = null;
        target.tvCheckUpdate = null;
        target.redDot = null;
        target.mBtnCheckUpdate = null;

        viewCheckUpdate.setOnClickListener(null);
        viewCheckUpdate = null;
        viewShareApp.setOnClickListener(null);
        viewShareApp = null;
        viewFeedback.setOnClickListener(null);
        viewFeedback = null;
        viewTvAgreement.setOnClickListener(null);
        viewTvAgreement = null;
        viewBtnAgreement.setOnClickListener(null);
        viewBtnAgreement = null;
        viewThirdParty.setOnClickListener(null);
        viewThirdParty = null;
        viewTvPrivacy.setOnClickListener(null);
        viewTvPrivacy = null;
        viewBtnPrivacy.setOnClickListener(null);
        viewBtnPrivacy = null;
        viewFeedbackMsg.setOnClickListener(null);
        viewFeedbackMsg = null;
        viewSetting.setOnClickListener(null);
        viewSetting = null;
        viewUserInfo.setOnClickListener(null);
        viewUserInfo = null;
        // The logo had a long-click listener attached, so that is the listener removed here.
        viewLogo.setOnLongClickListener(null);
        viewLogo = null;
    }
}
