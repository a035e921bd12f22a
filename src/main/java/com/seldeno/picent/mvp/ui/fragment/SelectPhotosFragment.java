/*
 * Shows one album's photos in a grid for picking, filled by the injected presenter and fed through
 * albumObserver. newInstance packs the album, the selectable flag, the GIF check and the select
 * type into arguments, and onCreate reads them back. initData builds the adapter, decorations and
 * listeners, and onFirstResume starts the first load. Taps, long presses and drags all edit the
 * host SelectMultiPhotoActivity's selected list after the same checks: the file is valid, it is
 * not a rejected GIF, and it does not break the photo/video rule. EventBus subscriptions reload
 * the album on updates, and scroll the grid to a photo received on one tag before posting it on
 * another.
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

import com.seldeno.picent.R;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.album.AllPhotoAlbum;
import com.seldeno.picent.app.album.AllPhotoAlbum2;
import com.seldeno.picent.app.album.persion.PersonAlbum;
import com.seldeno.picent.app.album.persion.PersonScanManager;
import com.seldeno.picent.app.base.BaseAlbumFragment;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.JsonUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.FileTypeUtils;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.DateTimeUtils;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.AppInstallUtils;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.view.RecyclerViewKt;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.ad.DragSelectTouchListener;
import com.seldeno.picent.app.listener.StateListener;
import com.seldeno.picent.app.listener.Task;
import com.seldeno.picent.app.listener.ItemClickListener;
import com.seldeno.picent.contract.AlbumContract5;
import com.seldeno.picent.mvp.model.entity.HeaderEntity;
import com.seldeno.picent.mvp.model.entity.IMultiItemEntity;
import com.seldeno.picent.mvp.model.entity.PhotoAlbumData;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.presenter.PhotosPresenter;
import com.seldeno.picent.mvp.ui.activity.SelectMultiPhotoActivity;
import com.seldeno.picent.mvp.ui.activity.SelectPhotoActivity;
import com.seldeno.picent.mvp.ui.adapter.SelectPhotosAdapter;
import com.seldeno.picent.mvp.ui.widget.StateView;
import com.seldeno.picent.mvp.ui.widget.scrollbar.FastScroller;
import com.seldeno.picent.mvp.ui.widget.stickyitemdecoration.OnStickyChangeListener;
import com.seldeno.picent.mvp.ui.widget.stickyitemdecoration.StickyHeadContainer;
import com.seldeno.picent.mvp.ui.widget.stickyitemdecoration.StickyItemDecoration;
import com.seldeno.picent.di.component.DaggerFragmentComponent;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.ui.device.CameraPermissionHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 相册照片选择页的照片列表
 */
public class SelectPhotosFragment extends BaseAlbumFragment<PhotosPresenter> implements AlbumContract5.View2 {
    /**
     * Bundle key written by newInstance and read in onCreate. The album is stored as the string
     * JsonUtils.add returns, and onCreate resolves it with JsonUtils.get.
     */
    private static final String ARG_ALBUM_KEY = "param1";
    @BindView(R.id.tv_sph_date)
    TextView mTvStickyDate;
    @BindView(R.id.sp_state_view)
    StateView mStateView;
    @BindView(R.id.ly_sp_sticky_header)
    StickyHeadContainer mStickyHeaderView;
    @BindView(R.id.rv_sp_list)
    RecyclerView mRvPhotoList;
    @BindView(R.id.fs_sp_fast_scroll)
    FastScroller mScrollBar;


    // 拖拽选择支持
    private DragSelectTouchListener mDragSelectHelper;
    /**
     * Flat list of header and photo items in the order album.getMultiItems returns them. Its
     * indices are the adapter positions used by every click, drag and scroll method here. It is
     * final and is passed to the adapter and the scrollbar, so loads clear and refill it in place.
     */
    private final List<IMultiItemEntity> mItems = new ArrayList<>();
    /**
     * Maps each day header to its photos. It is replaced from album.getDayMap on each non-empty
     * load.
     */
    private final Map<HeaderEntity, List<PhotoEntity>> mHeaderPhotosMap = new HashMap<>();
    /**
     * Holds only the photos of the current load. onSubscribe and onError check it for emptiness,
     * and mLastSelectedIndex indexes into it.
     */
    private final List<PhotoEntity> mPhotos = new ArrayList<>();
    /**
     * The album resolved from the arguments. When it is null, loadAlbumData shows state 3, while
     * loadAllPhotos and a successful permission request fall back to AllPhotoAlbum2.
     */
    private AlbumExt mAlbum;
    private ItemClickListener<PhotoEntity> mPhotoClickListener;
    private SelectPhotosAdapter mAdapter;
    private GridLayoutManager mLayoutManager;
    private RecyclerView.OnScrollListener mBoundsScrollListener;
    private static final String ARG_SELECTABLE = "param2";
    private static final String ARG_CHECK_GIF = "param3";
    private static final String ARG_SELECT_TYPE = "param4";
    /**
     * Defaults to true when the argument is absent. When false, the adapter is in edit mode, drag
     * and long-press selection are wired, and onResume rebinds the grid.
     */
    private boolean mSelectable;
    /**
     * Visible range captured at the last photo tap. eventListChangeWithPhoto compares against this
     * saved range, not the current one.
     */
    private int mFirstVisiblePosition;
    private int mLastVisiblePosition;
    /**
     * Index in mPhotos, not mItems, of the last tapped photo.
     */
    private int mLastSelectedIndex;
    /**
     * When true, each load passes the first item to the adapter's addCameraItem.
     */
    private boolean mScrollToFirst;
    private boolean mDarkTheme;
    private ItemClickListener<?> mHeaderClickListener;
    private boolean mCheckGif;
    /**
     * A value of 10 enables the photo/video conflict checks.
     */
    private int mSelectType;
    /**
     * Run after a selection change made by a toggle, a long press or a drag.
     */
    private Task mSelectionListener;
    /**
     * Column count. It is read once in setupRecyclerView, so setSpanCount only has an effect
     * before initData.
     */
    private int mSpanCount = 3;

    /**
     * 设置各种监听器
     */
    private void setupListeners() {
        // 单点击监听
        mAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            // Tap handling is throttled by RepeatClickUtils and guarded against stale positions.
            // Items of type 2 are validated and forwarded, and items of type 3 notify the header
            // listener with a null payload.
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // 防止重复点击
                if (!RepeatClickUtils.canClick()) {
                    return;
                }
                // 安全检查
                if (!CollectionsKt.isIndexInRange(mItems, position)) {
                    return;
                }
                IMultiItemEntity item = mItems.get(position);
                int itemType = item.getItemType();

                // Type 2 items are cast straight to PhotoEntity, so the adapter must report type 2
                // only for PhotoEntity items.
                if (itemType == 2) {
                    PhotoEntity photo = (PhotoEntity) item;
                    // 保存最后的选中索引
                    if (mPhotos.contains(photo)) {
                        // The index is taken in mPhotos because eventListChangeWithPhoto compares
                        // it with mPhotos.indexOf of the photo it receives.
                        mLastSelectedIndex = mPhotos.indexOf(photo);
                    }
                    // 更新位置信息
                    mFirstVisiblePosition = mLayoutManager.findFirstVisibleItemPosition();
                    // The range and bounds are captured before the validity checks, so even a
                    // rejected tap updates the snapshot used later for scrolling.
                    mLastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();
                    updateItemBounds();
                    // 验证文件有效性
                    if (!isFileValid(photo)) {
                        ToastUtil.showFragmentToast(SelectPhotosFragment.this, "此文件已经损坏，无法使用");
                        return;
                    }
                    // 检查GIF
                    if (isUnsupportedGif(photo)) {
                        ToastUtil.showFragmentToast(SelectPhotosFragment.this, "暂不支持GIF格式文件，请重新选择");
                        return;
                    }
                    // 回调点击事件
                    if (mPhotoClickListener != null) {
                        // The position argument is passed as 0; the listener identifies the item
                        // by the photo itself.
                        mPhotoClickListener.onClick(0, photo);
                    }
                } else if (itemType == 3) {
                    if (mHeaderClickListener != null) {
                        mHeaderClickListener.onClick(0, null);
                    }
                }
            }
        });

        // 只在编辑模式启用拖动和长按
        if (!mSelectable) {
            //1、初始化拖动选择监听器
            mDragSelectHelper = new DragSelectTouchListener();
            //2、添加到RecyclerView
            mRvPhotoList.addOnItemTouchListener(mDragSelectHelper);
            //3、设置选择范围监听
            mDragSelectHelper.setSelectionListener(new DragSelectTouchListener.SelectionListener() {
                // Registered only when mSelectable is false, the same condition that turns on the
                // adapter's edit mode. The helper reports drag ranges to this callback.
                @Override
                public void onSelectionChanged(int start, int end, boolean selected) {
                    // selectRange treats end as inclusive and does nothing if either end is out of
                    // range.
                    selectRange(start, end, selected);
                }
            });
            // 长按监听
            mAdapter.setOnItemLongClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                    // 长按选中该项并开始拖动选择
                    selectItemAt(position);
                    // Returning true consumes the long press, after selectItemAt may have started
                    // a drag from this position.
                    return true;
                }
            });
        }
    }


    /**
     * RecyclerView 设置
     */
    private void setupRecyclerView() {
        // 初始化适配器
        List<PhotoEntity> selectedList = new ArrayList<>();
        // Only a multi-select host supplies the selected list. For any other host the adapter
        // receives a new empty list.
        if (getHostActivity() instanceof SelectMultiPhotoActivity) {
            selectedList = ((SelectMultiPhotoActivity) getHostActivity()).getSelectedPhotos();
        }
        mAdapter = new SelectPhotosAdapter(mItems, selectedList);
        // Edit mode is the inverse of mSelectable, matching the condition under which
        // setupListeners adds drag and long press.
        mAdapter.setEditMode(!mSelectable);
        mAdapter.setDarkMode(isDarkTheme());

        // 2、初始化布局管理器
        mLayoutManager = new GridLayoutManager(mContext, this.getSpanCount());
        mRvPhotoList.setLayoutManager(mLayoutManager);
        // 3、绑定适配器
        mAdapter.bindToRecyclerView(mRvPhotoList);
        // 4、设置间隔
        mRvPhotoList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Insets every cell by the half-dp dimension on all four sides, so neighbouring
                // cells end up two insets apart. The dimension is looked up again for each item
                // laid out.
                outRect.set(((int) (getResources().getDimension(R.dimen.dp0_5))),
                        ((int) (getResources().getDimension(R.dimen.dp0_5))),
                        ((int) (getResources().getDimension(R.dimen.dp0_5))),
                        ((int) (getResources().getDimension(R.dimen.dp0_5))));
            }
        });
        // 5、设置快速滚动
        mScrollBar.setRecyclerView(mRvPhotoList);
        // 6、夜间模式
        if (isDarkTheme()) {
            // Dark styling is applied only during setup, so setDarkTheme must be called before
            // initData. The adapter's dark mode is set from the same flag above.
            int darkBg = ContextCompat.getColor(getContext(), R.color.black_1A1A1A);
            if (getView() != null) getView().setBackgroundColor(darkBg);
            // Recolours the header container and its date text by looking them up under rootView.
            // This assumes both ids exist in the layout.
            View headerView = rootView.findViewById(R.id.ly_sph_header);
            headerView.setBackgroundColor(darkBg);

            TextView textView = headerView.findViewById(R.id.tv_sph_date);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.black_9A9A9A));

            mStateView.setDarkTheme();
            mRvPhotoList.setBackgroundColor(darkBg);
        }
        // 7、设置选中状态监听
        mAdapter.setClickListener(new StateListener() {
            // Invoked when a cell's own toggle changes. selectingState is true when the user is
            // adding the photo and false when removing it.
            @Override
            public void onStateChanged(boolean selectingState, int position) {
                if (!CollectionsKt.isIndexInRange(mItems, position)) {
                    return;
                }
                IMultiItemEntity item = mItems.get(position);
                if (!(item instanceof PhotoEntity)) {
                    return;
                }
                PhotoEntity photo = (PhotoEntity) item;
                if (!isFileValid(photo)) {
                    ToastUtil.showFragmentToast(SelectPhotosFragment.this, "此文件已经损坏，无法使用");
                    return;
                } else if (isUnsupportedGif(photo)) {
                    ToastUtil.showFragmentToast(SelectPhotosFragment.this, "暂不支持GIF格式文件，请重新选择");
                    return;
                }
                // The conflict check runs only when adding, so a removal is never blocked by it.
                if (selectingState && checkSelectionConflict(photo)) {
                    return;
                }
                if (getHostActivity() instanceof SelectMultiPhotoActivity) {
                    SelectMultiPhotoActivity activity = (SelectMultiPhotoActivity) getHostActivity();
                    // A deselect removes the photo before the count checks, so the limit toasts
                    // below never undo a removal; they only stop an addition.
                    if (!selectingState) {
                        activity.getSelectedPhotos().remove(photo);
                    }
                    activity.refreshChosenList();
                    int currentSelectedFiles = activity.getSelectedPhotos().size();
                    // When the minimum equals the maximum, the limit is a fixed count and the
                    // toast says "only". For example, with max 3 and 3 already selected, this
                    // returns before adding.
                    if (activity.getMinCount() == activity.getMaxCount() && currentSelectedFiles >= activity.getMaxCount()) {
                        ToastUtil.showToast(getHostActivity(), "只能选择" + activity.getMaxCount() + "项哦");
                        return;
                    }
                    if (currentSelectedFiles >= activity.getMaxCount()) {
                        ToastUtil.showToast(getHostActivity(), "最多选择" + activity.getMaxCount() + "项哦");
                        return;
                    }
                    // The photo is added only after both limit checks pass. For example, with max
                    // 3 and 2 selected, 2 < 3, so the photo is added and the count becomes 3.
                    if (selectingState) {
                        activity.getSelectedPhotos().add(photo);
                    }
                    // A second refresh shows the added photo in the chosen list. The selection
                    // listener runs only on this path, not when a limit toast returned early.
                    activity.refreshChosenList();
                    if (mSelectionListener != null) {
                        mSelectionListener.execute();
                    }
                }
            }
        });
        //8、初始化头布局
        updateDecorations();
    }

    /**
     * 检查选择冲突
     *
     * @param photo 待选择的照片/视频
     * @return true表示有冲突，不能选择
     */
    private boolean checkSelectionConflict(PhotoEntity photo) {
        // Applies only in select type 10 with a multi-select host; in every other case nothing
        // conflicts. A photo counts as a video when isVideo() is true or its duration is positive.
        if (isVideoSelectType() && getHostActivity() instanceof SelectMultiPhotoActivity) {
            List<PhotoEntity> selectedList = ((SelectMultiPhotoActivity) getHostActivity()).getSelectedPhotos();
            if (!selectedList.isEmpty()) {
                // 已选中视频，不能再选图片
                if (selectedList.get(selectedList.size() - 1).isVideo() ||
                        selectedList.get(selectedList.size() - 1).getDuration() > 0) {
                    // Only the last selected entry is inspected. When it is a video, any further
                    // pick is refused, with one toast for another video and a different one for an
                    // image.
                    if (photo.isVideo() || photo.getDuration() > 0) {
                        ToastUtil.showFragmentToast(this, "只能选择一个视频");
                    } else {
                        ToastUtil.showFragmentToast(this, "图片和视频不能同时添加");
                    }
                    return true;
                }
                // 已选中图片，不能再选视频
                else {
                    // When the last selected entry is an image, a video is refused but another
                    // image passes.
                    if (photo.isVideo() || photo.getDuration() > 0) {
                        ToastUtil.showFragmentToast(this, "图片和视频不能同时添加");
                        return true;
                    }
                }
            }
            // 检查视频时长限制
            else {
                // The duration limit is checked only while nothing is selected yet. The toast
                // reads 30000 as 30 seconds, and the test is strictly greater: 30000 passes and
                // 30001 is refused.
                if (photo.getDuration() > 30000) {  // 超过30秒
                    ToastUtil.showFragmentToast(this, "暂不支持选择超过30秒的视频文件");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检查是否为视频选择模式
     */
    private boolean isVideoSelectType() {
        // Type 10 is the only value that makes checkSelectionConflict do anything.
        return 10 == mSelectType;
    }

    /**
     * Runs on first resume. Unlike loadAllPhotos, it shows state 3 instead of substituting a
     * default album.
     */
    private void loadAlbumData() {
        if (mAlbum == null) {
            showStateView(3);
            return;
        }
        mPresenter.onAlbumSelected(mContext, mAlbum);
    }

    /**
     * 长按选中指定位置的照片
     */
    private void selectItemAt(int index) {
        // Long-press entry point. After the bounds and host checks, it applies the same validity,
        // GIF and conflict gates as a toggle, but only while the count is below the maximum.
        if (index < 0 || index >= mItems.size()) return;

        // 获取Activity引用
        if (!(getHostActivity() instanceof SelectMultiPhotoActivity)) return;
        SelectMultiPhotoActivity activity = (SelectMultiPhotoActivity) getHostActivity();

        IMultiItemEntity item = mItems.get(index);
        if (!(item instanceof PhotoEntity)) return;
        PhotoEntity photo = (PhotoEntity) item;
        // At the limit the long press does nothing: no toast is shown and no drag starts.
        if (activity.getSelectedPhotos().size() < activity.getMaxCount()) {
            if (!isFileValid(photo)) {
                ToastUtil.showFragmentToast(this, "此文件已经损坏，无法使用");
                return;
            }

            if (isUnsupportedGif(photo)) {
                ToastUtil.showFragmentToast(this, "暂不支持GIF格式文件，请重新选择");
                return;
            }

            // 检查图片/视频冲突
            if (checkSelectionConflict(photo)) {
                return;
            }

            // 开始拖动选择
            if (mDragSelectHelper != null) {
                // The drag starts from this index only after every gate passes, so a rejected
                // first item never begins a range.
                mDragSelectHelper.startDrag(index);
            }

            // The photo is added only if it is not already selected.
            if (!activity.getSelectedPhotos().contains(photo)) {
                activity.getSelectedPhotos().add(photo);
            }
            // Only this cell is redrawn; cells swept later by the drag are redrawn in selectRange.
            mAdapter.notifyItemChanged(index);

            activity.refreshChosenList();
            if (mSelectionListener != null) {
                mSelectionListener.execute();
            }
        }
    }

    /**
     * The album is parked through JsonUtils and only the returned string goes into the bundle.
     * onCreate calls JsonUtils.remove after reading that string.
     */
    public static SelectPhotosFragment newInstance(AlbumExt album, boolean selectable, boolean checkGif, int selectType) {
        SelectPhotosFragment fragment = new SelectPhotosFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ALBUM_KEY, JsonUtils.add(album));
        args.putBoolean(ARG_SELECTABLE, selectable);
        args.putBoolean(ARG_CHECK_GIF, checkGif);
        args.putInt(ARG_SELECT_TYPE, selectType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Retry path for state-view buttons other than 5. When no album is set, it stores an
     * AllPhotoAlbum2 in mAlbum so later reloads reuse it.
     */
    private void loadAllPhotos() {
        if (mAlbum == null) {
            mAlbum = new AllPhotoAlbum2();
        }
        mPresenter.onAlbumSelected(mContext, mAlbum);
    }

    /**
     * Requests both storage permissions through PermissionUtil with RxPermissions. On success it
     * reloads mAlbum, or a fresh AllPhotoAlbum2 that is not stored in mAlbum.
     */
    private void requestStoragePermission() {
        // 请求存储权限
        com.jess.arms.utils.PermissionUtil.requestPermission(new com.jess.arms.utils.PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> deniedPermissions) {
                // Permanent denial only logs and tells the user to grant storage access in
                // settings.
                DebugLog.logWarning("[HomePhotoFragment:338]:[onRequestPermissionFailureWithAskNeverAgain]---> 拒绝权限失败,且不再询问", deniedPermissions);
                ToastUtil.showToast(mContext, "请前往设置界面授予\"" + getString(R.string.app_name) + "\"存储权限");
            }

            @Override
            public void onRequestPermissionFailure(List<String> deniedPermissions) {
                // A plain denial only logs, so the current state view stays on screen.
                DebugLog.logWarning("[HomePhotoFragment:333]:[onRequestPermissionFailure]---> 请求权限失败", deniedPermissions);

            }

            @Override
            public void onRequestPermissionSuccess() {
                if (mAlbum == null) {
                    mPresenter.onAlbumSelected(mContext, new AllPhotoAlbum2());
                } else {
                    mPresenter.onAlbumSelected(mContext, mAlbum);
                }
            }
        }, new RxPermissions(this),
                RxErrorHandler
                        .builder()
                        .with(mContext)
                        .responseErrorListener(new ResponseErrorListener() {
                            @Override
                            public void handleResponseError(Context context, Throwable t) {
                                DebugLog.logWarning("[HomePhotoFragment:350]:[handleResponseError]---> 请求权限错误", t);
                                // Errors inside the permission flow switch the view to state 3.
                                showStateView(3);
                            }
                        })
                        .build(),
                "android.permission.WRITE_EXTERNAL_STORAGE",//存储权限
                "android.permission.READ_EXTERNAL_STORAGE");
    }

    /**
     * Called once from setupRecyclerView. It adds the sticky header decoration and gives the fast
     * scroller the mItems list.
     */
    private void updateDecorations() {
        // 初始化吸顶头部
        initStickyHeader();

        // 配置快速滚动条
        if (mScrollBar != null) {
            mScrollBar.setData(mItems);
        }
    }

    /**
     * State 5 is the one shown when storage permission is missing; see onNext, onError and
     * onResume. Each display of it is tracked, even before the view is bound. The button listener
     * is replaced on every call.
     */
    private void showStateView(int state) {
        if (state == 5) {
            EventTracker.onEventWithFragment("存储权限申请状态页展示", this,
                    "storage_permission_state_page_show");
        }
        if (mStateView == null) {
            return;
        }
        mStateView.setStateType(state);
        mStateView.setOnButtonClickListener(new StateView.OnButtonClickListener() {
            @Override
            public void onClick(int type) {
                // The button can fire after the fragment loses its context, so the click is only
                // logged then.
                if (mContext == null) {
                    DebugLog.logWarning("[SelectPhotosFragment:235]:[onClick]---> 错误", "mContext = null", "type:" + type);
                    return;
                }
                // On state 5 the button requests permission again, except when
                // AppInstallUtils.isHarmonyOs() is true, where only the settings hint is shown. On
                // any other state the button reloads through loadAllPhotos.
                if (type == 5) {
                    UmengAnalyticsProxy.trackEventPair(mContext, "photo_list_load_again_click", "没有权限");
                    // 埋点
                    EventTracker.onEventWithFragment("存储权限申请状态页点击主按钮", SelectPhotosFragment.this, "storage_permission_state_page_btn_click",
                            "page_name", "照片选择页");
                    if (AppInstallUtils.isHarmonyOs()) {
                        DebugLog.logWarning("[PhotoListFragment:910]:[onClick]---> ", "鸿蒙系统,不再次请求权限");
                        ToastUtil.showToast(mContext, "请前往设置界面授予\"" + getString(R.string.app_name) + "\"存储权限");
                    } else {
                        requestStoragePermission();
                    }
                } else {
                    UmengAnalyticsProxy.trackEventPair(mContext, "photo_list_load_again_click", "加载失败");
                    loadAllPhotos();
                }
            }
        });
    }

    /**
     * Skips setup when the views are not bound. The decoration reports when the pinned header
     * should hide or scroll, and the container's data callback writes the matching header's date.
     */
    private void initStickyHeader() {
        if (mStickyHeaderView == null || mRvPhotoList == null) {
            return;
        }
        StickyItemDecoration stickyItemDecoration = new StickyItemDecoration(mStickyHeaderView, 1);
        stickyItemDecoration.setOnStickyChangeListener(new OnStickyChangeListener() {

            @Override
            public void onInVisible() {
                mStickyHeaderView.reset();
                ViewKt.makeInvisible(mStickyHeaderView);
            }

            @Override
            public void onScrollable(int position) {
                mStickyHeaderView.scrollChild(position);
                ViewKt.setVisible(mStickyHeaderView);
            }
        });
        mRvPhotoList.addItemDecoration(stickyItemDecoration);
        mStickyHeaderView.setDataCallback(new StickyHeadContainer.DataCallback() {

            @Override
            public void onDataChange(int position) {
                // Positions that are out of range or are not headers leave the previous date text
                // unchanged.
                if (!CollectionsKt.isIndexInRange(mItems, position)) {
                    return;
                }
                IMultiItemEntity entityItem = mItems.get(position);
                if (entityItem instanceof HeaderEntity) {
                    HeaderEntity headerEntity = (HeaderEntity) entityItem;
                    mTvStickyDate.setText(DateTimeUtils.formatDateTime(headerEntity.getTimestamp()));
                }
            }
        });
    }


    //4. GIF 检查 - 只在 checkGif 为 true 时检查
    private boolean isUnsupportedGif(final PhotoEntity photo) {
        // 只在需要检查 GIF 时才进行检查
        if (!mCheckGif) {
            // GIF rejection is opt-in through ARG_CHECK_GIF. With it off every photo passes, and a
            // null photo is never treated as a GIF.
            return false;
        }
        if (photo == null) {
            return false;
        }
        return FileTypeUtils.isGif(photo.getUrl());
    }

    //5. 文件存在性检查 - 过滤不存在或大小为0的文件
    private boolean isFileValid(PhotoEntity photo) {
        // A null photo is invalid, so the callers show the damaged-file toast for it.
        if (photo == null) {
            return false;
        }

        String path = photo.getUrl();
        // A file that does not exist and a zero-byte file both fail, and the callers treat either
        // as damaged.
        File file = new File(path);

        // 检查文件是否存在且大小大于0
        return file.exists() && file.length() > 0;
    }

    /**
     * 更新可见Items的位置和边界信息
     */
    private void updateItemBounds() {
        // Walks forward from the first visible position and stops at the first position with no
        // laid-out view, so only on-screen cells get bounds.
        if (mLayoutManager == null) return;

        // 获取第一个可见的位置
        int firstVisible = mLayoutManager.findFirstVisibleItemPosition();

        // 从第一个可见位置开始，一直往下遍历到末尾
        for (int i = firstVisible; i < mItems.size(); i++) {
            IMultiItemEntity item = mItems.get(i);

            // 获取这个位置的View（如果不可见，这里会返回null）
            View view = mLayoutManager.findViewByPosition(i);
            Rect bounds = new Rect();
            // 如果没有View说明已经不可见了，直接结束循环
            if (view == null) break;
            // 获取View在屏幕上的位置
            view.getGlobalVisibleRect(bounds);

            // 如果这是一个PhotoEntity，保存它的边界信息
            if (item instanceof PhotoEntity) {
                PhotoEntity photo = (PhotoEntity) item;
                // Header items are skipped; each visible photo gets its global visible rect
                // through setBounds.
                photo.setBounds(bounds);
            }
        }
    }


    /**
     * 拖拽范围选择
     */
    private void selectRange(int start, int end, boolean select) {
        // Rejects the whole range if either end is out of bounds. When start is greater than end,
        // the loop runs zero times.
        if (start < 0 || end >= mItems.size()) return;
        if (!(getHostActivity() instanceof SelectMultiPhotoActivity)) return;
        SelectMultiPhotoActivity activity = (SelectMultiPhotoActivity) getHostActivity();
        for (int i = start; i <= end; i++) {
            IMultiItemEntity item = mItems.get(i);
            if (item instanceof PhotoEntity) {

                PhotoEntity photo = (PhotoEntity) item;
                // Below the maximum, each photo is validated and added unless already present. The
                // first invalid, GIF or conflicting photo ends the rest of the range. At the
                // maximum, a limit toast is shown for each remaining photo; for example, with max
                // 2, 1 selected and 3 photos in range, the first is added and the next two each
                // toast.
                if (select) {
                    if (activity.getSelectedPhotos().size() < activity.getMaxCount()) {
                        if (!isFileValid(photo)) {
                            ToastUtil.showFragmentToast(SelectPhotosFragment.this, "此文件已经损坏，无法使用");
                            return;
                        } else if (isUnsupportedGif(photo)) {
                            ToastUtil.showFragmentToast(SelectPhotosFragment.this, "暂不支持GIF格式文件，请重新选择");
                            return;
                        }
                        // 添加检查
                        if (checkSelectionConflict(photo)) {
                            return;
                        }
                        if (!activity.getSelectedPhotos().contains(photo)) {
                            activity.getSelectedPhotos().add(photo);
                        }
                    } else {
                        if (activity.getMinCount() == activity.getMaxCount()) {
                            ToastUtil.showFragmentToast(SelectPhotosFragment.this, "只能选择" + activity.getMaxCount() + "项哦");
                        } else {
                            ToastUtil.showFragmentToast(SelectPhotosFragment.this, "最多选择" + activity.getMaxCount() + "项哦");
                        }
                    }
                } else {
                    // Deselecting removes the photo without any check.
                    activity.getSelectedPhotos().remove(photo);
                }
            }
            // The chosen list, this cell and the listener are refreshed for each position the loop
            // reaches, headers included.
            activity.refreshChosenList();
            mAdapter.notifyItemChanged(i);

            if (mSelectionListener != null) {
                mSelectionListener.execute();
            }
        }

    }

    public boolean isDarkTheme() {
        return mDarkTheme;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // setupRecyclerView must run first, because setupListeners attaches to mAdapter and
        // mRvPhotoList as configured there.
        setupRecyclerView();
        setupListeners();
    }

    public void refreshAdapter() {
        if (mAdapter != null) {
            // A full rebind, followed by disabling change animations so the rebind does not
            // animate every cell.
            mAdapter.notifyDataSetChanged();
            // 刷新后禁用item动画
            RecyclerViewKt.disableChangeAnimations(mRvPhotoList);
        }
    }

    /**
     * 滚动到目标照片所在位置
     */
    public void scrollToTargetDate() {
        List<PhotoEntity> list = null;
        // Only a SelectPhotoActivity host supplies a target. The first entry of its selected list
        // is looked up in mItems and scrolled into place, offset by the dp43 dimension from the
        // top.
        if (getHostActivity() instanceof SelectPhotoActivity){
            list = ((SelectPhotoActivity)getHostActivity()).getSelectedPhotos();
        }
        //目标照片为空,返回
        if (list == null || list.isEmpty()) {
            return;
        }
        //数据有效,滚动指定日期
        int index = mItems.indexOf(list.get(0));
        if (null != mLayoutManager) {
            mLayoutManager.scrollToPositionWithOffset(index, (int) getResources().getDimension(R.dimen.dp43));
        }

        DebugLog.logInfo("[SelectPhotosFragment:759]:[scrollToTargetDate]---> 滚动到指定日期", "结束");

    }

    /**
     * Read only during setupRecyclerView, so this must be set before initData.
     */
    public void setDarkTheme(boolean darkTheme) {
        this.mDarkTheme = darkTheme;
    }

    public void setHeaderClickListener(ItemClickListener<?> clickListener) {
        this.mHeaderClickListener = clickListener;
    }

    public void setSelectionChangeListener(Task listener) {
        this.mSelectionListener = listener;
    }

    public void setPhotoClickListener(ItemClickListener<PhotoEntity> clickListener) {
        this.mPhotoClickListener = clickListener;
    }

    /**
     * Read on each successful load inside refreshItems.
     */
    public void setScrollToFirst(boolean scrollToFirst) {
        this.mScrollToFirst = scrollToFirst;
    }

    /**
     * Read only when the layout manager is created, so this must be set before initData.
     */
    public void setSpanCount(int spanCount) {
        this.mSpanCount = spanCount;
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        // The first album load happens here rather than in initData.
        loadAlbumData();
    }

    // 事件通知列表相册变更
    @Subscriber(tag = "tag_send_photo_to_list_when_scroll")
    public void eventListChangeWithPhoto(PhotoAlbumData data) {
        // Only the fragment whose album title equals the event's album name reacts. A missing name
        // or album is logged and ignored.
        if (data == null || data.getAlbumName() == null || mAlbum == null || mAlbum.getTitle() == null) {
            DebugLog.logWarning("[HomePhotoFragment:1135]:[eventListChangeWithPhoto]---> 错误", "列表联动出现错误");
            return;
        } else if (!data.getAlbumName().equals(mAlbum.getTitle())) {
            return;
        }
        PhotoEntity currentPhoto = data.getPhotoEntity();

        // This is the same GridLayoutManager created in setupRecyclerView and stored in
        // mLayoutManager.
        GridLayoutManager gridLayoutManager = (GridLayoutManager) mRvPhotoList.getLayoutManager();
        if (gridLayoutManager == null) {
            return;
        }

        // 找到对应的 item position
        int targetItemPosition = mItems.indexOf(currentPhoto);

        // The listener registered by the previous event is replaced, so only one updates the bounds.
        if (mBoundsScrollListener != null) {
            mRvPhotoList.removeOnScrollListener(mBoundsScrollListener);
        }
        mBoundsScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // 滚动时更新位置
                updateItemBounds();
            }
        };
        // After the listener is added, the scroll decision below uses the range saved at the last
        // tap. With first visible 12 and 3 columns, targets below 15 scroll up with the dp43
        // offset, targets at or past the last visible position scroll down, and anything in
        // between is left in place.
        mRvPhotoList.addOnScrollListener(mBoundsScrollListener);
        // 滚动逻辑
        if (mFirstVisiblePosition + mLayoutManager.getSpanCount() > targetItemPosition) {
            // 往上滚
            gridLayoutManager.scrollToPositionWithOffset(targetItemPosition, (int) getResources().getDimension(R.dimen.dp43));
        } else if (targetItemPosition >= mLastVisiblePosition) {
            // 往下滚
            if (mPhotos.indexOf(currentPhoto) == mLastSelectedIndex) {
                // If the incoming photo is the one last tapped, the grid returns to the saved
                // first visible position. Otherwise it scrolls only far enough to show the target.
                gridLayoutManager.scrollToPositionWithOffset(mFirstVisiblePosition, (int) getResources().getDimension(R.dimen.dp43));
            } else {
                gridLayoutManager.scrollToPosition(targetItemPosition);
            }
        }
        // 在可视范围内,不滚动

        // 发送事件通知详情页
        EventBus.getDefault().post(currentPhoto, "tag_send_located_photo_to_detail_when_scroll");
    }

    @Override
    public Observer<AlbumExt> albumObserver() {
        // onSubscribe shows state 2 only when no photos are loaded yet, so a reload keeps the
        // current grid visible.
        return new BaseObserver<AlbumExt>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mPhotos.isEmpty()) {
                    showStateView(2);
                }
            }

            @Override
            public void onNext(AlbumExt album) {
                if (mAlbum instanceof PersonAlbum && getHostActivity() instanceof SelectPhotoActivity){
                    ((SelectPhotoActivity)getHostActivity()).hideTip();
                }
                // mPhotos is replaced even when permission is missing, so later emptiness checks
                // see the new result.
                mPhotos.clear();
                mPhotos.addAll(album.getPhotos());
                if (!CameraPermissionHelper.hasStoragePermission(getHostActivity())) {
                    showStateView(5);
                } else {
                    if (mPhotos.isEmpty()) {
                        showStateView(4);
                    } else {
                        showStateView(1);
                        // The map and the item list are refilled in place before a full adapter
                        // notify.
                        mHeaderPhotosMap.clear();
                        mHeaderPhotosMap.putAll(album.getDayMap());

                        mItems.clear();
                        mItems.addAll(album.getMultiItems());
                        mAdapter.notifyDataSetChanged();
                        // Both branches call refreshItems. A hidden album additionally hides the
                        // tip when it is a person album whose ratio is exactly 100.0 and the host
                        // is a SelectPhotoActivity.
                        if (mAlbum == null || !mAlbum.isHidden()) {
                            refreshItems();
                        } else {
                            if (mAlbum.getRatio() == 100.0 && mAlbum instanceof PersonAlbum && getHostActivity() instanceof SelectPhotoActivity){
                                ((SelectPhotoActivity)getHostActivity()).hideTip();
                            }
                            refreshItems();
                        }
                    }
                }
            }

            /**
             * 刷新Items
             */
            private void refreshItems() {
                // With mScrollToFirst set, the first item is passed to addCameraItem before
                // scrolling to the target photo.
                if (!mItems.isEmpty() && mScrollToFirst) {
                    mAdapter.addCameraItem(mItems.get(0));
                }
                scrollToTargetDate();
            }

            @Override
            public void onError(Throwable t) {
                // With permission, state 3 is shown only if nothing has loaded, so an earlier grid
                // stays. Without permission, state 5 is shown.
                super.onError(t);
                if (CameraPermissionHelper.hasStoragePermission(getHostActivity())) {
                    if (mPhotos.isEmpty()) {
                        showStateView(3);
                    }
                } else {
                    showStateView(5);
                }
            }
        };
    }

    /**
     * 相册内容变化时刷新
     */
    @Subscriber(tag = "TAG_ALBUM_UPDATE")
    public void onAlbumChanged(int updateType) {
        // Reloads the current album whatever updateType is.
        mPresenter.onAlbumSelected(mContext, mAlbum);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String albumJson = getArguments().getString(ARG_ALBUM_KEY);
            Object album = JsonUtils.get(albumJson);
            if (album instanceof AlbumExt) {
                mAlbum = ((AlbumExt) album);
                JsonUtils.remove(albumJson);
            }
            // Missing arguments default to selectable, no GIF check and select type 0.
            mSelectable = getArguments().getBoolean(ARG_SELECTABLE, true);
            mCheckGif = getArguments().getBoolean(ARG_CHECK_GIF, false);

            mSelectType = getArguments().getInt(ARG_SELECT_TYPE, 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_photos;
    }

    @Override
    public void onResume() {
        super.onResume();
        // In edit mode every cell is rebound on each resume, so the cells reflect the host's
        // current selected list.
        if (!mSelectable) refreshAdapter();
        if (!CameraPermissionHelper.hasStoragePermission(getHostActivity())) {
            showStateView(5);
        } else {
            // The person scan starts only when storage permission is granted.
            PersonScanManager.getInstance().startScan();
        }

        if (mAlbum != null) {
            DebugLog.logInfo("[SelectPhotosFragment:693]:[setUserVisibleHint]---> 当前相册名", mAlbum.getTitle());
        }
        // 埋点
        if (mAlbum instanceof PersonAlbum) {
            // Tracks which kind of album is shown, tagged with the host's page tag when the host
            // is a SelectPhotoActivity.
            EventTracker.onEventWithFragment("人像文件夹展示", this, "portrait_folder_show", "function", getHostActivity() instanceof SelectPhotoActivity ? ((SelectPhotoActivity) getHostActivity()).getPageTag() : null);
        } else if (mAlbum instanceof AllPhotoAlbum) {
            EventTracker.onEventWithFragment("全部文件夹展示", this, "all_photos_folder_show", "function", getHostActivity() instanceof SelectPhotoActivity ? ((SelectPhotoActivity) getHostActivity()).getPageTag() : null);
        }
    }

    public AlbumExt getAlbum() {
        return mAlbum;
    }

    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        // Dagger injection supplies mPresenter, which every load call uses.
        DaggerFragmentComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    public List<PhotoEntity> getPhotos() {
        // Returns the live list rather than a copy, so callers see later loads.
        return mPhotos == null ? new ArrayList<>() : mPhotos;
    }



    /**
     * Read by setupRecyclerView to size the grid.
     */
    public int getSpanCount() {
        return mSpanCount;
    }
}
