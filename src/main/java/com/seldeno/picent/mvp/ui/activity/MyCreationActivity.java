/*
 * Lists the user's creations in a 3-column grid of header and photo entries, loaded from
 * CreationAlbum off the main thread. initData sets up the grid and listeners, then loads the album
 * on an io thread. On the main thread it copies the album's multi-items into items and its photos
 * into photos, then shows either the grid or the empty view. items backs the adapter and the
 * sticky date header, while photos is the flat list passed to the detail page. When scrolling
 * stops or the fast scroller is released, the completely visible entries of type 546 are posted
 * under TAG_PLAY_VIDEO_CREATION, and a delete event removes matching entries from both lists.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.album.CreationAlbum;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.DateTimeUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.JsonUtils;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.HeaderEntity;
import com.seldeno.picent.mvp.model.entity.IMultiItemEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.ui.adapter.MyCreationAdapter;
import com.seldeno.picent.mvp.ui.fragment.photoviews.VideoData;
import com.seldeno.picent.mvp.ui.widget.scrollbar.FastScroller;
import com.seldeno.picent.mvp.ui.widget.stickyitemdecoration.OnStickyChangeListener;
import com.seldeno.picent.mvp.ui.widget.stickyitemdecoration.StickyHeadContainer;
import com.seldeno.picent.mvp.ui.widget.stickyitemdecoration.StickyItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.ranges.RangesKt;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MyCreationActivity extends BaseAlbumActivity {

    private static final String DATA_KEY = "data";
    @BindView(R.id.fs_photos_fast_scroll)
    FastScroller fsPhotosFastScroll;
    @BindView(R.id.ly_no_data)
    LinearLayout lyNoData;
    @BindView(R.id.ly_photos_sticky_header)
    StickyHeadContainer mStickyHeaderView;
    @BindView(R.id.tv_photos_sticky_header_date)
    TextView mTvStickyDate;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private MyCreationAdapter adapter;
    CreationAlbum album;
    Context context;
    private PhotoEntity selectedPhoto;
    /**
     * Cleared and rebuilt on every call to updateVisibleVideos, then posted as is.
     */
    private List<PhotoEntity> visibleVideos = new ArrayList<>(); // 查看时候当前的可视视频列表
    private List<IMultiItemEntity> items = new ArrayList<>();
    private List<PhotoEntity> photos = new ArrayList<>();
    private Set<PhotoEntity> selectedPhotos = new HashSet<>();
    private Set<HeaderEntity> headers = new HashSet<>();

    /**
     * 判断poition是否合法
     */
    private boolean isValidPosition(Collection list, int position) {
        // Takes a raw Collection so it can check either list; for a size of 4, only 0 to 3 pass.
        return position >= 0 && position < list.size();
    }

    private void updateVisibleVideos() {
        visibleVideos.clear();

        // Both positions stay 0 when there is no layout manager, so the loop would then check item
        // 0 only.
        int first = 0;
        int last = 0;
        if (gridLayoutManager  != null) {
            first = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
            last = gridLayoutManager.findLastCompletelyVisibleItemPosition();
        }
        // The visible-position lookups return -1 before layout, or when no item is fully visible.
        // In that case the scan is posted to the current thread's looper and run again later.
        if (first <=  -1 || last <= -1) {
            // 取不到可见位置时稍后重试
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    updateVisibleVideos();
                }
            });
            return;
        }
        // Only completely visible positions are scanned; first 3 and last 11 check 9 entries, and
        // header entries are skipped by the instanceof test.
        for (int i = first; i <= last; i++) {
            if (isValidPosition(items, i)) {
                IMultiItemEntity multiItem = items.get(i);
                if (multiItem instanceof PhotoEntity) {
                    PhotoEntity photo = (PhotoEntity) multiItem;
                    if (photo.getType() == 546) {
                        visibleVideos.add(photo);
                    }
                }
            }
        }
        if (!visibleVideos.isEmpty()) {
            int selectedIndex = visibleVideos.indexOf(selectedPhoto);
            // indexOf gives -1 when selectedPhoto is not among the visible videos, and
            // coerceAtLeast turns that into 0, so playback starts at the first visible video.
            int index = RangesKt.coerceAtLeast(selectedIndex, 0);
            EventBus.getDefault().post(new VideoData(index, visibleVideos), "TAG_PLAY_VIDEO_CREATION");
        }

    }

    @Deprecated
    public static Intent newIntent(Context context , CreationAlbum data) {
        Intent intent = new Intent(context, MyCreationActivity.class);
        intent.putExtra(DATA_KEY, JsonUtils.add(data));
        return intent;
    }

    /**
     * 添加监听
     */
    private void setupListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // RepeatClickUtils.canClick gates rapid repeat taps before any lookup.
                if (!RepeatClickUtils.canClick()) {
                    return;
                }
                if (isValidPosition(items, position)) {
                    IMultiItemEntity multiItem = items.get(position);
                    // Type 2 is the type that is cast to PhotoEntity here and in
                    // deleteCreationFile.
                    if (multiItem.getItemType() != 2) {
                        // 只处理图片项
                        return;
                    }
                    final PhotoEntity photo = (PhotoEntity) multiItem;
                    if (!photos.contains(photo)) {
                        return;
                    }
                    // The detail page gets the flat photos list and the photo's index in it, not
                    // the adapter position, which also counts header rows. For example, adapter
                    // position 5 with 2 headers before it maps to index 3.
                    startActivity(CommonPhotoDetailActivity.buildDefaultDetailIntent(context, photos, photos.indexOf(photo), "我的作品"));
                    EventTracker.onEvent(context, "my_works_page_item_click", "option",photo.getBucketDisplayName());
                }
            }
        });

        // 滑动的时候播放视频
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        // Rebuilt only once scrolling settles, not on every scroll step.
                        updateVisibleVideos();
                        break;
                    }
                }
            }
        });

        fsPhotosFastScroll.setOnActionUpListener(new FastScroller.OnActionUpListener() {
            @Override
            public void onPress(long timeStamp) {
                Map<String, String> param = new HashMap<>();
                param.put("view", "日");
                param.put("time", timeStamp + "");
                // Releasing the fast scroller rebuilds the visible-video list, just as when a
                // scroll comes to rest.
                updateVisibleVideos();
            }
        });
    }


    private void setupRecyclerView() {
        adapter = new MyCreationAdapter( items, selectedPhotos, headers);
        gridLayoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // bindToRecyclerView attaches the adapter to the list, and the fast scroller is pointed at
        // the same list afterwards.
        adapter.bindToRecyclerView(recyclerView);
        // 指向RecyclerView
        fsPhotosFastScroll.setRecyclerView(recyclerView);
    }

    /**
     * 设置悬浮头
     */
    private void setupStickyHeader() {
        // Added after the first non-empty load, so the floating header follows items that are
        // already filled.
        StickyItemDecoration itemDecoration = new StickyItemDecoration(mStickyHeaderView, 1);
        itemDecoration.setOnStickyChangeListener(new OnStickyChangeListener() {
            @Override
            public void onScrollable(int position) {
                // onScrollable moves the floating header by the given amount and shows it;
                // onInVisible resets and hides it.
                mStickyHeaderView.scrollChild(position);
                ViewKt.setVisible(mStickyHeaderView);
            }

            @Override
            public void onInVisible() {
                mStickyHeaderView.reset();
                ViewKt.makeInvisible(mStickyHeaderView);
            }
        });
        recyclerView.addItemDecoration(itemDecoration);
        mStickyHeaderView.setDataCallback(new StickyHeadContainer.DataCallback() {
            @Override
            public void onDataChange(int position) {
                // Only header entries change the date text; a photo position leaves the last date
                // shown.
                if (!isValidPosition(items, position)) {
                    return;
                }
                IMultiItemEntity multiItem = items.get(position);
                if (multiItem instanceof HeaderEntity) {
                    HeaderEntity headerEntity = (HeaderEntity) multiItem;
                    mTvStickyDate.setText(DateTimeUtils.formatDateTime(headerEntity.getTimestamp()));

                }
            }
        });
    }

    public static void start(Context context) {
        // A null context is ignored and nothing starts.
        if (context != null) {
            context.startActivity(new Intent(context, MyCreationActivity.class));
        }
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_creation;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // context must be set before setupRecyclerView and the listeners below, because both use
        // it.
        context = this;
        setupRecyclerView();
        setupListeners();
        Observable.create(new ObservableOnSubscribe<CreationAlbum>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<CreationAlbum> e) throws Exception {
                final CreationAlbum album = new CreationAlbum();
                // 加载相册
                album.loadPhotos(MyCreationActivity.this);
                // Emits a single album, then completes.
                e.onNext(album);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CreationAlbum>() {
                    @Override
                    public void onNext(@NonNull CreationAlbum value) {
                        super.onNext(value);
                        // Both lists are replaced rather than appended, so a repeated load does
                        // not duplicate entries.
                        items.clear();
                        items.addAll(value.getMultiItems());
                        photos.clear();
                        photos.addAll(value.getPhotos());
                        // Empty means the album produced no headers or photos at all.
                        if (items.isEmpty()) {
                            //显示无数据提示，隐藏列表和右侧快速导航栏
                            recyclerView.setVisibility(View.GONE);
                            fsPhotosFastScroll.setVisibility(View.GONE);
                            lyNoData.setVisibility(View.VISIBLE);

                        } else {
                            //隐藏无数据提示，显示列表和右侧快速导航栏
                            recyclerView.setVisibility(View.VISIBLE);
                            fsPhotosFastScroll.setVisibility(View.VISIBLE);
                            lyNoData.setVisibility(View.GONE);

                            adapter.replaceData(items);
                            // Set up only once items exist, so the date callback reads loaded
                            // entries.
                            setupStickyHeader();
                            // Runs right away; if layout has not happened yet, the -1 check inside
                            // retries on a later post.
                            updateVisibleVideos();
                        }
                    }
                });
    }


    @Subscriber(tag = "TAG_DELETE_CREATION_FILE")
    public void deleteCreationFile(String deleteFilePath) {
        if (items.isEmpty()) {
            return;
        }

        // Walks backward so removing index i does not shift entries still to be checked. Every
        // photo whose url matches, ignoring case, is removed.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getItemType() == 2) {
                if (((PhotoEntity) items.get(i)).getUrl().equalsIgnoreCase(deleteFilePath)) {
                    // items.remove(i) returns the removed entry, and that same entry is then
                    // removed from photos by equality.
                    photos.remove(items.remove(i));
                    // The adapter is refreshed after each removal, not once at the end.
                    adapter.replaceData(items);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, including each return from the detail page.
        EventTracker.onEvent(context, "my_works_page_show");
    }

}
