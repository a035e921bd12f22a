/*
 * Shows the photos of one album as a four-column grid of date headers and photos, where the user
 * picks photos one by one or a whole date group at once through its header. The album arrives in
 * the fragment arguments; initView loads it and flattens it into items, the adapter's list, while
 * photoGroups and headerMap give each date key's photos and header. Selection lives in each
 * entity's status string: getSelectedPhotos collects it, header toggles and the event subscriber
 * rewrite it, and each change refreshes the host activity's subtitle. A draggable side bar mirrors
 * the scroll position and hides three seconds after scrolling stops.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.picent.R;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.utils.DateTimeUtils;
import lib.log.core.Logger;
import com.seldeno.picent.app.utils.PhotoGroupUtil;
import com.seldeno.picent.mvp.contract.photolist.PhotoListContract2;
import com.seldeno.picent.mvp.contract.photolist.PhotoListData;
import com.seldeno.picent.mvp.model.entity.HeaderEntity;
import com.seldeno.picent.mvp.model.entity.IMultiItemEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.presenter.PhotoListPresenter;
import com.seldeno.picent.mvp.ui.adapter.PhotoAdapter;
import com.seldeno.picent.mvp.ui.activity.PhotoDetailActivity;
import com.seldeno.picent.mvp.ui.activity.PhotoSelectActivity;
import com.seldeno.picent.mvp.ui.widget.TitleLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

@Deprecated
public class PhotoSelectFragment extends com.jess.arms.base.BaseFragment<PhotoListPresenter> implements PhotoListContract2 {

    @BindView(R.id.rv_photo)
    RecyclerView mRvPhoto;
    @BindView(R.id.ly_scroll_bar)
    ConstraintLayout mLyScrollBar;
    @BindView(R.id.tv_scroll_bar)
    TextView mTvScrollBar;
    @BindView(R.id.iv_scroll_bar)
    ImageView mIvScrollBar;

    private PhotoAdapter adapter;
    /**
     * Photos of each date group keyed by the formatted header text; initView sets it only for a
     * non-empty album, and photosObserver replaces it whole.
     */
    private Map<String, List<PhotoEntity>> photoGroups;
    /**
     * Header entity for each date key; refreshHeaderStatus updates the instance found here and
     * swaps it into items.
     */
    private Map<String, HeaderEntity> headerMap;
    private AlbumExt album;
    private List<PhotoEntity> photos;
    private TitleLayout titleLayout;
    /**
     * Raw screen Y of the previous touch on the scroll bar handle, so each ACTION_MOVE sees only
     * the distance since the last event.
     */
    private float lastTouchY;
    /**
     * Reused by every getSelectedPhotos call and returned to callers, so they all share one list.
     */
    private List<PhotoEntity> selectedPhotos = new ArrayList<>();

    /**
     * The album goes into the arguments bundle so onCreate can read it back under the same key.
     */
    public static PhotoSelectFragment newInstance(AlbumExt album) {
        PhotoSelectFragment fragment = new PhotoSelectFragment();
        Bundle args = new Bundle();
        args.putSerializable("PARAM_ALBUM_ENTITY", album);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Casts the host to PhotoSelectActivity without a check; zero shows the prompt text, and a
     * count of 3 shows the count text with 3 in it.
     */
    private void updateSubtitle(int selectedCount) {
        if (selectedCount == 0) {
            ((PhotoSelectActivity) getActivity()).mCvPhotoSelectTitle.setSubtitle("请选择照片");
        } else {
            ((PhotoSelectActivity) getActivity()).mCvPhotoSelectTitle.setSubtitle("已选" + selectedCount + "张照片");
        }
    }

    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
    }

    private Unbinder unbinder;
    /**
     * Flat list of headers and photos that the adapter draws; every click position and scroll
     * position indexes into it.
     */
    private List<IMultiItemEntity> items = new ArrayList<>();
    private Runnable hideScrollBarTask = new Runnable() {
        @Override
        public void run() {
            // The task can run three seconds after the view is gone, when unbind has already set
            // the bound views to null.
            if (mLyScrollBar != null) {
                mLyScrollBar.setVisibility(View.GONE);
            }
        }
    };
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, and
     * both delayed hide tasks run there.
     */
    private Handler handler = new Handler();

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_photo_select, container, false);

        if (getActivity() instanceof PhotoSelectActivity) {
            titleLayout = ((PhotoSelectActivity) getActivity()).mCvPhotoSelectTitle;
        }

        unbinder = ButterKnife.bind(this, view);

        // items outlives the view, so a rebuilt view would otherwise show its old entries twice.
        items.clear();

        List<PhotoEntity> tmpPhotos;
        if (album != null) {
            album.loadPhotos(getActivity());
            tmpPhotos = album.getPhotos();
        } else {
            tmpPhotos = new ArrayList<>();
        }

        photos = tmpPhotos;
        // For an empty or missing album, photoGroups and headerMap keep their previous values,
        // which are null unless photosObserver has set them.
        if (photos != null && !photos.isEmpty()) {
            items.addAll(PhotoGroupUtil.INSTANCE.toItems(photos)); // 本地相册数据
            photoGroups = PhotoGroupUtil.INSTANCE.groupByHeader(photos);
            headerMap = PhotoGroupUtil.INSTANCE.toHeaderMap(photos);
        }

        // 设置选择状态
        for (IMultiItemEntity item : items) {
            // Every header starts as the select-all action and every photo as unselected, so a
            // rebuilt view drops earlier choices.
            if (item instanceof HeaderEntity) {
                ((HeaderEntity) item).setHeaderStatus("全选");
            }
            if (item instanceof PhotoEntity) {
                ((PhotoEntity) item).setMediaStatus("未选");
            }
        }

        mRvPhoto.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        adapter = new PhotoAdapter(items);
        mRvPhoto.setAdapter(adapter);
        mRvPhoto.addItemDecoration(
                new com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration.Builder(1)
                        .setClickIds(R.id.tv_tab_photo_header_choose, R.id.btn_tab_photo_header_clear)
                        .disableHeaderClick(false)
                        .setHeaderClickListener(headerClickListener)
                        .create()
        );
        // Child clicks inside grid cells go to onChildClick with the adapter position, which is
        // also an index into items.
        adapter.setOnItemChildClickListener((adapter1, view1, position) ->
                onChildClick(adapter1, view1, position)
        );

        // 滚动时显示快速滚动条，停止后延时隐藏
        mRvPhoto.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Stopping schedules the hide; any other state shows the bar but keeps its date
                // label invisible, since only a drag on the handle shows the label.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    handler.postDelayed(hideScrollBarTask, 3000);
                } else {
                    if (PhotoSelectFragment.this.items.size() > 0) {
                        mLyScrollBar.setVisibility(View.VISIBLE);
                        mTvScrollBar.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalHeight = recyclerView.computeVerticalScrollRange();
                int visibleHeight = recyclerView.computeVerticalScrollExtent();
                int scrollHeight = recyclerView.computeVerticalScrollOffset();
                int scrollBarHeight = visibleHeight - mLyScrollBar.getHeight();
                // The thumb travels visibleHeight minus its own height while the content travels
                // range minus extent: with range 5000, extent 1000, a 100 px bar and offset 2000,
                // it sits at 900 / 4000 * 2000 = 450.
                mLyScrollBar.setY(scrollBarHeight * 1.0f / (totalHeight - visibleHeight) * scrollHeight);
            }
        });

        mIvScrollBar.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Touching the handle shows the date label and cancels a pending hide, so the
                    // bar stays up during the drag.
                    lastTouchY = event.getRawY();
                    updateScrollBar(true);
                    handler.removeCallbacks(hideScrollBarTask);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float newY = event.getRawY();
                    float deltaY = newY - lastTouchY;
                    int totalHeight = mRvPhoto.computeVerticalScrollRange();
                    int visibleHeight = mRvPhoto.computeVerticalScrollExtent();
                    int scrollHeight = mRvPhoto.computeVerticalScrollOffset();
                    int scrollBarHeight = visibleHeight - mLyScrollBar.getHeight();
                    // Scales the finger movement by the inverse of the onScrolled ratio: with the
                    // numbers there, a 9 px drag scrolls 4000 / 900 * 9 = 40 px of content.
                    mRvPhoto.scrollBy(0, (int) ((totalHeight - visibleHeight) * 1.0f / scrollBarHeight * deltaY));

                    lastTouchY = event.getRawY();
                    // Moves the thumb by the same delta but clamps it between 0 and the list
                    // height minus the bar height.
                    if (mLyScrollBar.getY() + deltaY + mLyScrollBar.getMeasuredHeight() >= mRvPhoto.getHeight()) {
                        mLyScrollBar.setY(mRvPhoto.getHeight() - mLyScrollBar.getMeasuredHeight());
                    } else if (mLyScrollBar.getY() + deltaY <= 0) {
                        mLyScrollBar.setY(0);
                    } else {
                        mLyScrollBar.setY(mLyScrollBar.getY() + deltaY);
                    }

                    updateScrollBar(true);
                    handler.removeCallbacks(hideScrollBarTask);
                    break;
                case MotionEvent.ACTION_UP:
                    updateScrollBar(false);

                    // While the list is still moving, the scroll listener schedules the hide once
                    // it reaches idle, so only an idle list schedules it here.
                    if (mRvPhoto.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        handler.postDelayed(hideScrollBarTask, 3000);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    updateScrollBar(false);
                    handler.postDelayed(hideScrollBarTask, 3000);
                    break;
                default:
                    break;
            }
            // Returning true consumes the gesture, which keeps MOVE and UP events coming to this
            // listener.
            return true;
        });

        adapter.setOnHeaderStatusListener((isSelected, position) -> {
            refreshHeaderStatus(isSelected, position); // 刷新组状态
        });

        return view;
    }

    private void onChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View v, int position) {
        switch (v.getId()) {
            case R.id.tv_tab_photo_header_choose: {
                if (v instanceof TextView) {
                    HeaderEntity header = ((HeaderEntity) items.get(position));
                    Logger.debug("bindView", photoGroups.get(header));
                    // The header's status text is both its label and its state: the select-all
                    // value selects the group and flips to the cancel value, and any other value
                    // deselects it and flips back.
                    if (header.getHeaderStatus().equals("全选")) { // 全

                        handleHeaderAction("select_all", position);
                        header.setHeaderStatus("取消选择");
                    } else { // 取消选中
                        handleHeaderAction("select_cancel", position);
                        header.setHeaderStatus("全选");
                    }
                    adapter.notifyDataSetChanged();
                }
            }
            break;
            case R.id.btn_tab_photo_header_clear:
                break;
            case R.id.iv_tab_photo_photo: // 点击照片进入详情
                // Rebuilds the clicked photo's date key to find its header's index; if
                // getHeaderPosition gives 10 for a photo at item 13, the detail screen receives 13
                // - 10 - 1 = 2.
                String header = DateTimeUtils.formatDate(items.get(position).getStamp(), "yyyy年MM月dd日 EEEE");
                int selection = PhotoGroupUtil.INSTANCE.getHeaderPosition(header, photos);
                Logger.debug("点击的总的position  headerPosition", position, selection);
                PhotoDetailActivity.start(getActivity(), position - selection - 1, ((PhotoEntity) items.get(position)).getMediaStatus(), this.album, getSelectedPhotos());
                break;
            default:
                break;
        }
    }

    /**
     * position must index a header in items whose getHeader value keys photoGroups; each branch
     * scans all items against that group, so cost grows with items times group size.
     */
    private void handleHeaderAction(String action, int position) {
        switch (action) {
            case "clear":
                break;
            case "select_all":
                for (IMultiItemEntity item : items) {
                    for (PhotoEntity entity : photoGroups.get(((HeaderEntity) items.get(position)).getHeader())) {
                        // Matches by identity, so only the very objects held in photoGroups get
                        // marked; both callers notify the adapter afterwards.
                        if (item == entity) {
                            ((PhotoEntity) item).setMediaStatus("选定");
                        }
                    }
                }
                updateSubtitle(getSelectedPhotos().size());
                break;
            case "select_cancel":
                for (IMultiItemEntity item : items) {
                    for (PhotoEntity entity : photoGroups.get(((HeaderEntity) items.get(position)).getHeader())) {
                        // Matches with equals rather than identity, and this branch notifies the
                        // adapter itself.
                        if (item.equals(entity)) {
                            ((PhotoEntity) item).setMediaStatus("未选");
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                updateSubtitle(getSelectedPhotos().size());
                break;
            default:
                break;
        }
    }

    // 根据组内照片的选择情况更新组头状态
    private void refreshHeaderStatus(boolean isSelected, int position) {
        // The key is rebuilt from the clicked item's stamp in the same pattern as onChildClick, so
        // the lookup finds a group only if PhotoGroupUtil keys groups by that pattern.
        String header = DateTimeUtils.formatDate(items.get(position).getStamp(), "yyyy年MM月dd日 EEEE");
        List<PhotoEntity> selected = new ArrayList<>();
        List<PhotoEntity> group = photoGroups.get(header);
        for (PhotoEntity photo : group) {
            if (photo.getMediaStatus().equals("选定")) {
                selected.add(photo);
            } else {
                selected.remove(photo);
            }
        }
        // A group whose photos are not all selected offers select-all again; for example 2
        // selected of 3 gives 2 != 3 and the select-all value.
        if (group.size() != selected.size()) {
            headerMap.get(header).setHeaderStatus("全选");
        } else {
            headerMap.get(header).setHeaderStatus("取消选择");
        }
        // Puts the headerMap instance in place of every header row with the same stamp, so the
        // adapter draws the updated status object.
        for (IMultiItemEntity item : items) {
            if (item instanceof HeaderEntity && item.getStamp() == headerMap.get(header).getStamp()) {
                items.set(items.indexOf(item), headerMap.get(header));
            }
        }
        adapter.notifyDataSetChanged();
        updateSubtitle(getSelectedPhotos().size());
    }

    private void updateScrollBar(boolean isVisible) {
        if (isVisible) {
            mTvScrollBar.setVisibility(View.VISIBLE);
            // The grid uses a GridLayoutManager, which extends LinearLayoutManager, so this cast
            // holds.
            int firstVisiblePosition = ((LinearLayoutManager) mRvPhoto.getLayoutManager()).findFirstVisibleItemPosition();
            if (items != null && items.size() > 0) {
                if (items.get(firstVisiblePosition) instanceof HeaderEntity) {
                    // Header rows show the date one day, 86,400,000 ms, before their stamp; photo
                    // rows show their own date.
                    mTvScrollBar.setText(DateTimeUtils.formatDate(items.get(firstVisiblePosition).getStamp() - 24 * 60 * 60 * 1000, "yyyy年MM月dd日"));
                } else {
                    mTvScrollBar.setText(DateTimeUtils.formatDate(items.get(firstVisiblePosition).getStamp(), "yyyy年MM月dd日"));
                }
            }
        } else {
            mTvScrollBar.setVisibility(View.GONE);
        }
    }

    private com.oushangfeng.pinnedsectionitemdecoration.OnHeaderClickListener headerClickListener = new com.oushangfeng.pinnedsectionitemdecoration.OnHeaderClickListener() {
        @Override
        public void onHeaderClick(View view, int id, int position) {
            // position indexes items. A click whose item is not a header is ignored.
            IMultiItemEntity item = items.get(position);
            if (item instanceof HeaderEntity) {
                HeaderEntity header = ((HeaderEntity) item);
                // The status value routes the click: the clean value goes to the clear action,
                // which does nothing, and the two selection values toggle the group as in
                // onChildClick; any other value is ignored.
                if (header.getHeaderStatus().equals("清理")) {
                    handleHeaderAction("clear", position);
                } else if (header.getHeaderStatus().equals("全选")) {
                    handleHeaderAction("select_all", position);

                    header.setHeaderStatus("取消选择");
                    adapter.notifyDataSetChanged();
                } else if (header.getHeaderStatus().equals("取消选择")) {
                    handleHeaderAction("select_cancel", position);

                    header.setHeaderStatus("全选");
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onHeaderLongClick(View view, int position, int pos) {

        }
    };

    @Override
    public Observer<PhotoListData> photosObserver() {
        return new Observer<PhotoListData>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PhotoListData photoListData) {
                // 初始数据放在photos
                items.clear();
                // photos is cleared and refilled in place rather than replaced, so it must already
                // be set, which initView does.
                photos.clear();
                photos.addAll(photoListData.getPhotos());
                photoGroups = photoListData.getPhotoGroups();
                headerMap = photoListData.getHeaderMap();
                items.addAll(photoListData.getItems());
                Logger.info("照片和头部", items);
                // Data can arrive before initView has created the adapter.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.debug("onError", e);
            }

            @Override
            public void onComplete() {

            }
        };
    }

    @Override
    public Observer<Boolean> favorObserver() {
        return null;
    }

    @Override
    public Observer<Boolean> unfavorObserver(List<PhotoEntity> list) {
        return null;
    }

    @Override
    public Observer<Boolean> deleteObserver(List<PhotoEntity> list) {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the album stored by newInstance; a fragment made without it keeps album null
        // and shows an empty grid.
        if (getArguments() != null) {
            album = (AlbumExt) getArguments().getSerializable("PARAM_ALBUM_ENTITY");
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound views and throws if called twice; a hide task still queued on
        // handler is not removed here, which is why that task checks for null.
        unbinder.unbind();
    }

    /**
     * Because selectedPhotos persists, each call adds every selected photo again and removes one
     * equal copy of each unselected one; photo A selected over two calls is held twice before the
     * dedup below and once after it.
     */
    public List<PhotoEntity> getSelectedPhotos() {

        for (IMultiItemEntity item : items) {
            if (item instanceof PhotoEntity) {
                PhotoEntity data = ((PhotoEntity) item);
                if (data.getMediaStatus().equals("选定")) {
                    selectedPhotos.add(data);
                } else {
                    selectedPhotos.remove(data);
                }
            }
        }
        // 去重复选择的
        for (int i = 0; i < selectedPhotos.size() - 1; i++) {
            // Walking j down from the end removes later equal copies without shifting indices
            // still to be visited, keeping the first occurrence.
            for (int j = selectedPhotos.size() - 1; j > i; j--) {
                if (selectedPhotos.get(j).equals(selectedPhotos.get(i))) {
                    selectedPhotos.remove(j);
                }
            }
        }

        return selectedPhotos;
    }

    //更新选择项数据
    @Subscriber(tag = "TAG_SELECT_DATA")
    public void getInSelectedData(List<PhotoEntity> selectedPhotos) {
        // Receives lists posted under TAG_SELECT_DATA: resets every photo to unselected, then
        // copies the status of any received photo with the same url, so the last match wins.
        for (PhotoEntity photo : photos) {
            photo.setMediaStatus("未选");
            for (PhotoEntity temp : selectedPhotos) {
                if (temp.getUrl().equals(photo.getUrl())) {
                    photo.setMediaStatus(temp.getMediaStatus());
                }
            }
        }
        // The subtitle counts the received list, whatever statuses its entries carry.
        updateSubtitle(selectedPhotos.size());
        adapter.notifyDataSetChanged();
    }
}
