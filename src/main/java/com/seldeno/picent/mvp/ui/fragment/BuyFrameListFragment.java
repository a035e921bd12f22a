/*
 * Displays the user's purchased frame templates and opens the detail screen for a tapped one. The
 * presenter loads data and reports back through two observers: the one from refresh() handles
 * first-page loads and drives the state view and the refresh-layout switches, while the one from
 * getTemplateObserver() handles later pages and only ends the load-more animation. Both observers
 * and the click handlers share the templates list, which the adapter is built on. Each observer
 * callback does nothing once the host activity is gone, finishing or destroyed.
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
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.contract.FrameTemplateListContract;
import com.seldeno.picent.di.component.FrameListComponent2;
import com.seldeno.picent.mvp.model.entity.BaseFrameTemplateEntity;
import com.seldeno.picent.mvp.model.entity.FrameTemplateEntity;
import com.seldeno.picent.mvp.presenter.FrameListPresenter;
import com.seldeno.picent.mvp.ui.activity.FrameTemplateDetailActivity;
import com.seldeno.picent.mvp.ui.adapter.FrameListAdapter;
import com.seldeno.picent.mvp.ui.widget.StateView;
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
 * Shows purchased frame templates in a two-column grid. refresh() replaces the list and
 * getTemplateObserver() appends a page to it. onRefresh and the state view's button reload from the
 * start, while onLoadMore requests the next page.
 */
public class BuyFrameListFragment extends BaseAlbumFragment<FrameListPresenter> implements FrameTemplateListContract.View, OnLoadMoreListener, OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.state_view_frame_list)
    StateView mStateView;

    GridLayoutManager layoutManager;
    /**
     * Single list shared by the adapter and both observers; it is changed in place and followed by
     * notifyDataSetChanged rather than handed to the adapter anew.
     */
    List<BaseFrameTemplateEntity> templates = new ArrayList<>();
    FrameListAdapter adapter = new FrameListAdapter(templates);

    /**
     * Collects every item of type 0 into rawTemplates and passes them along with the chosen
     * entity. For example, templates of types [0, 1, 0] give two raw entries. A clicked entity
     * that is not a FrameTemplateEntity opens nothing.
     */
    private void openFrameDetail(int position, String topInfo, boolean shouldPostFingerMessage) {

        // Positions at or past the item count are ignored, so a stale click or an empty list does
        // nothing.
        if (adapter == null || position >= adapter.getItemCount()) {
            return;
        }

        BaseFrameTemplateEntity entity = adapter.getItem(position);

        if (entity == null) {
            return;
        }

        ArrayList<FrameTemplateEntity> rawTemplates = new ArrayList<>();

        for (BaseFrameTemplateEntity baseEntity : templates) {
            // Entries of type 0 are cast to FrameTemplateEntity, so that item type must only carry
            // that class or the cast throws.
            if (baseEntity.getItemType() == 0) {
                rawTemplates.add((FrameTemplateEntity) baseEntity);
            }
        }

        if (entity instanceof FrameTemplateEntity) {
            // Posted only for user taps; the programmatic open from setData passes false.
            if (shouldPostFingerMessage) {
                EventBus.getDefault().post(1, "TAG_CLOSE_FRAME_LIST_FINGER");
            }
            startActivity(FrameTemplateDetailActivity.createRecommendIntent(getHostActivity(), (FrameTemplateEntity) entity, rawTemplates));
        }

    }

    public static BuyFrameListFragment newInstance() {
        return new BuyFrameListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_frame_list;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        FrameListComponent2.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The result is discarded; no arguments are read.
        getArguments();

        // Two columns per row.
        layoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(layoutManager);

        adapter.bindToRecyclerView(mRecyclerView);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        mStateView.setOnButtonClickListener(new StateView.OnButtonClickListener() {
            @Override
            public void onClick(int id) {
                // The retry button reloads from the first page, just like pull-to-refresh.
                mPresenter.loadTemplates(true);
            }
        });

        adapter.setOnItemClickListener(this);

        // Starts in the loading state with setEnableRefresh and setEnableLoadMore off. The first non-empty or empty result in
        // refresh's onNext turns them back on.
        mStateView.setStateLoading();
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);

        // The empty-state text depends on AlbumUtils.isVipOrSwitch(); the state view shows it only
        // after a refresh returns no items while the list is empty.
        if (AlbumUtils.isVipOrSwitch()) {
            mStateView.setEmptyText("你已解锁所有模板\n快去使用心仪的模板吧");
        } else {
            mStateView.setEmptyText("暂无已购买模板\n快去解锁心仪的模板吧");
        }
    }


    @Override
    public Observer<List<BaseFrameTemplateEntity>> getTemplateObserver() {
        return new BaseObserver<List<BaseFrameTemplateEntity>>() {
            @Override
            public void onNext(List<BaseFrameTemplateEntity> value) {
                // The host-activity checks come after the base call, so BaseObserver's own
                // handling always runs.
                super.onNext(value);
                Activity activity = BuyFrameListFragment.this.getHostActivity();
                if (activity == null) {
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }
                if (activity.isDestroyed()) {
                    return;
                }
                // An empty or null page appends nothing and only shows a toast; the load-more
                // control is still finished below.
                if (value == null || value.isEmpty()) {
                    ToastUtil.showFragmentToast(BuyFrameListFragment.this, "滑到底啦！快去其他分类看看吧");
                } else {
                    templates.addAll(value);
                    adapter.notifyDataSetChanged();
                }
                // Runs on both paths so the footer never stays in its loading state after a page
                // arrives.
                mRefreshLayout.finishLoadMore();
                EventTracker.onEvent(BuyFrameListFragment.this.getContext(), "frame_list_slide");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Activity activity = BuyFrameListFragment.this.getHostActivity();
                if (activity == null) {
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }
                if (activity.isDestroyed()) {
                    return;
                }
                // A failed page leaves the list untouched and only stops the footer animation; the
                // same tracking event is sent as on success.
                mRefreshLayout.finishLoadMore();
                EventTracker.onEvent(BuyFrameListFragment.this.getContext(), "frame_list_slide");
            }
        };
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Passes false so the presenter fetches the next page, whose result goes to
        // getTemplateObserver().
        mPresenter.loadTemplates(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // RepeatClickUtils throttles taps so rapid clicks do not start several detail activities.
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        openFrameDetail(position, "", true);
    }

    @Override
    public Observer<List<BaseFrameTemplateEntity>> refresh() {
        return new BaseObserver<List<BaseFrameTemplateEntity>>() {
            private String cachedKey;

            // The loading state is shown only when nothing is listed yet, so a pull-to-refresh
            // over existing items keeps them visible. The null checks cover a subscription made
            // while the views are unbound.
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

            @Override
            public void onNext(List<BaseFrameTemplateEntity> value) {
                super.onNext(value);
                Activity activity = BuyFrameListFragment.this.getHostActivity();
                if (activity == null) {
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }
                if (activity.isDestroyed()) {
                    return;
                }
                // A non-empty result replaces the whole list. An empty result keeps whatever was
                // listed: the empty state appears only if the list was already empty, otherwise
                // the state view stays OK.
                if (value != null && !value.isEmpty()) {
                    mStateView.setStateOk();
                    templates.clear();
                    templates.addAll(value);
                    adapter.notifyDataSetChanged();
                } else {
                    if (templates.isEmpty()) {
                        mStateView.setStateEmpty();
                    } else {
                        mStateView.setStateOk();
                    }
                }
                // Any delivered result, even an empty one, re-enables pull-to-refresh and
                // load-more, which initData and onSubscribe may have turned off.
                mRefreshLayout.setEnableRefresh(true);
                mRefreshLayout.setEnableLoadMore(true);
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Activity activity = BuyFrameListFragment.this.getHostActivity();
                if (activity == null) {
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }
                if (activity.isDestroyed()) {
                    return;
                }
                mRefreshLayout.finishRefresh();
                // Existing items survive a failed reload. With nothing listed, setEnableRefresh and setEnableLoadMore are
                // switched off and the state view's button is the way to retry.
                if (templates.isEmpty()) {
                    mStateView.setStateError();
                    mRefreshLayout.setEnableRefresh(false);
                    mRefreshLayout.setEnableLoadMore(false);
                }
            }
        };
    }

    @Override
    public void setData(@Nullable Object object) {
        // Only the Integer 1 opens an item, always the first one, without posting the close
        // message; any other value is ignored. If the list is empty, openFrameDetail's bounds
        // check returns.
        if (object instanceof Integer) {
            Integer tag = (Integer) object;
            if (tag == 1) {
                openFrameDetail(0, "", false);
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.loadTemplates(true);
    }

    @Override
    protected void lazyLoad() {
        DebugLog.logInfo("[FrameListFragment:171]:[lazyLoadData]---> ", "懒加载");
        mPresenter.loadTemplates(true);
    }
}
