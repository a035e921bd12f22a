/*
 * Shows an album's photos and videos as a date-grouped grid with sticky headers, multi-selection
 * and batch actions: delete, collect, share, puzzle and make-video. The presenter loads the album
 * and emits it to getAlbumObserver. That observer fills allPhotos (the flat photo list),
 * headerPhotos (each header mapped to its photos) and items (headers and photos in display order,
 * built by buildItems from groupType and filterType); the adapter, fast scroller and sticky header
 * all read items. Selection state lives in selectedPhotos and selectedHeaders, which are handed to
 * the adapter. enterSelectionMode and exitSelectionMode switch that state together with the
 * operation bar and the back callback. Making a video runs a chain: the template-match observer, a
 * download, an unzip on an io thread, then VideoMakerActivity.
 */
package com.welbetro.album.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.seldeno.picent.R;
import com.seldeno.picent.ad.DragSelectTouchListener;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.album.CollectAlbum;
import com.seldeno.picent.app.album.persion.PersonScanManager;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.base.DownloadTaskListener;
import com.seldeno.picent.app.base.LoadingObserver;
import com.seldeno.picent.app.listener.StateListener;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DateTimeUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.DownloadUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.AppInstallUtils;
import com.seldeno.picent.app.utils.JsonUtils;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.ActivityKt;
import com.seldeno.picent.app.view.CheckedTextViewKt;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.view.ToastKt;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.DownloadTask;
import com.seldeno.picent.mvp.model.entity.HeaderEntity;
import com.seldeno.picent.mvp.model.entity.IMultiItemEntity;
import com.seldeno.picent.mvp.model.entity.LanSongZipTemplateEntity;
import com.seldeno.picent.mvp.model.entity.PhotoAlbumData;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoZipTemplateEntity;
import com.seldeno.picent.mvp.ui.activity.CommonPhotoDetailActivity;
import com.seldeno.picent.mvp.ui.dialog.LoadingDialog;
import com.seldeno.picent.mvp.ui.dialogfragment.BaseRxDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.DeletePhotoConfirmDialog;
import com.seldeno.picent.mvp.ui.dialogfragment.FirstCollectDialog;
import com.seldeno.picent.mvp.ui.dialogfragment.PuzzleDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.ShareDialogFragment;
import com.seldeno.picent.mvp.ui.fragment.photoviews.VideoData;
import com.seldeno.picent.mvp.ui.widget.StateView;
import com.seldeno.picent.mvp.ui.widget.scrollbar.FastScroller;
import com.seldeno.picent.mvp.ui.widget.stickyitemdecoration.OnStickyChangeListener;
import com.seldeno.picent.mvp.ui.widget.stickyitemdecoration.StickyHeadContainer;
import com.seldeno.picent.mvp.ui.widget.stickyitemdecoration.StickyItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.welbetro.album.app.base.BaseAlbumFragment2;
import com.welbetro.album.entity.MatchTemplateEntity;
import com.welbetro.album.presenter.PhotoListPresenter;
import com.welbetro.album.ui.activity.VideoMakerActivity;
import com.welbetro.album.ui.adapter.recyclerview.PhotoListAdapter;
import com.welbetro.album.ui.dialogfragment.VideoLoadingDialog;

import app.di.component.DaggerPhotoListFragmentComponent;
import app.mvp.contract.AlbumDetailContract;
import app.ui.device.CameraPermissionHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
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

public class PhotoListFragment extends BaseAlbumFragment2<PhotoListPresenter> implements AlbumDetailContract.AlbumDetailView {
    /**
     * Key for the album serialized to JSON by newInstance; onCreate reads the same literal key
     * back.
     */
    private static final String ARG_ALBUM = "param1";
    /**
     * Holds the layout style chosen in newInstance; getLayoutId reads it to pick the layout file.
     */
    private static final String ARG_STATE_LAYOUT_STYLE = "stateLayoutStyle";
    public static final int DEFAULT_GROUP_TYPE = 1;
    /**
     * Style that getLayoutId maps to the top layout; any other stored value gives the center
     * layout.
     */
    public static final int DEFAULT_LAYOUT_STYLE = 1;
    /**
     * Grid manager with 3 columns in the day view; setGroupType switches it to 5 or 7 columns for
     * month and year views.
     */
    private GridLayoutManager layoutManager;
    /**
     * Scroll listener that keeps photo bounds current while the grid follows the detail screen;
     * eventListChangeWithPhoto replaces it on each event so only one is attached.
     */
    private RecyclerView.OnScrollListener boundsScrollListener;
    private PhotoListAdapter adapter;
    /**
     * Touch listener that drives drag selection; a long press starts it, and its range callbacks
     * arrive in selectRange.
     */
    private DragSelectTouchListener selectionHelper;
    /**
     * Index in allPhotos of the photo last opened in the detail screen. openPhotoDetail keeps the
     * previous value when the entity is not in allPhotos.
     */
    private int previewIndex;
    /**
     * Visible grid range captured right after the detail screen opens; eventListChangeWithPhoto
     * uses it to decide whether and where to scroll.
     */
    private int firstVisiblePosition;
    private int lastVisiblePosition;
    /**
     * Video reported by the "tag_current_playing_video" event; playVisibleVideos starts playback
     * at its index among the visible videos.
     */
    private PhotoEntity currentVideo;
    private AlbumFragment albumFragment;
    /**
     * True from the delete observer's subscription until dismissLoadingDialog runs; while true,
     * onResume skips its reload.
     */
    private boolean deleting;
    /**
     * Set when the share dialog's share button is clicked; readable through isShareConfirmed.
     */
    private boolean shareConfirmed;
    private LoadingDialog loadingDialog;
    /**
     * Subscription of the template-match request, kept so cancelMakeVideo can dispose it.
     */
    private Disposable templateSubscription;
    private VideoLoadingDialog videoLoadingDialog;
    /**
     * First template from the match result; its template type decides which entity class
     * unzipTemplate parses the archive into.
     */
    private PhotoToVideoTemplateEntity selectedTemplate;
    /**
     * Download task handle kept from the download listener so cancelMakeVideo can cancel it.
     */
    private DownloadTask<PhotoToVideoTemplateEntity> downloadTask;
    /**
     * Adapter position of the header the sticky container currently shows; set in onDataChange and
     * read by the sticky select button.
     */
    private int stickyPosition;
    /**
     * True from setAlbum until the album observer's onNext runs. While it is set, onSubscribe
     * shows the loading state and setFilterType stores the new filter without rebuilding.
     */
    private boolean templateLoading;
    @BindView(R.id.rv_photos_list)
    RecyclerView mRvPhotoList;
    @BindView(R.id.fs_photos_fast_scroll)
    FastScroller mScrollBar;
    @BindView(R.id.state_view_photos)
    StateView mStateView;
    @BindView(R.id.ly_photos_sticky_header)
    StickyHeadContainer mStickyHeaderView;
    @BindView(R.id.tv_operation_delete)
    TextView mTvDelete;
    @BindView(R.id.tv_operation_favor)
    TextView mTvFavor;
    @BindView(R.id.tv_operation_make_video)
    TextView mTvMakeVideo;
    @BindView(R.id.tv_operation_puzzle)
    TextView mTvPuzzle;
    @BindView(R.id.tv_operation_share)
    TextView mTvShare;
    @BindView(R.id.tv_plh_date)
    TextView mTvStickyDate;
    @BindView(R.id.tv_plh_select)
    TextView mTvStickySelect;
    @BindView(R.id.vg_pl_operation)
    ViewGroup mVgOperation;
    @BindView(R.id.view_pl_tab_shadow)
    View mViewTabShadow;
    /**
     * The three toolbar views come from the PhotoListHost in onViewCreated and stay null when
     * there is no host, so every use checks for null.
     */
    private TextView selectAllView;
    private TextView countView;
    private ImageView closeView;
    /**
     * True while the grid is in multi-select mode; it decides what the back callback, sticky
     * select button and count view do.
     */
    public boolean selectionMode;
    /**
     * One-shot flag for reporting the first drag selection; selectRange reports once and then
     * clears it.
     */
    public boolean firstBatchTip;
    private AlbumExt album;
    /**
     * Request code for the detail screen opened in selection mode; onActivityResult checks the
     * same value literally.
     */
    private final int requestCode = 2133;
    /**
     * AI labels of the selected photos, one per photo with "" for a missing label; built for the
     * make-video action and passed on to VideoMakerActivity.
     */
    private String[] selectedAiLabels = null;
    private final int maxSelectCount = 10;
    private int layoutStyle = DEFAULT_LAYOUT_STYLE;
    /**
     * Supplies the toolbar views; resolved from the parent fragment first, then from the activity.
     */
    private PhotoListHost host = null;
    /**
     * Parsed template from the unzip step, holding one of two entity types; startVideoMaker
     * branches on which one it is.
     */
    private Object unzippedTemplate;
    private Disposable unzipSubscription;
    /**
     * Display list with header entities and photo entities interleaved. Adapter positions from
     * click and selection callbacks index directly into it.
     */
    private final List<IMultiItemEntity> items = new ArrayList<>();
    /**
     * Headers whose photos are all selected; refreshSelectedHeaders and refreshHeaderAt keep it
     * consistent with selectedPhotos.
     */
    private final Set<HeaderEntity> selectedHeaders = new HashSet<>();
    /**
     * Maps each day header to its photos; selectHeader and deselectHeader rely on those photos
     * following the header directly in items.
     */
    private final Map<HeaderEntity, List<PhotoEntity>> headerPhotos = new HashMap<>();
    /**
     * Selected photos; a set, so selecting the same photo twice has no effect.
     */
    private final Set<PhotoEntity> selectedPhotos = new HashSet<>();
    /**
     * Flat list of the photos that pass the current filter; it is the detail screen's list and the
     * total that the select-all check compares against.
     */
    private final List<PhotoEntity> allPhotos = new ArrayList<>();
    private final List<PhotoEntity> videoPhotos = new ArrayList<>();
    /**
     * Back handling that, while enabled, ends selection mode instead of leaving the screen;
     * showStateView, enterSelectionMode and exitSelectionMode keep it enabled only in selection
     * mode.
     */
    private final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            // Back is consumed even when selection mode is off, but the callback is only left
            // enabled while selecting.
            if (PhotoListFragment.this.selectionMode) {
                if (PhotoListFragment.this.albumFragment != null) {
                    PhotoListFragment.this.albumFragment.setSelectMode(false);
                }

                PhotoListFragment.this.exitSelectionMode();
            }

        }
    };
    /**
     * 0 shows every item, 1 the image lists, 2 the "other" lists; buildItems, the album observer
     * and setFilterType all switch on it.
     */
    private int filterType = 0;
    /**
     * 0 groups by day, 1 by month, 2 by year; it picks the item lists, the column count and the
     * sticky header date format.
     */
    private int groupType = 0;
    /**
     * Only the day view allows long-press and drag selection; setGroupType turns this off for
     * month and year.
     */
    private boolean longPressEnabled = true;

    /**
     * The overloads without an album leave album null after onCreate, so onResume asks a parent
     * AlbumFragment to refresh instead of calling the presenter.
     */
    public static PhotoListFragment newInstance() {
        return newInstance((AlbumExt) null, DEFAULT_LAYOUT_STYLE);
    }

    public static PhotoListFragment newInstance(int layoutStyle) {
        return newInstance((AlbumExt) null, layoutStyle);
    }

    public static PhotoListFragment newInstance(AlbumExt album) {
        return newInstance(album, DEFAULT_LAYOUT_STYLE);
    }

    /**
     * The album goes into the arguments as JSON, and onCreate only assigns it when the string
     * parses back to an AlbumExt.
     */
    public static PhotoListFragment newInstance(AlbumExt album, int layoutStyle) {
        PhotoListFragment fragment = new PhotoListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ALBUM, JsonUtils.toJson(album));
        args.putInt(ARG_STATE_LAYOUT_STYLE, layoutStyle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Collects the completely visible video items and posts them with a start index for playback.
     * The index is currentVideo's place in that list, or 0 when it is not visible: with visible
     * videos [A, B, C] and currentVideo B the index is 1, while an off-screen current video gives
     * indexOf -1, which coerceAtLeast raises to 0.
     */
    private void playVisibleVideos() {
        // Cleared first so the posted list holds only this pass's visible videos.
        this.videoPhotos.clear();
        int firstItem = 0;
        int lastItem = 0;
        if (this.layoutManager != null) {
            firstItem = this.layoutManager.findFirstCompletelyVisibleItemPosition();
            lastItem = this.layoutManager.findLastCompletelyVisibleItemPosition();
        }

        // Both positions are -1 when nothing has been laid out, which sends control to the retry
        // branch.
        if (firstItem > -1 && lastItem > -1) {
            for (int i = firstItem; i <= lastItem; ++i) {
                if (i >= 0 && i < this.items.size()) {
                    IMultiItemEntity t = this.items.get(i);
                    if (t instanceof PhotoEntity && ((PhotoEntity) t).getType() == AlbumUtils.PHOTO_TYPE_VIDEO) {
                        this.videoPhotos.add((PhotoEntity) t);
                    }
                }
            }

            // Nothing is posted when no visible item is a video.
            if (!this.videoPhotos.isEmpty()) {
                int playIndex = RangesKt.coerceAtLeast(this.videoPhotos.indexOf(this.currentVideo), 0);
                EventBus.getDefault().post(new VideoData(playIndex, this.videoPhotos), "TAG_PLAY_VIDEO");
            }
        } else if (!this.items.isEmpty()) {
            // Positions are not available yet; try again after the next layout pass (an empty
            // list never has a visible item)
            (new Handler()).post(new Runnable() {
                @Override
                public void run() {
                    PhotoListFragment.this.playVisibleVideos();
                }
            });
        }

    }

    /**
     * Picks one of nine precomputed album lists from groupType (day, month, year) crossed with
     * filterType (all, images, other). It returns a fresh list, empty when no album is set, so
     * callers can check for emptiness before replacing items.
     */
    private List<IMultiItemEntity> buildItems() {
        List<IMultiItemEntity> list = new ArrayList();
        // Without an album every combination yields an empty list, which callers turn into the
        // empty state.
        if (this.album != null) {
            switch (this.groupType) {
                case 1:
                    switch (this.filterType) {
                        case 1:
                            list.addAll(this.album.getImageMonthItems());
                            break;
                        case 2:
                            list.addAll(this.album.getOtherMonthItems());
                            break;
                        default:
                            list.addAll(this.album.getMonthItems());
                    }
                    break;
                case 2:
                    switch (this.filterType) {
                        case 1:
                            list.addAll(this.album.getImageYearItems());
                            break;
                        case 2:
                            list.addAll(this.album.getOtherYearItems());
                            break;
                        default:
                            list.addAll(this.album.getYearItems());
                    }
                    break;
                default:
                    switch (this.filterType) {
                        case 1:
                            list.addAll(this.album.getImageDayItems());
                            break;
                        case 2:
                            list.addAll(this.album.getOtherDayItems());
                            break;
                        default:
                            list.addAll(this.album.getMultiItems());
                    }
            }
        }

        return list;
    }

    /**
     * Switches the state view and rebinds its button. Callers pass 1 once content is shown, 2 when
     * a load starts and nothing is shown, 3 on a load error, 4 when the list is empty and 5
     * without storage permission.
     */
    private void showStateView(int stateType) {
        // With content shown outside selection mode, the operation bar and its shadow are hidden
        // and the parent leaves select mode.
        if (stateType == 1) {
            if (!this.selectionMode) {
                if (this.albumFragment != null) {
                    this.albumFragment.setSelectMode(false);
                }

                ViewKt.makeGone(this.mVgOperation);
                ViewKt.makeGone(this.mViewTabShadow);
            }

            if (this.mStateView.getRootView() != null) {
                this.mStateView.getRootView().requestLayout();
            }
        }

        // Runs for every state, so the back callback always matches selectionMode after a state
        // change.
        this.backCallback.setEnabled(this.selectionMode);
        this.mStateView.setStateType(stateType);
        // The button handler is replaced on each call; type 5 goes down the permission path and
        // any other type simply reloads the album through the presenter.
        this.mStateView.setOnButtonClickListener(type -> {
            if (this.mContext == null) {
                DebugLog.logWarning("[HomePhotoFragment:320]:[onClick]---> 错误", "mContext = null", "type:" + type);
            } else {
                if (type == 5) {
                    UmengAnalyticsProxy.trackEventPair(mContext, "photo_list_load_again_click", "没有权限");
                    EventTracker.onEventWithFragment("存储权限申请状态页点击主按钮", this, "storage_permission_state_page_btn_click", "page_name", "照片列表页");
                    // When AppInstallUtils.isHarmonyOs() is true the permission is not requested
                    // again; a toast points the user to settings instead.
                    if (AppInstallUtils.isHarmonyOs()) {
                        DebugLog.logWarning("[PhotoListFragment:910]:[onClick]---> ", "鸿蒙系统,不再次请求权限");

                        ToastUtil.showToast(mContext, "请前往设置界面授予\"" + this.getString(com.qq.e.R.string.app_name) + "\"存储权限");
                    } else {
                        this.requestStoragePermission();
                    }
                } else {
                    // Non-permission states retry by asking the presenter to load the same album
                    // again.
                    UmengAnalyticsProxy.trackEventPair(mContext, "photo_list_load_again_click", "加载失败");
                    mPresenter.onAlbumSelected(getHostActivity(), this.album);
                }

            }
        });
    }

    /**
     * Wires the pinned header overlay: the decoration reports which header position should be
     * pinned, onDataChange fills in the date and select label, and the overlay's select button
     * toggles that header's photos.
     */
    private void setupStickyHeader() {
        // 1 is the same value the click handlers treat as the header item type.
        StickyItemDecoration decoration = new StickyItemDecoration(this.mStickyHeaderView, 1);
        decoration.setOnStickyChangeListener(new OnStickyChangeListener() {
            @Override
            public void onInVisible() {
                PhotoListFragment.this.mStickyHeaderView.reset();
                ViewKt.makeInvisible(PhotoListFragment.this.mStickyHeaderView);
            }

            @Override
            public void onScrollable(int position) {
                PhotoListFragment.this.mStickyHeaderView.scrollChild(position);
                ViewKt.setVisible(PhotoListFragment.this.mStickyHeaderView);
                if (PhotoListFragment.this.selectionMode) {
                    ViewKt.setVisible(PhotoListFragment.this.mTvStickySelect);
                } else {
                    ViewKt.makeInvisible(PhotoListFragment.this.mTvStickySelect);
                }

            }
        });
        this.mRvPhotoList.addItemDecoration(decoration);
        this.mStickyHeaderView.setDataCallback(new StickyHeadContainer.DataCallback() {
            @Override
            public void onDataChange(int position) {
                if (CollectionsKt.isIndexInRange(PhotoListFragment.this.items, position)) {
                    PhotoListFragment.this.stickyPosition = position;
                    IMultiItemEntity entity = PhotoListFragment.this.items.get(position);
                    if (entity instanceof HeaderEntity) {
                        HeaderEntity header = (HeaderEntity) entity;
                        String dateTime;
                        // The date label follows the grouping: a year-month pattern for month
                        // view, a year pattern for year view and DateTimeUtils for day view.
                        switch (PhotoListFragment.this.groupType) {
                            case 1:
                                dateTime = (new SimpleDateFormat("yyyy年MM月")).format(header.getTimestamp());
                                break;
                            case 2:
                                dateTime = (new SimpleDateFormat("yyyy年")).format(header.getTimestamp());
                                break;
                            default:
                                dateTime = DateTimeUtils.formatDateTime(header.getTimestamp());
                        }

                        PhotoListFragment.this.mTvStickyDate.setText(dateTime);
                        // The label shows deselect for a fully selected header and select-all
                        // otherwise.
                        PhotoListFragment.this.mTvStickySelect.setText(PhotoListFragment.this.selectedHeaders.contains(header) ? "取消选择" : "全选");
                    }
                }

            }
        });
        // Toggles the header at stickyPosition and flips the label right away, without waiting for
        // onDataChange.
        this.mTvStickySelect.setOnClickListener(v -> {
            if (CollectionsKt.isIndexInRange(PhotoListFragment.this.items, PhotoListFragment.this.stickyPosition) && PhotoListFragment.this.items.get(PhotoListFragment.this.stickyPosition) instanceof HeaderEntity) {
                HeaderEntity header = (HeaderEntity) PhotoListFragment.this.items.get(PhotoListFragment.this.stickyPosition);
                if (PhotoListFragment.this.selectedHeaders.contains(header)) {
                    PhotoListFragment.this.deselectHeader(header, PhotoListFragment.this.stickyPosition);
                    PhotoListFragment.this.mTvStickySelect.setText("全选");
                } else {
                    PhotoListFragment.this.selectHeader(header, PhotoListFragment.this.stickyPosition);
                    PhotoListFragment.this.mTvStickySelect.setText("取消选择");
                }
            }

        });
    }

    /**
     * Selects every photo under a header. It notifies the header plus the run of photos after it:
     * a header at 10 with 4 photos notifies positions 10 to 14. A header with no map entry is
     * treated as having no photos, so only the header itself is marked and refreshed.
     */
    private void selectHeader(HeaderEntity header, int p) {
        List<PhotoEntity> photos = this.headerPhotos.get(header);
        if (photos == null) {
            photos = new ArrayList();
        }

        this.selectedPhotos.addAll(photos);
        this.selectedHeaders.add(header);
        // The +1 covers the header row itself.
        this.adapter.notifyItemRangeChanged(p, photos.size() + 1);
        this.updateSelectionUi();
    }

    /**
     * Reverse of selectHeader: drops the header's photos from the selection and refreshes the same
     * position range.
     */
    private void deselectHeader(HeaderEntity header, int p) {
        List<PhotoEntity> photos = this.headerPhotos.get(header);
        if (photos == null) {
            photos = new ArrayList();
        }

        this.selectedPhotos.removeAll(photos);
        this.selectedHeaders.remove(header);
        this.adapter.notifyItemRangeChanged(p, photos.size() + 1);
        this.updateSelectionUi();
    }

    /**
     * Binds the host's toolbar views and the sticky header; it runs from initData, after the host
     * views were taken in onViewCreated.
     */
    private void initHeaderViews() {
        this.setupStickyHeader();
        if (this.countView != null && this.album != null) {
            this.countView.setText(this.album.getTitle());
        }

        // The select-all view's Boolean tag records what its next tap does: true selects all,
        // false clears the selection. A missing tag counts as select-all.
        if (this.selectAllView != null) {
            this.selectAllView.setOnClickListener(v -> {
                boolean isSelectAll = true;
                // Clearing goes through enterSelectionMode, which stays in selection mode with an
                // empty selection; updateSelectAllButton then flips the label and tag for the next
                // tap.
                if (this.selectAllView.getTag() instanceof Boolean) {
                    isSelectAll = (Boolean) this.selectAllView.getTag();
                }

                if (isSelectAll) {
                    this.selectAll();
                } else {
                    this.enterSelectionMode();
                }

                this.updateSelectAllButton(isSelectAll);
            });
        }

        if (this.closeView != null) {
            // Close first resets the select-all button to its initial state, then leaves selection
            // mode, or finishes the host activity when not selecting.
            this.closeView.setOnClickListener(v -> {
                if (this.selectAllView != null) {
                    this.selectAllView.setText("全选");
                    this.selectAllView.setTag(true);
                }

                if (this.selectionMode) {
                    this.exitSelectionMode();
                } else {
                    this.getHostActivity().finish();
                }

            });
        }

        // Photos in a collected album are not offered the collect action.
        if (this.album instanceof CollectAlbum) {
            ViewKt.makeGone(this.mTvFavor);
        } else {
            ViewKt.setVisible(this.mTvFavor);
        }

    }

    /**
     * Connects adapter clicks, long presses, drag ranges, checkbox changes and scroll events to
     * the selection and playback logic; it needs the adapter and selectionHelper created by
     * initRecyclerView first.
     */
    private void initListeners() {
        this.adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are throttled by RepeatClickUtils; a rejected tap is dropped.
                if (RepeatClickUtils.canClick()) {
                    if (CollectionsKt.isIndexInRange(PhotoListFragment.this.items, position)) {
                        IMultiItemEntity item = PhotoListFragment.this.items.get(position);
                        switch (view.getId()) {
                            case R.id.iv_plp_photo:
                            case R.id.tv_plp_duration:
                            case R.id.vv_plp_video:
                                // Item type 2 is a photo and 1 a header; the photo, duration and
                                // video views all open the detail screen.
                                if (item.getItemType() == 2) {
                                    PhotoListFragment.this.openPhotoDetail((PhotoEntity) item);
                                }
                                break;
                            case R.id.tv_plh_select:
                                if (item.getItemType() == 1) {
                                    HeaderEntity header = (HeaderEntity) item;
                                    if (!PhotoListFragment.this.selectedHeaders.contains(header)) {
                                        PhotoListFragment.this.selectHeader(header, position);
                                    } else {
                                        PhotoListFragment.this.deselectHeader(header, position);
                                    }
                                }
                        }

                    }
                }
            }
        });
        this.adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (!CollectionsKt.isIndexInRange(PhotoListFragment.this.items, position)) {
                    return true;
                } else if (!PhotoListFragment.this.longPressEnabled) {
                    return false;
                } else {
                    IMultiItemEntity entity = PhotoListFragment.this.items.get(position);
                    switch (view.getId()) {
                        case R.id.iv_plp_photo:
                        case R.id.tv_plp_duration:
                        case R.id.vv_plp_video:
                            if (entity.getItemType() == 2) {
                                PhotoEntity photo = (PhotoEntity) entity;
                                PhotoListFragment.this.selectOnLongPress(photo, position);
                            }
                        default:
                            return true;
                    }
                }
            }
        });
        this.selectionHelper.setSelectionListener(new DragSelectTouchListener.SelectionListener() {
            @Override
            public void onSelectionChanged(int start, int end, boolean isSelected) {
                if (PhotoListFragment.this.longPressEnabled) {
                    PhotoListFragment.this.selectRange(start, end, isSelected);
                }

            }
        });
        this.adapter.setSelector(new StateListener() {
            @Override
            public void onStateChanged(boolean checked, int position) {
                if (CollectionsKt.isIndexInRange(PhotoListFragment.this.items, position)) {
                    IMultiItemEntity entity = PhotoListFragment.this.items.get(position);
                    if (entity instanceof PhotoEntity) {
                        PhotoEntity photo = (PhotoEntity) entity;
                        if (checked) {
                            PhotoListFragment.this.selectedPhotos.add(photo);
                        } else {
                            PhotoListFragment.this.selectedPhotos.remove(photo);
                        }

                        PhotoListFragment.this.updateSelectionUi();
                        PhotoListFragment.this.adapter.notifyItemChanged(position);
                        PhotoListFragment.this.adapter.notifyDataSetChanged();
                        PhotoListFragment.this.refreshHeaderAt(position);
                    }
                }

            }
        });
        this.mRvPhotoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == 0) {
                    PhotoListFragment.this.playVisibleVideos();
                }

            }
        });
        this.mScrollBar.setOnActionUpListener(new FastScroller.OnActionUpListener() {
            @Override
            public void onPress(long time) {
                Map<String, String> params = new HashMap();
                params.put("view", "日");
                params.put("time", "" + time);
                UmengAnalyticsProxy.trackEventMap(PhotoListFragment.this.mContext, "slide_block_control", params);
                PhotoListFragment.this.playVisibleVideos();
            }
        });
    }

    /**
     * Creates the grid, its adapter and the drag-select listener. The adapter gets the shared
     * items list and both selection sets, so later changes only need a notify call.
     */
    private void initRecyclerView() {
        this.adapter = new PhotoListAdapter(this.items, this.selectedPhotos, this.selectedHeaders);
        // The day view's 3 columns; setGroupType changes this later.
        this.layoutManager = new GridLayoutManager(this.mContext, 3);
        this.mRvPhotoList.setLayoutManager(this.layoutManager);
        this.adapter.bindToRecyclerView(this.mRvPhotoList);
        // Every cell gets the same half-dp inset on all four sides, giving a thin uniform gap.
        this.mRvPhotoList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(
                        (int) PhotoListFragment.this.getResources().getDimension(R.dimen.dp0_5),
                        (int) PhotoListFragment.this.getResources().getDimension(R.dimen.dp0_5),
                        (int) PhotoListFragment.this.getResources().getDimension(R.dimen.dp0_5),
                        (int) PhotoListFragment.this.getResources().getDimension(R.dimen.dp0_5)
                );
            }
        });
        // Added as an item touch listener so it sees drags across cells after startDrag.
        this.selectionHelper = new DragSelectTouchListener();
        this.mRvPhotoList.addOnItemTouchListener(this.selectionHelper);
        this.mScrollBar.setRecyclerView(this.mRvPhotoList);
    }

    /**
     * Starts drag selection from a long-pressed photo.
     */
    private void selectOnLongPress(PhotoEntity entity, int position) {
        // Starting the drag here lets the same gesture keep extending the range through
        // selectRange.
        this.selectionHelper.startDrag(position);
        // enterSelectionMode clears the selection, so it must run before the pressed photo is
        // added or that photo would be lost.
        if (!this.selectionMode) {
            this.enterSelectionMode();
        }

        this.selectedPhotos.add(entity);
        this.adapter.notifyItemChanged(position);
        this.adapter.notifyDataSetChanged();
        this.updateSelectionUi();
        this.refreshHeaderAt(position);
    }

    /**
     * Opens the detail screen for a tapped photo at its index in allPhotos and records the grid
     * state needed when the detail screen scrolls back.
     */
    private void openPhotoDetail(PhotoEntity entity) {
        // Stores each visible photo's on-screen rectangle on the entity before the detail screen
        // opens.
        this.updateVisibleBounds(this.layoutManager);
        // When the photo is not in allPhotos, previewIndex keeps its previous value.
        if (this.allPhotos.contains(entity)) {
            this.previewIndex = this.allPhotos.indexOf(entity);
        }

        if (this.album != null && !this.allPhotos.isEmpty()) {
            // In selection mode the detail screen gets the current selection and returns an edited
            // one to onActivityResult under requestCode; otherwise it is a plain viewer.
            if (this.selectionMode) {
                this.startActivityForResult(CommonPhotoDetailActivity.buildDetailIntent(this.mContext, this.allPhotos, this.previewIndex, 1, CollectionsKt.toArrayList(this.selectedPhotos), this.album.getTitle(), Integer.MAX_VALUE), this.requestCode);
            } else {
                this.startActivity(CommonPhotoDetailActivity.buildDefaultDetailIntent(this.mContext, this.allPhotos, this.previewIndex, this.album.getTitle()));
            }
        }

        // For images the activity's transition is removed; videos keep it.
        if (entity.getType() == AlbumUtils.PHOTO_TYPE_IMAGE) {
            ActivityKt.removeTransition((Activity) this.mContext);
        }

        // Saved after launching so eventListChangeWithPhoto can restore or compare against this
        // range.
        this.firstVisiblePosition = this.layoutManager.findFirstVisibleItemPosition();
        this.lastVisiblePosition = this.layoutManager.findLastVisibleItemPosition();
    }

    /**
     * Applies a drag range: photos between start and end inclusive are added or removed, and each
     * position is refreshed along with its day header. The range must fit inside items or the
     * whole call does nothing except set selectionMode.
     */
    private void selectRange(int startPosition, int endPosition, boolean isSelected) {
        // Set directly without enterSelectionMode, so a drag never clears an existing selection.
        this.selectionMode = true;
        // Example: start 3 and end 7 with a header at 5 touches positions 3 to 7; the header is
        // refreshed but not added to the photo set.
        if (startPosition >= 0 && endPosition < this.items.size()) {
            for (int i = startPosition; i <= endPosition; ++i) {
                IMultiItemEntity entity = this.items.get(i);
                if (entity instanceof PhotoEntity) {
                    PhotoEntity photo = (PhotoEntity) entity;
                    if (isSelected) {
                        this.selectedPhotos.add(photo);
                    } else {
                        this.selectedPhotos.remove(photo);
                    }
                }

                this.adapter.notifyItemChanged(i);
                this.adapter.notifyDataSetChanged();
                this.refreshHeaderAt(i);
                this.updateSelectionUi();
            }

            // The first drag after firstBatchTip is set sends one analytics pair, whose value
            // depends on CheckedTextViewKt.isFirstDragForBatch, then the flag is cleared.
            if (this.firstBatchTip) {
                if (CheckedTextViewKt.isFirstDragForBatch(this.mContext)) {
                    UmengAnalyticsProxy.trackEventPair(this.mContext, "first_drag_for_batch", "0");
                } else {
                    UmengAnalyticsProxy.trackEventPair(this.mContext, "first_drag_for_batch", "1");
                }

                this.firstBatchTip = false;
            }
        }

    }

    /**
     * Recomputes the day header of the photo at a position. It rebuilds a HeaderEntity from the
     * photo's taken date and finds the matching header in items by equality. When no equal header
     * exists, nothing changes.
     */
    private void refreshHeaderAt(int position) {
        if (position >= 0 && position < this.items.size()) {
            if (!(this.items.get(position) instanceof PhotoEntity)) {
                return;
            }

            PhotoEntity photo = (PhotoEntity) this.items.get(position);
            // The timestamp is formatted to a day string and parsed back, so the header's
            // timestamp matches the start of that day rather than the photo's exact time.
            HeaderEntity headerItem = new HeaderEntity(DateTimeUtils.formatDate(photo.getTakenTimestamp(), "yyyy年MM月dd日 EEEE"),
                    DateTimeUtils.parseDate(DateTimeUtils.formatDate(photo.getTakenTimestamp(), "yyyy年MM月dd日 EEEE"), "yyyy年MM月dd日 EEEE"));
            // indexOf relies on HeaderEntity equality; a non-matching header makes index -1 and
            // skips the update.
            int index = this.items.indexOf(headerItem);
            if (index >= 0 && index < this.items.size()) {
                synchronized (this.headerPhotos) {
                    // The header counts as selected only when every one of its photos is selected;
                    // a header with no map entry keeps its current state.
                    List<PhotoEntity> photos = this.headerPhotos.get(headerItem);
                    List<PhotoEntity> selected = new ArrayList();
                    if (photos != null) {
                        for (PhotoEntity entity : photos) {
                            if (this.selectedPhotos.contains(entity)) {
                                selected.add(entity);
                            } else {
                                selected.remove(entity);
                            }
                        }

                        if (photos.size() != selected.size()) {
                            this.selectedHeaders.remove(headerItem);
                        } else {
                            this.selectedHeaders.add(headerItem);
                        }
                    }

                    // The freshly built header replaces the old one in both items and the adapter.
                    this.items.set(index, headerItem);
                    this.adapter.setData(index, headerItem);
                    this.adapter.notifyItemChanged(position);
                }
            }
        }

    }

    /**
     * Records the on-screen rectangle of each visible photo cell on its PhotoEntity, starting at
     * the first visible position.
     */
    private void updateVisibleBounds(GridLayoutManager layoutManager) {
        int start = 0;
        if (layoutManager != null) {
            start = layoutManager.findFirstVisibleItemPosition();
        }

        // Positions beyond the laid-out cells have no view, so the loop ends at the first position
        // whose view is missing or not a ConstraintLayout.
        for (int i = start; i < this.items.size(); ++i) {
            View child = null;
            if (layoutManager != null) {
                child = layoutManager.findViewByPosition(i);
            }

            Rect rect = new Rect();
            // A null child also fails this check, so an unattached position ends the pass.
            if (!(child instanceof ConstraintLayout)) {
                return;
            }

            child.getGlobalVisibleRect(rect);
            if (this.items.get(i) instanceof PhotoEntity) {
                ((PhotoEntity) this.items.get(i)).setBounds(rect);
            }
        }

    }

    /**
     * Refreshes the select-all button, the action-button alphas and the count text; outside
     * selection mode the count view shows the album title instead.
     */
    private void updateSelectionUi() {
        if (this.selectionMode) {
            // The counts are compared rather than the contents: 40 photos with 40 selected shows
            // the deselect-all label.
            if (this.allPhotos.size() == this.selectedPhotos.size()) {
                this.updateSelectAllButton(true);
            } else {
                this.updateSelectAllButton(false);
            }

            this.updateOperationAlpha(this.selectedPhotos.size());
            if (this.countView != null) {
                // An empty selection shows a prompt; otherwise the text shows the count, for
                // example 3 items.
                if (this.selectedPhotos.size() == 0) {
                    this.countView.setText("请选择");
                } else {
                    this.countView.setText("已选择" + this.selectedPhotos.size() + "项");
                }
            }
        } else if (this.countView != null) {
            this.countView.setText(this.album.getTitle());
        }

    }

    /**
     * Dims actions that would refuse the current selection, using the same limits the click
     * handlers enforce. Make-video allows up to 10 photos and puzzle and share up to 9; the first
     * two also need a selection with no gif or video. Example: 10 still images leave make-video
     * fully opaque but dim puzzle and share to 0.3.
     */
    private void updateOperationAlpha(int pSize) {
        boolean batchOperateAlpha = this.canBatchOperate(this.selectedPhotos);
        // The alpha is only a hint; the click handlers still check the limits themselves.
        if (pSize > 10 || !batchOperateAlpha) {
            this.mTvMakeVideo.setAlpha(0.3F);
        } else {
            this.mTvMakeVideo.setAlpha(1.0F);
        }

        if (pSize > 9 || !batchOperateAlpha) {
            this.mTvPuzzle.setAlpha(0.3F);
        } else {
            this.mTvPuzzle.setAlpha(1.0F);
        }

        // Share dims only by count, because videos and gifs can be shared.
        if (pSize > 9) {
            this.mTvShare.setAlpha(0.3F);
        } else {
            this.mTvShare.setAlpha(1.0F);
        }

    }

    /**
     * False as soon as any selected item is a gif or a video; an empty set returns true.
     */
    private boolean canBatchOperate(Set<PhotoEntity> pPhotos) {
        for (PhotoEntity photo : pPhotos) {
            if (photo.isGif()) {
                return false;
            }

            if (photo.isVideo()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Asks for both storage permissions. On success it reloads the album, or asks a parent
     * AlbumFragment to refresh when there is no album. A permanent denial shows a settings toast,
     * and an error while requesting shows state 3.
     */
    private void requestStoragePermission() {
        com.jess.arms.utils.PermissionUtil.requestPermission(new com.jess.arms.utils.PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                // Same split as onResume: an album set here reloads through the presenter,
                // otherwise the parent owns the data.
                if (PhotoListFragment.this.album != null) {
                    PhotoListFragment.this.mPresenter.onAlbumSelected(PhotoListFragment.this.getHostActivity(), PhotoListFragment.this.album);
                } else if (PhotoListFragment.this.getParentFragment() instanceof AlbumFragment) {
                    ((AlbumFragment) PhotoListFragment.this.getParentFragment()).refreshAlbumData();
                }

            }

            @Override
            public void onRequestPermissionFailure(List<String> deniedPermissions) {
                DebugLog.logWarning("[HomePhotoFragment:333]:[onRequestPermissionFailure]---> 请求权限失败", deniedPermissions);
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> deniedPermissions) {
                // Plain denial is only logged; only a never-ask-again denial tells the user to go
                // to settings.
                DebugLog.logWarning("[HomePhotoFragment:338]:[onRequestPermissionFailureWithAskNeverAgain]---> 拒绝权限失败,且不再询问", deniedPermissions);
                ToastUtil.showToast(PhotoListFragment.this.mContext, "请前往设置界面授予\"" + PhotoListFragment.this.getString(com.qq.e.R.string.app_name) + "\"存储权限");
            }
        }, new RxPermissions(this), RxErrorHandler.builder().with(this.mContext).responseErrorListener(new ResponseErrorListener() {
            @Override
            public void handleResponseError(Context context, Throwable e) {
                // An error raised during the request leads to showStateView(3).
                DebugLog.logWarning("[HomePhotoFragment:350]:[handleResponseError]---> 请求权限错误", e);
                PhotoListFragment.this.showStateView(3);
            }
        }).build(), "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    }

    /**
     * Updates the select-all label and stores in the tag what the next tap should do. Outside
     * selection mode the view is hidden whatever the argument.
     */
    public void updateSelectAllButton(boolean pSelectAll) {
        if (this.selectAllView != null) {
            if (this.selectionMode) {
                ViewKt.setVisible(this.selectAllView);
                // When everything is selected the label offers deselect-all and the tag becomes
                // false; otherwise it offers select-all with tag true.
                if (pSelectAll) {
                    this.selectAllView.setText("取消全选");
                    this.selectAllView.setTag(false);
                } else {
                    this.selectAllView.setText("全选");
                    this.selectAllView.setTag(true);
                }
            } else {
                ViewKt.makeInvisible(this.selectAllView);
            }

        }
    }

    /**
     * Lets other code set or reset the flag that the share dialog sets.
     */
    public void setShareConfirmed(boolean pIsShareConfirmed) {
        this.shareConfirmed = pIsShareConfirmed;
    }

    /**
     * Opens the delete confirmation for the given photos, with the photos and the album passed as
     * JSON arguments, and attaches an observer for the delete result.
     */
    public void showDeleteDialog(Set<PhotoEntity> selected) {
        DeletePhotoConfirmDialog deleteDialog = new DeletePhotoConfirmDialog();
        Bundle args = new Bundle();
        // The set is copied into a list before serializing, so the dialog gets a fixed snapshot of
        // the selection.
        args.putString("param_key_selected_photos", JsonUtils.toJson(new ArrayList(selected)));
        args.putString("param_album_ext", JsonUtils.toJson(this.album));
        // On success the list is reloaded and selection mode ends; onComplete reports the count
        // and duration, and onError shows a failure toast.
        BaseObserver<Boolean> deleteObserver = new BaseObserver<Boolean>() {
            // startTime is set in onSubscribe and endTime in onComplete, so cost_time is the
            // delete duration in milliseconds.
            long startTime = 0L;
            long endTime = 0L;

            @Override
            public void onNext(Boolean pBoolean) {
                ToastUtil.showFragmentToast(PhotoListFragment.this, "删除成功");
                PhotoListFragment.this.reloadPhotos();
                PhotoListFragment.this.exitSelectionMode();
            }

            @Override
            public void onComplete() {
                this.endTime = System.currentTimeMillis();
                Map<String, String> params = new HashMap();
                params.put("photo_num", "" + selected.size());
                params.put("cost_time", "" + (this.endTime - this.startTime));
                UmengAnalyticsProxy.trackEventMap(PhotoListFragment.this.mContext, "delete_num_and_time", params);
                ToastUtil.showDebugFragmentToast(PhotoListFragment.this, "删除成功");
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                ToastUtil.showFragmentToast(PhotoListFragment.this, "删除失败");
            }

            // A new LoadingDialog is created for each delete; dismissLoadingDialog later dismisses
            // it and clears the field.
            @Override
            public void onSubscribe(Disposable d) {
                PhotoListFragment.this.loadingDialog = new LoadingDialog();
                this.startTime = System.currentTimeMillis();
                if (PhotoListFragment.this.loadingDialog != null) {
                    PhotoListFragment.this.loadingDialog.showWithText(PhotoListFragment.this.getHostActivity(), "正在删除");
                }

                // Blocks onResume reloads until dismissLoadingDialog clears it.
                PhotoListFragment.this.deleting = true;
            }
        };
        // The result observer is attached before the dialog is shown.
        deleteDialog.setResultObserver(deleteObserver).showWithTag(this.getHostActivity(), args, "");
        deleteDialog.setListener(new DeletePhotoConfirmDialog.DeleteDialogListener() {
            @Override
            public void onCancel() {
                UmengAnalyticsProxy.trackEvent(PhotoListFragment.this.mContext, "batch_delete_cancel");
            }

            @Override
            public void onOk() {
                UmengAnalyticsProxy.trackEventValue(PhotoListFragment.this.mContext, "batch_delete_confirm", (Map<String, String>) null, selected.size());
                UmengAnalyticsProxy.trackEventPair(PhotoListFragment.this.mContext, "batch_select_result", "3");
                deleteDialog.dismiss();

                // After confirming, the dialog is dismissed and an event tagged
                // TAG_DELETE_CREATION_FILE is posted with a single-space payload.
                EventBus.getDefault().post(" ", "TAG_DELETE_CREATION_FILE");
            }
        });
    }

    /**
     * Builds the observer for the template-match request of the make-video flow. Each call creates
     * a new loading dialog, and dismissing that dialog cancels every stage still running through
     * cancelMakeVideo.
     */
    @Override
    public Observer<MatchTemplateEntity> getTemplateObserver() {
        // The field is replaced on every call, so dismissVideoLoading acts on the dialog of the
        // latest request.
        this.videoLoadingDialog = VideoLoadingDialog.newInstanceWithArgs("正在准备资源", true, 0);
        // Dismissal by any means, including dismissVideoLoading, runs cancelMakeVideo.
        this.videoLoadingDialog.setDismissListener(dialog -> {
            this.cancelMakeVideo();
        });
        return new BaseObserver<MatchTemplateEntity>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                PhotoListFragment.this.templateSubscription = d;
                PhotoListFragment.this.videoLoadingDialog.showFragment(PhotoListFragment.this.getHostActivity());
            }

            @Override
            public void onNext(@NonNull MatchTemplateEntity pMatchTemplateEntity) {
                // Only the first matched template is used; with an empty list nothing further
                // starts.
                if (CollectionsKt.isIndexInRange(pMatchTemplateEntity.getVideoTemplates(), 0)) {
                    PhotoListFragment.this.selectedTemplate = pMatchTemplateEntity.getVideoTemplates().get(0);
                    this.downloadTemplate(PhotoListFragment.this.selectedTemplate);
                }

            }

            // Downloads the chosen template's archive with a listener whose callbacks update the
            // dialog text, hand the template to unzipTemplate, dismiss the dialog with a toast, or
            // keep the task for cancelling.
            private void downloadTemplate(final PhotoToVideoTemplateEntity template) {
                // A template without a file only shows a toast.
                if (template.getTemplateFile() == null) {
                    ToastUtil.showFragmentToast(PhotoListFragment.this, "资源下载失败，请检查网络后重试");
                } else {
                    DebugLog.logInfo("[HomePhotosFragment:861]:[downloadVideoTemplate]---> 秒做视频", "开始下载视频模板压缩包", template);
                    // Downloads through DownloadUtils with the host activity and the template
                    // entity.
                    DownloadUtils.downloadPhotoToVideoTemplate(PhotoListFragment.this.getHostActivity(), template, new DownloadTaskListener<PhotoToVideoTemplateEntity>() {
                        @Override
                        public void onTaskStart(@NonNull DownloadTask<PhotoToVideoTemplateEntity> task) {
                            DebugLog.logInfo("[HomePhotosFragment:890]:[onDownloadStateUpdate]---> 秒做视频", "下载模板压缩包成功");
                            PhotoListFragment.this.unzipTemplate(template);
                        }

                        @Override
                        public void onTaskPause(@NonNull DownloadTask<PhotoToVideoTemplateEntity> task) {
                            PhotoListFragment.this.dismissVideoLoading();
                            ToastUtil.showFragmentToast(PhotoListFragment.this, "资源下载失败，请检查网络后重试");
                            DebugLog.logInfo("[HomePhotosFragment:885]:[onDownloadStateUpdate]---> 秒做视频", "下载模板压缩包错误");
                        }

                        @Override
                        public void onTaskComplete(@NonNull DownloadTask<PhotoToVideoTemplateEntity> task) {
                            // The percent is cast to int, so 37.8 shows as 37%.
                            if (PhotoListFragment.this.videoLoadingDialog != null) {
                                PhotoListFragment.this.videoLoadingDialog.setLoadingText("正在处理视频模板" + (int) task.getProgress().getPercent() + "%", false);
                            }

                            DebugLog.logInfo("[HomePhotosFragment:879]:[onDownloadStateUpdate]---> 秒做视频", "正在下载模板压缩包", (int) task.getProgress().getPercent() + "%");
                        }

                        @Override
                        public void onTaskFail(@NonNull DownloadTask<PhotoToVideoTemplateEntity> task) {
                            // Stored so a later dismissal of the dialog can cancel this task.
                            PhotoListFragment.this.downloadTask = task;
                        }
                    });
                }
            }

            // Any error in the match request closes the dialog and shows a retry toast.
            @Override
            public void onError(@NonNull Throwable e) {
                PhotoListFragment.this.dismissVideoLoading();
                ToastUtil.showFragmentToast(PhotoListFragment.this, "出错了，请检查网络后重试");
            }
        };
    }

    /**
     * Dismissal triggers the dialog's dismiss listener, which runs cancelMakeVideo.
     */
    private void dismissVideoLoading() {
        if (this.videoLoadingDialog != null) {
            this.videoLoadingDialog.dismiss();
        }

    }

    /**
     * Opens the share dialog with the selection as a JSON list; a tap on its share button sets
     * shareConfirmed.
     */
    public void showShareDialog(Set<PhotoEntity> selected) {
        List<PhotoEntity> list = CollectionsKt.toArrayList(selected);
        ShareDialogFragment dialogFragment = new ShareDialogFragment();
        Bundle args = new Bundle();
        args.putString("param_selected_list", JsonUtils.toJson(list));
        dialogFragment.showDialogWithBundle(this.getHostActivity(), args, "");
        // Only the flag is set here; selection mode is left unchanged.
        dialogFragment.setShareClickListener(v -> {
            this.shareConfirmed = true;
        });
    }

    /**
     * The order matters: initListeners needs the adapter and selectionHelper from
     * initRecyclerView, and initHeaderViews sets up the sticky header on that grid.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        this.initRecyclerView();
        this.initListeners();
        this.initHeaderViews();
    }

    /**
     * Ends the delete phase; reloadPhotos calls it once the list has been rebuilt after a delete.
     */
    public void dismissLoadingDialog() {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
            // Nulling the field makes a second call do nothing to the dialog.
            this.loadingDialog = null;
        }

        // Clearing this lets onResume reload again.
        this.deleting = false;
    }

    /**
     * Returns the field itself, not a copy, so the action handlers see the current selection and
     * any later clearing of it.
     */
    public Set<PhotoEntity> getSelectedPhotos() {
        return this.selectedPhotos;
    }

    /**
     * Keeps the grid in step with the detail screen: when the detail screen reports a photo of the
     * same album, the grid scrolls so that photo is visible, then the located photo is posted
     * back.
     */
    @Subscriber(
            tag = "tag_send_photo_to_list_when_scroll"
    )
    public void eventListChangeWithPhoto(PhotoAlbumData pPhotoAlbumData) {
        // Albums are matched by title; a null event, name or title only logs a warning.
        if (pPhotoAlbumData != null && pPhotoAlbumData.getAlbumName() != null && this.album.getTitle() != null) {
            if (pPhotoAlbumData.getAlbumName().equals(this.album.getTitle())) {
                PhotoEntity photoEntity = pPhotoAlbumData.getPhotoEntity();
                GridLayoutManager scrollManager = (GridLayoutManager) this.mRvPhotoList.getLayoutManager();
                if (scrollManager == null) {
                    return;
                }

                // The item position of the reported photo, which decides the scroll below.
                int dis = this.items.indexOf(photoEntity);
                // The previous bounds listener is removed first, so repeated events never stack
                // listeners.
                if (this.boundsScrollListener != null) {
                    this.mRvPhotoList.removeOnScrollListener(this.boundsScrollListener);
                }
                this.boundsScrollListener = new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        PhotoListFragment.this.updateVisibleBounds(scrollManager);
                    }
                };
                this.mRvPhotoList.addOnScrollListener(this.boundsScrollListener);
                // Scrolls to the photo with the dp43 offset when it lies before the end of the
                // first visible row. Example with 3 columns and firstVisiblePosition 30: position
                // 31 scrolls, since 33 > 31.
                if (this.firstVisiblePosition + this.layoutManager.getSpanCount() > dis) {
                    scrollManager.scrollToPositionWithOffset(dis, (int) this.getResources().getDimension(R.dimen.dp43));
                } else if (dis >= this.lastVisiblePosition) {
                    // Returning to the photo that was opened restores the original first row; any
                    // other photo beyond the range is simply brought into view, so position 55
                    // scrolls to 55.
                    if (this.allPhotos.indexOf(photoEntity) == this.previewIndex) {
                        scrollManager.scrollToPositionWithOffset(this.firstVisiblePosition, (int) this.getResources().getDimension(R.dimen.dp43));
                    } else {
                        scrollManager.scrollToPosition(dis);
                    }
                }

                // Posted back so the detail screen can use the photo's updated bounds.
                EventBus.getDefault().post(photoEntity, "tag_send_located_photo_to_detail_when_scroll");
            }
        } else {
            DebugLog.logWarning("[HomePhotoFragment:1135]:[eventListChangeWithPhoto]---> 错误", "列表联动出现错误");
        }
    }

    /**
     * Records which video is playing so playVisibleVideos can resume from it.
     */
    @Subscriber(
            tag = "tag_current_playing_video"
    )
    public void getCurrentVideo(PhotoEntity pPhotoEntity) {
        this.currentVideo = pPhotoEntity;
    }

    /**
     * Builds the observer for the collect action. It posts TAG_ALBUM_UPDATE, which this fragment
     * itself handles in onAlbumChanged, and then ends selection mode.
     */
    @Override
    public Observer<Boolean> getCheckObserver(final int selectedSize) {
        final FirstCollectDialog firstCollectDialog = new FirstCollectDialog();
        return new LoadingObserver<Boolean>((FragmentActivity) this.mContext, "正在收藏") {
            @Override
            public void onNext(Boolean aBoolean) {
                super.onNext(aBoolean);
                // The payload 1 goes to onAlbumChanged, which reloads only when throttling and
                // visibility allow.
                EventBus.getDefault().post(1, "TAG_ALBUM_UPDATE");
                // When saveFirstCollectFlag returns true, a first-time dialog is shown and
                // selection mode ends only when it is closed; otherwise selection ends at once and
                // an icon toast shows the count.
                if (firstCollectDialog.saveFirstCollectFlag()) {
                    Bundle args = new Bundle();
                    args.putInt("param_selected_size", selectedSize);
                    firstCollectDialog.showDialogWithBundle((FragmentActivity) PhotoListFragment.this.mContext, args, "");
                    firstCollectDialog.setOnCloseListener(v -> {
                        firstCollectDialog.dismiss();
                        PhotoListFragment.this.exitSelectionMode();
                    });
                } else {
                    PhotoListFragment.this.exitSelectionMode();
                    ToastKt.showIconToast(PhotoListFragment.this.mContext, selectedSize + "项已收藏", R.mipmap.ic_dialog_selected);
                }

            }
        };
    }

    public boolean isShareConfirmed() {
        return this.shareConfirmed;
    }

    /**
     * Observer for album loads. It rebuilds allPhotos, headerPhotos and items from the emitted
     * album and the current filter, updates the state view, then restarts playback and restores
     * header selection.
     */
    @Override
    public Observer<AlbumExt> getAlbumObserver() {
        return new BaseObserver<AlbumExt>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The loading state is shown only when nothing is displayed yet or a new album is
                // being set, so refreshing a filled list keeps its content on screen.
                if (PhotoListFragment.this.allPhotos.isEmpty() || PhotoListFragment.this.templateLoading) {
                    PhotoListFragment.this.showStateView(2);
                }

            }

            // templateLoading ends here, so setFilterType rebuilds again from now on.
            @Override
            public void onNext(AlbumExt album) {
                PhotoListFragment.this.templateLoading = false;
                if (PhotoListFragment.this.album != null) {
                    AlbumUtils.reportUserDiskInfoRx(album);
                    // The album field's monitor is held while the shared lists are cleared and
                    // refilled.
                    synchronized (PhotoListFragment.this.album) {
                        PhotoListFragment.this.allPhotos.clear();
                        switch (PhotoListFragment.this.filterType) {
                            case 1:
                                PhotoListFragment.this.allPhotos.addAll(album.getImages());
                                break;
                            case 2:
                                PhotoListFragment.this.allPhotos.addAll(album.getVideos());
                                break;
                            default:
                                PhotoListFragment.this.allPhotos.addAll(album.getPhotos());
                        }

                        // An empty filtered list shows state 4 and leaves items and headerPhotos
                        // as they were.
                        if (PhotoListFragment.this.allPhotos.isEmpty()) {
                            PhotoListFragment.this.showStateView(4);
                        } else {
                            PhotoListFragment.this.showStateView(1);
                            PhotoListFragment.this.headerPhotos.clear();
                            PhotoListFragment.this.items.clear();
                            // The header map follows the same filter as allPhotos, so header
                            // selection counts only photos that are shown.
                            switch (PhotoListFragment.this.filterType) {
                                case 1:
                                    PhotoListFragment.this.headerPhotos.putAll(album.getImageDayMap());
                                    break;
                                case 2:
                                    PhotoListFragment.this.headerPhotos.putAll(album.getOtherDayMap());
                                    break;
                                default:
                                    PhotoListFragment.this.headerPhotos.putAll(album.getDayMap());
                            }

                            PhotoListFragment.this.items.addAll(PhotoListFragment.this.buildItems());
                            PhotoListFragment.this.mScrollBar.setData(PhotoListFragment.this.groupType, PhotoListFragment.this.items);
                            if (PhotoListFragment.this.adapter != null) {
                                PhotoListFragment.this.adapter.notifyDataSetChanged();
                                PhotoListFragment.this.adapter.notifyDataSetChanged();
                            }

                            PhotoListFragment.this.playVisibleVideos();
                        }

                        // Items were rebuilt, so header flags are recomputed against the selection
                        // and the counters refreshed.
                        if (PhotoListFragment.this.selectionMode) {
                            PhotoListFragment.this.refreshSelectedHeaders();
                            PhotoListFragment.this.updateSelectionUi();
                        }
                    }
                } else {
                    PhotoListFragment.this.showStateView(4);
                }

                // Posted on every emission, whether or not the album field is set.
                EventBus.getDefault().post(album, "tag_get_photos_success");
            }

            // With storage permission an error only replaces an empty list with state 3, keeping
            // already loaded content; without permission it shows state 5.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Permission is checked again here because a load error can come from a revoked
                // permission.
                if (CameraPermissionHelper.hasStoragePermission(PhotoListFragment.this.getHostActivity())) {
                    if (PhotoListFragment.this.allPhotos.isEmpty()) {
                        PhotoListFragment.this.showStateView(3);
                    }
                } else {
                    PhotoListFragment.this.showStateView(5);
                }

            }
        };
    }

    /**
     * Marks each header in items as selected exactly when all of its photos are selected, then
     * refreshes the whole grid.
     */
    private void refreshSelectedHeaders() {
        if (this.items != null) {
            synchronized (this.items) {
                for (IMultiItemEntity t : this.items) {
                    if (t instanceof HeaderEntity) {
                        List<PhotoEntity> photos = new ArrayList();
                        // Example: a header with 5 photos and 5 selected is added; with 4 selected
                        // it is removed. A header with no map entry has 0 of 0 selected and is
                        // added.
                        int selectedSize = 0;
                        if (this.headerPhotos.containsKey(t)) {
                            photos = this.headerPhotos.get(t);
                        }

                        for (PhotoEntity photo : photos) {
                            if (this.selectedPhotos.contains(photo)) {
                                ++selectedSize;
                            }
                        }

                        // Equal counts mean every photo under the header is in selectedPhotos.
                        if (selectedSize != photos.size()) {
                            this.selectedHeaders.remove(t);
                        } else {
                            this.selectedHeaders.add((HeaderEntity) t);
                        }
                    }
                }

                // One full refresh after the loop covers every header that changed.
                if (this.adapter != null) {
                    this.adapter.notifyDataSetChanged();
                }

            }
        }
    }

    /**
     * Parses the downloaded archive into a template entity on an io thread and delivers it to
     * UnzipObserver on the main thread. It does nothing unless a template was selected.
     */
    private void unzipTemplate(PhotoToVideoTemplateEntity template) {
        if (this.selectedTemplate != null) {
            // The path is read on the calling thread, before the work moves to io.
            String templatePath = template.getDownloadedFile().getAbsolutePath();
            // Template type 1 and every other type parse into different entity classes;
            // startVideoMaker tells them apart with instanceof.
            if (this.selectedTemplate.getTemplateType() == 1) {
                Observable.create(e -> {
                    e.onNext(LanSongZipTemplateEntity.create(templatePath));
                    e.onComplete();
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new UnzipObserver());
            } else {
                Observable.create(e -> {
                    e.onNext(PhotoToVideoZipTemplateEntity.create(templatePath));
                    e.onComplete();
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new UnzipObserver());
            }

        }
    }

    /**
     * Stops each stage of the make-video flow that is still active: the match request, the unzip
     * and the download. It runs whenever the loading dialog is dismissed.
     */
    private void cancelMakeVideo() {
        if (this.templateSubscription != null && !this.templateSubscription.isDisposed()) {
            this.templateSubscription.dispose();
            DebugLog.logInfo("[HomePhotosFragment:1027]:[cancelMakeVideo]---> 秒做视频", "取消获取模板的网络请求");
        }

        if (this.unzipSubscription != null && !this.unzipSubscription.isDisposed()) {
            this.unzipSubscription.dispose();
            DebugLog.logInfo("[HomePhotosFragment:1027]:[cancelMakeVideo]---> 秒做视频", "取消解压模板");
        }

        if (this.downloadTask != null) {
            this.downloadTask.cancel();
            DebugLog.logInfo("[HomePhotosFragment:959]:[cancelDownload]---> 秒做视频", "取消下载视频模板压缩包");
        }

    }

    /**
     * Handles album-change events, including the one getCheckObserver posts after collecting. The
     * reload runs only when throttling allows and the fragment is user-visible.
     */
    @Subscriber(
            tag = "TAG_ALBUM_UPDATE"
    )
    public void onAlbumChanged(int pType) {
        // Throttled with the same RepeatClickUtils check as taps, so a burst of events triggers
        // one reload.
        if (RepeatClickUtils.canClick()) {
            DebugLog.logInfo("[PhotosFragment:1144]:[onAlbumChanged]---> 监听媒体库", "首页");
            // Only the visible page starts a person scan and reloads through the presenter.
            if (this.getUserVisibleHint()) {
                PersonScanManager.getInstance().startScan();
                this.mPresenter.onAlbumSelected(this.getHostActivity(), this.album);
            }

        }
    }

    /**
     * Restores the album from the JSON argument written by newInstance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            String json = this.getArguments().getString("param1");
            Object obj = JsonUtils.fromJson(json);
            // Any other parsed value, including none, leaves album null.
            if (obj instanceof AlbumExt) {
                this.album = (AlbumExt) obj;
                JsonUtils.remove(json);
            }

        }
    }

    /**
     * Registers the back callback after the base class builds the view.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Tied to the view lifecycle owner, so the callback is removed when the view is destroyed
        // and added again with a new view.
        this.requireActivity().getOnBackPressedDispatcher().addCallback(this.getViewLifecycleOwner(), this.backCallback);
        return view;
    }

    /**
     * Closes the make-video dialog with the view; its dismiss listener then cancels any running
     * stages.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.dismissVideoLoading();
    }

    @Optional
    @OnClick({2131299210, 2131299213, 2131299209})
    public void onOperationClicked1(View view) {
        Set<PhotoEntity> selectedPhotos = this.getSelectedPhotos();
        // The check is done here, even though the action bar is only visible in selection mode.
        if (selectedPhotos.isEmpty()) {
            ToastUtil.showToast(this.mContext, "未选择照片");
        } else {
            switch (view.getId()) {
                case R.id.tv_operation_delete:
                    this.showDeleteDialog(selectedPhotos);
                    UmengAnalyticsProxy.trackEventPair(this.mContext, "batch_operate_delete", "1");
                    EventTracker.onEventWithFragment("", this, "photo_multi_click", "feature_name", "删除");
                    break;
                case R.id.tv_operation_favor:
                    this.mPresenter.onPhotosAdded(selectedPhotos);
                    UmengAnalyticsProxy.trackEventPair(this.mContext, "batch_select_result", "2");
                    UmengAnalyticsProxy.trackEventValue(this.mContext, "batch_operate_collect", (Map<String, String>) null, selectedPhotos.size());
                    EventTracker.onEventWithFragment("", this, "photo_multi_click", "feature_name", "收藏");
                    break;
                case R.id.tv_operation_share:
                    // Share allows at most 9 items, videos included, the same limit
                    // updateOperationAlpha uses for dimming.
                    if (selectedPhotos.size() > 9) {
                        ToastUtil.showToast(this.mContext, "最多只能选择9张照片");
                        return;
                    }

                    this.showShareDialog(selectedPhotos);
                    UmengAnalyticsProxy.trackEventPair(this.mContext, "share_icon_click", "0");
                    EventTracker.onEventWithFragment("", this, "photo_multi_click", "feature_name", "分享");
            }

        }
    }

    /**
     * Handles make-video and puzzle, which accept only still photos, so any gif or video in the
     * selection is refused before the size limits are checked.
     */
    @Optional
    @OnClick({2131299211, 2131299212})
    public void onOperationClicked2(View view) {
        Set<PhotoEntity> selectedPhotos = this.getSelectedPhotos();
        if (selectedPhotos.isEmpty()) {
            ToastUtil.showToast(this.mContext, "未选择照片");
        } else if (!this.canBatchOperate(selectedPhotos)) {
            ToastUtil.showToast(this.mContext, "视频或gif无法使用该功能");
        } else {
            switch (view.getId()) {
                case R.id.tv_operation_make_video:
                    // Make-video allows at most 10 photos, one more than puzzle and share.
                    if (selectedPhotos.size() > 10) {
                        ToastUtil.showToast(this.mContext, "最多只能选择10张照片");
                        return;
                    }

                    // Labels follow the set's iteration order, one entry per photo, with ""
                    // standing in for a missing label.
                    List<String> labelList = new ArrayList();
                    for (PhotoEntity photo : selectedPhotos) {
                        String label = photo.getAiLabel();
                        labelList.add(label == null ? "" : label);
                    }

                    this.selectedAiLabels = labelList.toArray(new String[labelList.size()]);
                    this.mPresenter.onTemplateMatched(1, selectedPhotos.size(), this.selectedAiLabels);
                    EventTracker.onEventWithFragment("", this, "photo_multi_click", "feature_name", "做视频");
                    break;
                case R.id.tv_operation_puzzle:
                    if (selectedPhotos.size() > 9) {
                        ToastUtil.showToast(this.mContext, "最多只能选择9张照片");
                        return;
                    }

                    BaseRxDialogFragment puzzleDialogFragment = PuzzleDialogFragment.newInstance(new ArrayList(selectedPhotos));
                    // Closing the puzzle dialog in any way ends selection mode.
                    puzzleDialogFragment.setOnDismissListener(dialog -> {
                        this.exitSelectionMode();
                    });
                    puzzleDialogFragment.show(this.getHostActivity().getSupportFragmentManager(), (String) null);
                    EventTracker.onEventWithFragment("", this, "photo_multi_click", "feature_name", "拼图");
            }

        }
    }

    /**
     * Reloads on every resume when storage permission is granted, unless a delete is still in
     * progress; without permission it shows state 5.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (CameraPermissionHelper.hasStoragePermission(this.getHostActivity())) {
            // Skipped during a delete so the reload does not race with reloadPhotos.
            if (!this.deleting) {
                // Without an album of its own, the parent AlbumFragment owns the data and is asked
                // to refresh.
                if (this.album == null) {
                    if (this.getParentFragment() instanceof AlbumFragment) {
                        ((AlbumFragment) this.getParentFragment()).refreshAlbumData();
                    }
                } else {
                    this.mPresenter.onAlbumSelected(this.getHostActivity(), this.album);
                }
            }
        } else {
            this.showStateView(5);
        }

    }

    /**
     * Resolves the parent AlbumFragment and the host that supplies the toolbar views; both may
     * stay null.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.getParentFragment() instanceof AlbumFragment) {
            this.albumFragment = (AlbumFragment) this.getParentFragment();
        }

        // A parent fragment host takes precedence over the activity.
        if (this.getParentFragment() instanceof PhotoListHost) {
            this.host = (PhotoListHost) this.getParentFragment();
        } else if (this.getHostActivity() instanceof PhotoListHost) {
            this.host = (PhotoListHost) this.getHostActivity();
        }

        if (this.host != null) {
            this.selectAllView = this.host.getSelectAllView();
            this.countView = this.host.getCountView();
            this.closeView = this.host.getCloseView();
        }

    }

    /**
     * Chooses between the top and center layouts based on the stored style.
     */
    @Override
    protected int getLayoutId() {
        Bundle args = this.getArguments();
        // Missing arguments or a missing key give the center layout; a stored 1 gives the top
        // layout, and any other value gives center.
        return (args==null||
                !args.containsKey(ARG_STATE_LAYOUT_STYLE) || args.getInt(ARG_STATE_LAYOUT_STYLE,DEFAULT_LAYOUT_STYLE)!=DEFAULT_LAYOUT_STYLE ? R.layout.fragment_photo_list_center : R.layout.fragment_photo_list_top);
    }

    /**
     * Rebuilds items from the album's day lists after a delete, then ends the delete phase.
     */
    public void reloadPhotos() {
        this.items.clear();
        switch (this.filterType) {
            case 1:
                this.items.addAll(this.album.getImageDayItems());
                // When a filtered view becomes empty, the parent is asked to switch back to the
                // all-photos type instead of showing an empty state.
                if (this.items.isEmpty() && this.albumFragment != null) {
                    this.albumFragment.selectPhotoType("全部");
                }
                break;
            case 2:
                this.items.addAll(this.album.getOtherDayItems());
                if (this.items.isEmpty() && this.albumFragment != null) {
                    this.albumFragment.selectPhotoType("全部");
                }
                break;
            default:
                this.items.addAll(this.album.getMultiItems());
                // Only the unfiltered view shows the empty state here.
                if (this.items.isEmpty()) {
                    this.showStateView(4);
                }

        }

        // Always runs, which closes the delete loading dialog and clears deleting.
        this.dismissLoadingDialog();
    }

    /**
     * Switches to a new album and starts loading it.
     */
    public void setAlbum(AlbumExt pAlbum) {
        // Makes the load show the loading state and defers filter rebuilds until the album
        // arrives.
        this.templateLoading = true;
        this.album = pAlbum;
        this.mPresenter.onAlbumSelected(this.getHostActivity(), pAlbum);
    }

    /**
     * Regroups the grid by day, month or year; passing the current type does nothing.
     */
    public void setGroupType(int groupType) {
        // Storing the type first lets buildItems pick the lists for the new grouping.
        if (groupType != this.groupType) {
            this.groupType = groupType;
            List<IMultiItemEntity> list = this.buildItems();
            // Day view uses 3 columns with long press, month 5 and year 7 without it.
            switch (groupType) {
                case 1:
                    this.layoutManager.setSpanCount(5);
                    this.longPressEnabled = false;
                    break;
                case 2:
                    this.layoutManager.setSpanCount(7);
                    this.longPressEnabled = false;
                    break;
                default:
                    this.layoutManager.setSpanCount(3);
                    this.longPressEnabled = true;
            }

            // An empty grouping shows state 4 and keeps the old items in place.
            if (list.isEmpty()) {
                this.showStateView(4);
            } else {
                this.showStateView(1);
                this.items.clear();
                this.items.addAll(list);
                if (this.adapter != null) {
                    // The adapter receives the group type through setColumnCount.
                    this.adapter.setColumnCount(groupType);
                    this.adapter.notifyDataSetChanged();
                    this.adapter.notifyDataSetChanged();
                }
            }

            // The scroller always receives the new grouping's list, even when it is empty.
            this.mScrollBar.setData(groupType, list);
        }
    }

    /**
     * Changes the filter and, when pReload is true and no album switch is pending, rebuilds items,
     * allPhotos and headerPhotos from the current album. Otherwise the value is only stored and
     * applies at the next load.
     */
    public void setFilterType(int pFilterType, boolean pReload) {
        if (pFilterType != this.filterType) {
            this.filterType = pFilterType;
            // During an album switch the album observer reads the new filterType itself.
            if (!this.templateLoading) {
                if (pReload) {
                    // buildItems already sees the new filterType because it was stored above.
                    List<IMultiItemEntity> list = this.buildItems();
                    this.headerPhotos.clear();
                    this.allPhotos.clear();
                    if (this.album != null) {
                        switch (pFilterType) {
                            case 1:
                                this.headerPhotos.putAll(this.album.getImageDayMap());
                                this.allPhotos.addAll(this.album.getImages());
                                break;
                            case 2:
                                this.headerPhotos.putAll(this.album.getOtherDayMap());
                                this.allPhotos.addAll(this.album.getVideos());
                                break;
                            default:
                                this.headerPhotos.putAll(this.album.getDayMap());
                                this.allPhotos.addAll(this.album.getPhotos());
                        }
                    }

                    if (list.isEmpty()) {
                        this.showStateView(4);
                    } else {
                        this.showStateView(1);
                        this.items.clear();
                        this.items.addAll(list);
                        if (this.adapter != null) {
                            this.adapter.notifyDataSetChanged();
                            this.adapter.notifyDataSetChanged();
                        }
                    }

                    this.mScrollBar.setData(this.groupType, list);
                }
            }
        }
    }

    /**
     * Selects every photo in allPhotos, marks every header and switches into selection mode
     * without clearing.
     */
    public void selectAll() {
        if (this.adapter != null) {
            this.adapter.setSelectMode(true);
        }

        // Unlike enterSelectionMode, this adds to the existing selection.
        this.selectedPhotos.addAll(this.allPhotos);
        this.refreshSelectedHeaders();
        this.selectionMode = true;
        this.updateSelectionUi();
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
            this.adapter.notifyDataSetChanged();
        }

    }

    /**
     * Builds the injection component with this fragment as the module and injects its
     * dependencies.
     */
    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        DaggerPhotoListFragmentComponent.builder().appComponent(appComponent).module(this).build().inject(this);
    }

    /**
     * Leaves selection mode: clears both selection sets, tells the adapter and the parent,
     * disables the back callback, restores the title, hides the action bar and restarts video
     * playback.
     */
    public void exitSelectionMode() {
        if (this.adapter != null) {
            this.adapter.setSelectMode(false);
        }

        this.selectionMode = false;
        // Both sets are cleared together, so no header stays marked without its photos.
        this.selectedPhotos.clear();
        this.selectedHeaders.clear();
        if (this.albumFragment != null) {
            this.albumFragment.setSelectMode(false);
        }

        // Back then behaves normally again.
        this.backCallback.setEnabled(false);
        if (this.countView != null) {
            this.countView.setText(this.album.getTitle());
        }

        ViewKt.makeInvisible(this.selectAllView);
        ViewKt.makeGone(this.mVgOperation);
        ViewKt.makeGone(this.mViewTabShadow);
        // Playback restarts because selection mode changes the cells.
        this.playVisibleVideos();
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
            this.adapter.notifyDataSetChanged();
        }

    }

    /**
     * Enters selection mode with an empty selection and shows the action bar; any previous
     * selection is cleared.
     */
    public void enterSelectionMode() {
        if (this.adapter != null) {
            this.adapter.setSelectMode(true);
        }

        this.selectionMode = true;
        // This clearing is why callers that add a photo, such as selectOnLongPress, call this
        // first.
        this.selectedPhotos.clear();
        this.selectedHeaders.clear();
        this.updateSelectionUi();
        if (this.albumFragment != null) {
            this.albumFragment.setSelectMode(true);
        }

        this.backCallback.setEnabled(true);
        ViewKt.setVisible(this.mVgOperation);
        ViewKt.setVisible(this.mViewTabShadow);
        this.playVisibleVideos();
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
            this.adapter.notifyDataSetChanged();
        }

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Applies the selection edited in the detail screen opened by openPhotoDetail in selection
     * mode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; any other result keeps the current selection.
        if (requestCode == 2133 && resultCode == -1) {
            this.selectedPhotos.clear();
            // The returned JSON replaces the selection; a value that does not parse to a
            // collection leaves it empty.
            Object obj = JsonUtils.fromJson(data.getStringExtra("KEY_SELECTED_LIST"));
            if (obj instanceof Collection) {
                this.selectedPhotos.addAll((Collection) obj);
            }

            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }

            this.refreshSelectedHeaders();
            this.updateSelectionUi();
        }

    }

    /**
     * Observer for the unzip step. It is generic because the result is one of two template entity
     * classes. It keeps its subscription for cancelling and on success starts the video maker.
     */
    private class UnzipObserver<T> extends BaseObserver<T> {
        private UnzipObserver() {
        }

        @Override
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
            // Kept so cancelMakeVideo can stop an unzip still in progress.
            PhotoListFragment.this.unzipSubscription = d;
            if (PhotoListFragment.this.videoLoadingDialog != null) {
                PhotoListFragment.this.videoLoadingDialog.setLoadingText("正在解压视频模板", true);
            }

            DebugLog.logInfo("[HomePhotosFragment:918]:[onSubscribe]---> 秒做视频", "准备解压模板压缩包", PhotoListFragment.this.selectedTemplate != null && PhotoListFragment.this.selectedTemplate.getTemplateType() == 1 ? "蓝松" : "相册");
        }

        @Override
        public void onNext(T pT) {
            // Stored before startVideoMaker, which reads it to choose the intent.
            PhotoListFragment.this.unzippedTemplate = pT;
            PhotoListFragment.this.dismissVideoLoading();
            PhotoListFragment.this.startVideoMaker();
            DebugLog.logInfo("[HomePhotosFragment:923]:[onNext]---> 秒做视频", "解压模板压缩包成功", pT);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            DebugLog.logWarning("[HomePhotosFragment:931]:[onError]---> 秒做视频", "解压模板压缩包失败", e);
            PhotoListFragment.this.dismissVideoLoading();
            ToastUtil.showFragmentToast(PhotoListFragment.this, "资源解压失败，请重试");
        }
    }

    /**
     * Opens VideoMakerActivity with the selected photos, their labels and the unzipped template,
     * then ends selection mode.
     */
    private void startVideoMaker() {
        Set<PhotoEntity> selectedPhotos = this.getSelectedPhotos();
        Intent newIntent = null;
        // No intent is built when the template is of neither type; selection mode still ends.
        if (this.unzippedTemplate instanceof PhotoToVideoZipTemplateEntity) {
            newIntent = VideoMakerActivity.newIntent(this.getHostActivity(), new ArrayList(selectedPhotos), this.selectedAiLabels, (PhotoToVideoZipTemplateEntity) this.unzippedTemplate, (LanSongZipTemplateEntity) null, this.selectedTemplate);
        } else if (this.unzippedTemplate instanceof LanSongZipTemplateEntity) {
            newIntent = VideoMakerActivity.newIntent(this.getHostActivity(), new ArrayList(selectedPhotos), this.selectedAiLabels, (PhotoToVideoZipTemplateEntity) null, (LanSongZipTemplateEntity) this.unzippedTemplate, this.selectedTemplate);
        }

        // exitSelectionMode clears the set that getSelectedPhotos returned, so the photos were
        // copied into a new list in the intent above before this call.
        this.exitSelectionMode();
        if (newIntent != null) {
            this.startActivity(newIntent);
        }

    }

    /**
     * Implemented by a parent fragment or the activity to lend its select-all, count and close
     * views to this list.
     */
    public interface PhotoListHost {
        TextView getSelectAllView();

        TextView getCountView();

        ImageView getCloseView();
    }
}
