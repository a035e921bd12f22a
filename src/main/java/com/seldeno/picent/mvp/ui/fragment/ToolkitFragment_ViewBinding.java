/*
 * Connects a ToolkitFragment to its layout's views. The constructor assigns eight typed view
 * references into the fragment and attaches debounced click listeners to eleven views, which feed
 * four handlers. One view goes to onSettingClicked with no argument, while two go to onLookClick,
 * two to onAssistantClicked and six to onToolsClicked, so those three handlers must tell their
 * sources apart by the View argument. Every listener view is also kept in a binding field, which
 * unbind uses to detach the listeners once it has nulled the fragment's fields. The constructor
 * runs on the UI thread over an inflated layout, and unbind works only once.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.opengl.GLSurfaceView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class ToolkitFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null means the bindings were already cleared.
     */
    private ToolkitFragment target;

    /**
     * Only this listener view also backs a fragment field. The other ten are referenced only by
     * the binding, so without their fields here unbind could not remove their listeners.
     */
    private View viewSelfPhotoVideo;

    private View viewSetting;

    private View viewGalley;

    private View viewThemePage;

    private View viewAutoFilter;

    private View viewTool1;

    private View viewTool2;

    private View viewTool3;

    private View viewTool4;

    private View viewTool5;

    private View viewTool6;

    @UiThread
    public ToolkitFragment_ViewBinding(final ToolkitFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws with the quoted description if the id is missing under source or the
        // view is not of the requested class, so all these ids must exist in the layout.
        target.mTvGalleryMonth = Utils.findRequiredViewAsType(source, R.id.tv_gallery_month, "field 'mTvGalleryMonth'", TextView.class);
        target.mTvGalleryDay = Utils.findRequiredViewAsType(source, R.id.tv_gallery_day, "field 'mTvGalleryDay'", TextView.class);
        target.mTvGalleryWeek = Utils.findRequiredViewAsType(source, R.id.tv_gallery_week, "field 'mTvGalleryWeek'", TextView.class);
        target.mIvGalleryCover = Utils.findRequiredViewAsType(source, R.id.iv_gallery_cover, "field 'mIvGalleryCover'", ImageView.class);
        // Fetched once as a View so the same instance becomes the listener target, then cast to
        // ViewGroup for the fragment field.
        view = Utils.findRequiredView(source, R.id.ly_toolkit_music_video, "field 'mClSelfPhotoVideo' and method 'onLookClick'");
        target.mClSelfPhotoVideo = Utils.castView(view, R.id.ly_toolkit_music_video, "field 'mClSelfPhotoVideo'", ViewGroup.class);
        viewSelfPhotoVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLookClick(v);
            }
        });
        target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'mSurfaceView'", GLSurfaceView.class);
        target.mIvVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'mIvVideoCover'", ImageView.class);
        target.mIvPuzzleLock = Utils.findRequiredViewAsType(source, R.id.iv_toolkit_puzzle_lock, "field 'mIvPuzzleLock'", ImageView.class);
        // The setting handler takes no arguments, so the clicked view is not passed on.
        view = Utils.findRequiredView(source, R.id.iv_toolkit_setting, "method 'onSettingClicked'");
        viewSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSettingClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_toolkit_galley, "method 'onLookClick'");
        viewGalley = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLookClick(v);
            }
        });
        // Both of these views call one handler, which must branch on the view it receives to know
        // which was tapped.
        view = Utils.findRequiredView(source, R.id.ly_toolkit_theme_page, "method 'onAssistantClicked'");
        viewThemePage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAssistantClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_toolkit_auto_filter, "method 'onAssistantClicked'");
        viewAutoFilter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAssistantClicked(v);
            }
        });
        // Six tool slots share onToolsClicked, and the tapped slot's view is its only clue to
        // which one was pressed.
        view = Utils.findRequiredView(source, R.id.ly_toolkit_tool1, "method 'onToolsClicked'");
        viewTool1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onToolsClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_toolkit_tool2, "method 'onToolsClicked'");
        viewTool2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onToolsClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_toolkit_tool3, "method 'onToolsClicked'");
        viewTool3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onToolsClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_toolkit_tool4, "method 'onToolsClicked'");
        viewTool4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onToolsClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_toolkit_tool5, "method 'onToolsClicked'");
        viewTool5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onToolsClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_toolkit_tool6, "method 'onToolsClicked'");
        viewTool6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onToolsClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ToolkitFragment target = this.target;
        // Guards against a repeated unbind, which would otherwise fail on the already-nulled
        // listener fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvGalleryMonth = null;
        target.mTvGalleryDay = null;
        target.mTvGalleryWeek = null;
        target.mIvGalleryCover = null;
        target.mClSelfPhotoVideo = null;
        target.mSurfaceView = null;
        target.mIvVideoCover = null;
        target.mIvPuzzleLock = null;

        // Detaching each listener removes the view's hold on the anonymous listener and, through
        // it, on the fragment.
        viewSelfPhotoVideo.setOnClickListener(null);
        viewSelfPhotoVideo = null;
        viewSetting.setOnClickListener(null);
        viewSetting = null;
        viewGalley.setOnClickListener(null);
        viewGalley = null;
        viewThemePage.setOnClickListener(null);
        viewThemePage = null;
        viewAutoFilter.setOnClickListener(null);
        viewAutoFilter = null;
        viewTool1.setOnClickListener(null);
        viewTool1 = null;
        viewTool2.setOnClickListener(null);
        viewTool2 = null;
        viewTool3.setOnClickListener(null);
        viewTool3 = null;
        viewTool4.setOnClickListener(null);
        viewTool4 = null;
        viewTool5.setOnClickListener(null);
        viewTool5 = null;
        viewTool6.setOnClickListener(null);
        viewTool6 = null;
    }
}
