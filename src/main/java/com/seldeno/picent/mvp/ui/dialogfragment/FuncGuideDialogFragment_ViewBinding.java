/*
 * Wires six view fields and three click targets of FuncGuideDialogFragment from its view, and
 * undoes both in unbind. iv_close, tv_try and anim_finger each get a DebouncingOnClickListener
 * that forwards to onViewClicked, so a tap arriving before the debounce resets is dropped. The
 * three clickable views are held here so unbind can detach their listeners.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.CommonView;
import com.seldeno.picent.mvp.ui.widget.texturevideoview.TextureVideoView;

public class FuncGuideDialogFragment_ViewBinding implements Unbinder {
    private FuncGuideDialogFragment target;

    /**
     * Held only so unbind can remove the click listeners.
     */
    private View closeView;
    private View tryView;
    private View fingerView;

    @UiThread
    public FuncGuideDialogFragment_ViewBinding(FuncGuideDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if iv_close is missing; castView then checks that it is an
        // ImageView.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClicked'");
        target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
        target.textureVideo = Utils.findRequiredViewAsType(source, R.id.texture_video, "field 'textureVideo'", TextureVideoView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_try, "field 'tvTry' and method 'onViewClicked'");
        target.tvTry = Utils.castView(view, R.id.tv_try, "field 'tvTry'", CommonView.class);
        tryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        // anim_finger is looked up only for its click listener; the fragment has no field for it.
        view = Utils.findRequiredView(source, R.id.anim_finger, "method 'onViewClicked'");
        fingerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FuncGuideDialogFragment target = this.target;
        // A second unbind throws, since the first already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_close = null;
        target.mIvCover = null;
        target.textureVideo = null;
        target.tvContent = null;
        target.tvTry = null;
        target.tvTips = null;

        // Listeners are removed so the views no longer call into the fragment after unbinding.
        closeView.setOnClickListener(null);
        closeView = null;
        tryView.setOnClickListener(null);
        tryView = null;
        fingerView.setOnClickListener(null);
        fingerView = null;
    }
}
