/*
 * Shows a pull-to-refresh, load-more list of coin records and reflects the load state in a
 * `StateView`. The instance initializer builds one shared list, an adapter over it, and two
 * observers that the presenter receives through `refresh()` and `observeCoinDetails()`. The
 * refresh observer replaces the list, and the load-more observer appends to it. Both switch the
 * state view between loading, empty, error and ok. Pull-down, pull-up and the state view's button
 * each call back into the presenter.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.contract.CoinDetailContract;
import com.seldeno.picent.di.component.DaggerCoinDetailActivityComponent;
import com.seldeno.picent.mvp.model.entity.CoinDetailEntity;
import com.seldeno.picent.mvp.presenter.CoinDetailPresenter;
import com.seldeno.picent.mvp.ui.adapter.CoinDetailAdapter;
import com.seldeno.picent.mvp.ui.widget.StateView;
import com.jess.arms.utils.ArmsUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welbetro.album.app.base.BaseAlbumActivity2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CoinDetailActivity extends BaseAlbumActivity2<CoinDetailPresenter>
        implements CoinDetailContract.CoinDetailView, OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.stateLayout)
    StateView mStateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecycleView;

    List<CoinDetailEntity> items;
    RecyclerView.Adapter adapter;
    Observer<List<CoinDetailEntity>> refreshObserver;
    Observer<List<CoinDetailEntity>> loadMoreObserver;

    {
        items = new ArrayList<>();
        adapter = new CoinDetailAdapter(items);

        refreshObserver = new BaseObserver<List<CoinDetailEntity>>() {
            @Override
            public void onNext(@NonNull List<CoinDetailEntity> coinDetailEntities) {
                // Ends the refresh spinner before the list is replaced.
                mRefreshLayout.finishRefresh();

                // Replaces the contents in place, so the adapter keeps pointing at the same list.
                items.clear();
                items.addAll(coinDetailEntities);
                adapter.notifyDataSetChanged();

                if (items.isEmpty()) {
                    mStateLayout.setStateEmpty();
                } else {
                    mStateLayout.setStateOk();
                }
            }

            // The error state is shown only when nothing is listed, so existing rows stay visible
            // after a failed refresh.
            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                mRefreshLayout.finishRefresh();

                if (items.isEmpty()) {
                    mStateLayout.setStateError();
                }
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // The loading state covers the screen only on an empty list, so pulling to refresh
                // over data leaves the rows visible.
                if (items.isEmpty()) {
                    mStateLayout.setStateLoading();
                }
            }
        };

        loadMoreObserver = new BaseObserver<List<CoinDetailEntity>>() {
            @Override
            public void onNext(@NonNull List<CoinDetailEntity> coinDetailEntities) {
                mRefreshLayout.finishLoadMore();

                // Appends the new page to the existing rows; an empty page leaves the list
                // unchanged.
                items.addAll(coinDetailEntities);
                adapter.notifyDataSetChanged();

                if (items.isEmpty()) {
                    mStateLayout.setStateEmpty();
                } else {
                    mStateLayout.setStateOk();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                mRefreshLayout.finishLoadMore();
                if (items.isEmpty()) {
                    mStateLayout.setStateError();
                }
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                if (items.isEmpty()) {
                    mStateLayout.setStateLoading();
                }
            }
        };
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        // The adapter is set after the layout manager is configured; the adapter may already hold
        // rows from the initializer's list.
        ArmsUtils.configRecyclerView(mRecycleView, layoutManager);
        mRecycleView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void initRefreshLayout() {
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, CoinDetailActivity.class);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("金币明细");

        initRefreshLayout();
        initRecyclerView();

        // The state view's button retries with a full refresh, whatever state it is in.
        mStateLayout.setOnButtonClickListener(new StateView.OnButtonClickListener() {
            @Override
            public void onClick(int state) {
                mPresenter.refreshCoinDetails();
            }
        });

        // The first load goes through the refresh path, which clears the list and shows the
        // loading state while it is empty.
        mPresenter.refreshCoinDetails();
    }

    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        DaggerCoinDetailActivityComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_coin_detail;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Observer<List<CoinDetailEntity>> refresh() {
        return refreshObserver;
    }

    @Override
    public Observer<List<CoinDetailEntity>> observeCoinDetails() {
        return loadMoreObserver;
    }

    // 加载更多
    @Override
    public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        mPresenter.loadCoinDetails();
    }

    // 下拉刷新
    @Override
    public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        mPresenter.refreshCoinDetails();
    }
}
