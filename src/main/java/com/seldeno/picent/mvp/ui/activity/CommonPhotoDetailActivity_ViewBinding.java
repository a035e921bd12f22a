/*
 * Binds the views that CommonPhotoDetailActivity declares for its photo detail screen and routes
 * their clicks to the activity's handler methods. PhotoDetailActivity2_ViewBinding binds the
 * inherited views first, through the super call. The constructor looks each view up by ID under
 * the given root, casts it when the activity keeps it in a field, and keeps every clickable view
 * in a private field of its own. unbind reverses all of this exactly once: it clears the
 * activity's four fields, detaches the eleven click listeners and then lets the parent unbind.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.BubbleView;

public class CommonPhotoDetailActivity_ViewBinding extends PhotoDetailActivity2_ViewBinding {
    /**
     * Activity being bound; unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    private CommonPhotoDetailActivity target;

    /**
     * Each clickable view is kept here only so unbind can remove its listener later; views bound
     * only as fields, such as bubble_photo_menu, get no entry.
     */
    private View viewMore;
    private View viewCollect2;
    private View viewShare2;
    private View viewBeautify;
    private View viewDelete2;
    private View viewSetWallpaper;
    private View viewCutout;
    private View viewEdit;
    private View viewThemes;
    private View viewDiy;
    private View viewVideo;

    @UiThread
    public CommonPhotoDetailActivity_ViewBinding(CommonPhotoDetailActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's whole
        // hierarchy can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommonPhotoDetailActivity_ViewBinding(final CommonPhotoDetailActivity target, View source) {
        // The parent binding runs first, so the inherited fields are already set before this class
        // binds its own.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the ID is absent from the layout, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClickMore'");
        target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
        viewMore = view;
        // ButterKnife's debouncing listener drops a click that arrives before the previous click
        // has been handled, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMore(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_collect2, "field 'mTvCollect2' and method 'onClickCollect2'");
        target.mTvCollect2 = Utils.castView(view, R.id.tv_collect2, "field 'mTvCollect2'", TextView.class);
        viewCollect2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCollect2();
            }
        });
        // Field-only binding: the view is cast to BubbleView and stored on the activity, but it
        // gets no listener.
        target.bubble_photo_menu = Utils.findRequiredViewAsType(source, R.id.bubble_photo_menu, "field 'bubble_photo_menu'", BubbleView.class);
        view = Utils.findRequiredView(source, R.id.iv_diy, "field 'mIvActivity' and method 'onClickDiy'");
        target.mIvActivity = Utils.castView(view, R.id.iv_diy, "field 'mIvActivity'", ImageView.class);
        viewDiy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDiy();
            }
        });
        // Method-only binding: the view is neither cast nor stored on the activity; it is kept
        // here only for unbind.
        view = Utils.findRequiredView(source, R.id.tv_set_wallpaper, "method 'onClickSetWallpaper'");
        viewSetWallpaper = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSetWallpaper();
            }
        });
        // The tv_edit view is wired to onClickFilter, which also receives the clicked view.
        view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onClickFilter'");
        viewEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFilter(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_beautify, "method 'onClickBeautify'");
        viewBeautify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBeautify(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_themes, "method 'onClickTheme'");
        viewThemes = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTheme(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share2, "method 'onClickShare2'");
        viewShare2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickShare2();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete2, "method 'onClickDelete2'");
        viewDelete2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDelete2();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cutout, "method 'onClickCutout'");
        viewCutout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCutout();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_video, "method 'onClickMakeVideo'");
        viewVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMakeVideo();
            }
        });
    }

    @Override
    public void unbind() {
        CommonPhotoDetailActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.ivMore = null;
        target.mTvCollect2 = null;
        target.bubble_photo_menu = null;
        target.mIvActivity = null;

        // Each anonymous listener captures the activity, so removing it stops the views from
        // keeping the activity reachable.
        viewMore.setOnClickListener(null);
        this.viewMore = null;
        viewCollect2.setOnClickListener(null);
        this.viewCollect2 = null;
        viewDiy.setOnClickListener(null);
        this.viewDiy = null;
        viewSetWallpaper.setOnClickListener(null);
        this.viewSetWallpaper = null;
        viewEdit.setOnClickListener(null);
        this.viewEdit = null;
        viewBeautify.setOnClickListener(null);
        this.viewBeautify = null;
        viewThemes.setOnClickListener(null);
        this.viewThemes = null;
        viewShare2.setOnClickListener(null);
        this.viewShare2 = null;
        viewDelete2.setOnClickListener(null);
        this.viewDelete2 = null;
        viewCutout.setOnClickListener(null);
        this.viewCutout = null;
        viewVideo.setOnClickListener(null);
        this.viewVideo = null;

        // The parent unbind runs last, after this class has cleared its own fields and listeners.
        super.unbind();
    }
}
