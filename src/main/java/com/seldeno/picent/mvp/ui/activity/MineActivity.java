/*
 * Opens the personal center screen: it inflates activity_mine and puts a new MineFragment into
 * vg_container, with bar style 9.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.mvp.ui.fragment.MineFragment;

/**
 * 个人中心
 */
public class MineActivity extends BaseAlbumActivity {

    public static void launch(Context context) {
        // A null context does nothing and starts no screen.
        if(context != null) {
            Intent intent = new Intent(context, MineActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // replace swaps out whatever fragment is already in vg_container for a new MineFragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.vg_container, MineFragment.newInstance()).commit();
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_mine;
    }

    @Override
    protected int getBarStyle() {
        return 9;
    }

}
