/*
 * Screen that hosts a GalleryFragment and reports to Umeng. It adds a user tag each time initData
 * runs and tracks a page-show event on every resume.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.mvp.ui.fragment.GalleryFragment;

public class GalleyActivity extends BaseAlbumActivity {

    public static void start(Context context) {
        if (context!=null){
            context.startActivity(new Intent(context, GalleyActivity.class));
        }
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_galley;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // The fragment is added only on first creation. After recreation the fragment manager
            // restores it, and adding again would stack a second copy.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_gallery_container,GalleryFragment.newInstance()).commit();
        }

        UmengAnalyticsProxy.addUmengTags(this, "浏览了壁纸的用户");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs in onResume, the event counts each return to the page, not only its
        // creation.
        UmengAnalyticsProxy.trackEvent(this, "daily_pic_page_show");
    }
}
