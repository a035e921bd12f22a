/*
 * Shows the user's prize records in a paged list with pull-to-refresh and load-more, and lets a
 * row open an address editor. The initial load, the retry button and the refresh gesture call the
 * presenter's refresh4, and load-more calls loadNextPage. refresh() and getPrizeObserver() hand
 * out the two observers that receive the results. Both observers write into the shared records
 * list, one replacing it and one appending to it. They then notify the adapter and switch the
 * state view between loading, empty, ok and error. An event-bus subscriber patches a record's
 * delivery status when a matching id is posted.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.contract.PrizeRecordContract;
import com.seldeno.picent.di.component.PrizeRecordActivityComponent;
import com.seldeno.picent.mvp.model.entity.PrizeRecordEntity;
import com.seldeno.picent.mvp.presenter.PrizeRecordPresenter;
import com.seldeno.picent.mvp.ui.adapter.PrizeRecordAdapter;
import com.seldeno.picent.mvp.ui.widget.StateView;
import com.jess.arms.base.DefaultAdapter;
import com.jess.arms.utils.ArmsUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.welbetro.album.app.base.BaseAlbumActivity2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 我的奖励页面
 */

public class PrizeRecordActivity extends BaseAlbumActivity2<PrizeRecordPresenter>
        implements PrizeRecordContract.PrizeRecordContractView
        , OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.toolbar_sub_title)
    TextView subTitle;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.stateLayout)
    StateView mStateLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecycleView;

    /**
     * Shared by the adapter, the item decoration and the click handler. It is declared before
     * adapter because field initializers run in textual order, so records is already non-null when
     * the adapter is built from it.
     */
    List<PrizeRecordEntity> records = new ArrayList<>();


    ////////////////////////////
    //  RV ITEM
    ////////////////////////////

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ArmsUtils.configRecyclerView(mRecycleView, layoutManager);
        mRecycleView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        mRecycleView.addItemDecoration(itemDecoration);
        adapter.setOnItemClickListener(new DefaultAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(@NonNull View view, int viewType, @NonNull Object data, int position) {
                if (!RepeatClickUtils.canClick()) {
                    return;
                }
                int id = view.getId();
                // Only taps on the edit-address view act, and other clicks fall through. The range
                // check stops a stale position from indexing past records.
                if (id == R.id.tv_edit_address) {
                    if (CollectionsKt.isIndexInRange(records, position)) {
                        startActivity(AddressActivity.getStartIntent(PrizeRecordActivity.this, records.get(position).getId()));
                        // The event is logged only when the address screen was actually started.
                        EventTracker.onEvent(PrizeRecordActivity.this, "recordpage_address_click");
                    }
                }
            }
        });
    }

    private final RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // With three records, positions 0, 1 and 2 get top/bottom offsets of 12/12, 0/12 and
            // 0/30 dp. A single record takes the first branch, so it gets 12/12 rather than the
            // dp30 bottom.
            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                outRect.set(0, (int) getResources().getDimension(R.dimen.dp12)
                        , 0, (int) getResources().getDimension(R.dimen.dp12));
            } else if (position == records.size() - 1) {
                outRect.set(0, 0, 0, (int) getResources().getDimension(R.dimen.dp30));
            } else {
                outRect.set(0, 0, 0, (int) getResources().getDimension(R.dimen.dp12));
            }
        }
    };


    PrizeRecordAdapter adapter = new PrizeRecordAdapter(records);

    ////////////////////////////
    //  JOB
    ////////////////////////////


    public static Intent newIntent(Context context) {
        return new Intent(context, PrizeRecordActivity.class);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_prize_record;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The toolbar, the refresh layout and the list are set up before the first refresh4. This
        // way the loading state and the results land on views that are ready.
        initToolbar();
        initRefreshLayout();
        initRecyclerView();
        mStateLayout.setOnButtonClickListener(new StateView.OnButtonClickListener() {
            @Override
            public void onClick(final int state) {
                // Retry from the empty or error view goes through the same first-page load as
                // pull-to-refresh.
                mPresenter.refresh4();
            }
        });

        mPresenter.refresh4();

    }


    private void initToolbar() {
        setTitle("我的奖励");
        // The subtitle is only configured when a view was bound.
        if (subTitle != null) {
            subTitle.setText("问题反馈");
            ViewKt.setVisible(subTitle);
            subTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!RepeatClickUtils.canClick()) {
                        // The analytics call also runs on the throttled path, so every tap is
                        // reported even when it opens nothing.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    FeedbackActivity.start(PrizeRecordActivity.this);
                    EventTracker.onEvent(PrizeRecordActivity.this, "recordpage_feedback_click");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    private void initRefreshLayout() {
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        // Builds the activity's component on top of the app component, with this activity as the
        // module, and injects into it.
        PrizeRecordActivityComponent.builder().setAppComponent(appComponent).setModule(this).build().inject(this);
    }

    /**
     * Runs when an id string is posted under this tag. Ids are matched ignoring case, and every
     * matching record is updated, not just the first. Each match gets status 1 and its label, and
     * its row is refreshed in place.
     */
    @Subscriber(tag = "TAG_REFRESH_PRIZE_RECORD_ADDRESS")
    public void RefreshAddressById(String id) {
        if (records.isEmpty()) return;
        for (int i = 0; i < records.size(); i++) {
            if (id.equalsIgnoreCase(records.get(i).getId())) {
                records.get(i).setProvideStatus(1);
                records.get(i).setProvideStatusName("待发货");
                if (adapter != null)
                    adapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public Observer<List<PrizeRecordEntity>> refresh() {
        // Every call returns the same observer instance.
        return refreshObserver;
    }

    Observer<List<PrizeRecordEntity>> refreshObserver = new BaseObserver<List<PrizeRecordEntity>>() {

        @Override
        public void onSubscribe(@NonNull Disposable d) {
            // The loading placeholder appears only when no rows are shown. During a
            // pull-to-refresh the existing rows stay visible.
            if (records.isEmpty()) {
                mStateLayout.setStateLoading();
            }
        }

        @Override
        public void onNext(@NonNull List<PrizeRecordEntity> prizeRecordEntities) {
            mRefreshLayout.finishRefresh();
            // The list is replaced whole, so a refresh drops any pages that load-more had
            // appended. An empty result shows the empty state.
            records.clear();
            records.addAll(prizeRecordEntities);
            adapter.notifyDataSetChanged();
            if (records.isEmpty()) {
                mStateLayout.setStateEmpty();
            } else {
                mStateLayout.setStateOk();
            }
        }

        @Override
        public void onError(@NonNull Throwable e) {
            super.onError(e);
            mRefreshLayout.finishRefresh();
            // A failed refresh keeps the stale rows. The error view appears only when there is
            // nothing to show, and the header animation is stopped either way.
            if (records.isEmpty()) {
                mStateLayout.setStateError();
            }
        }
    };

    @Override
    public Observer<List<PrizeRecordEntity>> getPrizeObserver() {
        return loadMoreObserver;
    }


    Observer<List<PrizeRecordEntity>> loadMoreObserver = new BaseObserver<List<PrizeRecordEntity>>() {

        @Override
        public void onSubscribe(@NonNull Disposable d) {
            if (records.isEmpty()) {
                mStateLayout.setStateLoading();
            }
        }

        @Override
        public void onNext(@NonNull List<PrizeRecordEntity> prizeRecordEntities) {
            mRefreshLayout.finishLoadMore();
            // The page is appended to the existing rows. An empty page still leaves the ok state
            // when earlier rows exist.
            records.addAll(prizeRecordEntities);
            adapter.notifyDataSetChanged();
            if (records.isEmpty()) {
                mStateLayout.setStateEmpty();
            } else {
                mStateLayout.setStateOk();
            }
        }

        @Override
        public void onError(@NonNull Throwable e) {
            mRefreshLayout.finishLoadMore();
            // When rows are already shown, a failure only stops the footer animation.
            if (records.isEmpty()) {
                mStateLayout.setStateError();
            }

        }
    };

    @Override
    public Activity getActivity() {
        // Exposes this activity as the view's Activity through the contract interface.
        return this;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        //加载下一页
        mPresenter.loadNextPage();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        //刷新跳会到第一页
        mPresenter.refresh4();
    }

    @Override
    public void finish() {
        super.finish();
        // Logged after super.finish on every path that calls finish.
        EventTracker.onEvent(this, "recordpage_close");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, so returning from the address or feedback screen counts as
        // another show.
        EventTracker.onEvent(this, "recordpage_show");
    }
}
