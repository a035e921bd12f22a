/*
 * Shows the detail page inherited from PhotoDetailActivity2 for a photo list passed in an intent,
 * with the bottom bar, date and size views hidden and the bar show and hide calls turned into
 * no-ops; a first photo of type 546 is also opened at once in VideoActivity.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldeno.picent.app.utils.JsonUtils;
import com.seldeno.picent.di.component.DaggerPhotoDetailComponent;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.jess.arms.di.component.AppComponent;

import java.util.List;

/**
 * Description：【圈圈】页面-详情Activity
 */
public class MomentPhotoDetailActivity extends PhotoDetailActivity2 {

    /**
     * Builds the launch intent, storing the string that JsonUtils.add returns for the list under
     * KEY_PHOTO_LIST and the start index into that same list under KEY_POSITION.
     */
    public static Intent createIntentFromList(Context context, List<PhotoEntity> list, int position) {
        Intent intent = new Intent(context, MomentPhotoDetailActivity.class);
        intent.putExtra("KEY_PHOTO_LIST", JsonUtils.add(list));
        intent.putExtra("KEY_POSITION", position);
        return intent;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Injects this page's dependencies through the photo detail component, with this activity
        // acting as the view.
        DaggerPhotoDetailComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .injectPhotoDetailActivity2(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // These hides run after the parent's setup, so they are the last visibility change made to
        // these views here.
        mLLBottom.setVisibility(View.GONE);
        mTvDate.setVisibility(View.GONE);
        mtTvSize.setVisibility(View.GONE);
        //视频直接跳转到播放页面
        if (currentPhoto != null && currentPhoto.getType() == 546) {
            // The check runs once, in initData, and only for currentPhoto; this page is not
            // finished, so it stays open under the player.
            VideoActivity.start(this, currentPhoto, false);
        }
    }

    /**
     * Both bar methods are empty, so any call that would show or hide bars on this page does
     * nothing.
     */
    @Override
    protected void showBars() {
        // no-op
    }

    @Override
    protected void hideBars(boolean isPlain) {
        // no-op
    }
}
