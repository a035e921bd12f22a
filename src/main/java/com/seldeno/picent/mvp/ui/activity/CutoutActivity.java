/*
 * Opens a screen whose only content is a CutoutFragment2 created with true, placed in the frame
 * container of activity_frame; start launches it and does nothing when the context is null.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.mvp.ui.fragment.CutoutFragment2;

/**
 * 一键抠图
 */
public class CutoutActivity extends BaseAlbumActivity {

    /**
     * 进入一键抠图界面
     */
    public static void start(Context context) {
        if (null != context) {
            Intent intent = new Intent(context, CutoutActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_frame;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        CutoutFragment2 fragment = CutoutFragment2.newInstance(true);
        // replace removes any fragment already in vg_frame_container before adding the new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.vg_frame_container, fragment).commit();
    }
}
