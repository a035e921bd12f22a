/*
 * Binds EffectsScanActivity's views by id, either from the window's decor view or from a given
 * root, and connects the back button to onBack through a debounced click listener. unbind clears
 * every bound field and removes that listener, and it may run only once.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.SwitchTextView;

/**
 * 变装扫描界面的 ViewBinding 类
 */
public class EffectsScanActivity_ViewBinding implements Unbinder {
    private EffectsScanActivity target;

    private View viewBack;

    @UiThread
    public EffectsScanActivity_ViewBinding(EffectsScanActivity target) {
        // Uses the window's decor view as the root, so all the ids must be in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EffectsScanActivity_ViewBinding(final EffectsScanActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type makes the lookup throw, so any layout change
        // must keep these ids and types.
        target.lyEffectScanNativeAdContainer = Utils.findRequiredViewAsType(source, R.id.ly_effect_scan_native_ad_container,
                "field 'lyEffectScanNativeAdContainer'", FrameLayout.class);

        // fl_scan must be a ConstraintLayout in the layout, because that is the type requested.
        target.fl_scan = Utils.findRequiredViewAsType(source, R.id.fl_scan, "field 'fl_scan'", ConstraintLayout.class);
        // tv_es_title 标题
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_es_title, "field 'tvTitle'", TextView.class);
        // iv_rotate 旋转图片
        target.mIvRotate = Utils.findRequiredViewAsType(source, R.id.iv_rotate, "field 'mIvRotate'", ImageView.class);
        // iv_translate 移动图片
        target.mIvTranslate = Utils.findRequiredViewAsType(source, R.id.iv_translate, "field 'mIvTranslate'", ImageView.class);
        // iv_person 人体图
        target.mIvPerson = Utils.findRequiredViewAsType(source, R.id.iv_person, "field 'mIvPerson'", ImageView.class);
        // st_text 文本
        target.stText = Utils.findRequiredViewAsType(source, R.id.st_text, "field 'stText'", SwitchTextView.class);

        // vg_es_ad_container        广告容器
        target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.vg_es_ad_container, "field 'mAdContainer'", ViewGroup.class);

        View view;
        // iv_es_back        返回
        view = Utils.findRequiredView(source, R.id.iv_es_back, "method 'onBack'");
        viewBack = view;
        // The debounced listener drops rapid repeat taps, so onBack runs once per tap burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EffectsScanActivity target = this.target;
        // A second unbind throws, because target was set to null on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.lyEffectScanNativeAdContainer = null;
        target.fl_scan = null;
        target.tvTitle = null;
        target.mIvRotate = null;
        target.mIvTranslate = null;
        target.mIvPerson = null;
        target.stText = null;
        target.mAdContainer = null;

        // viewBack is the only view kept, since it is the only one with a listener to remove.
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
