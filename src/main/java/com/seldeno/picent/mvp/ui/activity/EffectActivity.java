package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.mvp.ui.fragment.EffectsListFragment;

/**
 * 特效: hosts EffectsListFragment with its header. The entrance type (1 creation tab, 3 photo to
 * video tab, 4 cutout tab; -1 when started without one, as from the quick-tool notification) is
 * handed to the fragment for its entrance statistics.
 */
public class EffectActivity extends BaseAlbumActivity {

    private static final String EXTRA_ENTRANCE_TYPE = "entrance_type";

    public static void start(Context context, int entranceType) {
        if (context != null) {
            Intent intent = new Intent(context, EffectActivity.class);
            intent.putExtra(EXTRA_ENTRANCE_TYPE, entranceType);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_frame;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        int entranceType = getIntent().getIntExtra(EXTRA_ENTRANCE_TYPE, -1);
        EffectsListFragment fragment = EffectsListFragment.newInstanceWithArgs(true, entranceType);
        getSupportFragmentManager().beginTransaction().replace(R.id.vg_frame_container, fragment).commit();
    }
}
