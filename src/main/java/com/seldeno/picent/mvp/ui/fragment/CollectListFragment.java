/*
 * Lists collected cutout templates in a three-column grid with pull-to-refresh, load-more and a
 * state view for empty and error cases. The presenter's refreshTemplates is called from initData,
 * onRefresh, state-view retries and a flagged resume, and onLoadMore calls loadMoreTemplates. The
 * observer from refresh replaces templates, while the one from observeCutoutTemplateList appends
 * to it. Both observers stop early when the host activity is missing, finishing or destroyed, and
 * the refresh observer sets the state-view code and whether the refresh and load-more gestures are
 * enabled. Tapping an item opens the template detail screen with the tapped template and every
 * loaded CutoutTemplateEntity.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.di.component.DaggerCollectListComponent;
import com.seldeno.picent.contract.CutoutTemplateListContract;
import com.seldeno.picent.mvp.model.entity.BaseCutoutTemplateEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;
import com.seldeno.picent.mvp.presenter.CollectListPresenter;
import com.seldeno.picent.mvp.ui.activity.CutoutTemplateDetailActivity;
import com.seldeno.picent.mvp.ui.adapter.CutoutListAdapter;
import com.seldeno.picent.mvp.ui.widget.StateView2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.component.AppComponent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * <pre>
 *     desc   : 收藏列表碎片
 * </pre>
 */
public class CollectListFragment extends BaseAlbumFragment<CollectListPresenter> implements CutoutTemplateListContract.CutoutTemplateListView, OnLoadMoreListener, OnRefreshListener, StateView2.OnViewClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Static flag read in onResume: the next resume refreshes once and clears it, so later resumes
     * do not refresh until it is set again.
     */
    public static boolean shouldRefreshOnResume;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.stateView)
    StateView2 mStateView;
    CutoutListAdapter adapter;
    GridLayoutManager layoutManager;
    /**
     * List shared with the adapter; it is typed to the base entity, and only CutoutTemplateEntity
     * items are passed to the detail screen.
     */
    List<BaseCutoutTemplateEntity> templates = new ArrayList<>();

    /**
     * 跳转到抠图模板详情页
     *
     * @param position 点击的位置
     */
    private void openTemplateDetail(int position) {
        // Ignores calls made before the adapter exists and positions outside the adapter's item
        // range.
        if (adapter == null || position >= adapter.getItemCount() || position < 0) return;

        // position indexes templates, not the filtered list; e.g. templates [A, B, C] where B is
        // another subtype and position 2 gives tabTemplate C and newList [A, C].
        List<CutoutTemplateEntity> newList = new ArrayList<>();
        CutoutTemplateEntity tabTemplate = (CutoutTemplateEntity) templates.get(position);
        for (BaseCutoutTemplateEntity entity : templates) {
            if (entity instanceof CutoutTemplateEntity) {
                newList.add((CutoutTemplateEntity) entity);
            }
        }
        Intent intent = CutoutTemplateDetailActivity.createIntentWithRequestData(getHostActivity(), tabTemplate, newList, true);
        startActivity(intent);
    }

    private void initRecyclerView() {

        adapter = new CutoutListAdapter(templates);
        // Three columns; bindToRecyclerView attaches the adapter to mRecyclerView.
        layoutManager = new GridLayoutManager(getContext(), 3);

        mRecyclerView.setLayoutManager(layoutManager);
        adapter.bindToRecyclerView(mRecyclerView);

        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        mStateView.setOnButtonClickListener(this);

        adapter.setOnItemClickListener(this);
        // Starts in state 1 with both gestures off; the refresh observer turns them on once a
        // result arrives.
        mStateView.setStateType(1);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
    }

    public static CollectListFragment newInstance() {
        return new CollectListFragment();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerCollectListComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initRecyclerView();
        // First page load; initRecyclerView must have run so the adapter exists when results are
        // applied.
        mPresenter.refreshTemplates();

    }

    /**
     * Observer for load-more pages: a non-empty page is appended and shown, while a null or empty
     * page shows a toast and leaves templates unchanged.
     */
    @Override
    public Observer<List<CutoutTemplateEntity>> observeCutoutTemplateList() {
        return new BaseObserver<List<CutoutTemplateEntity>>() {
            @Override
            public void onNext(List<CutoutTemplateEntity> cutoutTemplateList) {
                super.onNext(cutoutTemplateList);
                // Stops without touching views when the host activity is missing, finishing or
                // destroyed; in that case the load-more animation is not finished either.
                Activity activity = getHostActivity();
                if (activity == null) return;
                if (activity.isFinishing()) return;
                if (activity.isDestroyed()) return;

                if (cutoutTemplateList == null || cutoutTemplateList.isEmpty()) {
                    ToastUtil.showFragmentToast(CollectListFragment.this, "滑到底啦！快去其他分类看看吧");
                } else {
                    templates.addAll(cutoutTemplateList);
                    adapter.notifyDataSetChanged();
                }

                // finishLoadMore runs for empty and non-empty pages alike.
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Same host-activity guard; on error only the load-more animation ends, and the
                // items already loaded stay.
                Activity activity = getHostActivity();
                if (activity == null) return;
                if (activity.isFinishing()) return;
                if (activity.isDestroyed()) return;

                if (mRefreshLayout != null) {
                    mRefreshLayout.finishLoadMore();
                }
            }
        };
    }

    /**
     * Observer for a full reload, which sets the state view and gesture switches from the result.
     */
    @Override
    public Observer<List<CutoutTemplateEntity>> refresh() {
        return new BaseObserver<List<CutoutTemplateEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Only an empty list shows state 1 and locks both gestures while loading; a
                // refresh with items already on screen leaves the gestures usable.
                if (templates.isEmpty()) {
                    if (mStateView != null) {
                        mStateView.setStateType(1);
                    }
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setEnableRefresh(false);
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                }
            }

            @Override
            public void onNext(List<CutoutTemplateEntity> cutoutTemplateList) {
                super.onNext(cutoutTemplateList);

                Activity activity = CollectListFragment.this.getHostActivity();
                if (activity == null) return;
                if (activity.isFinishing()) return;
                if (activity.isDestroyed()) return;

                // A null or empty result sets state 12 without clearing templates; a non-empty one
                // sets state 100 and replaces the whole list.
                if (cutoutTemplateList == null || cutoutTemplateList.isEmpty()) {
                    if (mStateView != null) {
                        mStateView.setStateType(12);
                    }
                } else {
                    if (mStateView != null) {
                        mStateView.setStateType(100);
                    }
                    templates.clear();
                    templates.addAll(cutoutTemplateList);
                    adapter.notifyDataSetChanged();
                }
                // Gestures are enabled after any delivered result, empty or not, and the refresh
                // animation ends.
                if (mRefreshLayout != null) {
                    mRefreshLayout.setEnableRefresh(true);
                    mRefreshLayout.setEnableLoadMore(true);
                    mRefreshLayout.finishRefresh();

                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Activity activity = CollectListFragment.this.getHostActivity();
                if (activity == null) return;
                if (activity.isFinishing()) return;
                if (activity.isDestroyed()) return;

                // Ends the refresh animation; loaded items stay visible, and only an empty list
                // falls back to state 2 with both gestures locked.
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
                if (templates.isEmpty()) {
                    if (mStateView != null) {
                        mStateView.setStateType(2);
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
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mPresenter.loadMoreTemplates();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.refreshTemplates();
    }

    /**
     * For state 12, the code set after an empty refresh, the button posts tag_open_cutout_template
     * with 0 and tracks a click; the button in any other state retries the refresh.
     */
    @Override
    public void onClick(int state) {
        //切换到抠图模板页
        if (state == 12) {
            EventBus.getDefault().post(0, "tag_open_cutout_template");
            UmengAnalyticsProxy.trackEvent(getContext(), "bg_collect_tab_btn_click");
        } else {
            mPresenter.refreshTemplates();
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the detail only when RepeatClickUtils.canClick returns true; taps it rejects are
        // dropped.
        if (RepeatClickUtils.canClick()) {
            openTemplateDetail(position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared right after the refresh starts, so each setting causes one refresh.
        if (shouldRefreshOnResume) {
            mPresenter.refreshTemplates();
            shouldRefreshOnResume = false;
        }
        // Tracks bg_collect_tab_show when the fragment resumes while it is the visible page.
        if (getUserVisibleHint()) {
            UmengAnalyticsProxy.trackEvent(mContext, "bg_collect_tab_show");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Requiring isResumed means nothing is tracked before the fragment resumes; together with
        // onResume, the show event fires both when a visible page resumes and when a resumed page
        // becomes visible.
        if (isVisibleToUser && isResumed()) {
            UmengAnalyticsProxy.trackCategoryEvent("收藏列表展示", getHostActivity(), "bg_collect_tab_show");
        }
    }
}
