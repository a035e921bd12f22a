/*
 * Shows an album's media as a four-column grid grouped under date headers, and lets the user
 * select, favourite, unfavourite and delete items. The presenter pushes a PhotoListData into
 * photosObserver, and onPhotosLoaded copies it into the shared photos, items and photosByHeader
 * state that the adapter and every click handler read. Header taps and photo checkbox changes
 * rewrite the string status fields on HeaderEntity and PhotoEntity, and getSelectedPhotos collects
 * every row marked "选定" for the favour and delete actions. After a delete, favour or unfavour
 * succeeds, selection is reset and a "TAG_ALBUM_UPDATE" EventBus event is posted. A draggable side
 * scroll bar follows the list offset and hides three seconds after scrolling stops.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.picent.R;
import com.seldeno.picent.di.component.FragmentComponentHolder;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.album.CollectAlbum;
import com.seldeno.picent.app.album.VideoAlbum;
import com.seldeno.picent.app.dialog.ConfirmDialog;
import com.seldeno.picent.app.common.PhotoFilterUtil;
import com.seldeno.picent.app.utils.DateTimeUtils;
import lib.log.core.Logger;
import com.seldeno.picent.app.utils.PhotoGroupUtil;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.mvp.contract.photolist.PhotoListContract2;
import com.seldeno.picent.mvp.contract.photolist.PhotoListData;
import com.seldeno.picent.mvp.model.entity.HeaderEntity;
import com.seldeno.picent.mvp.model.entity.IMultiItemEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.presenter.PhotoListPresenter;
import com.seldeno.picent.mvp.ui.adapter.PhotoAdapter;
import com.seldeno.picent.mvp.ui.activity.MainActivity;
import com.seldeno.picent.mvp.ui.activity.PhotoDetailActivity;
import com.seldeno.picent.mvp.ui.activity.SortDetailActivity;
import com.seldeno.picent.mvp.ui.widget.TitleLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

 /**
  * Acts as the view for PhotoListPresenter: setupFragmentComponent must inject mPresenter before
  * onResume calls loadPhotosByAlbum, and the ButterKnife fields below are only non-null between
  * initView and onDestroyView.
  */
 @Deprecated
public class PhotoListFragment extends com.jess.arms.base.BaseFragment<PhotoListPresenter> implements PhotoListContract2 {
    @BindView(R.id.rv_photo) RecyclerView mRvPhoto;
    @BindView(R.id.tv_scroll_bar) TextView mTvScrollBar;
    @BindView(R.id.iv_scroll_bar) ImageView mIvScrollBar;
    @BindView(R.id.ly_scroll_bar) ConstraintLayout mLyScrollBar;
    @BindView(R.id.btn_delete) FrameLayout mBtnDelete;
    @BindView(R.id.btn_favor) FrameLayout mBtnFavor;
    @BindView(R.id.iv_favor) ImageView mIvFavor;
    /**
     * Bottom bar holding the favour and delete buttons; resetSelectionMode hides it, and it is
     * public so code outside this class can reach it.
     */
    @BindView(R.id.ly_main_favor_delete) public ConstraintLayout mLyFavorDelete;

    Unbinder unbinder;
    /**
     * Flat list of the album's media, used by PhotoGroupUtil to find a photo's date group and
     * rewritten by the TAG_SELECT_DATA subscriber; onPhotosLoaded replaces its contents.
     */
    private List<PhotoEntity> photos = new ArrayList<>();
    /**
     * Mixed header and photo rows given to the adapter; positions from click callbacks index
     * straight into it, so any change to it must be followed by notifyDataSetChanged.
     */
    private List<IMultiItemEntity> items = new ArrayList<>();
    private PhotoAdapter adapter;
    private TitleLayout titleLayout;
    /**
     * Its runtime type drives behaviour: a CollectAlbum turns favour into unfavour and closes the
     * screen once empty, and a VideoAlbum changes the delete prompt wording.
     */
    private AlbumExt album;      //照片列表对应的相册信息
    /**
     * Recreated for each delete request; both onDeleteConfirmed and onDeleteSuccess dismiss
     * whichever instance is current.
     */
    private ConfirmDialog deleteDialog;
    /**
     * Maps a header's text to the photos in its group; every header in items needs an entry,
     * because Map.get returns null for a missing key and the for-each in applyHeaderAction would
     * then throw.
     */
    private Map<String, List<PhotoEntity>> photosByHeader;
    private Map<String, HeaderEntity> headerMap;
    /**
     * Raw screen Y of the previous scroll-bar touch event, so each MOVE applies only the distance
     * since the last event.
     */
    private float lastTouchY;


    /**
     * The album travels as a Serializable argument under "param_album_entity" so it survives
     * fragment recreation; onCreate reads it back.
     */
    public static PhotoListFragment newInstance(AlbumExt album) {
        PhotoListFragment fragment = new PhotoListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param_album_entity", album);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Handles taps on the sticky header drawn by the item decoration; position indexes items. The
     * status string acts as a three-state label: "清理" runs the clear action and returns without
     * redrawing, while "全选" and "取消选择" select or deselect the group.
     */
    private com.oushangfeng.pinnedsectionitemdecoration.OnHeaderClickListener sectionCallback = new com.oushangfeng.pinnedsectionitemdecoration.OnHeaderClickListener() {
        @Override public void onHeaderClick(View sticky, int id, int position) {
            IMultiItemEntity item = items.get(position);
            if (item instanceof HeaderEntity) {
                HeaderEntity header = (HeaderEntity) item;
                if (header.getHeaderStatus().equals("清理")) {
                    applyHeaderAction("clear", position);
                    return;
                } else if (header.getHeaderStatus().equals("取消选择")) {
                    applyHeaderAction("select_cancel", position);
                    // The label is swapped after the action, so it always names what the next tap
                    // will do.
                    header.setHeaderStatus("全选");

                } else if (header.getHeaderStatus().equals("全选")) {
                    applyHeaderAction("select_all", position);
                    header.setHeaderStatus("取消选择");
                } else return;
                adapter.notifyDataSetChanged();
            }
        }

        @Override public void onHeaderLongClick(View sticky, int id, int position) {
        }
    };


    /**
     * 处理所属区域内的item状态
     */
    private void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter mAdapter, View view, int position) {
        switch (view.getId()) {
            //点击图片,进入详情页
            case R.id.iv_tab_photo_photo:
                // The tapped photo's header is located by formatting its stamp as "yyyy年MM月dd日
                // EEEE" and asking PhotoGroupUtil for that header's position in photos; the detail
                // index is position − headerPosition − 1, e.g. position 7 with headerPosition 3
                // gives 3.
                int headerPosition = PhotoGroupUtil.INSTANCE.getHeaderPosition(DateTimeUtils.formatDate(items.get(position).getStamp(), "yyyy年MM月dd日 EEEE"), photos);
                Logger.debug("点击的总的position  headerPosition", position, headerPosition);
                // The current selection is passed along with the album and the tapped photo's
                // status.
                PhotoDetailActivity.start(getActivity(), position - headerPosition - 1, ((PhotoEntity) items.get(position)).getMediaStatus(), album, getSelectedPhotos());
                break;
            case R.id.tv_tab_photo_header_choose:
                if (view instanceof TextView) {
                    HeaderEntity header = (HeaderEntity) items.get(position);
                    // Unlike the sticky-header callback, every status other than "全选", including
                    // "清理", takes the deselect branch here.
                    if (header.getHeaderStatus().equals("全选")) {
                        applyHeaderAction("select_all", position);
                        header.setHeaderStatus("取消选择");
                    } else {
                        applyHeaderAction("select_cancel", position);
                        header.setHeaderStatus("全选");
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.btn_tab_photo_header_clear:
                applyHeaderAction("clear", position);
                break;
            default:
                break;
        }
    }


    /**
     * 应用Header的Action
     */
    private void applyHeaderAction(String headerAction, int position) {
        // Both cases walk every row in items and, for each, every photo in the clicked header's
        // group, so cost is rows × group size; e.g. 200 rows and a 20-photo group give 4,000
        // comparisons. select_all matches by reference, select_cancel by equals; any other action
        // returns straight away.
        switch (headerAction) {
            case "select_all": //全选
                for (IMultiItemEntity tmp : items) {
                    // position must point at a HeaderEntity, otherwise the cast throws
                    // ClassCastException before any photo is touched.
                    for (PhotoEntity photo : photosByHeader.get(((HeaderEntity) items.get(position)).getHeader())) {
                        if (tmp == photo) ((PhotoEntity) tmp).setMediaStatus("选定");
                    }
                }
                break;
            case "select_cancel": //取消全选
                for (IMultiItemEntity tmp : items) {
                    for (PhotoEntity photo : photosByHeader.get(((HeaderEntity) items.get(position)).getHeader())) {
                        if (tmp.equals(photo)) ((PhotoEntity) tmp).setMediaStatus("未选");
                    }
                }
                // Only this branch redraws here; both callers also call notifyDataSetChanged after
                // swapping the header label.
                adapter.notifyDataSetChanged();
                break;
            default:
                return;
        }
        checkInMainActivity(getSelectedPhotos().size());
    }


    /**
     * 应用删除操作
     */
    private void onDeleteClick(View v) {
        final List<PhotoEntity> deletedPhotos = getSelectedPhotos();
        // Deleting needs at least one selected item; otherwise a toast asks the user to pick one
        // and no dialog opens.
        if (deletedPhotos.size() <= 0) {
            ToastUtil.showToast(getActivity(), "请选择图片");
            return;
        }
        showDeleteDialog(deletedPhotos);
    }


    private void onDeleteConfirmed(List<PhotoEntity> deletedPhotos, View v) {
        // The list counted in the dialog title goes to the presenter; rows are only removed from
        // the screen later, in deleteObserver's onDeleteSuccess.
        mPresenter.updatePhotos(deletedPhotos);
        deleteDialog.dismiss();
    }


    /**
     * 切换滚动条的显示情况
     */
    private void updateScrollBar(boolean isShow) {
        // Only toggles the date label inside the bar; the bar layout itself is hidden by
        // hideScrollBarTask. The label shows the date of the first visible row as year, month and
        // day.
        if (isShow) {
            mTvScrollBar.setVisibility(View.VISIBLE);
            // GridLayoutManager extends LinearLayoutManager, so this cast holds for the layout
            // manager set in initView().
            int index = ((LinearLayoutManager) mRvPhoto.getLayoutManager()).findFirstVisibleItemPosition();
            if (items != null && items.size() > 0)
                if (items.get(index) instanceof HeaderEntity) {
                    mTvScrollBar.setText(DateTimeUtils.formatDate(items.get(index).getStamp() - 86400000L, "yyyy年MM月dd日"));
                } else {
                    mTvScrollBar.setText(DateTimeUtils.formatDate(items.get(index).getStamp(), "yyyy年MM月dd日"));
                }

        } else {
            mTvScrollBar.setVisibility(View.GONE);
        }
    }


    /**
     * 根据点击的单选框更新header的状态
     */
    private void updateHeaderStatus(boolean isChecked, int position) {
        // isChecked is not read; the group's state is recomputed from every photo's status, so it
        // stays right whatever order checkboxes change in.
        IMultiItemEntity itemEntity = items.get(position);
        if (itemEntity instanceof PhotoEntity) {
            PhotoEntity photoEntity = (PhotoEntity) itemEntity;
            List<PhotoEntity> selectList = PhotoGroupUtil.INSTANCE.getGroupPhotos(photoEntity, photos);
            HeaderEntity headerEntity = PhotoGroupUtil.INSTANCE.getHeader(photoEntity, photos);

            List<PhotoEntity> selectFinishList = new ArrayList<>();
            for (PhotoEntity photo : selectList) {
                if (photo.getMediaStatus().equals("选定")) {
                    selectFinishList.add(photo);
                } else {
                    selectFinishList.remove(photo);
                }
            }
            // The header reads "取消选择" only when the whole group is "选定", else "全选"; e.g. 5 of 5
            // selected gives 取消选择, 4 of 5 gives 全选. An empty group counts as fully selected, since
            // 0 equals 0.
            headerEntity.setHeaderStatus(selectList.size() == selectFinishList.size() ? "取消选择" : "全选");

            // The header row with a matching stamp is replaced by the object PhotoGroupUtil
            // returned, so the adapter draws the new status even if that object is a different
            // instance from the one in items.
            for (IMultiItemEntity tmpItem : items) {
                if (tmpItem instanceof HeaderEntity) {
                    if (tmpItem.getStamp() == headerEntity.getStamp()) {
                        items.set(items.indexOf(tmpItem), headerEntity);
                    }
                }
            }
            adapter.notifyDataSetChanged();
            checkInMainActivity(getSelectedPhotos().size());
        }
    }


    /**
     * Schedules hideScrollBarTask; removeCallbacks in onScrollBarTouch cancels a pending hide
     * while the thumb is held.
     */
    private Handler handler = new Handler();
    private Runnable hideScrollBarTask = new Runnable() {
        @Override public void run() {
            // ButterKnife's unbind in onDestroyView sets bound views to null, and a hide posted up
            // to three seconds earlier can still run after that.
            if (mLyScrollBar != null) mLyScrollBar.setVisibility(View.GONE);
        }
    };


    private boolean onScrollBarTouch(View v, MotionEvent event) {
        // Dragging the thumb scrolls the list proportionally and moves the thumb by the same
        // finger distance.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getRawY() - lastTouchY;
                // 当RecyclerView所有内容的高度
                int totalHeight = mRvPhoto.computeVerticalScrollRange();
                //RecyclerView显示区域的高度
                int showViewHeight = mRvPhoto.computeVerticalScrollExtent();
                // RecyclerView向上滑动的距离
                int scrollYHeight = mRvPhoto.computeVerticalScrollOffset();
                // scrollBar可滑动的高度
                int scrollBarRange = showViewHeight - mLyScrollBar.getHeight();
                // Scroll distance is deltaY × (content height − viewport) / (viewport − thumb
                // height); e.g. content 5000, viewport 1000, thumb 200 gives 4000 / 800 = 5, so a
                // 10 px drag scrolls 50 px.
                mRvPhoto.scrollBy(0, (int) ((totalHeight - showViewHeight) * 1.0f / scrollBarRange * deltaY));
                lastTouchY = event.getRawY();
                // 上下边界控制
                if (mLyScrollBar.getY() + deltaY + mLyScrollBar.getMeasuredHeight() < mRvPhoto.getHeight()) {
                    if (mLyScrollBar.getY() + deltaY > 0) {
                        mLyScrollBar.setY(mLyScrollBar.getY() + deltaY);
                    } else {
                        mLyScrollBar.setY(0);
                    }
                } else {
                    mLyScrollBar.setY(mRvPhoto.getHeight() - mLyScrollBar.getMeasuredHeight());
                }
                break;
            case MotionEvent.ACTION_UP:
                updateScrollBar(false);
                // On release the hide is only scheduled if the list is already idle; otherwise
                // onScrollStateChanged schedules it once a fling settles.
                if (mRvPhoto.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    handler.postDelayed(hideScrollBarTask, 3000);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                updateScrollBar(false);
                // A cancelled gesture always schedules the hide.
                handler.postDelayed(hideScrollBarTask, 3000);
                return true;
            default:
                // Every event is consumed, so the thumb keeps receiving the rest of its gesture.
                return true;
        }
        // DOWN and MOVE reach here: the date label is shown and any pending hide is cancelled so
        // the bar stays visible while held.
        updateScrollBar(true);
        handler.removeCallbacks(hideScrollBarTask);
        return true;
    }


    /**
     * 收藏
     */
    private void onFavorClick(View v) {
        // This local shadows the photos field and holds only the selected items.
        final List<PhotoEntity> photos = getSelectedPhotos();
        if (photos.size() <= 0) {
            ToastUtil.showToast(getActivity(), "请选择图片");
            return;
        }
        if (album instanceof CollectAlbum) { //如果是收藏相册界面需要做的是取消收藏
            mPresenter.deletePhotos(photos);
        } else {
            mPresenter.insertPhotos(photos);
        }
    }


    /**
     * A fresh dialog per request; the title shows the count with "个视频吗?" for a VideoAlbum and
     * "张照片吗?" otherwise, e.g. 3 selected photos give "确定删除这3张照片吗?".
     */
    private void showDeleteDialog(List<PhotoEntity> deletedPhotos) {
        deleteDialog = new ConfirmDialog();
        Bundle bundle = new Bundle();
        Logger.debug("要删除", deletedPhotos);
        bundle.putString("param_confirm_title", "确定删除这" + deletedPhotos.size() + (album instanceof VideoAlbum ? "个视频吗?" : "张照片吗?"));
        // onDeleteConfirmed receives the same list that was counted in the title.
        deleteDialog.setOnConfirmListener(view -> onDeleteConfirmed(deletedPhotos, view));
        deleteDialog.showDialogWithBundle(getActivity(), bundle, "");
    }

    /**
     * 获取当前list选中的条目集合
     */
    private List<PhotoEntity> getSelectedPhotos() {
        // Walks items in display order, skipping headers and keeping photos whose status is "选定";
        // the result passes through PhotoFilterUtil.filter, and an empty items list yields an
        // empty selection.
        List<PhotoEntity> selectedList = new ArrayList<>();
        for (IMultiItemEntity item : items) {
            if (item instanceof PhotoEntity) {
                PhotoEntity tmpPhoto = (PhotoEntity) item;
                if (tmpPhoto.getMediaStatus().equals("选定")) {
                    selectedList.add(tmpPhoto);
                } else {
                    selectedList.remove(tmpPhoto);
                }
            }
        }
        return PhotoFilterUtil.filter(selectedList);
    }


    private void checkInMainActivity(int selectSize) {
        boolean inMainActivity = getActivity() instanceof MainActivity;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_list, container, false);
        boolean inMainActivity = getActivity() instanceof MainActivity;
        unbinder = ButterKnife.bind(this, view);
        //recycleView设置
        mRvPhoto.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        adapter = new PhotoAdapter(items);
        mRvPhoto.setAdapter(adapter);
        // setClickIds names the header child views whose taps the decoration reports to
        // sectionCallback, the same ids onItemChildClick handles for headers inside the list.
        mRvPhoto.addItemDecoration(new com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration.Builder(1).setClickIds(R.id.tv_tab_photo_header_choose, R.id.btn_tab_photo_header_clear).disableHeaderClick(false).setHeaderClickListener(sectionCallback).create());

        //item内部控件监听
        adapter.setOnItemChildClickListener((mAdapter, view1, position) -> onItemChildClick(mAdapter, view1, position));

        //recycleVIew滚动监听,以更新悬浮滚动条的状态
        mRvPhoto.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Idle schedules the hide in three seconds; any other state shows the bar with its
                // date label invisible, but only when there are rows.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    handler.postDelayed(hideScrollBarTask, 3000);
                } else {
                    if (items.size() > 0) {
                        mLyScrollBar.setVisibility(View.VISIBLE);
                        mTvScrollBar.setVisibility(View.INVISIBLE);
                    }
                }
            }


            @Override public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalHeight = recyclerView.computeVerticalScrollRange();
                //RecyclerView显示区域的高度
                int showViewHeight = recyclerView.computeVerticalScrollExtent();
                // RecyclerView向上滑动的距离
                int scrollYHeight = recyclerView.computeVerticalScrollOffset();
                // scrollBar可滑动的高度
                int scrollBarRange = showViewHeight - mLyScrollBar.getHeight();
                // 滑动条的Y方向距离
                float moveY = scrollBarRange * 1.0f / (totalHeight - showViewHeight) * scrollYHeight;
                mLyScrollBar.setY(moveY);
            }
        });

        mIvScrollBar.setOnTouchListener((v, event) -> onScrollBarTouch(v, event));

        //点击照片的选择框,更新Header的状态
        adapter.setOnCheckedChangeListener((isChecked, position) -> updateHeaderStatus(isChecked, position));

        //监听底部收藏
        mBtnFavor.setOnClickListener(v -> onFavorClick(v));

        //监听底部删除按钮
        mBtnDelete.setOnClickListener(v -> onDeleteClick(v));
        return view;
    }


    @Override public void launchActivity(@NonNull Intent intent) {

    }


    @Override public void initData(@Nullable Bundle bundle) {

    }


    @Override public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        // Builds the component from the app component with this fragment as the view and injects
        // mPresenter, which onResume and every action handler use.
        FragmentComponentHolder.builder().appComponent(appComponent).view(this).build().inject(this);
    }


    public void setAlbum(@Nullable Object data) {
        // Replaces the album taken from the arguments; null is accepted, any non-AlbumExt throws
        // ClassCastException, and the next onResume loads the new album.
        album = (AlbumExt) data;
    }


    @Override public Observer<PhotoListData> photosObserver() {
        return new Observer<PhotoListData>() {
            @Override public void onSubscribe(Disposable d) {

            }


            @Override public void onNext(PhotoListData o) {
                // Only onNext acts; an error is logged and the current list stays on screen.
                onPhotosLoaded(o);
            }


            @Override public void onError(Throwable e) {
                Logger.debug("onError", e);
            }


            @Override public void onComplete() {

            }
        };
    }


    /**
     * The deleted list is captured so onNext knows which rows to drop.
     */
    @Override public Observer<Boolean> deleteObserver(final List<PhotoEntity> deletedPhotos) {
        return new Observer<Boolean>() {
            @Override public void onSubscribe(Disposable d) {

            }


            @Override public void onNext(Boolean aBoolean) {
                onDeleteSuccess(aBoolean);
            }


            @Override public void onError(Throwable e) {
                // The toast text includes the exception's string form.
                ToastUtil.showToast(getActivity(), e + "删除失败");
            }


            @Override public void onComplete() {

            }


            private void onDeleteSuccess(Boolean aBoolean) {
                ToastUtil.showToast(getActivity(), "删除成功");
                // Rows are removed by equals from both lists and redrawn at once, and the
                // presenter is also asked to reload the album.
                for (PhotoEntity photo : deletedPhotos) {
                    items.remove(photo);
                    photos.remove(photo);
                }
                mPresenter.loadPhotosByAlbum(album);
                Logger.debug("删除后的size", items.size());
                adapter.notifyDataSetChanged();
                TitleLayout layout = titleLayout;
                deleteDialog.dismiss();
                resetSelectionMode();
                // Tells TAG_ALBUM_UPDATE subscribers, with payload 1, that album contents changed.
                EventBus.getDefault().post(1, "TAG_ALBUM_UPDATE");
            }
        };
    }


    @Override public Observer<Boolean> favorObserver() {
        return new Observer<Boolean>() {
            @Override public void onSubscribe(Disposable d) {

            }


            @Override public void onNext(Boolean aBoolean) {
                onFavorSuccess(aBoolean);
            }


            public void onFavorSuccess(Boolean o) {
                ToastUtil.showWithIcon(getActivity(), "收藏成功", R.mipmap.batch_operate_icon);
                // Both host types reset selection the same way; in any other host the selection is
                // kept after favouring.
                if (getActivity() instanceof MainActivity) {
                    resetSelectionMode();
                } else if (getActivity() instanceof SortDetailActivity) {
                    resetSelectionMode();
                }
                EventBus.getDefault().post(1, "TAG_ALBUM_UPDATE");
            }


            @Override public void onError(Throwable e) {
                Logger.debug("onError", e);
                ToastUtil.showToast(getActivity(), "收藏失败");
            }


            @Override public void onComplete() {

            }
        };
    }


    @Override public Observer<Boolean> unfavorObserver(final List<PhotoEntity> photos) {
        return new Observer<Boolean>() {
            @Override public void onSubscribe(Disposable d) {

            }


            @Override public void onNext(Boolean aBoolean) {
                onUnfavorSuccess(aBoolean);
            }


            @Override public void onError(Throwable e) {
                Logger.debug("onError", e);
                ToastUtil.showToast(getActivity(), "取消收藏失败");
            }


            @Override public void onComplete() {
            }


            public void onUnfavorSuccess(Boolean o) {
                // Only a SortDetailActivity host reloads and leaves selection mode; other hosts
                // only get the update event.
                if (getActivity() instanceof SortDetailActivity) {
                    mPresenter.loadPhotosByAlbum(album);
                    resetSelectionMode();
                }
                EventBus.getDefault().post(1, "TAG_ALBUM_UPDATE");
            }
        };
    }


    public PhotoAdapter getAdapter() {
        return adapter;
    }


    @Subscriber(tag = "TAG_SELECT_DATA")
    public void getInSelectedData(List<PhotoEntity> data) {
        // Each photo is reset to "未选" and then takes the status of any entry in data with an equal
        // URL, the last match winning; photos with no match stay unselected. Cost is photos ×
        // data.
        for (PhotoEntity photo : photos) {
            photo.setMediaStatus("未选");//默认都是未选
            for (PhotoEntity selectedPhoto : data) {
                if (selectedPhoto.getUrl().equals(photo.getUrl())) {
                    photo.setMediaStatus(selectedPhoto.getMediaStatus());
                }
            }
        }
        checkInMainActivity(data.size());
        adapter.notifyDataSetChanged();
    }


    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            album = (AlbumExt) getArguments().getSerializable("param_album_entity");
        }
    }


    @Override public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in initView; unbinding clears the ButterKnife fields, which
        // hideScrollBarTask checks for.
        unbinder.unbind();
    }


    @Override public void onResume() {
        super.onResume();
        // Reloads on every resume except when the host is a SortDetailActivity, and not a
        // MainActivity, whose isSelectMode is set, so a selection in progress there is not
        // replaced by onPhotosLoaded clearing items.
        if (getActivity() instanceof MainActivity || !(getActivity() instanceof SortDetailActivity) || !((SortDetailActivity) getActivity()).isSelectMode) {
            mPresenter.loadPhotosByAlbum(album);
        }
        if (album instanceof CollectAlbum) {
            // In the favourites album the favour button shows the collect icon, matching its
            // unfavour action.
            mIvFavor.setImageResource(R.mipmap.batch_operate_collect_s);
        }
    }


    /**
     * 加载照片完成
     */
    private void onPhotosLoaded(PhotoListData data) {
        // Lists are cleared and refilled in place rather than reassigned, keeping the same list
        // objects the adapter was given and the handlers read.
        items.clear();
        photos.clear();
        photos.addAll(data.getPhotos());
        Logger.debug("当前页面的照片",photos);
        photosByHeader = data.getPhotosByHeader();
        headerMap = data.getHeaderMap();
        items.addAll(data.getItems());
        Logger.info("照片和头部",items);
        // The adapter is only created in initView(), so data can arrive before the view exists.
        if (adapter != null) adapter.notifyDataSetChanged();
        // A favourites album left empty closes its host activity.
        if (album instanceof CollectAlbum && photos.isEmpty()) {
            getActivity().finish();
        }
    }

    /**
     * 重置界面选择模式
     */
    private void resetSelectionMode() {
        //非选择模式操作
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setTabBarVisible(true);
        } else if (getActivity() instanceof SortDetailActivity) {
            ((SortDetailActivity) getActivity()).mCvSortDetailTitle.getTvRight().setText("选择");
        }
        //切换可视状态
        mLyFavorDelete.setVisibility(View.GONE);
        // Headers go back to "清理" and photos to "默认", the idle states in which the header callback
        // offers the clear action instead of selection.
        for (IMultiItemEntity tmp : adapter.getData()) {
            if (tmp instanceof HeaderEntity) {
                ((HeaderEntity) tmp).setHeaderStatus("清理");
            }
            if (tmp instanceof PhotoEntity) {
                ((PhotoEntity) tmp).setMediaStatus("默认");
            }
        }
        adapter.notifyDataSetChanged();
    }
}
