/*
 * Runs the app's home screen: a ViewPager2 of tab pages driven by a bottom navigation bar, plus
 * floating promo windows, startup work and two kinds of ads. initView creates the notification
 * channel, builds the pages, records the launch and starts startup tasks; the presenter then calls
 * back through the HomeView methods to switch the discount, daily and task-center windows and to
 * supply activity and update observers. A real tab change through selectTab requests a tab-click
 * ad via TabAdLoadCallback, while each resume restarts an idle countdown whose expiry, through
 * NoActionAdTimer, may show a full-screen ad. Closing either ad dialog calls prepareNoActionAd
 * again, and EventBus subscribers switch tabs, replace the custom page, start update downloads and
 * show the rating dialog.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.AppGlobals;
import com.seldeno.picent.app.album.persion.PersonScanManager;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.base.DownloadTaskListener;
import com.seldeno.picent.app.push_message.MessageHandlerManager;
import com.seldeno.picent.app.utils.AlbumNetUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.FileUtils2;
import com.seldeno.picent.app.utils.ClipboardUtils;
import com.seldeno.picent.app.utils.ContextRequestCounter;
import com.seldeno.picent.app.utils.DateTimeUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.DownloadUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.PreferenceUtils;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.RomUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.mvp.model.entity.ActivityEntity;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.CommonConfigEntity;
import com.seldeno.picent.mvp.model.entity.DownloadTask;
import com.seldeno.picent.mvp.model.entity.HandleMSGEntity;
import com.seldeno.picent.mvp.model.entity.KeepStayEntity;
import com.seldeno.picent.mvp.model.entity.TemplateData;
import com.seldeno.picent.mvp.model.entity.UpdateInfoEntity;
import com.seldeno.picent.mvp.ui.dialogfragment.ActivityDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.FullscreenAdDismissDialog;
import com.seldeno.picent.mvp.ui.dialogfragment.NotificationPermissionDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.RatingDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.TaskCenterDialogFragment;
import com.seldeno.picent.mvp.ui.fragment.ChangeFaceFragment;
import com.seldeno.picent.mvp.ui.fragment.CreationFragment;
import com.seldeno.picent.mvp.ui.fragment.CutoutFragment2;
import com.seldeno.picent.mvp.ui.fragment.EffectsListFragment;
import com.seldeno.picent.mvp.ui.fragment.FrameFragment;
import com.seldeno.picent.mvp.ui.fragment.FragmentTagMatcher;
import com.seldeno.picent.mvp.ui.fragment.PhotoToVideoFragment;
import com.google.gson.Gson;
import com.jess.arms.utils.DataHelper;
import com.litesuits.common.io.FileUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.welbetro.album.app.base.BaseAlbumActivity2;
import com.welbetro.album.app.base.BaseAlbumFragment2;
import com.welbetro.album.app.base.BaseConfirmDialog;
import com.welbetro.album.entity.StayVipData;
import com.welbetro.album.presenter.NewMainPresenter;
import com.welbetro.album.ui.activity.VipActivity3;
import com.welbetro.album.ui.adapter.tab.TabFragmentAdapter;
import com.welbetro.album.ui.dialogfragment.AppUpdateDialogFragment;
import com.welbetro.album.ui.dialogfragment.DirectCouponDialogFragment;
import com.welbetro.album.ui.dialogfragment.StayVipDialogFragment;
import com.welbetro.album.ui.fragment.NewMineFragment;

import app.mvp.contract.HomeContract;
import app.di.component.DaggerMainActivityComponent;
import lib.log.core.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.Subscriber;

/**
 * main 页面
 */
public class MainActivity extends BaseAlbumActivity2<NewMainPresenter> implements HomeContract.HomeView {

    /**
     * Intent extra key read by onNewIntent; its value is compared, ignoring case, against a fixed
     * set of page names.
     */
    public static final String TAB_NAME = "tabName";

    /**
     * Built in initFragments over the fragments list; setCustomTab gives it the new custom type
     * before notifying the changed position.
     */
    private TabFragmentAdapter pagerAdapter;
    /**
     * Time of the last back press that showed the exit hint; starting at 0 puts the first press
     * far outside the 2000 ms window, so it only shows the hint.
     */
    private long lastBackPressTime = 0;
    /**
     * Pages in tab order, and navigation child i matches page i. setCustomTab replaces the custom page,
     * and selectTabByName falls back to index 1.
     */
    private List<Fragment> fragments;
    @BindView(R.id.vp_main)
    ViewPager2 mVp;
    /**
     * Tab buttons; child i must line up with page i, which is why initFragments removes child 1
     * when the effects list page is left out, and why selectTabByType looks up the custom tab by
     * its child index.
     */
    @BindView(R.id.vg_main_navigation)
    ViewGroup mVgNavigation;
    /**
     * The tab whose page the user chooses; createCustomFragment rewrites its icon and label.
     */
    @BindView(R.id.vg_main_cutout)
    ViewGroup mVgCustom;

    @BindView(R.id.view_daily)
    View mViewDaily;
    @BindView(R.id.tv_daily_time)
    TextView mTvDailyTime;
    @BindView(R.id.tv_daily_number)
    TextView mTvDailyNumber;

    @BindView(R.id.view_discount)
    View mViewDiscount;
    @BindView(R.id.tv_discount_time)
    TextView mTvDiscountTime;
    @BindView(R.id.tv_discount_number)
    TextView mTvDiscountNumber;

    @BindView(R.id.view_task_center)
    View mViewTaskCenter;

    @BindView(R.id.iv_main_custom)
    ImageView mIvCustom;
    @BindView(R.id.tv_main_custom)
    TextView mTvCustom;
    @BindView(R.id.iv_feedback_dot)
    View mIvFeedbackDot;


    /**
     * Obtained in initView and used for the download progress notification with id 1, which
     * handleUpdate cancels when a download starts.
     */
    private NotificationManager notificationManager;

    /**
     * Holds the last built download notification; it is static because showDownloadNotification is
     * static.
     */
    private static Notification notification;


    /**
     * Decides off the main thread whether to offer the notification-permission dialog, then shows
     * it on the main thread at most once. After a 200 ms sleep it emits one value: true only when
     * notifications are off, a photo-detail close time is stored, the one-time flag is unset and
     * the stored time is a non-zero timestamp from today. A non-numeric stored time makes
     * Long.parseLong throw inside create, which RxJava passes to onError, so no dialog appears.
     */
    private void checkNotificationDialog() {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter){
                SystemClock.sleep(200);
                // 0.如果已经打开通知,则不展示弹窗
                if (RomUtils.isNotificationEnabled(MainActivity.this)) {
                    emitter.onNext(false);
                    emitter.onComplete();
                    return;
                }
                // KEY_PHOTO_DETAIL_CLOSE_TIME 有数据时才展示弹窗
                String closeTime = PreferenceUtils.getString(MainActivity.this, "KEY_PHOTO_DETAIL_CLOSE_TIME");
                // Only null stops here; an empty string passes on and is rejected by the emptiness
                // check in step 2.
                if (closeTime == null) {
                    emitter.onNext(false);
                    emitter.onComplete();
                    return;
                }

                // 1.如果之前展示过,就不展示了
                if (!TextUtils.isEmpty(DataHelper.getStringSF(MainActivity.this, "KEY_NOTIFICATION_DIALOG_ONE"))) {
                    emitter.onNext(false);
                    emitter.onComplete();
                    return;
                }

                // 2.照片详情关闭时间是今天时才展示
                String lastTime = PreferenceUtils.getString(MainActivity.this, "KEY_PHOTO_DETAIL_CLOSE_TIME");
                if (!TextUtils.isEmpty(lastTime)) {
                    long oldTime = Long.parseLong(lastTime);
                    if (oldTime != 0 && DateTimeUtils.isToday2(oldTime)) {
                        emitter.onNext(true);
                        emitter.onComplete();
                        return;
                    }
                }

                emitter.onNext(false);
                emitter.onComplete();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                super.onNext(aBoolean);
                if (!aBoolean) {
                    return;
                }
                // The result arrives after the delay, by which time the activity may be closing,
                // so the dialog is skipped once it is finishing or destroyed.
                if (isFinishing()) {
                    return;
                }
                if (isDestroyed()) {
                    return;
                }
                // The flag is written before the dialog is shown, so every later resume stops at
                // step 1.
                DataHelper.setStringSF(MainActivity.this, "KEY_NOTIFICATION_DIALOG_ONE", "true");
                NotificationPermissionDialogFragment.newInstance().show(getSupportFragmentManager(),
                        "NotificationPermissionDialogFragment");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        });
    }

    /**
     * Shows the retention VIP dialog only when AlbumUtils returns stay-VIP data; null shows
     * nothing.
     */
    private void showStayVipDialog() {
        StayVipData stayVipData = AlbumUtils.getStayVipData();
        if (stayVipData != null) {
            StayVipDialogFragment.newInstance(stayVipData).showFragment(this);
        }
    }

    /**
     * Selecting the page already shown does nothing, so re-tapping a tab neither redraws the bar
     * nor requests an ad. A real change moves the pager without animation, updates the selected
     * state, then requests a tab-click ad for the new index.
     */
    private void selectTab(int index) {
        if (mVp.getCurrentItem() != index) {
            mVp.setCurrentItem(index, false);
            updateNavigationSelected(index);
            showTabAd(index);
        }
    }

    /**
     * 切换到对应类型的页面
     */
    private void selectTabByType(int type) {
        // Pages are matched by exact class. If initFragments left out the effects list page, type
        // 1 finds no page and the current tab stays; an unlisted type leaves aClass null and
        // returns.
        Class aClass = null;
        switch (type) {
            case 0:
                aClass = CreationFragment.class;
                break;
            case 1:
                aClass = EffectsListFragment.class;
                break;
            case 2:
                // The custom page is whatever the user chose: it is found by its tab's index.
                selectTab(mVgNavigation.indexOfChild(mVgCustom));
                return;
            case 3:
                aClass = NewMineFragment.class;
                break;
        }

        if (aClass == null)
            return;

        for (int i = 0; i < fragments.size(); i++) {
            if (aClass == fragments.get(i).getClass()) {
                selectTab(i);
                break;
            }
        }
    }

    /**
     *
     * @param index 对应tab的index
     */
    private void showTabAd(int index) {
        // Set here and cleared by TabAdLoadCallback or TabAdListener when the request ends, so
        // further tab switches during one request show no extra ad.
        if (tabAdShowing) {
            DebugLog.logInfo("[MainActivity2:1286]:[canShowTabSelectAd]---> 主页tab点击广告", "点太快了");
            return;
        }
        tabAdShowing = true;
        // The callback keeps the tab index so canShowTabAd can filter by the tab's position.
        AdUtil.loadAdConfigs(MainActivity.this, AdPlacementIds.SHOW_TAB_AD_IDS, 3000, new TabAdLoadCallback(this, index));
    }

    //根据保存的自定义tab类型更新文字
    private String updateCustomTabText() {
        String text = "换装";
        // A missing value reads as -1 and reaches the default branch, which shows the 换装 label and
        // stores 0 so later reads find a known type. The returned text always equals the label set
        // on mTvCustom.
        int customTab = SpUtils.getInstance().getIntOrDefault("custom_tab", -1);
        switch (customTab) {
            case 0:
                mTvCustom.setText("换装");
                break;
            case 1:
                mTvCustom.setText("做视频");
                text = "做视频";
                break;
            case 2:
                mTvCustom.setText("换背景");
                text = "换背景";
                break;
            case 3:
                text = "加相框";
                mTvCustom.setText(text);
                break;
            default:
                mTvCustom.setText("换装");
                SpUtils.getInstance().putInt("custom_tab", 0);
                break;
        }
        return text;
    }

    /**
     * 创建自定义tab的fragment
     */
    private Fragment createCustomFragment(int type) {
        // Besides building the page, sets the custom tab's icon and label to match it; types
        // outside 0 to 3 behave like type 0 and reset the saved custom_tab to 0. The icon is set
        // only when mIvCustom is bound.
        Fragment result = null;
        switch (type) {
            case 0:
                //换装
                result = ChangeFaceFragment.newInstance(false);
                if (mIvCustom != null)
                    mIvCustom.setImageResource(R.drawable.selector_main_tab_change_face);
                mTvCustom.setText("换装");
                break;
            case 1:
                //做视频
                result = new PhotoToVideoFragment();
                if (mIvCustom != null)
                    mIvCustom.setImageResource(R.drawable.selector_main_tab_video);
                mTvCustom.setText("做视频");
                break;
            case 2:
                //换背景
                result = new CutoutFragment2();
                if (mIvCustom != null)
                    mIvCustom.setImageResource(R.drawable.selector_main_tab_cutout);
                mTvCustom.setText("换背景");
                break;
            case 3:
                //加相框
                result = new FrameFragment();
                if (mIvCustom != null)
                    mIvCustom.setImageResource(R.drawable.selector_main_tab_frame);
                mTvCustom.setText("加相框");
                break;
            default:
                result = ChangeFaceFragment.newInstance(false);
                if (mIvCustom != null)
                    mIvCustom.setImageResource(R.drawable.selector_main_tab_change_face);
                mTvCustom.setText("换装");
                SpUtils.getInstance().putInt("custom_tab", 0);
                break;
        }
        return result;
    }

    private String getTabNameFromConfig() {
        // Returns the tab name from the global config's second tab controller, or null when the
        // config or that controller is missing; null makes selectTabByName open page 1.
        CommonConfigEntity commonConfig = AppGlobals.commonConfig;
        if (commonConfig != null) {
            CommonConfigEntity.TabController2 tabController2 = commonConfig.getTabController2();
            if (tabController2 != null) {
                DebugLog.logWarning("halipote",tabController2.getTabName());
                return tabController2.getTabName();
            }
            DebugLog.logWarning("halipote","tabController null");
        }
        DebugLog.logWarning("halipote","sCommonConfigEntity null");
        return null;
    }

    private void loadTabAdConfig() {
        // Configs are loaded only when none are cached in memory for the first exit-page placement
        // id. On success the class names from parseAdTabs go to AppGlobals.stringList; a failure
        // leaves it as it was.
        List<AdConfigDbEntity> tabAdConfigs = AdUtil.getMemoryAdConfigs(AdPlacementIds.EXIT_PAGE_AD_IDS[0]);
        if (tabAdConfigs.isEmpty()) {
            AdUtil.loadAdConfigListOnMainThread(this, AdPlacementIds.EXIT_PAGE_AD_IDS, false, new RequestCallback<List<AdConfigDbEntity>>() {
                @Override
                public void onSuccess(List<AdConfigDbEntity> list) {
                    AppGlobals.stringList = parseAdTabs(list);
                }

                @Override
                public void onFailure(int errCode, Throwable e) {
                }
            });
        }
    }

    /**
     * Set in initView to the most recently created instance; getInstance returns null before any
     * instance has run initView.
     */
    private static MainActivity instance;

    public static MainActivity getInstance() {
        return instance;
    }
    /**
     * Written by loadNoActionAdConfig and by TabAdLoadCallback.onSuccess; canShowTabAd reads its
     * first entry's extra values as the tab indexes allowed to show an ad.
     */
    List<AdConfigDbEntity> tabAds;//tab点击广告的配置数据
    /**
     * True while a tab-ad request is in progress; showTabAd sets it and the tab-ad callbacks clear
     * it.
     */
    public boolean tabAdShowing;
    /**
     * Set by NoActionAdLoadCallback; prepareNoActionAd reads the countdown length from its first
     * entry.
     */
    List<AdConfigDbEntity> noActionAds;//首页无操作超时广告的配置数据
    /**
     * Set by NoActionAdTimer.onSubscribe; prepareNoActionAd disposes it to restart the countdown.
     */
    Disposable noActionAdDisposable;
    /**
     * Set by NoActionAdListener when the idle ad is shown; while it is showing, prepareNoActionAd
     * starts no new countdown.
     */
    FullscreenAdDismissDialog fullscreenAdDialog;

    /**
     * Reads the first control item's extra value of the first config as a comma-separated list and
     * replaces "$" with the activity package prefix. For example, "$A,$B" becomes
     * "com.seldeno.picent.mvp.ui.activity.A" and "com.seldeno.picent.mvp.ui.activity.B". An empty list, a
     * null first entry or a missing value gives an empty list.
     */
    private List<String> parseAdTabs(List<AdConfigDbEntity> list) {
        if (list.isEmpty()) {
            return new ArrayList<>();
        } else {
            AdConfigDbEntity adConfigDbEntity = list.get(0);
            if (adConfigDbEntity == null) {
                return new ArrayList<>();
            } else {
                List<AdConfigDbEntity.AdsControlItemsBean> bean = adConfigDbEntity.getAdsControlItems();
                if (bean != null && !bean.isEmpty() && bean.get(0) != null && !TextUtils.isEmpty(bean.get(0).getExtraControlValue())) {
                    // Arrays.asList returns a fixed-size list backed by the split array, which
                    // allows the set calls below to rewrite entries in place, but the returned
                    // list cannot grow or shrink.
                    List<String> items = Arrays.asList(bean.get(0).getExtraControlValue().split(","));
                    for(int i = 0; i < items.size(); i++) {
                        String item = items.get(i);
                        if (item != null && item.contains("$")) {
                            items.set(i, item.replace("$", "com.seldeno.picent.mvp.ui.activity."));
                        }
                    }
                    return items;
                }
                return new ArrayList<>();
            }
        }
    }

    public void showLimitedDiscountVip() {
        // Opens the VIP page with the limited-discount source label.
        VipActivity3.start(MainActivity.this, "限时优惠");
    }


    //记录启动时间，预加载广告配置
    private void recordLaunchTime(){
        //启动时间为0说明是第一次启动，记录启动时间
        long timeOfLaunchingMain = SpUtils.getInstance().getLongOrDefault("key_time_of_launching_main", 0);
        // Zero means no launch was recorded yet, so the first launch time is stored once and later
        // launches keep it.
        if (timeOfLaunchingMain == 0L) {
            SpUtils.getInstance().putLong("key_time_of_launching_main", System.currentTimeMillis());
        }
        // Splash ad configs are preloaded on every call, with a timeout of 20000.
        AdUtil.preloadAdConfigs(MainActivity.this, AdPlacementIds.OPEN_SPLASH_AD_IDS, 20000);
    }

    /**
     * Runs after initFragments and recordLaunchTime in initView. It shows the stay-VIP dialog,
     * starts the person scan, fetches the notification config, lets the presenter handle pending
     * messages, refreshes the token and finally asks the presenter to check storage permission,
     * after which activities load and updates are checked.
     */
    private void initStartupTasks() {
        //展示留存VIP优惠
        showStayVipDialog();

        //启动扫描人像
        PersonScanManager.getInstance().startScan();
        AlbumUtils.fetchNotificationConfig(MainActivity.this);
        mPresenter.handleUMessage();
        AlbumNetUtil.refreshToken(MainActivity.this);
        // 存储权限就绪后加载活动、检查更新
        mPresenter.checkStoragePermission();
    }

    /**
     * Page order is creation, effects list (only when the replace-album switch is off),
     * the saved custom tab, then mine.
     */
    private void initFragments() {
        //初始化各页面fragment
        fragments = new ArrayList<>();
        fragments.add(CreationFragment.newInstance());
        if (AlbumUtils.isReplaceAlbumSwitchOff()) {
            fragments.add(EffectsListFragment.newInstanceWithArgs(true, 2));
        } else {
            // Dropping navigation child 1 keeps the remaining tab buttons aligned with the pages,
            // since the page list also skips the effects list here.
            mVgNavigation.removeViewAt(1);
        }
        // A missing custom_tab (-1) gives the type 0 page through createCustomFragment's default
        // branch.
        fragments.add(createCustomFragment(SpUtils.getInstance().getIntOrDefault("custom_tab", -1)));
        fragments.add(NewMineFragment.newInstance());
        pagerAdapter = new TabFragmentAdapter(this, fragments);
        mVp.setAdapter(pagerAdapter);
        // Swiping is off, so only tab clicks, tab-name routing, onNewIntent and resetToFirstTab
        // change the page.
        mVp.setUserInputEnabled(false);
        // Keeping every page offscreen-alive means switching tabs never recreates a page's
        // fragment.
        mVp.setOffscreenPageLimit(fragments.size());
        mVp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The effects list page only scrolls to the top when it is not also a
                // BaseAlbumFragment2, since that check comes first.
                if (fragments != null && position < fragments.size()){
                    Fragment fragment = fragments.get(position);
                    // Acts only when getActivity() is non-null. BaseAlbumFragment2 pages get injectComponent
                    // on selection, and the effects list scrolls to the top.
                    if (fragment != null && fragment.getActivity() != null) {
                        if (fragment instanceof BaseAlbumFragment2) {
                            ((BaseAlbumFragment2)fragment).initImmersionBar();
                        } else if (fragment instanceof EffectsListFragment) {
                            ((EffectsListFragment) fragment).scrollToTop();
                        }
                    }
                }

            }
        });

        String tabName = getTabNameFromConfig();
        // Uses setTab, not selectTab, so the first page shown never requests a tab ad.
        selectTabByName(tabName);
    }

    /**
     * Moves the pager and selection state with no tab-ad request and no check against the current
     * page.
     */
    private void setTab(int index) {
        mVp.setCurrentItem(index, false);
        updateNavigationSelected(index);
    }

    /**
     * 重置倒计时，倒计时结束后准备展示首页无操作的全屏广告
     * 如果广告正在展示,不重新计时
     */
    final void prepareNoActionAd() {
        if (noActionAdDisposable != null && !noActionAdDisposable.isDisposed()) {
            noActionAdDisposable.dispose();
            DebugLog.logInfo("[MainActivity2:404]:[prepareNoActionAd]---> 首页无操作广告",
                    "重新开始倒计时,中断上一个倒计时");
        }

        //首页全屏广告展示中
        if (fullscreenAdDialog != null && fullscreenAdDialog.isShowing2()) {
            DebugLog.logInfo("[MainActivity2:364]:[prepareNoActionAd]---> 首页无操作广告",
                    "广告正在展示");
            return;
        }

        //从配置中获取倒计时秒数
        int period = 15;
        if (CollectionsKt.isIndexInRange(noActionAds, 0)) {
            AdConfigDbEntity adConfigDbEntity = noActionAds.get(0);
            if (adConfigDbEntity != null) {
                List<String> extra = adConfigDbEntity.getExtra();
                if (CollectionsKt.isIndexInRange(extra, 0)) {
                    try {
                        period = Integer.parseInt(extra.get(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        DebugLog.logInfo("[MainActivity2:364]:[prepareNoActionAd]---> 首页无操作广告",
                "准备请求,开始倒计时" + period + "秒");
        // The timer waits on an io thread and delivers on the main thread;
        // NoActionAdTimer.onSubscribe stores its Disposable, which the check at the top cancels on
        // the next call.
        Observable.timer(period, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoActionAdTimer(this));
    }

    private void loadNoActionAdConfig() {
        // Loads the tab-click ad configs into tabAds when the result is non-empty; an empty or
        // null list or a failure keeps the previous tabAds.
        AdUtil.loadAdConfigListOnMainThread(this, AdPlacementIds.SHOW_TAB_AD_IDS, false, new RequestCallback<List<AdConfigDbEntity>>() {
            @Override
            public void onSuccess(List<AdConfigDbEntity> list) {
                if (list != null && !list.isEmpty()) {
                    tabAds = list;
                    if(mVp != null){
                    }
                }
            }

            @Override
            public void onFailure(int errCode, Throwable e) {
            }
        });
    }

    /**
     * A null or empty name opens page 1. Otherwise it opens the first FragmentTagMatcher page whose
     * matchesTag accepts the name, or page 1 if none does. Page 1 is the effects list only when that
     * page exists; otherwise it is photo-to-video.
     */
    private void selectTabByName(String tabName) {
        if (tabName == null || TextUtils.isEmpty(tabName)) {
            setTab(1);
            return;
        }

        // Stays -1 when no page implements FragmentTagMatcher or none accepts the name.
        int index = -1;
        Fragment fragment;
        for (int i = 0; i < fragments.size(); i++) {
            fragment = fragments.get(i);
            if (fragment instanceof FragmentTagMatcher) {
                FragmentTagMatcher matcher = (FragmentTagMatcher) fragment;
                if (matcher.matchesTag(tabName)) {
                    index = i;
                    break;
                }
            }
        }

        if (index != -1) {
            setTab(index);
        } else {
            setTab(1);
        }
    }

    private void updateNavigationSelected(int index) {
        // Only ViewGroup children are handled; each of their direct children is marked selected
        // when the child's index equals index and deselected otherwise. With index 2, the views
        // inside child 2 become selected and all others are cleared.
        for (int i = 0; i < mVgNavigation.getChildCount(); i++) {
            View child = mVgNavigation.getChildAt(i);
            if (child instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) child).getChildCount(); j++) {
                    ((ViewGroup) child).getChildAt(j).setSelected(index == i);
                }
            }
        }
    }

    private void animateCustomTab() {
        // Grows the custom tab from zero to full size around its centre over 500 ms; the overshoot
        // interpolator briefly passes full size before settling.
        ScaleAnimation scale = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation
                .RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(500);
        scale.setInterpolator(new OvershootInterpolator());
        mVgCustom.startAnimation(scale);
    }


    public static void showDownloadNotification(Context context, int progress, NotificationManager notificationManager) {
        // On Android O and later the notification uses the channel whose id is the app name,
        // created in initView. With progress 42, the title ends in 42% and the bar shows 42 of
        // 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = new Notification.Builder(context)
                    .setChannelId(context.getString(R.string.app_name))
                    .setContentTitle("正在下载新版本安装包..." + progress + "%")//设置通知栏标题
                    .setProgress(100, progress, false)
                    .setColor(context.getResources().getColor(R.color.blue_24a0ff))
                    .setSmallIcon(R.mipmap.ic_album_launcher)//设置通知小图标
                    .setAutoCancel(false)
                    .setDefaults(Notification.DEFAULT_ALL)//使用全部默认提醒
                    .setVisibility(Notification.VISIBILITY_PUBLIC);

            notification = builder.build();
        } else {
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                    .setContentTitle("正在下载新版本安装包..." + progress + "%")
                    .setShowWhen(false)
                    .setColor(context.getResources().getColor(R.color.blue_24a0ff))
                    .setProgress(100, progress, false)
                    .setSmallIcon(R.mipmap.ic_album_launcher)
                    .setDefaults(8);
            notification = notificationBuilder.build();
        }

        // Id 1 is the same id handleUpdate's onTaskStart cancels, and each call replaces the
        // notification already posted under it.
        notificationManager.notify(1, notification);
        PushAutoTrackHelper.onNotify(notificationManager, 1, notification);
    }

    public static void start(Context context) {
        // A null context is ignored rather than starting anything.
        if (context != null) {
            context.startActivity(new Intent(context, MainActivity.class));
        }
    }

    /**
     * Opens the settings screen (the cutout tab's settings button).
     */
    public void openSettings() {
        SettingActivity.start(this);
    }

    // Lets a home screen draw under the status bar (and a display cutout) before its content is set.
    public static void setupWindow(android.app.Activity activity) {
        android.view.Window window = activity.getWindow();
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.getAttributes().layoutInDisplayCutoutMode =
                    android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }

    public void checkDownloadWeek() {
        // A null value starts a new download week. Otherwise the value is parsed as a long
        // timestamp, and a non-numeric value throws. If the timestamp falls before this week,
        // KEY_DOWNLOAD_WEEK is passed to DataHelper.remove and a new week starts.
        String downloadWeek = DataHelper.getStringSF(this, "KEY_DOWNLOAD_WEEK");
        if (downloadWeek == null) {
            mPresenter.onUpdateChecked();
        } else if (DateTimeUtils.isBeforeThisWeek(DateTimeUtils.toDate(Long.parseLong(downloadWeek)))) {
            DataHelper.remove(this, "KEY_DOWNLOAD_WEEK");
            mPresenter.onUpdateChecked();
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

        // Set first so getInstance returns this activity even if a later step throws.
        instance = this;

        // All steps share one try block, so an exception skips the rest; a failure in
        // initFragments also skips recordLaunchTime and initStartupTasks, and is only logged.
        try {
            notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel id is the app name string, matching setChannelId in
                // showDownloadNotification; IMPORTANCE_LOW keeps the progress updates silent.
                NotificationChannel channel = new NotificationChannel(getString(R.string.app_name),
                        getString(R.string.app_name),
                        NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(channel);
            }

            initFragments();

            recordLaunchTime();

            initStartupTasks();

        } catch (Exception e) {
            Logger.log(e);
        }
    }

    @Override
    public void setupActivityComponent(@androidx.annotation.NonNull com.jess.arms.di.component.AppComponent appComponent) {
        // Dagger builds the component with this activity passed to the module and injects the
        // activity's fields, including the mPresenter that initStartupTasks and onNewIntent call.
        DaggerMainActivityComponent.builder()
                .appComponent(appComponent)
                .module(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_new_main;
    }

    @Override
    protected boolean shouldListenNetwork() {
        return true;
    }


    @OnClick({R.id.vg_main_creation, R.id.vg_main_photo_to_video, R.id.vg_main_cutout,
            R.id.vg_main_mine})
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each navigation button maps to a page type: 0 creation, 1 effects list, 2 the custom
        // page, 3 mine. The two middle tabs also log a click event, and every click is passed to
        // the Sensors tracker at the end.
        switch (v.getId()) {
            case R.id.vg_main_creation: {//合成
                selectTabByType(0);
            }
            break;
            case R.id.vg_main_photo_to_video: {
                selectTabByType(1);
                EventTracker.onEvent(this, "new_music_album_tab_click");
            }
            break;
            case R.id.vg_main_cutout: {//换背景
                selectTabByType(2);
                EventTracker.onEvent(this, "new_bg_tab_click");
            }
            break;
            case R.id.vg_main_mine: {//我的
                selectTabByType(3);
            }
            break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 每日优惠悬浮窗
     */
    @OnClick({R.id.view_daily})
    public void onClickDaily() {
        // RepeatClickUtils.canClick rejects rapid repeat taps; all three floating-window handlers
        // use it.
        if (!RepeatClickUtils.canClick())
            return;
        EventTracker.onEvent(this, "daily_discount_floating_window_click");
        VipActivity3.start(getActivity(), "主页悬浮窗");
    }

    /**
     * 留存优惠悬浮窗
     */
    @OnClick({R.id.view_discount})
    public void onClickDiscount() {
        if (!RepeatClickUtils.canClick())
            return;
        EventTracker.onEvent(this, "direct_reduction_retain_floating_window_click");
        // A null coupon shows an error toast instead of the coupon dialog.
        KeepStayEntity keepStayCoupon = AlbumUtils.getKeepStayCoupon();
        if (keepStayCoupon != null) {
            DirectCouponDialogFragment.newInstance(keepStayCoupon, "首页浮窗").showInActivity(this);
        } else {
            ToastUtil.showToast(this, "参数错误!");
        }
    }

    /**
     * 任务中心悬浮窗
     */
    @OnClick({R.id.view_task_center})
    public void onClickTaskCenter() {
        if (!RepeatClickUtils.canClick())
            return;
        EventTracker.onEvent(this, "new_task_center_floating_window_click");
        new TaskCenterDialogFragment().show(getSupportFragmentManager(), "GlobalTaskCenterDialog");
    }

    public void setDiscountVisible(boolean visible) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 根据传入的tabName打开对应页面
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra(TAB_NAME))) {
            String tabName = intent.getStringExtra(TAB_NAME);
            if ("ChangeFace".equalsIgnoreCase(tabName)){
                // 换装不做处理
            }else if ("Cutout".equalsIgnoreCase(tabName)) {
                CutoutActivity.start(this);
            }else if ("PhotoToVideo".equalsIgnoreCase(tabName)) {
                Photo2VideoActivity.start(this);
            }else if ("PhotoList".equalsIgnoreCase(tabName)) {
                mVp.setCurrentItem(0, false);
                updateNavigationSelected(0);
            }else if ("Frame".equalsIgnoreCase(tabName)) {
                FrameActivity.start(this);
            }
        }

        mPresenter.handleUMessage();
    }


    @Override
    protected void onResume() {
        // Each resume rechecks the permission dialog, refreshes both ad config lists and restarts
        // the idle countdown, so coming back to this screen resets the idle time.
        super.onResume();
        // 检查是否展示通知权限弹窗
        checkNotificationDialog();
        // 加载退出页面的广告配置
        loadTabAdConfig();
        loadNoActionAdConfig();
        prepareNoActionAd();
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Checked each time the window gains focus, so a template copied in another app is
            // picked up on return.
            TemplateData clipboardTemplate = ClipboardUtils.parseClipboardTemplate();
            if (clipboardTemplate != null) {
                if (clipboardTemplate.getInviteCode() != null && !TextUtils.isEmpty(clipboardTemplate.getInviteCode())) {
                    // The invite code is kept in AlbumNetUtil.inviteCode whether or not a template
                    // id is present.
                    AlbumNetUtil.inviteCode = clipboardTemplate.getInviteCode();
                    DebugLog.logWarning("inviteCode", clipboardTemplate.getInviteCode());
                }

                if (clipboardTemplate.getTemplateId() != null && !TextUtils.isEmpty(clipboardTemplate.getTemplateId())) {
                    HandleMSGEntity.Content content;
                    String templateName = "";
                    HandleMSGEntity.Content.Params params = new HandleMSGEntity.Content.Params(clipboardTemplate.getTemplateId(), "");
                    // Types 0, 1 and 3 target the video, frame and cutout template detail
                    // activities; any other type builds content with a null target and params and
                    // leaves templateName empty in the event.
                    switch (clipboardTemplate.getType()) {
                        case 0:
                            content = new HandleMSGEntity.Content("com.seldeno.picent.mvp.ui.activity.VideoTemplateDetailActivity", params);
                            templateName = "视频";
                            break;
                        case 1:
                            content = new HandleMSGEntity.Content("com.seldeno.picent.mvp.ui.activity.FrameTemplateDetailActivity", params);
                            templateName = "相框";
                            break;
                        case 3:
                            content = new HandleMSGEntity.Content("com.seldeno.picent.mvp.ui.activity.CutoutTemplateDetailActivity", params);
                            templateName = "背景";
                            break;
                        default:
                            content = new HandleMSGEntity.Content(null, null);
                            break;
                    }
                    // The content is wrapped with type 10 and serialised to JSON, so it goes
                    // through the same MessageHandlerManager path as a push message.
                    HandleMSGEntity pushEntity = new HandleMSGEntity(10, content);
                    //进行解析并跳转
                    MessageHandlerManager.handleMessage(MainActivity.this, new Gson().toJson(pushEntity));

                    // Clearing the clipboard stops the same template being handled again on the
                    // next focus change.
                    ClipboardUtils.clearClipboard();
                    EventTracker.onEvent(this, "identify_share_key_success", "function", templateName, "template_ID", clipboardTemplate.getTemplateId());
                }

            }
        }
    }

    @Override
    public void showUpdateProgress(int hour, int minute, int second, float progress) {
        // Shows the retention-discount window, unless the pass-on switch hides it, and hides the
        // daily and task-center windows; the show event is logged only when the window was not
        // already visible.
        if (mViewDiscount.getVisibility() != View.VISIBLE) {
            EventTracker.onEvent(this, "direct_reduction_retain_floating_window_show");
        }
        if (AlbumUtils.isPassOnSwitchOn()) {
            mViewDiscount.setVisibility(View.GONE);
        } else {
            mViewDiscount.setVisibility(View.VISIBLE);
        }
        mViewDaily.setVisibility(View.GONE);
        mViewTaskCenter.setVisibility(View.GONE);
        // Each part is zero-padded to two digits, so 1, 5, 9 shows as 01:05:09.
        mTvDiscountTime.setText(String.format("%02d:%02d:%02d", hour, minute, second));
        // Progress is shown divided by 100: 500 prints 5.0 through String.valueOf, and 550 prints
        // 5.5 through the one-decimal format.
        if (progress % 100f == 0f) {
            mTvDiscountNumber.setText(String.valueOf(progress / 100));
        } else {
            mTvDiscountNumber.setText(String.format("%.1f", progress / 100));
        }
    }

    @Override
    public void showDownloadProgress(int hour, int minute, int second, float progress) {
        // Shows the daily-discount window, unless the pass-on switch hides it, and hides the other
        // two windows; the show event is logged only when it was not already visible.
        if (mViewDaily.getVisibility() != View.VISIBLE) {
            EventTracker.onEvent(this, "daily_discount_floating_window_show");
        }
        mViewDiscount.setVisibility(View.GONE);
        if (AlbumUtils.isPassOnSwitchOn()) {
            mViewDaily.setVisibility(View.GONE);
        } else {
            mViewDaily.setVisibility(View.VISIBLE);
        }
        mViewTaskCenter.setVisibility(View.GONE);
        mTvDailyTime.setText(String.format("%02d:%02d:%02d", hour, minute, second));
        // Whole values print without decimals and others with two: 9.0 prints 9, and 9.5 prints
        // 9.50.
        int interProgress = (int) progress;
        float zeroValue = progress - interProgress;
        if (zeroValue == 0f) {
            mTvDailyNumber.setText(String.valueOf(interProgress));
        } else {
            mTvDailyNumber.setText(String.format("%.2f", progress));
        }
    }

    public void setFeedbackDotVisible(boolean visible) {
        if (visible) {
            ViewKt.setVisible(mIvFeedbackDot);
        } else {
            ViewKt.makeInvisible(mIvFeedbackDot);
        }
    }

    /**
     * Shows or hides the bottom tab bar (hidden while a page is in select mode).
     */
    public void setTabBarVisible(boolean visible) {
        if (visible) {
            ViewKt.setVisible(mVgNavigation);
        } else {
            ViewKt.makeGone(mVgNavigation);
        }
    }

    @Subscriber(tag = "TAG_APP_UPDATE")
    public void appUpdate(UpdateInfoEntity info) {
        handleUpdate(info);
    }
    @Subscriber(tag = "TAG_CHANGE_MAIN_TAB")
    public void changeTab(String tabName) {
        // The tab name comes from an EventBus post; it is ignored while the activity is closing or
        // before initFragments has built the pages.
        if (isFinishing()) {
            return;
        }
        if (isDestroyed()) {
            return;
        }
        if (fragments == null || fragments.isEmpty()) {
            return;
        }
        selectTabByName(tabName);
    }

    @Override
    public Observer<ActivityEntity> getActivityObserver() {
        return new BaseObserver<ActivityEntity>() {
            @Override
            public void onNext(@NonNull ActivityEntity activityEntity) {
                // An activity whose id matches the last shown id, ignoring case, is skipped;
                // otherwise the dialog appears only when ContextRequestCounter reports this
                // activity idle.
                String id = AlbumUtils.getLastActivityId(MainActivity.this);
                if (!TextUtils.isEmpty(id) && id.equalsIgnoreCase(activityEntity.getId())) {
                    DebugLog.logInfo("[MainActivity:327]:[onNext]---> 活动", "该活动已展示");
                } else if (ContextRequestCounter.getInstance().isIdle(MainActivity.this)) {
                    ActivityDialogFragment.newInstance(activityEntity).show(getSupportFragmentManager(), "ActivityDialogFragment");
                }
            }
        };
    }

    @Override
    public void dismissUpdateDialog() {
        // Shows the task-center window, unless the pass-on switch hides it, and hides the discount
        // and daily windows; the show event is logged only when it was not already visible.
        if (mViewTaskCenter.getVisibility() != View.VISIBLE) {
            EventTracker.onEvent(this, "new_task_center_floating_window_show");
        }
        mViewDiscount.setVisibility(View.GONE);
        mViewDaily.setVisibility(View.GONE);
        if (AlbumUtils.isPassOnSwitchOn()) {
            mViewTaskCenter.setVisibility(View.GONE);
        } else {
            mViewTaskCenter.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public FragmentActivity getActivity() {
        return this;
    }


    @Override
    public RxPermissions getPermissions() {
        // Each call wraps this activity in a new RxPermissions instance.
        return new RxPermissions(this);
    }

    @Override
    public void checkUpdate() {
        // Hides all three floating windows.
        mViewDiscount.setVisibility(View.GONE);
        mViewDaily.setVisibility(View.GONE);
        mViewTaskCenter.setVisibility(View.GONE);
    }

    /**
     * A tab page's title-left icon (the "me" icon) opens the mine tab, as MainActivity2.openMine
     * opens its mine page.
     */
    public void handleTitleLeftClick() {
        selectTabByType(3);
        EventTracker.onEvent(this, "me_icon_click");
    }

    public void resetToFirstTab() {
        // Does nothing before the pager is bound; otherwise jumps to page 0 without a tab ad.
        if (mVp == null) {
            return;
        }
        mVp.setCurrentItem(0, false);
        updateNavigationSelected(0);
    }

    @Override
    public Observer<UpdateInfoEntity> getUpdateObserver() {
        return new BaseObserver<UpdateInfoEntity>() {
            // 在子线程中清理下载目录
            private void cleanDownloadDir() {
                // Deletes the APK update directory on a plain background thread so file I/O stays
                // off the main thread; an IOException is only printed.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            FileUtils.deleteDirectory(FileUtils2.getApkUpdateDir(MainActivity.this));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

            @Override
            public void onNext(@NonNull UpdateInfoEntity updateInfoEntity) {
                // Version codes at or below 701 only clean the download directory, and higher ones
                // show the update dialog; errors are ignored.
                if (updateInfoEntity.getVersionCode() <= 701) {
                    cleanDownloadDir();
                } else {
                    AppUpdateDialogFragment.newInstance(updateInfoEntity, true).showFragment(MainActivity.this);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }
        };
    }


    private void handleUpdate(UpdateInfoEntity updateInfoEntity) {
        // Skips the download once the activity is destroyed or finishing.
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        DownloadUtils.downloadUpdate(getActivity(), updateInfoEntity, new DownloadTaskListener<UpdateInfoEntity>() {
            @Override
            public void onTaskStart(@NonNull DownloadTask<UpdateInfoEntity> task) {
                // Starting a download removes any progress notification with id 1 left from an
                // earlier run.
                notificationManager.cancel(1);
            }

            @Override
            public void onTaskPause(@NonNull DownloadTask<UpdateInfoEntity> task) {
                // The toast text depends on whether DeviceUtils.getNetworkType returns 0.
                if (com.jess.arms.utils.DeviceUtils.getNetworkType(getActivity()) == 0) {
                    ToastUtil.showToast(getActivity(), "请检查网络连接！");
                } else {
                    ToastUtil.showToast(getActivity(), "下载失败！");
                }
            }

            @Override
            public void onTaskComplete(@NonNull DownloadTask<UpdateInfoEntity> task) {
                // The completion percent is truncated to an int, so 99.7 becomes 99, then posted
                // under id 1.
                double progress = task.getProgress().getPercent();
                showDownloadNotification(getActivity(), (int) progress, notificationManager);
            }

            @Override
            public void onTaskFail(@NonNull DownloadTask<UpdateInfoEntity> task) {

            }
        });
        // The update info is also stored in MainActivity2.updateInfo once the download has been
        // started.
        MainActivity2.updateInfo = updateInfoEntity;

    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit, so presses at 0 and 1500 ms exit, while 0 and 2500 ms
        // show the hint twice. Exiting clears all notifications and calls ArmsUtils.exitApp()
        // before the default back action.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {

            //清除通知栏通知
            NotificationManager manager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            // cancelAll removes every notification this app has posted, including the download
            // notification.
            manager.cancelAll();

            com.jess.arms.utils.ArmsUtils.exitApp();
            super.onBackPressed();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtil.showToast(this, "再按一次退出");
            UmengAnalyticsProxy.trackCategoryEvent("弹出\"再按一次退出\"提示", this, "main_first_back_press");
        }
    }


    @Subscriber(tag = "tag_custom_tab")
    public void setCustomTab(int type) {
        // The custom page lives just before the mine page and is replaced only when more than two
        // pages exist. The adapter gets the new type before the change notification.
        Fragment fragment = createCustomFragment(type);
        int customIndex = fragments.size() - 2;
        if (fragments.size() > 2) {
            pagerAdapter.setCustomTab(type);
            fragments.set(customIndex, fragment);
            animateCustomTab();
            pagerAdapter.notifyItemChanged(customIndex);
        }
    }

    @Subscriber(tag = "tag_show_rating_dialog")
    public void showRatingDialog(boolean onMainActivity) {
        DebugLog.logInfo("[MainActivity:378]:[showRatingDialog]---> 显示评分框", "是否是在首页展示: " + onMainActivity);

        // The dialog shows only when the event says it belongs on the main screen; false is only
        // logged.
        if (onMainActivity) {
            new RatingDialogFragment().showDialog(this);
        }
    }

    /**
     * Confirmation dialog asking whether to give up the limited-time discount, with 去看看 as the
     * cancel text and 放弃 as the confirm text; back press or a touch outside dismisses it.
     */
    public static class AbandonDiscountDialog extends BaseConfirmDialog {

        public static AbandonDiscountDialog newInstance2() {
            return new AbandonDiscountDialog();
        }

        @Override
        protected void setCancelText(TextView tvCancel) {
            super.setCancelText(tvCancel);
            tvCancel.setText("去看看");
        }

        @Override
        protected void initContent(TextView tvContent) {
            super.initContent(tvContent);
            tvContent.setText("确定要放弃限时折扣嘛？");
        }

        @Override
        protected void setOkText(TextView tvOk) {
            super.setOkText(tvOk);
            tvOk.setText("放弃");
        }

        @Override
        protected void initTitle(TextView tvTitle) {
            super.initTitle(tvTitle);
            tvTitle.setText("提示");
        }

        @Override
        protected boolean isDialogCancelable() {
            return true;
        }

        @Override
        protected boolean isCanceledOnTouchOutside() {
            return true;
        }
    }
}
