/*
 * Runs the effects screen, a two-column grid of effect categories above a grid of tool shortcuts
 * whose column count comes from the server. initData stores the context, wires both grids and
 * their click handlers in initViews, then asks the presenter to load; the observer from
 * observeEasyEffects then fills the two lists in place and switches the state view. The adapters
 * wrap the same list objects the fragment mutates, so every update is a clear, an addAll and a
 * notify. A category click opens either the unlock screen or the camera, and a tool click passes
 * its configuration JSON to MessageHandlerManager.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.base.LazyImmersionFragment;
import com.seldeno.picent.app.push_message.MessageHandlerManager;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.contract.EffectsContract;
import com.seldeno.picent.mvp.model.entity.EasyEffectsEntity;
import com.seldeno.picent.mvp.model.entity.EffectsEntity;
import com.seldeno.picent.mvp.presenter.EffectsListPresenter;
import com.seldeno.picent.mvp.ui.activity.EffectCameraActivity;
import com.seldeno.picent.mvp.ui.activity.EffectsUnlockActivity;
import com.seldeno.picent.mvp.ui.activity.MainActivity2;
import com.seldeno.picent.mvp.ui.adapter.EffectsAdapter;
import com.seldeno.picent.mvp.ui.adapter.EffectsHorizonAdapter;
import com.seldeno.picent.mvp.ui.widget.StateView2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.di.component.AppComponent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import lib.log.core.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Also acts as the state view's button listener, so its button reloads through onClick.
 */
public class EasyEffectsListFragment extends LazyImmersionFragment<EffectsListPresenter>
        implements EffectsContract.EffectsView, FragmentTagMatcher, StateView2.OnViewClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Assigned in initData before initViews runs; the tool click handler passes this stored value,
     * not a fresh getContext(), to MessageHandlerManager.
     */
    Context context;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.stateView)
    StateView2 mStateView;

    @BindView(R.id.rv_tools)
    RecyclerView rv_tools;
    GridLayoutManager layoutManager;
    GridLayoutManager toolsLayoutManager;

    /**
     * The adapter holds this exact list, so the list is refilled in place and never reassigned.
     */
    List<EffectsEntity> effectsList = new ArrayList<>();
    EffectsAdapter effectsAdapter = new EffectsAdapter(effectsList);

    /**
     * Shared with toolsAdapter on the same in-place terms as effectsList.
     */
    List<EasyEffectsEntity.Horizontally> horizontalItems = new ArrayList<>();
    EffectsHorizonAdapter toolsAdapter = new EffectsHorizonAdapter(horizontalItems);
    /**
     * Starts at 4 and is replaced by the server's column count once data arrives.
     */
    int toolsColumnCount = 4;

    @BindView(R.id.fake_status_bar)
    View fake_status_bar;
    boolean pendingFlag = false;

    public static EasyEffectsListFragment newInstance() {
        return new EasyEffectsListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_effects_list_easy;
    }

    @Override
    public boolean matchesTag(String tag) {
        // Case-insensitive, so "effects" and "EFFECTS" both match.
        return "Effects".equalsIgnoreCase(tag);
    }

    @Override
    public void initImmersionBar() {
        // Styles the status bar only while the page is marked visible through setUserVisibleHint.
        if (visibleToUser) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .titleBar(fake_status_bar)
                    .init();
        }
    }

    /**
     * Needs the bound views, so it runs only from initData, after binding.
     */
    private void initViews() {
        layoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(effectsAdapter);
        mStateView.setOnButtonClickListener(this);

        effectsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops the tap when canClick() reports false, so rapid taps open at most one
                // screen.
                if (!RepeatClickUtils.canClick()) {
                    return;
                }

                // Ignores positions past the list, and entries with no specified data, since the
                // random pick below needs at least one element.
                if (position < effectsList.size()) {
                    EffectsEntity entity = effectsList.get(position);
                    if (entity == null || entity.getSpecifiedData() == null || entity.getSpecifiedData().isEmpty()) {
                        return;
                    }
                    int size = entity.getSpecifiedData().size();
                    Random random = new Random();
                    // nextInt(size) picks an index from 0 to size-1; with 3 entries it returns 0,
                    // 1 or 2, chosen independently on each tap.
                    int i = random.nextInt(size);
                    EffectsEntity.SpecifiedDataBean specifiedDataBean = entity.getSpecifiedData().get(i);

                    // Only the unlock path uses the random pick; the camera launch receives null
                    // in its place.
                    if (entity.isLocked()) {
                        startActivity(EffectsUnlockActivity.createIntent(EasyEffectsListFragment.this.getContext(),
                                entity, specifiedDataBean));
                    } else {
                        EffectCameraActivity.launch(getHostActivity(), entity, null);
                    }

                    UmengAnalyticsProxy.trackEventPair(getContext(), "easy_photo_main_page_function_click", entity.getTitle());
                }
            }
        });

        // Shows state type 1 until the first response and turns off pull-to-refresh and load-more,
        // so a reload can come only from the state view button.
        mStateView.setStateType(1);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);

        toolsLayoutManager = new GridLayoutManager(getContext(), toolsColumnCount);
        rv_tools.setLayoutManager(toolsLayoutManager);
        rv_tools.setAdapter(toolsAdapter);
        toolsAdapter.setOnItemClickListener((view, viewType, item, position) -> {
            if (!RepeatClickUtils.canClick()) {
                return;
            }
            // Rejects negative and out-of-range positions before reading the item.
            if (position < 0 || position >= horizontalItems.size()) {
                return;
            }
            String configurationJson = horizontalItems.get(position).getConfigurationJson();
            // An empty or null configuration is logged and the click is not tracked.
            if (TextUtils.isEmpty(configurationJson)) {
                Logger.i("EasyEffectsListFragment", "特效页横排功能配置数据为空");
                return;
            }
            MessageHandlerManager.handleMessage(context, configurationJson);
            UmengAnalyticsProxy.trackEventPair(getContext(), "easy_photo_main_page_function_click", horizontalItems.get(position).getFunctionName());
        });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Must precede initViews, whose tool handler reads this field.
        context = getContext();
        initViews();
        // Starts the first load; the retry button in onClick uses the same call.
        mPresenter.loadMoreEffects();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        com.seldeno.picent.di.component.EffectsListComponentImpl.builder()
                .appComponent(appComponent)
                .view(this).build().inject(this);
    }

    @Override
    public Observer<List<EffectsEntity>> refresh() {
        return null;
    }

    @Override
    public Observer<List<EffectsEntity>> observeEffects() {
        return null;
    }

    @Override
    public Observer<EasyEffectsEntity> observeEasyEffects() {
        return new BaseObserver<EasyEffectsEntity>() {
            @Override
            public void onNext(EasyEffectsEntity data) {
                super.onNext(data);

                // Skips all view work once the host activity is gone, finishing or destroyed.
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

                // Accepts data only when both lists are non-empty; a payload with 5 categories but
                // no tools is dropped whole, and neither grid changes.
                if (data == null || data.getSpecialFunctionCategoryDtoList().isEmpty() || data.getHorizontalVersionList().isEmpty()) {
                    // If either grid is still empty the state view shows type 3; otherwise the
                    // earlier content stays and type 100 is shown.
                    if (effectsList.isEmpty() || horizontalItems.isEmpty()) {
                        mStateView.setStateType(3);
                    } else {
                        mStateView.setStateType(100);
                    }
                } else {
                    mStateView.setStateType(100);
                    effectsList.clear();
                    effectsList.addAll(data.getSpecialFunctionCategoryDtoList());
                    effectsAdapter.notifyDataSetChanged();

                    horizontalItems.clear();
                    horizontalItems.addAll(data.getHorizontalVersionList());
                    // The column count must be at least 1, because GridLayoutManager rejects
                    // smaller span counts.
                    toolsColumnCount = data.getHorizontallyColumn();
                    // A new layout manager is set because the span count can differ from the one
                    // built in initViews.
                    toolsLayoutManager = new GridLayoutManager(getContext(), toolsColumnCount);
                    rv_tools.setLayoutManager(toolsLayoutManager);
                    toolsAdapter.notifyDataSetChanged();
                }

                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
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
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
                // Shows state type 2 only when nothing has loaded yet; with content already on
                // screen, an error leaves it as it is.
                if (effectsList.isEmpty()) {
                    mStateView.setStateType(2);
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setEnableRefresh(false);
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Shows the loading state only on a first load, so a reload never covers content
                // that is already shown.
                if (effectsList.isEmpty()) {
                    if (mStateView != null) {
                        mStateView.setStateType(1);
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
    public void onClick(int viewId) {
        // The same call works for every state view button, since viewId is ignored.
        mPresenter.loadMoreEffects();
    }

    /**
     * Read by initImmersionBar, so the status bar is styled only while the page is visible.
     */
    boolean visibleToUser = false;

    @Override
    public void onResume() {
        super.onResume();
        // Counts a page view on resume only when the visible hint is set.
        if (getUserVisibleHint()) {
            UmengAnalyticsProxy.trackEvent(getContext(), "easy_photo_main_page_show");
        }
    }

    @OnClick(R.id.iv_sign)
    public void onSettingClicked() {
        // Does nothing when hosted by any activity other than MainActivity2.
        if (getHostActivity() instanceof MainActivity2) {
            ((MainActivity2) getHostActivity()).openMine();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Stored before calling super, so any code the superclass runs that reads visibleToUser
        // sees the new value.
        visibleToUser = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            UmengAnalyticsProxy.trackEvent(getContext(), "easy_photo_main_page_show");
        }
    }
}
