/*
 * Shows an album's photos in a three-column grid of day header rows and photo cells, and handles
 * single-cell, whole-day, drag-range and select-all selection. Album data arrives through
 * albumObserver's onNext, which fills allPhotos, photosByHeader and items. The adapter reads items
 * and the shared selectedPhotos and selectedHeaders sets directly, so each selection change
 * updates those sets first and then notifies the adapter. refreshItemHeader or syncHeaderSelection
 * keep a day header marked selected only when all of its photos are. refreshSelectState then
 * reports the count to the HomeFragment found in onAttach. EventBus subscribers reload on album
 * updates, keep the grid scrolled in step with the detail screen and remember the video last
 * reported as playing.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.album.AllPhotoAlbum2;
import com.seldeno.picent.app.album.persion.PersonScanManager;
import com.seldeno.picent.app.base.BaseAlbumFragment;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.JsonUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.AppInstallUtils;
import com.seldeno.picent.app.utils.DateTimeUtils;
import com.seldeno.picent.app.view.ActivityKt;
import com.seldeno.picent.app.view.CheckedTextViewKt;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.ad.DragSelectTouchListener;
import com.seldeno.picent.app.listener.StateListener;
import com.seldeno.picent.contract.AlbumContract5;
import com.seldeno.picent.di.component.DaggerFragmentComponent;
import com.seldeno.picent.mvp.model.entity.HeaderEntity;
import com.seldeno.picent.mvp.model.entity.IMultiItemEntity;
import com.seldeno.picent.mvp.model.entity.PhotoAlbumData;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.presenter.PhotosPresenter;
import com.seldeno.picent.mvp.ui.activity.CommonPhotoDetailActivity;
import com.seldeno.picent.mvp.ui.adapter.PhotosAdapter;
import com.seldeno.picent.mvp.ui.fragment.photoviews.VideoData;
import com.seldeno.picent.mvp.ui.widget.StateView;
import com.seldeno.picent.mvp.ui.widget.scrollbar.FastScroller;
import com.seldeno.picent.mvp.ui.widget.stickyitemdecoration.OnStickyChangeListener;
import com.seldeno.picent.mvp.ui.widget.stickyitemdecoration.StickyHeadContainer;
import com.seldeno.picent.mvp.ui.widget.stickyitemdecoration.StickyItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.PermissionUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.ui.device.CameraPermissionHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.ranges.RangesKt;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@Deprecated
public class PhotosFragment extends BaseAlbumFragment<PhotosPresenter> implements AlbumContract5.View2 {

    /**
     * Bundle key under which newInstance stores the album as JSON.
     */
    private static final String PARAM_KEY = "param1";
    @BindView(R.id.rv_photos_list)
    RecyclerView mRvPhotoList;
    @BindView(R.id.fs_photos_fast_scroll)
    FastScroller mScrollBar;
    @BindView(R.id.ly_photos_sticky_header)
    StickyHeadContainer mStickyHeaderView;
    @BindView(R.id.tv_sticky_date)
    TextView mTvStickyDate;
    @BindView(R.id.tv_sticky_select)
    TextView mTvStickySelect;
    @BindView(R.id.state_view_photos)
    StateView mStateView;

    /**
     * Set to true by enterSelectMode, selectAll and setRangeSelected; only exitSelectMode sets it
     * back to false.
     */
    public boolean selectMode;
    /** Set by the host (MainActivity2) when a touch on the screen ends. */
    public boolean touchUp;

    private PhotosAdapter adapter;
    private DragSelectTouchListener batchTouchListener;
    private GridLayoutManager layoutManager;
    /**
     * When true, the next setRangeSelected call reports one first-drag analytics event and then
     * clears it.
     */
    public boolean firstDragPending;

    /**
     * Request code for the detail screen opened in select mode; onActivityResult matches it to
     * read the chosen photos back.
     */
    private final int REQUEST_CODE = 2133;

    /**
     * Flat display list of HeaderEntity rows and PhotoEntity cells in grid order. The same
     * instance is handed to the adapter, so it is only refilled in place and never reassigned.
     * Positions from adapter callbacks index straight into it.
     */
    private final List<IMultiItemEntity> items = new ArrayList<>();
    /**
     * Headers whose photos are all in selectedPhotos; shared with the adapter, which reads it when
     * drawing header rows.
     */
    private final Set<HeaderEntity> selectedHeaders = new HashSet<>();
    /**
     * Photos of each day, keyed by header and filled from the album's day map. Lookups with a
     * newly built HeaderEntity work only through HeaderEntity equality.
     */
    private final Map<HeaderEntity, List<PhotoEntity>> photosByHeader = new HashMap<>();
    private final Set<PhotoEntity> selectedPhotos = new HashSet<>();
    /**
     * Photos only, without headers, in album order; this is the list the detail screen pages
     * through and the total that select-all compares against.
     */
    private final List<PhotoEntity> allPhotos = new ArrayList<>();
    private HomePhotosFragment homePhotosFragment;
    private HomeFragment homeFragment;

    /**
     * Visible range captured when a photo is opened; eventListChangeWithPhoto uses it to decide
     * how to scroll when the detail screen moves to another photo.
     */
    private int firstVisiblePosition;
    private int lastVisiblePosition;
    /**
     * Index in allPhotos of the photo last opened. It keeps its old value if the opened entity is
     * not in allPhotos.
     */
    private int selectedIndex;
    /**
     * Set by the tag_current_playing_video event; postVisibleVideos resumes from its index in the
     * visible list.
     */
    private PhotoEntity currentVideoEntity;

    private boolean needsRefresh; //为 true 时 onResume 不重新加载数据

    /**
     * Set in onCreate. The first onNext reports the elapsed milliseconds and then sets it to -1,
     * so the load time is reported once per instance. For example, created at 1000 and loaded at
     * 1800 gives "800".
     */
    private long loadStartTime = 0;

    private AlbumExt album;

    /**
     * Kept so initStickyHeader can remove the old decoration first; without that, each data load
     * would stack one more sticky decoration.
     */
    private StickyItemDecoration stickyItemDecoration;

    /**
     * Kept for the same reason: each scroll-sync event removes the previous bounds listener before
     * adding a new one.
     */
    private RecyclerView.OnScrollListener boundsScrollListener;

    /**
     * Pushes the selection count to the title. In select mode it compares sizes to choose the
     * header state: with 120 photos and 120 selected it sends 1057, and with 119 selected it sends
     * 838.
     */
    private void refreshSelectState() {
        homeFragment.updateSelectionTitle(selectMode, selectedPhotos.size());
        if (selectMode) {
            if (allPhotos.size() == selectedPhotos.size()) {
                homeFragment.updateHeaderState(1057);
            } else {
                homeFragment.updateHeaderState(838);
            }
        }
    }

    /**
     * Rebuilds selectedHeaders from scratch by counting, for each header, how many of its day's
     * photos are selected. A header is kept only when that count equals its photo total. A header
     * with no photosByHeader entry gets an empty list, so 0 equals 0 and it is marked selected.
     * The method ends with a full adapter refresh.
     */
    private void syncHeaderSelection() {
        if (items != null) {
            synchronized (items) {
                for (IMultiItemEntity item : items) {
                    if (item instanceof HeaderEntity) {
                        int count = 0;
                        List<PhotoEntity> subItems = new ArrayList<>();
                        if (photosByHeader.containsKey(item)) {
                            subItems = photosByHeader.get(item);
                        }
                        for (PhotoEntity subItem : subItems) {
                            if (selectedPhotos.contains(subItem)) {
                                count++;
                            }
                        }
                        if (count != subItems.size()) {
                            selectedHeaders.remove((HeaderEntity) item);
                        } else {
                            selectedHeaders.add((HeaderEntity) item);
                        }
                    }
                }
                if(adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    //局部更新list里的日期头
    private void refreshItemHeader(int dataPosition) {
        // Takes the position of a photo cell, rebuilds that photo's day header key, finds it in
        // items, and recomputes whether all of that day's photos are selected. It returns quietly
        // for out-of-range positions, header positions, or a header that cannot be found.
        if (items == null) {
            return;
        }
        if (dataPosition < 0 || dataPosition >= items.size()) {
            return;
        }
        if (!(items.get(dataPosition) instanceof PhotoEntity)) {
            return;
        }
        PhotoEntity photoEntity = (PhotoEntity) items.get(dataPosition);
        // The pattern has no time fields, so both the label and the value parsed back from it
        // carry only the date. This is what lets the new object equal the header already stored in
        // items.
        HeaderEntity headerEntity = new HeaderEntity
                (DateTimeUtils.formatDate(photoEntity.getTakenTimestamp(), "yyyy年MM月dd日 EEEE"),
                        DateTimeUtils.parseDate(DateTimeUtils.formatDate(photoEntity.getTakenTimestamp(),
                                "yyyy年MM月dd日 EEEE"), "yyyy年MM月dd日 EEEE"));
        // indexOf matches through equals; -1 means no matching header row, and the method stops.
        int position = items.indexOf(headerEntity);
        if (position < 0 || position >= items.size()) {
            return;
        }
        if (photosByHeader != null) {
            synchronized (photosByHeader) {
                List<PhotoEntity> photoEntities = photosByHeader.get(headerEntity);
                // selectPhotos ends up holding exactly the day's photos that are in
                // selectedPhotos; its size against the day's total decides the header flag.
                List<PhotoEntity> selectPhotos = new ArrayList<>();
                if (photoEntities != null) {
                    for (PhotoEntity entity : photoEntities) {
                        if (selectedPhotos.contains(entity)) {
                            selectPhotos.add(entity);
                        } else {
                            selectPhotos.remove(entity);
                        }
                    }
                    if (photoEntities.size() != selectPhotos.size()) {
                        selectedHeaders.remove(headerEntity);
                    } else {
                        selectedHeaders.add(headerEntity);
                    }
                }
                // Stores the newly built header in items and in the adapter in place of the
                // matched one.
                items.set(position, headerEntity);
                adapter.setData(position, headerEntity);
                adapter.notifyItemChanged(dataPosition);
            }
        }
    }

    /**
     * Guards adapter callbacks against stale or negative positions before items.get.
     */
    private boolean isValidIndex(Collection<?> c, int index) {
        return index >= 0 && index < c.size();
    }

    //打开照片
    private void openPhoto(PhotoEntity photoEntity) {
        // Writes the on-screen rectangles of the visible cells onto their entities before those
        // entities are handed to the detail screen.
        updateVisibleBounds(layoutManager);
        if (allPhotos.contains(photoEntity)) {
            selectedIndex = allPhotos.indexOf(photoEntity);
        }
        if (album != null && !allPhotos.isEmpty()) {
            // In select mode the detail screen is started for a result with the current selection,
            // so choices made there come back through onActivityResult; otherwise it opens for
            // viewing only.
            if (selectMode) {
                startActivityForResult(CommonPhotoDetailActivity.buildDetailIntent(mContext,
                        allPhotos, selectedIndex, 1,
                        CollectionsKt.toArrayList(selectedPhotos), album.getTitle(), Integer.MAX_VALUE),
                        REQUEST_CODE);
            } else {
                startActivity(CommonPhotoDetailActivity.buildDefaultDetailIntent(mContext, allPhotos, selectedIndex, album.getTitle()));
            }
        }
        if (photoEntity.getType() == 273) {
            ActivityKt.removeTransition((Activity) mContext);
        }
        // Remembered for eventListChangeWithPhoto, which compares scroll targets against this
        // range.
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
    }

    /**
     * 更新可见的view的位置信息
     *
     * @param lm
     */
    private void updateVisibleBounds(GridLayoutManager lm) {
        // Walks forward from the first visible position and stops at the first position whose view
        // is missing or is not a ConstraintLayout, so only the unbroken run of laid-out cells gets
        // bounds. With a null manager the first lookup is null and nothing is written.
        int first = lm == null ? 0 : lm.findFirstVisibleItemPosition();
        for (int i = first; i < items.size(); i++) {
            View view = lm == null ? null : lm.findViewByPosition(i);
            Rect bound = new Rect();
            if (view instanceof ConstraintLayout) {
                // Fills bound with the screen coordinates of the visible part of the cell.
                view.getGlobalVisibleRect(bound);
                if (items.get(i) instanceof PhotoEntity) {
                    ((PhotoEntity) items.get(i)).setBounds(bound);
                }
            } else {
                break;
            }
        }
    }

    /**
     * Receives the refreshed items after each successful load, through notifyItemsChanged in
     * onNext.
     */
    private PhotoListListener itemsListener;

    private void notifyItemsChanged() {
        if (itemsListener != null) {
            itemsListener.onItemsChanged(items);
        }
    }

    //设置选择状态
    private void setRangeSelected(int start, int end, boolean isSelected) {
        // selectMode is set before the bounds check, so even a rejected range leaves the fragment
        // in select mode. The range includes both ends: start 3 and end 5 touch positions 3, 4 and
        // 5. Header rows in the range are redrawn but never added to selectedPhotos.
        selectMode = true;
        if (start < 0 || end >= items.size()) {
            return;
        }
        for (int i = start; i <= end; i++) {
            IMultiItemEntity item = items.get(i);
            if (item instanceof PhotoEntity) {
                PhotoEntity photoEntity = (PhotoEntity) item;
                if (isSelected) {
                    selectedPhotos.add(photoEntity);
                } else {
                    selectedPhotos.remove(photoEntity);
                }
            }
            // The notify, header refresh and count refresh run once per position, so the title and
            // header flags are current after each step of the range.
            adapter.notifyItemChanged(i);
            adapter.disableChangeAnimations();
            refreshItemHeader(i);
            refreshSelectState();
        }
        // Sends "0" when isFirstDragForBatch returns true and "1" otherwise, then clears the flag
        // so only the first range of a drag is reported.
        if (firstDragPending) {
            if (CheckedTextViewKt.isFirstDragForBatch(mContext)) {
                UmengAnalyticsProxy.trackEventPair(mContext, "first_drag_for_batch",
                        "0");
            } else {
                UmengAnalyticsProxy.trackEventPair(mContext, "first_drag_for_batch",
                        "1");
            }
            firstDragPending = false;
        }
    }

    private final List<PhotoEntity> videoPhotos = new ArrayList<>();

    /**
     * Collects the type-546 entities among the fully visible positions and posts them, with a
     * start index, under TAG_PLAY_VIDEO. It runs after scrolling settles, after a fast-scroller
     * release, and on entering or leaving select mode.
     */
    private void postVisibleVideos() {
        videoPhotos.clear();
        int firstComplete = 0;
        int lastComplete = 0;
        if (layoutManager != null) {
            firstComplete = layoutManager.findFirstCompletelyVisibleItemPosition();
            lastComplete = layoutManager.findLastCompletelyVisibleItemPosition();
        }

        // The completely-visible lookups return -1 when no item is fully on screen, for example
        // before the first layout pass.
        if (firstComplete > -1 && lastComplete > -1) {
            for (int i = firstComplete; i <= lastComplete; i++) {
                if (i < 0 || i >= items.size()) {
                    continue;
                }
                IMultiItemEntity entity = items.get(i);
                if (entity instanceof PhotoEntity && ((PhotoEntity) entity).getType() == 546) {
                    videoPhotos.add(((PhotoEntity) entity));
                }
            }
            if (!videoPhotos.isEmpty()) {
                // coerceAtLeast turns -1 into 0 when the current video is null or off screen. If
                // the current video is third in the visible list, playback starts at 2; if it is
                // absent, it starts at 0.
                int currentIndex = RangesKt.coerceAtLeast(videoPhotos.indexOf(currentVideoEntity), 0);
                int position = currentIndex;
                EventBus.getDefault().post(new VideoData(position, videoPhotos), "TAG_PLAY_VIDEO");
            }
        } else if (!items.isEmpty()) {
            // 布局尚未完成时稍后重试（列表为空时没有可见项，不再重试）
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // Each retry is a new message on the current thread's looper, so it repeats
                    // once per pass until layout yields positions.
                    postVisibleVideos();
                }
            });
        }
    }

    /**
     * Removes all of the day's photos from the selection and unmarks the header. It then redraws
     * the header row plus the following data.size() rows, which relies on the day's photos coming
     * right after their header. For example, a header at 10 with 4 photos redraws positions 10 to
     * 14.
     */
    private void deselectHeader(HeaderEntity param, int position) {
        List<PhotoEntity> data = photosByHeader.get(param);
        if (data == null) {
            data = new ArrayList<>();
        }
        selectedPhotos.removeAll(data);
        selectedHeaders.remove(param);
        adapter.notifyItemRangeChanged(position, data.size() + 1);
        refreshSelectState();
    }

    /**
     * Mirror of deselectHeader: adds every photo of the day, marks the header, and redraws the
     * same run of rows.
     */
    private void selectHeader(HeaderEntity param, int position) {
        List<PhotoEntity> data = photosByHeader.get(param);
        if (data == null) {
            data = new ArrayList<>();
        }
        selectedPhotos.addAll(data);
        selectedHeaders.add(param);
        adapter.notifyItemRangeChanged(position, data.size() + 1);
        refreshSelectState();
    }

    /**
     * Uses adapter and batchTouchListener, so it must run after initRecyclerView; initData keeps
     * that order.
     */
    private void bindListeners() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!RepeatClickUtils.canClick()) {
                    return;
                }
                if (!isValidIndex(items, position)) {
                    return;
                }
                MultiItemEntity item = items.get(position);
                // Item type 2 is cast to PhotoEntity and type 1 to HeaderEntity; each cast depends
                // on the type matching the entity class.
                if (item.getItemType() == 2) {
                    PhotoEntity photoEntity = (PhotoEntity) item;
                    switch (view.getId()) {
                        case R.id.iv_home_day_photo:
                        case R.id.ly_item_home_day_photo_main:
                            openPhoto(photoEntity);
                            break;
                    }
                } else if (item.getItemType() == 1) {
                    HeaderEntity headerEntity = (HeaderEntity) item;
                    switch (view.getId()) {
                        case R.id.tv_sticky_select:
                            if (!selectedHeaders.contains(headerEntity)) {
                                selectHeader(headerEntity, position);
                            } else {
                                deselectHeader(headerEntity, position);
                            }
                            break;
                    }
                }
            }
        });
        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns true even for an invalid position, so the long press is always consumed.
                if (!isValidIndex(items, position)) {
                    return true;
                }
                MultiItemEntity item = items.get(position);
                if (item.getItemType() == 2) {
                    PhotoEntity photoEntity = (PhotoEntity) item;
                    startBatchWithPhoto(photoEntity, position);
                }
                return true;
            }
        });
        // After startDrag, the drag listener reports inclusive ranges as the finger moves, and
        // each one goes through setRangeSelected.
        batchTouchListener.setSelectionListener(new DragSelectTouchListener.SelectionListener() {
            @Override
            public void onSelectionChanged(int start, int end, boolean isSelected) {
                setRangeSelected(start, end, isSelected);
            }
        });
        // Single-cell toggle. The header is refreshed after the cell, so the day's flag reflects
        // this change.
        adapter.setClickListener(new StateListener() {
            @Override
            public void onStateChanged(boolean selected, int position) {
                if (!isValidIndex(items, position)) {
                    return;
                }
                IMultiItemEntity item = items.get(position);
                if (item instanceof PhotoEntity) {
                    PhotoEntity photoEntity = (PhotoEntity) item;
                    if (selected) {
                        selectedPhotos.add(photoEntity);
                    } else {
                        selectedPhotos.remove(photoEntity);
                    }
                    refreshSelectState();
                    adapter.notifyItemChanged(position);
                    adapter.disableChangeAnimations();
                    refreshItemHeader(position);
                }
            }
        });
        mRvPhotoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    postVisibleVideos();
                }
            }
        });
        // Reports how long the scroller was held, then re-evaluates visible videos because the
        // list may have jumped.
        mScrollBar.setOnActionUpListener(new FastScroller.OnActionUpListener() {
            @Override
            public void onPress(long pressTime) {
                Map<String, String> map = new HashMap<>();
                map.put("view", "日");
                map.put("time", pressTime + "");
                UmengAnalyticsProxy.trackEventMap(mContext, "slide_block_control", map);
                postVisibleVideos();
            }
        });

        //非选择模式下操作滚动条时展开或收起顶部标签
        mScrollBar.setOnActionListener(new FastScroller.OnActionListener() {
            @Override
            public void onAction(int index) {
                if (!selectMode) {
                    // Outside select mode, action codes 0 and 3 collapse the tabs. Code 2 expands
                    // them only when canScrollVertically(-1) is false, meaning the list is at its
                    // top.
                    switch (index) {
                        case 0:
                            homePhotosFragment.setTabsExpanded(false);
                            DebugLog.logInfo("[PhotosFragment:643]:[onAction]---> 按下", "");
                            break;
                        case 3:
                            homePhotosFragment.setTabsExpanded(false);
                            DebugLog.logInfo("[PhotosFragment:648]:[onAction]---> 向下移动","");
                            break;
                        case 2:
                            if (!mRvPhotoList.canScrollVertically(-1)) {
                                DebugLog.logInfo("[PhotosFragment:648]:[onAction]---> 向上移动到顶","");
                                homePhotosFragment.setTabsExpanded(true);
                            } else {
                                DebugLog.logInfo("[PhotosFragment:648]:[onAction]---> 向上移动" ,"");
                                homePhotosFragment.setTabsExpanded(false);
                                }
                            break;
                    }
                }
            }
        });
    }

    private void initRecyclerView() {
        adapter = new PhotosAdapter(items, selectedPhotos, selectedHeaders);
        // Three columns per row.
        layoutManager = new GridLayoutManager(mContext, 3);
        mRvPhotoList.setLayoutManager(layoutManager);
        mRvPhotoList.setAdapter(adapter);
        mRvPhotoList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Half-dp inset on every side of every child, which leaves a one-dp gap between
                // neighbouring cells.
                outRect.set((int) getResources().getDimension(R.dimen.dp0_5), (int) getResources().getDimension(R.dimen.dp0_5),
                        (int) getResources().getDimension(R.dimen.dp0_5), (int) getResources().getDimension(R.dimen.dp0_5));
            }
        });
        batchTouchListener = new DragSelectTouchListener();
        // The drag listener sees touches through the item-touch chain; selection starts only when
        // startBatchWithPhoto calls startDrag.
        mRvPhotoList.addOnItemTouchListener(batchTouchListener);
        mScrollBar.setRecyclerView(mRvPhotoList);
    }

    //长按开始批量选择时的数据处理
    private void startBatchWithPhoto(PhotoEntity photoEntity, int position) {
        // The drag is anchored at the long-pressed position, so later drag ranges extend from it.
        batchTouchListener.startDrag(position);
        if (CheckedTextViewKt.isFirstLongClickBatch(mContext)) {
            UmengAnalyticsProxy.trackEventPair(mContext, "first_long_click_batch",
                    "0");
        } else {
            UmengAnalyticsProxy.trackEventPair(mContext, "first_long_click_batch",
                    "1");
        }
        // Set before entering select mode; refreshSelectState below may replace it with 1057 if
        // this photo completes the selection.
        homeFragment.updateHeaderState(838);
        // enterSelectMode clears any earlier selection, so the pressed photo is added only after
        // it. When already in select mode, the photo joins the existing selection.
        if (!selectMode) {
            enterSelectMode();
        }
        selectedPhotos.add(photoEntity);
        adapter.notifyItemChanged(position);
        adapter.disableChangeAnimations();
        refreshSelectState();
        refreshItemHeader(position);
    }

    public static PhotosFragment newInstance(AlbumExt param1) {
        PhotosFragment fragment = new PhotosFragment();
        Bundle args = new Bundle();
        // The album is stored as JSON under PARAM_KEY.
        args.putString(PARAM_KEY, JsonUtils.toJson(param1));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the fragment component from the app component and this view, then injects this
        // fragment's dependencies.
        DaggerFragmentComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photos;
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The adapter must exist before bindListeners attaches to it. album is assigned here,
        // which lets onResume's null guard pass later.
        initRecyclerView();
        bindListeners();
        album = new AllPhotoAlbum2();
    }

    /**
     * Returns the live list the adapter draws from, not a copy.
     */
    public List<IMultiItemEntity> getItems() {
        return items;
    }

    public List<PhotoEntity> getAllPhotos() {
        return allPhotos;
    }

    public RecyclerView getRecyclerView() {
        return mRvPhotoList;
    }

    /**
     * Returns a new list, so callers cannot change the selection through it.
     */
    public List<PhotoEntity> getSelectedPhotos() {
        return CollectionsKt.toArrayList(selectedPhotos);
    }

    /**
     * Rebuilds only items from the album; allPhotos and photosByHeader keep their current
     * contents. An empty result switches to state 4.
     */
    public void refreshData() {
        items.clear();
        items.addAll(album.getMultiItems());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (items.isEmpty()) {
            showState(4);
        }
        homePhotosFragment.hideDeleteDialog();
    }

    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    public void setItemsListener(PhotoListListener listener) {
        this.itemsListener = listener;
    }

    /**
     * Adds every photo, then lets syncHeaderSelection mark all headers and redraw.
     */
    public void selectAll() {
        if (adapter != null) {
            adapter.setEditMode(true);
        }
        selectedPhotos.addAll(allPhotos);
        syncHeaderSelection();
        selectMode = true;
        if (homeFragment != null) {
            homeFragment.setScrollEnabled(false);
            homeFragment.updateHeaderState(1057);
            homeFragment.updateSelectionTitle(selectMode, selectedPhotos.size());
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            adapter.disableChangeAnimations();
        }
    }

    /**
     * Broadcasts false under tag_select_model, clears both selection sets, and restores header
     * state 2048. The tab list is shown again only when items is not empty.
     */
    public void exitSelectMode() {
        EventBus.getDefault().post(false, "tag_select_model");


        if (adapter != null) {
            adapter.setEditMode(false);
        }
        selectMode = false;
        selectedPhotos.clear();
        selectedHeaders.clear();
        if (homeFragment != null) {
            homeFragment.setScrollEnabled(true);
            homeFragment.updateHeaderState(2048);
            homeFragment.updateSelectionTitle(selectMode, selectedPhotos.size());
        }
        postVisibleVideos();
        if (homePhotosFragment != null) {
            if (items.isEmpty()) {
                homePhotosFragment.setTabListVisible(false);
            } else {
                homePhotosFragment.setTabsExpanded(true);
                homePhotosFragment.setTabListVisible(true);
            }
            homePhotosFragment.showSmallMakeVideoIfNeeded();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            adapter.disableChangeAnimations();
        }
    }

    /**
     * Broadcasts true under tag_select_model and starts from an empty selection. Callers that want
     * to keep a photo, such as startBatchWithPhoto, add it afterwards.
     */
    public void enterSelectMode() {
        EventBus.getDefault().post(true, "tag_select_model");


        if (adapter != null) {
            adapter.setEditMode(true);
        }
        selectMode = true;
        selectedPhotos.clear();
        selectedHeaders.clear();
        if (homeFragment != null) {
            homeFragment.setScrollEnabled(false);
            homeFragment.updateHeaderState(838);
            homeFragment.updateSelectionTitle(selectMode, selectedPhotos.size());
        }
        if (homePhotosFragment != null) {
            homePhotosFragment.setTabsExpanded(false);
            homePhotosFragment.setTabListVisible(false);
            homePhotosFragment.hideMakeVideoButtons();
        }
        postVisibleVideos();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            adapter.disableChangeAnimations();
        }
    }

    /**
     * Runs after each non-empty load and replaces the previous sticky decoration.
     */
    private void initStickyHeader() {
        if (stickyItemDecoration != null) {
            mRvPhotoList.removeItemDecoration(stickyItemDecoration);
        }
        stickyItemDecoration = new StickyItemDecoration(mStickyHeaderView, 1);
        stickyItemDecoration.setOnStickyChangeListener(new OnStickyChangeListener() {

            @Override
            public void onInVisible() {
                mStickyHeaderView.reset();
                ViewKt.makeInvisible(mStickyHeaderView);
            }

            @Override
            public void onScrollable(int offset) {
                // Shows the pinned header at the given offset; its select button is visible only
                // in select mode.
                mStickyHeaderView.scrollChild(offset);
                ViewKt.setVisible(mStickyHeaderView);
                if (selectMode) {
                    ViewKt.setVisible(mTvStickySelect);
                } else {
                    ViewKt.makeInvisible(mTvStickySelect);
                }
            }
        });
        mRvPhotoList.addItemDecoration(stickyItemDecoration);
        mStickyHeaderView.setDataCallback(new StickyHeadContainer.DataCallback() {
            @Override
            public void onDataChange(int position) {
                // Receives the position of the header being pinned and fills the date and button
                // label from selectedHeaders.
                if (!isValidIndex(items, position)) {
                    return;
                }
                IMultiItemEntity entity = items.get(position);
                if (!(entity instanceof HeaderEntity)) {
                    return;
                }
                HeaderEntity header = (HeaderEntity) entity;

                mTvStickyDate.setText(DateTimeUtils.formatDateTime(header.getTimestamp()));
                mTvStickySelect.setText(selectedHeaders.contains(header) ? "取消选择" : "全选");
                // The click listener is replaced on every data change and captures the current
                // header and position, so a click acts on the header that is pinned now. The label
                // is flipped here because it is not bound again until the next data change.
                mTvStickySelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectedHeaders.contains(header)) {
                            deselectHeader(header, position);
                            mTvStickySelect.setText("全选");
                        } else {
                            selectHeader(header, position);
                            mTvStickySelect.setText("取消选择");
                        }
                    }
                });
            }
        });
    }

    @Override
    public Observer<AlbumExt> albumObserver() {
        // Observer for album loads, as the view contract requires.
        return new BaseObserver<AlbumExt>() {
            @Override
            public void onNext(AlbumExt albumEntity) {
                if (album == null) {
                    return;
                }
                // All list updates run while holding the album's monitor.
                synchronized (album) {
                    // allPhotos is always replaced, but items and photosByHeader are replaced only
                    // for a non-empty result. An empty result therefore leaves the old grid lists
                    // in place while state 4 is shown.
                    allPhotos.clear();
                    allPhotos.addAll(albumEntity.getPhotos());
                    if (CheckedTextViewKt.isFirstUploadPhotoNumber(mContext)) {
                        UmengAnalyticsProxy.trackEventPair(mContext, "user_photo_num",
                                allPhotos.size() + "");
                    }
                    if (allPhotos.isEmpty()) {
                        showState(4);
                    } else {
                        showState(1);
                        photosByHeader.clear();
                        photosByHeader.putAll(albumEntity.getDayMap());
                        items.clear();
                        items.addAll(albumEntity.getMultiItems());
                        // The fast scroller gets the same items list so its positions line up with
                        // the grid.
                        mScrollBar.setData(items);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // The sticky header is rebuilt only after the adapter has been notified of
                        // the new items.
                        initStickyHeader();
                        postVisibleVideos();
                        homePhotosFragment.setPhotoCount((int) albumEntity.getVideoCount());
                        homePhotosFragment.updateTipText();
                    }
                    // selectedPhotos survives a reload, so in select mode the header flags and the
                    // count are recomputed against the new lists.
                    if (selectMode) {
                        syncHeaderSelection();
                        refreshSelectState();
                    }
                    if (loadStartTime != -1) {
                        UmengAnalyticsProxy.trackEventPair(mContext, "load_photo_time_consume",
                                (System.currentTimeMillis() - loadStartTime) + "");
                    }
                    loadStartTime = -1;
                    notifyItemsChanged();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // The error state appears only when nothing has loaded yet; a failed refresh keeps
                // the existing grid.
                if (allPhotos.isEmpty()) {
                    showState(3);
                }
                if (homePhotosFragment != null) {
                    homePhotosFragment.hideDeleteDialog();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                //如果是当前相册里面没有数据,才会显示加载
                if (allPhotos.isEmpty()) {
                    showState(2);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (homePhotosFragment != null) {
                    homePhotosFragment.hideDeleteDialog();
                }
            }
        };
    }

    // 照片列表数据加载完成后的回调
    public interface PhotoListListener {
        void onItemsChanged(List<IMultiItemEntity> list);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on OK results for REQUEST_CODE. The whole selection is replaced by the list
        // parsed from the KEY_SELECTED_LIST extra; if the parse does not return a collection, the
        // selection stays empty.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            selectedPhotos.clear();
            Object tempList = JsonUtils.fromJson(data.getStringExtra("KEY_SELECTED_LIST"));
            if (tempList instanceof Collection) {
                selectedPhotos.addAll((Collection) tempList);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            syncHeaderSelection();
            refreshSelectState();
        }
    }

    @Subscriber(tag = "TAG_ALBUM_UPDATE")
    public void onAlbumChanged(int info) {
        DebugLog.logInfo("[PhotosFragment:1144]:[onAlbumChanged]---> 监听媒体库", "首页");
        // Reloads only while the fragment is marked visible to the user, and starts a person scan
        // before reloading.
        if (getUserVisibleHint()) {
            PersonScanManager.getInstance().startScan();
            mPresenter.onAlbumSelected(mContext, album);
        }
    }

    @Subscriber(tag = "tag_send_photo_to_list_when_scroll")
    public void eventListChangeWithPhoto(PhotoAlbumData entity) {
        // Ignores events with missing names and events for other albums.
        if (entity == null || entity.getAlbumName() == null || album.getTitle() == null) {
            DebugLog.logError("[HomePhotoFragment:1135]:[eventListChangeWithPhoto]---> 错误", "列表联动出现错误");
            return;
        }
        if (!entity.getAlbumName().equals(album.getTitle())) {
            return;
        }
        PhotoEntity scrollPhoto = entity.getPhotoEntity();
        GridLayoutManager layoutManager = (GridLayoutManager) mRvPhotoList.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // Position of the target photo in the grid list.
        int index = items.indexOf(scrollPhoto);
        if (boundsScrollListener != null) {
            mRvPhotoList.removeOnScrollListener(boundsScrollListener);
        }
        // Only one bounds listener is kept, so cell rectangles stay current while the scroll below
        // settles.
        boundsScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                updateVisibleBounds(layoutManager);
            }
        };
        mRvPhotoList.addOnScrollListener(boundsScrollListener);
        // If the target lies before the end of the first remembered row, it is scrolled near the
        // top with a 43dp offset. For example, with firstVisiblePosition 30 and 3 columns, any
        // index below 33 takes this branch. A target at or after the last visible position either
        // restores the first row, when it is the photo originally opened, or scrolls just far
        // enough. Indices in between leave the list where it is.
        if (firstVisiblePosition + this.layoutManager.getSpanCount() > index) {
            layoutManager.scrollToPositionWithOffset(index, (int) getResources().getDimension(R.dimen.dp43));
        } else if (index >= lastVisiblePosition) {
            if (allPhotos.indexOf(scrollPhoto) == selectedIndex) {
                layoutManager.scrollToPositionWithOffset(firstVisiblePosition,
                        (int) getResources().getDimension(R.dimen.dp43));
            } else {
                layoutManager.scrollToPosition(index);
            }
        }
        // Sends the photo back to the detail screen so both screens stay in step.
        EventBus.getDefault().post(scrollPhoto, "tag_send_located_photo_to_detail_when_scroll");
    }

    //记录当前播放的视频
    @Subscriber(tag = "tag_current_playing_video")
    public void getCurrentVideo(PhotoEntity entity) {
        currentVideoEntity = entity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Expects to be nested in HomePhotosFragment inside HomeFragment; the casts throw if the
        // parents are other types. homeFragment stays null when there is no parent.
        homePhotosFragment = (HomePhotosFragment) getParentFragment();
        if(homePhotosFragment!=null){
            homeFragment = (HomeFragment)homePhotosFragment.getParentFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting point for the load-time event reported by the first onNext.
        loadStartTime = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With storage permission, the album reloads on every resume unless needsRefresh is set.
        // Without it, state 5 is shown.
        if (CameraPermissionHelper.hasStoragePermission(getContext())) {    // 有了权限
            if (!needsRefresh) {
                if (mPresenter == null || mContext == null ||album == null) {
                    return;
                }
                mPresenter.onAlbumSelected(mContext, album);
            }
        } else {
            showState(5);
        }
    }

    private void showState(int stateType) {
        // Does nothing while the fragment is not marked visible to the user.
        if (!getUserVisibleHint()) {
            return;
        }
        // State 1 shows content. The header state depends on whether any photos exist, and the tab
        // list returns only outside select mode.
        if (stateType == 1) {
            homeFragment.updateSelectionTitle(selectMode, selectedPhotos.size());
            if (allPhotos.isEmpty()) {
                homeFragment.updateHeaderState(1623);
            } else {
                homeFragment.updateHeaderState(2048);
            }
            if(!selectMode) {
                homePhotosFragment.setTabListVisible(true);
            }
        } else {
            homeFragment.updateHeaderState(1623);

            homePhotosFragment.setTabListVisible(false);
            String stateStr = "";
            // States 3, 4 and 5 report "1", "2" and "3" as the page status; any other code, such
            // as the loading state 2, reports an empty string.
            switch (stateType) {
                case 3:
                    stateStr = "1";
                    break;
                case 4:
                    stateStr = "2";
                    break;
                case 5:
                    EventTracker.onEventWithFragment("存储权限申请状态页展示", this, "storage_permission_state_page_show");
                    stateStr = "3";
                    break;
                default:
                    break;
            }
            UmengAnalyticsProxy.trackEventPair(mContext, "main_page_status",
                    stateStr);
        }
        mStateView.setStateType(stateType);
        // The listener is replaced each time a state is shown.
        mStateView.setOnButtonClickListener(new StateView.OnButtonClickListener() {
            @Override
            public void onClick(int viewState) {
                if (mContext == null) {
                    DebugLog.logError("[HomePhotoFragment:320]:[onClick]---> 错误", "mContext = null", "type:" + viewState);
                    return;
                }
                // On state 5 the button asks for permission again, or shows a toast when
                // hasNeverAskAgain is true. In every other state it reloads the album.
                if (viewState == 5) {
                    UmengAnalyticsProxy.trackEventPair(mContext, "photo_list_load_again_click",
                            "没有权限");
                    EventTracker.onEventWithFragment("存储权限申请状态页点击主按钮", PhotosFragment.this, "storage_permission_state_page_btn_click", "page_name", "照片列表页");
                    if (AppInstallUtils.hasNeverAskAgain()) {
                        ToastUtil.showToast(mContext, "请前往设置界面授予\"" + getString(R.string.app_name) + "\"存储权限");
                    } else {
                        requestStoragePermission();
                    }
                } else {
                    UmengAnalyticsProxy.trackEventPair(mContext, "photo_list_load_again_click",
                            "加载失败");
                    mPresenter.onAlbumSelected(mContext, album);
                }

            }
        });
    }

    /**
     * 请求存储权限
     */
    private void requestStoragePermission() {
        // Requests both storage permissions. Success reloads the current album, or a new
        // AllPhotoAlbum2 if album is null; a request error shows state 3.
        PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() { // 有了权限
                if (album != null) {
                    mPresenter.onAlbumSelected(mContext, album);
                } else {
                    mPresenter.onAlbumSelected(mContext, new AllPhotoAlbum2());
                }
            }

            @Override
            public void onRequestPermissionFailure(List<String> deniedList) {
                DebugLog.logError("[HomePhotoFragment:333]:[onRequestPermissionFailure]---> 请求权限失败",
                        deniedList);
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> deniedList) {
                DebugLog.logError("[HomePhotoFragment:338]:[onRequestPermissionFailureWithAskNeverAgain]---> 拒绝权限失败,且不再询问",
                        deniedList);
                ToastUtil.showToast(mContext, "请前往设置界面授予\"" + getString(R.string.app_name) + "\"存储权限");
            }
        }, new RxPermissions(this), RxErrorHandler.builder().with(mContext)
                .responseErrorListener(new ResponseErrorListener() {
                    @Override
                    public void handleResponseError(Context context, Throwable t) {
                        DebugLog.logError("[HomePhotoFragment:350]:[handleResponseError]---> 请求权限错误", t);
                        showState(3);
                    }
                }).build(), "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    }


}
