/*
 * Shows frame-template categories as tabs over a ViewPager, with one FrameListFragment page per
 * category. initData builds a pager adapter that reads the shared fragments and titles lists,
 * wires the tab and page listeners, and asks the presenter for categories. Results come back
 * through the observer from getCategoryObserver, which sets the state view and calls setCategories
 * to refill both lists. updateTabStyle restyles the tab titles whenever a page is selected or a
 * tab is reselected. The isNonTab argument, read in onCreate, decides whether the back button
 * shows and which show_type value is logged.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.AppGlobals;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.TraceTimeUtils;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.contract.FrameCategoryContract;
import com.seldeno.picent.di.component.FrameFragmentComponent;
import com.seldeno.picent.kt.ext.ViewExtKt;
import com.seldeno.picent.mvp.model.entity.CommonConfigEntity;
import com.seldeno.picent.mvp.model.entity.FrameTemplateCategoryEntity;
import com.seldeno.picent.mvp.presenter.FramePresenter;
import com.seldeno.picent.mvp.ui.activity.FrameActivity;
import com.seldeno.picent.mvp.ui.activity.SearchActivity;
import com.seldeno.picent.mvp.ui.widget.SearchEditView;
import com.seldeno.picent.mvp.ui.widget.StateView2;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DeviceUtils;
import com.welbetro.album.app.base.BaseAlbumFragment2;
import com.welbetro.album.ui.activity.VipActivity3;

import lib.log.core.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class FrameFragment extends BaseAlbumFragment2<FramePresenter> implements FrameCategoryContract.FrameCategoryContractView, FragmentTagMatcher {
    /**
     * Bundle key that newInstance writes and onCreate reads for the isNonTab flag.
     */
    private static final String ARG_PARAM_KEY = "param1";
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.iv_frame_vip)
    View iv_frame_vip;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.stateView)
    StateView2 mStateView;
    @BindView(R.id.iv_frame_back)
    View mIvBack;
    @BindView(R.id.sev_frame_search)
    SearchEditView mSevSearch;
    ;
    /**
     * Read from the arguments in onCreate and stays false when there are none; it drives
     * back-button visibility in initData and the show_type value in onResume.
     */
    private boolean isNonTab;
    /**
     * Parallel lists: titles[i] is the tab title for the page fragments[i]. The adapter reads both
     * live, so they must change together and be followed by notifyDataSetChanged.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    FragmentPagerAdapter pagerAdapter;
    /**
     * Set to true once a non-empty category list has been applied; nothing here resets it.
     */
    private boolean hasData;

    /**
     * Returns the configured frame search hint, or null when the global config or its search
     * controller is absent; callers supply their own fallback for null.
     */
    private String getSearchHint() {
        CommonConfigEntity commonConfig = AppGlobals.commonConfig;
        if (commonConfig != null) {
            CommonConfigEntity.SearchController searchController = commonConfig.getSearchController();
            if (searchController != null) {
                return searchController.getFrameHint();
            }
        }
        return null;
    }

    public FrameFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment FrameFragment.
     */
    public static FrameFragment newInstance(boolean isNonTab) {
        // The flag goes into the arguments bundle rather than a field, so onCreate can read it
        // back after the fragment is recreated.
        FrameFragment fragment = new FrameFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM_KEY, isNonTab);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_frame;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0f).statusBarView(R.id.view_status_bar, rootView).init();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the dependency component with this fragment as the module and injects fields such
        // as mPresenter, which initData and the retry button rely on.
        FrameFragmentComponent.builder().setAppComponent(appComponent).setModule(this).build().inject(this);
    }

    @Override
    public boolean matchesTag(String tag) {
        // The match ignores case, so "Frame", "frame" and "FRAME" all match.
        return "Frame".equalsIgnoreCase(tag);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isNonTab = getArguments().getBoolean(ARG_PARAM_KEY);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.onEvent(getContext(), "frame_tab_page_show");
        // show_type gets the non-tab literal when isNonTab is true and the tab literal otherwise.
        EventTracker.onEvent(mContext, "frame_template_list_show", "show_type", isNonTab ? "非tab" : "tab");
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        TraceTimeUtils.startTrace("FrameFragment initData start");
        // The back button is visible only in non-tab mode.
        ViewKt.setVisibleOrGone(mIvBack, isNonTab);
        // The adapter keeps no copy of its own: count, items and titles come straight from the
        // fragments and titles fields. setCategories therefore only changes those lists and
        // notifies.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public @Nullable
            CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        // Bound after the adapter is set, so the tab layout takes its tabs and titles from that
        // adapter.
        mTabLayout.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping to a page makes its title bold at 18dp and the other titles normal at
                // 17dp.
                updateTabStyle(position);
                EventTracker.onEvent(getContext(), "frame_list_switch_page");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Only reselection restyles here; a change of page is styled by the page listener above.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
                updateTabStyle(position);
            }
        });
        mStateView.setOnButtonClickListener(new StateView2.OnViewClickListener() {
            @Override
            public void onClick(int state) {
                // The retry button reloads the categories, and the same observer updates the state
                // view again.
                mPresenter.loadFrameCategories();
            }
        });

        String hint = getSearchHint();
        // Uses a fixed literal hint when no configured hint exists.
        mSevSearch.setHint(hint == null ? "点我搜索想要的相框" : hint);
        mPresenter.loadFrameCategories();

        // Loads the ad config list for the reserved slot, using the host activity.
        AdUtil.loadAdConfigList(getHostActivity(), AdPlacementIds.RESERVED_AD_SLOT_U);
        TraceTimeUtils.startTrace("FrameFragment initData end");

        // The VIP icon is hidden when the pass-on switch is on and shown otherwise.
        if(AlbumUtils.isPassOnSwitchOn()){
            ViewExtKt.gone(iv_frame_vip);
        }else{
            ViewExtKt.visible(iv_frame_vip);
        }
    }

    @Override
    public Observer<List<FrameTemplateCategoryEntity>> getCategoryObserver() {
        // The presenter subscribes with this observer when it loads categories. onNext and onError
        // first check that the host activity exists and is neither finishing nor destroyed,
        // because a result can arrive after the screen has gone.
        return new BaseObserver<List<FrameTemplateCategoryEntity>>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Null-checked before use; state 1 is set as soon as the subscription starts.
                if (mStateView != null) {
                    mStateView.setStateType(1);
                }
            }

            @Override
            public void onNext(List<FrameTemplateCategoryEntity> categoryList) {
                super.onNext(categoryList);

                if (getHostActivity() == null)
                    return;

                if (getHostActivity().isFinishing())
                    return;

                if (getHostActivity().isDestroyed())
                    return;

                // A non-empty list sets state 100, rebuilds the pages and sets hasData. A null or
                // empty list sets state 3 and leaves any existing pages unchanged.
                if (categoryList != null && !categoryList.isEmpty()) {
                    mStateView.setStateType(100);
                    setCategories(categoryList);
                    hasData = true;
                } else {

                    mStateView.setStateType(3);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                if (getHostActivity() == null)
                    return;

                if (getHostActivity().isFinishing())
                    return;

                if (getHostActivity().isDestroyed())
                    return;
                // An error sets state 2 and leaves any pages already shown in place.
                mStateView.setStateType(2);
            }
        };
    }

    /**
     * Rebuilds both lists from scratch, one page per category, and passes each category's index to
     * FrameListFragment. Example with 4 categories: titles and fragments each hold 4 entries, the
     * offscreen limit becomes 4 so all pages stay alive, and tab 0 is styled as selected.
     */
    public void setCategories(List<FrameTemplateCategoryEntity> categoryList) {
        titles.clear();
        fragments.clear();
        for (int i = 0; i < categoryList.size(); i++) {
            titles.add(categoryList.get(i).getName());
            fragments.add(FrameListFragment.newInstanceWithCategory(categoryList.get(i), i));
        }
        pagerAdapter.notifyDataSetChanged();
        mTabLayout.notifyDataSetChanged();

        // Skipped for an empty list so the offscreen limit is never set to zero.
        if (categoryList.size() != 0) {
            mViewPager.setOffscreenPageLimit(categoryList.size());
        }
        // Only the style of tab 0 changes here; the pager's current page is not moved.
        updateTabStyle(0);

    }

    @OnClick(R.id.iv_frame_back)
    public void onBackClicked() {
        if (getHostActivity() != null) {
            getHostActivity().finish();
        }
    }

    @OnClick(R.id.iv_frame_vip)
    public void onVipClicked() {
        // Debounce guard: a tap too soon after the last one returns before opening the VIP screen
        // or logging.
        if (!RepeatClickUtils.canClick())
            return;

        if (getHostActivity() != null && !getHostActivity().isFinishing() && !getHostActivity().isDestroyed()) {
            VipActivity3.start(getHostActivity(), "相框");
        }
        EventTracker.onEvent(mContext, "frame_vip_icon_click");
        EventTracker.onEvent(mContext, "vip_template_list_btn_click");
    }

    private boolean isOutsideFrameActivity() {
        return getHostActivity() == null || !(getHostActivity() instanceof FrameActivity);
    }

    @OnClick(R.id.sev_frame_search)
    public void onSearchClick() {
        String hint = getSearchHint();
        // Opens search with type 2 and the configured hint, which may be null.
        SearchActivity.start(getContext(), 2, hint);
        // The tip value is the no-hint literal when the hint is null; otherwise getSearchHint is
        // called a second time.
        EventTracker.onEventWithFragment("相框列表点击搜索栏", this, "frame_lists_search_click",
                "tip", hint == null ? "无" : getSearchHint());
    }

    /**
     * The last tab title's right padding as first read. Later restyles add 8dp to this cached
     * value instead of to the padding already set.
     */
    private int cachedPaddingRight;

    private void updateTabStyle(int position) {
        // Before setCategories fills the tabs there is nothing to style.
        if (mTabLayout == null || mTabLayout.getChildCount() == 0)
            return;

        // The first child of the tab layout is treated as the strip that holds one view per tab.
        ViewGroup tabStrip = (ViewGroup) mTabLayout.getChildAt(0);
        if (tabStrip == null) {
            return;
        }
        int childCount = tabStrip.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View tabView = tabStrip.getChildAt(i);
            if (tabView == null) {
                continue;
            }

            // Tabs without a tv_tab_title view are skipped.
            TextView tv = tabView.findViewById(R.id.tv_tab_title);
            if (tv == null) {
                continue;
            }

            if (i == position) {
                tv.setTypeface(Typeface.DEFAULT_BOLD);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            } else {
                tv.setTypeface(Typeface.DEFAULT);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);

            }


            // Only the last tab gets extra right padding. Example: original padding 10px and 8dp =
            // 24px at density 3 give 34px; later calls reuse the cached 10, so it stays 34px.
            if (i == childCount - 1) {
                int padding = (int) DeviceUtils.dpToPixel(tv.getContext(), 8);
                // 缓存以前的宽度，不要重复设置导致宽度越来约长
                if (cachedPaddingRight == 0) {
                    cachedPaddingRight = tv.getPaddingRight();
                }
                tv.setPadding(tv.getPaddingLeft(), tv.getPaddingTop(), cachedPaddingRight + padding, tv.getPaddingBottom());
            }
        }

        Logger.debug("[updateTabStyle] [设置完成!]");
    }



}
