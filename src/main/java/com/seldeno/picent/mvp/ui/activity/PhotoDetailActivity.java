/*
 * Shows an album's photos and videos full screen in a swipeable pager, either for browsing (favor,
 * delete) or, in select mode, for ticking photos in a batch and handing the chosen ones back. A
 * static launcher packs position, album and selected paths into the intent. initData reads them,
 * builds photoList from the album, wires the pager, title and adapter listeners, and asks the
 * presenter for collect state and location. The presenter answers through the Observer factories
 * and EventBus tags, which change the shared photoList and photoPosition. Tapping a page switches
 * between a controls-visible mode and an immersive fullscreen mode, driven by two runnables on one
 * Handler.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.base.BaseActivity;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.picent.app.dialog.ConfirmDialog;
import com.seldeno.picent.app.utils.DateTimeUtils;
import com.seldeno.picent.app.utils.FileSizeUtils;
import lib.log.core.Logger;
import com.seldeno.picent.app.utils.PhotoGroupUtil;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.di.component.DaggerAlbumPhotoDetailComponent;
import com.seldeno.picent.mvp.contract.PhotoDetailContract;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.presenter.AlbumPhotoDetailPresenter;
import com.seldeno.picent.mvp.ui.adapter.PhotoDetailAdapter;
import com.seldeno.picent.mvp.ui.widget.HackyViewPager;
import com.seldeno.picent.mvp.ui.widget.TitleLayout;
import com.jess.arms.utils.Preconditions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 照片详情页面
 */
public class PhotoDetailActivity extends BaseActivity<AlbumPhotoDetailPresenter> implements PhotoDetailContract.PhotoDetailView {


    @BindView(R.id.vp_detail_photo)
    HackyViewPager mVpDetailPhoto;
    @BindView(R.id.cv_detail_title)
    TitleLayout mCvDetailTitle;
    /**
     * Though looked up by the title bar's right-menu id, this is the icon bindFavor switches
     * between the collected and uncollected artwork.
     */
    @BindView(R.id.iv_title_bar_right_menu)
    ImageView mIvFavor;
    @BindView(R.id.btn_detail_favor)
    FrameLayout mBtnFavor;
    @BindView(R.id.btn_detail_delete)
    FrameLayout mBtnDelete;
    @BindView(R.id.ly_detail_favor_delete)
    ConstraintLayout mLyDetailFavorDelete;
    /**
     * Index into photoList of the page on screen; favor, delete, title and location checks all
     * read it, and onPageSelected keeps it current.
     */
    private int photoPosition; // 图片位置
    private PhotoDetailAdapter pagerAdapter;
    /**
     * One handler queues both UI-mode runnables, so show and hide requests run in the order posted
     * and each can cancel the other's pending run.
     */
    private final Handler handler = new Handler();

    /**
     * Enters immersive mode, hiding the status and navigation bars while keeping the layout
     * stable; with IMMERSIVE_STICKY an edge swipe only reveals the bars for a moment.
     */
    private final Runnable hideSystemUiRunnable = new Runnable() {
        @Override
        public void run() {
            mVpDetailPhoto.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE// 隐藏状态栏字体颜色和底部虚拟按键图标
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏虚拟按键
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // 隐藏状态栏
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY); // 沉浸式
        }
    };

    /**
     * True while the title and button bar are shown; toggleSystemUi branches on it and
     * onPageSelected copies it into the adapter.
     */
    private boolean uiVisible = true;
    private AlbumExt albumExt;
    private List<PhotoEntity> photoList = new ArrayList<>();
    private boolean isSelectStatus;
    /**
     * Paths handed in by the launcher; in select mode they decide which entities start out marked
     * 选定.
     */
    private List<String> selectedPhotoPaths;
    /**
     * Count shown in the title badge in select mode; it starts at the number of passed paths and
     * moves by one on each select change.
     */
    private int selectedCount;
    /**
     * deleteCount and collectCount tally successful deletes and collects, and both are sent to
     * analytics when the screen is left.
     */
    private int deleteCount;
    private int collectCount;
    /**
     * Shows the title bar, and shows the favor/delete bar only outside select mode. showControls
     * posts this runnable rather than running it, so it takes effect after the current call
     * returns and overrides any visibility set later in that same call, as in initData.
     */
    private final Runnable showControlsRunnable = new Runnable() {
        @Override
        public void run() {
            if (isSelectStatus) {
                mLyDetailFavorDelete.setVisibility(View.GONE);
            } else {
                mLyDetailFavorDelete.setVisibility(View.VISIBLE);
            }
            mCvDetailTitle.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Created by the delete button; deleteObserver dismisses it on both success and failure, so it
     * must exist before a delete result arrives.
     */
    private ConfirmDialog deleteDialog;

    /**
     * Opens in browse mode because it never sets the select-status extra; the URLs of the given
     * list become the selected paths.
     */
    @Deprecated
    public static void start(Context context, int position, String originalPagerTitle, AlbumExt albumExt, List<PhotoEntity> photoEntityList) {
        Intent intent = new Intent(context, PhotoDetailActivity.class);
        intent.putExtra("photo_position", position);
        intent.putExtra("media_status", originalPagerTitle);
        intent.putExtra("PARAM_ALBUMEXT", albumExt);
        intent.putExtra("selected_photos", (Serializable) photoEntityList);
        ArrayList<String> selectedPhotoPaths = new ArrayList<>();
        for (PhotoEntity photoEntity : photoEntityList) {
            selectedPhotoPaths.add(photoEntity.getUrl());
        }
        // This key, leading space included, must match exactly the key read in initData and used
        // by the other launchers.
        intent.putStringArrayListExtra(" SelectedPhotoPaths", selectedPhotoPaths);
        context.startActivity(intent);
    }

    /**
     * Starts without asking for a result, so the selection set in onBackPressed does not reach the
     * caller. selectedPhotoPaths must really be an ArrayList, because it is cast to one.
     */
    public static void startWithSelectStatus(Context context, int position, boolean isSelectStatus, AlbumExt albumExt, List<String> selectedPhotoPaths) {
        Intent intent = new Intent(context, PhotoDetailActivity.class);
        intent.putExtra("photo_position", position);
        intent.putExtra("param_is_select_status", isSelectStatus);
        intent.putExtra("PARAM_ALBUMEXT", albumExt);
        intent.putStringArrayListExtra(" SelectedPhotoPaths", (ArrayList<String>) selectedPhotoPaths);
        context.startActivity(intent);
    }

    /*
    跳转启动图片详情页进行图片筛选
     */

    public static void startForResult(Fragment fragment, int position, boolean isSelectStatus, AlbumExt albumExt, List<String> selectedPhotoPaths) {
        // Launching from the fragment lets its onActivityResult receive request code 2133 along
        // with the selectedPhotos extra that onBackPressed sets in select mode.
        Intent intent = new Intent(fragment.getActivity(), PhotoDetailActivity.class);
        intent.putExtra("photo_position", position);
        intent.putExtra("param_is_select_status", isSelectStatus);
        intent.putExtra("PARAM_ALBUMEXT", albumExt);
        intent.putStringArrayListExtra(" SelectedPhotoPaths", (ArrayList<String>) selectedPhotoPaths);
        fragment.startActivityForResult(intent, 2133);
    }

    /**
     * Switches on uiVisible between full controls on a white background and immersive view on
     * black; for example, the first tap after opening hides everything and turns the background
     * black.
     */
    private void toggleSystemUi(View rootLayout) {
        if (uiVisible) {
            hideControls();
            rootLayout.setBackgroundColor(Color.BLACK);
        } else {
            showControls();
            rootLayout.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Fills the right side of the title: in select mode an orange circular badge holding the
     * count, otherwise the photo's size formatted by FileSizeUtils. Neither click listener does
     * anything.
     */
    private void updateRightTitle(PhotoEntity photoEntity, int count) { // 更新Title的文字
        if (isSelectStatus) {
            mCvDetailTitle.getTvRight().setBackgroundResource(R.drawable.bg_orange_circle);
            mCvDetailTitle.getTvRight().setTextSize(DisplayUtil.dip2px(this, 4));
            mCvDetailTitle.getTvRight().setTextColor(Color.WHITE);
            mCvDetailTitle.setRight((count + ""), null, new TitleLayout.OnRightClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            mCvDetailTitle.setRight(FileSizeUtils.formatFileSize(photoEntity.getSize()), null, new TitleLayout.OnRightClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * Passes the current photoPosition as the index to delete, so the page must not change between
     * opening the dialog and confirming.
     */
    private void deletePhoto(PhotoEntity photo, View confirmBtn) {
        mPresenter.delete(photo, photoPosition);
    }

    /**
     * Moves the running count by one and redraws the badge for the current photo, for example 3
     * selected then one deselected gives 2; it does not recount photoList.
     */
    private void onSelectChanged(boolean selected) {
        selectedCount = selected ? selectedCount + 1 : selectedCount - 1;
        updateRightTitle(photoList.get(photoPosition), selectedCount);
    }

    /**
     * Returning false leaves the touch unconsumed, so the button's click handling still runs;
     * onFavorTouch below works the same way.
     */
    private static boolean onDeleteTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * After a tap on the pager, reads the adapter's selection state and treats it as a select
     * change.
     */
    private void onPhotoClick(View v) {
        onSelectChanged(pagerAdapter.isSelected());
    }

    private static boolean onFavorTouch(View v, MotionEvent event) {
        return false;
    }

    private void onBackClick(View v) {
        onBackPressed();
    }


    /**
     * Drops the fullscreen and hide-navigation flags but keeps the layout flags, so content stays
     * laid out behind the bars. A queued hide is removed first so that an earlier hide cannot run
     * after this show.
     */
    private void showControls() {

        // Logged on every show, including the one made during initData.
        MobclickAgent.onEvent(PhotoDetailActivity.this, "photo_detail_fully_view"); // 进入图片详情

        mVpDetailPhoto.setSystemUiVisibility(
                       View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
               | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        uiVisible = true;
        handler.removeCallbacks(hideSystemUiRunnable);
        handler.post(showControlsRunnable);


    }

    /**
     * Hides both bars at once and then posts the immersive flags; cancelling a pending show first
     * stops an older show from undoing this hide.
     */
    private void hideControls() {
        mLyDetailFavorDelete.setVisibility(View.GONE);
        mCvDetailTitle.setVisibility(View.GONE);
        uiVisible = false;
        handler.removeCallbacks(showControlsRunnable);
        handler.post(hideSystemUiRunnable);

    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_photo_detail;
    }

    @Override
    public Observer<Boolean> deleteObserver(int pos) {
        return new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {


            }

            @Override
            public void onNext(Boolean success) {
                photoList.remove(pos);
                // An emptied album closes the screen before notifyDataSetChanged or get(newPos)
                // can touch an empty list; this early return also skips the toast, the dialog
                // dismiss and the deleteCount increment.
                if (photoList.isEmpty()) {
                    onBackPressed();
                    return;
                }
                pagerAdapter.notifyDataSetChanged();
                // Stays on the same index, which now holds the next photo, unless the last photo
                // was removed. For example, with 5 photos, deleting index 4 leaves 4 photos and
                // newPos 3; deleting index 2 keeps newPos at 2.
                int newPos = pos < photoList.size() ? pos : photoList.size() - 1;
                mVpDetailPhoto.setCurrentItem(newPos);
                // Asks again for the location and collect state of the photo now at newPos,
                // because the results for the deleted entity no longer apply.
                mPresenter.loadLocation((photoList.get(newPos).getUrl()));
                mPresenter.queryCollectState(photoList.get(newPos));
                // Notifies subscribers of TAG_ALBUM_UPDATE that the album changed.
                EventBus.getDefault().post(1, "TAG_ALBUM_UPDATE");

                ToastUtil.showToast(PhotoDetailActivity.this, "删除成功");
                deleteDialog.dismiss();

                deleteCount ++;
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(PhotoDetailActivity.this, e + "删除失败");
                deleteDialog.dismiss();
            }

            @Override
            public void onComplete() {


            }
        };

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        // Rejects a null intent before handing it to ArmsUtils to start.
        Preconditions.checkNotNull(intent);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        // Builds the Dagger component from the app component with this activity as the view, then
        // injects into this activity.
        DaggerAlbumPhotoDetailComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public void onPhotoPathsLoaded(List<String> photoPaths) {


    }

    @Override
    public Observer<Boolean> collectObserver() {
        return new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {


            }

            @Override
            public void onNext(Boolean success) {
                // Re-querying lets favorObserver redraw the icon. The list entity is also marked
                // collected, so onViewClicked's next favor tap takes the cancel branch.
                mPresenter.queryCollectState(photoList.get(photoPosition));
                photoList.get(photoPosition).setCollect(true);
                EventBus.getDefault().post(1, "TAG_ALBUM_UPDATE");

                collectCount ++;
            }

            @Override
            public void onError(Throwable e) {
                Logger.debug("onError", e);
                ToastUtil.showToast(PhotoDetailActivity.this, "收藏失败");
            }

            @Override
            public void onComplete() {


            }
        };
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // Reads the extras written by the static launchers.
        if (getIntent() != null) { // 获取列表添加遍历参数
            photoPosition = getIntent().getIntExtra("photo_position", -1);
            albumExt = (AlbumExt) getIntent().getSerializableExtra("PARAM_ALBUMEXT");
            isSelectStatus = getIntent().getBooleanExtra("param_is_select_status", false);
            selectedPhotoPaths = getIntent().getStringArrayListExtra(" SelectedPhotoPaths");
        }
        Logger.debug("mAlbumExt", albumExt);
        // Select mode loads through loadUnselected and browse mode through loadPhotos; either load
        // must finish before photoList is built from albumExt.getDayMap() just below.
        if (isSelectStatus) {
            albumExt.loadUnselected(this);
        } else {
            albumExt.loadPhotos(this);
        }

        photoList = PhotoGroupUtil.PhotoStats.toPhotoList(albumExt.getDayMap());
        Logger.debug("mPhotoList", photoList);
        // The runnable this posts runs after initData returns, so its choice of bar visibility is
        // the one left on screen.
        showControls();

        if (isSelectStatus) {
            // Resets every photo to 未选, then marks as 选定 those whose URL equals a passed path. The
            // cost is photos times paths comparisons; for example, 200 photos and 5 paths make
            // 1000 equals calls.
            for (PhotoEntity photoEntity : photoList) { // 图片进行批量筛选的时候，处理模式切换为未选
                photoEntity.setMediaStatus("未选");
                for (String selectedPhotoPath : selectedPhotoPaths) { // 将已经选择的图片状态切换为已选
                    if (selectedPhotoPath.equals(photoEntity.getUrl())) {
                        photoEntity.setMediaStatus("选定");
                    }
                }
            }
        }

        pagerAdapter = new PhotoDetailAdapter(photoList);

        // Title and subtitle both show the taken date of the starting photo; onPageSelected does
        // the same for each new page.
        mCvDetailTitle.setDisableTouch()
                .setLeft(R.mipmap.batch_photo_detail_back, v -> onBackClick(v))
                .setTitle(DateTimeUtils.formatDate(photoList.get(photoPosition).getTakenTimestamp(), "yyyy年MM月dd日"))
                .setSubtitle(DateTimeUtils.formatDate(photoList.get(photoPosition).getTakenTimestamp(), "yyyy年MM月dd日"));

        if (isSelectStatus) { // 处于图片进行多选筛选的状态
            mLyDetailFavorDelete.setVisibility(View.VISIBLE);
        } else {
            mLyDetailFavorDelete.setVisibility(View.GONE);
            mBtnFavor.setOnTouchListener((v, event) -> onFavorTouch(v, event));
            mBtnDelete.setOnTouchListener((v, event) -> onDeleteTouch(v, event));
            mPresenter.queryCollectState(photoList.get(photoPosition));
        }
        // The badge starts from the number of passed paths, not from a count of entities marked
        // 选定.
        selectedCount = selectedPhotoPaths.size();
        updateRightTitle(photoList.get(photoPosition), selectedCount);

        mPresenter.loadLocation((photoList.get(photoPosition).getUrl()));
        pagerAdapter.setControlsVisible(true);
        mVpDetailPhoto.setOnClickListener(v -> onPhotoClick(v));
        // The adapter is set before setCurrentItem so the pager has pages to jump to
        // photoPosition.
        mVpDetailPhoto.setAdapter(pagerAdapter);
        mVpDetailPhoto.setCurrentItem(photoPosition);
        pagerAdapter.setOnItemClickListener(new PhotoDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View root, int type) {

                // Pages whose type is not 273 (the type the delete dialog words as 张照片) hide their
                // video back button before the toggle.
                if (type != 273) {
                    root.findViewById(R.id.btn_detail_video_back).setVisibility(View.GONE);
                }
                toggleSystemUi(root);
            }

            @Override
            public void onItemStateChanged(View root, int type, boolean outOfBounds) {

                // Type 273 pages, and any state reported as out of bounds, force the controls
                // hidden; every other case forces them shown.
                if (type == 273 || outOfBounds) {
                    hideControls();
                } else {
                    showControls();
                }
            }
        });

        mVpDetailPhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Updates the shared position first, because the steps below and every observer
                // read photoList.get(photoPosition).
                photoPosition = position;
                final PhotoEntity photo = photoList.get(position);

                Logger.info("滑动后", photo);
                mCvDetailTitle.setLeft(R.mipmap.batch_photo_detail_back, new TitleLayout.OnLeftClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }).setTitle(DateTimeUtils.formatDate(photo.getTakenTimestamp(), "yyyy年MM月dd日"))
                        .setSubtitle(DateTimeUtils.formatDate(photo.getTakenTimestamp(), "yyyy年MM月dd日"));
                // The badge count here is a fresh count of 选定 entities, unlike onSelectChanged,
                // which moves it by one.
                updateRightTitle(photo, getSelectedPhotos().size());
                mPresenter.queryCollectState(photo);
                mPresenter.loadLocation(photo.getUrl());
                // Posts TAG_STOP_PLAY_VIDEO so that subscribers can stop playback when the page
                // changes.
                EventBus.getDefault().post(1, "TAG_STOP_PLAY_VIDEO");

                // Keeps the new page's controls in step with the current UI mode.
                if (uiVisible) {
                    pagerAdapter.setControlsVisible(true);
                } else {
                    pagerAdapter.setControlsVisible(false);

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pagerAdapter.setOnSelectChangedListener(selected -> onSelectChanged(selected));

    }


    @Override
    public void onPhotoPathsSelected(List<String> photoPaths) {

    }

    @Override
    public Observer<Boolean> uncollectObserver() {
        return new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {


            }

            @Override
            public void onNext(Boolean success) {
                // Mirrors collectObserver: re-queries the state to redraw the icon and clears the
                // list entity's collect flag.
                mPresenter.queryCollectState(photoList.get(photoPosition));
                photoList.get(photoPosition).setCollect(false);
                EventBus.getDefault().post(1, "TAG_ALBUM_UPDATE");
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
    public Observer<PhotoEntity> favorObserver() {
        return new Observer<PhotoEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PhotoEntity photo) {
                bindFavor(photo);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            // Sets the icon from the emitted photo and replaces the favor button's click listener.
            // From then on, taps go to onFavorClick with this photo rather than to onViewClicked.
            private void bindFavor(PhotoEntity photo) {
                mIvFavor.setImageResource(photo.isCollect() ?
                        R.mipmap.batch_operate_collect_s :
                        R.mipmap.batch_operate_collect_n);
                mBtnFavor.setOnClickListener(v -> onFavorClick(photo, v));
            }

            // Decides between collect and cancel from the emitted photo's own collect flag.
            private void onFavorClick(PhotoEntity photo, View v) {
                if (photo.isCollect()) {
                    mPresenter.cancelCollect(photo);
                } else {
                    mPresenter.collect(photo);
                }
            }
        };
    }

    @Override
    public Observer<PhotoEntity> titleObserver() {
        return new Observer<PhotoEntity>() {
            @Override
            public void onSubscribe(Disposable d) {


            }

            @Override
            public void onNext(PhotoEntity photo) {
                bindTitle(photo);
            }

            @Override
            public void onError(Throwable e) {

                // On failure the title is blanked rather than left showing another photo's date.
                mCvDetailTitle.setTitle("");

            }

            @Override
            public void onComplete() {

            }

            private void bindTitle(PhotoEntity photo) {
                mCvDetailTitle.setTitle(DateTimeUtils.formatDate(photo.getTakenTimestamp(), "yyyy年MM月dd日"));

            }
        };
    }


    /**
     * Recounts photoList on every call, and each entity's media status must be non-null; for
     * example, statuses 选定, 未选, 选定 yield two entities.
     */
    List<PhotoEntity> getSelectedPhotos() {
        List<PhotoEntity> selectedPhotoEntities = new ArrayList<>();
        for (PhotoEntity photoEntity : photoList) {
            if (photoEntity.getMediaStatus().equals("选定")) {
                selectedPhotoEntities.add(photoEntity);
            }
        }
        return selectedPhotoEntities;
    }

    @Override
    public void onBackPressed() {


        // The result must be set before super.onBackPressed finishes the activity; the extra
        // carries the entity list, not paths.
        if (isSelectStatus) { // 当前处于批量选择状态
            Intent i = new Intent();
            i.putExtra("selectedPhotos", (Serializable) getSelectedPhotos());
            this.setResult(RESULT_OK, i);
        }


        super.onBackPressed();

        // Both tallies are sent as strings after the finish request.
        MobclickAgent.onEvent(PhotoDetailActivity.this, "photo_detail_pager_delete_num", deleteCount + "");  // 在图片详情页面删除的图片数量
        MobclickAgent.onEvent(PhotoDetailActivity.this, "photo_detail_pager_clloect_num", collectCount + ""); // 在图片详情页面收藏的图片数量
    }

    @Subscriber(tag = "TAG_LOCATION_SUCCESS")
    public void onLocationSuccess(PhotoEntity photo) {
        Logger.info("onLocationSuccess", photo);

        // Updates the title only if the located photo is still the one on screen, so a late reply
        // for a page already swiped away is ignored.
        if (photo.getUrl().equals(photoList.get(photoPosition).getUrl())) {
            mCvDetailTitle.setTitle(DateTimeUtils.formatDate(photo.getTakenTimestamp(), "yyyy年MM月dd日"));
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onEvent(PhotoDetailActivity.this, "photo_pager_show"); // 图集的详情页面展示

    }

    /**
     * Called through the binding class's debounced listeners.
     */
    @OnClick({R.id.btn_detail_favor, R.id.btn_detail_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_detail_favor:
                // Chooses collect or cancel from the list entity's flag, which the collect
                // observers keep up to date.
                if (photoList.get(photoPosition).isCollect()) {
                    mPresenter.cancelCollect(photoList.get(photoPosition));
                } else {
                    mPresenter.collect(photoList.get(photoPosition));
                }
                break;
            case R.id.btn_detail_delete:
                deleteDialog = new ConfirmDialog();
                Bundle bundle = new Bundle();
                PhotoEntity photoEntity = photoList.get(photoPosition);
                // Dialog wording: type 273 reads as 张照片 and any other type as 个视频, with the count
                // fixed at 1, giving for example 确定删除这1张照片吗?
                String typeStr = photoEntity.getType() == 273 ? "张照片" : "个视频";
                bundle.putString("param_confirm_title", "确定删除这" + 1 + typeStr + "吗?");
                // Captures this entity; confirming calls deletePhoto, which deletes by
                // photoPosition.
                deleteDialog.setConfirmListener(v -> deletePhoto(photoEntity, v));
                deleteDialog.showDialogWithBundle(this, bundle, "");
                break;
            default:
                break;
        }
    }
}
