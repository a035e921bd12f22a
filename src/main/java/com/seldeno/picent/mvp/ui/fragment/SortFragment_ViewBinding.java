/*
 * Connects a SortFragment to the views of its layout. The constructor finds each required view
 * under source by id, assigns typed references into the fragment and attaches debounced click
 * listeners to five views, routing them to three fragment handlers. onLookClick receives both the
 * ly_discovery_music_video and ly_galley views, and onViewClicked receives both btn_title3_left3
 * and ly_sort_add_album, so those handlers must branch on their View argument. The five listener
 * views are held in the binding's own fields so that unbind can detach them after clearing the
 * fragment's fields. Binding must come before any use of these fields, and unbind may be called
 * only once.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.opengl.GLSurfaceView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;

public class SortFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
     */
    private SortFragment target;

    /**
     * There is one binding field per clickable view. Three of the five views get no fragment
     * field, so these fields are the only references unbind has to detach their listeners.
     */
    private View viewClearWeixin;

    private View viewSelfPhotoVideo;

    private View viewTitle3Left3;

    private View viewSortAddAlbum;

    private View viewGalley;

    @UiThread
    public SortFragment_ViewBinding(final SortFragment target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong class makes this lookup throw with the quoted
        // description, so the layout must contain every id bound here.
        target.mRvTab2Sort = Utils.findRequiredViewAsType(source, R.id.rv_tab2_sort, "field 'mRvTab2Sort'", RecyclerView.class);
        target.mBtnTitle3Left2 = Utils.findRequiredViewAsType(source, R.id.btn_title3_left2, "field 'mBtnTitle3Left2'", FrameLayout.class);
        target.mTvTitle3Title = Utils.findRequiredViewAsType(source, R.id.tv_title3_title, "field 'mTvTitle3Title'", TextView.class);
        target.mTvTitle3Right = Utils.findRequiredViewAsType(source, R.id.tv_title3_right, "field 'mTvTitle3Right'", TextView.class);
        target.mTvTitle3Subtitle = Utils.findRequiredViewAsType(source, R.id.tv_title3_subtitle, "field 'mTvTitle3Subtitle'", TextView.class);
        target.mTvGalleryMonth = Utils.findRequiredViewAsType(source, R.id.tv_gallery_month, "field 'mTvGalleryMonth'", TextView.class);
        target.mTvGalleryDay = Utils.findRequiredViewAsType(source, R.id.tv_gallery_day, "field 'mTvGalleryDay'", TextView.class);
        target.mTvGalleryWeek = Utils.findRequiredViewAsType(source, R.id.tv_gallery_week, "field 'mTvGalleryWeek'", TextView.class);
        target.mIvGalleryCover = Utils.findRequiredViewAsType(source, R.id.iv_gallery_cover, "field 'mIvGalleryCover'", ImageView.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mTvWeixinImageCount = Utils.findRequiredViewAsType(source, R.id.tv_weixin_image_count, "field 'mTvWeixinImageCount'", TextView.class);
        target.mTvWeixinVideoCount = Utils.findRequiredViewAsType(source, R.id.tv_weixin_video_count, "field 'mTvWeixinVideoCount'", TextView.class);
        target.mTvWeixinEmojiCount = Utils.findRequiredViewAsType(source, R.id.tv_weixin_emoji_count, "field 'mTvWeixinEmojiCount'", TextView.class);
        target.mTvWeixinNewTip = Utils.findRequiredViewAsType(source, R.id.tv_weixin_new_tip, "field 'mTvWeixinNewTip'", TextView.class);
        // This view is stored both in the fragment and in the binding. unbind clears the fragment
        // copy first and then uses the binding copy to remove the listener.
        view = Utils.findRequiredView(source, R.id.view_clear_weixin, "field 'mViewClearWeixin' and method 'onClearWeixinClicked'");
        target.mViewClearWeixin = view;
        viewClearWeixin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClearWeixinClicked(v);
            }
        });
        // The view is found once as a plain View and then cast to ViewGroup, so the same instance
        // serves as both the fragment field and the listener target.
        view = Utils.findRequiredView(source, R.id.ly_discovery_music_video, "field 'mClSelfPhotoVideo' and method 'onLookClick'");
        target.mClSelfPhotoVideo = Utils.castView(view, R.id.ly_discovery_music_video, "field 'mClSelfPhotoVideo'", ViewGroup.class);
        viewSelfPhotoVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLookClick(v);
            }
        });
        target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'mSurfaceView'", GLSurfaceView.class);
        target.mIvVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'mIvVideoCover'", ImageView.class);
        // Registered for clicks only, so the fragment gets no field for this view.
        view = Utils.findRequiredView(source, R.id.btn_title3_left3, "method 'onViewClicked'");
        viewTitle3Left3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_sort_add_album, "method 'onViewClicked'");
        viewSortAddAlbum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Shares onLookClick with the ly_discovery_music_video layout bound above, so one handler
        // serves two entry points.
        view = Utils.findRequiredView(source, R.id.ly_galley, "method 'onLookClick'");
        viewGalley = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLookClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SortFragment target = this.target;
        // A second call throws here instead of reaching the listener views, which are null after
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvTab2Sort = null;
        target.mBtnTitle3Left2 = null;
        target.mTvTitle3Title = null;
        target.mTvTitle3Right = null;
        target.mTvTitle3Subtitle = null;
        target.mTvGalleryMonth = null;
        target.mTvGalleryDay = null;
        target.mTvGalleryWeek = null;
        target.mIvGalleryCover = null;
        target.mNestedScrollView = null;
        target.mTvWeixinImageCount = null;
        target.mTvWeixinVideoCount = null;
        target.mTvWeixinEmojiCount = null;
        target.mTvWeixinNewTip = null;
        target.mViewClearWeixin = null;
        target.mClSelfPhotoVideo = null;
        target.mSurfaceView = null;
        target.mIvVideoCover = null;

        // Listeners are detached after the fragment fields are nulled. This still works because
        // the binding's own view fields have not been cleared yet.
        viewClearWeixin.setOnClickListener(null);
        viewClearWeixin = null;
        viewSelfPhotoVideo.setOnClickListener(null);
        viewSelfPhotoVideo = null;
        viewTitle3Left3.setOnClickListener(null);
        viewTitle3Left3 = null;
        viewSortAddAlbum.setOnClickListener(null);
        viewSortAddAlbum = null;
        viewGalley.setOnClickListener(null);
        viewGalley = null;
    }
}
