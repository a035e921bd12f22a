/*
 * Shows the user's purchased or unlocked photo-to-video templates in a two-column grid that
 * supports pull-to-refresh, load-more and a retry button. The refresh gesture, the retry button
 * and lazyLoad request the first page with loadTemplates(true), while load-more requests the next
 * page with loadTemplates(false). The presenter gets two observers: refresh() replaces the shared
 * templates list and templatesObserver() appends to it. The adapter was built from that same list,
 * so each change is followed by notifyDataSetChanged. Ad rows in view are resumed in onResume and
 * destroyed in onDestroy, and template rows that are fully visible are reported whenever scrolling
 * stops.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.app.Activity;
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
import com.seldeno.picent.app.utils.ToastUtil;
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

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 照片转视频的模板列表
 */
public class BuyPhotoToVideoListFragment extends BaseAlbumFragment<PhotoToVideoListPresenter> implements TemplateContract.View2, OnLoadMoreListener, com.scwang.smartrefresh.layout.listener.OnRefreshListener,
        DefaultAdapter.OnRecyclerViewItemClickListener, BaseQuickAdapter.OnItemClickListener {
    Integer sortId;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.state_view_video_list)
    StateView mStateView;

    /**
     * Created in initData and null before it, so getVisibleAdEntities and
     * reportVisibleTemplateShow first check it and do nothing when it is missing.
     */
    SafeGridLayoutManager layoutManager;

    /**
     * Holds both template rows and ad rows. The observers change this instance in place and then
     * notify the adapter that was built from it, so assigning a new list here would leave the grid
     * showing the old one.
     */
    List<BasePhotoVideoTemplateEntity> templates = new ArrayList<>();
    PhotoToVideoListAdapter adapter = new PhotoToVideoListAdapter(templates);

    /**
     * 获取当期可见的广告视图的实体
     *
     * @return 所有的可见的实体列表
     */
    private List<PhotoToVideoTemplateAdEntity> getVisibleAdEntities() {
        // Walks the range from the first to the last partly visible position and keeps the entries
        // whose item type is 1. If the layout manager is missing or the range is invalid, it
        // returns an empty list.
        List<PhotoToVideoTemplateAdEntity> adEntities = new ArrayList<>();

        if (layoutManager == null) {
            return adEntities;
        }
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();

        // A position of -1 means nothing is laid out. A position past the end of templates is also
        // rejected, so the get below cannot go out of bounds.
        if (first < 0 || last < 0 || first >= templates.size() || last >= templates.size()) {
            return adEntities;
        }

        for (int i = first; i <= last; i++) {
            BaseTemplateEntity baseTemplateEntity = templates.get(i);
            int itemType = baseTemplateEntity.getItemType();
            // Every entry with item type 1 is cast to the ad entity type, so that type must only
            // ever be used for ad rows.
            if (itemType == 1) {//广告数据
                adEntities.add((PhotoToVideoTemplateAdEntity) baseTemplateEntity);
            }
        }
        return adEntities;
    }

    /**
     * 打开视频
     */
    private void openTemplateDetail(int position, String shareEid, boolean isFromVip) {
        if (adapter != null) {
            // A stale position past the end is ignored rather than indexing past the list.
            if (position >= adapter.getItemCount()) {
                return;
            }
            BasePhotoVideoTemplateEntity templateEntity = adapter.getItem(position);
            if (templateEntity == null) {
                return;
            }

            // Collects every type-0 row in list order and leaves out ads, so the detail screen
            // gets only real templates. For example, with [T0, Ad, T1], tapping position 2 opens
            // T1 and passes [T0, T1].
            ArrayList<PhotoToVideoTemplateEntity> templateEntities = new ArrayList<>();
            for (BasePhotoVideoTemplateEntity entity : templates) {
                if (entity.getItemType() == 0) {
                    templateEntities.add((PhotoToVideoTemplateEntity) entity);
                }
            }
            // Tapping an ad row opens nothing.
            if (templateEntity instanceof PhotoToVideoTemplateEntity) {
                if (isFromVip) {
                    // Only a user tap passes true, so the value 1 is posted under this tag only
                    // for real taps and not for the automatic open done by setData.
                    EventBus.getDefault().post(1, "TAG_CLOSE_VIDEO_LIST_FINGER");
                }
                PhotoToVideoTemplateEntity n_templateEntity = (PhotoToVideoTemplateEntity) templateEntity;
                startActivity(VideoTemplateDetailActivity.newRequestIntent(getHostActivity(), n_templateEntity, templateEntities, false));
            }
        }
    }

    public static BuyPhotoToVideoListFragment newInstance() {
        return new BuyPhotoToVideoListFragment();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        layoutManager = new SafeGridLayoutManager(getContext(), 2);

        // The adapter is bound after the layout manager is set, so the grid has its two-column
        // layout from the start.
        mRecyclerView.setLayoutManager(layoutManager);
        adapter.bindToRecyclerView(mRecyclerView);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        mStateView.setOnButtonClickListener(new StateView.OnButtonClickListener() {
            @Override
            public void onClick(int id) {
                // The retry button reloads the first page through the same path as
                // pull-to-refresh.
                mPresenter.loadTemplates(true);
            }
        });
        adapter.setOnItemClickListener(this);
        // Shows loading until the first refresh result. The refresh observer's onNext later calls
        // setEnableRefresh and setEnableLoadMore with true.
        mStateView.setStateLoading();
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);

        // Reports once each time scrolling settles, not on every scroll step.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//空闲状态
                    reportVisibleTemplateShow();
                }
            }
        });
        // The empty-state text depends on AlbumUtils.isVipOrSwitch, since users it accepts have
        // every template unlocked.
        if (AlbumUtils.isVipOrSwitch()) {
            mStateView.setEmptyText("你已解锁所有模板\n快去使用心仪的模板吧");
        } else {
            mStateView.setEmptyText("暂无已购买模板\n快去解锁心仪的模板吧");
        }
    }

    @Override
    public Observer<List<BasePhotoVideoTemplateEntity>> templatesObserver() {
        // Appends the next page to the list. An empty or null page means there is nothing more to
        // load, which is shown as a toast.
        return new BaseObserver<List<BasePhotoVideoTemplateEntity>>() {
            @Override
            public void onNext(List<BasePhotoVideoTemplateEntity> n_data) {
                super.onNext(n_data);
                // If the host activity is gone, finishing or destroyed, the result is dropped and
                // no views are touched.
                Activity activity = getHostActivity();
                if (null == activity) {
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }
                if (activity.isDestroyed()) {
                    return;
                }
                if (n_data != null && !n_data.isEmpty()) {
                    templates.addAll(n_data);
                    adapter.notifyDataSetChanged();
                } else {
                    //暂无数据
                    ToastUtil.showFragmentToast(BuyPhotoToVideoListFragment.this, "滑到底啦！快去其他分类看看吧");
                }
                // The load-more spinner stops whether or not new rows were added.
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Activity activity = getHostActivity();
                if (null == activity) {
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }
                if (activity.isDestroyed()) {
                    return;
                }

                // A failed page only stops the spinner. The rows already loaded stay on screen.
                mRefreshLayout.finishLoadMore();

            }
        };
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // false asks for the following page, which reaches templatesObserver and is appended.
        mPresenter.loadTemplates(false);
    }

    /**
     * 获取列表的View
     */
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * 上报显示模板
     */
    void reportVisibleTemplateShow() {
        try {
            if (layoutManager == null) return;
            // Only completely visible positions count, so a card that is half off screen is not
            // reported. For example, with positions 2 to 5 visible, four entries are checked and
            // any ad among them is skipped. Any exception is logged, not thrown.
            int firstPos = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastPos = layoutManager.findLastCompletelyVisibleItemPosition();
            while (firstPos <= lastPos) {
                // The list may have changed since layout, so a position past its end is skipped.
                if (firstPos < templates.size()) {
                    BasePhotoVideoTemplateEntity basePhotoVideoTemplateEntity = templates.get(firstPos);
                    if (basePhotoVideoTemplateEntity instanceof PhotoToVideoTemplateEntity) {
                        PhotoToVideoTemplateEntity photoToVideoTemplateEntity = (PhotoToVideoTemplateEntity) basePhotoVideoTemplateEntity;
                        EventTracker.onEvent(getContext(), "music_album_single_templatet_show", "template_id", photoToVideoTemplateEntity.getTemplateId());
                    }
                }
                firstPos++;
            }
        } catch (Exception ex) {
            lib.log.core.Logger.exception(ex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the ad rows on screen at this moment have their native data destroyed.
        List<PhotoToVideoTemplateAdEntity> adEntities = getVisibleAdEntities();

        for (PhotoToVideoTemplateAdEntity adEntity : adEntities) {
            if (adEntity.getAdData() instanceof NativeUnifiedADData) {
                ((NativeUnifiedADData) adEntity.getAdData()).destroy();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        // true marks this as a user tap, which also posts the close-finger event. RepeatClickUtils
        // drops fast repeat taps before this point.
        openTemplateDetail(position, "", true);
    }

    @Override
    public void onItemClick(@NonNull View view, int viewType, @NonNull Object data, int position) {
    }

    @Override
    public void onResume() {
        super.onResume();

        //判断是否有可见的广告条目，需要恢复
        List<PhotoToVideoTemplateAdEntity> adEntities = getVisibleAdEntities();
        // Both the ad and its video playback are resumed for each visible native ad.
        for (PhotoToVideoTemplateAdEntity adEntity : adEntities) {
            if (adEntity.getAdData() instanceof NativeUnifiedADData) {
                NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) adEntity.getAdData();
                nativeUnifiedADData.resume();
                nativeUnifiedADData.resumeVideo();
            }
        }
    }

    @Override
    public Observer<List<BasePhotoVideoTemplateEntity>> refresh() {
        // Results from this observer replace the list rather than being added to it.
        return new BaseObserver<List<BasePhotoVideoTemplateEntity>>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // The loading state, with both gestures off, is shown only while the list is
                // empty. On a later refresh the current rows stay visible.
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
            public void onNext(List<BasePhotoVideoTemplateEntity> n_data) {
                super.onNext(n_data);
                lib.log.core.Logger.debug("[PhotoToVideoListFragment] [refresh] [onNext] sortId:%s");
                Activity activity = getHostActivity();
                if (null == activity) {
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }
                if (activity.isDestroyed()) {
                    return;
                }

                // A non-empty result replaces the whole list. An empty result keeps the old rows
                // and shows the empty state only if there were none.
                if (n_data != null && !n_data.isEmpty()) {
                    mStateView.setStateOk();
                    templates.clear();
                    templates.addAll(n_data);
                    adapter.notifyDataSetChanged();
                } else {
                    //暂无数据
                    if (templates.isEmpty()) {
                        mStateView.setStateEmpty();
                    } else {
                        mStateView.setStateOk();
                    }
                }
                // Both gestures are turned on after any successful result, even an empty one,
                // which ends the lock set in initData.
                mRefreshLayout.setEnableRefresh(true);
                mRefreshLayout.setEnableLoadMore(true);
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Activity activity = getHostActivity();
                if (null == activity) {
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }
                if (activity.isDestroyed()) {
                    return;
                }
                mRefreshLayout.finishRefresh();
                // With rows already shown, a failure keeps them. With none, the error state is
                // shown and both gestures are turned off, so the retry button is the only way to
                // reload.
                if (templates.isEmpty()) {
                    mStateView.setStateError();
                    mRefreshLayout.setEnableRefresh(false);
                    mRefreshLayout.setEnableLoadMore(false);
                }
            }
        };
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void setData(@Nullable Object data) {
        // Only the Integer value 1 acts here. It opens position 0 without the close-finger event,
        // and if that row is an ad, nothing opens.
        if (data instanceof Integer && (Integer) data == 1) {
            openTemplateDetail(0, "", false);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads the first page, which is handled by the refresh() observer.
        mPresenter.loadTemplates(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photo_to_video_list;
    }

    @Override
    protected void lazyLoad() {
        //数据加载
        mPresenter.loadTemplates(true);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the dependency component from the app component with this fragment as the view,
        // then injects this fragment.
        DaggerPhotoToVideoListComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build().injectBuyPhotoToVideoListFragment(this);
    }
}
