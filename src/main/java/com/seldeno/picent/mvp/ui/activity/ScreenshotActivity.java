/*
 * Shows screenshot photos for clearing. initData asks the presenter for the screenshot album. When
 * the album arrives through the observer returned by observeAlbumChange, it is serialized to JSON
 * and handed to a new ClearPhotoFragment placed in fl_screenshot. That fragment is also what
 * getHostFragment reports to the base class.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.seldeno.picent.R;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.base.albumbase.BasePhotoActivity;
import com.seldeno.picent.app.utils.JsonUtils;
import com.seldeno.picent.mvp.ui.fragment.clear.ClearPhotoFragment;

import io.reactivex.Observer;


public class ScreenshotActivity extends BasePhotoActivity {

    private ClearPhotoFragment fragment;

    @Override
    protected void initData() {
        // The result does not come back from this call. It arrives later in onNext of the observer
        // returned by observeAlbumChange.
        mPresenter.getScreenshotPhoto();
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_screenshot;
    }

    @org.jetbrains.annotations.Nullable
    @Override
    public Observer<AlbumExt> observeAlbumChange() {
        return new BaseObserver<AlbumExt>() {

            @Override
            public void onNext(AlbumExt albumExt) {
                // Each emission builds a fragment from the album serialized as JSON, together with
                // the mode string "clear_all", adds it to the fl_screenshot container, and
                // repoints the field at it.
                fragment = ClearPhotoFragment.newInstance(JsonUtils.toJson(albumExt), "clear_all");
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fl_screenshot, fragment).commit();
            }
        };
    }

    @Override
    public Fragment getHostFragment() {
        // Returns null until the first album emission has created the fragment.
        return fragment;
    }

    public static void start(Context context) {
        // A null context starts nothing.
        if (context != null) {
            context.startActivity(new Intent(context, ScreenshotActivity.class));
        }
    }
}
