/*
 * Shows a scrolling list of community posts, either every user's posts (pageType 0) or one user's
 * own posts (pageType 1), with pull-to-refresh, load-more, a loading/empty/error state view and an
 * image viewer. The list moments is one shared instance handed to the adapter and to every
 * presenter call. The three observers given back to the presenter never write to it; they only
 * notify the adapter and move the refresh layout and state view. initData depends on the bound
 * views and on mPresenter from setupFragmentComponent, then builds the adapter, starts the first
 * load and wires every callback. Analytics events go out on idle scroll, on the first-page result
 * and from onPause and onDestroyView.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import byc.imagewatcher.ImageWatcherHelper;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumFragment;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.TraceTimeUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.view.RecyclerViewKt;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.contract.MomentsContract;
import com.seldeno.picent.di.component.MomentsComponent2;
import com.seldeno.picent.mvp.model.entity.MomentsEntity;
import com.seldeno.picent.mvp.presenter.MomentsPresenter;
import com.seldeno.picent.mvp.ui.activity.AllMomentsActivity;
import com.seldeno.picent.mvp.ui.activity.MyMomentsActivity;
import com.seldeno.picent.mvp.ui.adapter.MomentsAdapter;
import com.seldeno.picent.mvp.ui.dialogfragment.LoginDialogFragment;
import com.seldeno.picent.mvp.ui.widget.StateView;
import com.jess.arms.di.component.AppComponent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态列表页：社区全部动态或我的发表
 */
public class MomentsFragment extends BaseAlbumFragment<MomentsPresenter> implements MomentsContract.MomentsView {
    /**
     * Bundle keys written by newInstance and read back by onCreate, so both must use these same
     * constants.
     */
    private static final String ARG_PAGE_TYPE = "param1";
    private static final String ARG_USER_ID = "param2";

    // 0: 全部发表的列表；1：我的发表列表
    private int pageType;
    /**
     * Passed unchanged into every presenter load, and stays 0 when the fragment has no arguments.
     */
    private int userId;
    private MomentsAdapter adapter;
    /**
     * Image viewer handed over through the adapter's watcher callback; it is null until onWatch is
     * called and is read only by canHandleBack.
     */
    private ImageWatcherHelper imageWatcher;

    @BindView(R.id.line)
    View line;
    @BindView(R.id.ll_my_moments)
    LinearLayout ll_my_moments;
    @BindView(R.id.rv_moment)
    RecyclerView mRvMoment;
    @BindView(R.id.srl_moment)
    SmartRefreshLayout mSrlMoment;
    @BindView(R.id.state_moment)
    StateView mStateView;

    /**
     * The same instance goes to the adapter constructor and to every presenter call, and the
     * scroll listener and addNewMoment read and insert into it directly, so it must not be
     * reassigned to a new list.
     */
    private List<MomentsEntity> moments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_moment;
    }

    /**
     * The values travel in the argument Bundle rather than in fields so they come back in onCreate
     * when the system re-creates the fragment; newInstance(1, 42) gives the my-posts page, with
     * userId 42 in every presenter call.
     */
    public static MomentsFragment newInstance(int pageType, int userId) {
        MomentsFragment fragment = new MomentsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_TYPE, pageType);
        args.putInt(ARG_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields keep their default of 0, which selects the all-posts page.
        if (getArguments() != null) {
            pageType = getArguments().getInt(ARG_PAGE_TYPE, 0);
            userId = getArguments().getInt(ARG_USER_ID, 0);
        }
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        MomentsComponent2.builder()
                .setAppComponent(appComponent)
                .setView(this)
                .build()
                .injectMomentsFragment(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The line and the my-posts entry follow the feature switch first, but the pageType check
        // below runs later and hides them again, so pageType 1 never shows them whatever the
        // switch says.
        if (AlbumUtils.isMomentsEnabled()) {
            ViewKt.setVisible(line);
            ViewKt.setVisible(ll_my_moments);
        } else {
            ViewKt.makeGone(line);
            ViewKt.makeGone(ll_my_moments);
        }

        TraceTimeUtils.startTrace("MomentsFragment initData start");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity());
        mRvMoment.setLayoutManager(layoutManager);

        adapter = new MomentsAdapter(moments);
        adapter.setLoginSource(pageType);
        if (pageType == 1) {
            ViewKt.makeGone(line);
            ViewKt.makeGone(ll_my_moments);
        }

        adapter.bindToRecyclerView(mRvMoment);
        RecyclerViewKt.disableChangeAnimations(mRvMoment);
        // First load, made before any listener is attached; the state button and the refresh
        // listeners below repeat presenter calls with the same pageType, userId and list.
        mPresenter.onMomentsLoaded(pageType, userId, moments);

        // State 6 is the state observeMomentsMore sets for an empty my-posts page, and its button
        // opens the all-posts screen and finishes this host; the button of every other state, and
        // of every state on page 0, repeats the first load.
        mStateView.setOnButtonClickListener(new StateView.OnButtonClickListener() {
            @Override
            public void onClick(int stateType) {
                //我的发表为空状态的按钮
                if (pageType == 1 && stateType == 6) {
                    AllMomentsActivity.launch(getHostActivity());
                    finishActivity();

                    EventTracker.onEventWithFragment("我的发表页无发表状态页按钮点击", MomentsFragment.this, "my_moments_page_none_state_click");
                } else {
                    mPresenter.onMomentsLoaded(pageType, userId, moments);
                }
            }
        });

        // Item 0 gets dp7 above and dp8 below, and every later item gets 0 above and dp8 below, so
        // neighbouring items sit dp8 apart and the list starts dp7 from the top.
        mRvMoment.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@androidx.annotation.NonNull Rect outRect, @androidx.annotation.NonNull View view, @androidx.annotation.NonNull RecyclerView parent, @androidx.annotation.NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(0, (int) getResources().getDimension(R.dimen.dp7), 0, (int) getResources().getDimension(R.dimen.dp8));
                } else {
                    // 设置其余item的mTop为0
                    outRect.set(0, 0, 0, (int) getResources().getDimension(R.dimen.dp8));
                }
            }
        });

        // Pull-to-refresh calls the presenter's onMomentsMore and load-more calls
        // onMomentsRefreshed; of the observers below, observeMoments ends the load-more animation,
        // observeMomentsRefresh ends the refresh animation, and observeMomentsMore ends neither.
        mSrlMoment
                .setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
                    @Override
                    public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                        mPresenter.onMomentsMore(pageType, userId, moments);
                    }
                })
                .setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                        mPresenter.onMomentsRefreshed(pageType, userId, moments);
                    }
                });

        // Sends one show event each time scrolling comes to rest, for the first item that is fully
        // on screen; the event name depends on pageType, and any other page type sends nothing.
        mRvMoment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@androidx.annotation.NonNull RecyclerView recyclerView, int newState) {

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // This returns RecyclerView.NO_POSITION (-1) when no item is fully visible,
                    // for example when one tall item fills the screen, so the index is
                    // range-checked against moments before get.
                    int position = layoutManager.findFirstCompletelyVisibleItemPosition();

                    switch (pageType) {
                        case 0:
                            if (CollectionsKt.isIndexInRange(moments, position)) {
                                MomentsEntity entity = moments.get(position);
                                EventTracker.onEventWithFragment("社区内单条动态的展示", MomentsFragment.this,
                                        "community_moments_show", "moments_ID", entity.getId());
                            }
                            break;
                        case 1:
                            if (CollectionsKt.isIndexInRange(moments, position)) {
                                MomentsEntity entity = moments.get(position);
                                EventTracker.onEventWithFragment("我的发表单条动态展示", MomentsFragment.this,
                                        "my_moments_moment_show", "moments_ID", entity.getId());
                            }
                            break;
                    }
                }
            }
        });

        // Keeps the viewer the adapter hands over, so that canHandleBack can let it take the back
        // press first.
        adapter.setWatcherCallback(new MomentsAdapter.ImageWatcherCallback() {
            @Override
            public void onWatch(ImageWatcherHelper imageWatcher) {
                MomentsFragment.this.imageWatcher = imageWatcher;
            }
        });

        TraceTimeUtils.startTrace("MomentsFragment initData end");
    }

    @OnClick(R.id.ll_my_moments)
    public void onViewClicked() {
        // Returns early when RepeatClickUtils.canClick refuses, so rapid repeated taps are dropped
        // before the screen opens or the event is sent.
        if (!RepeatClickUtils.canClick()) {
            return;
        }

        MyMomentsActivity.start(getHostActivity());
        EventTracker.onEvent(mContext, "community_moments_my_moments_click");
    }

    /**
     * 列表数据返回后通知列表更新
     */
    @Override
    public Observer<List<MomentsEntity>> observeMoments() {
        // On success it ends the load-more animation, redraws whatever the shared list holds and
        // sets the state to ok with no empty check, so an empty result keeps the items already
        // shown; on error it also ends load-more and leaves the list and state view as they were.
        return new BaseObserver<List<MomentsEntity>>() {
            @Override
            public void onNext(List<MomentsEntity> momentsEntities) {
                super.onNext(momentsEntities);
                mSrlMoment.finishLoadMore();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                mStateView.setStateOk();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mSrlMoment.finishLoadMore();

                // 我的发表页且为没有登录，显示登录中心
                if (pageType == 1 && AlbumUtils.isUnauthorized(t.getMessage())) {
                    // An unauthorized error on the my-posts page asks the user to sign in instead
                    // of showing the toast; on page 0 the same error falls through to the toast.
                    showLoginDialog();
                } else {
                    // 刷新失败保留原数据，不显示错误状态页，提示刷新失败
                    ToastUtil.showFragmentToast(MomentsFragment.this, "网络有异常，请检查后重试");
                }
            }
        };
    }


    /**
     * Only the all-posts page takes a new post: it goes to index 0, the adapter is told of that
     * single insert rather than redrawing everything, and the list scrolls up to show it. On
     * pageType 1 the call does nothing, and the adapter it uses is created in initData.
     */
    public void addNewMoment(MomentsEntity momentInfo) {
        if (pageType == 0) {
            moments.add(0, momentInfo);
            adapter.notifyItemInserted(0);
            mRvMoment.scrollToPosition(0);
        }
    }

    /**
     * 列表数据返回后通知列表更新，失败时保留原数据
     */
    @Override
    public Observer<List<MomentsEntity>> observeMomentsRefresh() {
        return new BaseObserver<List<MomentsEntity>>() {
            @Override
            public void onNext(List<MomentsEntity> momentsEntities) {
                super.onNext(momentsEntities);
                // Same handling as observeMoments, calling finishRefresh() where that one calls finishLoadMore().
                mSrlMoment.finishRefresh();

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                mStateView.setStateOk();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mSrlMoment.finishRefresh();
                // 我的发表页且为没有登录，显示登录中心
                if (pageType == 1 && AlbumUtils.isUnauthorized(t.getMessage())) {
                    showLoginDialog();
                } else {
                    // 刷新失败保留原数据，不显示错误状态页，提示刷新失败
                    ToastUtil.showFragmentToast(MomentsFragment.this, "网络有异常，请检查后重试");
                }
            }
        };
    }


    /**
     * 订阅时显示加载状态
     * 返回数据为空：显示空状态
     * 失败：显示错误状态并提示
     * 成功：通知列表更新
     */
    @Override
    public Observer<List<MomentsEntity>> observeMomentsMore() {
        // Drives the full-page state view: loading at subscribe, then empty, ok or error; unlike
        // the other two observers it never calls finishRefresh or finishLoadMore.
        return new BaseObserver<List<MomentsEntity>>() {
            @Override
            public void onNext(List<MomentsEntity> momentsEntities) {
                super.onNext(momentsEntities);

                // 采集动态曝光，第一条滑入屏幕中的动态
                if (CollectionsKt.isIndexInRange(momentsEntities, 0)) {
                    MomentsEntity entity = momentsEntities.get(0);

                    switch (pageType) {
                        case 0:
                            EventTracker.onEventWithFragment("社区内单条动态的展示", MomentsFragment.this,
                                    "community_moments_show", "moments_ID", entity.getId());
                            break;
                        case 1:
                            EventTracker.onEventWithFragment("我的发表单条动态展示", MomentsFragment.this,
                                    "my_moments_moment_show", "moments_ID", entity.getId());
                            break;
                    }
                }

                if (momentsEntities.isEmpty()) {
                    // 我的发表页无发表状态页特殊处理
                    if (pageType == 1) {
                        // This is the custom empty state whose button the listener in initData
                        // turns into a jump to the all-posts screen; page 0 gets the generic empty
                        // state instead.
                        mStateView.setStateType(6);

                        EventTracker.onEventWithFragment("我的发表页无发表状态页展示", MomentsFragment.this, "my_moments_page_none_state_show");
                    } else {
                        mStateView.setStateEmpty();
                    }
                } else {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    mStateView.setStateOk();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // 我的发表页且为没有登录，显示登录中心
                if (pageType == 1 && AlbumUtils.isUnauthorized(t.getMessage())) {
                    showLoginDialog();
                } else {
                    // Unlike the refresh and load-more observers, a failure here replaces the list
                    // with the error state, whose button repeats the first load.
                    mStateView.setStateError();
                    ToastUtil.showFragmentToast(MomentsFragment.this, "网络有异常，请检查后重试");
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // The loading state appears as soon as the request is subscribed, before any
                // result arrives.
                mStateView.setStateLoading();
            }
        };
    }

    /**
     * 登录后才能查看发布内容
     */
    private void showLoginDialog() {
        LoginDialogFragment.newInstance()
                .showDialog(getHostActivity(), "登录后才能查看发表内容", "说明：登录之后才能准确识别您的发表记录");
    }

    /**
     * Reports how far the user scrolled as the last visible adapter position, and returns early
     * when mRvMoment is null, which it is once the view binding's unbind has cleared it.
     */
    private void reportScanCount(){
        if (mRvMoment == null) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = mRvMoment.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager)layoutManager;
            // The position is zero-based and counts partly visible items: with items 0 to 4 on
            // screen it reports 4, and an empty list reports -1 (NO_POSITION).
            int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();

            switch (pageType) {
                case 0:
                    EventTracker.onEventWithFragment("社区内用用户浏览的动态条数", this,
                            "community_user_scan_moments_num", "moments_num", lastVisibleItemPosition);
                    break;
                case 1:
                    EventTracker.onEventWithFragment("我的发表页用户浏览的动态条数", this,
                            "my_moments_page_scan_moments_num", "moments_num", lastVisibleItemPosition);
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause and onDestroyView both report, so a visit that pauses and then loses its view
        // sends the count twice.
        reportScanCount();
    }

    @Override
    public void onDestroyView() {
        if (adapter != null) {
            adapter.destroy();
        }

        super.onDestroyView();
        reportScanCount();
    }

    public boolean canHandleBack() {
        // Returns false while a watcher is held and its handleBackPressed() is true; returns true whenever no
        // watcher has been received.
        if (imageWatcher != null && imageWatcher.handleBackPressed()) {
            return false;
        }
        return true;
    }
}
