/*
 * Runs an album screen: a photo list child fragment placed in a container, three drop-down pickers
 * for date grouping, folder and media type whose choices are forwarded to that child, and two
 * horizontal strips of AI-sorted and location albums. The injected presenter drives the screen
 * through the view callbacks below. Each callback either refills a strip's backing list or brings
 * one of the stacked status panels in a section to the front. initData must build the popups,
 * adapters and child fragment before asking the presenter for albums, because the album observer
 * writes into them. EventBus messages feed the activity entrance icon, whose shake and tip bubbles
 * are limited by stored ids and timestamps.
 */
package com.welbetro.album.ui.fragment;

import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.AppGlobals;
import com.seldeno.picent.app.album.AIAlbum;
import com.seldeno.picent.app.album.AISortAlbum;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.album.CityAlbum;
import com.seldeno.picent.app.album.LocationAlbum;
import com.seldeno.picent.app.album.persion.PersonScanManager;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.push_message.handler.RecoverHandler;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DateTimeUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.ActivityEntity;
import com.seldeno.picent.mvp.model.entity.CommonConfigEntity;
import com.seldeno.picent.mvp.ui.activity.ActivitiesActivity;
import com.seldeno.picent.mvp.ui.activity.ClearPhotoActivity;
import com.seldeno.picent.mvp.ui.activity.MainActivity;
import com.seldeno.picent.mvp.ui.activity.SecondSortActivity;
import com.seldeno.picent.mvp.ui.dialogfragment.CommonDialogFragment;
import com.seldeno.picent.mvp.ui.fragment.FragmentTagMatcher;
import com.seldeno.picent.mvp.ui.widget.BubbleView;
import com.seldeno.picent.mvp.ui.widget.FrameAnimation;
import com.seldeno.picent.mvp.ui.widget.SearchEditView;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.base.DefaultAdapter;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.welbetro.album.app.base.BaseAlbumFragment2;
import com.welbetro.album.app.base.BaseConfirmDialog;
import com.welbetro.album.app.base.BaseAlbumDialogFragment2;
import com.welbetro.album.presenter.AlbumPresenter;
import com.welbetro.album.ui.activity.FolderPhotoActivity;
import com.welbetro.album.ui.activity.TaskCenterActivity;
import com.welbetro.album.ui.activity.VipActivity3;
import com.welbetro.album.ui.adapter.AIAdapter;
import com.welbetro.album.ui.adapter.LocationAdapter;
import com.welbetro.album.ui.widget.ListPopupWindow;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import app.di.component.AlbumComponentImpl;
import app.album.core.mvp.contract.AlbumView;
import app.mvp.contract.AlbumContract.BooleanObserver;
import lib.log.core.Logger;

/**
 * @Description :相册页面
 */
public class AlbumFragment extends BaseAlbumFragment2<AlbumPresenter> implements AlbumView, PhotoListFragment.PhotoListHost, FragmentTagMatcher {
    /**
     * Date grouping label; its text is the chosen date option and is compared against dateOptions
     * each time the date popup is built.
     */
    @BindView(R.id.tv_album_date)
    TextView mTvDate;
    /**
     * Folder label; besides display, its text is compared with a clicked popup item to detect that
     * the current folder was picked again.
     */
    @BindView(R.id.tv_album_folder)
    TextView mTvFolder;
    @BindView(R.id.tv_album_select)
    TextView mTvSelect;
    @BindView(R.id.tv_album_select_number)
    TextView mTvSelectNumber;
    /**
     * Hosts the photo list child fragment; setSelectMode removes and restores its
     * CoordinatorLayout behavior.
     */
    @BindView(R.id.vg_album_photos_container)
    ViewGroup mVgPhotosContainer;
    /**
     * Selection bar, made visible only by setSelectMode(true).
     */
    @BindView(R.id.vg_album_select)
    ViewGroup mVgSelect;
    /**
     * App bar holding the pickers; hidden while selection mode is on.
     */
    @BindView(R.id.abl_album_bar)
    AppBarLayout mAblBar;
    @BindView(R.id.sev_album_search)
    SearchEditView mSearchView;
    /**
     * Bubble that shows the activity prompt text from loadActivityTip.
     */
    @BindView(R.id.bubble_ce_edit_cutout)
    BubbleView mBubbleEditCutoutTip;
    /**
     * Bubble shown for 5000 ms, at most once per day, by showTaskCenterTip.
     */
    @BindView(R.id.bubble_task_center)
    BubbleView mBubbleTaskCenter;
    /**
     * Activity entrance icon: loaded by Glide, scaled in and shaken; hidden when no entrance is to
     * be shown.
     */
    @BindView(R.id.iv_activity)
    ImageView mIvActivity;
    @BindView(R.id.rv_ai)
    RecyclerView mRvAI;
    /**
     * The callbacks mostly switch between the AI status panels below by calling bringToFront on
     * one of them, so the panel raised last is drawn above the others.
     */
    @BindView(R.id.view_ai_default)
    View mViewAIDefault;
    @BindView(R.id.view_ai)
    View mViewAIRoot;
    @BindView(R.id.view_ai_none)
    View mViewAINone;
    @BindView(R.id.view_ai_vip_permission)
    View mViewAIVipContinue;
    /**
     * Count panel; clicking it opens the full AI sorted album. It is hidden when there is nothing
     * sorted.
     */
    @BindView(R.id.view_ai_count)
    View mViewAICount;
    @BindView(R.id.view_ai_progress)
    View mViewAIProgress;
    @BindView(R.id.view_ai_error)
    View mViewAIError;
    @BindView(R.id.view_ai_wifi)
    View mViewAIWifi;
    @BindView(R.id.view_ai_network)
    View mViewAINetwork;
    @BindView(R.id.tv_ai_count)
    TextView mTvAICount;
    @BindView(R.id.tv_ai_wifi)
    TextView mTvAIWifi;
    @BindView(R.id.tv_ai_network)
    TextView mTvAINetwork;
    @BindView(R.id.tv_error_progress)
    TextView mTvAIError;
    /**
     * Exactly one of these two tool layouts is made visible in initData from the recover switch,
     * when the common config is loaded.
     */
    @BindView(R.id.view_tools_has_recover)
    View mViewToolsHasRecover;
    @BindView(R.id.view_tools_no_recover)
    View mViewToolsNoRecover;
    /**
     * Location strip; a callback that finds it not visible reveals it with a scaleY animation.
     */
    @BindView(R.id.rv_location)
    RecyclerView mRvLocation;
    @BindView(R.id.view_location_none)
    View mViewLocationNone;
    @BindView(R.id.view_location)
    View mViewLocation;
    @BindView(R.id.view_location_progress)
    View mViewLocationProgress;
    @BindView(R.id.view_location_error)
    View mViewLocationError;
    @BindView(R.id.view_location_count)
    View mViewLocationCount;
    /**
     * Text of the AI progress panel, written by showMessage.
     */
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.tv_location_count)
    TextView mTvLocationCount;
    /**
     * Media type label; updateTypeArrow uses its text to find the matching icon.
     */
    @BindView(R.id.tv_album_type)
    TextView mTvType;
    /**
     * Task center icon, animated frame by frame from setupTaskCenterAnimation.
     */
    @BindView(R.id.iv_task_center)
    ImageView mIvTaskCenter;
    @BindView(R.id.tv_ai_error_resume)
    TextView mTvAIErrorResume;

    /**
     * Child fragment created in initData; popup handlers and the album observer call into it, so
     * they rely on initData having run.
     */
    private PhotoListFragment photoListFragment;
    /**
     * The three pickers are built once in initWidgets and reused; date and type popups get fresh
     * items each time they open, the folder popup gets its items from the album observer.
     */
    private ListPopupWindow dateListPopup;
    private ListPopupWindow folderListPopup;
    private ListPopupWindow typeListPopup;
    /**
     * Index order matters: positions 0, 1 and 2 map to group types 0, 1 and 2 in setupDatePopup.
     */
    private final String[] dateOptions = new String[]{"日", "月", "年"};
    /**
     * Index order matters: positions map to filter types 0, 1 and 2 in selectPhotoType, and
     * position 0 is the default restored after a folder change.
     */
    private final String[] typeOptions = new String[]{"全部", "照片", "视频"};
    /**
     * Parallel to typeOptions: updateTypeArrow takes the icon at the index of the current type
     * label.
     */
    private final Integer[] typeIcons = new Integer[]{R.mipmap.ic_album_type_all, R.mipmap.ic_album_type_photo, R.mipmap.ic_album_type_video};

    //数据
    private List<AlbumExt> folderAlbums;
    /**
     * Index of the folder last picked in the folder popup, used to index folderAlbums. The popup
     * titles are built from the same emission in the same order, so popup position and list
     * position line up.
     */
    private int selectedFolderIndex;
    /**
     * Folder whose media the child shows; null until the first album emission picks the first
     * folder, and reset to the first folder when its total count is zero.
     */
    private AlbumExt selectedFolder;
    /**
     * Latest activity from the TAG_ACTIVITY_LOADED event; while null, loadActivityTip goes
     * straight to the task center tip and a tap on the icon does nothing.
     */
    private ActivityEntity activityEntity;
    /**
     * Last AI sort result; it is stored even when views are gone, and the count panel and the AI
     * more tile open it.
     */
    AISortAlbum aiSortAlbum;
    /**
     * Last location result, opened by the location count panel and the location more tile.
     */
    LocationAlbum locationAlbum;
    /**
     * Backing lists handed to the adapters: they are cleared and refilled in place, then
     * notifyDataSetChanged is called, so new list objects would not reach the adapters.
     */
    List<AlbumExt> aiAlbums = new ArrayList<>();
    List<AlbumExt> locationAlbums = new ArrayList<>();
    AIAdapter aiAdapter;
    LocationAdapter locationAdapter;
    /**
     * Counts showToast calls; the retry dialog is only created while this count is at most 3.
     */
    int networkErrorCount = 0;
    /**
     * Subscription of the shake ticker, kept so stopAnimations and a new startActivityRotation can
     * dispose it.
     */
    private Disposable intervalDisposable;
    /**
     * Behavior taken off the photo container on entering selection mode and put back on leaving
     * it.
     */
    CoordinatorLayout.Behavior appBarBehavior;
    /**
     * Retry dialog created once in showToast and reused for later network errors.
     */
    NetworkRetryDialog tipDialog;

    /**
     * Builds the horizontal AI strip over aiAlbums; a click opens either the whole AI sorted album
     * or a single album.
     */
    private void setupAiRecycler() {
        //AI识别专辑
        aiAdapter = new AIAdapter(aiAlbums);
        aiAdapter.setOnItemClickListener(new DefaultAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(@NonNull View view, int viewType, @NonNull Object data, int position) {

                // Drops taps that RepeatClickUtils rejects as too soon after a previous one.
                if (!RepeatClickUtils.canClick()) return;

                if (data instanceof AlbumExt) {
                    AlbumExt albumExt = (AlbumExt) data;
                    // A title of more, compared ignoring case, marks the tail tile that applySort
                    // adds after ten albums; it opens the whole sorted album instead of one
                    // folder.
                    if (albumExt.getTitle().equalsIgnoreCase("more")) {
                        // The tail tile opens nothing while no sorted album has been stored.
                        if (AlbumFragment.this.aiSortAlbum != null) {
                            SecondSortActivity.launch(getHostActivity(), aiSortAlbum);
                        }
                    } else {
                        FolderPhotoActivity.start(getHostActivity(), albumExt);
                    }
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRvAI.setLayoutManager(layoutManager);
        mRvAI.setAdapter(aiAdapter);
        // Gives only the item at adapter position 0 a 19 dp left inset, so the first card starts
        // indented while the rest keep default offsets; a view with no adapter position (-1) gets
        // no inset.
        mRvAI.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int count = parent.getChildAdapterPosition(view);
                if (count == 0) {
                    outRect.set(((int) DeviceUtils.dpToPixel(getContext(), 19.0F)), 0, 0, 0);
                }
            }
        });
    }

    /**
     * Date picker: each choice sets the child's group type from its index in dateOptions and
     * becomes the label text.
     */
    private void setupDatePopup() {
        //初始化弹框
        dateListPopup = new ListPopupWindow(getHostActivity());
        dateListPopup.setMinWidth((int) getResources().getDimension(R.dimen.dp80));
        dateListPopup.setOnItemClickListener(new ListPopupWindow.OnItemClickListener() {
            @Override
            public void onClick(String item) {
                // Logs the raw option label as the time_type value before applying it.
                EventTracker.onEventWithFragment("", AlbumFragment.this, "album_screen_time_click", "time_type", item);
                //按日/月/年分组
                if (item.equals(dateOptions[0])) {
                    // First, second and third date options map to group types 0, 1 and 2; a label
                    // matching none leaves the grouping as it is but is still shown.
                    photoListFragment.setGroupType(0);
                } else if (item.equals(dateOptions[1])) {
                    photoListFragment.setGroupType(1);
                } else if (item.equals(dateOptions[2])) {
                    photoListFragment.setGroupType(2);
                }
                //更改当前文本选择
                mTvDate.setText(item);
                dateListPopup.dismiss();
            }
        });
        // Runs on any dismissal, including a tap outside, so the arrow goes back to closed even
        // when nothing was chosen.
        dateListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                updateDateArrow(false);
            }
        });
    }

    /**
     * Folder picker: shows at most five rows at once, filled with folder titles by the album
     * observer.
     */
    private void setupFolderPopup() {
        folderListPopup = new ListPopupWindow(getHostActivity());
        folderListPopup.setMinWidth((int) getResources().getDimension(R.dimen.dp110));
        folderListPopup.setMaxShowCount(5);
        folderListPopup.setOnItemClickListener(new ListPopupWindow.OnItemClickListener() {
            @Override
            public void onClick(String item) {
                //选中的是“文件夹”或当前文件夹
                if ("文件夹".equals(item) || mTvFolder.getText().toString().equals(item)) {
                    // Picking the folder placeholder label or the folder already shown does not
                    // switch folders; it only resets the child's filter to type 0 with the flag
                    // set.
                    photoListFragment.setFilterType(0, true);
                } else {
                    //获取选中项位置
                    selectedFolderIndex = folderListPopup.getItemList().indexOf(item);
                    if (CollectionsKt.isIndexInRange(folderAlbums, selectedFolderIndex)) {
                        selectedFolder = folderAlbums.get(selectedFolderIndex);
                        photoListFragment.setFilterType(0, false);
                        photoListFragment.setAlbum(selectedFolder);
                    }
                }
                //更改当前文本
                mTvFolder.setText(item);
                folderListPopup.dismiss();
                // Every folder choice puts the type label back to the first option, matching the
                // type 0 filter just set on the child.
                resetTypeToDefault();
            }

            // Touches only the label and its icon; the filter itself was already set above.
            private void resetTypeToDefault() {
                //重置选择的类型
                mTvType.setText(typeOptions[0]);
                updateTypeArrow(false);
            }
        });
        folderListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                updateFolderArrow(false);
            }
        });
    }

    /**
     * Location strip, built like the AI strip: a tail tile titled more opens the whole location
     * album, other tiles open one album, and the first item gets a 19 dp left inset.
     */
    private void setupLocationRecycler() {
        //同城
        locationAdapter = new LocationAdapter(locationAlbums);
        locationAdapter.setOnItemClickListener(new DefaultAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(@NonNull View view, int viewType, @NonNull Object data, int position) {

                if (!RepeatClickUtils.canClick()) return;

                if (data instanceof AlbumExt) {
                    AlbumExt albumExt = (AlbumExt) data;
                    if (albumExt.getTitle().equalsIgnoreCase("more")) {
                        if (AlbumFragment.this.locationAlbum != null) {
                            SecondSortActivity.launch(getHostActivity(), locationAlbum);
                        }
                    } else {
                        FolderPhotoActivity.start(getHostActivity(), albumExt);
                    }
                }
            }
        });
        LinearLayoutManager locationManager = new LinearLayoutManager(getContext());
        locationManager.setOrientation(RecyclerView.HORIZONTAL);
        mRvLocation.setLayoutManager(locationManager);
        mRvLocation.setAdapter(locationAdapter);
        mRvLocation.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int count = parent.getChildAdapterPosition(view);
                if (count == 0) {
                    outRect.set(((int) DeviceUtils.dpToPixel(getContext(), 19.0F)), 0, 0, 0);
                }
            }
        });
    }

    /**
     * Plays ten task center frames, in order, on the task center icon at 100 ms per frame; the
     * listener only logs when the animation ends.
     */
    private void setupTaskCenterAnimation() {
        int FRAME_COUNT = 10;
        //定义每一帧的ID
        int[] data = new int[FRAME_COUNT]; //存放图片ID的数组

        //初始化读取图片信息
        data[0] = R.drawable.task_center_100;
        data[1] = R.drawable.task_center_101;
        data[2] = R.drawable.task_center_102;
        data[3] = R.drawable.task_center_103;
        data[4] = R.drawable.task_center_104;
        data[5] = R.drawable.task_center_105;
        data[6] = R.drawable.task_center_106;
        data[7] = R.drawable.task_center_107;
        data[8] = R.drawable.task_center_108;
        data[9] = R.drawable.task_center_109;

        int delayTime = 100; //动画播放间隔
        new FrameAnimation(mIvTaskCenter, data, delayTime, true).setAnimationListener(new FrameAnimation.AnimationListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                Logger.debug("FrameAnimation end");
            }

            @Override
            public void onAnimationRepeat() {

            }
        });
    }

    /**
     * Type picker: a choice goes through selectPhotoType and is logged as photo_type, then the
     * popup closes and the dismiss listener restores the closed arrow.
     */
    private void setupTypePopup() {

        typeListPopup = new ListPopupWindow(getHostActivity());
        typeListPopup.setMinWidth((int) getResources().getDimension(R.dimen.dp110));

        //初始化弹框点击监听
        typeListPopup.setOnItemClickListener(new ListPopupWindow.OnItemClickListener() {
            @Override
            public void onClick(String item) {
                AlbumFragment.this.selectPhotoType(item);
                EventTracker.onEventWithFragment("", AlbumFragment.this, "album_screen_photo_type_click", "photo_type", item);
                typeListPopup.dismiss();
            }
        });

        typeListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                updateTypeArrow(false);
            }
        });
    }

    /**
     * Creates all popups, adapters and the frame animation; initData calls this first because the
     * album observer and click handlers use these objects.
     */
    private void initWidgets() {
        setupDatePopup();
        setupFolderPopup();
        setupTypePopup();
        setupAiRecycler();
        setupLocationRecycler();
        setupTaskCenterAnimation();
    }

    /**
     * Takes no arguments; everything the screen needs comes from initData and the presenter.
     */
    public static AlbumFragment newInstance() {
        AlbumFragment view = new AlbumFragment();
        return view;
    }


    /**
     * Dark status bar icons, and the view_status_bar view gets a top margin of the status bar
     * height.
     */
    @Override
    public void initImmersionBar() {
        // 沉浸式状态栏
        ImmersionBar.with(this).statusBarDarkFont(true, 0f).titleBarMarginTop(R.id.view_status_bar).init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album;
    }

    /**
     * Startup order is widgets, then the child fragment, then the album refresh and location
     * start, because presenter results are written into the child and into the popups and adapters
     * built here.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initWidgets();

        photoListFragment = PhotoListFragment.newInstance(1);
        // Attached through the child fragment manager, so the photo list lives inside this
        // fragment; replace swaps out anything already in the container.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.vg_album_photos_container, photoListFragment)
                .commit();

        //页面初始化时刷新数据
        refreshAlbumData();
        mPresenter.startLocation();

        //是否开启图片恢复
        if (null != AppGlobals.commonConfig && null != AppGlobals.commonConfig.getOtherConfigBean()) {
            // An enableRecover of 0 shows the layout without the recover entry; any other value
            // shows the one with it. With no config loaded, neither view is changed and the
            // layout's own visibility stands.
            if (AppGlobals.commonConfig.getOtherConfigBean().getEnableRecover() == 0) {
                mViewToolsHasRecover.setVisibility(View.GONE);
                mViewToolsNoRecover.setVisibility(View.VISIBLE);
            } else {
                mViewToolsHasRecover.setVisibility(View.VISIBLE);
                mViewToolsNoRecover.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Error text reads processed over total, e.g. 37 of 120 processed gives (37/120); then the
     * error panel is raised above the other AI panels.
     */
    @Override
    public void showAiError(long total, long processed) {
        if (mTvAIError == null) return;
        mTvAIError.setText(String.format("识别出错 ,（%s/%s）", processed, total));
        mViewAIError.bringToFront();
    }

    /**
     * Case-insensitive, so PhotoList, photolist and PHOTOLIST all match; other tags do not.
     */
    @Override
    public boolean matchesTag(String subTag) {
        return "PhotoList".equalsIgnoreCase(subTag);
    }

    /**
     * Writes the progress text through runOnUiThread, so it can be called from a worker thread; it
     * does nothing if the view is null or there is no host activity.
     */
    @Override
    public void showMessage(String message) {
        if (mViewAIProgress == null) return;
        if (null != getHostActivity())
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mViewAIProgress.bringToFront();
                    mTvProgress.setText(message);
                }
            });
    }

    /**
     * Stops the shake: clears any animation running on the icon and disposes the 1100 ms ticker so
     * no new shake starts.
     */
    public void stopAnimations() {
        if (mIvActivity != null) {
            if (mIvActivity.getAnimation() != null) {
                mIvActivity.clearAnimation();
            }
        }
        if (intervalDisposable != null && !intervalDisposable.isDisposed()) {
            intervalDisposable.dispose();
        }
    }

    /**
     * Shows a toast, then re-renders the AI section from the last stored sort through
     * showSortedAlbum.
     */
    @Override
    public void hideLoading() {
        //测试环境限制显示
        ToastUtil.showFragmentToast(this, "已达测试环境限制上限!");
        showSortedAlbum(aiSortAlbum);
    }

    /**
     * Hides the location strip and its count panel; a later showLocationAlbum or dismissDialog
     * shows the strip again with its scale animation.
     */
    @Override
    public void showEmpty() {
        if (mRvLocation == null) return;
        mRvLocation.setVisibility(View.GONE);
        //同城文字是否显示
        mViewLocationCount.setVisibility(View.GONE);
    }

    /**
     * Empty AI state: the none panel goes to the front and both the strip and the count panel are
     * hidden.
     */
    @Override
    public void showRefresh() {
        if (mRvAI == null) return;
        mViewAINone.bringToFront();
        mRvAI.setVisibility(View.GONE);
        //隐藏数量布局
        mViewAICount.setVisibility(View.GONE);
    }

    /**
     * 刷新相册数据
     */
    public void refreshAlbumData() {
        // Called from initData and on every media library change; the folder list comes back
        // through the observer from getAlbumObserver.
        mPresenter.onPermissionResult(true, false);
    }

    /**
     * The sort is stored before the view check, so the count click and the more tile still see it
     * after views are gone. A non-empty child list shows its size on the count panel, e.g. 12
     * children show 12; null or empty falls back to showRefresh.
     */
    @Override
    public void showSortedAlbum(AISortAlbum aiSortAlbum) {
        Logger.debug("AlbumFragment displayAIAllDone");
        this.aiSortAlbum = aiSortAlbum;

        if (mViewAICount == null) return;

        if (aiSortAlbum != null && aiSortAlbum.getChildren() != null && aiSortAlbum.getChildren().size() != 0) {
            //显示数量布局
            mViewAICount.setVisibility(View.VISIBLE);
            mTvAICount.setText(String.valueOf(aiSortAlbum.getChildren().size()));
            mViewAINone.bringToFront();
        } else {
            showRefresh();
        }
    }

    /**
     * The selection views are looked up in rootView on each call rather than held as fields.
     */
    @Override
    public TextView getSelectAllView() {
        return rootView.findViewById(R.id.tv_album_select);
    }

    @Override
    public ImageView getCloseView() {
        return rootView.findViewById(R.id.iv_album_cancel_select);
    }

    /**
     * Reveals the location strip if it is hidden, scaling mViewLocation from 0.1 to full height
     * over 300 ms. Five city placeholders are added only when the strip has no items, so albums
     * already shown are kept.
     */
    @Override
    public void dismissDialog() {
        if (mRvLocation == null) return;
        if (mRvLocation.getVisibility() != View.VISIBLE) {
            mRvLocation.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(mViewLocation, "scaleY", 0.1f, 1.0f);
            animator.setDuration(300);
            animator.start();
        }
        //加载数据
        if (locationAlbums.isEmpty()) {
            List<AlbumExt> fakeAlbums = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                AlbumExt albumItem = new CityAlbum("fake");
                fakeAlbums.add(albumItem);
            }
            locationAlbums.clear();
            locationAlbums.addAll(fakeAlbums);
            locationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reveals the strip the same way as dismissDialog, then shows at most ten albums plus a more
     * tile: 13 children give 10 albums and a more tile, and exactly 10 give 10 albums and no tile.
     * The count text and the event carry the full child count, 13 in that example.
     */
    @Override
    public void showLocationAlbum(LocationAlbum locationAlbum) {
        Logger.info("displayLocationProgress start:%s", locationAlbum.getChildren().size());
        if (mRvLocation == null) return;
        this.locationAlbum = locationAlbum;
        if (mRvLocation.getVisibility() != View.VISIBLE) {
            mRvLocation.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(mViewLocation, "scaleY", 0.1f, 1.0f);
            animator.setDuration(300);
            animator.start();
        }
        locationAlbums.clear();
        for (int i = 0; i < locationAlbum.getChildren().size(); i++) {
            // The tail tile is added only once an eleventh child exists, and the loop stops there.
            if (i >= 10) {
                AlbumExt more = new CityAlbum("more");
                locationAlbums.add(more);
                break;
            }
            locationAlbums.add(locationAlbum.getChildren().get(i));
        }
        locationAdapter.notifyDataSetChanged();
        //是否显示同城字体
        if (mViewLocationCount.getVisibility() != View.VISIBLE) {
            mViewLocationCount.setVisibility(View.VISIBLE);
        }
        mTvLocationCount.setText(String.valueOf(locationAlbum.getChildren().size()));
        // Posts the full count, not the shown count, under TAG_LOCATION_SORT_COUNT for other
        // EventBus subscribers.
        EventBus.getDefault().post(locationAlbum.getChildren().size(), "TAG_LOCATION_SORT_COUNT");
    }

    public PhotoListFragment getPhotoListFragment() {
        return photoListFragment;
    }

    @Override
    public TextView getCountView() {
        return rootView.findViewById(R.id.tv_album_select_number);
    }


    /**
     * Shows the AI strip with five AIAlbum placeholders, replacing whatever it held, and hides the
     * default panel.
     */
    @Override
    public void showError() {
        if (mViewAIRoot == null) return;
        mViewAIRoot.setVisibility(View.VISIBLE);
        mViewAIDefault.setVisibility(View.GONE);
        mRvAI.setVisibility(View.VISIBLE);
        List<AlbumExt> fakeAlbums = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            AlbumExt albumItem = new AIAlbum("fake");
            fakeAlbums.add(albumItem);
        }
        aiAlbums.clear();
        aiAlbums.addAll(fakeAlbums);
        aiAdapter.notifyDataSetChanged();
    }

    /**
     * Returns a new observer on each call. Each emission replaces folderAlbums, refreshes the
     * folder titles in the popup and decides which folder and type the child shows.
     */
    @Override
    public Observer<List<AlbumExt>> getAlbumObserver() {
        return new BaseObserver<List<AlbumExt>>() {
            @Override
            public void onNext(List<AlbumExt> albums) {
                folderAlbums = albums;
                // 设置文件夹列表
                List<String> folderNames = new ArrayList<>();
                for (int index = 0; index < albums.size(); index++) {
                    folderNames.add(albums.get(index).getTitle());
                }
                // An empty emission leaves the previous popup items in place, so the popup still
                // opens with the old titles.
                if (!folderNames.isEmpty()) {
                    folderListPopup.setData(folderNames);
                }

                // First emission: take the first folder, or stay null when there are none, and
                // hand it to the child either way.
                if (selectedFolder == null) {
                    if (CollectionsKt.isIndexInRange(albums, 0)) {
                        selectedFolder = albums.get(0);
                    }
                    photoListFragment.setAlbum(selectedFolder);
                } else if (selectedFolder.getTotalCount() == 0) {
                    // The current folder has no items: switch to the first folder and its title,
                    // or show the placeholder label and keep the old object when the list is
                    // empty.
                    if (CollectionsKt.isIndexInRange(albums, 0)) {
                        selectedFolder = albums.get(0);
                        mTvFolder.setText(selectedFolder.getTitle());
                    } else {
                        mTvFolder.setText("文件夹");
                    }
                    photoListFragment.setAlbum(selectedFolder);
                } else if (selectedFolder.getVideoCount() == 0 || selectedFolder.getImageCount() == 0) {
                    // A folder holding only photos or only videos resets the type filter and label
                    // to the first option, so the filter is not left on the type the folder lacks.
                    photoListFragment.setFilterType(0, true);
                    mTvType.setText(typeOptions[0]);
                }
            }
        };
    }

    /**
     * Returns a new observer whose callbacks switch location panels: onCancel raises the progress
     * panel, onComplete the none panel and onError the error panel, while onStart shows a toast.
     */
    @Override
    public BooleanObserver getBooleanObserver() {
        return new BooleanObserver() {
            @Override
            public void onStart() {
                super.onStart();
                Toast.makeText(getContext(), "请开启存储权限!", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                Logger.debug("onStartLocation start");
                //定位显示
                if (mViewLocationProgress != null) {
                    mViewLocationProgress.bringToFront();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Skipped while the fragment is being removed or is detached, so no panel change
                // is attempted then.
                if (isRemoving() || isDetached()) return;
                if (mViewLocationNone != null) {
                    mViewLocationNone.bringToFront();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                // The super call runs first, then the error is logged before the error panel is
                // raised.
                Logger.exception(e);
                if (mViewLocationError != null) {
                    mViewLocationError.bringToFront();
                }
            }
        };
    }

    /**
     * Creates a new RxPermissions bound to this fragment on each call.
     */
    @Override
    public RxPermissions getRxPermissions() {
        return new RxPermissions(this);
    }

    /**
     * Only a false argument has an effect: it raises the none panel. Returns early if the host
     * activity is finishing or destroyed, or the panel is null.
     */
    @Override
    public void setLoadingVisible(boolean show) {
        if (getHostActivity().isDestroyed() || getHostActivity().isFinishing()) return;
        if (mViewAINone == null) return;
        if (!show) {
            mViewAINone.bringToFront();
        }
    }

    /**
     * Each call counts an error, puts the text on the network panel, and shows the retry dialog
     * unless it is already showing. The dialog is created once, and only if that happens within
     * the first three calls. Retry calls enableAi(false); Exit only closes it.
     */
    @Override
    public void showToast(String text) {
        networkErrorCount++;
        mViewAINetwork.bringToFront();
        mTvAINetwork.setText(text);
        if (tipDialog == null && networkErrorCount <= 3) {
            tipDialog = new NetworkRetryDialog();
            tipDialog.setButtonListener(new CommonDialogFragment.ButtonClickListener() {
                @Override
                public void onOkClick(@NonNull DialogFragment dialogFragment, View view) {
                    // dismissAllowingStateLoss lets the dialog close even after the host has saved
                    // its state.
                    mPresenter.enableAi(false);
                    dialogFragment.dismissAllowingStateLoss();
                }

                @Override
                public void onCancelClick(@NonNull DialogFragment dialogFragment, View view) {
                    dialogFragment.dismissAllowingStateLoss();
                }
            });
        }
        if (!tipDialog.isShowing2()) {
            tipDialog.showInActivity(getHostActivity());
        }
    }

    /**
     * Shows the Wi-Fi confirm dialog; confirming calls enableAi(false), cancelling only closes it.
     */
    @Override
    public void jumpToAlbum() {
        WifiConfirmDialog dialog = WifiConfirmDialog.newInstance30();
        dialog.setOnConfirmListener(new BaseConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(BaseAlbumDialogFragment2<?> dialog, TextView tvConfirm) {
                mPresenter.enableAi(false);
                dialog.dismiss();
            }

            @Override
            public void onCancel(BaseAlbumDialogFragment2<?> dialog, TextView tvCancel) {
                dialog.dismiss();
            }
        });
        dialog.showFragment(getHostActivity());
    }

    @Override
    public void refreshList() {
        Toast.makeText(getContext(), "请开通会员!", Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the AI section with its default panel and raises the none panel.
     */
    @Override
    public void clearSelection() {
        if (mViewAIRoot == null) return;
        mViewAIRoot.setVisibility(View.VISIBLE);
        mViewAIDefault.setVisibility(View.VISIBLE);
        mViewAINone.bringToFront();
    }

    /**
     * Opens the folder popup 4 dp to the left and 10 dp below the label only when it holds items;
     * the arrow is turned up in either case.
     */
    @OnClick(R.id.tv_album_folder)
    public void onFolderClick(View v) {
        if (folderListPopup != null && !folderListPopup.getItemList().isEmpty()) {
            folderListPopup.showAsDropDown(v, -(int) mContext.getResources().getDimension(R.dimen.dp4),
                    (int) mContext.getResources().getDimension(R.dimen.dp10));
        }
        updateFolderArrow(true);
    }

    /**
     * Leaves selection mode, which brings back the app bar and the host tab bar.
     */
    @OnClick(R.id.iv_album_cancel_select)
    public void onCancelSelectStatus() {
        setSelectMode(false);
    }

    /**
     * Logs the click and opens the VIP page with a fixed label argument.
     */
    @OnClick(R.id.rl_ai_bg)
    public void onClickAIBg() {
        //添加防止重复点击
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        EventTracker.onEvent(getContext(), "album_ai_identify_go_see_click");
        VipActivity3.start(getHostActivity(), "智能分类");
    }

    /**
     * Opens the full AI sorted album, if one has been stored.
     */
    @OnClick(R.id.view_ai_count)
    public void onClickAICount() {

        if (!RepeatClickUtils.canClick()) {
            return;
        }

        if (aiSortAlbum != null) {
            SecondSortActivity.launch(getHostActivity(), aiSortAlbum);
        }
    }

    /**
     * Restarts recognition from the error panel through the presenter.
     */
    @OnClick(R.id.tv_ai_error_resume)
    public void onClickAIErrorResume() {
        //添加防止重复点击
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        mPresenter.restartAi();
    }

    /**
     * The resume buttons on the AI panels go through enableAi(false).
     */
    @OnClick(R.id.tv_ai_resume)
    public void onClickAIResume() {
        //添加防止重复点击
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        mPresenter.enableAi(false);
    }

    /**
     * Continues from the VIP permission panel through the presenter's displayAndContinue.
     */
    @OnClick(R.id.tv_continue)
    public void onClickAIVipContinue() {

        if (!RepeatClickUtils.canClick()) {
            return;
        }
        mPresenter.displayAndContinue();
    }

    /**
     * Both clear entries, with and without recover, open the clean-up page with clear_all and two
     * 0L arguments.
     */
    @OnClick({R.id.ll_clear, R.id.ll_clear_no})
    public void onClickClear() {
        //添加防止重复点击
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        // 统计：智能清理入口
        EventTracker.onEvent(getContext(), "create_page_function_entrance_click", "feature_name", "智能清理");
        ClearPhotoActivity.start(mContext, "clear_all", "智能清理", 0L, 0L);
    }

    @OnClick(R.id.view_location_count)
    public void onClickLocationCount() {
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        if (locationAlbum != null) {
            SecondSortActivity.launch(getHostActivity(), locationAlbum);
        }
    }

    /**
     * Retries the location lookup through startLocationIfEnabled.
     */
    @OnClick(R.id.tv_location_resume)
    public void onClickLocationResume() {
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        mPresenter.startLocationIfEnabled();
    }

    /**
     * Same presenter call as the other AI resume buttons.
     */
    @OnClick(R.id.tv_ai_resume_network)
    public void onClickNetworkResume() {
        //添加防止重复点击
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        mPresenter.enableAi(false);
    }

    /**
     * Starts photo recovery through a new RecoverHandler with a null message argument.
     */
    @OnClick({R.id.ll_tools_has_recover})
    public void onClickRecover() {
        //添加防止重复点击
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        // 统计：图片恢复入口
        EventTracker.onEvent(getContext(), "create_page_function_entrance_click", "feature_name", "图片恢复");
        RecoverHandler recoverHandler = new RecoverHandler();
        recoverHandler.handleMessage(mContext, null);
    }

    /**
     * Launches the task center first, then logs the entry click with the album tab name.
     */
    @OnClick(R.id.iv_task_center)
    public void onClickTaskCenter() {

        if (!RepeatClickUtils.canClick()) {
            return;
        }

        TaskCenterActivity.launch(getHostActivity());
        // 统计：任务中心入口点击
        EventTracker.onEvent(getContext(), "task_center_entrance_click", "tab_name", "相册");
    }

    /**
     * Fills the date popup with the two options other than the current label: if the label is the
     * second option, the popup lists the first and third. It is placed at an x offset of view
     * width minus 92 dp and 10 dp down.
     */
    @OnClick(R.id.tv_album_date)
    public void onDateClick(View v) {
        String currentDate = mTvDate.getText().toString();
        //移除重复条目
        List<String> data = new ArrayList<>();
        for (String option : dateOptions) {
            if (!option.equals(currentDate)) {
                data.add(option);
            }
        }
        dateListPopup.setData(data);
        dateListPopup.showAsDropDown(v,
                v.getWidth() - (int) mContext.getResources().getDimension(R.dimen.dp92),
                (int) mContext.getResources().getDimension(R.dimen.dp10));
        updateDateArrow(true);
    }

    /**
     * If the child reports isShareConfirmed, selection mode is left and the flag cleared, so this
     * runs once per confirmation. Then the tip chain starts and the tab show event is logged.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (photoListFragment != null && photoListFragment.isShareConfirmed()) {
            photoListFragment.exitSelectionMode();
            photoListFragment.setShareConfirmed(false);
        }

        loadActivityTip();
        EventTracker.onEventWithFragment("", this, "album_tab_show");
    }

    /**
     * EventBus handler for TAG_ACTIVITY_LOADED. The icon is shown only when the entrance flag is
     * set and an image exists; otherwise it is hidden.
     */
    @Subscriber(tag = "TAG_ACTIVITY_LOADED")
    public void onActivityLoaded(ActivityEntity activityEntity) {
        Logger.debug("onActivityLoaded start");
        this.activityEntity = activityEntity;
        //显示或隐藏活动入口
        if (activityEntity != null && activityEntity.isShowPermanentEntrance() && activityEntity.getPermanentEntranceImage() != null) {
            Glide.with(mContext).load(activityEntity.getPermanentEntranceImage())
                    .placeholder(R.mipmap.ic_home_page_tab)
                    .into(mIvActivity);
            //播放入场动画
            playActivityEntrance();
            //是否需要摇动
            if (activityEntity.isRock()) {
                // Shakes once per activity id: the stored last shaken id is compared ignoring
                // case, and the new id is saved right after shaking starts, so the next load of
                // the same activity only logs.
                String lastRockActivityId = AlbumUtils.getLastRockActivityId(getContext());
                if (!TextUtils.isEmpty(lastRockActivityId) && lastRockActivityId.equalsIgnoreCase(activityEntity.getId())) {
                    Logger.debug("onActivityLoaded 当前id已晃动过");
                } else {
                    startActivityRotation();
                    Logger.debug("onActivityLoaded 开始晃动");
                    AlbumUtils.saveLastRockActivityId(getContext(), activityEntity.getId());
                    Logger.debug("onActivityLoaded 保存晃动记录");
                }
            } else {
                Logger.debug("onActivityLoaded 不晃动");
            }
        } else {
            if (mIvActivity != null)
                mIvActivity.setVisibility(View.GONE);
            Logger.debug("onActivityLoaded 判定失败,不展示");
        }
    }

    /**
     * Optional lets binding succeed when the layout lacks iv_activity. Opens the activity page
     * only while the host is alive and an activity is loaded, then logs and stops the shake.
     */
    @OnClick(R.id.iv_activity)
    @Optional
    public void onActivityClick() {
        if (getHostActivity() != null && !getHostActivity().isFinishing() && !getHostActivity().isDestroyed()
                && activityEntity != null) {
            getHostActivity().startActivity(ActivitiesActivity.createIntent(getHostActivity(), activityEntity));
            //入口点击
            EventTracker.onEvent(getContext(), "activity_page_entrance_click", "activity_page_title", activityEntity.getPageTitle());
            //暂停播放摇动动画
            stopAnimations();
        }
    }

    /**
     * EventBus handler for TAG_ALBUM_UPDATE; the int payload is not read. Reloads albums, starts a
     * person scan and refreshes location albums.
     */
    @Subscriber(tag = "TAG_ALBUM_UPDATE")
    public void onAlbumChanged(int emptyMessage) {
        DebugLog.logInfo("[PhotosFragment:1144]:[onAlbumChanged]---> 监听媒体库", "首页");
        refreshAlbumData();
        // 媒体库变化时，开启人像扫描
        PersonScanManager.getInstance().startScan();
        //刷新同城相册
        mPresenter.refreshLocationAlbum();
    }

    @OnClick(R.id.et_album_search)
    public void onSearchClick(View view) {
    }

    /**
     * Same scheme as the date picker: the popup lists the two types other than the current label,
     * 4 dp to the left and 10 dp down, and the arrow turns up.
     */
    @OnClick(R.id.tv_album_type)
    public void onTypeClick(View v) {
        // 获取当前选中的文本
        String currentType = mTvType.getText().toString();
        // 从选项中移除重复条目
        List<String> data = new ArrayList<>();
        for (String option : typeOptions) {
            if (!option.equals(currentType)) {
                data.add(option);
            }
        }
        typeListPopup.setData(data);

        typeListPopup.showAsDropDown(v,
                -(int) mContext.getResources().getDimension(R.dimen.dp4),
                (int) mContext.getResources().getDimension(R.dimen.dp10));
        updateTypeArrow(true);
    }

    /**
     * Maps the label to filter types 0, 1 and 2 by its index in typeOptions, each with the flag
     * true, and shows it; an unknown label leaves the filter as it is but still becomes the text.
     */
    public void selectPhotoType(String item) {
        if (item.equals(typeOptions[0])) {
            photoListFragment.setFilterType(0, true);
        } else if (item.equals(typeOptions[1])) {
            photoListFragment.setFilterType(1, true);
        } else if (item.equals(typeOptions[2])) {
            photoListFragment.setFilterType(2, true);
        }
        //更改当前文本
        mTvType.setText(item);
    }

    /**
     * Raises the VIP continue panel; a true argument also shows a long toast.
     */
    @Override
    public void setSelectAll(boolean displayDialog) {
        if (mViewAIVipContinue == null) return;
        mViewAIVipContinue.bringToFront();
        if (displayDialog) {
            Toast.makeText(getContext(), "请开启存储权限!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Entering selection hides the app bar, saves and clears the container's behavior, and shows
     * the selection bar. Leaving restores the saved behavior, or a new ScrollingViewBehavior if
     * none was saved. The search view is hidden in both cases.
     */
    public void setSelectMode(boolean showSelect) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mVgPhotosContainer.getLayoutParams();
        if (showSelect) {
            ViewKt.makeGone(mAblBar);
            appBarBehavior = params.getBehavior();
            params.setBehavior(null);
            ViewKt.makeGone(mSearchView);
            ViewKt.setVisible(mVgSelect);
            EventTracker.onEventWithFragment("", this, "photo_multi_show");
        } else {
            ViewKt.setVisible(mAblBar);
            params.setBehavior(appBarBehavior == null ? new AppBarLayout.ScrollingViewBehavior() : appBarBehavior);
            ViewKt.makeGone(mSearchView);
            ViewKt.makeGone(mVgSelect);
        }
        // Setting the params back is what applies the changed behavior to the container.
        mVgPhotosContainer.setLayoutParams(params);
        // The host tab bar hides during selection and returns after it, only when the host is
        // MainActivity.
        if (getHostActivity() instanceof MainActivity) {
            ((MainActivity) getHostActivity()).setTabBarVisible(!showSelect);
        }
    }

    /**
     * Stores the sort, then fills the strip with at most ten albums plus a more tile: 25 children
     * give 10 albums and a more tile, 4 give just those 4. The count text and TAG_AI_SORT_COUNT
     * carry the full child count.
     */
    @Override
    public void applySort(AISortAlbum aiSortAlbum) {
        this.aiSortAlbum = aiSortAlbum;
        if (mViewAIDefault == null) return;
        mViewAIDefault.setVisibility(View.GONE);
        mRvAI.setVisibility(View.VISIBLE);
        mTvAICount.setText(String.valueOf(aiSortAlbum.getChildren().size()));
        aiAlbums.clear();
        List<AlbumExt> albums = new ArrayList<>();
        for (int i = 0; i < aiSortAlbum.getChildren().size(); i++) {
            if (i >= 10) {
                AlbumExt more = new AIAlbum("more");
                albums.add(more);
                break;
            }
            albums.add(aiSortAlbum.getChildren().get(i));
        }
        aiAlbums.addAll(albums);
        aiAdapter.notifyDataSetChanged();
        EventBus.getDefault().post(aiSortAlbum.getChildren().size(), "TAG_AI_SORT_COUNT");
    }

    /**
     * Hides the whole AI section.
     */
    @Override
    public void scrollToTop() {
        if (mViewAIRoot == null) return;
        mViewAIRoot.setVisibility(View.GONE);
    }

    /**
     * Injects this fragment through the album component, which is built with this fragment as its
     * view.
     */
    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        AlbumComponentImpl
                .builder()
                .setAppComponent(appComponent)
                .setView(this)
                .build()
                .inject(this);

    }

    /**
     * Raises the Wi-Fi panel with the given text.
     */
    @Override
    public void showTitle(String title) {
        if (mViewAIWifi == null) return;
        mViewAIWifi.bringToFront();
        mTvAIWifi.setText(title);
    }

    /**
     * One shake swings from -10 to 10 degrees about a point at half width and 80 percent height,
     * 150 ms per pass, reversing. The listener cancels on the fourth repeat, so a shake lasts
     * about four passes, 600 ms, inside each 1100 ms tick of startActivityRotation.
     */
    private void startRotateAnimation() {
        RotateAnimation rotate = new RotateAnimation(-10, 10, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.8f);
        rotate.setDuration(150);// 设置动画的持续时间
        rotate.setFillAfter(false);// 是否在动画结束后保持状态
        rotate.setRepeatCount(-1);// 设置动画重复次数，-1表示无限循环
        rotate.setRepeatMode(Animation.REVERSE);// 设置动画重复模式
        // 添加加速减速插值器
        rotate.setInterpolator(new AccelerateDecelerateInterpolator());
        //动画执行次数
        final int[] repeatCount = {0};
        // 设置动画监听器
        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // 动画开始时的回调
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画结束时的回调
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // The one-element array lets the anonymous listener increment a counter; each
                // shake has its own, so the modulo check first fires at the fourth repeat.
                repeatCount[0]++;
                if (repeatCount[0] % 4 == 0) {
                    // 结束动画
                    animation.cancel();
                }
            }
        });
        if (mIvActivity != null)
            mIvActivity.startAnimation(rotate);
    }

    /**
     * Makes the icon visible and scales it in from nothing to full size around its center over 400
     * ms.
     */
    private void playActivityEntrance() {
        ViewKt.setVisible(mIvActivity);
        // 创建缩放动画，设置从自身到目标大小的过渡
        //从无到有
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(400);
        // 设置缩放动画为目标View的入场动画
        mIvActivity.startAnimation(scaleAnimation);
    }

    /**
     * On an io thread, emits true only if an activity is loaded and its id differs, ignoring case,
     * from the stored last tip id, saving the new id so each activity's bubble shows once. On the
     * main thread, true shows the prompt bubble and starts the task center tip 8000 ms later;
     * false starts it at once. The chain is dropped on detach.
     */
    private void loadActivityTip() {
        Observable.create(new ObservableOnSubscribe<Boolean>() {

            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<Boolean> emitter) throws Exception {
                if (activityEntity == null) {
                    emitter.onNext(false);
                } else {
                    //判定id是否同一
                    String lastTipActivityId = AlbumUtils.getLastTipActivityId(getContext());
                    if (TextUtils.isEmpty(lastTipActivityId) || !lastTipActivityId.equalsIgnoreCase(activityEntity.getId())) {
                        AlbumUtils.saveLastTipActivityId(getContext(), activityEntity.getId());
                        emitter.onNext(true);
                    } else {
                        emitter.onNext(false);
                    }
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilEvent(this, FragmentEvent.DETACH))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean shouldShow) throws Exception {
                        if (shouldShow != null && shouldShow) {
                            if (activityEntity == null) return;
                            if (mBubbleEditCutoutTip == null) return;
                            String perEntrPromptCopywriting = activityEntity.getPerEntrPromptCopywriting();
                            mBubbleEditCutoutTip.setText(perEntrPromptCopywriting);
                            Logger.debug("showActivityTip 展示气泡");
                            mBubbleEditCutoutTip.show();
                            mBubbleEditCutoutTip.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showTaskCenterTip();
                                }
                            }, 8 * 1000);
                        } else {
                            showTaskCenterTip();
                        }
                    }
                });
    }

    /**
     * Swaps only the end drawable for the up or down arrow, keeping the start, top and bottom
     * drawables.
     */
    private void updateDateArrow(boolean isOpen) {
        Drawable arrow;
        if (isOpen) {
            arrow = ContextCompat.getDrawable(getHostActivity(), R.mipmap.ic_album_arrow_up);
        } else {
            arrow = ContextCompat.getDrawable(getHostActivity(), R.mipmap.ic_album_arrow_down);
        }
        //更换箭头
        Drawable[] drawables = mTvDate.getCompoundDrawables();
        mTvDate.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], arrow, drawables[3]);
    }

    /**
     * Like updateDateArrow, but the top and bottom drawables are cleared and only the start
     * drawable is kept.
     */
    private void updateFolderArrow(boolean isOpen) {
        Drawable arrow;
        if (isOpen) {
            arrow = ContextCompat.getDrawable(getHostActivity(), R.mipmap.ic_album_arrow_up);
        } else {
            arrow = ContextCompat.getDrawable(getHostActivity(), R.mipmap.ic_album_arrow_down);
        }
        //更换箭头
        Drawable[] drawables = mTvFolder.getCompoundDrawables();
        mTvFolder.setCompoundDrawablesWithIntrinsicBounds(drawables[0], null, arrow, null);
    }


    /**
     * 任务中心气泡,每天最多展示一次
     */
    private void showTaskCenterTip() {
        // A stored time of 0 means never shown: show and store now. A stored time for which
        // isToday2 is true suppresses the bubble; any other stored time stores now and shows.
        // Returns early when the host is gone, and the chain is dropped on destroy.
        if (getHostActivity() == null || getHostActivity().isFinishing() || getHostActivity().isDestroyed())
            return;

        Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<Boolean> emitter) throws Exception {
                        long lastTime = SpUtils.getInstance().getLongOrDefault("KEY_TASK_CENTER_TIP", 0L);
                        if (lastTime == 0L) {
                            SpUtils.getInstance().putLong("KEY_TASK_CENTER_TIP", System.currentTimeMillis());
                            emitter.onNext(true);
                        } else {
                            if (DateTimeUtils.isToday2(lastTime)) {
                                emitter.onNext(false);
                            } else {
                                SpUtils.getInstance().putLong("KEY_TASK_CENTER_TIP", System.currentTimeMillis());
                                emitter.onNext(true);
                            }
                        }
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilEvent(this, FragmentEvent.DESTROY))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean shouldShow) throws Exception {
                        if (shouldShow != null && shouldShow) {

                            mBubbleTaskCenter.show(5000L);
                        }
                    }
                });
    }

    /**
     * Looks up the current label in typeOptions and uses the icon at that index as the start
     * drawable, e.g. the third label gives the third icon; a label not in the list gives -1 and no
     * start icon. The end drawable is the open or closed arrow.
     */
    private void updateTypeArrow(boolean isOpen) {
        // 获取当前选中的文本
        String currentType = mTvType.getText().toString();
        int index = Arrays.asList(typeOptions).indexOf(currentType);

        // 获取当前类型对应的图标
        Drawable currentTypeIcon = null;
        if (CollectionsKt.isIndexInRange(typeIcons, index)) {
            currentTypeIcon = ContextCompat.getDrawable(getHostActivity(), typeIcons[index]);
        }

        // 获取箭头图标
        Drawable arrow;
        if (isOpen) {
            arrow = ContextCompat.getDrawable(getHostActivity(), R.mipmap.ic_album_arrow_up);
        } else {
            arrow = ContextCompat.getDrawable(getHostActivity(), R.mipmap.ic_album_arrow_down);
        }

        // 设置 drawableStart 和 drawableEnd
        mTvType.setCompoundDrawablesWithIntrinsicBounds(currentTypeIcon, null, arrow, null);
    }


    /**
     * The first shake starts in onSubscribe, so the icon moves at once instead of after the first
     * 1100 ms tick. The disposable is kept so stopAnimations can end the ticking. A new call ends
     * the previous ticking, and the ticking also ends when the fragment is destroyed.
     */
    private void startActivityRotation() {
        if (intervalDisposable != null && !intervalDisposable.isDisposed()) {
            intervalDisposable.dispose();
        }
        //Observable.interval()用于定义一个定时任务
        Observable.interval(1100L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilEvent(this, FragmentEvent.DESTROY))
                //调用Subscribe()发起请求，传入观察者
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        intervalDisposable = d;
                        startRotateAnimation();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        startRotateAnimation();
                    }
                });
    }


    /***
     * 网络中断提示弹框
     */
    public static class NetworkRetryDialog extends CommonDialogFragment {

        /**
         * Texts and behavior of the retry dialog shown by showToast: OK retries, cancel exits, and
         * the user can also cancel it or close it with an outside touch.
         */
        @Override
        protected String getTitle() {
            return "提示";
        }

        @Override
        protected String getCancelText() {
            return "退出";
        }

        @Override
        protected String getContent() {
            return "检测到网络中断,请链接wifi或开启手机数据后点击重试";
        }

        @Override
        protected boolean isCancelableByUser() {
            return true;
        }

        @Override
        protected boolean isCanceledOnTouchOutside() {
            return true;
        }

        @Override
        protected String getOkText() {
            return "重试";
        }

    }

    /**
     * Confirm dialog used by jumpToAlbum: no title, fixed content and button texts, and it can be
     * cancelled or closed with an outside touch.
     */
    public static class WifiConfirmDialog extends BaseConfirmDialog {

        /**
         * Plain constructor call; no arguments are stored.
         */
        public static WifiConfirmDialog newInstance30() {
            return new WifiConfirmDialog();
        }

        @Override
        protected boolean isCanceledOnTouchOutside() {
            return true;
        }

        @Override
        public boolean isCancelable() {
            return true;
        }

        @Override
        protected void initTitle(TextView tvTitle) {
            super.initTitle(tvTitle);
            if (tvTitle != null) {
                tvTitle.setVisibility(View.GONE);
            }
        }

        @Override
        protected void setOkText(TextView tvOk) {
            super.setOkText(tvOk);
            tvOk.setText("继续使用");
        }

        @Override
        protected void initContent(TextView tvContent) {
            super.initContent(tvContent);
            tvContent.setText("AI智能识别消耗大量流量，建议\n您连接WIFI体验该功能哦~");
        }

        @Override
        protected void setCancelText(TextView tvCancel) {
            super.setCancelText(tvCancel);
            tvCancel.setText("稍后使用");
        }
    }

}
