/*
 * Hosts a three-page ViewPager under a tab strip and keeps a shared header of two icons and two
 * text buttons in step with the page shown and with the photo page's selection mode. initData
 * builds the pages, opens on index 2 and installs a page listener that rewrites the header and
 * restyles the tabs on each page change. The photo-page header goes through updateHeaderState,
 * which records the applied state in mCurrentState; the other pages reset that field to 0 so the
 * photo layout is applied again on return. Header taps route through onTitleViewClicked, which
 * acts on the current page and on mCurrentState, and the host must be a MainActivity2 because
 * onAttach casts to it.
 */
package com.seldeno.picent.mvp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.LazyImmersionFragment;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.PermissionDialogs;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.TraceTimeUtils;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.contract.BlankContract;
import com.seldeno.picent.di.component.DaggerHomeFragmentComponent;
import com.seldeno.picent.mvp.presenter.HomePresenter;
import com.seldeno.picent.mvp.ui.activity.MainActivity2;
import com.seldeno.picent.mvp.ui.adapter.MainPagerAdapter;
import com.seldeno.picent.mvp.ui.widget.CommonView;
import com.seldeno.picent.mvp.ui.widget.ScrollableViewPager;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.di.component.AppComponent;
import com.welbetro.album.ui.activity.VipActivity3;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends LazyImmersionFragment<HomePresenter>
  implements BlankContract.BlankContractView, FragmentTagMatcher {
  /**
   * Header states passed to updateHeaderState; the values are only compared with each other and
   * with mCurrentState, whose starting value 0 matches none of them.
   */
  public static final int STATE_SELECT_ALL = 838;
  public static final int STATE_DESELECT_ALL = 1057;
  public static final int STATE_HIDE_ALL = 1623;
  public static final int STATE_SELECT_MULTIPLE = 2048;
  @BindView(R.id.fake_status_bar)
  View fake_status_bar;
  @BindView(R.id.vp_home_content)
  ScrollableViewPager mVpContent;
  @BindView(R.id.tl_home_tab)
  TabLayout mTlTab;
  @BindView(R.id.tv_home_title)
  TextView mTvTitle;
  @BindView(R.id.iv_home_left)
  ImageView mIvLeft;
  @BindView(R.id.tv_home_left)
  TextView mTvLeft;
  @BindView(R.id.iv_home_right)
  ImageView mIvRight;
  @BindView(R.id.tv_home_right)
  TextView mTvRight;
  private MainPagerAdapter mPagerAdapter;
  private ClassificationFragment mClassificationFragment;
  private HomePhotosFragment mHomePhotosFragment;
  private MainActivity2 mActivity;
  /**
   * Last state applied by updateHeaderState, or 0 after leaving the photo page; it starts at 0 so
   * the first call with any of the constants is not skipped as a repeat.
   */
  private int mCurrentState;

  public HomeFragment() {
  }

  public static HomeFragment newInstance() {
    return new HomeFragment();
  }

  @Override
  public boolean matchesTag(String tag) {
    // Case-insensitive match against a fixed tag; a null tag yields false.
    return "PhotoList".equalsIgnoreCase(tag);
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    TraceTimeUtils.startTrace("HomeFragment initData start");

    // The order of this list fixes the indices used throughout this class: 0 is the category page,
    // 1 the MineFragment2 page and 2 the photo page.
    List<Fragment> fragments = new ArrayList<>();

    mClassificationFragment = ClassificationFragment.newInstance();
    mHomePhotosFragment = HomePhotosFragment.newInstance();

    fragments.add(mClassificationFragment);
    fragments.add(MineFragment2.newInstance());
    fragments.add(mHomePhotosFragment);

    mPagerAdapter = new MainPagerAdapter(getChildFragmentManager(), fragments);
    mVpContent.setAdapter(mPagerAdapter);
    // The photo page is selected before the header is set below, because updateHeaderState ignores
    // calls unless page 2 is current.
    mVpContent.setCurrentItem(2);
    // A limit of 3 with three pages keeps every page alive, so none is destroyed when swiped away.
    mVpContent.setOffscreenPageLimit(3);
    mTlTab.setupWithViewPager(mVpContent);
    // Each tab gets an inflated item whose text copies the tab title; tab 2, the opening page,
    // gets the selected style and a visible indicator, and the others get the unselected style
    // with the indicator hidden.
    for (int i = 0; i < mTlTab.getTabCount(); i++) {
      TabLayout.Tab tab = mTlTab.getTabAt(i);
      if (tab != null) {
        View customView =
          LayoutInflater.from(mActivity).inflate(R.layout.layout_home_tab_item, null);
        TextView tvText = customView.findViewById(R.id.tv_home_tab_text);
        CommonView cvIndicator = customView.findViewById(R.id.cv_home_tab_indicator);
        tvText.setText(tab.getText());
        tab.setCustomView(customView);
        if (i == 2) {
          tvText.setTextAppearance(mActivity, R.style.home_tab_selected);
          ViewKt.setVisible(cvIndicator);
        } else {
          tvText.setTextAppearance(mActivity, R.style.home_tab_unselected);
          ViewKt.makeInvisible(cvIndicator);
        }
      }
    }
    // This only takes effect because mCurrentState is still 0 and page 2 is already current.
    updateHeaderState(STATE_SELECT_MULTIPLE);

    mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        // Pages 0 and 1 clear mCurrentState to 0: if the photo header was in STATE_SELECT_MULTIPLE
        // when the user swiped away, returning would otherwise match the stored state and
        // updateHeaderState would return early. Positions outside 0..2 leave the header untouched.
        switch (position) {
          case 2: {
            updateHeaderState(STATE_SELECT_MULTIPLE);
            break;
          }
          case 1: {
            hideAllHeaderActions();
            mCurrentState = 0;
            break;
          }
          case 0: {
            showClassificationHeader();
            mCurrentState = 0;
            break;
          }
        }
        // Tabs are restyled on every selection, including positions that fell through the switch.
        updateTabs(position);
      }

      // Walks all tabs and marks only the one at position as selected; tabs without a custom view
      // are skipped.
      private void updateTabs(int position) {
        for (int i = 0; i < mTlTab.getTabCount(); i++) {
          TabLayout.Tab tab = mTlTab.getTabAt(i);
          if (tab != null) {
            View customView = tab.getCustomView();
            if (customView != null) {
              TextView tvText = customView.findViewById(R.id.tv_home_tab_text);
              View cvIndicator = customView.findViewById(R.id.cv_home_tab_indicator);
              if (i == position) {
                ViewKt.setVisible(cvIndicator);
                tvText.setTextAppearance(mActivity, R.style.home_tab_selected);
              } else {
                ViewKt.makeInvisible(cvIndicator);
                tvText.setTextAppearance(mActivity, R.style.home_tab_unselected);
              }
            }
          }
        }
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });

    TraceTimeUtils.startTrace("HomeFragment initData end");
  }

  /**
   * Header for the category page: the left text, which on page 0 opens the filter dialog, and the
   * right icon are shown, while the other two are hidden.
   */
  public void showClassificationHeader() {
    ViewKt.makeInvisible(mIvLeft);
    ViewKt.setVisible(mTvLeft);
    ViewKt.setVisible(mIvRight);
    ViewKt.makeInvisible(mTvRight);

    mTvLeft.setText("新建分类");
  }

  /**
   * Used for page 1, where no header action applies.
   */
  public void hideAllHeaderActions() {
    ViewKt.makeInvisible(mIvLeft);
    ViewKt.makeInvisible(mTvLeft);
    ViewKt.makeInvisible(mIvRight);
    ViewKt.makeInvisible(mTvRight);
  }

  /**
   * Lays out the header for one of the STATE_ constants, but only while page 2 is current and all
   * the bound views exist. A repeat of the state already applied is skipped. Any other value
   * leaves the views unchanged but is still stored in mCurrentState.
   */
  public void updateHeaderState(int state) {
    if (mTvRight == null ||
      mTvLeft == null ||
      mIvLeft == null ||
      mIvRight == null ||
      mVpContent == null ||
      mVpContent.getCurrentItem() != 2) {
      return;
    }
    if (state == mCurrentState) {
      return;
    }
    switch (state) {
      // Both selection states show the left icon, which exits select mode, and the right text;
      // mCurrentState then decides what a tap on the right text does in onTitleViewClicked.
      case STATE_SELECT_ALL: {
        ViewKt.setVisible(mIvLeft);
        ViewKt.makeInvisible(mTvLeft);
        ViewKt.makeInvisible(mIvRight);
        ViewKt.setVisible(mTvRight);
        mTvRight.setText("全选");
        break;
      }
      case STATE_DESELECT_ALL: {
        ViewKt.setVisible(mIvLeft);
        ViewKt.makeInvisible(mTvLeft);
        ViewKt.makeInvisible(mIvRight);
        ViewKt.setVisible(mTvRight);
        mTvRight.setText("取消全选");
        break;
      }
      case STATE_SELECT_MULTIPLE: {
        ViewKt.makeInvisible(mIvLeft);
        ViewKt.setVisible(mIvRight);
        ViewKt.makeInvisible(mTvRight);

        // The left text is hidden only when the photo list is known and empty; if any link in this
        // chain is null, the button is shown.
        if (mHomePhotosFragment != null &&
          mHomePhotosFragment.getPhotosFragment() != null &&
          mHomePhotosFragment.getPhotosFragment().getAllPhotos() != null &&
          mHomePhotosFragment.getPhotosFragment().getAllPhotos().isEmpty()) {
          ViewKt.makeInvisible(mTvLeft);
        } else {
          ViewKt.setVisible(mTvLeft);
          mTvLeft.setText("选择多张");
        }
        break;
      }
      // Leaves only the right icon, which opens VipActivity3.
      case STATE_HIDE_ALL: {
        ViewKt.makeInvisible(mIvLeft);
        ViewKt.makeInvisible(mTvLeft);
        ViewKt.setVisible(mIvRight);
        ViewKt.makeInvisible(mTvRight);
        break;
      }
    }
    mCurrentState = state;
  }

  public void setScrollEnabled(boolean enabled) {
    // No-op until views are bound; otherwise forwards to the pager's own swipe switch.
    if (null != mVpContent) {
      mVpContent.setCanScroll(enabled);
    }
  }

  /**
   * Swaps the tab strip for the title while selecting. With selectionCount 3, the title is the
   * prefix, then 3, then the suffix; 0 shows a separate prompt with no count.
   */
  public void updateSelectionTitle(boolean isSelectMode, int selectionCount) {
    if (isSelectMode) {
      ViewKt.makeInvisible(mTlTab);
      ViewKt.setVisible(mTvTitle);

      if (mTvTitle != null) {
        if (selectionCount == 0) {
          mTvTitle.setText("请选择");
        } else {
          mTvTitle.setText("已选择" + selectionCount + "项");
        }
      }

    } else {
      ViewKt.setVisible(mTlTab);
      ViewKt.makeInvisible(mTvTitle);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_home;
  }

  @Override
  protected void lazyLoad2() {
    super.lazyLoad2();
    // Logs a tab-show event, then a per-page event for page 0 or 2; page 1 adds none.
    EventTracker.onEvent(getContext(), "photos_tab_show");

    if (null != mVpContent) {
      if (mVpContent.getCurrentItem() == 0) {
        UmengAnalyticsProxy.trackCategoryEvent("分类页展示", mActivity, "sub_classification_pager_show");
      } else if (mVpContent.getCurrentItem() == 2) {
        UmengAnalyticsProxy.trackCategoryEvent("照片页展示", mActivity, "sub_photo_list_show");
      }
    }
  }

  public HomePhotosFragment getHomePhotosFragment() {
    return mHomePhotosFragment;
  }

  public PhotosFragment getPhotosFragment() {
    // Null until initData has created the photo page, or when that page holds no inner photos
    // fragment.
    return mHomePhotosFragment == null ? null : mHomePhotosFragment.getPhotosFragment();
  }

  @Override
  public void initImmersionBar() {
    // Dark status bar icons; fake_status_bar is passed as the title bar, so ImmersionBar offsets
    // it by the status bar height.
    ImmersionBar.with(this)
      .statusBarDarkFont(true)
      .titleBar(fake_status_bar)
      .init();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The cast throws ClassCastException if the host is any other activity; mActivity backs tab
    // inflation, text styles, dialogs and analytics calls.
    mActivity = (MainActivity2) context;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Cleared so the fragment keeps no activity after detaching; anything that runs later sees
    // null here.
    mActivity = null;
  }

  @OnClick({R.id.iv_home_left, R.id.tv_home_left, R.id.iv_home_right, R.id.tv_home_right})
  @Optional
  public void onTitleViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_home_left:
        // Left icon: records the close as a batch-select result, leaves select mode and restores
        // the photo header.
        UmengAnalyticsProxy.trackEventPair(mActivity, "select_photo_click", "1");
        UmengAnalyticsProxy.trackEventPair(mActivity, "batch_select_result", "1");
        UmengAnalyticsProxy.trackEvent(mActivity, "batch_select_close_click");

        if (
          mHomePhotosFragment != null && mHomePhotosFragment.getPhotosFragment() != null) {
          mHomePhotosFragment.getPhotosFragment().exitSelectMode();
        }
        updateHeaderState(STATE_SELECT_MULTIPLE);
        break;
      case R.id.iv_home_right:
        VipActivity3.start(mActivity, "照片");
        break;
      case R.id.tv_home_left:
        // The left text depends on the page: on page 0 it opens the filter dialog, and on page 2
        // it enters select mode and shows a prompt; on page 1 it is hidden.
        if (mVpContent.getCurrentItem() == 0) {
          if (mClassificationFragment != null) {
            mClassificationFragment.showFilterDialog();
          }
        } else if (mVpContent.getCurrentItem() == 2) {
          UmengAnalyticsProxy.trackEventPair(mActivity, "select_photo_click", "0");
          mHomePhotosFragment.getPhotosFragment().enterSelectMode();
          PermissionDialogs.showSelectPhotoPrompt(mActivity);
        }
        break;
      case R.id.tv_home_right:
        // The right text acts only on page 2, according to mCurrentState, which matches the label
        // updateHeaderState last set. STATE_SELECT_ALL calls selectAll, STATE_DESELECT_ALL calls
        // enterSelectMode, and other states do nothing.
        if (mVpContent.getCurrentItem() == 2) {
          if (mHomePhotosFragment == null || mHomePhotosFragment.getPhotosFragment() == null) {
            DebugLog.logWarning("[HomeFragment:346-onRightClicked]:[错误]---> ",
              "mHomePhotosFragment.getPhotosFragment()" + " = null");
            return;
          }
          if (mTvRight == null) {
            DebugLog.logWarning("[HomeFragment:349-onRightClicked]:[错误]---> ", "mTvRight"
              + " = null");
            return;
          }
          switch (mCurrentState) {
            case STATE_SELECT_ALL:
              UmengAnalyticsProxy.trackEventPair(mActivity,
                "batch_select_select_all_click", "0");
              mHomePhotosFragment.getPhotosFragment().selectAll();
              break;
            case STATE_DESELECT_ALL:
              mHomePhotosFragment.getPhotosFragment().enterSelectMode();
              break;
          }
        }
        break;
    }
  }

  @Override
  public void setupFragmentComponent(@NonNull AppComponent appComponent) {
    // Builds the Dagger component from the app component with this fragment as the view, then
    // injects this fragment's fields.
    DaggerHomeFragmentComponent.builder()
      .appComponent(appComponent)
      .view(this)
      .build()
      .inject(this);
  }

  public void setCurrentTab(int position) {
    // Ignored before views are bound; a change of page reaches the listener installed in initData.
    if (null != mVpContent) {
      mVpContent.setCurrentItem(position);
    }
  }
}
