/*
 * Connects a Discovery2Fragment to the views of its inflated layout. The constructor looks up each
 * required view under source by id, stores it in the fragment's fields and wires two click targets
 * to the fragment's onClick_OK; unbind reverses all of this. The binding keeps its own references
 * to the two clickable views, so their listeners can still be removed after the fragment's fields
 * are cleared. Construction happens on the UI thread after the layout exists, and unbind may run
 * only once, since a second call throws.
 */
package com.seldeno.picent.mvp.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.ui.widget.StateView2;
import com.system_compat.SafeGLSurfaceView;

public class Discovery2Fragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null as its already-cleared marker.
     */
    private Discovery2Fragment target;

    /**
     * Kept apart from target.mBtnTitleOk because unbind nulls that field before it detaches the
     * listener.
     */
    private View viewBtnTitleOk;

    private View viewDiscoverySetting;

    @UiThread
    public Discovery2Fragment_ViewBinding(final Discovery2Fragment target, View source) {
        this.target = target;

        // Reused scratch reference for each view that needs a listener as well as, or instead of,
        // a field.
        View view;
        // Each required lookup throws with the quoted description if the id is absent under source
        // or the view has another type, so dropping or retyping any of these views in the layout
        // fails here at binding time.
        target.mGroupMusicAlbumTemplateNoNetwork = Utils.findRequiredViewAsType(source, R.id.group_music_album_template_no_network, "field 'mGroupMusicAlbumTemplateNoNetwork'", Group.class);
        target.mStateMusicAlbumTemplate = Utils.findRequiredViewAsType(source, R.id.state_music_album_template, "field 'mStateMusicAlbumTemplate'", StateView2.class);
        target.mGroupMusicAlbumTemplateContent = Utils.findRequiredViewAsType(source, R.id.group_music_album_template_content, "field 'mGroupMusicAlbumTemplateContent'", Group.class);
        view = Utils.findRequiredView(source, R.id.rl_button, "field 'mBtnTitleOk' and method 'onClick_OK'");
        target.mBtnTitleOk = Utils.castView(view, R.id.rl_button, "field 'mBtnTitleOk'", RelativeLayout.class);
        viewBtnTitleOk = view;
        // The debounced listener drops a rapid repeat tap until the main thread has handled the
        // earlier click, so a double tap does not run onClick_OK twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick_OK(v);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'mSurfaceView'", SurfaceView.class);
        target.mSurfaceView2 = Utils.findRequiredViewAsType(source, R.id.surfaceView2, "field 'mSurfaceView2'", SafeGLSurfaceView.class);
        target.mAudioSwitch = Utils.findRequiredViewAsType(source, R.id.switch_discovery_audio, "field 'mAudioSwitch'", Switch.class);
        target.mLyAudioTip = Utils.findRequiredViewAsType(source, R.id.ly_audio_tip, "field 'mLyAudioTip'", ConstraintLayout.class);
        target.mBtnCloseAudioTip = Utils.findRequiredViewAsType(source, R.id.iv_close_audio_tip, "field 'mBtnCloseAudioTip'", ImageView.class);
        target.mIvLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'mIvLock'", ImageView.class);
        target.mTvOK = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'mTvOK'", TextView.class);
        target.mGroupAudioSwitch = Utils.findRequiredViewAsType(source, R.id.group_audio_switch, "field 'mGroupAudioSwitch'", Group.class);
        // No fragment field receives this view; only viewDiscoverySetting keeps it. It shares
        // onClick_OK with the title button, so onClick_OK must tell the two apart by the View it
        // is passed.
        view = Utils.findRequiredView(source, R.id.iv_discovery_setting, "method 'onClick_OK'");
        viewDiscoverySetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick_OK(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Discovery2Fragment target = this.target;
        // Guards against a second unbind, which would otherwise dereference the already-nulled
        // listener views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGroupMusicAlbumTemplateNoNetwork = null;
        target.mStateMusicAlbumTemplate = null;
        target.mGroupMusicAlbumTemplateContent = null;
        target.mBtnTitleOk = null;
        target.mRecyclerView = null;
        target.mSurfaceView = null;
        target.mSurfaceView2 = null;
        target.mAudioSwitch = null;
        target.mLyAudioTip = null;
        target.mBtnCloseAudioTip = null;
        target.mIvLock = null;
        target.mTvOK = null;
        target.mGroupAudioSwitch = null;

        // Removing the listener drops the view's reference to the anonymous listener, which
        // captures the fragment, so the view tree no longer keeps the fragment reachable through
        // it.
        viewBtnTitleOk.setOnClickListener(null);
        viewBtnTitleOk = null;
        viewDiscoverySetting.setOnClickListener(null);
        viewDiscoverySetting = null;
    }
}
