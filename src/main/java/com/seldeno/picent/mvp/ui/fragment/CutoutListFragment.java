/*
 * Shows a grid of cutout background templates for one category, or search results when no category
 * argument is passed, and opens the detail screen for a chosen template. initData reads the
 * arguments, wires the views, then the lazy load asks the presenter for the first page. The
 * presenter answers through the observers returned by refresh() and observeTemplates(), and both
 * write into the shared templates list that the adapter displays. Pull-to-refresh, load-more, the
 * state view retry button and search() all call back into the presenter. Scroll stops and
 * visibility changes report which templates were fully shown.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.base.BaseAlbumFragment;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DateTimeUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.PreferenceUtils;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.SensorsProxy;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.contract.CutoutTemplateListAdContract;
import com.seldeno.picent.di.component.CutoutListComponentImpl;
import com.seldeno.picent.mvp.model.entity.BaseCutoutTemplateEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateCategoryEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;
import com.seldeno.picent.mvp.presenter.CutoutListPresenter;
import com.seldeno.picent.mvp.ui.activity.CutoutTemplateDetailActivity;
import com.seldeno.picent.mvp.ui.adapter.CutoutListAdapter;
import com.seldeno.picent.mvp.ui.widget.StateView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.component.AppComponent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import lib.log.core.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Acts as the view for the ad list contract and is also its own refresh, load-more and item click
 * listener, which setupViews registers on the refresh layout and adapter.
 */
public class CutoutListFragment extends BaseAlbumFragment<CutoutListPresenter> implements CutoutTemplateListAdContract.CutoutTemplateListAdView,
        OnLoadMoreListener, OnRefreshListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * All three views are optional bindings and can be null, so setupViews and the observers check
     * them before use.
     */
    @BindView(R.id.recyclerView)
    @Nullable
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    @Nullable
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.state_view_cutout_list)
    @Nullable
    StateView mStateView;
    /**
     * 分类实体参数
     */
    private static final String ARG_SORT_ENTITY = "sortEntity";
    /**
     * 是否显示头部
     */
    private static final String ARG_IS_SHOW_HEADER = "isShowHeader";

    /**
     * 抠图列表
     */
    List<BaseCutoutTemplateEntity> templates = new ArrayList<>();
    /**
     * 筛选项id，-1 表示搜索
     */
    int sortId = -1;

    /**
     * Static, so it is shared by every instance of this fragment. lazyLoad assigns it only while
     * it is null, so the first instance to load keeps the role. In the refresh observer, only that
     * instance marks its first template for the guide finger.
     */
    private static SoftReference<CutoutListFragment> sFragmentRef;
    /**
     * 是否需要刷新（今天尚未刷新过该分类）
     */
    boolean needRefresh = true;
    /**
     * 当前列表是否是搜索数据 true:是
     */
    private boolean isSearchMode;
    /**
     * Category read from the arguments. It stays null in search mode and is passed unchanged to
     * the detail screen intent.
     */
    private CutoutTemplateCategoryEntity sortEntity;
    /**
     * 搜索词
     */
    private String searchWord;

    /**
     * Bus handler. The posted position is ignored. Only a fragment created with isShowHeader
     * reacts, opening the first template with no description and without closing the guide finger.
     */
    @Subscriber(tag = "tag_open_cutout_template")
    public void onOpenCutoutTemplate(int position) {
        if (!isShowHeader) {
            return;
        }

        openTemplateDetail(0, "", false);
    }

    /**
     * Same as the handler above, but it passes the guide description string to the detail intent;
     * onVideoCompleted also routes here.
     */
    @Subscriber(tag = "tag_guide_open_cutout_template")//引导打开第一个模板
    public void guideOpenCutoutTemplate(int position) {
        if (!isShowHeader) {
            return;
        }

        openTemplateDetail(0, "param_guide_to_cutout_template", false);
    }

    /**
     * 列表是否显示头布局
     */
    boolean isShowHeader = false;

    /**
     * Called by a CutoutBannerAdFragment child when its close button is tapped: the banner ads
     * shown inside this list are removed.
     */
    public void onBannerClose() {
        // The child fragment manager is only usable while the fragment is attached, so calls after
        // detach are ignored.
        if (!isAdded()) {
            return;
        }
        // Every CutoutBannerAdFragment child is removed in one transaction, however many were
        // added.
        androidx.fragment.app.FragmentManager fragmentManager = getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (androidx.fragment.app.Fragment child : fragmentManager.getFragments()) {
            if (child instanceof CutoutBannerAdFragment) {
                transaction.remove(child);
            }
        }
        // State loss is allowed so the removal still commits if the host has already saved its
        // state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Called by a CutoutBannerVideoFragment child when the demo video has played through for the
     * first time: like the guide event, the header list then opens its first template.
     */
    public void onVideoCompleted() {
        guideOpenCutoutTemplate(0);
    }

    /**
     * 显示搜索提示
     */
    private void showSearchTip() {
        // Relies on isSearchMode, so initParams must already have run; category lists never
        // request this slot.
        if (!isSearchMode) {
            return;
        }

        AdUtil.loadAdConfigList(getHostActivity(), AdPlacementIds.RESERVED_AD_SLOT_V);
    }

    /**
     * Resolves the mode from the arguments. A category argument gives a sort id and a category
     * list; anything else leaves sortId at -1, which selects search mode.
     */
    private void initParams() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(ARG_SORT_ENTITY)) {
                Serializable argument = args.getSerializable(ARG_SORT_ENTITY);
                // A missing or wrongly typed argument leaves sortEntity null and sortId at -1.
                if (argument instanceof CutoutTemplateCategoryEntity) {
                    sortEntity = (CutoutTemplateCategoryEntity) argument;
                    sortId = sortEntity.getId();
                }
            }
            // 是否显示头部
            if (args.containsKey(ARG_IS_SHOW_HEADER)) {
                isShowHeader = args.getBoolean(ARG_IS_SHOW_HEADER);
            }

            Logger.i("[CutoutListFragment] [initParams] sortId:%s,isShowHeader：%s", sortId, isShowHeader);
        }

        // The time of the last manual refresh is stored per category under cutout_sort_<id>, and a
        // stored -1 counts as never refreshed. For example, a time from yesterday makes isToday2
        // false, so needRefresh becomes true and is passed to the presenter on the first load.
        if (sortId != -1) {
            long lastRefreshTime = PreferenceUtils.getLong(getContext(), "cutout_sort_" + sortId);
            if (lastRefreshTime == -1) {//未刷新过
                needRefresh = true;
            } else {
                needRefresh = !DateTimeUtils.isToday2(lastRefreshTime);
            }
        } else {
            // 没有分类id时为搜索模式
            isSearchMode = true;
        }
    }

    private void setupViews() {
        // Returns before touching any view. A debug toast and an error report make the missing
        // layout visible, while adapter and layoutManager stay null, so later taps and exposure
        // reports do nothing.
        if (mRecyclerView == null || mRefreshLayout == null || mStateView == null) {
            ToastUtil.showDebugFragmentToast(this, "组件为null");
            UmengAnalyticsProxy.reportFragmentError(this, "CutoutListFragment", "界面上的组件为null");
            return;
        }

        adapter = new CutoutListAdapter(templates);
        // Search results use two columns, and category lists take the span count from the
        // presenter, so mPresenter must already be injected here.
        layoutManager = new GridLayoutManager(getContext(), isSearchMode ? 2 : mPresenter.getAdGroupSize());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter.bindToRecyclerView(mRecyclerView);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        // Retry from the empty or error state works like onRefresh: it stamps the current time and
        // clears needRefresh before asking again. In search mode the stamp goes under
        // cutout_sort_-1.
        mStateView.setOnButtonClickListener(new StateView.OnButtonClickListener() {
            @Override
            public void onClick(int buttonId) {
                PreferenceUtils.putLong(getContext(), "cutout_sort_" + sortId, System.currentTimeMillis());
                needRefresh = false;
                if (isSearchMode) {
                    mPresenter.refreshAll(getHostActivity(), searchWord);
                } else {
                    mPresenter.refreshTemplates(getHostActivity(), sortId, needRefresh, null);
                }
            }
        });
        adapter.setOnItemClickListener(this);
        // Pull-to-refresh and load-more start disabled and are enabled only by a successful
        // refresh delivery, so neither gesture can fire before the first page arrives.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so exposure is reported once when a scroll
                // settles, not on every frame.
                if (newState == 0) {//stop
                    reportVisibleTemplates();
                }
            }
        });
    }

    /**
     * 上报列表可见模板的曝光次数
     */
    private void reportVisibleTemplates() {
        // Null until setupViews succeeds.
        if (layoutManager == null) {
            return;
        }

        // Only completely visible cells count. When none is, both calls return
        // RecyclerView.NO_POSITION (-1), the loop runs only for i = -1, and the range check skips
        // it. Entries that are not CutoutTemplateEntity are skipped too.
        int firstVisiblePos = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisiblePos = layoutManager.findLastCompletelyVisibleItemPosition();
        for (int i = firstVisiblePos; i <= lastVisiblePos; i++) {
            if (!CollectionsKt.isIndexInRange(templates, i)) {
                continue;
            }

            BaseCutoutTemplateEntity baseTem = templates.get(i);
            if (!(baseTem instanceof CutoutTemplateEntity)) {
                continue;
            }

            CutoutTemplateEntity tem = (CutoutTemplateEntity) baseTem;
            EventTracker.onEventWithFragment(
                    "换背景列表展示模板",
                    this,
                    "switch_bg_single_template_show",
                    "template_id", tem.getTemplateId());
        }
    }


    /**
     * Without arguments sortId stays -1, so this instance always runs in search mode.
     */
    public static CutoutListFragment newInstance() {
        return new CutoutListFragment();
    }

    /**
     * The category is stored as a Serializable and the header flag as a boolean; initParams reads
     * both back under the same keys.
     */
    public static CutoutListFragment newSortInstance(CutoutTemplateCategoryEntity sortEntity, boolean isShowHeader) {
        CutoutListFragment fragment = new CutoutListFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_SORT_ENTITY, sortEntity);
        args.putBoolean(ARG_IS_SHOW_HEADER, isShowHeader);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The first instance to reach here claims sFragmentRef. searchWord is still null unless
     * search() ran before the first load.
     */
    @Override
    protected void lazyLoad() {
        Logger.i("[CutoutListFragment] [lazyLoadData] sortId:%s", sortId);
        if (sFragmentRef == null) {
            sFragmentRef = new SoftReference<>(CutoutListFragment.this);
        }

        CutoutListFragment.this.mPresenter.refreshTemplates(CutoutListFragment.this.getHostActivity(), sortId, needRefresh, searchWord);
    }


    /**
     * Kept as a field because reportVisibleTemplates reads its visible range. It and adapter are
     * assigned together in setupViews.
     */
    GridLayoutManager layoutManager;
    /**
     * 内容适配器
     */
    CutoutListAdapter adapter;

    /**
     * 打开某个位置的模板，位置为 0 时打开第一个模板
     *
     * @param position          所点击的item
     * @param description       描述
     * @param enableFingerClose 是否关闭引导手指
     */
    private void openTemplateDetail(int position, String description, boolean enableFingerClose) {
        // Out-of-range positions and a missing adapter are ignored, which also covers bus events
        // that arrive before the list has loaded.
        if (adapter == null || position >= adapter.getItemCount() || position < 0) {
            return;
        }

        boolean selectLastDefault = false;
        BaseCutoutTemplateEntity defaultTemplate = adapter.getItem(position);
        // Position 0 does not open adapter item 0 itself. The default is cleared here and becomes
        // the first entry with item type 0 in the loop below.
        if (position == 0) {
            selectLastDefault = true;
            defaultTemplate = null;
        }

        // Collects the item-type-0 entries in list order, up to and including the chosen one, and
        // hands them to the detail screen. Example: with templates [A, ad, B, C] and B tapped, the
        // list is [A, B]; with position 0 it is just [A].
        List<CutoutTemplateEntity> resultTemplateList = new ArrayList<>();
        for (BaseCutoutTemplateEntity baseTem : templates) {
            if (baseTem.getItemType() != 0) {
                continue;
            }

            resultTemplateList.add((CutoutTemplateEntity) baseTem);
            if (selectLastDefault && defaultTemplate == null) {
                defaultTemplate = baseTem;
            }

            // Identity is compared, so only the exact object taken from the adapter stops the
            // loop. If the tapped entry is not type 0, nothing matches, every type-0 entry is
            // collected, and the method returns at the instanceof check unless that entry is a
            // CutoutTemplateEntity.
            if (defaultTemplate == baseTem) {
                break;
            }
        }

        if (!(defaultTemplate instanceof CutoutTemplateEntity)) {
            return;
        }

        // Only list taps pass true; the bus-driven openings leave the guide finger as it is.
        if (enableFingerClose) {
            // 关闭引导手指，如果存在
            EventBus.getDefault().post(1, "TAG_CLOSE_CUTOUT_LIST_FINGER");
        }

        CutoutTemplateEntity templateEntity = (CutoutTemplateEntity) defaultTemplate;
        // The detail screen gets the category (null in search mode), the collected list, the
        // description and the search word. The click is then reported to two analytics services
        // and the app's own template report.
        startActivity(CutoutTemplateDetailActivity.createIntentWithCategory(getHostActivity(), templateEntity, sortEntity, resultTemplateList, description, searchWord));
        EventTracker.onEventInternal("换背景列表点击模板",
                getContext(),
                "switch_bg_list_template_click",
                "bg_template", templateEntity.getTitle(),
                "lock", templateEntity.getUnlockType() != 0 ? "加锁" : "免费",
                "bg_sort", templateEntity.isDynamicTemplate() ? "动态" : "静态",
                "template_ID", templateEntity.getTemplateId(),
                "sort_ID", templateEntity.getCategoryId(),
                "user_attribute", AlbumUtils.isVipOrSwitch() ? "会员用户" : "普通用户",
                "sort_name", templateEntity.getCurrentCategoryName()
        );
        SensorsProxy.logInfo("点击背景模板",
                "bgTemplateClick",
                "bg_template_name", templateEntity.getTitle(),
                "template_channel", templateEntity.getCurrentCategoryName(),
                "position_num", templateEntity.getLocationInCurrentCategory(),
                "is_handpicked", templateEntity.getUnlockType() != 0,
                "page_title", "背景模板频道页"
        );
        AlbumUtils.reportCutoutTemplate(getContext(), templateEntity.getTemplateId(), "list_tem_click");
    }


    /**
     * Order matters: initParams sets isSearchMode and sortId, which setupViews uses for the span
     * count and showSearchTip uses as its condition.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // 初始化参数
        initParams();
        // 设置视图
        setupViews();
        // 显示搜索提示
        showSearchTip();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cutout_list;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the component with this fragment as its view and injects mPresenter.
        CutoutListComponentImpl.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Observer for load-more pages. Results are appended, never replacing what is shown, and an
     * empty page only shows an end-of-list toast whose text depends on search mode.
     */
    @Override
    public Observer<List<BaseCutoutTemplateEntity>> observeTemplates() {
        return new BaseObserver<List<BaseCutoutTemplateEntity>>() {
            @Override
            public void onNext(List<BaseCutoutTemplateEntity> cutoutTemplateEntities) {
                super.onNext(cutoutTemplateEntities);
                // Results that arrive after the host activity is gone, finishing or destroyed are
                // dropped, leaving the list and the refresh layout untouched; the other callbacks
                // below apply the same check.
                Activity activity = getHostActivity();
                if (activity == null) {
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }
                if (activity.isDestroyed()) {
                    return;
                }

                if (cutoutTemplateEntities != null && !cutoutTemplateEntities.isEmpty()) {
                    templates.addAll(cutoutTemplateEntities);
                    // The adapter was built on this same templates list, so a notify is enough to
                    // show the appended items.
                    adapter.notifyDataSetChanged();
                } else {
                    if (isSearchMode) {
                        ToastUtil.showFragmentToast(CutoutListFragment.this, "没有更多内容了");
                    } else {
                        ToastUtil.showFragmentToast(CutoutListFragment.this, "滑到底啦！快去其他分类看看吧");
                    }
                }

                // Stops the footer spinner in both the data and the empty case.
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishLoadMore();
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Activity activity = getHostActivity();
                if (activity == null) {
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }
                if (activity.isDestroyed()) {
                    return;
                }

                // On error the loaded items stay as they are, and only the spinner is stopped.
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishLoadMore();
                }

            }
        };
    }

    /**
     * Observer for first loads, refreshes and searches. A non-empty result replaces the whole
     * list, while an empty or failed one keeps what is shown and only adjusts the state view and
     * the gestures.
     */
    @Override
    public Observer<List<BaseCutoutTemplateEntity>> refresh() {
        return new BaseObserver<List<BaseCutoutTemplateEntity>>() {
            /**
             * 该变量存放上次搜索的搜索词，预防有重复上报的问题
             */
            private String lastSearchWord;

            /**
             * 上报搜索结果
             */
            private void reportSearchResult(List<BaseCutoutTemplateEntity> cutoutTemplateEntities, Throwable e) {
                if (!isSearchMode) {
                    return;
                }

                // lastSearchWord lives in this observer instance. The report is skipped when no
                // search has run or when the word equals the last one reported here, so several
                // deliveries for the same word give one report.
                if (CutoutListFragment.this.searchWord == null || CutoutListFragment.this.searchWord.equals(lastSearchWord)) {
                    // 未请求或者同一请求，跳过上报
                    return;
                }

                String result;
                String reason = null;
                int allCount = 0;
                // A null list marks failure and takes the reason from the error. For a non-empty
                // result the total comes from the first CutoutTemplateEntity's getTotalCount, so a
                // result holding only other entry types reports 0.
                if (cutoutTemplateEntities == null) {
                    result = "失败";
                    reason = e.getMessage();
                } else {
                    if (cutoutTemplateEntities.isEmpty()) {
                        result = "成功无数据";
                    } else {
                        result = "成功有数据";
                        for (BaseCutoutTemplateEntity tem : cutoutTemplateEntities) {
                            if (!(tem instanceof CutoutTemplateEntity)) {
                                continue;
                            }

                            allCount = ((CutoutTemplateEntity) tem).getTotalCount();
                            break;
                        }
                    }
                }

                EventTracker.onEventWithFragment("展示背景搜索结果",
                        CutoutListFragment.this,
                        "search_page_cutout_search_result",
                        "result", result,
                        "reason", reason,
                        "word", CutoutListFragment.this.searchWord,
                        "result_num", allCount);
                lastSearchWord = CutoutListFragment.this.searchWord;
            }

            /**
             * 上报搜索失败
             */
            private void reportSearchError(Throwable e) {
                reportSearchResult(null, e);
            }

            /**
             * 上报搜索成功
             */
            private void reportSearchSuccess(List<BaseCutoutTemplateEntity> cutoutTemplateEntities) {
                reportSearchResult(cutoutTemplateEntities, null);
            }

            @Override
            public void onNext(List<BaseCutoutTemplateEntity> cutoutTemplateEntities) {
                super.onNext(cutoutTemplateEntities);
                Activity activity = getHostActivity();
                if (activity == null) {
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }
                if (activity.isDestroyed()) {
                    return;
                }

                // The empty state appears only when nothing was shown before; otherwise the
                // existing items stay visible with the OK state.
                if (cutoutTemplateEntities == null || cutoutTemplateEntities.isEmpty()) {
                    if (mStateView != null) {
                        if (templates.isEmpty()) {
                            mStateView.setStateEmpty();
                        } else {
                            mStateView.setStateOk();
                        }
                    }
                } else {
                    if (mStateView != null) {
                        mStateView.setStateOk();
                    }
                    // Clear then add keeps the same list object the adapter holds, which a
                    // reassignment would not.
                    templates.clear();
                    templates.addAll(cutoutTemplateEntities);
                    // 首个模板在首次加载的列表中显示引导手指
                    for (BaseCutoutTemplateEntity item : cutoutTemplateEntities) {
                        if (item instanceof CutoutTemplateEntity) {
                            // Only the first CutoutTemplateEntity is considered, because the loop
                            // breaks there whether or not it gets the flag.
                            if (sFragmentRef != null && sFragmentRef.get() == CutoutListFragment.this) {
                                ((CutoutTemplateEntity) item).setLocal_finger_guide(true);
                            }
                            break;
                        }
                    }

                    adapter.notifyDataSetChanged();
                }
                // Any successful delivery, empty or not, enables both gestures that setupViews and
                // onSubscribe disabled.
                if (mRefreshLayout != null) {
                    mRefreshLayout.setEnableRefresh(true);
                    mRefreshLayout.setEnableLoadMore(true);
                    mRefreshLayout.finishRefresh();
                }

                // An empty or null list is reported as success without data.
                reportSearchSuccess(cutoutTemplateEntities);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                DebugLog.logWarning("[CutoutListFragment:391]:[onError]---> 抠图列表刷新错误", e);
                Activity activity = getHostActivity();
                if (activity == null) {
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }
                if (activity.isDestroyed()) {
                    return;
                }
                // Stops the pull spinner so a failed manual refresh does not hang.
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }

                // With nothing to show, the error state appears and both gestures are disabled,
                // leaving the state view button as the only retry path. With items shown, the
                // error is only logged.
                if (templates.isEmpty()) {
                    if (mStateView != null) {
                        mStateView.setStateError();
                    }
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setEnableRefresh(false);
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                }

                reportSearchError(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                {//加载
                    // The loading state appears only for an empty list, so refreshing a filled
                    // list keeps its content on screen until results arrive.
                    if (templates.isEmpty()) {
                        if (mStateView != null) {
                            mStateView.setStateLoading();
                        }
                        if (mRefreshLayout != null) {
                            mRefreshLayout.setEnableRefresh(false);
                            mRefreshLayout.setEnableLoadMore(false);
                        }
                    }
                }
            }
        };
    }

    /**
     * 搜索模板
     *
     * @param word       搜索词
     * @param forceClose 强制刷新
     */
    public void search(String word, boolean forceClose) {
        // Repeating the current word does nothing unless forceClose is set. For example,
        // search("sky", false) twice sends one request, while search("sky", true) reloads. The
        // word itself must be non-null.
        if (word.equals(searchWord) && !forceClose) {
            // 已搜索过此词汇，不必继续搜索
            return;
        }

        searchWord = word;
        // Clearing first lets the refresh observer's onSubscribe show the loading state instead of
        // stale results.
        templates.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // Without a presenter the word is still stored, and the next lazy load or refresh sends
        // it.
        if (mPresenter != null) {
            mPresenter.refreshAll(getHostActivity(), word);
        }
    }

    /**
     * 判断用户是否可见
     */
    private boolean isUserVisible;

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Only header lists track visibility. For others isUserVisible stays false, so the banner
        // show event is never sent.
        if (isShowHeader) {
            isUserVisible = visible;
        }
        if (isUserVisible) {
            EventTracker.onEvent(mContext,
                    "main_page_custom_banner_show");
        }

        // Exposure is also reported when the page becomes visible or hidden, but only once the
        // fragment is resumed.
        if (isResumed()) {
            reportVisibleTemplates();
        }
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A manual pull stamps the current time for this sort id, so the presenter is asked with
        // needRefresh false and the next daily check sees today's time.
        PreferenceUtils.putLong(getContext(), "cutout_sort_" + sortId, System.currentTimeMillis());
        needRefresh = false;
        if (isSearchMode) {
            mPresenter.refreshAll(getHostActivity(), searchWord);
        } else {
            mPresenter.refreshTemplates(getHostActivity(), sortId, needRefresh, null);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the next page with the same sort id, needRefresh value and search word as the
        // current list.
        mPresenter.loadTemplates(getHostActivity(), sortId, needRefresh, searchWord);
        UmengAnalyticsProxy.trackEvent(getContext(), "switch_bg_list_slide");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored while canClick returns false. List taps pass true so the guide finger
        // is closed.
        if (RepeatClickUtils.canClick()) {
            openTemplateDetail(position, "", true);
        }
    }
}
