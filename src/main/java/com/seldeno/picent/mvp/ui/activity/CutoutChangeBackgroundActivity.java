/*
 * Shows a cut-out figure over a background and lets the user pick a new background from albums or
 * the camera, then returns the chosen image URL to the caller. start stores Bitmaps in JsonUtils
 * and passes only their keys through the intent. loadInitialImages reads those extras back, and
 * onDestroy removes the entries once the page finishes. initData shows the images and then asks
 * the presenter for albums; the observer from observeAlbums refills the titles and fragments lists
 * that the pager adapter and tab mediator read by position. A picked or captured photo sets
 * selectedUrl and the background, and save hands selectedUrl back as the "url" extra with
 * RESULT_OK.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.JsonUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.ActivityKt;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.di.component.DaggerCutoutChangeBackgroundComponent;
import com.seldeno.picent.contract.AlbumContract3;
import com.seldeno.picent.app.listener.ItemClickListener;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.presenter.CutoutChangeBackgroundPresenter;
import com.seldeno.picent.mvp.ui.fragment.SelectPhotosFragment;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;


/**
 * 更换背景
 */
public class CutoutChangeBackgroundActivity extends BaseAlbumActivity<CutoutChangeBackgroundPresenter> implements AlbumContract3.AlbumView {

    //抠图后的人物bitmap
    public static final String EXTRA_CUTOUT_KEY = "param2";
    /**
     * This extra holds either a background URL or a JsonUtils key for a Bitmap; start decides
     * which one. EXTRA_CUTOUT_KEY always holds a JsonUtils key.
     */
    public static final String EXTRA_BACKGROUND = "param1";
    /**
     * Holds the same fragments list that observeAlbums refills, so notifyDataSetChanged is enough
     * for it to see new pages.
     */
    private SelectPhotosAdapter2 adapter;
    //选择的图片url
    private String selectedUrl;
    @BindView(R.id.tl_ccb_photos_tab)
    TabLayout mTlPhotosTab;
    @BindView(R.id.vp_ccb_photos)
    ViewPager2 mVpPhotos;
    @BindView(R.id.iv_ccb_background)
    ImageView mIvBackground;
    @BindView(R.id.iv_ccb_cutout)
    ImageView mIvCutout;
    /**
     * titles and fragments stay index-aligned: entry i of each comes from the same album, and tab
     * labels and page analytics read titles by pager position.
     */
    private List<String> titles = new ArrayList<>();
    private List<SelectPhotosFragment> fragments = new ArrayList<>();


    @Override
    protected int getBarStyle() {
        return 1;
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_cutout_change_background;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        loadInitialImages();
        setupViewPager();
    }

    /**
     * 设置依赖关系
     */
    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        // Fills in mPresenter, which setupViewPager calls, with the view bound to this activity.
        DaggerCutoutChangeBackgroundComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * 设置VP
     */
    private void setupViewPager() {
        // Asks the presenter to load albums; the results come back through the observer built in
        // observeAlbums.
        mPresenter.onAlbumSelected();
        adapter = new SelectPhotosAdapter2(this, fragments);
        mVpPhotos.setAdapter(adapter);
        // The range check leaves a tab unlabeled rather than failing when titles has fewer entries
        // than the pager has pages.
        new TabLayoutMediator(mTlPhotosTab, mVpPhotos, (tab, position) -> {
            if (CollectionsKt.isIndexInRange(titles, position)) {
                tab.setText(titles.get(position));
            }
        }).attach();

        mVpPhotos.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Reports the title of the album the user switched to as an analytics event.
                if (CollectionsKt.isIndexInRange(titles, position)) {
                    final String folder = titles.get(position);
                    UmengAnalyticsProxy.trackCategoryEventPair(
                            "自定义背景切换文件夹",
                            CutoutChangeBackgroundActivity.this,
                            "customize_bg_switch_folder",
                            folder);
                }
            }
        });
    }

    /**
     * 加载背景、抠图
     */
    private void loadInitialImages() {
        if (null != getIntent()) {
            String background = getIntent().getStringExtra(EXTRA_BACKGROUND);
            // Only a Bitmap result means the extra was a JsonUtils key. Any other non-null extra
            // is loaded as a URL. With no extra at all, the tiled transparent drawable is shown.
            // For example, a Bitmap passed to start comes back here as its Bitmap, while a String
            // passed to start reaches the URL branch.
            Object storedBackground = JsonUtils.get(background);
            if (storedBackground instanceof Bitmap) {
                mIvBackground.setImageBitmap((Bitmap) storedBackground);
            } else if (null != background) {
                // override asks Glide for a 2160 by 2160 pixel target instead of the view's own
                // size.
                Glide.with(this).load(background)
                        .override(2160, 2160)
                        .into(mIvBackground);
            } else {
                Glide.with(this).load(R.drawable.transparent_repeat)
                        .override(2160, 2160)
                        .into(mIvBackground);
            }

            String cutoutKey = getIntent().getStringExtra(EXTRA_CUTOUT_KEY);
            Object storedCutout = JsonUtils.get(cutoutKey);
            // The cutout is drawn only when its key resolves to a Bitmap; otherwise mIvCutout
            // keeps whatever the layout gives it.
            if (storedCutout instanceof Bitmap) {
                mIvCutout.setImageBitmap((Bitmap) storedCutout);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The background and cutout JsonUtils entries are dropped only when the page is
        // finishing, not when it is destroyed to be rebuilt.
        if (isFinishing() && getIntent() != null) {
            JsonUtils.remove(getIntent().getStringExtra(EXTRA_BACKGROUND));
            JsonUtils.remove(getIntent().getStringExtra(EXTRA_CUTOUT_KEY));
        }
    }

    /**
     * 设置背景
     */
    private void loadBackground(String url) {
        // Glide.with refuses an activity that is already destroyed, so the load is skipped and an
        // error is reported instead.
        if (!isFinishing() && !isDestroyed()) {
            Glide.with(this)
                    .load(url)
                    .override(2160, 2160)
                    .into(mIvBackground);
        } else {
            UmengAnalyticsProxy.reportErrorWithTag(
                    this,
                    "CutoutChangeBackgroundActivity",
                    "页面正在销毁,无法跳转到修改自定义背景选择页");
        }
    }

    /**
     * A String background is passed as is, and a Bitmap is stored with only its key passed; any
     * other type, or null, adds no extra, so the page shows its placeholder. The cutout is always
     * stored, and the caller receives the result under request code 1104.
     */
    public static void start(Activity activity, Object background, Bitmap cutout) {
        if (null != activity) {
            Intent intent = new Intent(activity, CutoutChangeBackgroundActivity.class);
            //跳转背景参数
            if (background instanceof String) {
                intent.putExtra(EXTRA_BACKGROUND, (String) background);
            } else if (background instanceof Bitmap) {
                String json = JsonUtils.add(background);
                intent.putExtra(EXTRA_BACKGROUND, json);
            }
            //抠图参数
            String json = JsonUtils.add(cutout);
            intent.putExtra(EXTRA_CUTOUT_KEY, json);
            activity.startActivityForResult(intent, 1104);
            ActivityKt.removeTransition(activity);
        }
    }

    /**
     * 接收相册集合
     */
    @Override
    public Observer<List<AlbumExt>> observeAlbums() {
        return new BaseObserver<List<AlbumExt>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(List<AlbumExt> albumExts) {
                // Both lists are rebuilt from scratch on each emission, which keeps them aligned
                // with each other and with the albums just received.
                titles.clear();
                fragments.clear();
                for (AlbumExt albumExt : albumExts) {
                    titles.add(albumExt.getTitle());
                    SelectPhotosFragment fragment = SelectPhotosFragment.newInstance(albumExt, true, false, 2);
                    fragment.setDarkTheme(true);
                    fragment.setPhotoClickListener(new ItemClickListener<PhotoEntity>() {
                        @Override
                        public void onClick(int position, @Nullable PhotoEntity data) {
                            if (null == data) {
                                return;
                            }
                            int[] sizes = data.getSizes();
                            // The ratio of sizes[0] to sizes[1] must lie between 0.3 and 3.0
                            // inclusive. For example, 1080 by 1920 gives 0.5625 and is accepted,
                            // 4000 by 1000 gives 4.0 and is rejected, and 300 by 1200 gives 0.25
                            // and is rejected.
                            float scale = ((float) sizes[0]) / sizes[1];
                            if (scale > 3.0F || scale < 0.3F) {
                                ToastUtil.showToast(
                                        CutoutChangeBackgroundActivity.this,
                                        "此图片宽高比例不符合要求" + '\n' + "请选择其他图片");
                                UmengAnalyticsProxy.trackCategoryEventPair(
                                        "自定义背景用户选择图不符合要求",
                                        CutoutChangeBackgroundActivity.this,
                                        "customize_bg_bad_size",
                                        "" + scale);
                                return;
                            }
                            // selectedUrl changes only for accepted photos, so save returns the
                            // last accepted one.
                            selectedUrl = data.getUrl();
                            loadBackground(selectedUrl);
                            UmengAnalyticsProxy.trackCategoryEvent(
                                    "自定义背景用户点击图片",
                                    CutoutChangeBackgroundActivity.this,
                                    "customize_bg_photo_click");
                        }
                    });
                    fragment.setHeaderClickListener(new ItemClickListener<Object>() {
                        @Override
                        public void onClick(int position, @org.jetbrains.annotations.Nullable Object data) {
                            // The header opens CameraActivity only while this page is still alive.
                            if (!CutoutChangeBackgroundActivity.this.isFinishing()
                                    && !CutoutChangeBackgroundActivity.this.isDestroyed()) {
                                CameraActivity.start(
                                        CutoutChangeBackgroundActivity.this,
                                        true,
                                        false,
                                        "自定义背景");
                            }
                        }
                    });
                    fragments.add(fragment);
                }
                // Runs after both lists are complete, so the adapter never sees a partly built set
                // of pages.
                adapter.notifyDataSetChanged();
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1604:
                // Handles a 1604 result carrying a "url" extra the same way as a photo picked from
                // an album.
                if (resultCode == RESULT_OK && null != data) {
                    String path = data.getStringExtra("url");
                    selectedUrl = path;
                    loadBackground(selectedUrl);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes without setting a result, like cancel.
        finishAndNavigate(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengAnalyticsProxy.trackCategoryEvent(
                "自定义背景页面展示",
                this,
                "customize_bg_page_show");
    }

    @OnClick({R.id.iv_ccb_cancel, R.id.iv_ccb_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_ccb_cancel:
                finishAndNavigate(true);
                UmengAnalyticsProxy.trackCategoryEventPair(
                        "自定义背景选择结果",
                        this,
                        "customize_bg_select_result",
                        "关闭");
                break;
            case R.id.iv_ccb_save:
                // With nothing picked, save still finishes but sets no result, so the caller gets
                // the default RESULT_CANCELED.
                if (null != selectedUrl) {
                    Intent intent = new Intent();
                    intent.putExtra("url", selectedUrl);
                    setResult(RESULT_OK, intent);
                }
                finishAndNavigate(true);
                UmengAnalyticsProxy.trackCategoryEventPair(
                        "自定义背景选择结果",
                        this,
                        "customize_bg_select_result",
                        "确定");
                break;
        }
    }

    /**
     * Serves the prebuilt SelectPhotosFragment instances by position, and its item count follows
     * the shared list's size.
     */
    private static class SelectPhotosAdapter2 extends FragmentStateAdapter {

        private List<SelectPhotosFragment> fragments;

        public SelectPhotosAdapter2(@NonNull FragmentActivity fragmentActivity, List<SelectPhotosFragment> fragments) {
            super(fragmentActivity);
            this.fragments = fragments;
        }

        @NonNull
        @io.reactivex.annotations.NonNull
        @Override
        public Fragment createFragment(int position) {
            // An out-of-range position gets an empty Fragment instead of an exception.
            if (CollectionsKt.isIndexInRange(fragments, position)) {
                return fragments.get(position);
            }
            return new Fragment();
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }
    }

}
