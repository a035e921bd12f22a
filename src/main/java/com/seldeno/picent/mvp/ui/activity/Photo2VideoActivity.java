/*
 * Opens the photo-to-video screen: start launches this activity with no extras, and initView
 * places a PhotoToVideoFragment created with newInstance(true) in the frame container of the
 * shared activity_frame layout.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.mvp.ui.fragment.PhotoToVideoFragment;

public class Photo2VideoActivity extends BaseAlbumActivity {
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, Photo2VideoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_frame;
    }


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // On recreation the fragment manager restores the fragment on its own, so adding a new one
        // here would put a second fragment in the container.
        if (savedInstanceState != null) {
            return;
        }
        PhotoToVideoFragment fragment = PhotoToVideoFragment.newInstance(true);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.vg_frame_container, fragment)
                .commit();
    }
}
