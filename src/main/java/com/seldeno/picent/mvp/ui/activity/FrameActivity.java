package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.mvp.ui.fragment.FrameFragment;

public class FrameActivity extends BaseAlbumActivity {

    public static void start(Context context) {
        if (null != context) {
            Intent intent = new Intent(context, FrameActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_frame;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        FrameFragment frameFragment = FrameFragment.newInstance(true);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.vg_frame_container, frameFragment)
                .commit();
    }

    @OnClick(R.id.toolbar_back)
    public void onBackClick() {
        finish();
    }
}
