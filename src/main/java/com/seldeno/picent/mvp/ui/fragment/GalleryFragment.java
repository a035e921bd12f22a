/*
 * Shows a daily image gallery: a banner of the first recommended image group sits above a
 * three-column grid of further groups, which are fetched in pages through the injected presenter.
 * Each request stores its kind in requestAction. The observer from recommendMapResult reads the
 * action key back from the result map, rebuilds recommendImages and imageGroups, and hands the
 * grid groups to the presenter, whose list items arrive at recommendItemsResult and fill
 * multiItemEntities for the adapter. allImages keeps banner images first and then grid images, so
 * one index from it opens the detail screen. setViewState switches between loading, error, empty
 * and content, and two footers mark loading and the end of data.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.AppConstants;
import com.seldeno.picent.app.base.BaseAlbumFragment;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.function.RecommendImageFunction;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.DateTimeUtils;
import com.seldeno.picent.app.utils.SensorsProxy;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.TraceTimeUtils;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.view.DimensionKt;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.di.component.DaggerDiscoveryComponent;
import com.seldeno.picent.contract.RecommendContract;
import com.seldeno.picent.mvp.contract.DiscoveryContract;
import com.seldeno.picent.app.listener.LoadMoreScrollListener;
import com.seldeno.picent.mvp.model.entity.IMultiItemEntity;
import com.seldeno.picent.mvp.model.entity.RecommendImageEntity;
import com.seldeno.picent.mvp.model.entity.UnlockRecordEntity;
import com.seldeno.picent.mvp.presenter.DiscoveryPresenter;
import com.seldeno.picent.mvp.ui.activity.DiscoveryDetailActivity;
import com.seldeno.picent.mvp.ui.activity.GalleyActivity;
import com.seldeno.picent.mvp.ui.adapter.DiscoveryRvAdapter;
import com.seldeno.picent.mvp.ui.adapter.RecommendBannerAdapter;
import com.seldeno.picent.mvp.ui.widget.FastScrollGridLayoutManager;
import com.seldeno.picent.mvp.ui.widget.StateView2;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 相册 fragment
 */
public class GalleryFragment extends BaseAlbumFragment<DiscoveryPresenter> implements RecommendContract.RecommendView, DiscoveryContract.View {
    /**
     * 初始获取
     */
    public static final String ACTION_INITIAL = "initial";
    /**
     * 刷新获取
     */
    public static final String ACTION_UPDATE = "update";
    /**
     * Request kind that appends after the last loaded image, using that image's id as the cursor,
     * while the other two kinds replace all data and start from cursor "0".
     */
    public static final String ACTION_LOAD_MORE = "load_more";

    /**
     * 每次请求获取的图片数量
     */
    private static final int PAGE_SIZE = 7;

    /**
     * 列表状态
     */
    private static final int STATE_LOADING = 1;
    /**
     * These values go unchanged to mViewStateDiscovery.setStateType, and STATE_EXCEP also shows
     * the network-error group.
     */
    private static final int STATE_EXCEP = 2;
    private static final int STATE_EMPTY = 3;
    private static final int STATE_CONTENT = 100;

    /**
     * Created in initRecyclerView with three columns, and itemDecoration reads its span count to
     * tell full-width rows from grid cells.
     */
    private FastScrollGridLayoutManager gridLayoutManager;
    /**
     * Set in onAttach by casting the context, so attaching to any other host throws
     * ClassCastException; it is used for toasts, analytics, dp conversion and closing the screen.
     */
    private GalleyActivity activity;

    @BindView(R.id.iv_title3_left1)
    ImageView mIvTitle3Left1;
    @BindView(R.id.tv_title3_title)
    TextView mTvTitle3Title;
    @BindView(R.id.group_discovery_network_error)
    Group mGroupDiscoveryNetworkError;
    @BindView(R.id.srl_discovery)
    SmartRefreshLayout mSrlDiscovery;
    @BindView(R.id.rv_discovery_images)
    RecyclerView mRvDiscoveryImages;
    @BindView(R.id.view_state_discovery)
    StateView2 mViewStateDiscovery;

    /**
     * Inflated once and added as the adapter header, which puts it at adapter position 0 and moves
     * each grid view one position down.
     */
    private View bannerHeaderView;
    private TextView updateTimeText, updateDateText;
    private Banner banner;
    /**
     * Stays null until the first initial or refresh result arrives, and that null check decides
     * between building the banner and updating its data.
     */
    private RecommendBannerAdapter bannerAdapter = null;
    private DiscoveryRvAdapter adapter;
    private View loadingFooter;
    private View noMoreFooter;
    /**
     * Set before each presenter call, so onSubscribe knows whether the request is a load-more and
     * needs the loading footer.
     */
    private String requestAction;
    /**推荐的图片*/
    private List<RecommendImageEntity> recommendImages = new ArrayList<>();
    /**加载更多的图片*/
    private List<List<RecommendImageEntity>> imageGroups = new ArrayList<>();

    /**
     * Starts paging from scroll events; nothing is requested until at least one grid group exists,
     * so a result with only a banner group never pages.
     */
    private LoadMoreScrollListener loadMoreListener = new LoadMoreScrollListener() {
        @Override
        public void onLoadMore(int currentPage) {
            // The inner call gets the last group and the outer call its last image, and either
            // gives null when there are no groups or the last group is empty. Example: groups
            // [[a,b],[c]] use c's id as the cursor.
            RecommendImageEntity entity = CollectionsKt.getLastOrNull(CollectionsKt.getLastOrNull( imageGroups));
            if (entity != null) {
                lib.log.core.Logger.debug("[GalleryFragment:130-onLoadMore]:[加载更多]---> " + entity.getId());
                requestAction = ACTION_LOAD_MORE;
                mPresenter.getRecommendImage(ACTION_LOAD_MORE, PAGE_SIZE, entity.getId());
            }
        }

        @Override
        public void onPostScrolled(@NotNull RecyclerView unusedVerticalRecyclerView, int unusedDx, int unusedDy) {

        }
    };
    /**所有图片列表，包含 {@link #recommendImages} 和 {@link #imageGroups}*/
    private List<RecommendImageEntity> allImages = new ArrayList<>();
    /**
     * 图片数据列表
     */
    private List<IMultiItemEntity> multiItemEntities = new ArrayList<>();
    /**
     * 是否第一次请求相册列表
     */
    private boolean firstRequest = true;
    /**
     * Spaces grid cells so each cell loses 2dp of width in total (0+2, 1+1, 2+0), which keeps the
     * columns equal and makes both column gaps 3dp. Items whose span size equals the span count
     * get no offset at all.
     */
    private RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanSize = layoutParams.getSpanSize();
            int spanIndex = layoutParams.getSpanIndex();
            if (spanSize != gridLayoutManager.getSpanCount()) {
                switch (spanIndex) {
                    case 0://第一列
                        outRect.left = DimensionKt.dpIntToPx(activity, 0);
                        outRect.right = DimensionKt.dpIntToPx(activity, 2);
                        break;
                    case 1://第二列
                        outRect.left = DimensionKt.dpIntToPx(activity, 1);
                        outRect.right = DimensionKt.dpIntToPx(activity, 1);
                        break;
                    case 2://第三列
                        outRect.left = DimensionKt.dpIntToPx(activity, 2);
                        outRect.right = DimensionKt.dpIntToPx(activity, 0);
                        break;
                }
                // 1.65dp above and below gives 3.3dp between rows, close to the 3dp column gap.
                outRect.top = DimensionKt.dpToPx(activity, 1.65f);
                outRect.bottom = DimensionKt.dpToPx(activity, 1.65f);
            }
        }
    };

    public static GalleryFragment newInstance() {
        return new GalleryFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gallery;
    }

    /**
     * Builds the dependency graph with this fragment as the view, which is how mPresenter gets set
     * before initData calls it.
     */
    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        DaggerDiscoveryComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    /**
     * Issues the first page request with cursor "0", the same cursor used by refresh and retry,
     * then builds the header, grid and pull-to-refresh. It also loads reward ad placement settings
     * with a 3000 ms limit.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        new RecommendImageFunction().recordUsed();
        mTvTitle3Title.setText("今日美图");
        mIvTitle3Left1.setImageResource(R.mipmap.ic_back);
        requestAction = ACTION_INITIAL;
        mPresenter.getRecommendImage(ACTION_INITIAL, PAGE_SIZE, "0");
        initBannerHeader();
        initRecyclerView();
        initRefresh();
        TraceTimeUtils.endTrace();
        AdUtil.loadAdConfigListWithTimeout(activity, com.seldeno.picent.app.AdPlacementIds.TODAY_PHOTO_REWARD_IDS, 3000);
    }

    /**
     * 展示加载错误视图
     * @param errorMsg
     */
    private void showLoadError(String errorMsg) {
        // Both observers' onError land here, so it removes the loading footer and ends any
        // pull-to-refresh as failed before switching to the error state.
        if (loadingFooter != null) {
            adapter.removeFooterView(loadingFooter);
        }
        if (mSrlDiscovery != null) {
            mSrlDiscovery.finishRefresh(false);
        }
        setViewState(STATE_EXCEP);
        ViewKt.setVisible(mGroupDiscoveryNetworkError);
        // setViewState has already shown the network-error group. With a connection the failure
        // message is sent to analytics and the group is hidden again, and without one it stays
        // visible. Both branches show a toast.
        if (com.jess.arms.utils.DeviceUtils.isNetworkConnected(activity)) {
            //网络可用
            ToastUtil.showToast(activity, "加载失败，请稍后重试");
            UmengAnalyticsProxy.trackEventPair(activity, "error_exclude_internet", errorMsg);
            ViewKt.makeGone(mGroupDiscoveryNetworkError);
        } else {
            //网络不可用
            ToastUtil.showToast(activity, "网络不可用，请检查网络情况");
            UmengAnalyticsProxy.trackEvent(activity, "no_internet");
            ViewKt.setVisible(mGroupDiscoveryNetworkError);
        }
    }

    /**
     * Except for content, the list is hidden and the state view changed only while allImages is
     * empty, so a failed refresh or load-more leaves the images already shown on screen. Each call
     * also rebinds the state view's button to retry.
     */
    private void setViewState(int stateType) {
        switch (stateType) {
            case STATE_EXCEP:
                ViewKt.setVisible(mGroupDiscoveryNetworkError);
                if (allImages.isEmpty()) {
                    ViewKt.makeInvisible(mSrlDiscovery);
                    mViewStateDiscovery.setStateType(stateType);
                }
                break;
            case STATE_CONTENT:
                ViewKt.setVisible(mSrlDiscovery);
                //重新布局以显示图片列表
                if (getView() != null) {
                    getView().requestLayout();
                }
                ViewKt.makeGone(mGroupDiscoveryNetworkError);
                mViewStateDiscovery.setStateType(stateType);
                break;
            default:
                if (allImages.isEmpty()) {
                    ViewKt.makeInvisible(mSrlDiscovery);
                    mViewStateDiscovery.setStateType(stateType);
                }
                break;
        }
        // Retry shows loading again and requests the first page as an initial load.
        mViewStateDiscovery.setOnButtonClickListener(v -> {
            setViewState(STATE_LOADING);
            requestAction = ACTION_INITIAL;
            mPresenter.getRecommendImage(ACTION_INITIAL, PAGE_SIZE, "0");
        });
    }

    /**
     * The view binding checks the id too, and a click on that view closes the host activity.
     */
    @OnClick(2131296524)
    public void onViewClicked(View view) {
        if (view.getId() == 2131296524) {
            activity.finish();
        }
    }

    @NotNull
    @Override
    public BaseObserver<Map<String, List<List<RecommendImageEntity>>>> recommendMapResult() {
        return new BaseObserver<Map<String, List<List<RecommendImageEntity>>>>() {
            // Set only while firstRequest is true, and read once when the first non-empty result
            // arrives.
            long startTime;
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                if (firstRequest) {
                    //首次请求图片列表开始计时
                    startTime = System.currentTimeMillis();
                }
                // 列表为空，说明是第一次进来开始加载首页数据
                if (recommendImages == null || recommendImages.isEmpty()) {
                    setViewState(STATE_LOADING);
                }

                // Only load-more shows the loading footer, and an exception from addFooterView is
                // logged instead of stopping the request.
                if (requestAction.equals(ACTION_LOAD_MORE) && loadingFooter != null) {
                    try {
                        adapter.addFooterView(loadingFooter);
                    } catch (Exception ex) {
                        lib.log.core.Logger.debug("[DiscoveryFragment2:513-getRecommendImageResult]:[添加加载中的footer异常]---> " + ex);
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onNext(Map<String, List<List<RecommendImageEntity>>> map) {
                // A null map counts as a failure and an empty map as no data.
                if (map == null) {
                    setViewState(STATE_EXCEP);
                } else if (map.isEmpty()) {
                    setViewState(STATE_EMPTY);
                } else {
                    String action = CollectionsKt.toArrayList(map.keySet()).get(0);
                    // A single action whose group list is empty also counts as no data, and
                    // anything else switches to the content view.
                    if (map.values().isEmpty() || (map.values().size() == 1 && CollectionsKt.toArrayList(map.values()).get(0).isEmpty())) {
                        setViewState(STATE_EMPTY);
                    } else {
                        setViewState(STATE_CONTENT);
                        // Reports the time from the first subscription to the first non-empty
                        // result, once per fragment instance.
                        if (firstRequest) {
                            //计算首次请求图片列表耗时，并做统计上报
                            long costTime = System.currentTimeMillis() - startTime;
                            UmengAnalyticsProxy.trackEventPair(activity, "first_request_time_consume", costTime + "");
                            firstRequest = false;
                        }
                        List<List<RecommendImageEntity>> lists = CollectionsKt.toArrayList(map.values()).get(0);
                        lib.log.core.Logger.debug("[DiscoveryFragment2:430-getRecommendImageResult]:[action]---> " + action);
                        lib.log.core.Logger.debug("[DiscoveryFragment2:430-getRecommendImageResult]:[lists]---> " + lists);
                        // Removed before every merge, so the no-more footer comes back only when
                        // the current load-more page is short.
                        adapter.removeFooterView(noMoreFooter);
                        switch (action) {
                            case ACTION_UPDATE:
                            case ACTION_INITIAL:
                                recommendImages.clear();
                                imageGroups.clear();
                                // Initial and refresh drop all earlier images and reset the scroll
                                // listener so scrolling can page again.
                                loadMoreListener.resetState(0, true);
                                if (!lists.isEmpty()) {
                                    recommendImages.addAll(lists.get(0));
                                    // Taking the banner group out of the received list leaves only
                                    // grid groups in it, and this changes the list held in the
                                    // map.
                                    lists.remove(0);
                                    imageGroups.addAll(lists);
                                }
                                if (mSrlDiscovery != null) {
                                    mSrlDiscovery.finishRefresh();
                                }
                                if (bannerAdapter != null) {
                                    bannerAdapter.updateData(recommendImages);
                                    // When the banner already exists, it gets the new data and
                                    // jumps to page 1 without animation. The time label is set
                                    // here because that jump is not relied on to trigger
                                    // onPageSelected.
                                    banner.getViewPager2().setCurrentItem(1, false);
                                    updateBannerTime(1);
                                } else {
                                    initBanner();
                                }
                                break;
                            case ACTION_LOAD_MORE:
                                // A short page is appended and then shows the no-more footer.
                                if (lists.size() < PAGE_SIZE) {
                                    // Example: with PAGE_SIZE 7, a load-more returning 3 groups
                                    // appends them and shows the no-more footer, while 7 or more
                                    // groups are appended without it.
                                    try {
                                        adapter.addFooterView(noMoreFooter);
                                    } catch (Exception ex) {
                                        lib.log.core.Logger.debug("[DiscoveryFragment2:585-getRecommendImageResult]:[添加无更多的footer异常]---> " + ex);
                                        ex.printStackTrace();
                                    }
                                    UmengAnalyticsProxy.trackEvent(activity, "discovery_result_no_more");
                                    imageGroups.addAll(lists);
                                    break;
                                }
                                imageGroups.addAll(lists);
                                break;
                        }
                        // The whole imageGroups list is converted each time, not only the new
                        // page, so recommendItemsResult replaces multiItemEntities in full.
                        mPresenter.getMultiDataForList(imageGroups);
                        // Rebuilt with banner images first and then each group in order, which is
                        // the index order the detail screen gets in openDetail.
                        allImages.clear();
                        allImages.addAll(recommendImages);
                        for (List<RecommendImageEntity> group : imageGroups) {
                            allImages.addAll(group);
                        }
                        if (loadingFooter != null) {
                            adapter.removeFooterView(loadingFooter);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showLoadError(e.getMessage());
            }

            // Runs after empty results too, so the loading footer and any refresh animation are
            // cleared whatever onNext decided.
            @Override
            public void onComplete() {
                super.onComplete();
                if (loadingFooter != null) {
                    adapter.removeFooterView(loadingFooter);
                }
                if (mSrlDiscovery != null) {
                    mSrlDiscovery.finishRefresh();
                }
            }
        };
    }

    @NotNull
    @Override
    public BaseObserver<List<IMultiItemEntity>> recommendItemsResult() {
        return new BaseObserver<List<IMultiItemEntity>>() {
            @Override
            public void onNext(List<IMultiItemEntity> list) {
                // The adapter holds this same list, so replacing its contents and notifying
                // redraws the whole grid.
                multiItemEntities.clear();
                multiItemEntities.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showLoadError(e.getMessage());
            }
        };
    }

    private void initBannerHeader() {
        // Inflated without a parent and kept with its banner and labels; initRecyclerView attaches
        // it as the grid header.
        bannerHeaderView = LayoutInflater.from(activity).inflate(R.layout.layout_discovery_banner, null);
        updateDateText = bannerHeaderView.findViewById(R.id.tv_discovery_update_date);
        banner = bannerHeaderView.findViewById(R.id.vp_discovery_banner);
        updateTimeText = bannerHeaderView.findViewById(R.id.tv_discovery_update_time);
    }

    private void initBanner() {
        // Runs once, on the first initial or refresh result. The banner follows the fragment
        // lifecycle, shows the gallery effect and does not auto-loop.
        bannerAdapter = new RecommendBannerAdapter(recommendImages);
        banner.setAdapter(bannerAdapter);
        banner.addBannerLifecycleObserver(this);
        banner.setBannerGalleryEffect(50, 10);
        // Banner positions index recommendImages, and since those images lead allImages, the same
        // index opens the matching detail entry. Positions out of range are ignored.
        banner.setOnBannerListener((data, position) -> {
            if (CollectionsKt.isIndexInRange(recommendImages, position)) {
                RecommendImageEntity entity = recommendImages.get(position);
                openDetail(position, entity);
            }
        });
        //banner滚动监听
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateBannerTime(position);
                UmengAnalyticsProxy.trackEvent(activity, "discover_today_page_change");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        banner.isAutoLoop(false);
    }

    /**
     * Shows the publish time of the banner image at position, reduced modulo the image count.
     * Example: with 5 images, position 6 shows image 1. The index check skips negative remainders.
     * The text uses 24-hour form or a morning/afternoon prefix to match the device setting.
     */
    private void updateBannerTime(int position) {
        if (recommendImages.size() > 0) {
            int index = position % recommendImages.size();
            if (index >= 0 && index < recommendImages.size()) {
                RecommendImageEntity recommendImage = recommendImages.get(index);
                long publishTime = recommendImage.getPublishTime();
                String timeText = DateTimeUtils.is24HourFormat(activity)?DateTimeUtils.formatDate(publishTime, "HH时mm分") : DateTimeUtils.isAm(publishTime) ? DateTimeUtils.formatDate(publishTime, "上午hh时mm分") : DateTimeUtils.formatDate(publishTime, "下午hh时mm分");
                if(updateTimeText !=null) {
                    updateTimeText.setText("更新于" + timeText);
                }
                if(updateDateText != null) {
                    updateDateText.setText(DateTimeUtils.formatDayLabel(publishTime, false));
                }
            }
        }
    }

    private void initRecyclerView() {
        // The adapter wraps multiItemEntities, which is why recommendItemsResult only needs
        // notifyDataSetChanged.
        adapter = new DiscoveryRvAdapter(multiItemEntities);
        //banner
        adapter.addHeaderView(bannerHeaderView);
        adapter.setOnImageClickListener((view, image) -> {
            // indexOf matches the clicked image by equality in allImages, and an image not found
            // gives -1 and opens nothing.
            int position = allImages.indexOf(image);
            if (position >= 0 && position < allImages.size()) {
                updateVisibleBounds(gridLayoutManager);
                openDetail(position, image);
            }
        });
        gridLayoutManager = new FastScrollGridLayoutManager(mContext, 3);
        mRvDiscoveryImages.setLayoutManager(gridLayoutManager);
        mRvDiscoveryImages.addItemDecoration(itemDecoration);
        mRvDiscoveryImages.setAdapter(adapter);
        adapter.bindToRecyclerView(mRvDiscoveryImages);
        mRvDiscoveryImages.addOnScrollListener(loadMoreListener);
        // Both footers are inflated once here and then added or removed by the result observers as
        // needed.
        noMoreFooter = LayoutInflater.from(mContext).inflate(R.layout.layout_footer_no_more, null);
        noMoreFooter.setPadding(0, DimensionKt.dpIntToPx(activity, 30), 0, DimensionKt.dpIntToPx(activity, 30));
        loadingFooter = LayoutInflater.from(mContext).inflate(R.layout.layout_footer_loading, null);
    }

    private void initRefresh() {
        // Pull-to-refresh requests the first page as an update, which replaces banner and grid in
        // onNext.
        mSrlDiscovery.setOnRefreshListener(refreshLayout -> {
            requestAction = ACTION_UPDATE;
            mPresenter.getRecommendImage(ACTION_UPDATE, PAGE_SIZE, "0");
        });
    }

    private void openDetail(int position, RecommendImageEntity image) {
        // When this switch is on, logs whether the image counts as locked: that is when there is
        // no unlock record with tId 2 for its id, it needs a lock, and its unlock type is nonzero.
        if (AlbumUtils.isLegacySwitchOn(getContext())) {
            UnlockRecordEntity condition = new UnlockRecordEntity();
            condition.setRId(image.getId());
            condition.settId(2);
            boolean unlocked = UnlockRecordEntity.Dao.hasUnlockRecord(condition);
            String lockStr = !unlocked && image.isNeedUseLock(getContext()) && image.getUnlockType() != 0 ? "加锁" : "免费";
            UmengAnalyticsProxy.trackEventPair(getContext(), "reward_version_today_photo_click", lockStr);
        }
        // Passes all of allImages plus the index, so position must index allImages. The next line
        // turns off the transition animation.
        startActivity(DiscoveryDetailActivity.newIntent(activity, allImages, position));
        activity.overridePendingTransition(0,0);
        SensorsProxy.logInfo("点击查看美图", "beautifulPicClick",
                "beautiful_pic_name", image.getName(),
                "position_num", position,
                "is_handpicked", image.getUnlockType() != 0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (GalleyActivity) context;
    }

    @Override
    public void onDestroy() {
        if (bannerAdapter != null) {
            bannerAdapter = null;
        }
        super.onDestroy();
    }

    /**
     * Stores on-screen rectangles in visible grid entities. Data index i reads its view at
     * position i + 1 because the header occupies position 0. Views not laid out return null and
     * are skipped, and views that are not a ConstraintLayout store an empty Rect.
     */
    private void updateVisibleBounds(GridLayoutManager layoutManager) {
        // 返回当前用户可以看见的第一个 item 的 position。
        for (int i = layoutManager.findFirstVisibleItemPosition(); i < multiItemEntities.size(); i++) {
            View itemView = layoutManager.findViewByPosition(i + 1);
            IMultiItemEntity entity = multiItemEntities.get(i);
            Rect bounds = new Rect();
            if (itemView != null && entity instanceof RecommendImageEntity) {
                if (itemView instanceof ConstraintLayout) {
                    itemView.getGlobalVisibleRect(bounds);
                }
                ((RecommendImageEntity) entity).setBounds(bounds);
            }
        }
    }

    private void updateImageBounds(View itemView) {
        // Gives every banner image the same rectangle, the visible area of itemView.
        for (RecommendImageEntity image : recommendImages) {
            Rect bounds = new Rect();
            itemView.getGlobalVisibleRect(bounds);
            image.setBounds(bounds);
        }
    }
}
