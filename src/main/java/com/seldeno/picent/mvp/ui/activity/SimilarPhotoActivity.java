/*
 * Hosts one month-based similar-photos fragment and asks the presenter for similar photos when
 * data loads. Only the first album result delivered to observeAlbumSelected is serialized to JSON
 * and handed to that fragment. Leaving with back stores the string true under
 * KEY_HAS_SHOW_SIMILAR_TIP.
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
import com.seldeno.picent.app.function.SimilarPhotoFunction;
import com.seldeno.picent.app.utils.JsonUtils;
import com.seldeno.picent.contract.AlbumContract4;
import com.seldeno.picent.mvp.ui.fragment.clear.MonthSimilarFragment;
import com.jess.arms.utils.DataHelper;

import io.reactivex.Observer;

import org.jetbrains.annotations.NotNull;

public class SimilarPhotoActivity extends BasePhotoActivity implements AlbumContract4.AlbumView {
    private MonthSimilarFragment monthSimilarFragment;
    /**
     * Lets only the first album result reach the fragment; it is not saved, so a recreated
     * activity accepts one more.
     */
    private boolean pendingUpdate = true;
    public static void launch(Context context) {
        context.startActivity(new Intent(context, SimilarPhotoActivity.class));
    }

    @Override
    protected void initView() {
        // After recreation the fragment manager already holds the fragment in the container, and
        // reusing it avoids adding a second copy.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fl_similar_photo);
        if (restored instanceof MonthSimilarFragment) {
            monthSimilarFragment = (MonthSimilarFragment) restored;
            return;
        }
        monthSimilarFragment = MonthSimilarFragment.newInstanceFromActivity(true);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fl_similar_photo, monthSimilarFragment).commit();

    }

    @Override
    protected void initData() {
        mPresenter.getSimilarPhotos(0,0);
    }

    @Override
    protected void initListener() {

    }


    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_similar_photo;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Records one use of the similar-photo function each time the page's data is set up, after
        // the base setup.
        SimilarPhotoFunction function = new SimilarPhotoFunction();
        function.recordUsed();
    }

    @NotNull
    @Override
    public Observer<AlbumExt> observeAlbumSelected() {
        return new BaseObserver<AlbumExt>() {
            @Override
            public void onNext(AlbumExt item) {
                // Later emissions are ignored once the fragment has received data.
                if (pendingUpdate) {
                    String json = JsonUtils.toJson(item);
                    monthSimilarFragment.restoreData(json);
                    monthSimilarFragment.setFromActivity(true);
                    pendingUpdate = false;
                }
            }
        };
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the base back handling, so the flag is written even as the activity finishes.
        DataHelper.setStringSF(this, "KEY_HAS_SHOW_SIMILAR_TIP", "true");
    }

    @Override
    public Fragment getHostFragment() {
        // Null until initView has run.
        return monthSimilarFragment;
    }
}
