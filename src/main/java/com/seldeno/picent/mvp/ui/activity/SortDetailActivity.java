/*
 * Shows one custom album with its title and either a photo grid fragment or an empty-folder
 * fragment, depending on whether the album has photos. The album arrives as a serialized intent
 * extra. initData builds the presenter by hand, loads the photos and picks the fragment. The title
 * bar's right button opens a menu for editable albums and toggles select mode for the rest. Menu
 * items rename, delete, enter select mode or launch PhotoSelectActivity for a result;
 * onActivityResult rebuilds the photo grid when photos were added. The presenter reports back
 * through the observers returned by the create methods, and onResume asks it to save the album.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseActivity;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.album.CustomAlbum;
import com.seldeno.picent.app.dialog.ConfirmDialog;
import com.seldeno.picent.app.dialog.EditNameDialog;
import lib.log.core.Logger;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.mvp.contract.SortDetailContract;
import com.seldeno.picent.mvp.model.AlbumModel;
import com.seldeno.picent.mvp.model.entity.AlbumEntity;
import com.seldeno.picent.mvp.model.entity.HeaderEntity;
import com.seldeno.picent.mvp.model.entity.IMultiItemEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.presenter.AlbumPresenter;
import com.seldeno.picent.mvp.ui.fragment.EmptyFolderFragment;
import com.seldeno.picent.mvp.ui.fragment.PhotoListFragment;
import com.seldeno.picent.mvp.ui.widget.TitleLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制化相册详情界面
 */
@Deprecated
public class SortDetailActivity extends BaseActivity<AlbumPresenter> implements SortDetailContract.SortDetailView {
    /**
     * Current photo grid; stays null while only the empty-folder fragment is shown, and then
     * entering or leaving select mode does nothing.
     */
    private PhotoListFragment fragment;
    @BindView(R.id.cv_sort_detail_title)
    public TitleLayout mCvSortDetailTitle;
    @BindView(R.id.ly_main)
    ConstraintLayout mLyMain;
    @BindView(R.id.fl_sort_detail_container)
    FrameLayout mFlSortDetailContainer;
    /**
     * True while select mode is on; onBackPressed reads it so back leaves select mode instead of
     * closing the screen.
     */
    public boolean isSelectMode;
    private CustomAlbum albumExt;
    private List<PhotoEntity> photos = new ArrayList<>();

    /**
     * Kept as a field so the delete observer can dismiss the dialog the menu opened.
     */
    private ConfirmDialog confirmDialog;

    /**
     * Uses startActivity, so no result comes back to the caller; initData casts the extra to
     * CustomAlbum.
     */
    public static void start(Context context, AlbumExt albumEntity) {
        Intent intent = new Intent(context, SortDetailActivity.class);
        intent.putExtra("AlbumEntity", albumEntity);
        context.startActivity(intent);
    }

    /**
     * Left empty because initData creates the AlbumPresenter directly.
     */
    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {

    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_sort_detail;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The presenter is needed by onResume and by the menu actions, so it is created first.
        mPresenter = new AlbumPresenter(new AlbumModel(), this);

            Intent intent = getIntent();
            if (intent != null) {

                this.albumExt = (CustomAlbum) intent.getSerializableExtra("AlbumEntity");
                Logger.log("initData", this.albumExt);
                this.albumExt.loadPhotos(this);
                this.photos = albumExt.getPhotos();
            }

        // Editable albums get the more-options menu on the right side of the title bar.
        if (this.albumExt.isEditable()) {

            mCvSortDetailTitle.setRight(null, R.mipmap.customize_folder_operate_more, this::showMoreMenu);

        }

        mCvSortDetailTitle.setLeft(R.mipmap.batch_photo_detail_back, this::onLeftBack)
            .setTitle(this.albumExt.getTitle());

            // The one transaction adds exactly one of the two fragments below.
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

            albumExt.loadPhotos(this);
            List<PhotoEntity> photoEntityList = albumExt.getPhotos();

            // A null or empty photo list shows the empty-folder fragment and always gets the menu
            // button, even for an album that is not editable.
            if (photoEntityList == null || photoEntityList.isEmpty()) {

                mCvSortDetailTitle.setRight(null, R.mipmap.customize_folder_operate_more, this::showMoreMenu);
                EmptyFolderFragment emptyFolderFragment = new EmptyFolderFragment();
                emptyFolderFragment.setAlbum(albumExt);
                fragmentTransaction.add(R.id.fl_sort_detail_container, emptyFolderFragment)
                        .commit();

            } else {
                fragment = PhotoListFragment.newInstance(albumExt);

                if (!fragment.isAdded()) {

                    mCvSortDetailTitle.setTitle(albumExt.getTitle())
                            .setLeft(R.mipmap.batch_photo_detail_back, this::onTitleBack);

                    if (albumExt.isEditable()) {

                        mCvSortDetailTitle.setRight(null, R.mipmap.customize_folder_operate_more, this::showMoreMenu);

                    } else {

                        // Albums that are not editable get an orange text button instead, and it
                        // toggles select mode.
                        mCvSortDetailTitle.getTvRight().setTextColor(ContextCompat.getColor(this, R.color.orange_ff7d01));
                        mCvSortDetailTitle.setRight("选择", null, this::onSelectToggle);

                    }

                    fragmentTransaction.add(R.id.fl_sort_detail_container, fragment)
                            .commit();

                    fragment.setAlbum((Object) albumExt);
                }
            }

    }



    private void onTitleBack(View v) {

        onBackPressed();

    }

    private void deleteAlbum(View view) {

        mPresenter.deleteAlbum(albumExt.getAlbum());

    }

    /**
     * Builds the popup from menu_folder on each tap; onMenuItemClick handles the choice.
     */
    private void showMoreMenu(View v) {

        PopupMenu popupMenu = new PopupMenu(this, v);

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_folder, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(this::onMenuItemClick);
        popupMenu.show();



    }

    /**
     * Returns false for every item, including the ones it handles.
     */
    private boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.menu_change_folder_name:
                EditNameDialog dialog = new EditNameDialog();
                dialog.setOnConfirmListener(new EditNameDialog.OnConfirmListener() {
                    @Override
                    public void onCancel(TextView view) { }

                    @Override
                    public void onConfirm(TextView view, String content) {
                        albumExt.getAlbum().setName(content);
                        mPresenter.updateAlbum(albumExt.getAlbum());
                        dialog.dismiss();
                    }
                });
                Bundle bundle = new Bundle();
                bundle.putString("param_title", "修改相册");
                bundle.putString("param_content", albumExt.getTitle());
                bundle.putString("param_content_hint", "请输入相册名称");
                dialog.showDialogWithBundle(this, bundle, "");

                break;

            case R.id.menu_delete_folder:
                confirmDialog = new ConfirmDialog();

                bundle = new Bundle();
                bundle.putString("param_confirm_title", "确定删除这个文件夹吗?\n文件夹内的照片不会被删除");

                // Confirming runs deleteAlbum; the delete observer then dismisses this dialog and
                // closes the screen.
                confirmDialog.setOnConfirmListener(this::deleteAlbum);
                confirmDialog.showDialogWithBundle(this, bundle, "");

                break;

            case R.id.menu_multi_select: {
                enterSelectMode();
                break;
            }

            case R.id.menu_add_photo: {
                // Hands the album to the picker; the picker's reply is handled in
                // onActivityResult.
                PhotoSelectActivity.start(this, 1556, albumExt);
                break;
            }

        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1556 为添加照片的请求码，1607 为选择照片界面返回的结果码
        if (requestCode == 1556 && resultCode == 1607) {

            // A null intent counts as no data, while an intent without the hasData extra counts as
            // having data through the default true. For example, a null data gives false, and an
            // intent carrying only other extras gives true.
            boolean hasData = data != null && data.getBooleanExtra("hasData", true);

            if (hasData) {

                // The new grid replaces whatever the container held, including the empty-folder
                // fragment, and becomes the fragment that select mode works on.
                PhotoListFragment photoListFragment = PhotoListFragment.newInstance(this.albumExt);
                fragment = photoListFragment;

                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_sort_detail_container, photoListFragment)
                        .commit();

            }

        }

    }

    private void onLeftBack(View view) {

        onBackPressed();

    }

    /**
     * Decides by the button's current text: 选择 enters select mode and relabels it 取消, and any
     * other text exits and relabels it 选择.
     */
    private void onSelectToggle(View view) {

        if (view instanceof TextView) {

            TextView v = (TextView) view;
            String text = v.getText().toString();

            if (text.equals("选择")) {

                isSelectMode = true;
                enterSelectMode();

                text = "取消";

            } else {

                isSelectMode = false;
                exitSelectMode();

                text = "选择";
            }

            v.setText(text);

        }
    }

    /**
     * Does nothing without a photo grid. Otherwise it shows the fragment's mLyFavorDelete bar,
     * sets every header to 全选 and every photo to 未选, then redraws the whole list.
     */
    private void enterSelectMode() {
        if (fragment != null) {
            isSelectMode = true;
            mCvSortDetailTitle.getTvRight().setText("取消");
            fragment.mLyFavorDelete.setVisibility(View.VISIBLE);

            for (IMultiItemEntity iMultiItemEntity : fragment.getAdapter().getData()) {
                if (iMultiItemEntity instanceof HeaderEntity) {
                    HeaderEntity headerEntity = (HeaderEntity) iMultiItemEntity;
                    headerEntity.setHeaderStatus("全选");
                }
                if (iMultiItemEntity instanceof PhotoEntity) {
                    PhotoEntity photoEntity = (PhotoEntity) iMultiItemEntity;
                    photoEntity.setMediaStatus("未选");
                }
            }

            fragment.getAdapter().notifyDataSetChanged();
        }

    }
    /**
     * Reverse of enterSelectMode: hides the bar, sets headers to 清理 and photos to 默认, and clears
     * isSelectMode so back closes the screen again.
     */
    private void exitSelectMode() {
        if (fragment != null) {
            isSelectMode = false;
            mCvSortDetailTitle.getTvRight().setText("选择");
            fragment.mLyFavorDelete.setVisibility(View.GONE);

            for (IMultiItemEntity iMultiItemEntity : fragment.getAdapter().getData()) {
                if (iMultiItemEntity instanceof HeaderEntity) {
                    HeaderEntity headerEntity = (HeaderEntity) iMultiItemEntity;
                    headerEntity.setHeaderStatus("清理");
                }
                if (iMultiItemEntity instanceof PhotoEntity) {
                    PhotoEntity photoEntity = (PhotoEntity) iMultiItemEntity;
                    photoEntity.setMediaStatus("默认");
                }
            }

            fragment.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void initFragment() {

    }

    @Override
    public void onPermissionsGranted(List<String> grantedPermissions) {

    }

    @Override
    public void onPermissionsDenied(List<String> deniedPermissions) {
        // Swaps the fragment container for an error/empty layout. Passing false for attachToRoot
        // leaves the adding to addView.
        mLyMain.removeView(mFlSortDetailContainer);

        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_error_empty, mLyMain, false);
        mLyMain.addView(emptyView);

    }

    @Override
    public Observer<Boolean> createTitleObserver(AlbumEntity albumEntity){

        return new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean o) {

                // Only a true result updates the title, using the name that the rename dialog
                // already set on the entity.
                if (o) {

                    mCvSortDetailTitle.setTitle(albumEntity.getName());

                }

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

    }

    @Override
    public Observer<kotlin.Unit> createDeleteObserver(){

        return new Observer<kotlin.Unit>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            // confirmDialog is set when the delete menu item opens the dialog, and that dialog is
            // the only caller of deleteAlbum, so it exists here.
            @Override
            public void onNext(kotlin.Unit o) {

                ToastUtil.showToast(SortDetailActivity.this, "删除文件夹成功");

                confirmDialog.dismiss();

                finish();

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

    }

    /**
     * Back first leaves select mode; a second press closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (isSelectMode) {
            exitSelectMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public Observer<List<PhotoEntity>> createPhotosObserver() {

        return new Observer<List<PhotoEntity>>() {
            @Override
            public void onNext(List<PhotoEntity> photoEntities) {

                // Only an empty list acts: it shows the empty-folder fragment and the menu button.
                // A non-empty list changes nothing here.
                if (photoEntities.isEmpty()) {

                    mCvSortDetailTitle.setTitle(albumExt.getTitle()).setRight(null, R.mipmap.customize_folder_operate_more, SortDetailActivity.this::showMoreMenu);

                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    EmptyFolderFragment emptyFolderFragment = new EmptyFolderFragment();
                    emptyFolderFragment.setAlbum(albumExt);
                    fragmentTransaction.replace(R.id.fl_sort_detail_container, emptyFolderFragment)
                            .commit();

                }

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Saves the album on each resume, including the first one and each return from the photo
        // picker.
        mPresenter.saveAlbum(this, albumExt);

    }
}
