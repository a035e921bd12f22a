/*
 * Shows face-change template categories as a swipeable tab strip, with one ChangeFaceListFragment
 * page per category. initData builds a pager adapter over the fragments and titles lists, wires
 * page, tab and retry listeners, and then asks the presenter for categories. The observer from
 * getSortObserver copies the received categories into sortEntities, rebuilds the tabs and marks
 * red dots. Red dots follow each category's today-updated flag; eventChangeFaceRedDot clears one
 * flag, stores its update time and redraws the dots. Tab titles are restyled on page changes, and
 * the VIP hook reacts to user-info events.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.PreferenceUtils;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.contract.FaceSortContract;
import com.seldeno.picent.di.component.DaggerChangeFaceComponent;
import com.seldeno.picent.mvp.model.entity.ChangeFaceSortEntity;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.seldeno.picent.mvp.presenter.ChangeFacePresenter;
import com.seldeno.picent.mvp.ui.widget.StateView2;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.utils.UnreadMsgUtils;
import com.flyco.tablayout.widget.MsgView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DeviceUtils;
import com.welbetro.album.app.base.BaseAlbumFragment2;
import com.welbetro.album.ui.activity.VipActivity3;

import lib.log.core.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 变脸 tab列表
 */
public class ChangeFaceFragment extends BaseAlbumFragment2<ChangeFacePresenter> implements FaceSortContract.FaceSortContractView, FragmentTagMatcher {


    /**
     * Carries isNonTab in the argument bundle so it survives fragment re-creation; onCreate reads
     * it back under PARAM_KEY.
     */
    public static ChangeFaceFragment newInstance(boolean isNonTab) {

        ChangeFaceFragment fragment = new ChangeFaceFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(PARAM_KEY,isNonTab);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Bundle key shared by newInstance and onCreate.
     */
    private static final String PARAM_KEY = "param1";
    /**
     * Built in initData and reads fragments and titles live, so refreshTabs must refill both lists
     * before notifying it.
     */
    FragmentPagerAdapter pagerAdapter;

    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.stateView)
    StateView2 mStateView;
    @BindView(R.id.iv_video_edit)
    ImageView ivVideoEdit;
    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.ctl_banner)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.iv_back)
    View mIvBack;


    /**
     * fragments and titles stay index-aligned with sortEntities, so pager position i shows the
     * category at index i.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    List<ChangeFaceSortEntity> sortEntities = new ArrayList<>();

    /**
     * True when the screen is opened outside the tab bar; it shows the back button and changes the
     * show_type value tracked in onResume.
     */
    private boolean isNonTab = false;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_face;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // When the banner is disabled, the app bar is collapsed and the banner container is
        // hidden; the null checks cover layouts without these views.
        if (!AlbumUtils.isShowVideoEditBanner() && mAppBarLayout != null && collapsingToolbarLayout != null) {
            mAppBarLayout.setExpanded(false);
            collapsingToolbarLayout.setVisibility(View.GONE);
        }
        if (mContext != null && ivVideoEdit != null) {
            Glide.with(mContext).load(R.mipmap.banner_photo_to_video).into(ivVideoEdit);
        }


        // getCount, getItem and getPageTitle index straight into the lists, so titles needs at
        // least as many entries as fragments.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Each page change applies the selected-title style to the new position and logs a
            // page-switch event.
            @Override
            public void onPageSelected(int position) {
                updateTabStyle(position);
                UmengAnalyticsProxy.trackEvent(getContext(), "template_list_switch_page");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Reselecting the current tab does not change the page, so onPageSelected does not fire;
        // the style is re-applied here instead.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
                updateTabStyle(position);
            }

            @Override
            public void onTabSelect(int position) {

            }
        });

        // The retry button reloads the categories, whatever the state type is.
        mStateView.setOnButtonClickListener(new StateView2.OnViewClickListener() {
            @Override
            public void onClick(int stateType) {
                mPresenter.loadChangeFaceSorts();
            }
        });

        if(isNonTab){
            ViewKt.setVisible(mIvBack);
        }else {
            ViewKt.makeGone(mIvBack);
        }

        // Starts the category request, then pushes the current VIP state to the hook once at
        // start-up.
        mPresenter.loadChangeFaceSorts();
        onVipStateChanged(AlbumUtils.isVipOrSwitch());
    }

    /**
     * Returns a new observer on each call, which drives the state view: type 1 on subscribe, 100
     * with data, 3 for an empty or null list, 2 on error.
     */
    @Override
    public Observer<List<ChangeFaceSortEntity>> getSortObserver() {
        return new BaseObserver<List<ChangeFaceSortEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                if(mStateView!=null){
                    mStateView.setStateType(1);
                }


            }

            @Override
            public void onNext(List<ChangeFaceSortEntity> entities) {
                super.onNext(entities);
                // Results are dropped when the host activity is missing, finishing or destroyed,
                // so views of a dead screen are not touched.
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


                // sortEntities is replaced wholesale; tabs are rebuilt before the dots because
                // refreshRedDot addresses tabs by the same index.
                if (entities != null && !entities.isEmpty()) {
                    mStateView.setStateType(100);
                    sortEntities.clear();
                    sortEntities.addAll(entities);
                    refreshTabs();
                    refreshRedDot();
                } else {
                    mStateView.setStateType(3);
                }


            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Same host-liveness guard as in onNext before the error state is shown.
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
                mStateView.setStateType(2);
            }
        };
    }

    //加载数据成功后，刷新tab
    public void refreshTabs(){
        // Clears and refills titles and fragments in one pass, creating a new list fragment for
        // each category with its index; three categories give pages 0 to 2.
        titles.clear();
        fragments.clear();
        for (int i=0;i<sortEntities.size();i++){
            titles.add(sortEntities.get(i).getName());
            fragments.add(ChangeFaceListFragment.newInstanceWithSort(sortEntities.get(i),i));
        }
        // The tab strip keeps its own tab views, so it is notified separately from the pager
        // adapter.
        pagerAdapter.notifyDataSetChanged();
        mTabLayout.notifyDataSetChanged();
        // The offscreen limit equals the category count, so every page stays alive once created;
        // for example, 6 categories keep all 6 pages. An empty list leaves the previous limit in
        // place.
        if(sortEntities.size()!=0){
            mViewPager.setOffscreenPageLimit(sortEntities.size());
        }
        // After a rebuild, the first tab is styled as the selected one.
        updateTabStyle(0);


    }

    //刷新红点
    private void refreshRedDot() {
        // result becomes true if any category was updated today; every tab is either shown or
        // hidden, so old dots are cleared.
        boolean result = false;
        for (int i = 0; i < sortEntities.size(); i++) {
            if (sortEntities.get(i).isTodayUpdated()) {
                result = true;
                mTabLayout.showMsg(i, 0);
                // The dot is resized to 8 dp in pixels, truncated, so density 2.75 gives 22 px; a
                // missing MsgView is skipped.
                MsgView msgView = mTabLayout.getMsgView(i);
                if (msgView != null)
                    UnreadMsgUtils.setSize(msgView, (int) (getResources().getDisplayMetrics().density * 8f));
            } else {
                mTabLayout.hideMsg(i);
            }
        }
        // 通过EventBus发送是否显示小红点
        EventBus.getDefault().post(result, "TAG_CHANGE_FACE_RED_DOT");
    }

    /**
     * On an io thread, clears the today-updated flag of the category with the given id and stores
     * its update time under a per-id key; id 7 uses KEY_CHANGE_FACE_LAST_TIME_7.
     */
    @Subscriber(tag = "TAG_CHANGE_FACE_RED_DOT")
    public void eventChangeFaceRedDot(int sortId) {
        Logger.i("[eventChangeFaceRedDot] sortId:%s", sortId);
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                boolean result = false;
                for (ChangeFaceSortEntity entity : sortEntities) {
                    // Only the first matching entry whose flag is still set counts; an unknown id
                    // or a flag already cleared emits false, so no redraw follows.
                    if (entity.getId() == sortId && entity.isTodayUpdated()) {
                        String key = "KEY_CHANGE_FACE_LAST_TIME_" + sortId;
                        PreferenceUtils.put(getContext(), key, entity.getUpdateTime());

                        entity.setTodayUpdated(false);
                        result = true;
                        break;
                    }
                }
                // Emits exactly one value, then completes.
                emitter.onNext(result);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean result) {
                        super.onNext(result);
                        // The dots are redrawn on the main thread only when a flag was actually
                        // cleared.
                        if (result) {
                            refreshRedDot();
                        }
                    }
                });
    }

    //选中tab后 调整样式
    private void updateTabStyle(int position) {
        // Expects the tab strip's first child to be the container of tab views, and returns
        // quietly before any tabs exist.
        if (mTabLayout == null || mTabLayout.getChildCount() == 0) {
            return;
        }
        ViewGroup tabGroup = (ViewGroup) mTabLayout.getChildAt(0);
        if (tabGroup == null)
            return;

        for (int i = 0, len = tabGroup.getChildCount(); i < len; i++) {
            View tab = tabGroup.getChildAt(i);
            if (tab == null)
                continue;

            TextView tvTabTitle = tab.findViewById(R.id.tv_tab_title);
            if (tvTabTitle == null)
                continue;

            // The selected title becomes bold at 18 dip and the others regular at 17 dip; a
            // position outside the tab range leaves every title regular.
            if (i == position) {
                tvTabTitle.setTypeface(Typeface.DEFAULT_BOLD);
                tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            } else {
                tvTabTitle.setTypeface(Typeface.DEFAULT);
                tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            }

            if (i == len - 1) { // 调整最后一个tab的右边距
                // The last tab's right padding is read while tabPaddingRight is still zero and
                // then cached; each call sets the cached value plus 8 dp, so 20 px at density 3
                // gives 44 px.
                if (tabPaddingRight == 0) {
                    tabPaddingRight = tvTabTitle.getPaddingRight();
                }
                tvTabTitle.setPadding(tvTabTitle.getPaddingLeft(), tvTabTitle.getPaddingTop(),
                        tabPaddingRight + (int) DeviceUtils.dpToPixel(tvTabTitle.getContext(), 8f),
                        tvTabTitle.getPaddingBottom());
            }
        }

        Logger.print("[updateTabStyle] [设置完成!]");

    }


    /**
     * Cached right padding of the last tab title; zero means it has not been read yet.
     */
    private int tabPaddingRight;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the component from the app component and this view, then injects this fragment's
        // dependencies.
        DaggerChangeFaceComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public void initImmersionBar() {
        // Sets dark status-bar icons and uses view_status_bar inside rootView as the status-bar
        // spacer.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0f)
                .statusBarView(R.id.view_status_bar, rootView)
                .init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both events fire on every resume; the second one tags the entry mode as "tab" or "非tab"
        // from isNonTab.
        EventTracker.onEvent(mContext, "face_tab_show");
        EventTracker.onEvent(mContext, "face_template_list_show", "show_type", isNonTab ? "非tab" : "tab");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, isNonTab stays false, which means tab mode.
        if (getArguments() != null) {
            isNonTab = getArguments().getBoolean(PARAM_KEY);
        }
    }

    //返回点击
    @Optional
    @OnClick(R.id.iv_back)
    public void onBackClick() {
        // Closes the screen through the base class's finishSelf.
        finishSelf();
    }

    //vip点击
    @OnClick(R.id.iv_vip)
    public void onVipClicked() {
        // A click blocked as a quick repeat returns before anything else, including tracking.
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        Activity activity = getHostActivity();
        // The VIP screen opens only for a live host and is tagged with the source label "变脸"; the
        // click is tracked even when the host is not live.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            VipActivity3.start(activity, "变脸");
        }
        EventTracker.onEvent(mContext, "vip_template_list_btn_click");
    }

    /**
     * VIP状态变更
     */
    protected void onVipStateChanged(boolean isVip) {

    }

    /**
     * Uses the VIP flag of a UserInfoEntity payload; any other payload falls back to
     * AlbumUtils.isVipOrSwitch.
     */
    @Subscriber(tag = "TAG_USER_INFO_REFRESH")
    public void userStateUpdate(Object object) {
        if (object instanceof UserInfoEntity) {
            UserInfoEntity userInfo = (UserInfoEntity) object;
            onVipStateChanged(userInfo.isVip());
        } else {
            onVipStateChanged(AlbumUtils.isVipOrSwitch());
        }

    }

    @Override
    public boolean matchesTag(String tag) {
        // Case-insensitive match, so "changeface" and "CHANGEFACE" both match, while null gives
        // false.
        return "ChangeFace".equalsIgnoreCase(tag);
    }


}
