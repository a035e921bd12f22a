/*
 * Opens the face-change screen by placing a ChangeFaceFragment into an empty frame layout.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.mvp.ui.fragment.ChangeFaceFragment;

public class ChangeFaceActivity extends BaseAlbumActivity {

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {

        return R.layout.activity_frame;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        ChangeFaceFragment fragment = ChangeFaceFragment.newInstance(true);

        // replace rather than add, so running this again leaves one fragment in the container, not
        // two.
        getSupportFragmentManager().beginTransaction().replace(R.id.vg_frame_container, fragment).commit();

    }

    public static void launch(Context context) {

        // A null context is ignored.
        if (context != null) {

            context.startActivity(new Intent(context, ChangeFaceActivity.class));
        }
    }
}
