/*
 * Lets the user pick photos from an all-photos list and link them to a custom album, then returns
 * a result to the screen that started it. The album arrives as a serialized intent extra.
 * initFragment shows the picker fragment, and the title bar's right button passes the fragment's
 * selection and the album id to the presenter. The presenter reports back through the observer
 * from createResultObserver, whose onNext sets hasResult and closes the screen. finish is
 * overridden so that, once a result exists and the launch extra marks the flow as album creation,
 * the album detail screen opens before this one closes.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.di.component.ActivityComponentBuilder;
import com.seldeno.picent.app.base.BaseActivity;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.album.AllPhotoAlbum;
import com.seldeno.picent.app.album.CustomAlbum;
import lib.log.core.Logger;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.mvp.contract.PhotoSelectContract;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.presenter.PhotoSelectPresenter;
import com.seldeno.picent.mvp.ui.fragment.PhotoSelectFragment;
import com.seldeno.picent.mvp.ui.widget.TitleLayout;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 定制化相册——照片选择界面
 */
@Deprecated
public class PhotoSelectActivity extends BaseActivity<PhotoSelectPresenter> implements PhotoSelectContract.PhotoSelectView {

    /**
     * Album read from the launch intent in initData; the id of the album it wraps is where the
     * selected photos are linked.
     */
    private CustomAlbum album;
    private List<PhotoEntity> selectedPhotos;

    @BindView(R.id.cv_photo_select_title)
    public TitleLayout mCvPhotoSelectTitle;

    private PhotoSelectFragment fragment;
    /**
     * Set only by the result observer's onNext; finish reads it to decide whether to open the
     * album detail screen.
     */
    private boolean hasResult = false;
    /**
     * Optional PARAM_FROM launch extra; only FROM_CREATE_ALBUM, compared ignoring case, makes
     * finish open the detail screen.
     */
    private String source;

    /**
     * Launches for a result, so context must be an Activity or the cast throws. No PARAM_FROM is
     * added here, so screens opened this way leave source null.
     */
    public static void start(Context context, int requestCode, AlbumExt album) {
        Intent intent = new Intent();

        intent.setClass(context, PhotoSelectActivity.class);
        intent.putExtra("PARAM_ALBUM_EXT", album);

        ((Activity)context).startActivityForResult(intent,requestCode);
    }



    @Override
    public Observer<Boolean> createResultObserver(){
        return new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            // Setting hasResult before finish is what lets the overridden finish open the detail
            // screen.
            @Override
            public void onNext(Boolean b) {
                // 完成整个选择相片的流程，将相片和相册关联

                hasResult = true;

                finish();
            }

            // Errors are only logged; the screen still closes, and because hasResult stays false
            // no detail screen opens.
            @Override
            public void onError(Throwable e) {
                Logger.log( "onError" ,e);
                finish();
            }

            @Override
            public void onComplete() {
            }
        };
    }


    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_photo_select;
    }

    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        ActivityComponentBuilder.builder()
                            .appComponent(appComponent)
                            .view(this)
                            .build()
                            .inject(this);
    }

    /**
     * Reads the album and the optional source from the intent, then wires the title bar: the left
     * icon closes the screen and the right text button confirms the selection.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (getIntent() != null) {
            this.album = (CustomAlbum) getIntent().getSerializableExtra("PARAM_ALBUM_EXT");

            if (getIntent().hasExtra("PARAM_FROM")) {

                this.source = getIntent().getStringExtra("PARAM_FROM");

            }

        }
        mCvPhotoSelectTitle.setSubtitle("请选择你的照片")
            .setLeft(R.mipmap.batch_photo_detail_back, this::onBackClicked)
            .setRight("完成", null, this::confirmSelection);
    }

    /**
     * With at least one selected photo, the presenter links them to the album and closing is left
     * to the result observer. A null or empty selection instead shows a toast and finishes at
     * once. In both cases the result intent carries hasData so the caller can tell them apart.
     */
    private void confirmSelection(View view) {
        Intent i = new Intent();

        this.selectedPhotos = fragment.getSelectedPhotos();

        if (this.selectedPhotos != null && this.selectedPhotos.size() > 0) {

            mPresenter.selectPhotosForAlbum(this.selectedPhotos, album.getAlbum().getId());

            i.putExtra("hasData", true);

        } else {

            ToastUtil.showToast(this, "没有选择照片");

            i.putExtra("hasData", false);

            this.finish();
        }

        // 1607 为返回给相册详情界面的结果码
        setResult(1607, i);

    }

    private void onBackClicked(View v) {

        finish();

    }

    /**
     * Shows a picker over all photos; fragment must be assigned here before confirmSelection reads
     * its selection.
     */
    @Override
    public void initFragment() {
        fragment=PhotoSelectFragment.newInstance(new AllPhotoAlbum());
        this.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_photo_select_container,fragment)
                .commit();
    }

    @Override
    public void onPermissionsGranted(List<String> grantedPermissions) {

    }

    @Override
    public void onPermissionsDenied(List<String> deniedPermissions) {

    }

    /**
     * All three conditions must hold, for example after a successful link with source
     * FROM_CREATE_ALBUM; a screen closed with back or opened without that extra just finishes.
     */
    @Override
    public void finish() {
        if (hasResult && !TextUtils.isEmpty(source) && source.equalsIgnoreCase("FROM_CREATE_ALBUM")) {

            SortDetailActivity.start(this, album);

        }

        super.finish();
    }
}
