/*
 * Shows the purchased cutout templates in a two-column grid with pull-to-refresh and load-more,
 * plus a StateView for the loading, empty and error states. The presenter is asked for templates
 * with true on first load, on retry and on pull-down, and with false on load-more. Results come
 * back through two observers: refresh() replaces the templates list and switches the StateView and
 * the refresh-layout gestures, while observeTemplates() appends pages. The templates field is the
 * list handed to the adapter, and openCutoutDetail scans it. A tap opens the detail screen for one
 * template together with every type-0 template in that list.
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
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.contract.CutoutTemplateListAdContract;
import com.seldeno.picent.di.component.CutoutListComponentImpl;
import com.seldeno.picent.mvp.model.entity.BaseCutoutTemplateEntity;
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

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * <pre>
 *     desc   : 抠图列表
 * </pre>
 */
public class BuyCutoutListFragment extends BaseAlbumFragment<CutoutListPresenter> implements CutoutTemplateListAdContract.CutoutTemplateListAdView,
        OnLoadMoreListener, OnRefreshListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.refreshLayout)
    @Nullable
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    @Nullable
    RecyclerView mRecyclerView;
    @BindView(R.id.state_view_cutout_list)
    @Nullable
    StateView mStateView;
    /**
     * This list is handed to the adapter. refresh() clears and refills it, observeTemplates()
     * appends to it, and openCutoutDetail walks it to build the list passed to the detail screen.
     */
    List<BaseCutoutTemplateEntity> templates = new ArrayList<>();
    /**
     * Stays null when initViews returns early on a missing view, which is why openCutoutDetail
     * checks it.
     */
    CutoutListAdapter adapter;
    GridLayoutManager layoutManager;
    /**
     * Read only by setUserVisibleHint, to decide whether to send the banner-show event.
     */
    private boolean bannerShown;

    public static BuyCutoutListFragment newInstance() {
        return new BuyCutoutListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cutout_list;
    }

    /**
     * The first load passes true, the same as the retry button and onRefresh. Only onLoadMore passes false.
     */
    @Override
    protected void lazyLoad() {
        mPresenter.fetchTemplates(true);
    }

    private void initViews() {
        // If any bound view is missing, this shows a debug toast, reports the error and returns.
        // The adapter, listeners and states are then never set up, so the screen stays inert.
        if (mRecyclerView == null || mRefreshLayout == null || mStateView == null) {
            ToastUtil.showDebugFragmentToast(this, "组件为null");
            UmengAnalyticsProxy.reportFragmentError(this, "CutoutListFragment", "界面上的组件为null");
            return;
        }
        // The adapter is built over the templates field. The observers change that list and then
        // call notifyDataSetChanged instead of passing data to the adapter.
        adapter = new CutoutListAdapter(templates);
        layoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter.bindToRecyclerView(mRecyclerView);
        // The fragment registers itself here because it implements both OnLoadMoreListener and OnRefreshListener.
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        // The retry button takes the same full-reload path as the first load and pull-down.
        mStateView.setOnButtonClickListener(new StateView.OnButtonClickListener() {
            @Override
            public void onClick(int type) {
                mPresenter.fetchTemplates(true);
            }
        });
        adapter.setOnItemClickListener(this);
        // The list starts in loading with setEnableRefresh and setEnableLoadMore off. The refresh observer turns them back on
        // after a result, and turns them off again while the list is still empty.
        mStateView.setStateLoading();
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        // The empty text is picked once, here, so a later change in the VIP or switch status does
        // not update it.
        if (AlbumUtils.isVipOrSwitch()) {
            mStateView.setEmptyText("你已解锁所有模板\n快去使用心仪的模板吧");
        } else {
            mStateView.setEmptyText("暂无已购买模板\n快去解锁心仪的模板吧");
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
    }

    /**
     * Returns without acting when the adapter is missing or position is outside 0 to itemCount-1.
     * Otherwise it opens the detail screen for one template and passes all type-0 entries of
     * templates as the browse list.
     */
    private void openCutoutDetail(int position, String category, boolean needCloseFinger) {
        if (adapter == null || position >= adapter.getItemCount() || position < 0) {
            return;
        }

        BaseCutoutTemplateEntity entity = adapter.getItem(position);

        boolean fromAd = false;
        // 点击首位时改为打开列表中的第一个模板
        if (position == 0) {
            entity = null;
            fromAd = true;
        }

        // 遍历entity列表，收集类型为 0 的模板
        List<CutoutTemplateEntity> notSearchAdEntity = new ArrayList<>();

        for (BaseCutoutTemplateEntity baseEntity : templates) {
            int type = baseEntity.getItemType();
            // The cast relies on every type-0 item being a CutoutTemplateEntity.
            if (type == 0) {
                CutoutTemplateEntity notAdEntity = (CutoutTemplateEntity) baseEntity;
                notSearchAdEntity.add(notAdEntity);
                // Only the first type-0 match is taken, because entity is no longer null after it.
                // If position 0 was tapped and no type-0 item exists, entity stays null and
                // nothing opens.
                if (fromAd && entity == null) {
                    entity = notAdEntity;
                }
            }
        }

        // 传递的entity类型不为基本类型的话就不跳详情页
        if (entity instanceof CutoutTemplateEntity) {
            // The finger-guide close event is posted only when a detail screen is actually about
            // to open.
            if (needCloseFinger) {
                // 关闭列表上的手指引导
                EventBus.getDefault().post(1, "TAG_CLOSE_CUTOUT_LIST_FINGER");
            }
            CutoutTemplateEntity finalTemplateEntity = (CutoutTemplateEntity) entity;
            startActivity(CutoutTemplateDetailActivity.createRecommendIntent(getHostActivity(), finalTemplateEntity, notSearchAdEntity));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The event is sent on every visibility-hint change, both to visible and to hidden, as
        // long as bannerShown is set.
        if (bannerShown) {
            // 模板页面可见事件（顶部的banner）
            EventTracker.onEvent(mContext, "main_page_custom_banner_show");
        }
    }

    /**
     * Load-more observer: each page is appended to templates. An empty page only shows the end
     * toast and leaves the list unchanged. finishLoadMore() runs after both success and error.
     */
    @Override
    public Observer<List<BaseCutoutTemplateEntity>> observeTemplates() {
        return new BaseObserver<List<BaseCutoutTemplateEntity>>() {
            @Override
            public void onNext(List<BaseCutoutTemplateEntity> data) {
                super.onNext(data);

                // A result that arrives after the host activity is gone, finishing or destroyed is
                // dropped entirely, including the finishLoadMore call below.
                Activity activity = getHostActivity();
                if (activity == null) {
                    return;
                } else if (activity.isFinishing()) {
                    return;
                } else if (activity.isDestroyed()) {
                    return;
                }

                if (data == null || data.isEmpty()) {
                    ToastUtil.showFragmentToast(BuyCutoutListFragment.this, "滑到底啦！快去其他分类看看吧");
                } else {
                    templates.addAll(data);
                    // notifyDataSetChanged redraws the whole grid, not only the appended range.
                    adapter.notifyDataSetChanged();
                }

                if (mRefreshLayout != null) {
                    mRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);

                Activity activity = getHostActivity();
                if (activity == null) {
                    return;
                } else if (activity.isFinishing()) {
                    return;
                } else if (activity.isDestroyed()) {
                    return;
                }

                // On error the list is left untouched; only the load-more footer is stopped, and
                // load-more stays enabled.
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishLoadMore();
                }
            }
        };
    }

    @Override
    public Observer<List<BaseCutoutTemplateEntity>> refresh() {
        // Full-reload observer. It replaces the list on a non-empty result and decides between the
        // loading, empty, error and ok states.
        return new BaseObserver<List<BaseCutoutTemplateEntity>>() {
            private String text;

            @Override
            public void onNext(List<BaseCutoutTemplateEntity> data) {
                super.onNext(data);

                Activity activity = getHostActivity();
                if (activity == null) {
                    return;
                } else if (activity.isFinishing()) {
                    return;
                } else if (activity.isDestroyed()) {
                    return;
                }

                // An empty reload keeps whatever is already shown. With items on screen the state
                // goes to ok, and only an empty list shows the empty text. Example: 10 items are
                // shown and the reload returns [], so the 10 items stay.
                if (data == null || data.isEmpty()) {
                    if (mStateView != null) {
                        if (templates.isEmpty()) {
                            mStateView.setStateEmpty();
                        } else {
                            mStateView.setStateOk();
                        }
                    }
                } else {
                    // 取消加载状态显示
                    if (mStateView != null) {
                        mStateView.setStateOk();
                    }
                    // The list is cleared first so that a reload replaces the items instead of
                    // appending to them.
                    templates.clear();
                    templates.addAll(data);
                    adapter.notifyDataSetChanged();
                }

                // Both gestures are enabled after every delivered result, including an empty one,
                // so the user can pull down again from the empty state.
                if (mRefreshLayout != null) {
                    mRefreshLayout.setEnableRefresh(true);
                    mRefreshLayout.setEnableLoadMore(true);
                    mRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);

                // The warning is logged before the activity guard, so the error is recorded even
                // when the screen is already gone.
                DebugLog.logWarning("[CutoutListFragment:391]:[onError]---> 抠图列表刷新错误", t);

                Activity activity = getHostActivity();
                if (activity == null) {
                    return;
                } else if (activity.isFinishing()) {
                    return;
                } else if (activity.isDestroyed()) {
                    return;
                }

                // After an error, items already shown stay on screen. The error state and disabled
                // setEnableRefresh and setEnableLoadMore apply only when the list is empty.
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
                if (templates.isEmpty()) {
                    if (mStateView != null) {
                        mStateView.setStateError();
                    }

                    if (mRefreshLayout != null) {
                        mRefreshLayout.setEnableRefresh(false);
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);

                // Only a list with no items switches to the loading state and locks both gestures.
                // A pull-down on a filled list keeps the items visible while the request runs.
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
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the component from the app component with this fragment as the view and injects
        // the fragment's dependencies.
        CutoutListComponentImpl.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.fetchTemplates(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The analytics event is sent right after the request starts, whether or not a page
        // arrives.
        mPresenter.fetchTemplates(false);

        // 列表滑动加载更多埋点
        UmengAnalyticsProxy.trackEvent(getContext(), "switch_bg_list_slide");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // canClick filters rapid repeated taps, and a rejected tap does nothing. needCloseFinger
        // is true here, so opening a detail also closes the finger guide on the list.
        if (RepeatClickUtils.canClick()) {
            openCutoutDetail(position, "", true);
        }
    }
}
