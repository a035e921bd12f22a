/*
 * Hosts an AllMomentsFragment in the fl_fragment container and passes the back key to the moments
 * fragment inside it. launch starts the activity from any non-null context. initData installs the
 * fragment, and onBackPressed asks that fragment for its MomentsFragment on each back press.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.mvp.ui.fragment.AllMomentsFragment;
import com.seldeno.picent.mvp.ui.fragment.MomentsFragment;

public class AllMomentsActivity extends BaseAlbumActivity {

    public static final String PUBLISH_SUCCESS_NOTIFICATION_ENTITY_KEY = "publish_success_notification_entity";
    private AllMomentsFragment allMomentsFragment;
    /**
     * Refreshed from allMomentsFragment on every back press; it keeps its last value if that
     * lookup is skipped.
     */
    private MomentsFragment momentsFragment;

    /****************************************** static方法 ****************************************/

    /**
     * 跳转至目标页面
     *
     * @param context Context
     */
    public static void launch(Context context) {
        // A null context is ignored silently, and no activity is started.
        if (context != null) {
            Intent intent = new Intent(context, AllMomentsActivity.class);
            context.startActivity(intent);
        }
    }

    /****************************************** Override方法 ****************************************/

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        allMomentsFragment = AllMomentsFragment.newInstance(true);
        // commitAllowingStateLoss lets the replace go through even after state is saved, at the
        // cost of the change possibly missing from a restored state.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, allMomentsFragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (allMomentsFragment != null) {
            momentsFragment = allMomentsFragment.getMomentsFragment();
        }
        // Default back handling runs when there is no moments fragment or when canHandleBack
        // returns true; when it returns false, the press is consumed.
        if (momentsFragment == null || momentsFragment.canHandleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_all_moments;
    }
}
