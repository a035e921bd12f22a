/*
 * Shows a list of finished photos in the parent detail viewer with the bottom bar, date and size
 * hidden, and hands a video item straight to VideoActivity. createIntentFromList passes the list
 * as JSON along with a start position. The empty bar overrides stop the parent from toggling bars.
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

public class DonePhotoDetailActivity extends PhotoDetailActivity2 {

    /**
     * KEY_POSITION picks the starting item in the JSON list stored under KEY_PHOTO_LIST.
     */
    public static Intent createIntentFromList(Context context, List<PhotoEntity> photos, int position) {
        Intent intent = new Intent(context, DonePhotoDetailActivity.class);
        intent.putExtra("KEY_PHOTO_LIST", JsonUtils.toJson(photos));
        intent.putExtra("KEY_POSITION", position);
        return intent;
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        //隐藏底栏、日期和大小
        mLLBottom.setVisibility(View.GONE);
        mTvDate.setVisibility(View.GONE);
        mtTvSize.setVisibility(View.GONE);
        if (currentPhoto != null) {
            //如果是视频直接播放
            if (currentPhoto.getType() == 546) {
                VideoActivity.start(DonePhotoDetailActivity.this, currentPhoto, false);
            }
        }

    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerPhotoDetailComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    protected void hideBars(boolean useTranslation) {
    }

    @Override
    protected void showBars() {
    }
}
