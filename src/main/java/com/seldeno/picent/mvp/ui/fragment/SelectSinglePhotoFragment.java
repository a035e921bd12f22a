/*
 * Shows one album's photos in a grid grouped by day, with a sticky date header, so the user can
 * pick a single photo. The album arrives as a JsonUtils key, either through the arguments
 * (newInstance, then onCreate) or through setData. Loading goes through
 * mPresenter.onAlbumSelected, and the result comes back through the observer from
 * getMediaObserver, which refills the lists, the adapter and the sticky header. A state view shows
 * the loading, empty, error and permission pages, and its button either asks for storage
 * permission or reloads. Taps reach the host through photoClickCallback (a photo) and
 * selectCallback (an item of type 3).
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.ui.device.CameraPermissionHelper;
import com.seldeno.picent.R;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.album.AllPhotoAlbum2;
import com.seldeno.picent.app.album.persion.PersonScanManager;
import com.seldeno.picent.app.base.BaseFragment;
import com.seldeno.picent.app.base.SimpleObserver;
import com.seldeno.picent.app.utils.ToastUtil;

import lib.log.core.Logger;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.DateTimeUtils;
import com.seldeno.picent.app.utils.JsonUtils;
import com.seldeno.picent.app.listener.ItemClickListener;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.di.component.DaggerFragmentComponent;
import com.seldeno.picent.contract.callback.listener.OnItemSelectListener;
import com.seldeno.picent.contract.view.photos.PhotosView;
import com.seldeno.picent.mvp.model.entity.HeaderEntity;
import com.seldeno.picent.mvp.model.entity.IMultiItemEntity;
import com.seldeno.picent.mvp.model.entity.MediaData;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.presenter.PhotosPresenter;
import com.seldeno.picent.mvp.ui.adapter.PhotosAdapter;
import com.seldeno.picent.mvp.ui.widget.StateView;
import com.seldeno.picent.mvp.ui.widget.scrollbar.FastScroller;
import com.seldeno.picent.mvp.ui.widget.stickyitemdecoration.OnStickyChangeListener;
import com.seldeno.picent.mvp.ui.widget.stickyitemdecoration.StickyHeadContainer;
import com.seldeno.picent.mvp.ui.widget.stickyitemdecoration.StickyItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.PermissionUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import org.simple.eventbus.Subscriber;

/**
 * 单张照片选择页面
 */
public class SelectSinglePhotoFragment extends BaseFragment<PhotosPresenter>
        implements PhotosView {

    @BindView(R.id.rv_photos_list)
    RecyclerView mRvPhotoList;
    @BindView(R.id.ly_photos_sticky_header)
    StickyHeadContainer mStickyHeaderView;
    @BindView(R.id.tv_home_day_header_date)
    TextView mTvStickyDate;

    @BindView(R.id.tv_home_day_header_select)
    @Nullable
    TextView mTvStickySelect;

    @BindView(R.id.fs_photos_fast_scroll)
    FastScroller mScrollBar;
    @BindView(R.id.state_view_photos)
    @Nullable
    StateView mStateView;

    private PhotosAdapter adapter;
    /**
     * Shared with the adapter by reference and read by position in the click and sticky-header
     * handlers, so it is cleared and refilled in place and never reassigned.
     */
    private List<IMultiItemEntity> items = new ArrayList<>();
    private Set<HeaderEntity> headers = new HashSet<>();
    private Map<HeaderEntity, List<PhotoEntity>> dayMap = new HashMap<>();

    /**
     * Handed to the adapter; nothing in this class adds to it.
     */
    private Set<PhotoEntity> selectedPhotos = new HashSet<>();
    private OnItemSelectListener<?> selectCallback;
    private OnItemSelectListener<PhotoEntity> photoClickCallback;

    /**
     * Refilled in refreshData and in the media observer; getPhotos returns this same list, not a
     * copy.
     */
    private List<PhotoEntity> photos = new ArrayList<>();
    /**
     * Filled only in refreshData, from the album's cached multi items.
     */
    private List<IMultiItemEntity> multiItems = new ArrayList<>();
    /**
     * Filled only in refreshData, from the same day map as dayMap.
     */
    private Map<HeaderEntity, List<PhotoEntity>> headerPhotos = new HashMap<>();
    /**
     * Read once in setupRecyclerView, so setColumnCount only takes effect when called before
     * initData.
     */
    private int columnCount = 3;

    /**
     * The argument holds a key into JsonUtils, not the album itself.
     */
    private static final String ARG_ALBUM_KEY = "param1";
    private AlbumExt album;
    /**
     * Kept so setupStickyHeader can remove the previous decoration before adding a new one;
     * without that, every refresh would stack another sticky decoration.
     */
    private StickyItemDecoration stickyItemDecoration;
    private boolean darkMode;
    /**
     * Set in onResume and when the permission is granted; the media observer checks it before it
     * shows any data.
     */
    private boolean hasStoragePermission;

    /**
     * 检查position值是否合法（是否越界）
     */
    private boolean isValidPosition(Collection<?> collection, int position) {
        // With a size of 10, positions 0 to 9 pass and -1 or 10 fail. Callbacks can carry a
        // position from before items was replaced.
        return position >= 0 && position < collection.size();
    }

    private AlbumExt createAlbum() {
        // Used by loadAlbum when no album was passed in; its photos are loaded there on the io
        // thread.
        return new AllPhotoAlbum2();
    }

    private void setupItemClickListener() {
        // A child-click listener, so only views the adapter registers as clickable children reach
        // it.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // RepeatClickUtils.canClick drops taps that come too fast after an earlier one.
                if (!RepeatClickUtils.canClick()) {
                    return;
                }

                if (!isValidPosition(items, position))
                    return;

                IMultiItemEntity item = items.get(position);
                switch (item.getItemType()) {
                    // An item of type 3 sends (0, null), so the host gets no entity for it.
                    case 3:
                        if (null != selectCallback) {
                            selectCallback.onItemSelect(0, null);
                        }
                        break;

                    case 2:
                        // Type 2 items are PhotoEntity; only taps on the photo image or its main
                        // layout are forwarded, and other child views are ignored.
                        PhotoEntity photo = (PhotoEntity) item;

                        int viewId = view.getId();
                        if (viewId == R.id.iv_home_day_photo || viewId == R.id.ly_item_home_day_photo_main) { // 预览照片
                            if (null != photoClickCallback) {
                                photoClickCallback.onItemSelect(0, photo);
                            }
                        }
                }
            }
        });
    }

    private void setupRecyclerView() {
        // The adapter holds these three collections by reference, which is why they are only ever
        // changed in place.
        adapter = new PhotosAdapter(items, selectedPhotos, headers);
        adapter.setDarkMode(isDarkMode());

        // The column count and dark mode are read here once, so both must be set before initData
        // runs.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, getColumnCount());
        mRvPhotoList.setLayoutManager(layoutManager);
        mRvPhotoList.setAdapter(adapter);
        mRvPhotoList.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int spacing = (int) getResources().getDimension(R.dimen.dp0_5);
                // The same inset on all four sides gives a gap of twice dp0_5 between neighbouring
                // cells.
                outRect.set(spacing, spacing, spacing, spacing);
            }
        });
        mScrollBar.setRecyclerView(mRvPhotoList);

        // 设置单独的背景色
        if (isDarkMode()) {
            int color = ContextCompat.getColor(getContext(), R.color.black_1A1A1A);
            if (getView() != null)
                getView().setBackgroundColor(color);
            // In dark mode the fragment root, the day header and the state view share one
            // background; the date text here is looked up inside ly_home_day_header.
            View headerView = rootView.findViewById(R.id.ly_home_day_header);
            headerView.setBackgroundColor(color);
            TextView mTvStickyDate = headerView.findViewById(R.id.tv_home_day_header_date);
            mTvStickyDate.setTextColor(ContextCompat.getColor(getContext(), R.color.black_9A9A9A));
            mStateView.setBackgroundColor(color);
        }
    }

    private void refreshData() {
        // With no album the state view uses type 3, the same type used for load errors.
        if (null == album) {
            showStateView(3);
            return;
        }

        // Only an album whose ratio is exactly 100 is shown straight from its cached data; any
        // other ratio goes through the presenter, and the result arrives in getMediaObserver.
        if (album.getRatio() != 100d) {
            mPresenter.onAlbumSelected(mContext, album);
            return;
        }
        photos.clear();
        photos.addAll(album.getPhotos());

        if (photos == null || photos.isEmpty()) {
            showStateView(4);
            return;
        }

        dayMap.clear();
        dayMap.putAll(album.getDayMap());

        // Items are refilled in place, the adapter redraws, and then the headers and the sticky
        // decoration are rebuilt to match the new positions.
        items.clear();
        items.addAll(album.getMultiItems());
        adapter.notifyDataSetChanged();
        adapter.updateHeaders();
        setupStickyHeader();

        headerPhotos.clear();
        headerPhotos.putAll(album.getDayMap());

        multiItems.clear();
        multiItems.addAll(album.getMultiItems());

        // The subclass hook runs only after all the lists hold the new data.
        onDataUpdated();
    }

    /**
     * The Bundle carries only the string key from JsonUtils.add; onCreate reads the album back and
     * removes the entry.
     */
    public static SelectSinglePhotoFragment newInstance(AlbumExt album) {
        SelectSinglePhotoFragment fragment = new SelectSinglePhotoFragment();
        Bundle args = new Bundle();
        String key = JsonUtils.add(album);
        args.putString(ARG_ALBUM_KEY, key);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * An existing album is reloaded at once. Otherwise an AllPhotoAlbum2 loads its photos on the
     * io thread, is stored on the main thread and is then handed to the presenter, which is
     * null-checked because the callback arrives later.
     */
    public void loadAlbum() {
        if (null != album) {
            mPresenter.onAlbumSelected(mContext, album);
        } else {
            Observable.create(new ObservableOnSubscribe<AlbumExt>() {
                @Override
                public void subscribe(ObservableEmitter<AlbumExt> emitter) throws Exception {
                    AlbumExt newAlbum = createAlbum();
                    newAlbum.loadPhotos(mContext);
                    emitter.onNext(newAlbum);
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleObserver<AlbumExt>() {
                        @Override
                        public void onNext(AlbumExt album) {
                            SelectSinglePhotoFragment.this.album = album;
                            if (null != mPresenter) {
                                mPresenter.onAlbumSelected(mContext, album);
                            }
                        }
                    });
        }
    }

    /**
     * Asks for both the write and the read storage permissions. A denial with "never ask again"
     * shows a toast pointing to settings, a plain denial is only logged, and a request error shows
     * state type 3.
     */
    private void requestStoragePermission() {
        // 请求存储权限
        PermissionUtil.requestPermission(
                new PermissionUtil.RequestPermission() {

                    @Override
                    public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissionsDenied) {
                        Logger.error("[HomePhotoFragment:338]:[onRequestPermissionFailureWithAskNeverAgain]---> 拒绝权限失败,且不再询问", permissionsDenied);
                        ToastUtil.showToast(mContext, "请前往设置界面授予\"" + getString(R.string.app_name) + "\"存储权限");
                    }

                    @Override
                    public void onRequestPermissionFailure(List<String> permissionsDenied) {
                        Logger.error("[HomePhotoFragment:333]:[onRequestPermissionFailure]---> 请求权限失败", permissionsDenied);
                    }

                    @Override
                    public void onRequestPermissionSuccess() {
                        // Set before the presenter call, so the media observer accepts the data
                        // that follows.
                        hasStoragePermission = true;
                        // On success with no album, a fresh AllPhotoAlbum2 is stored in album
                        // and passed to the presenter.
                        if (null != album) {
                            mPresenter.onAlbumSelected(mContext, album);
                        } else {
                            album = new AllPhotoAlbum2();
                            mPresenter.onAlbumSelected(mContext, album);
                        }
                    }
                }, new RxPermissions(this), RxErrorHandler.builder()
                        .with(mContext)
                        .responseErrorListener(new ResponseErrorListener() {
                            @Override
                            public void handleResponseError(Context context, Throwable t) {
                                Logger.error("[HomePhotoFragment:350]:[handleResponseError]---> 请求权限错误", t);
                                showStateView(3);
                            }
                        })
                        .build(), "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"
        );
    }

    /**
     * Type 5 is the type used whenever storage permission is missing, and only it is tracked as a
     * page view. The button listener is replaced on every call and acts on the type it receives: 5
     * asks for permission again, and every other type reloads the album.
     */
    private void showStateView(int type) {
        if (type == 5) {
            EventTracker.onEventWithFragment("存储权限申请状态页展示", this, "storage_permission_state_page_show");
        }
        mStateView.setStateType(type);
        mStateView.setOnButtonClickListener(new StateView.OnButtonClickListener() {
            @Override
            public void onClick(int type) {
                if (null == mContext) {
                    Logger.error("[HomePhotoFragment:320]:[onClick]---> 错误", "mContext = null", "type:" + type);
                    return;
                }
                if (type == 5) {
                    // 点击事件
                    EventTracker.onEvent(mContext, "photo_list_load_again_click", "没有权限");
                    EventTracker.onEventWithFragment("存储权限申请状态页点击主按钮", SelectSinglePhotoFragment.this,
                            "storage_permission_state_page_btn_click", "page_name", "照片选择页");
                    requestStoragePermission();
                } else {
                    // 点击事件
                    EventTracker.onEvent(mContext, "photo_list_load_again_click", "加载失败");
                    loadAlbum();
                }
            }
        });
    }

    /**
     * Runs after each data refresh. The old decoration is removed first, the select text is hidden
     * every time, and the container is shown while a header is pinned and reset and hidden when
     * none is.
     */
    private void setupStickyHeader() {
        if (stickyItemDecoration != null) {
            mRvPhotoList.removeItemDecoration(stickyItemDecoration);
        }
        stickyItemDecoration = new StickyItemDecoration(mStickyHeaderView, 1);
        ViewKt.makeGone(mTvStickySelect);
        stickyItemDecoration.setOnStickyChangeListener(new OnStickyChangeListener() {
            @Override
            public void onScrollable(int titlePos) {
                mStickyHeaderView.scrollChild(titlePos); // 针对吸顶头部，当前一个头部接近时需要做特殊操作
                ViewKt.setVisible(mStickyHeaderView);
            }

            @Override
            public void onInVisible() {
                mStickyHeaderView.reset();
                ViewKt.makeGone(mStickyHeaderView);
            }
        });
        mRvPhotoList.addItemDecoration(stickyItemDecoration);

        // Positions that are out of range or that are not a HeaderEntity leave the date text
        // unchanged.
        mStickyHeaderView.setDataCallback(new StickyHeadContainer.DataCallback() {
            @Override
            public void onDataChange(int headerPos) {
                // 根据头部position更新吸顶头部
                if (!isValidPosition(items, headerPos))
                    return;

                IMultiItemEntity headerItem = items.get(headerPos);
                if (headerItem instanceof HeaderEntity) {
                    HeaderEntity header = ((HeaderEntity) headerItem);

                    mTvStickyDate.setText(DateTimeUtils.formatDate(header
                            .getTimestamp()));
                }
            }
        });
    }

    /**
     * Never returns null; callers get the live list, which later refreshes change.
     */
    public List<PhotoEntity> getPhotos() {
        return photos == null ? new ArrayList<PhotoEntity>() : photos;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public boolean isDarkMode() {
        return darkMode;
    }

    /**
     * Must be called before initData, because setupRecyclerView reads it only once.
     */
    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setupRecyclerView();
        setupItemClickListener();
        refreshData();
    }

    /**
     * May stay null; each tap checks it before calling.
     */
    public void setSelectCallback(OnItemSelectListener<?> callback) {
        this.selectCallback = callback;
    }

    public void setPhotoClickCallback(OnItemSelectListener<PhotoEntity> photoClickCallback) {
        this.photoClickCallback = photoClickCallback;
    }

    /**
     * The host's form of setPhotoClickCallback: a tapped photo arrives as (position, PhotoEntity).
     */
    public void setOnPhotoClickListener(ItemClickListener listener) {
        setPhotoClickCallback((position, photo) -> listener.onClick(position, photo));
    }

    /**
     * The host's form of setSelectCallback: called with (0, null) when the camera entry is tapped.
     */
    public void setOnBackListener(ItemClickListener listener) {
        setSelectCallback((position, item) -> listener.onClick(position, item));
    }

    /**
     * Has no effect on an adapter and layout manager that already exist.
     */
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    /**
     * 媒体库改变的通知
     *
     * @param notifyEventHandlePosition 通知类型
     */
    @Subscriber(tag = "TAG_ALBUM_UPDATE")
    public void onAlbumChanged(int notifyEventHandlePosition) {
        // The notification is ignored while the fragment is not visible to the user; a visible
        // one rescans the faces and reloads the album's photos.
        if (getUserVisibleHint()) {
            Logger.info("[SelectSinglePhotoFragment:565]:[onAlbumChanged]---> 监听媒体库", "选择照片");
            PersonScanManager.getInstance().startScan();
            // The album is passed as it stands, so a null album reaches the presenter unchanged.
            mPresenter.onAlbumSelected(mContext, album);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            String key = args.getString(ARG_ALBUM_KEY);
            Object stored = JsonUtils.get(key);
            if (stored instanceof AlbumExt) {
                album = ((AlbumExt) stored);
                JsonUtils.remove(key);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Permission is checked again on every resume, so a grant made in the system settings is
        // picked up when the user returns.
        hasStoragePermission = CameraPermissionHelper.hasStoragePermission(requireContext());
        if (hasStoragePermission) {
            if (null != mPresenter && null != mContext && album != null) {
                mPresenter.onAlbumSelected(mContext, album);
            }
        } else {
            showStateView(5);
        }
    }

    @Override
    public void setData(@org.jetbrains.annotations.Nullable Object data) {
        String key = (String) data;
        Object stored = JsonUtils.get(key);
        if (stored instanceof AlbumExt) {
            album = ((AlbumExt) stored);
            JsonUtils.remove(key);
            mPresenter.onAlbumSelected(mContext, album);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_single_photo;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this fragment as the view, which injects mPresenter.
        DaggerFragmentComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public Observer<MediaData> getMediaObserver() {
        return new SimpleObserver<MediaData>() {

            @Override
            public void onSubscribe(Disposable d) {
                showStateView(2);
            }

            @Override
            public void onNext(MediaData mediaData) {
                // Locks on the album object, so concurrent emissions for the same album refill the
                // shared lists one at a time.
                synchronized (album) {
                    photos.clear();
                    photos.addAll(mediaData.getMediaList());
                    if (!hasStoragePermission) {
                        showStateView(5);
                        return;
                    }

                    if (photos == null || photos.isEmpty()) {
                        showStateView(4);
                        return;
                    }

                    showStateView(1);

                    dayMap.clear();
                    dayMap.putAll(mediaData.getDayMap());
                    items.clear();
                    items.addAll(mediaData.getDayMultiList());
                    if (!items.isEmpty()) {
                        adapter.addCameraItem(items.get(0));
                    }
                    adapter.notifyDataSetChanged();
                    setupStickyHeader();
                    onDataUpdated();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showStateView(3);
            }
        };
    }

    /**
     * 刷新完数据之后
     */
    protected void onDataUpdated() {

    }
}
