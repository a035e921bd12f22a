/*
 * Base screen for picking a photo from a set of albums. When the presenter emits the album list
 * through getAlbumObserver, one SelectPhotosFragment is built per album, shown in a ViewPager2 and
 * mirrored as TabLayout tabs. Tapping a photo, or taking one with the camera opened from a
 * fragment header, adds it to selectedPhotos when isAppendToSelection() is true and then passes
 * its URL to the subclass through onPhotoChosen. initData runs loadSelectedPhotos, then initViews,
 * then loadAd, so photos passed in the intent are in place before the pager and presenter are
 * wired up. Subclasses change behaviour by overriding the protected hooks near the end of the
 * class.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.ad.AdSlot2;
import com.seldeno.ad.adapter.AbstractAdAdapter;
import com.seldeno.ad.listener.AdStateListener;
import com.seldeno.picent.R;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.album.persion.PersonAlbum;
import com.seldeno.picent.app.album.persion.PersonScanManager;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.view.ImageViewKt;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.contract.AlbumSelectContract;
import com.seldeno.picent.ad.XcAdHelper;
import com.seldeno.picent.app.listener.ItemClickListener;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.app.listener.Task;
import com.seldeno.picent.di.component.DaggerSelectPhotoComponent;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.presenter.SelectPhotoPresenter;
import com.seldeno.picent.mvp.ui.fragment.SelectPhotosFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jess.arms.di.component.AppComponent;
import com.welbetro.album.entity.MediaUseEntity;
import com.welbetro.album.ui.activity.CameraActivity;

import io.reactivex.Observer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class SelectPhotoActivity extends BaseAlbumActivity<SelectPhotoPresenter>
        implements AlbumSelectContract.AlbumSelectView {

    public static final int  REQUEST_SELECT_PHOTO  = 1604;
    /**
     * Intent extra key read by loadSelectedPhotos. The value is picked up only when it is a
     * Serializable List of PhotoEntity.
     */
    protected static final String PARAM_SELECTED_PHOTOS = "param_selected_photos";

    // UI
    @BindView(R.id.tv_sp_title)
    TextView           mTvTitle;
    /**
     * Shown or hidden in initViews according to isTitleVisible().
     */
    @BindView(R.id.ly_sp_title_bar)
    ViewGroup          mLyTitleBar;
    /**
     * The banner ad renders here, and the whole container is hidden when the ad's close listener
     * fires.
     */
    @BindView(R.id.fl_sp_ad_container)
    ViewGroup          mAdContainer;
    @BindView(R.id.tab_sp_folders)
    TabLayout          mTabFolders;
    /**
     * Tip view that appears at most once, the first time a person album whose ratio is not 100 is
     * shown.
     */
    @BindView(R.id.vg_sp_tip)
    ConstraintLayout   mVgTip;
    @BindView(R.id.vp_sp_container)
    ViewPager2         mVpContainer;

    /**
     * Created in initViews over the same fragments list. Because of that, notifyDataSetChanged
     * after the list is rebuilt is enough to refresh the pager.
     */
    private SelectPhotoPagerAdapter pagerAdapter;

    // 状态
    private boolean tipPending = true;

    /**
     * Photos chosen so far. The list is seeded from the intent and grows on each pick while
     * isAppendToSelection() is true; duplicates are not filtered.
     */
    protected final List<PhotoEntity> selectedPhotos = new ArrayList<>();
    /**
     * Fragment of the page on screen. It is null until albums arrive, set to page 0 (or page 1) on
     * each emission, and moved by onPageSelected.
     */
    protected SelectPhotosFragment currentFragment;

    /**
     * Albums from the latest emission, index-aligned with fragments and tabs. The field is null
     * until the first emission.
     */
    private List<AlbumExt> albums;
    /**
     * One fragment per album position. The list is cleared and refilled on each emission and is
     * shared by reference with pagerAdapter.
     */
    private final List<SelectPhotosFragment> fragments = new ArrayList<>();

    /**
     * Registered while the activity is being constructed, because the activity result API requires
     * registration before the activity starts. It handles the camera result.
     */
    private final ActivityResultLauncher<Intent> cameraResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    Intent data = result.getData();
                    // Only a successful result that carries data is handled, so a cancelled
                    // capture does nothing. The URL comes from the saved_url extra and is null if
                    // that extra is absent.
                    if (result.getResultCode() == RESULT_OK && data != null) {
                        String URL = data.getStringExtra("saved_url");
                        // Follows the same path as a gallery tap: the photo is added to the
                        // selection only when appending, and onPhotoChosen is called either way.
                        if (isAppendToSelection()) {
                            PhotoEntity e = new PhotoEntity();
                            e.setUrl(URL);
                            selectedPhotos.add(e);
                        }
                        onPhotoChosen(URL);
                    }
                }
            }
    );

    /**
     * Loads ad configs for the select-photo placement and builds a banner slot in mAdContainer. A
     * failure to load the configs is ignored, and the container is left as it is.
     */
    private void loadAd() {
        AdUtil.loadAdConfigsForMainThread(this, AdPlacementIds.SELECT_PHOTO_AD_CODES, 7000, true, new RequestCallback<List<AdConfigDbEntity>>() {
            @Override
            public void onSuccess(List<AdConfigDbEntity> xcAdConfigDbEntities) {
                // Default layout. It is kept when the list is empty, when the first config is
                // null, or when its style code is not one of the mapped cases.
                int layoutId = R.layout.ad_banner_big_image2;
                if (CollectionsKt.isIndexInRange(xcAdConfigDbEntities, 0)) {
                    AdConfigDbEntity entity = xcAdConfigDbEntities.get(0);
                    if (entity != null) {
                        // Only the first config's style code picks the layout. For example, 23
                        // selects ad_banner3, while 27 has no case and keeps the default.
                        switch (entity.getBdStyle()) {
                            case 21:
                                layoutId = R.layout.ad_banner1;
                                break;
                            case 22:
                                layoutId = R.layout.ad_banner2;
                                break;
                            case 23:
                                layoutId = R.layout.ad_banner3;
                                break;
                            case 24:
                                layoutId = R.layout.ad_banner4;
                                break;
                            case 25:
                                layoutId = R.layout.ad_banner5;
                                break;
                            case 26:
                                layoutId = R.layout.ad_banner_big_image1;
                                break;
                            case 28:
                                layoutId = R.layout.ad_banner_big_image3;
                                break;
                            default:
                                break;
                        }
                    }
                }
                // The slot uses the first placement code and receives a new ArrayList holding the
                // loaded configs.
                AdSlot2 adSlot2 = new XcAdHelper.Builder(SelectPhotoActivity.this).setAdCode(AdPlacementIds.SELECT_PHOTO_AD_CODES[0])
                        .setContainer(mAdContainer)
                        .setLayoutId(layoutId)
                        .setAdConfigs(new ArrayList<>(xcAdConfigDbEntities))
                        .setBannerSize(360, 0)
                        .setTimeouts(9000, 9000, 9000)
                        .setDelayTimes(0, 0, 0)
                        .setListener(new AdSlot2.AdListener() {
                            @Override
                            public void onError(int code, String msg, String adCode) {

                            }

                            @Override
                            public void onLoaded(AdSlot2 adSlot2, AbstractAdAdapter abstractAdAdapter) {

                            }
                        }).setCloseListener(new AdStateListener() {
                            @Override
                            public void onStateChanged(AbstractAdAdapter abstractAdAdapter, boolean loaded) {
                                // Hiding the whole container on close collapses the ad area
                                // instead of leaving a blank frame.
                                ViewKt.makeGone(mAdContainer);
                            }
                        }).build();
                adSlot2.loadAdWithCheck();
                addAd(adSlot2);
            }

            @Override
            public void onFailure(int code, Throwable throwable) {
            }
        });
    }

    /**
     * Gives the current fragment a selection-change listener that calls onFragmentReady, but only
     * when picks are not appended to the selection. It runs after every page change and every
     * album emission, so whichever fragment is current ends up with the listener.
     */
    private void bindFragmentCallback() {
        if (currentFragment != null && !isAppendToSelection()) {
            currentFragment.setSelectionChangeListener(new Task() {
                @Override
                public void execute() {
                    onFragmentReady();
                }
            });
        }
    }

    /*
     * 由当前 Fragment 回调，仅在不追加到已选列表时设置
     */
    protected void onFragmentReady() {
        // Does nothing by default; subclasses override it to react to selection changes in the
        // current fragment.
        return;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        loadSelectedPhotos();
        initViews();
        loadAd();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Injects this activity through Dagger, which supplies the mPresenter that initViews uses.
        DaggerSelectPhotoComponent.builder()
                .appComponent(appComponent)
                .module(this)
                .build()
                .inject(this);
    }

    /**
     * Analytics label for the page, derived from getSourceType(). It is used in the show and
     * shoot-entry events.
     */
    public String getPageTag() {
        return AlbumUtils.getFunctionName(getSourceType());
    }

    /**
     * Returns the live list rather than a copy, so changes made by callers affect this activity's
     * selection.
     */
    public List<PhotoEntity> getSelectedPhotos() {
        return selectedPhotos;
    }

    /**
     * 隐藏提示
     */
    public void hideTip() {
        ViewKt.makeGone(mVgTip);
    }

    // 加载传进来的已选照片
    protected void loadSelectedPhotos() {
        if (getIntent() == null) return;
        Serializable serializable = getIntent().getSerializableExtra(PARAM_SELECTED_PHOTOS);
        // A missing or non-List extra leaves the current selection untouched. The cast is
        // unchecked, so the elements are assumed to be PhotoEntity.
        if (serializable instanceof List) {
            List<PhotoEntity> phs = (List<PhotoEntity>) serializable;
            // Clearing first means a repeated load replaces the selection instead of adding to it.
            selectedPhotos.clear();
            selectedPhotos.addAll(phs);
        }
    }

    // 初始化界面
    protected void initViews() {
        // Nothing else can work without the pager. The error is therefore shown, reported under a
        // tag, and the screen closed before any other view is touched.
        if (mVpContainer == null) {
            ToastUtil.showToast(this, "\u51fa\u73b0\u9519\u8bef");
            UmengAnalyticsProxy.reportErrorWithTag(this, "SelectPhotoActivity-initViews", "viewPager=null");
            finish();
            return;
        }
        if (mTvTitle != null) {
            mTvTitle.setText(getTitleText());
        }
        mLyTitleBar.setVisibility(isTitleVisible() ? View.VISIBLE : View.GONE);
        // Passes isLoadOnSelect() to the presenter before the adapter is attached.
        mPresenter.onSelected(isLoadOnSelect());
        // The adapter starts over an empty list, and pages appear once the album observer fills
        // fragments.
        pagerAdapter = new SelectPhotoPagerAdapter(this, fragments);
        mVpContainer.setAdapter(pagerAdapter);

        // Restyles the custom tab views: the selected tab gets bold black text and a black icon
        // tint, unselected tabs get normal gray. Tabs without a custom view are left alone.
        mTabFolders.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            private void applySelectedStyle(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView tv = view.findViewById(R.id.tv_pst_tab);
                    ImageView iv = view.findViewById(R.id.iv_pst_icon);
                    tv.setTextColor(ContextCompat.getColor(SelectPhotoActivity.this, R.color.black));
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    ImageViewKt.applyColorResFilter(iv, R.color.black);
                }
            }

            private void applyUnselectedStyle(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView tv = view.findViewById(R.id.tv_pst_tab);
                    ImageView iv = view.findViewById(R.id.iv_pst_icon);
                    tv.setTextColor(ContextCompat.getColor(SelectPhotoActivity.this, R.color.gray_666666));
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    ImageViewKt.applyColorResFilter(iv, R.color.gray_666666);
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                applySelectedStyle(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                applyUnselectedStyle(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        mVpContainer.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // 设置当前的 Fragment
                if (CollectionsKt.isIndexInRange(fragments, position)) {
                    // Records the page now on screen so that bindFragmentCallback below targets
                    // the right fragment.
                    currentFragment = fragments.get(position);

                    if (!isAppendToSelection()) {
                        // 不追加到已选列表时，刷新一次适配器
                        currentFragment.refreshAdapter();
                    }
                }

                if (CollectionsKt.isIndexInRange(albums, position)) {
                    // The tip shows only on the first visit to a person album with a ratio other
                    // than 100. Any other album hides it, and later person-album visits do not
                    // bring it back because tipPending stays false.
                    if (albums.get(position) instanceof PersonAlbum && albums.get(position).getRatio() != 100) {
                        if (tipPending) {
                            tipPending = false;
                            ViewKt.setVisible(mVgTip);
                        }
                    } else {
                        hideTip();
                    }
                }
                // Rebinds the listener on every page change, because the current fragment may have
                // changed.
                bindFragmentCallback();
            }
        });

        // Links tabs to pages, and each tab takes its album title when one is available. The
        // custom tab views are added afterwards in buildTabs.
        new TabLayoutMediator(mTabFolders, mVpContainer, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                if (CollectionsKt.isIndexInRange(albums, position)) {
                    AlbumExt album = albums.get(position);
                    if (album != null && album.getTitle() != null) {
                        tab.setText(album.getTitle());
                    }
                }
            }
        }).attach();
    }

    /**
     * 跳转到拍摄界面
     */
    protected void launchCamera() {
        // The result comes back through cameraResultLauncher, which may add the photo to the
        // selection and calls onPhotoChosen.
        Intent intent = CameraActivity.createIntent(this);
        cameraResultLauncher.launch(intent);
    }

    @Override
    public Observer<List<AlbumExt>> getAlbumObserver() {
        return new BaseObserver<List<AlbumExt>>() {
            @Override
            public void onNext(List<AlbumExt> as) {
                // albums is replaced, and fragments are rebuilt for every album in this
                // emission.
                albums = as;
                fragments.clear();
                // Builds one fragment per album in emission order, so page i, tab i and
                // albums.get(i) all refer to the same album.
                for (int i = 0; i < as.size(); i++) {
                    AlbumExt album = as.get(i);
                    // A header tap in any fragment opens the camera and records an analytics event
                    // tagged with getPageTag().
                    ItemClickListener<Object> headerClickListener = new ItemClickListener<Object>() {
                        @Override
                        public void onClick(int position, @Nullable Object o) {
                            launchCamera();
                            UmengAnalyticsProxy.trackCategoryEventPair("\u7167\u7247\u9009\u62e9\u9875\u70b9\u51fb\u62cd\u6444\u5165\u53e3", SelectPhotoActivity.this, "photo_select_page_shoot_entran_click", getPageTag());
                        }
                    };
                    // On a photo tap, the photo is added when appending is enabled and
                    // onPhotoChosen receives its URL. The URL is then recorded through
                    // MediaUseEntity.Dao on a new background thread, keeping that write off the
                    // main thread. A null photo is ignored.
                    ItemClickListener<PhotoEntity> photoClickListener = new ItemClickListener<PhotoEntity>() {
                        @Override
                        public void onClick(int position, @Nullable PhotoEntity photo) {
                            if (photo != null) {
                                if (isAppendToSelection()) {
                                    selectedPhotos.add(photo);
                                }
                                onPhotoChosen(photo.getUrl());

                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MediaUseEntity.Dao.add(photo.getUrl());
                                    }
                                }).start();
                            }
                        }
                    };
                    SelectPhotosFragment fragment = SelectPhotosFragment.newInstance(album, isAppendToSelection(), isSingleMode(), getSourceType());
                    // Only page 0 takes the shouldPreselectFirst() setting. In person-album mode,
                    // every PersonAlbum page is forced to true, which also overrides page 0 if it
                    // is a person album.
                    if (i == 0) {
                        fragment.setScrollToFirst(shouldPreselectFirst());
                    }
                    if (isPersonAlbumMode()) {
                        if (album instanceof PersonAlbum) {
                            fragment.setScrollToFirst(true);
                        }
                    }
                    fragment.setHeaderClickListener(headerClickListener);
                    fragment.setPhotoClickListener(photoClickListener);

                    fragments.add(fragment);
                }

                if (fragments.size() > 0) {
                    // Defaults to the first page, matching the pager position after a rebuild.
                    currentFragment = fragments.get(0);
                }

                // The pager must be refreshed after the list is rebuilt. This also makes
                // TabLayoutMediator recreate the tabs, so buildTabs afterwards finds them by
                // index.
                pagerAdapter.notifyDataSetChanged();

                buildTabs(as);

                bindFragmentCallback();

                // 人物相册模式下，若人物相册有照片，则默认显示第二页
                if (isPersonAlbumMode() && (PersonScanManager.getInstance().getAlbum()).getPhotos().size() > 0) {
                    // A second page must exist; with a single album the first page stays current.
                    if (fragments.size() > 1) {
                        currentFragment = fragments.get(1);
                        mVpContainer.setCurrentItem(1);
                    }
                }

                // Keeps every page alive off-screen; for example, 4 albums give a limit of 3, so
                // all four fragments stay created. The guard avoids passing 0, which ViewPager2
                // rejects.
                if (fragments.size() > 1) {
                    mVpContainer.setOffscreenPageLimit(fragments.size() - 1);
                }
            }

            // Inflates a custom view per album: the icon is visible only for person albums, and
            // the first tab starts bold and black to match page 0 being selected. If getTabAt
            // returns null for an index, the inflated view is dropped.
            private void buildTabs(List<AlbumExt> as) {
                for (int i = 0; i < as.size(); i++) {
                    AlbumExt album = as.get(i);
                    TabLayout.Tab tab = mTabFolders.getTabAt(i);
                    View view = LayoutInflater.from(SelectPhotoActivity.this).inflate(R.layout.layout_photo_select_tab, null);
                    TextView tv = view.findViewById(R.id.tv_pst_tab);
                    View iv = view.findViewById(R.id.iv_pst_icon);

                    if (album instanceof PersonAlbum) {
                        ViewKt.setVisible(iv);
                    } else {
                        ViewKt.makeGone(iv);
                    }

                    if (tv != null) {
                        tv.setText(album.getTitle());

                        if (i == 0) {
                            tv.setTextColor(ContextCompat.getColor(SelectPhotoActivity.this, R.color.black));
                            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        }
                    }
                    if (tab != null) tab.setCustomView(view);
                }
            }
        };
    }

    /**
     * The title bar's back button only closes the screen, and no result is set here.
     */
    @OnClick(R.id.btn_sp_back)
    public void onBackClicked() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends a page-show event on every resume, tagged with the page label.
        EventTracker.onEventInternal("\u7167\u7247\u9009\u62e9\u9875\u5c55\u793a", this, "all_photo_select_page_show"
                , "function", getPageTag());
    }

    // --------------------------------------------- 预留子类覆盖
    // 返回页面类型
    public abstract int getSourceType();

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_select_photo;
    }

    protected boolean isMultiSelectEnabled() {
        return false;
    }

    /**
     * Passed to each SelectPhotosFragment when the fragments are built.
     */
    protected boolean isSingleMode() {
        return false;
    }

    protected boolean isLoadOnSelect() {
        return false;
    }

    /**
     * 是否处于人物相册模式
     *
     * @return 是否处于人物相册模式
     */
    protected boolean isPersonAlbumMode() {
        // When true, PersonAlbum pages scroll to the first item, and page 1 opens by default if
        // the person album has photos.
        return false;
    }

    /**
     * 照片选中后是否应该添加到已选照片列表中
     *
     * @return 照片选中后是否应该添加到已选照片列表中
     */
    protected boolean isAppendToSelection() {
        // When false, fragment selection changes reach onFragmentReady, each page's adapter is
        // refreshed when it is shown, and picks leave selectedPhotos untouched.
        return true;
    }

    /**
     * Receives the picked photo's URL from either the gallery or the camera. The camera path can
     * pass null when the saved_url extra is missing.
     */
    protected abstract void onPhotoChosen(String uri);

    protected String getTitleText() {
        return "\u8bf7\u9009\u62e9\u7167\u7247";
    }

    /**
     * Applies only to the first page built from each emission.
     */
    protected boolean shouldPreselectFirst() {
        return true;
    }

    /**
     * Whether the title bar shows; subclasses that bring their own header hide it.
     */
    protected boolean isTitleVisible() {
        // Read once in initViews to show or hide mLyTitleBar.
        return true;
    }

    protected boolean isOptionEnabled() {
        return true;
    }

    // --------------------------------------------- 预留子类覆盖
    private static class SelectPhotoPagerAdapter extends FragmentStateAdapter {
        /**
         * Holds the activity's fragments list by reference, so getItemCount follows every change
         * to it.
         */
        private final List<SelectPhotosFragment> fragments;

        public SelectPhotoPagerAdapter(@NonNull FragmentActivity fragmentActivity, List<SelectPhotosFragment> fs) {
            super(fragmentActivity);
            fragments = fs;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // An out-of-range position gets a blank Fragment instead of an exception.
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
