/*
 * Shows a two-column grid of photo-to-video templates for one category or, when no category id is
 * given, for a search keyword. The presenter loads data and hands it back through two observers:
 * the one from refresh() replaces the list and the one from templatesObserver() appends a page.
 * The adapter shares mDataList with the fragment, so every change is followed by a notify call.
 * Scrolling to idle or becoming visible reports show events for fully visible templates. Clicks
 * open the detail screen with the preceding templates as a preview list.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumFragment;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.SensorsProxy;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.contract.TemplateContract;
import com.seldeno.picent.di.component.DaggerPhotoToVideoListComponent;
import com.seldeno.picent.mvp.model.entity.BasePhotoVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.BaseTemplateEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.presenter.PhotoToVideoListPresenter;
import com.seldeno.picent.mvp.ui.activity.VideoTemplateDetailActivity;
import com.seldeno.picent.mvp.ui.adapter.PhotoToVideoListAdapter;
import com.seldeno.picent.mvp.ui.widget.StateView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.DefaultAdapter;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.system_compat.SafeGridLayoutManager;

import lib.log.core.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class PhotoToVideoListFragment extends BaseAlbumFragment<PhotoToVideoListPresenter>
        implements TemplateContract.View2, OnLoadMoreListener,
        com.scwang.smartrefresh.layout.listener.OnRefreshListener,
        DefaultAdapter.OnRecyclerViewItemClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Shared by all instances and set only once, in the first lazyLoad call of the process, so
     * only that fragment marks its first template with the finger guide.
     */
    private static SoftReference<PhotoToVideoListFragment> sFragmentRef = null;

    /**
     * Bundle keys written by newInstanceWithSort and read back in initData.
     */
    private static final String KEY_SORT_ID = "sortId";
    private static final String KEY_INDEX_FRAGMENT = "index_fragment";

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.state_view_video_list)
    StateView mStateView;

    /**
     * 布局管理器
     */
    SafeGridLayoutManager mLayoutManager;

    /**
     * Holds both templates and ad items; the adapter is built on this same list instance, so
     * adding to or clearing it changes what the adapter shows once notified.
     */
    List<BasePhotoVideoTemplateEntity> mDataList = new ArrayList<>();

    PhotoToVideoListAdapter mAdapter = new PhotoToVideoListAdapter(mDataList);

    /**
     * 分类 id，-1 表示搜索模式
     */
    int mSortId = -1;
    /**
     * 索引下标
     */
    Integer mIndexFragment;

    /**
     * Set in initData only when the sort id is -1; search mode fetches by keyword instead of by
     * category.
     */
    private boolean mIsSearchMode;

    /**
     * Null until setSearchKeyword is called; passed to the presenter in both modes.
     */
    @Nullable
    private String mKeyword;

    public PhotoToVideoListFragment() {

    }

    /**
     * Without arguments the sort id stays -1, so this instance runs in search mode.
     */
    public static PhotoToVideoListFragment newInstance() {
        return new PhotoToVideoListFragment();
    }

    public static PhotoToVideoListFragment newInstanceWithSort(int sortId, int indexFragment) {
        PhotoToVideoListFragment fragment = new PhotoToVideoListFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_SORT_ID, sortId);
        args.putInt(KEY_INDEX_FRAGMENT, indexFragment);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 返回当前显示的广告条目
     *
     * @return 广告条目列表
     */
    private List<PhotoToVideoTemplateAdEntity> getVisibleAdEntities() {
        // Returns an empty list rather than null when nothing can be checked, so callers can loop
        // without a null test.
        List<PhotoToVideoTemplateAdEntity> ret = new ArrayList<>();
        if (mLayoutManager == null) {
            return ret;
        }
        int first = mLayoutManager.findFirstVisibleItemPosition();
        int last = mLayoutManager.findLastVisibleItemPosition();
        // If either end of the visible range lies outside the list, for example when the list was
        // just cleared, nothing is returned.
        if (first < 0 || last < 0 || first >= mDataList.size() || last >= mDataList.size()) {
            return ret;
        }

        for (int i = first; i <= last; i++) {
            BaseTemplateEntity entity = mDataList.get(i);
            // Item type 1 marks an ad entry; only those are cast and collected.
            if (entity.getItemType() == 1) {
                ret.add((PhotoToVideoTemplateAdEntity) entity);
            }
        }
        return ret;
    }

    private void loadVisibleItems() {
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(KEY_SORT_ID)) {
                mSortId = args.getInt(KEY_SORT_ID);
            }
            if (args.containsKey(KEY_INDEX_FRAGMENT)) {
                mIndexFragment = args.getInt(KEY_INDEX_FRAGMENT);
            }
        }

        // The sort id is -1 either when no argument was given or when -1 was passed explicitly.
        if (mSortId == -1) {
            //搜索模式
            mIsSearchMode = true;
        }
        Logger.i("[PhotoToVideoListFragment] [initData] sortId:%s", mSortId);

        // Two spans per row; positions from this manager drive the visibility checks elsewhere.
        mLayoutManager = new SafeGridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    loadVisibleItems();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mAdapter.bindToRecyclerView(mRecyclerView);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        // The retry button on the state view repeats the same request as pull-to-refresh for the
        // current mode.
        mStateView.setOnButtonClickListener(new StateView.OnButtonClickListener() {
            @Override
            public void onClick(int viewIndex) {
                if (mIsSearchMode) {
                    mPresenter.reload(getHostActivity(), mKeyword);
                } else {
                    mPresenter.refreshTemplates(getHostActivity(), mSortId, mKeyword);
                }
            }
        });
        mAdapter.setOnItemClickListener(this);
        // 下拉加载更多再开放
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);

        // Reports show events only once scrolling stops, so items passed during a fling are not
        // counted.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportVisibleTemplateShow();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * 上报可见模板的show事件
     */
    void reportVisibleTemplateShow() {
        // Any exception from position lookup or event tracking is caught and logged so it never
        // reaches the scroll callback.
        try {
            if (mLayoutManager == null) {
                return;
            }
            // Only completely visible items count; a half-visible row at either edge is not
            // reported.
            int first = mLayoutManager.findFirstCompletelyVisibleItemPosition();
            int last = mLayoutManager.findLastCompletelyVisibleItemPosition();
            // The size check stops the loop at the end of the list even if the manager reports a
            // larger last position.
            while (first <= last && first < mDataList.size()) {
                BasePhotoVideoTemplateEntity entity = mDataList.get(first++);
                // Ad entries are skipped; each template in the range fires one event with its
                // template id.
                if (entity instanceof PhotoToVideoTemplateEntity) {
                    PhotoToVideoTemplateEntity item = (PhotoToVideoTemplateEntity) entity;
                    EventTracker.onEvent(getContext(), "music_album_single_templatet_show", "template_id", item.getTemplateId());
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public Observer<List<BasePhotoVideoTemplateEntity>> templatesObserver() {
        // Handles a next-page result: results are appended, never replacing existing items.
        return new BaseObserver<List<BasePhotoVideoTemplateEntity>>() {
            @Override
            public void onNext(List<BasePhotoVideoTemplateEntity> entities) {
                super.onNext(entities);
                Activity activity = getHostActivity();
                // Callbacks can arrive after the host activity has gone; each of these checks
                // returns early so no view is touched then.
                if (activity == null) {
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }
                if (activity.isDestroyed()) {
                    return;
                }
                // An empty page leaves the list as it is and shows a toast whose wording depends
                // on search mode.
                if (entities == null || entities.isEmpty()) {
                    if (mIsSearchMode) {
                        ToastUtil.showFragmentToast(PhotoToVideoListFragment.this, "没有更多内容了");
                    } else {
                        ToastUtil.showFragmentToast(PhotoToVideoListFragment.this, "滑到底啦！快去其他分类看看吧");
                    }
                } else {
                    mDataList.addAll(entities);
                    mAdapter.notifyDataSetChanged();
                }
                // The load-more spinner is stopped whether or not the page had items.
                mRefreshLayout.finishLoadMore();
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadVisibleItems();
                    }
                }, 100);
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
                // On failure the list is left unchanged and only the spinner is stopped.
                mRefreshLayout.finishLoadMore();
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadVisibleItems();
                    }
                }, 100);
            }
        };
    }

    /**
     * Changing the keyword clears the list and reloads through the presenter; the same keyword is
     * ignored unless force is true. The keyword must be non-null because equals is called on it.
     */
    public void setSearchKeyword(String keyword, boolean force) {
        if (keyword.equals(mKeyword)) {
            if (!force) {
                return;
            }
        }
        mKeyword = keyword;
        mDataList.clear();
        // The adapter and presenter checks let this run before injection or view setup; in that
        // case only the keyword is stored.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (mPresenter != null) {
            mPresenter.reload(getHostActivity(), keyword);
        }
    }

    /**
     * 加载更多模板内容
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests the next page for the current category and keyword; results arrive through the
        // observer from templatesObserver.
        mPresenter.loadNextPage(getHostActivity(), mSortId, mKeyword);
        UmengAnalyticsProxy.trackEvent(getContext(), "template_list_slide");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only ads still in the visible range at this point have destroy called on them.
        List<PhotoToVideoTemplateAdEntity> visibleAdEntities = getVisibleAdEntities();

        for (PhotoToVideoTemplateAdEntity entity : visibleAdEntities) {
            if (entity.getAdData() instanceof NativeUnifiedADData) {
                ((NativeUnifiedADData) entity.getAdData()).destroy();
            }
        }
    }

    /**
     * 条目点击回调
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //快速点击屏蔽
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        // Clicks from the list pass an empty guide tag and set isClick so the finger guide is
        // closed.
        openTemplateDetail(position, "", true);
    }

    /**
     * 引导打开第一个视频模板
     */
    @Subscriber(tag = "tag_guide_open_video_template")
    public void onOpenVideoTemplate(int index) {
        // Only the fragment created with index 0 acts on the guide event; one built without an
        // index argument ignores it.
        if (mIndexFragment == null) {
            return;
        }
        if (mIndexFragment != 0) {
            return;
        }
        openTemplateDetail(0, "param_guide_to_video_template", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes both the ad and its video playback for every visible ad item backed by
        // NativeUnifiedADData.
        List<PhotoToVideoTemplateAdEntity> visibleAdEntities = getVisibleAdEntities();

        for (PhotoToVideoTemplateAdEntity entity : visibleAdEntities) {
            if (entity.getAdData() instanceof NativeUnifiedADData) {
                NativeUnifiedADData adData = (NativeUnifiedADData) entity.getAdData();
                adData.resume();
                adData.resumeVideo();
            }
        }
        loadVisibleItems();
    }

    @Override
    public Observer<List<BasePhotoVideoTemplateEntity>> refresh() {
        // Handles a full refresh: a non-empty result replaces the whole list, while failures and
        // empty results keep what was already shown.
        return new BaseObserver<List<BasePhotoVideoTemplateEntity>>() {
            // Remembers the last keyword reported by this observer instance so the same search is
            // logged only once per observer.
            private String lastKeyword;

            // Reports a search outcome only in search mode with a keyword set. A null list is
            // reported as failure with the error message, a non-empty list as success with the
            // total count read from its first template, and an empty list as success without data.
            // Example: keyword "cat" reported once, a second result for "cat" is skipped until the
            // keyword changes.
            private void reportSearchResult(List<BasePhotoVideoTemplateEntity> entities,
                                            Throwable error) {
                if (!mIsSearchMode) {
                    return; // 非搜索模式
                }
                if (mKeyword == null) {
                    return;
                }

                if (mKeyword.equals(lastKeyword)) {
                    return; // 已上报
                }

                String errorDesc = null;
                int count = 0;
                String success = null;
                if (entities == null) {
                    success = "失败";
                    errorDesc = error.getMessage();
                } else if (!entities.isEmpty()) {
                    success = "成功有数据";
                    for (BasePhotoVideoTemplateEntity entity : entities) {
                        if (entity instanceof PhotoToVideoTemplateEntity) {
                            count = ((PhotoToVideoTemplateEntity) entity).getTotalCount();
                            break;
                        }
                    }
                } else {
                    success = "成功无数据";
                }

                EventTracker.onEventWithFragment("搜索页视频搜索结果", PhotoToVideoListFragment.this,
                        "search_page_video_search_result",
                        "result", success,
                        "reason", errorDesc,
                        "word", mKeyword,
                        "result_num", count);

                lastKeyword = mKeyword;
            }

            private void reportSearchError(Throwable error) {
                reportSearchResult(null, error);
            }

            private void reportSearchSuccess(List<BasePhotoVideoTemplateEntity> list) {
                reportSearchResult(list, null);
            }

            @Override
            public void onNext(List<BasePhotoVideoTemplateEntity> entities) {
                super.onNext(entities);
                Logger.i("[PhotoToVideoListFragment] [refresh] [onNext] sortId:%s", mSortId);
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
                // An empty result shows the empty state only when nothing is already listed;
                // otherwise the old items stay on screen.
                if (entities == null || entities.isEmpty()) {
                    //当前列表为空再显示空
                    if (mDataList.isEmpty()) {
                        mStateView.setStateEmpty();
                    } else {
                        mStateView.setStateOk();
                    }
                } else {
                    mStateView.setStateOk();
                    mDataList.clear();
                    mDataList.addAll(entities);

                    // Stops at the first template entity; if this fragment is the one held in
                    // sFragmentRef, that entity gets the finger guide flag.
                    int count = entities.size();
                    for (int i = 0; i < count; i++) {
                        BasePhotoVideoTemplateEntity entity = entities.get(i);
                        if (entity instanceof PhotoToVideoTemplateEntity) {
                            if (sFragmentRef != null && sFragmentRef.get() == PhotoToVideoListFragment.this) {
                                // 只在首个加载的 Fragment 的第一个模板上显示手指引导
                                ((PhotoToVideoTemplateEntity) entity).setLocal_finger_guide(true);
                            }
                            break;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
                // Pull-to-refresh and load-more stay disabled until the first successful refresh
                // turns them on here.
                mRefreshLayout.setEnableRefresh(true);
                mRefreshLayout.setEnableLoadMore(true);
                mRefreshLayout.finishRefresh();
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadVisibleItems();
                    }
                }, 100);

                reportSearchSuccess(entities);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Logger.i("[PhotoToVideoListFragment] [refresh] [onError] sortId:%s,error:%s", mSortId, e.toString());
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
                // Error state is shown and pulling is disabled again only when there are no cached
                // items; with items present the failure stays silent on screen.
                mRefreshLayout.finishRefresh();
                //如果有缓存就不显示
                if (mDataList.isEmpty()) {
                    mStateView.setStateError();
                    // 下拉加载更多再开放
                    mRefreshLayout.setEnableRefresh(false);
                    mRefreshLayout.setEnableLoadMore(false);
                }
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadVisibleItems();
                    }
                }, 100);

                reportSearchError(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The loading state only replaces the screen when the list is empty; view checks
                // guard against a subscription made before the views are bound.
                super.onSubscribe(d);
                //如果有缓存就不显示loading
                if (mDataList.isEmpty()) {
                    if (mStateView != null) {
                        mStateView.setStateLoading();
                    }
                    if (mRefreshLayout != null) {
                        // 下拉加载更多再开放
                        mRefreshLayout.setEnableRefresh(false);
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                }
            }
        };
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // When the fragment becomes visible to the user, the fully visible templates are reported
        // as shown.
        if (isVisibleToUser) {
            loadVisibleItems();
            reportVisibleTemplateShow();
        }
    }

    /**
     * An Integer value of 1 opens the first item without a guide tag and without closing the
     * finger guide; any other value is ignored.
     */
    public void onEvent(@Nullable Object t) {
        if (t instanceof Integer) {
            Integer position = (Integer) t;
            if (position == 1) {
                // 收到 1 时打开第一个模板详情
                openTemplateDetail(0, "", false);
            }
        }
    }

    private void openTemplateDetail(int position, String guide, boolean isClick) {
        if (mAdapter == null) {
            return;
        }
        // Positions past the adapter's item count are ignored.
        if (position >= mAdapter.getItemCount()) {
            return;
        }
        BasePhotoVideoTemplateEntity entity = mAdapter.getItem(position);
        if (entity == null) {
            return;
        }
        // Builds the preview list from template items (type 0) in list order, up to and including
        // the selected entity matched by identity. Example: list [T0, Ad, T1, T2] with position 2
        // gives [T0, T1].
        ArrayList<PhotoToVideoTemplateEntity> previewList = new ArrayList<>();
        for (BasePhotoVideoTemplateEntity e : mDataList) {
            BaseTemplateEntity item = (BaseTemplateEntity) e;
            if (item.getItemType() != 0) {
                continue;
            }
            previewList.add((PhotoToVideoTemplateEntity) item);
            if (entity == item) {
                // 不取后面的id
                break;
            }
        }
        // 跳转到详情页
        if (entity instanceof PhotoToVideoTemplateEntity) {
            if (isClick) {
                // 关闭列表手指引导
                EventBus.getDefault().post(1, "TAG_CLOSE_VIDEO_LIST_FINGER");
            }
            PhotoToVideoTemplateEntity template = (PhotoToVideoTemplateEntity) entity;
            // Passes the sort id, selected template, preview list, guide tag and keyword to the
            // detail screen.
            Intent intent = VideoTemplateDetailActivity.newCategoryIntent(getHostActivity(), mSortId, template, previewList, guide, mKeyword);
            startActivity(intent);
            EventTracker.onEvent(getContext(), "template_list_template_click",
                    "video_template", template.getTitle(),
                    "video_type", template.getIsNewDisplayText(),
                    "user_attribute", AlbumUtils.isVipOrSwitch() ? "会员用户" : "普通用户",
                    "video_ability_version", ((PhotoToVideoTemplateEntity) entity).getTemplateTypeString());
            SensorsProxy.logInfo("点击视频模板", "videoTemplateClick",
                    "video_template_name", template.getTitle(),
                    "video_template_desc", template.getDescription(),
                    "template_channel", template.getCategoryName(),
                    "video_template_type", template.getCategoryName(),
                    "position_num", template.getLocation(),
                    "is_handpicked", template.getUnlockType() != 0,
                    "page_title", "视频模板频道页");
            // Templates of type 1 additionally fire a separate click event.
            if (template.getTemplateType() == 1) {
                EventTracker.onEvent(mContext, "ls_template_list_template_click"
                        , "video_template", template.getTitle()
                        , "user_attribute", AlbumUtils.isVipOrSwitch() ? "会员用户" : "普通用户"
                        , "video_type", ((PhotoToVideoTemplateEntity) entity).getIsNewDisplayText()
                );
            }
        }
    }

    @Override
    public void onItemClick(@NonNull View view, int position, @NonNull Object action, int index) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Search mode reloads by keyword; category mode refreshes by sort id.
        if (mIsSearchMode) {
            mPresenter.reload(getHostActivity(), mKeyword);
        } else {
            mPresenter.refreshTemplates(getHostActivity(), mSortId, mKeyword);
        }
    }

    @Override
    protected void lazyLoad() {
        Logger.i("[PhotoToVideoListFragment] [lazyLoadData] sortId:%s", mSortId);
        // The first fragment to lazy-load claims the shared reference; later fragments leave it
        // unchanged.
        if (sFragmentRef == null) {
            sFragmentRef = new SoftReference(this);
        }
        // Search mode does not fetch here; it waits for setSearchKeyword to supply a keyword.
        if (!mIsSearchMode) {
            mPresenter.refreshTemplates(getHostActivity(), mSortId, mKeyword);
        }
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the injection component from the app component and this view, which supplies
        // mPresenter.
        DaggerPhotoToVideoListComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .injectPhotoToVideoListFragment(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photo_to_video_list;
    }
}
