/*
 * Search screen with a text input, a list of hot words, and four paged result tabs for background,
 * video, frame and greeting results. initData reads the starting tab and the hint keyword from the
 * intent, then sets up the input, the hot words and the tabs in that order. Searches from the
 * keyboard action, the search button, a hot word or a page change all go through search. search
 * picks the fragment that matches tabIndex, passes it the keyword, and swaps the hot-word area for
 * the result pager. Editing non-empty text swaps the hot-word area back. User actions are reported
 * through EventTracker.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.AppGlobals;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.contract.PlaceholderContract;
import com.seldeno.picent.di.component.SearchComponentImpl;
import com.seldeno.picent.mvp.model.entity.CommonConfigEntity;
import com.seldeno.picent.mvp.presenter.SearchPresenter;
import com.seldeno.picent.mvp.ui.adapter.SearchHotAdapter;
import com.seldeno.picent.mvp.ui.fragment.CutoutListFragment;
import com.seldeno.picent.mvp.ui.fragment.FrameListFragment;
import com.seldeno.picent.mvp.ui.fragment.MorningGreetListFragment;
import com.seldeno.picent.mvp.ui.fragment.PhotoToVideoListFragment;
import com.seldeno.picent.mvp.ui.holder.SearchHotHolder;
import com.seldeno.picent.mvp.ui.widget.SearchEditView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.tabs.TabLayout;
import com.jess.arms.di.component.AppComponent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页
 */
public class SearchActivity extends BaseAlbumActivity<SearchPresenter> implements PlaceholderContract.PlaceholderView {

    /**
     * These type values double as pager page indexes. They match the order in which initTabs adds
     * the fragments and the order of tabTitles.
     */
    public static final int TYPE_BACKGROUND = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_FRAME = 2;
    public static final int TYPE_GREETING = 3;
    /**
     * Intent extra keys for the starting tab and the hint keyword. start writes them and
     * parseIntent reads them.
     */
    private static final String EXTRA_TYPE = "param1";
    private static final String EXTRA_KEYWORD = "param2";

    @BindView(R.id.et_search_input)
    SearchEditView mSetInput;
    @BindView(R.id.rv_search_hot)
    RecyclerView mRvHot;
    @BindView(R.id.vg_search_content)
    ViewGroup mVgContent;
    @BindView(R.id.vg_search_result)
    ViewGroup mVgResult;
    @BindView(R.id.tab_search_result)
    TabLayout mTabResult;
    @BindView(R.id.vp_search_result)
    ViewPager mVpResult;
    /**
     * Filled once from the common config. The hot-word adapter displays this list, and whether it
     * is empty decides if the content area is shown.
     */
    private final List<String> hotWords = new ArrayList<>();
    /**
     * Pages in type order. instantiateItem overwrites each entry with the instance the fragment
     * manager actually attached.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab labels, indexed by page position in the same order as the type values.
     */
    private final String[] tabTitles = {"背景", "视频", "相框", "祝福图"};

    /**
     * Hint shown in the input. It comes from the intent or, when that is empty, from the tab's
     * default hint. The search events compare the searched text against it.
     */
    private String defaultKeyword;
    /**
     * Selected tab. It starts from the intent and then follows the pager's selected page. It
     * decides the default hint, the reported source name and which fragment search calls.
     */
    private int tabIndex;
    private CutoutListFragment cutoutFragment;
    private PhotoToVideoListFragment photoToVideoFragment;
    private FrameListFragment frameFragment;
    private MorningGreetListFragment morningGreetFragment;

    /**
     * Per-tab placeholder text. Any index outside the four types gives an empty string.
     */
    private String getDefaultHint() {
        switch (tabIndex) {
            case TYPE_BACKGROUND:
                return "点我搜索想要的背景";
            case TYPE_VIDEO:
                return "找不到模板？搜索一下";
            case TYPE_FRAME:
                return "点我搜索想要的相框";
            case TYPE_GREETING:
                return "点我搜索想要的祝福图";
            default:
                return "";
        }
    }

    /**
     * When the global config or its search controller is missing, returns a new empty list, so no
     * hot words are shown.
     */
    private List<String> getHotWordList() {
        CommonConfigEntity config = AppGlobals.commonConfig;
        if (config != null) {
            CommonConfigEntity.SearchController searchController = config.getSearchController();
            if (searchController != null) {
                return searchController.getHotWordList();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Entry-point label sent as "from" in the page-show event. An unknown index gives null.
     */
    private String getSourceName() {
        switch (tabIndex) {
            case TYPE_BACKGROUND:
                return "首页";
            case TYPE_VIDEO:
                return "做视频";
            case TYPE_FRAME:
                return "相框";
            case TYPE_GREETING:
                return "祝福图";
            default:
                return null;
        }
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_search;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the injection component with this activity as the module and injects the
        // presenter.
        SearchComponentImpl.builder().appComponent(appComponent).module(this).build().inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // parseIntent must run first, because the input hint and the tab setup read tabIndex and
        // defaultKeyword.
        parseIntent();
        initSearchInput();
        initHotWords();
        initTabs();
    }

    private void initSearchInput() {
        mSetInput.setHint(defaultKeyword);
        mSetInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // s is the text before the edit. Any edit of non-empty text hides the result pager
                // and shows the hot words again if there are any.
                if (!TextUtils.isEmpty(s)) {
                    updateContentVisibility();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mSetInput.setOnInputOkClickListener(new SearchEditView.OnInputSearchClickListener() {
            @Override
            public void onClick(@Nullable String text) {
                // Searches the typed text. search falls back to the hint when the text is empty.
                search(text, true);
                EventTracker.onEventInternal("搜索页点击搜索按钮", SearchActivity.this,
                        "search_page_search_btn_click",
                        "way", "键盘主键",
                        "word", text,
                        "tip_research", text.equals(defaultKeyword) ? "提示搜索" : "用户发起搜索的词");
            }
        });

        mSetInput.setOnClearClickListener(new SearchEditView.OnClearClickListener() {
            @Override
            public void onClick(@Nullable String text) {
                // After clearing, the hint becomes the tab's default hint rather than the intent
                // keyword. search's first check then rejects an empty input.
                mSetInput.setHint(getDefaultHint());
                EventTracker.onEventInternal("搜索页搜索栏点击清空按钮", SearchActivity.this,
                        "search_page_clear_btn_click", "word", text);
            }
        });
    }

    private void initHotWords() {
        hotWords.addAll(getHotWordList());

        // Lays hot words out as left-aligned items in rows that wrap onto new lines.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        mRvHot.setLayoutManager(flexboxLayoutManager);

        BaseQuickAdapter<String, SearchHotHolder> adapter = new SearchHotAdapter(hotWords);
        adapter.bindToRecyclerView(mRvHot);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Checks the clicked position against hotWords. An out-of-range click shows a
                // failure toast and logs a warning instead of throwing.
                if (CollectionsKt.isIndexInRange(hotWords, position)) {
                    String word = hotWords.get(position);
                    // Puts the word into the input so that a later page change re-runs the search
                    // with the same word.
                    mSetInput.setText(word);
                    search(word, true);
                    EventTracker.onEventInternal("搜索页点击热点关键词", SearchActivity.this,
                            "search_page_hot_word_click",
                            "word", word, "rank", position);
                } else {
                    ToastUtil.showToast(SearchActivity.this, "搜索失败");
                    DebugLog.logWarning("[SearchActivity:155]:[onItemClick]---> 搜索失败", "数组不匹配");
                }
            }
        });
    }

    private void parseIntent() {
        if (getIntent() != null) {
            // With no extra, the tab defaults to 0, the background tab.
            tabIndex = getIntent().getIntExtra(EXTRA_TYPE, 0);
            defaultKeyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        }
        // An absent or empty keyword falls back to the tab's hint. For example, tab 2 with no
        // keyword gets the frame hint.
        if (TextUtils.isEmpty(defaultKeyword)) {
            defaultKeyword = getDefaultHint();
        }
    }

    private void initTabs() {
        // Fragments are created and listed in type order, so page position equals tab type.
        cutoutFragment = CutoutListFragment.newInstance();
        photoToVideoFragment = PhotoToVideoListFragment.newInstance();
        frameFragment = FrameListFragment.newInstance();
        morningGreetFragment = MorningGreetListFragment.newInstance();

        fragments.add(cutoutFragment);
        fragments.add(photoToVideoFragment);
        fragments.add(frameFragment);
        fragments.add(morningGreetFragment);
        SearchPagerAdapter pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager());
        mVpResult.setAdapter(pagerAdapter);
        // The limit equals the page count, so all four fragments stay alive and keep their results
        // when the user switches tabs.
        mVpResult.setOffscreenPageLimit(fragments.size());
        mTabResult.setupWithViewPager(mVpResult);
        // Gives each tab a custom title view. Tab 0 starts in the selected style (blue, 18dp,
        // bold) and the others start in the normal style (black, 17dp, regular).
        for (int i = 0; i < mTabResult.getTabCount(); i++) {
            TabLayout.Tab tab = mTabResult.getTabAt(i);
            if (tab == null) {
                continue;
            }
            View view = LayoutInflater.from(this).inflate(R.layout.layout_photo_select_tab, null);
            TextView tvTitle = view.findViewById(R.id.tv_pst_tab);
            tvTitle.setText(tabTitles[i]);
            tab.setCustomView(view);

            if (i == 0) {
                tvTitle.setTextColor(ContextCompat.getColor(this, R.color.blue_24a0ff));
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                tvTitle.setTextColor(ContextCompat.getColor(this, R.color.black));
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
        // The selection listener restyles titles as the selection moves between tabs, using the
        // same two styles as the initial loop.
        mTabResult.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                applySelectedStyle(tab);
                // Reports the tab selection to the analytics SDK.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                applyUnselectedStyle(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            private void applySelectedStyle(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView mTvTabName = view.findViewById(R.id.tv_pst_tab);
                    mTvTabName.setTextColor(ContextCompat.getColor(SearchActivity.this, R.color.blue_24a0ff));
                    mTvTabName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    mTvTabName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }

            private void applyUnselectedStyle(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView mTvTabName = view.findViewById(R.id.tv_pst_tab);
                    mTvTabName.setTextColor(ContextCompat.getColor(SearchActivity.this, R.color.black));
                    mTvTabName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                    mTvTabName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        });
        mVpResult.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps tabIndex in step with the visible page. If the input holds text, the same
                // keyword is searched in the newly shown tab with click set to false.
                tabIndex = position;
                if (!TextUtils.isEmpty(mSetInput.getText())) {
                    search(mSetInput.getText(), false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starts with the result pager hidden and the hot-word area shown only if there are hot
        // words.
        updateContentVisibility();
        // Called after the listeners are attached, so a non-zero starting tab passes through
        // onTabSelected and onPageSelected. That restyles the titles and sets tabIndex to the same
        // value, and no search runs because the input is still empty.
        mVpResult.setCurrentItem(tabIndex);
    }

    private void search(String keyword, boolean click) {
        // An empty input is refused only while the hint is the tab's default hint. A hint that
        // came from the intent keyword lets an empty search go ahead with that keyword.
        if (TextUtils.isEmpty(mSetInput.getText()) && getDefaultHint().equals(mSetInput.getHint())) {
            ToastUtil.showToast(SearchActivity.this, "请输入关键词");
            return;
        }
        // Empty text takes the hint as the keyword and writes it into the input. For example, an
        // intent keyword "cats" with an empty box searches for "cats".
        if (TextUtils.isEmpty(keyword)) {
            keyword = mSetInput.getHint();
            mSetInput.setText(keyword);
        }
        // Guards against an empty hint, such as the default hint of an unknown tab index.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showToast(SearchActivity.this, "请输入关键词");
            return;
        }
        // Drops focus, hides the content area and keyboard, and shows the results before the
        // fragment starts searching.
        mSetInput.clearFocus();
        showResultView();

        // Each result fragment exposes its own search method. If a fragment reference is null, no
        // search runs and no event is sent.
        switch (tabIndex) {
            case TYPE_BACKGROUND:
                if (cutoutFragment != null) {
                    cutoutFragment.search(keyword, click);
                    EventTracker.onEventInternal("搜索页发起背景搜索", this,
                            "search_page_start_cutout_search",
                            "word", keyword);
                }
                break;
            case TYPE_VIDEO:
                if (photoToVideoFragment != null) {
                    photoToVideoFragment.setSearchKeyword(keyword, click);
                    EventTracker.onEventInternal("搜索页发起视频搜索", this,
                            "search_page_start_video_search",
                            "word", keyword);
                }
                break;
            case TYPE_FRAME:
                if (frameFragment != null) {
                    frameFragment.searchFor(keyword, click);
                    EventTracker.onEventInternal("搜索页发起相框搜索", this,
                            "search_page_start_frame_search",
                            "word", keyword);
                }
                break;
            case TYPE_GREETING:
                if (morningGreetFragment != null) {
                    morningGreetFragment.setSearchWord(keyword, click);
                    EventTracker.onEventInternal("搜索页发起祝福图搜索", this,
                            "search_page_start_greeting_search",
                            "word", keyword);
                }
                break;
            default:
                break;
        }
    }

    private void showResultView() {
        // The content area is made invisible and the result container is shown in its place.
        ViewKt.makeInvisible(mVgContent);
        ViewKt.setVisible(mVgResult);
        mSetInput.hideKeyboard();
    }

    private void updateContentVisibility() {
        // Hot words are shown only when there are some, and the result pager is always hidden
        // here.
        boolean hasHot = !hotWords.isEmpty();
        if (hasHot) {
            ViewKt.setVisible(mVgContent);
        } else {
            ViewKt.makeInvisible(mVgContent);
        }
        ViewKt.makeInvisible(mVgResult);
    }

    @OnClick(R.id.iv_header_back)
    public void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.tv_search_btn)
    public void onSearchClick() {
        // Searches with the current text. tip_research records whether that text equals the hint
        // keyword.
        String text = mSetInput.getText();
        search(text, true);
        EventTracker.onEventInternal("搜索页点击搜索按钮", this,
                "search_page_search_btn_click",
                "way", "搜索按钮",
                "word", text,
                "tip_research", text.equals(defaultKeyword) ? "提示搜索" : "用户发起搜索的词");
    }

    @OnLongClick(R.id.tv_search_btn)
    public void onDebugClick() {
        String text = mSetInput.getText();
        // A long press on the search button opens DebugActivity only when the input holds a fixed
        // phrase, compared ignoring case.
        if ("出来吧神龙".equalsIgnoreCase(text)) {
            DebugActivity.start(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume with the entry label and the hint keyword, or "无" when the keyword
        // is null.
        EventTracker.onEventInternal("搜索页展示", this,
                "search_page_show",
                "from", getSourceName(),
                "tip", defaultKeyword == null ? "无" : defaultKeyword);
    }

    /**
     * tabIndex should be one of the type values. A null or empty keyword makes the screen use the
     * tab's default hint.
     */
    public static void start(Context context, int tabIndex, String keyword) {
        if (context != null) {
            Intent intent = new Intent(context, SearchActivity.class);
            intent.putExtra(EXTRA_TYPE, tabIndex);
            intent.putExtra(EXTRA_KEYWORD, keyword);
            context.startActivity(intent);
        }
    }

    /**
     * Pages come straight from the fragments list, so the page count and the page order follow
     * that list.
     */
    private class SearchPagerAdapter extends FragmentPagerAdapter {

        public SearchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // After a restore the manager hands back its own instances, so keep references in step.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            // Re-points the typed field that matches the instance's class, so search calls the
            // fragment that is actually attached.
            if (fragment instanceof CutoutListFragment) {
                cutoutFragment = (CutoutListFragment) fragment;
            } else if (fragment instanceof PhotoToVideoListFragment) {
                photoToVideoFragment = (PhotoToVideoListFragment) fragment;
            } else if (fragment instanceof FrameListFragment) {
                frameFragment = (FrameListFragment) fragment;
            } else if (fragment instanceof MorningGreetListFragment) {
                morningGreetFragment = (MorningGreetListFragment) fragment;
            }
            return fragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Returns an empty title for a position outside tabTitles.
            if (CollectionsKt.isIndexInRange(tabTitles, position)) {
                return tabTitles[position];
            }
            return "";
        }
    }
}
