/*
 * Shows a two-column grid of face-swap templates, with ad entries mixed in, either for one
 * category or, when no category argument is given, for a keyword-driven list. Loads go to the
 * presenter: refreshTemplates with a category id, refresh2 with only a keyword, and fetchTemplates
 * for the next page. The results are handled by the observers returned from refresh() and
 * getTemplateObserver(). These replace or extend the shared templates list that backs the adapter.
 * After each load, and whenever scrolling settles, the fully visible slice of that list is posted
 * on the event bus so visible videos can play, and template show events are tracked. A tap opens a
 * detail screen with the templates up to the tapped one.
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
import com.seldeno.picent.app.base.BaseAlbumFragment;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.contract.EffectTemplateContract;
import com.seldeno.picent.di.component.DaggerChangeFaceListComponent;
import com.seldeno.picent.mvp.model.entity.BaseTemplateEntity;
import com.seldeno.picent.mvp.model.entity.ChangeFaceSortEntity;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateAdEntity;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateEntity;
import com.seldeno.picent.mvp.presenter.ChangeFaceListPresenter;
import com.seldeno.picent.mvp.ui.activity.ChangeFaceTemplateDetailActivity;
import com.seldeno.picent.mvp.ui.adapter.ChangeFaceListAdapter;
import com.seldeno.picent.mvp.ui.widget.StateView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.DefaultAdapter;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * <p>换脸列表（分类）
 */
public class ChangeFaceListFragment extends BaseAlbumFragment<ChangeFaceListPresenter> implements EffectTemplateContract.EffectTemplateContractView,
        OnLoadMoreListener, com.scwang.smartrefresh.layout.listener.OnRefreshListener, DefaultAdapter.OnRecyclerViewItemClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Bundle key for the serialized category entity. initData copies the entity's id into sortId.
     */
    private static final String SORT_ID_ARG = "sortId";

    /**
     * Bundle key for the index passed to newInstanceWithSort. onOpenVideoTemplate acts only when
     * this index is 0.
     */
    private static final String INDEX_ARG = "index_fragment";
    /**
     * Static and shared by every instance. It is set by the first fragment whose lazyLoad runs,
     * and only the fragment it holds marks its first template with the finger guide in refresh().
     * Because it is soft, get() can return null after memory pressure, and then no fragment
     * matches.
     */
    private static SoftReference<ChangeFaceListFragment> instanceRef;

    /**
     * Filled by ChangeFaceListFragment_ViewBinding's constructor and set back to null by its
     * unbind().
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.state_view_video_list)
    StateView mStateView;

    /**
     * Boxed so that null means no index argument was given; in that case onOpenVideoTemplate does
     * nothing.
     */
    Integer index;
    ChangeFaceSortEntity sortEntity;
    /**
     * Created in initData. Every visibility helper returns early while it is still null.
     */
    GridLayoutManager gridLayoutManager;
    private BaseTemplateEntity pendingEntity;
    /**
     * True when no category id came from the arguments, so sortId stayed at -1. Refreshes then go
     * through refresh2 with only the keyword, and lazyLoad starts no load.
     */
    private boolean noSortId;
    /**
     * Search keyword passed to every presenter call. It stays null until updateKeyword sets it.
     */
    private String keyword;
    /**
     * The adapter is built over this list, and each change to it is followed by
     * notifyDataSetChanged. Positions from the layout manager are used directly as indices into
     * it.
     */
    List<BaseTemplateEntity> templates = new ArrayList<>();
    ChangeFaceListAdapter adapter = new ChangeFaceListAdapter(templates);

    //刷新、翻页时使用
    int sortId = -1;

    /**
     * Has no arguments, so initData leaves sortId at -1 and the fragment works in keyword mode.
     */
    public static ChangeFaceListFragment newInstance() {
        return new ChangeFaceListFragment();
    }


    /**
     * Puts the category and index into the arguments Bundle, which the framework keeps across
     * fragment recreation; initData reads them back.
     */
    public static ChangeFaceListFragment newInstanceWithSort(ChangeFaceSortEntity sortEntity, int index) {
        ChangeFaceListFragment fragment = new ChangeFaceListFragment();
        Bundle args = new Bundle();
        args.putSerializable(SORT_ID_ARG, sortEntity);
        args.putInt(INDEX_ARG, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_face_list;
    }

    /**
     * 播放可见的视频项
     */
    private void playVisibleVideos() {
        lib.log.core.Logger.debug("[ChangeFaceListFragment] [playVideo] start");
        if (gridLayoutManager == null) {
            return;
        }
        // Only completely visible items count here. Rows that are cut off at the edges are not
        // posted.
        int first = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
        int last = gridLayoutManager.findLastCompletelyVisibleItemPosition();
        lib.log.core.Logger.i("[ChangeFaceListFragment] [playVideo] first:%s,last:%s", first, last);
        // Rejects -1, which means no item is fully visible, and positions past the end of a list
        // that was just cleared. Example: first 2 and last 5 post items 2 to 5, because subList's
        // end index is exclusive.
        if (first >= 0 && last >= first && last < templates.size()) {
            // Copied out of the subList view so the posted payload does not change when templates
            // is later cleared or extended.
            ArrayList<BaseTemplateEntity> showItems = new ArrayList<>(templates.subList(first, last + 1));
            EventBus.getDefault().post(showItems, "TAG_CHANGE_FACE_LIST_PLAY");
            lib.log.core.Logger.debug("[ChangeFaceListFragment] [playVideo] notify");
        }
        lib.log.core.Logger.debug("[ChangeFaceListFragment] [playVideo] end");
    }

    /**
     * 获取可见的广告项
     */
    private List<ChangeFaceTemplateAdEntity> getVisibleAdEntities() {
        List<ChangeFaceTemplateAdEntity> entities = new ArrayList<>();
        if (gridLayoutManager == null) {
            return entities;
        }
        // Unlike playVisibleVideos, partially visible items count here.
        int first = gridLayoutManager.findFirstVisibleItemPosition();
        int last = gridLayoutManager.findLastVisibleItemPosition();
        // If either end is out of range the result is empty, not a partial list.
        if (first < 0 || last < 0 || first >= templates.size() || last >= templates.size()) {
            return entities;
        }
        for (int i = first; i <= last; i++) {
            BaseTemplateEntity entity = templates.get(i);
            // Item type 1 marks an ad entry, and the cast depends on every such item being a
            // ChangeFaceTemplateAdEntity.
            if (entity.getItemType() == 1) {
                entities.add((ChangeFaceTemplateAdEntity) entity);
            }
        }
        return entities;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(SORT_ID_ARG)) {
                sortEntity = (ChangeFaceSortEntity) args.getSerializable(SORT_ID_ARG);
                if (sortEntity != null) {
                    sortId = sortEntity.getId();
                }
            }
            if (args.containsKey(INDEX_ARG)) {
                index = args.getInt(INDEX_ARG);
            }
        }
        // -1 is the field's starting value. It stays when there is no category argument or when
        // the stored entity is null.
        if (sortId == -1) {
            noSortId = true;
        }

        lib.log.core.Logger.i("[ChangeFaceListFragment] [initData] sortId:%s", sortId);
        // Two columns. The playback, ad and tracking helpers all read positions from this manager.
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // When scrolling comes to rest, the newly visible videos are posted again.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    playVisibleVideos();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        adapter.bindToRecyclerView(mRecyclerView);

        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);

        // The retry button on the error or empty state sends the same load that a pull-to-refresh
        // would send.
        mStateView.setOnButtonClickListener(new StateView.OnButtonClickListener() {
            @Override
            public void onClick(int id) {
                if (noSortId) {
                    mPresenter.refresh2(getActivity(), keyword);
                } else {
                    mPresenter.refreshTemplates(getActivity(), sortId, keyword);
                }
            }
        });
        adapter.setOnItemClickListener(this);

        // Starts in the loading state with pull gestures turned off. refresh()'s onNext turns them
        // back on after the first result.
        mStateView.setStateLoading();
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        // A second listener, so show tracking also runs every time scrolling goes idle.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    trackTemplateShow();
                }
            }
        });

    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * 显示模板item，触发埋点
     */
    void trackTemplateShow() {
        // Any exception during tracking is logged and swallowed, so scrolling is never interrupted
        // by it.
        try {
            if (gridLayoutManager == null) {
                return;
            }
            int start = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
            int end = gridLayoutManager.findLastCompletelyVisibleItemPosition();
            for (int i = start; i <= end && i < templates.size(); i++) {
                BaseTemplateEntity baseTemplateEntity = templates.get(i);
                // Only real templates are tracked; ad entries in the range are skipped.
                if (baseTemplateEntity instanceof ChangeFaceTemplateEntity) {
                    ChangeFaceTemplateEntity templateEntity = ((ChangeFaceTemplateEntity) baseTemplateEntity);
                    EventTracker.onEvent(this.mContext, "face_tab_list_temp_show", "template_id", templateEntity.getTemplateId());
                }
            }
        } catch (Exception ex) {
            lib.log.core.Logger.exception(ex);
        }
    }

    /**
     * 获取加载更多的观察者
     */
    @Override
    public Observer<List<BaseTemplateEntity>> getTemplateObserver() {
        // Handles next-page results. It only appends to the current list and never replaces it.
        return new BaseObserver<List<BaseTemplateEntity>>() {
            @Override
            public void onNext(List<BaseTemplateEntity> templateEntities) {
                super.onNext(templateEntities);
                // A result can arrive after the host activity is gone. Each of these checks
                // returns before any view is touched.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }
                if (activity.isDestroyed()) {
                    return;
                }
                // A null or empty page means there is no more data. The toast text differs between
                // keyword mode and category mode.
                if (templateEntities == null || templateEntities.isEmpty()) {
                    if (noSortId) {
                        ToastUtil.showFragmentToast(ChangeFaceListFragment.this, "没有更多内容了");
                    } else {
                        ToastUtil.showFragmentToast(ChangeFaceListFragment.this, "滑到底啦！快去其他分类看看吧");
                    }
                } else {
                    templates.addAll(templateEntities);
                    adapter.notifyDataSetChanged();
                }
                // Stops the load-more footer whether or not new items arrived.
                mRefreshLayout.finishLoadMore();
                // Waits 200 ms so the RecyclerView can lay out the changed rows before the visible
                // positions are read.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playVisibleVideos();
                    }
                }, 200);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }
                if (activity.isDestroyed()) {
                    return;
                }
                // On failure the items already loaded stay on screen; only the footer is stopped.
                mRefreshLayout.finishLoadMore();
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playVisibleVideos();
                    }
                }, 200);
            }
        };
    }

    /**
     * 更新搜索关键字
     */
    public void updateKeyword(String keyword, boolean onSearchPage) {
        // keyword must not be null. The same keyword is ignored unless the call comes from the
        // search page, which always forces a reload.
        if (keyword.equals(this.keyword) && !onSearchPage) {
            return;
        }
        this.keyword = keyword;
        // Cleared before the new request, so the new results do not mix with the old ones.
        templates.clear();
        adapter.notifyDataSetChanged();
        // If the presenter is not set yet, only the stored keyword and the cleared list remain.
        // Later loads then use that keyword.
        if (mPresenter != null) {
            mPresenter.refresh2(getActivity(), keyword);
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Passes sortId even in keyword mode, where it is -1.
        mPresenter.fetchTemplates(getActivity(), sortId, keyword);
        UmengAnalyticsProxy.trackEvent(getContext(), "template_list_slide");
    }

    /**
     * 获取刷新的观察者
     */
    @Override
    public Observer<List<BaseTemplateEntity>> refresh() {

        // Handles a full reload. The list is replaced by the new results, or kept as it is when
        // the result is empty.
        return new BaseObserver<List<BaseTemplateEntity>>() {
            private String title;

            @Override
            public void onNext(List<BaseTemplateEntity> templateEntities) {
                super.onNext(templateEntities);
                lib.log.core.Logger.i("[ChangeFaceListFragment] [refresh] [onNext] sortId:%s", sortId);
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }
                if (activity.isDestroyed()) {
                    return;
                }

                // The red-dot event carries this category id and is posted only when items were
                // already shown before this result arrived.
                if (!templates.isEmpty()) {
                    EventBus.getDefault().post(sortId, "TAG_CHANGE_FACE_RED_DOT");
                }

                // On an empty result, the empty state appears only if nothing was loaded before;
                // otherwise the old items stay visible.
                if (templateEntities == null || templateEntities.isEmpty()) {
                    //分类下无数据更新状态
                    if (templates.isEmpty()) {
                        mStateView.setStateEmpty();
                    } else {
                        mStateView.setStateOk();
                    }
                } else {
                    mStateView.setStateOk();
                    // Clear followed by addAll keeps the same list instance that the adapter uses.
                    templates.clear();
                    templates.addAll(templateEntities);
                    // The loop stops at the first ChangeFaceTemplateEntity and skips any ads
                    // before it. That template gets the finger guide only when this fragment is
                    // the one held in instanceRef.
                    for (BaseTemplateEntity templateEntity : templateEntities) {
                        //首个加载的分类中，给第一个模板添加指引
                        if (!(templateEntity instanceof ChangeFaceTemplateEntity)) {
                            continue;
                        }
                        if (instanceRef != null && instanceRef.get() == ChangeFaceListFragment.this) {
                            ((ChangeFaceTemplateEntity) templateEntity).setLocal_finger_guide(true);
                        }
                        break;
                    }
                    adapter.notifyDataSetChanged();

                }
                // Refresh and load-more are enabled after any successful result, including an
                // empty one.
                mRefreshLayout.setEnableRefresh(true);
                mRefreshLayout.setEnableLoadMore(true);
                mRefreshLayout.finishRefresh();

                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playVisibleVideos();
                    }
                }, 200);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                lib.log.core.Logger.i("[ChangeFaceListFragment] [refresh] [onError] sortId:%s,error:%s", sortId, t.toString());
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }
                if (activity.isDestroyed()) {
                    return;
                }
                // When nothing has loaded yet, the error state takes the place of the list. The
                // gestures are turned off, so a retry has to go through the state view's button.
                mRefreshLayout.finishRefresh();
                if (templates.isEmpty()) {
                    mStateView.setStateError();
                    mRefreshLayout.setEnableRefresh(false);
                    mRefreshLayout.setEnableLoadMore(false);
                }
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playVisibleVideos();
                    }
                }, 200);
            }

            // The loading state is shown only when the list is empty. The null checks cover views
            // that are not bound when the subscription starts.
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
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
        };
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only when canClick() allows it does the tap post the red-dot event and open the template
        // with the finger flag set.
        if (RepeatClickUtils.canClick()) {
            EventBus.getDefault().post(sortId, "TAG_CHANGE_FACE_RED_DOT");
            openTemplateAt(position, "", true);
        }
    }

    private void openTemplateAt(int position, String param, boolean finger) {
        // The position must lie inside the adapter's item count.
        if (adapter == null || position >= adapter.getItemCount()) {
            return;
        }
        BaseTemplateEntity selectedEntity = adapter.getItem(position);
        if (selectedEntity == null) {
            return;
        }
        // Collects the type-0 templates from the start of the list up to and including the
        // selected one, so ads are left out. Example: with [T0, Ad, T1, T2] and T1 tapped, the
        // list is [T0, T1].
        ArrayList<ChangeFaceTemplateEntity> changeFaceTemplateEntities = new ArrayList<>();
        for (BaseTemplateEntity t : templates) {
            if (t.getItemType() != 0) {
                continue;
            }
            ChangeFaceTemplateEntity templateEntity = (ChangeFaceTemplateEntity) t;
            changeFaceTemplateEntities.add(templateEntity);
            if (selectedEntity == t) {
                break;
            }
        }
        // A tapped ad entry opens nothing.
        if (selectedEntity instanceof ChangeFaceTemplateEntity) {
            // finger is false for opens that come from code (the guide event and setData), so the
            // close-guide event is posted only for real taps.
            if (finger) {
                //关闭列表手指指引
                EventBus.getDefault().post(1, "TAG_CLOSE_FACE_LIST_FINGER");
            }
            ChangeFaceTemplateEntity templateEntity = (ChangeFaceTemplateEntity) selectedEntity;
            ChangeFaceTemplateDetailActivity.startFromCategory(getActivity(),
                    templateEntity, sortEntity, changeFaceTemplateEntities, keyword);
            EventTracker.onEvent(mContext, "face_tab_list_temp_click", "face_template", templateEntity.getTitle(), "user_attribute", AlbumUtils.isVipOrSwitch() ? "会员用户" : "普通用户", "face_template_id", templateEntity.getTemplateId());
        }

    }


    @Subscriber(tag = "tag_guide_open_video_template")
    public void onOpenVideoTemplate(int sortId) {
        // Only the fragment created with index 0 responds, and it opens the item at position 0.
        if (index == null) {
            return;
        }
        if ((int) index != 0) {
            return;
        }
        int position = 0;
        openTemplateAt(position, "param_guide_to_video_template", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The category show event is tracked only while this page is marked as visible to the
        // user.
        if (userVisibleHint) {
            EventTracker.onEvent(mContext, "face_tab_sort_show", "sort_name", sortEntity == null ? "" : sortEntity.getName());
        }

        // Resumes the native ad data of visible ad entries, including partly visible ones, and
        // then posts the visible videos again.
        for (ChangeFaceTemplateAdEntity adTemplateEntity : getVisibleAdEntities()) {
            if (adTemplateEntity.getAdData() instanceof NativeUnifiedADData) {
                NativeUnifiedADData adData = (NativeUnifiedADData) adTemplateEntity.getAdData();
                adData.resume();
                adData.resumeVideo();
            }
        }
        playVisibleVideos();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // When the page becomes visible, video playback and show tracking are refreshed. The
        // category show event needs a category, so keyword mode returns before sending it.
        if (isVisibleToUser) {
            playVisibleVideos();
            trackTemplateShow();
            ChangeFaceSortEntity sortEntity = this.sortEntity;
            if (sortEntity == null) {
                return;
            }
            EventTracker.onEvent(mContext, "face_tab_sort_show", "sort_name", sortEntity == null ? "" : sortEntity.getName());
        }
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerChangeFaceListComponent.builder().appComponent(appComponent).view(this)
                .build().injectChangeFaceListFragment(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the base class teardown, the native ad data of the ad entries visible at that
        // moment is destroyed.
        List<ChangeFaceTemplateAdEntity> entities = getVisibleAdEntities();
        for (ChangeFaceTemplateAdEntity adTemplateEntity : entities) {
            if (adTemplateEntity.getAdData() instanceof NativeUnifiedADData) {
                ((NativeUnifiedADData) adTemplateEntity.getAdData()).destroy();
            }
        }
    }

    @Override
    public void setData(@Nullable Object data) {
        // The value 1 opens the first item without posting the close-guide event. Any other value
        // is ignored.
        if (data instanceof Integer) {
            if ((int) data == 1) {
                int position = 0;
                openTemplateAt(position, "", false);
            }
        }
    }

    @Override
    protected void lazyLoad() {
        lib.log.core.Logger.i("[ChangeFaceListFragment] [lazyLoadData] sortId:%s", sortId);
        // The first fragment to lazy-load takes instanceRef, and later fragments leave it
        // unchanged.
        if (instanceRef == null) {
            instanceRef = new SoftReference<>(this);
        }

        // Keyword mode loads nothing here. Its data comes from updateKeyword, the retry button or
        // a pull-to-refresh.
        if (!noSortId) {
            mPresenter.refreshTemplates(getActivity(), sortId, keyword);
        }
    }

    @Override
    public void onItemClick(@NonNull View view, int viewType, @NonNull Object data, int position) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Uses the same routing as the retry button: refresh2 in keyword mode, refreshTemplates
        // otherwise.
        if (noSortId) {
            mPresenter.refresh2(getActivity(), keyword);
        } else {
            mPresenter.refreshTemplates(getActivity(), sortId, keyword);
        }

    }
}
