/*
 * Shows a two-column grid of frame templates, either for one category passed in the arguments or,
 * when no category is given, for a search word set through searchFor. Pull-to-refresh, the state
 * view's retry button, searchFor and the category-only lazy load ask the presenter for a first
 * page. Those results arrive through the observer built by refresh() and replace the shared
 * entities list, while load-more pages arrive through getTemplateObserver() and are appended. The
 * adapter was built on that same list, so each change is followed by notifyDataSetChanged. Tapping
 * an item, or setData with 1, opens a detail screen with the frame templates up to the chosen one.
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
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.contract.FrameTemplateListContract;
import com.seldeno.picent.di.component.FrameListComponent2;
import com.seldeno.picent.mvp.model.entity.BaseFrameTemplateEntity;
import com.seldeno.picent.mvp.model.entity.FrameTemplateCategoryEntity;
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

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class FrameListFragment extends BaseAlbumFragment<FrameListPresenter>
    implements FrameTemplateListContract.View, OnLoadMoreListener, OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Argument keys; the "sortId" key holds the whole serialized category entity, not an id.
     */
    private static final String sortIdKey = "sortId";
    private static final String indexFragmentKey = "index_fragment";
    /**
     * Set only while null and never cleared, so it points at the first fragment whose lazyLoad
     * ran; only that fragment flags its first frame template for the finger guide.
     */
    private static SoftReference<FrameListFragment> cachedFragment;
    @BindView(R.id.recyclerView)
    RecyclerView           mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout     mRefreshLayout;
    @BindView(R.id.state_view_frame_list)
    StateView mStateView;
    GridLayoutManager layoutManager;
    /**
     * Shared by reference with the adapter, so clearing or adding here changes what the grid shows
     * once the adapter is notified.
     */
    List<BaseFrameTemplateEntity> entities = new ArrayList<>();
    FrameListAdapter adapter    = new FrameListAdapter(entities);
    private FrameTemplateCategoryEntity category;
    //搜索的词
    private         String  searchWord;
    /**
     * 没有分类时为搜索模式
     */
    private         boolean searchMode;
    /**
     * Boxed so it stays null when the index argument is absent.
     */
    Integer fragmentIndex;

    public static FrameListFragment newInstance() {
        return new FrameListFragment();
    }

    /**
     * A null category makes the new fragment run in search mode, because initData keys search mode
     * off a missing category.
     */
    public static FrameListFragment newInstanceWithCategory(FrameTemplateCategoryEntity category, int fragmentIndex) {
        FrameListFragment fragment = new FrameListFragment();
        Bundle args = new Bundle();
        args.putSerializable(sortIdKey, category);
        args.putInt(indexFragmentKey, fragmentIndex);
        fragment.setArguments(args);
        return fragment;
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
            .injectFrameList(this);
    }

    /**
     * Fetches nothing itself: category lists load in lazyLoad and search lists wait for searchFor.
     * The loading state and disabled gestures set here hold until the refresh observer gets its
     * first result.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey(sortIdKey)){
                category = (FrameTemplateCategoryEntity) arguments.getSerializable(sortIdKey);
            }
            if (arguments.containsKey(indexFragmentKey)) {
                fragmentIndex = arguments.getInt(indexFragmentKey);
            }
        }
        // Search mode is fixed for the fragment's lifetime; nothing later clears it.
        if (category == null) {
            searchMode = true;
        }
        layoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        // Attaches the adapter to the recycler view so the adapter can reach it directly.
        adapter.bindToRecyclerView(this.mRecyclerView);
        this.mRefreshLayout.setOnLoadMoreListener(this);
        this.mRefreshLayout.setOnRefreshListener(this);
        //初始化loading、error等界面的组件
        mStateView.setOnButtonClickListener(new StateView.OnButtonClickListener() {
            @Override
            public void onClick(int clickType) {
                if (searchMode) {//搜索页面的重新加载按钮
                    mPresenter.refreshTemplatesDefault(getHostActivity(), searchWord);
                } else {//其他页面的重新加载按钮
                    // Outside search mode the category is set, so the -1 fallback is only a guard.
                    mPresenter.refreshTemplates(getHostActivity(), category == null ? -1 : category.getId(), null);
                }
            }
        });
        adapter.setOnItemClickListener(this);
        mStateView.setStateLoading();
        // Both gestures stay off until the refresh observer's onNext turns them back on.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        // Search pages also load the ad configuration for their reserved slot.
        if (searchMode) {
            AdUtil.loadAdConfigList(getHostActivity(), AdPlacementIds.RESERVED_AD_SLOT_U);
        }
    }

    /**
     * @param forceSearch <code>true</code> 是否强制搜索
     */
    public void searchFor(String word, boolean forceSearch) {
        // A repeated word without forceSearch does nothing, e.g. searchFor("cat", false) twice
        // sends one request; with forceSearch true the second call reloads too. The word must be
        // non-null since equals is called on it.
        if (word.equals(searchWord) && !forceSearch) {
            return;
        }
        this.searchWord = word;
        // Clearing before the request makes the refresh observer's onSubscribe see an empty list
        // and show the loading state.
        this.entities.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Before injection the word is only stored; the retry button and pull-to-refresh use it
        // later.
        if (mPresenter != null) {
            mPresenter.refreshTemplatesDefault(getHostActivity(), word);
        }
    }

    /**
     * Each call builds a new observer, so lastReportedWord is tracked per observer, not per
     * fragment.
     */
    @Override
    public Observer<List<BaseFrameTemplateEntity>> refresh() {
        return new BaseObserver<List<BaseFrameTemplateEntity>>() {

            private String lastReportedWord;

            // Runs only in search mode and at most once per word for this observer. A null list
            // means failure, and then error must be non-null. The count is the total from the
            // first frame template, so a list of [ad item, frame with total 37] reports 37.
            private void reportSearchResult(List<BaseFrameTemplateEntity> fragments, Throwable error) {
                if (!searchMode) {
                    return;
                }
                // 同一个搜索词只上报一次
                if (searchWord == null || searchWord.equals(lastReportedWord)) {
                    return;
                }
                int count = 0;
                String message = null;
                String result;
                if (fragments == null) {
                    result = "失败";
                    message = error.getMessage();
                } else if (!fragments.isEmpty()) {
                    result = "成功有数据";
                    for (BaseFrameTemplateEntity frame_: fragments) {
                        if (frame_ instanceof FrameTemplateEntity) {
                            count = ((FrameTemplateEntity) frame_).getTotalCount();
                            break;
                        }
                    }
                } else {
                    result = "成功无数据";
                }
                EventTracker.onEventWithFragment("搜索页相框搜索结果", FrameListFragment.this,
                        "search_page_frame_search_result",
                        "result", result,
                        "reason", message,
                        "word", searchWord,
                        "result_num", count);
                lastReportedWord = searchWord;
            }

            private void reportSearchError(Throwable error) {
                reportSearchResult(null, error);
            }
            private void reportSearchSuccess(List<BaseFrameTemplateEntity> fragments) {
                reportSearchResult(fragments, null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Loading is shown only on an empty list, so existing items stay visible during
                // pull-to-refresh.
                if (entities.isEmpty()) {
                    //只在数据为空时显示loading界面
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
            public void onNext(List<BaseFrameTemplateEntity> frameTemplateEntities) {
                super.onNext(frameTemplateEntities);
                // Results for a finishing or destroyed host activity are dropped before any view
                // is touched.
                if (getHostActivity() == null || getHostActivity().isFinishing() || getHostActivity().isDestroyed()) {
                    return;
                }
                // A null or empty page keeps any items already shown; the empty state appears only
                // when nothing is loaded.
                if (frameTemplateEntities == null || (frameTemplateEntities != null && frameTemplateEntities.isEmpty())) {
                    if (entities.isEmpty()) {
                        mStateView.setStateEmpty();
                    } else {
                        mStateView.setStateOk();
                    }
                } else {
                    mStateView.setStateOk();
                    // A non-empty first page replaces the whole list rather than appending.
                    entities.clear();
                    entities.addAll(frameTemplateEntities);
                    // Only the first frame template is considered; the loop breaks after it
                    // whether or not this fragment flags it.
                    for (BaseFrameTemplateEntity template: frameTemplateEntities) {
                        if (!(template instanceof FrameTemplateEntity)) {
                            continue;
                        }
                        if (cachedFragment != null && cachedFragment.get() == FrameListFragment.this) {
                            // 第一个相框模板显示手指引导
                            ((FrameTemplateEntity) template).setLocal_finger_guide(true);
                        }
                        break;
                    }
                    adapter.notifyDataSetChanged();
                }
                // Gestures are re-enabled after any result, empty ones included.
                mRefreshLayout.setEnableRefresh(true);
                mRefreshLayout.setEnableLoadMore(true);
                mRefreshLayout.finishRefresh();
                reportSearchSuccess(frameTemplateEntities);
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getHostActivity() == null || getHostActivity().isFinishing() || getHostActivity().isDestroyed()) {
                    return;
                }
                // On failure, loaded items stay; only an empty list switches to the error state,
                // whose button retries the load.
                mRefreshLayout.finishRefresh();
                //数据为空时显示error界面
                if (entities.isEmpty()) {
                    mStateView.setStateError();
                    mRefreshLayout.setEnableRefresh(false);
                    mRefreshLayout.setEnableLoadMore(false);
                }
                reportSearchError(e);
            }
        };
    }

    /**
     * Each observer built here handles one load-more page and appends it to the current list.
     */
    @Override
    public Observer<List<BaseFrameTemplateEntity>> getTemplateObserver() {
        return new BaseObserver<List<BaseFrameTemplateEntity>>() {

            @Override
            public void onNext(List<BaseFrameTemplateEntity> baseFrameTemplateEntities) {
                super.onNext(baseFrameTemplateEntities);
                Activity activity = getHostActivity();
                if (activity == null) {
                    return;
                }
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // An empty page shows an end-of-list toast whose text depends on the mode.
                if (baseFrameTemplateEntities == null || baseFrameTemplateEntities.isEmpty()) {
                    if (searchMode) {
                        ToastUtil.showFragmentToast(FrameListFragment.this, "没有更多内容了");
                    } else {
                        ToastUtil.showFragmentToast(FrameListFragment.this, "滑到底啦！快去其他分类看看吧");
                    }
                } else if (baseFrameTemplateEntities != null) {
                    entities.addAll(baseFrameTemplateEntities);
                    adapter.notifyDataSetChanged();
                }
                // The footer is finished and the slide event is sent on both success and error.
                mRefreshLayout.finishLoadMore();
                EventTracker.onEvent(FrameListFragment.this.getContext(), "frame_list_slide");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Activity activity = getHostActivity();
                if (activity == null) {
                    return;
                }
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                mRefreshLayout.finishLoadMore();
                EventTracker.onEvent(FrameListFragment.this.getContext(), "frame_list_slide");
            }
        };
    }

    @Override
    protected void lazyLoad() {
        DebugLog.logInfo("[FrameListFragment:171]:[lazyLoadData]---> ", "懒加载");
        if (cachedFragment == null) {
            cachedFragment = new SoftReference<>(this);
        }
        if (category != null) {
            mPresenter.refreshTemplates(getHostActivity(), category.getId(), null);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // In search mode the id is -1 and the search word is passed; in category mode searchWord
        // stays null.
        mPresenter.loadMoreTemplates(getHostActivity(), category == null ? -1 : category.getId(), searchWord);
        UmengAnalyticsProxy.trackEvent(getContext(), "template_list_slide");
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (searchMode) {
            mPresenter.refreshTemplatesDefault(getHostActivity(), searchWord);
        } else {
            mPresenter.refreshTemplates(getHostActivity(), category == null ? -1 : category.getId(), null);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!RepeatClickUtils.canClick()) return;
        openTemplateDetail(position, "", true);
    }

    /**
     * The close flag decides whether the finger-guide close event is posted; the position is
     * checked against the adapter's item count first.
     */
    private void openTemplateDetail(int position, String s, boolean close) {
        if (adapter == null || position >= adapter.getItemCount()) {
            return;
        }

        BaseFrameTemplateEntity baseFrameTemplateEntity = adapter.getItem(position);
        if (baseFrameTemplateEntity == null) {
            return;
        }

        ArrayList<FrameTemplateEntity> frameTemplateEntities = new ArrayList<>();
        // 收集相框模板，直到被点击的模板为止
        for (BaseFrameTemplateEntity template : entities) {
            if (template.getItemType() != 0) {
                continue;
            }
            frameTemplateEntities.add((FrameTemplateEntity) template);
            if (baseFrameTemplateEntity == template) {
                break;
            }
        }
        // Only frame templates open the detail screen; other item kinds are ignored.
        if (baseFrameTemplateEntity instanceof FrameTemplateEntity) {
            if (close) {
                // A tap posts the event that closes the finger guide; the setData path passes
                // false and skips it.
                EventBus.getDefault().post(1, "TAG_CLOSE_FRAME_LIST_FINGER");
            }
            FrameTemplateEntity templateEntity = (FrameTemplateEntity) baseFrameTemplateEntity;
            EventTracker.onEvent(getContext(),
                    "frame_list__template_click",
                    "user_attribute", AlbumUtils.isVipOrSwitch() ? "会员用户" : "普通用户",
                    "frame_template", templateEntity.getTitle()
            );
            startActivity(FrameTemplateDetailActivity.createIntentWithKeyword(getHostActivity(), templateEntity, category, frameTemplateEntities, searchWord));
        }
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Only an Integer equal to 1 acts, opening the first item without the close event; any other
     * value is ignored.
     */
    @Override
    public void setData(@Nullable Object event) {
        if (event instanceof Integer) {
            int anHashCode = (int) event;
            if (anHashCode == 1) {
                openTemplateDetail(0, "", false);
            }
        }
    }

}
