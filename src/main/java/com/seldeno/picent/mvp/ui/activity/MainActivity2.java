/*
 * Hosts the app's main screen: four fragment pages in a swipeable view pager with a bottom tab
 * bar, plus the pop-ups, ads and update checks that run over them. initData builds the pages and
 * wires the tab bar, restores the saved or requested tab, records launch timestamps, registers
 * network listeners and checks login, while onResume runs the notification prompt, the function
 * guide and the ad loaders each time the screen returns. Ad display is gated by shared state:
 * activityDialogShowing, funcGuideShowing, the dialogFragments list, tabAdLoading and the
 * idle-countdown disposable. The idle countdown restarts on touch-up and on dialog dismissal, and
 * stops on touch-down and on pause. The update flow goes from the presenter's checkUpdate, through
 * the popup built in updateCallback, to DownloadUtils, whose callbacks drive notification id 1 and
 * EventBus posts.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintProperties;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.seldeno.ad.AdSlot2;
import com.seldeno.ad.adapter.AbstractAdAdapter;
import com.seldeno.next.common.commonutils.DeviceUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.AppGlobals;
import com.seldeno.picent.app.album.persion.PersonScanManager;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.base.BaseAlbumDialogFragment;
import com.seldeno.picent.app.base.BaseDialogFragment;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.base.DownloadTaskListener;
import com.seldeno.picent.app.lifecycle.OtherLifecycles;
import com.seldeno.picent.app.lifecycle.UmengLifecycles;
import com.seldeno.picent.app.push_message.MessageHandlerManager;
import com.seldeno.picent.app.push_message.handler.HuaWeiBadgeHandler;
import com.seldeno.picent.app.receiver.NetWorkStateChangeReceiver;
import com.seldeno.picent.app.receiver.ScreenOnReceiver;
import com.seldeno.picent.app.utils.ActivityUtils;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.AlbumNetUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.ClipboardUtils;
import com.seldeno.picent.app.utils.DateTimeUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.DownloadUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.FileSizeUtils;
import com.seldeno.picent.app.utils.FileUtils2;
import com.seldeno.picent.app.utils.FunctionGuideUtils;
import com.seldeno.picent.app.utils.PopupUtils;
import com.seldeno.picent.app.utils.PreferenceUtils;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.RomUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.TraceTimeUtils;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.app.view.ImageViewKt;
import com.seldeno.picent.app.view.TextViewKt;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.core.contract.main.MainView;
import com.seldeno.picent.contract.UpdateContract2.UpdateCallback;
import com.seldeno.picent.ad.XcAdHelper;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.di.component.DaggerMainActivity2Component;
import com.seldeno.picent.mvp.model.entity.ActivityEntity;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.CommonConfigEntity;
import com.seldeno.picent.mvp.model.entity.DownloadTask;
import com.seldeno.picent.mvp.model.entity.FuncGuideEntity;
import com.seldeno.picent.mvp.model.entity.HandleMSGEntity;
import com.seldeno.picent.mvp.model.entity.TemplateData;
import com.seldeno.picent.mvp.model.entity.UpdateInfoEntity;
import com.seldeno.picent.mvp.presenter.MainPresenter;
import com.seldeno.picent.mvp.ui.dialogfragment.ActivityDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.BaseRxDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.FullscreenAdDismissDialog;
import com.seldeno.picent.mvp.ui.dialogfragment.FuncGuideDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.HomeAdDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.KeepOpenAdDialog;
import com.seldeno.picent.mvp.ui.dialogfragment.LoginDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.NotificationPermissionDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.RatingDialogFragment;
import com.seldeno.picent.mvp.ui.fragment.ChangeFaceFragment;
import com.seldeno.picent.mvp.ui.fragment.CutoutFragment2;
import com.seldeno.picent.mvp.ui.fragment.HomeFragment;
import com.seldeno.picent.mvp.ui.fragment.FragmentTagMatcher;
import com.seldeno.picent.mvp.ui.fragment.PhotoToVideoFragment;
import com.seldeno.picent.mvp.ui.widget.AlbumCustomPopupWindow;
import com.seldeno.picent.mvp.ui.widget.ScrollableViewPager;
import com.google.gson.Gson;
import com.jess.arms.utils.DataHelper;
import com.litesuits.common.io.FileUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.eldatix.unionid.UnionIdHttp;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import lib.log.core.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@Deprecated
public class MainActivity2 extends BaseAlbumActivity<MainPresenter> implements MainView {

    /**
     * Extra key under which newUmMessageIntent stores a message string. The class itself only
     * calls mPresenter.handleUMessage() in initData and onNewIntent.
     */
    public static final String UM_MESSAGE_KEY = "KEY_UM_MESSAGE";
    /**
     * Extra key for a tab name. handleTabIntent reads it on first creation, and onNewIntent reads
     * it too. selectTabByName matches it against the FragmentTagMatcher pages.
     */
    public static final String TAB_NAME_KEY = "tabName";

    /**
     * Extra key written by startWithUnionIdRefresh. initData requests the union id on every
     * creation whatever this flag holds, unless DeviceUtils.isOppo() is true.
     */
    public static final String IS_NEED_UNIONID_AGAIN_KEY = "isNeedGetUnionIdAgain";

    /**
     * The pager's current item is the selected tab index. showTabSelectAd, getCurrentTabIndex and
     * the page-change listener all rely on that.
     */
    @BindView(R.id.vp_main)
    ScrollableViewPager mViewPager;

    /**
     * Its children get click listeners by position in setupTabClicks. Child i selects page i, so
     * the child order must match the order of initFragments.
     */
    @BindView(R.id.vg_main_navigation)
    ViewGroup mVgNavigationBar;

    /**
     * Red dot on the face tab. Only the TAG_CHANGE_FACE_RED_DOT event toggles it.
     */
    @BindView(R.id.iv_change_face_red_dot)
    ImageView mIvChangeFaceRedDot;

    /**
     * Hidden and shown together with the navigation bar when photo select mode changes.
     */
    @BindView(R.id.tab_above_line)
    ImageView tab_above_line;
    /**
     * initData fills these with exactly four views each. updateTabIcons indexes 0 to 3, so both
     * arrays must hold at least four entries before any tab update.
     */
    ImageView[] tabIcons;
    TextView[] tabTitles;

    /**
     * Read only in onNewIntent. There 0 means the home page with its inner tab 1, and 1 means page
     * 1; other values change nothing.
     */
    private static final String TAB_INDEX_KEY = "param1";

    /**
     * Dialogs registered through addDialogFragment. Their dismiss listener removes them again, and
     * isAnyDialogShowing scans this list to block ads and the function guide.
     */
    private final List<DialogFragment> dialogFragments = new ArrayList<>();
    /**
     * Created at field initialisation so it exists before initFragments puts it at page 0. Back
     * press, touch handling and select mode all reach into it directly.
     */
    protected HomeFragment homeFragment = HomeFragment.newInstance();

    /**
     * Created only below Lollipop. From Lollipop on, the network callback is used instead, so this
     * stays null and onDestroy skips it.
     */
    NetWorkStateChangeReceiver netWorkReceiver;
    private ScreenOnReceiver screenOnReceiver;
    /**
     * Kept so onDestroy can unregister the same callback object that registerNetworkReceiver
     * passed to the ConnectivityManager.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Plain launch with no extras. A freshly created instance therefore opens on the tab saved
     * under KEY_MAIN_DEFAULT_INDEX.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity2.class);
        context.startActivity(intent);
    }

    /**
     * Puts the boolean under IS_NEED_UNIONID_AGAIN_KEY and starts the activity.
     */
    public static void startWithUnionIdRefresh(Context context, boolean isNeedGetUnionIdAgain) {
        Intent intent = new Intent(context, MainActivity2.class);
        intent.putExtra(IS_NEED_UNIONID_AGAIN_KEY, isNeedGetUnionIdAgain);
        context.startActivity(intent);
    }

    /**
     * Only builds the intent; the caller decides how to start it. The message travels under
     * UM_MESSAGE_KEY.
     */
    public static Intent newUmMessageIntent(Context context, String message) {
        Intent intent = new Intent(context, MainActivity2.class);
        intent.putExtra(UM_MESSAGE_KEY, message);

        return intent;
    }

    /**
     * Builds an intent whose tab name is matched by selectTabByName. In onNewIntent a non-empty
     * name wins over any TAB_INDEX_KEY value.
     */
    public static Intent newTabIntent(Context context, String tabName) {
        Intent intent = new Intent(context, MainActivity2.class);
        intent.putExtra(TAB_NAME_KEY, tabName);
        return intent;
    }

    /**
     * TAB_INDEX_KEY is read in this class only in onNewIntent, so it takes effect only when a running
     * instance receives the intent. A fresh launch handles only TAB_NAME_KEY.
     */
    public static void startOnHomeTab(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MainActivity2.class);
        intent.putExtra(TAB_INDEX_KEY, 0);
        context.startActivity(intent);
    }

    /**
     * Same pattern as startOnHomeTab with index 1. onNewIntent maps 1 to pager page 1 and leaves
     * the home fragment's inner tab alone. A null context does nothing.
     */
    public static void startOnChangeFaceTab(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MainActivity2.class);
        intent.putExtra(TAB_INDEX_KEY, 1);
        context.startActivity(intent);
    }

    /**
     * Unselected tab icons, parallel to selectedIcons. Both arrays hold five entries, while
     * updateTabIcons walks only tabs 0 to 3 and takes tab 1's icon from index 4.
     */
    int[] normalIcons = {
            R.mipmap.main_ic_photo_default,
            R.mipmap.main_ic_face_default,
            R.mipmap.main_ic_video_default,
            R.mipmap.main_ic_cutout_default,
            R.mipmap.main_ic_frame_default};

    /**
     * Selected icons with the same indexing as normalIcons. Index i here must be the same tab as
     * normalIcons[i].
     */
    int[] selectedIcons = {
            R.mipmap.main_ic_photo_selected,
            R.mipmap.main_ic_face_selected,
            R.mipmap.main_ic_video_selected,
            R.mipmap.main_ic_cutout_selected,
            R.mipmap.main_ic_frame_selected};

    /**
     * Analytics event names indexed by navigation-bar child position. The click handler checks the
     * length first, so a child beyond the fifth sends no event.
     */
    String[] tabEventNames = {
            "photos_tab_click",
            "face_tab_click",
            "music_album_tab_click",
            "cutout_tab_click",
            "frame_tab_click"
    };

    /**
     * Repaints all four tabs in one pass. The tab equal to position gets its selected icon and
     * blue title, and every other tab gets the normal icon and black title. Tab 1 reads index 4 of
     * both icon arrays; tabs 0, 2 and 3 read their own index. For example, position 2 gives tab 2
     * selectedIcons[2] and tabs 0, 1 and 3 normalIcons[0], [4] and [3]. A position outside 0 to 3
     * leaves every tab unselected.
     */
    public void updateTabIcons(int position) {
        for (int i = 0; i < 4; i++) {

            if (position == i) {
                if (i == 1) {
                    tabIcons[i].setImageResource(selectedIcons[4]);
                } else {
                    tabIcons[i].setImageResource(selectedIcons[i]);
                }

                TextViewKt.setTextColorRes(tabTitles[i], R.color.blue_24a0ff);
            } else {
                if (i == 1) {
                    tabIcons[i].setImageResource(normalIcons[4]);
                } else {
                    tabIcons[i].setImageResource(normalIcons[i]);
                }
                TextViewKt.setTextColorRes(tabTitles[i], R.color.black);
            }
        }
    }

    /**
     * Page list read directly by pagerAdapter. A page's index here is its tab index everywhere in
     * this class, so the order must match the navigation bar children.
     */
    List<Fragment> fragments = new ArrayList<>();

    /**
     * Returns the instance stored at the end of initData. It is null until some instance has
     * finished initData.
     */
    public static MainActivity2 getInstance() {
        return instance;
    }

    /**
     * Assigned in initData after all setup calls.
     */
    private static MainActivity2 instance;

    /**
     * Built at field initialisation and serves the prebuilt fragments instead of creating new
     * ones. getCount follows fragments.size(), so setupViewPager fills the list through
     * initFragments before attaching this adapter.
     */
    private final FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    };

    /**
     * Update entity whose download is in progress. showUpdateDialog assigns it after starting the
     * download. updateDownloadNotification reads its task status on a later creation, and
     * onTaskComplete reads its progress.
     */
    public static UpdateInfoEntity updateInfo;

    /**
     * Window setup and the transparent status bar are applied before super.onCreate runs, so the
     * base activity's own setup already sees them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        MainActivity.setupWindow(this);
        setStatusBarTransparent(true);
        super.onCreate(savedInstanceState);
    }

    /**
     * The setup steps share state, so order matters here. The pager and fragments must exist
     * before setupTabClicks and handleTabIntent set the current item, and the update-check flag
     * must be computed before checkDownloadWeek reads it.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initAnalytics();
        // Starts the person scan as soon as the main screen initialises.
        PersonScanManager.getInstance().startScan();

        // Tab views are looked up by id rather than bound, giving the fixed four-entry arrays that
        // updateTabIcons indexes.
        tabIcons = new ImageView[]{
                findViewById(R.id.iv_main_tab1),
                findViewById(R.id.iv_main_tab2),
                findViewById(R.id.iv_main_tab3),
                findViewById(R.id.iv_main_tab4),
        };

        tabTitles = new TextView[]{
                findViewById(R.id.tv_main_tab1),
                findViewById(R.id.tv_main_tab2),
                findViewById(R.id.tv_main_tab3),
                findViewById(R.id.tv_main_tab4)
        };

        DebugLog.logInfo("unionId_sdk", "MainActivity2 initData()  UnionIdHttp.requestUnionID();");
        // The union id is requested on each creation except where DeviceUtils.isOppo() is true.
        // The network callback repeats the request when link properties change.
        if (!DeviceUtils.isOppo()) {
            UnionIdHttp.requestUnionID();
        }

        // 下载
        String lastOpenedTime = DataHelper.getStringSF(this, KEY_THE_TIME_LAST_OPENED);
        // The update check runs on the first launch, when no time is stored, or when now is later
        // than DateTimeUtils.getDayEnd of the previous open. The current time is stored in both
        // branches, so the next comparison is against this open. A stored value that isn't a
        // decimal long makes Long.parseLong throw.
        if (lastOpenedTime == null) {
            shouldCheckDownload = true;
            DataHelper.setStringSF(this, KEY_THE_TIME_LAST_OPENED, "" + System.currentTimeMillis());
        } else {
            long time = Long.parseLong(lastOpenedTime);
            shouldCheckDownload = System.currentTimeMillis() > DateTimeUtils.getDayEnd(time);
            DataHelper.setStringSF(this, KEY_THE_TIME_LAST_OPENED, "" + System.currentTimeMillis());
        }
        // Reads shouldCheckDownload as just computed and resets it, so at most one update check
        // starts per run of this block.
        checkDownloadWeek();
        // The channel's id and name are both the app name. showDownloadNotification sets the same
        // id on O and later, so the channel must exist before any download notification is posted.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE); // 通知
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(getString(R.string.app_name), getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Writes "false" once. Later launches find "false" already stored and skip the write.
        if (!"false".equals(DataHelper.getStringSF(this, "first_enter_main_page"))) {
            DataHelper.setStringSF(this, "first_enter_main_page", "false");
        }
        // Must precede setupTabClicks and handleTabIntent, because both call setCurrentItem on a
        // pager that needs the adapter and the filled fragment list.
        setupViewPager();
        // Restores the download notification from the static updateInfo, if a download task from
        // an earlier creation exists.
        initDownload();

        mPresenter.handleUMessage();
        mPresenter.saveNotificationPermissionState(new RxPermissions(this));

        // Preloads startup ad configs with a 20000 ms limit.
        loadStartupAd();
        AdUtil.loadAdConfigList(this, AdPlacementIds.PRELOAD_AD_IDS);

        // Sets the badge count to 0.
        HuaWeiBadgeHandler.showBadge(this, 0);

        // 记录进入主界面的时间
        if (com.seldeno.next.common.commonutils.SpUtils.getInstance().getLongOrDefault("key_time_of_launching_main", 0L) == 0L) {
            com.seldeno.next.common.commonutils.SpUtils.getInstance().putLong("key_time_of_launching_main", System.currentTimeMillis());
        }
        // Also loads the idle-ad config, which starts the first idle countdown once configs
        // arrive.
        setupTouchListener();
        HomeAdDialogFragment.showAdIfDue(this, true);

        // Restores the saved tab first. handleTabIntent runs next so that a tab name in the launch
        // intent overrides the saved choice.
        setupTabClicks();
        handleTabIntent(getIntent());
        // Only a logged-in user triggers the server check. An expired session opens the login
        // dialog and records its show event. A failed request is only logged, and the user stays
        // logged in locally.
        if (AlbumUtils.isLoggedIn()) {
            DebugLog.logInfo("[MainActivity2:1030]:[initData]---> ", "已登录,检查登录状态");
            AlbumNetUtil.checkLoginStatus2(new RequestCallback<Boolean>() {
                @Override
                public void onSuccess(@NonNull Boolean expired) {
                    DebugLog.logInfo("[MainActivity2:1033]:[initData]---> 检查登录状态", "登录过期? " + expired);
                    if (expired) {
                        LoginDialogFragment.newInstance().setLoginExpired(true)
                                .setOnLoginListener(new LoginDialogFragment.OnLoginListener() {
                                    @Override
                                    public void onLogin() {
                                        EventTracker.onEventInternal("登录失效弹窗按钮点击", MainActivity2.this, "login_invalid_dialog_btn_click");
                                    }
                                })
                                .showDialog(MainActivity2.this, "登录过期了", "登录后可以恢复账号状态 ");
                        EventTracker.onEventInternal("登录失效弹窗展示", MainActivity2.this, "login_invalid_dialog_show");
                    }
                }

                @Override
                public void onFailure(int code, @NonNull Throwable t) {
                    DebugLog.logInfo("[MainActivity2:1043]:[initData]---> 检查登录状态,接口请求错误", code, t);
                }
            });
        } else {
            DebugLog.logInfo("[MainActivity2:1047]:[initData]---> 检查登录状态", "没有登录过,不必检查登录状态");
        }
        // Published only after all setup steps above have run, so getInstance never returns a
        // half-initialised instance from this path.
        instance = this;
        // Storage permission handling is left to the presenter, as the last step of initData.
        mPresenter.checkStoragePermission();
    }

    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        DaggerMainActivity2Component.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Records the entry route: "推送" when UmengLifecycles.pushExtra is non-null, otherwise "桌面". It
     * then registers network listening, fetches notification config and registers with the
     * messaging SDK. The receiver registers the app again when the SDK's refresh broadcast
     * arrives.
     */
    private void initAnalytics() {
        AlbumNetUtil.prepare(this);
        TraceTimeUtils.startTrace("MainActivity2 onCreate start");
        if (null == UmengLifecycles.pushExtra) {
            EventTracker.onEventInternal("进入应用", this, "user_enter_way", "way", "桌面");
        } else {
            EventTracker.onEventInternal("进入应用", this, "user_enter_way", "way", "推送");
        }
        registerNetworkReceiver();
        AlbumUtils.fetchNotificationConfig(this);
        // 将该app注册到微信
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // 微信刷新时重新注册
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                wxApi.registerApp("YOUR_WECHAT_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        TraceTimeUtils.startTrace("MainActivity2 onCreate end");
    }

    /**
     * Restores the download notification at startup from the download task held in updateInfo.
     */
    private void initDownload() {
        updateDownloadNotification();
    }

    /**
     * Fills the fragment list before attaching the adapter. Each page selection repaints the tabs
     * and saves the index under KEY_MAIN_DEFAULT_INDEX, which setupTabClicks reads on the next
     * creation. The offscreen limit equals the page count, so all four pages stay alive.
     */
    private void setupViewPager() {
        initFragments();
        if(mViewPager!=null){
            mViewPager.setAdapter(pagerAdapter);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    updateTabIcons(position);
                    PreferenceUtils.putInt(MainActivity2.this, "KEY_MAIN_DEFAULT_INDEX", position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            mViewPager.setOffscreenPageLimit(fragments.size());
        }

    }

    /**
     * The code treats -1 from PreferenceUtils.getInt as "nothing saved" and falls back to tab 0.
     * In the click handler the analytics event fires even for the current tab, and only then does
     * an unchanged tab return early. Tab 1 also runs the second notification-permission check. The
     * tab ad is requested before the page switch, and setCurrentItem then triggers onPageSelected,
     * which saves the new index.
     */
    private void setupTabClicks() {
        int mainDefaultIndex = PreferenceUtils.getInt(MainActivity2.this, "KEY_MAIN_DEFAULT_INDEX");
        if (mainDefaultIndex == -1) {
            mainDefaultIndex = 0;
        }
        updateTabIcons(mainDefaultIndex);
        mViewPager.setCurrentItem(mainDefaultIndex);
        for (int i = 0; i < mVgNavigationBar.getChildCount(); i++) {
            final int tabIndex = i;
            mVgNavigationBar.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabIndex < tabEventNames.length) {
                        EventTracker.onEvent(MainActivity2.this, tabEventNames[tabIndex]);
                    }

                    if (mViewPager.getCurrentItem() == tabIndex) {
                        return;
                    }
                    updateTabIcons(tabIndex);
                    if (tabIndex == 1) {
                        checkPermissionDialogTwo();
                    }
                    showTabSelectAd(tabIndex);
                    mViewPager.setCurrentItem(tabIndex);

                }
            });
        }
    }

    /**
     * 根据传过来的tab的名字选择某个页面
     */
    private void handleTabIntent(Intent intent) {
        Logger.debug("[MainActivity2] [initSelected] start ");
        String tabName = intent.getStringExtra(TAB_NAME_KEY);
        selectTabByName(tabName);

    }

    /**
     * Scans pages in order and skips any that aren't a FragmentTagMatcher; the first match wins.
     * Running off the end sets the index to -1 and leaves the pager unchanged. For example, a name
     * matched only by the page at index 2 stops the loop at i = 2 and selects page 2.
     */
    private void selectTabByName(String tabName) {
        if (tabName == null || TextUtils.isEmpty(tabName)) {
            return;
        }

        Logger.i("[MainActivity2] [initSelected] tabName is : %s", tabName);
        int i = 0;
        for (i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (!(fragment instanceof FragmentTagMatcher)) {
                continue;
            }
            boolean matches = ((FragmentTagMatcher) fragment).matchesTag(tabName);
            if (matches) {
                break;
            }
        }
        if (i == fragments.size()) {
            i = -1;
        }
        if (i != -1) {
            mViewPager.setCurrentItem(i);
        }

        Logger.i("[MainActivity2] [initSelected] tab index is : %d", i);
    }

    /**
     * Clearing first keeps repeated calls from adding duplicate pages. The four pages are added at
     * indexes 0 to 3, matching the four tab views.
     */
    private void initFragments() {
        fragments.clear();
        fragments.add(homeFragment);
        fragments.add(ChangeFaceFragment.newInstance(false));
        fragments.add(PhotoToVideoFragment.newInstance(false));
        fragments.add(CutoutFragment2.newInstance(false));
    }

    /**
     * Picks the default tab in order of precedence. The tab controller's index is used when it
     * exists and isUseControl() is true; otherwise the tab config's default is used. The code
     * returns 2 when there is no common config, or no usable controller and no tab config.
     */
    private int getDefaultTabIndex() {
        CommonConfigEntity commonConfig = AppGlobals.commonConfig;
        if (commonConfig != null) {
            CommonConfigEntity.TabController tabController = commonConfig.getTabController();
            if (tabController != null && tabController.isUseControl()) {
                return tabController.getIndex();
            }
            CommonConfigEntity.TabConfig tabConfig = AppGlobals.commonConfig.getTabConfig();
            if (tabConfig != null) {
                return tabConfig.getDefaultSelected();
            }
        }
        return 2;
    }

    /**
     * 检查是否有弹窗正在展示
     *
     * @return true，有弹窗展示，否则 false
     */
    final boolean isAnyDialogShowing() {
        if (PopupUtils.isPopupShowing())
            return true;

        if (albumPopupWindow != null && albumPopupWindow.isShowing()) {
            return true;
        }
        for (DialogFragment dialog : dialogFragments) {
            if (dialog == null || dialog.getDialog() == null) {
                continue;
            }
            if (dialog.getDialog().isShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The dismiss listener removes the fragment from the list and restarts the idle-ad countdown.
     * It is attached only for the three base dialog types checked below.
     */
    public void addDialogFragment(DialogFragment dialogFragment) {
        dialogFragments.add(dialogFragment);
        DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogFragments.remove(dialogFragment);
                prepareNoActionAd();
            }
        };
        if (dialogFragment instanceof BaseRxDialogFragment) {
            ((BaseRxDialogFragment) dialogFragment).setOnDismissListener(dismissListener);
        } else if (dialogFragment instanceof BaseAlbumDialogFragment) {
            ((BaseAlbumDialogFragment) dialogFragment).addOnDismissListener(dismissListener);
        } else if (dialogFragment instanceof BaseDialogFragment) {
            ((BaseDialogFragment) dialogFragment).setOnDismissListener(dismissListener);
        }
    }

    /**
     * Handle of the running idle countdown. Disposing it cancels the pending ad check, which
     * touch-down, onPause and each restart rely on.
     */
    Disposable noActionDisposable;
    /**
     * Ad configs for the idle ad. Entry 0's first extra value sets the countdown length in
     * seconds.
     */
    List<AdConfigDbEntity> noActionAds;
    /**
     * The idle ad dialog that is showing, if any. prepareNoActionAd checks it so that no countdown
     * runs while the ad is on screen.
     */
    FullscreenAdDismissDialog fullscreenAdFragment;

    /**
     * Cancels any running countdown and, unless the idle ad is already showing, starts a new one.
     * The delay is the first extra of the first config, or 15 seconds when it is missing or
     * unparsable. For example, extra ["30"] waits 30 s and ["abc"] waits 15 s. When the timer
     * fires, the conditions are checked, fresh configs are loaded with a 3000 ms limit and an ad
     * is requested. Dismissing the shown ad calls this method again, so the cycle repeats.
     */
    final void prepareNoActionAd() {
        if (noActionDisposable != null && !noActionDisposable.isDisposed()) {
            noActionDisposable.dispose();
            DebugLog.logInfo("[MainActivity2:404]:[prepareNoActionAd]---> 首页无操作广告", "重新开始倒计时,中断上一个倒计时");
        }
        if (fullscreenAdFragment != null && fullscreenAdFragment.isShowing2()) {
            DebugLog.logInfo("[MainActivity2:364]:[prepareNoActionAd]---> 首页无操作广告", "广告正在展示");
            return;
        }
        int time = 15;
        if (CollectionsKt.isIndexInRange(noActionAds, 0)) {
            AdConfigDbEntity adConfigDbEntity = noActionAds.get(0);
            if (adConfigDbEntity != null) {
                List<String> extra = adConfigDbEntity.getExtra();
                if (CollectionsKt.isIndexInRange(extra, 0)) {
                    try {
                        time = Integer.parseInt(extra.get(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        DebugLog.logInfo("[MainActivity2:364]:[prepareNoActionAd]---> 首页无操作广告", "准备请求,开始倒计时" + time + "秒");
        Observable.timer(time, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Long>() {
                    // Holds the slot built in showNoActionAd so the same slot can be passed to the
                    // dialog when onLoaded fires.
                    AdSlot2 adSlot;

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stores the subscription as soon as it is made, so a touch or onPause
                        // during the wait can cancel this timer.
                        noActionDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        // Conditions are checked again when the timer fires, because dialogs,
                        // foreground state or other ads may have changed during the wait.
                        boolean can = canShowNoActionAd();
                        DebugLog.logInfo("[MainActivity2:342]:[prepareNoActionAd]---> 首页无操作广告",
                                can ? "满足展示条件,开始展示" : "不满足展示条件,不展示广告");
                        if (!can) {
                            if (noActionDisposable != null && !noActionDisposable.isDisposed()) {
                                noActionDisposable.dispose();
                                DebugLog.logInfo("[MainActivity2:443]:[prepareNoAction]---> 首页无操作广告", "不满足请求广告的条件,中断倒计时");
                            }
                            return;
                        }
                        showNoActionAd();
                    }


                    private void showNoActionAd() {
                        AdUtil.loadAdConfigs(MainActivity2.this, AdPlacementIds.NO_ACTION_AD_IDS,
                                3000, new RequestCallback<List<AdConfigDbEntity>>() {
                                    @Override
                                    public void onSuccess(@NonNull List<AdConfigDbEntity> t) {
                                        // Replaces the cached configs, so the next countdown takes
                                        // its length from the latest first extra value.
                                        noActionAds = t;
                                        adSlot = new XcAdHelper.Builder(MainActivity2.this)
                                                .setAdCode(AdPlacementIds.NO_ACTION_AD_IDS[0])
                                                .setAdConfigs(new ArrayList<>(t))
                                                .setFeedSize(288, 0)
                                                .setTimeouts(3000, 3000)
                                                .setDelayTimes(0, 1000)
                                                .setListener(new AdSlot2.AdListener() {
                                                    @Override
                                                    public void onLoaded(AdSlot2 ad, AbstractAdAdapter adapter) {
                                                        // Loading is asynchronous, so foreground state and
                                                        // the show conditions are checked once more before
                                                        // the dialog is created.
                                                        if (ActivityUtils.isActivityForeground(MainActivity2.this) && canShowNoActionAd()){
                                                            fullscreenAdFragment = new FullscreenAdDismissDialog();
                                                            fullscreenAdFragment.addOnDismissListener(new DialogInterface.OnDismissListener() {
                                                                @Override
                                                                public void onDismiss(DialogInterface dialog) {
                                                                    // Dismissing the idle ad starts the next countdown.
                                                                    prepareNoActionAd();
                                                                }
                                                            });
                                                            fullscreenAdFragment.showAd(MainActivity2.this, adSlot);
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(int errorCode, String message, String detail) {
                                                        DebugLog.logInfo("[MainActivity2:460]:[onFailure]---> 首页无操作广告",
                                                                "展示失败 " + errorCode + " " + message);
                                                    }
                                                })
                                                .build();
                                        adSlot.requestAd();
                                    }

                                    @Override
                                    public void onFailure(int errorCode, @NonNull Throwable t) {

                                    }
                                });
                    }

                    // Returns false, with a log line, on the first blocking condition: the debug
                    // switch is off, a fullscreen ad is showing, the activity isn't in the
                    // foreground, the activity dialog state is unknown or showing, another dialog
                    // is showing, or the exit-page ad is showing. activityDialogShowing stays null
                    // until the activity-info observer reaches onNext or onError, so idle ads are
                    // blocked until then.
                    private boolean canShowNoActionAd() {
                        if (!DebugSwitchActivity.isNoActionAdEnabled()) {
                            DebugLog.logWarning("[MainActivity2:1447]:[canShowNoActionAd]---> 首页无操作广告",
                                    "调试开关关闭(在调试页开关)");
                            return false;
                        }

                        if (AdUtil.isFullscreenAdShowing()) {
                            DebugLog.logInfo("[MainActivity2:455]:[canShowNoActionAd]---> 首页无操作广告",
                                    "当前有全屏广告正在展示,不展示广告");
                            return false;
                        }

                        if (!ActivityUtils.isActivityForeground(MainActivity2.this)) {
                            DebugLog.logInfo("[MainActivity2:416]:[canShowNoActionAd]---> 首页无操作广告",
                                    "MainActivity不在前台,不展示广告");
                            return false;
                        }
                        if (activityDialogShowing == null || activityDialogShowing) {
                            DebugLog.logInfo("[MainActivity2:416]:[canShowNoActionAd]---> 首页无操作广告",
                                    "活动弹窗待展示,不展示广告");
                            return false;
                        } else if (isAnyDialogShowing()) {
                            DebugLog.logInfo("[MainActivity2:421]:[canShowNoActionAd]---> 首页无操作广告",
                                    "当前有弹窗正在展示,不展示广告");
                            return false;
                        } else if (ExitAdActivity.isShowing) {
                            DebugLog.logInfo("[MainActivity2:426]:[canShowNoActionAd]---> 首页无操作广告",
                                    "退出页面广告待展示,不展示该广告");
                            return false;
                        }
                        return true;
                    }
                });
    }

    /**
     * Creates the receiver at most once and registers it for screen on and screen off. onDestroy
     * unregisters it whenever it was created.
     */
    @Deprecated
    private void registerScreenOnReceiver() {
        if (screenOnReceiver == null) {
            screenOnReceiver = new ScreenOnReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenOnReceiver, filter);
    }

    /**
     * A null or empty result is ignored and leaves any previous configs in place. Otherwise the
     * configs are stored and the first countdown starts with their delay.
     */
    private void loadNoActionAdConfig() {
        AdUtil.loadAdConfigListOnMainThread(this, AdPlacementIds.NO_ACTION_AD_IDS, false,
                new RequestCallback<List<AdConfigDbEntity>>() {
                    @Override
                    public void onSuccess(@NonNull List<AdConfigDbEntity> t) {
                        if (t == null || t.isEmpty()) {
                            return;
                        }
                        noActionAds = t;
                        prepareNoActionAd();
                    }

                    @Override
                    public void onFailure(int errorCode, @NonNull Throwable t) {

                    }
                });
    }

    /**
     * Preloads the startup ad configs with a 20000 ms time limit.
     */
    private void loadStartupAd() {
        AdUtil.preloadAdConfigs(this, AdPlacementIds.STARTUP_AD_IDS, 20000);
    }

    /**
     * Only touches dispatched through the view pager are seen here. ACTION_UP restarts the
     * countdown, and any other action, such as down or move, cancels it. For example, a finger
     * held on screen keeps the timer stopped, and lifting it starts a fresh full countdown.
     */
    private void setupTouchListener() {
        loadNoActionAdConfig();
        if (mViewPager != null) {
            mViewPager.setOnEventListener(new ScrollableViewPager.OnEventListener() {
                @Override
                public void dispatchTouchEvent(MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        prepareNoActionAd();
                    } else if (noActionDisposable != null && !noActionDisposable.isDisposed()) {
                        noActionDisposable.dispose();
                        DebugLog.logInfo("[MainActivity2:372]:[dispatchTouchEvent]---> 首页无操作广告", "手指有操作,中断倒计时");
                    }

                }
            });
        }
    }

    /**
     * Cached tab-ad configs. The first config's first extra value lists the tab indexes on which
     * the ad may appear.
     */
    List<AdConfigDbEntity> tabAds;

    /**
     * Runs on each resume. A non-empty result is stored and immediately tries a tab ad for the
     * current page, so the ad can also appear when the screen returns and not only on a tab click.
     */
    private void loadTabAdConfig() {
        AdUtil.loadAdConfigListOnMainThread(this, AdPlacementIds.SHOW_TAB_AD_IDS, false,
                new RequestCallback<List<AdConfigDbEntity>>() {
                    @Override
                    public void onSuccess(@NonNull List<AdConfigDbEntity> t) {
                        if (t == null || t.isEmpty()) {
                            return;
                        }
                        tabAds = t;
                        if (mViewPager != null) {
                            showTabSelectAd(mViewPager.getCurrentItem());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, @NonNull Throwable t) {

                    }
                });
    }

    /**
     * tabAdLoading stops overlapping requests from rapid clicks. Each exit path below resets it:
     * failed config load, failed conditions, load error and successful load. Configs load with a
     * 3000 ms limit and are checked against the clicked index before an ad is requested.
     */
    private void showTabSelectAd(final int index) {
        if (tabAdLoading) {
            DebugLog.logInfo("[MainActivity2:1286]:[canShowTabSelectAd]---> 主页tab点击广告", "点太快了");
            return;
        }
        tabAdLoading = true;
        AdUtil.loadAdConfigs(this, AdPlacementIds.SHOW_TAB_AD_IDS,
                3000, new RequestCallback<List<AdConfigDbEntity>>() {
                    // The slot built on success. The listener's onLoaded passes its own AdSlot2
                    // argument to the dialog.
                    AdSlot2 adSlot;

                    @Override
                    public void onSuccess(@NonNull List<AdConfigDbEntity> t) {
                        tabAds = t;
                        if (!canShowTabSelectAd()) {
                            tabAdLoading = false;
                            return;
                        }
                        DebugLog.logInfo("[MainActivity2:1267]:[functionTabSelectAd]---> 主页tab点击广告", "获取广告配置成功,请求该广告");
                        adSlot = new XcAdHelper.Builder(MainActivity2.this)
                                .setAdCode(AdPlacementIds.SHOW_TAB_AD_IDS[0])
                                .setAdConfigs(new ArrayList<>(t))
                                .setFeedSize(288, 0)
                                .setTimeouts(3000, 3000)
                                .setDelayTimes(0, 1000)
                                .setListener(new AdSlot2.AdListener() {
                                    // Each request creates a new listener, so this starts as null
                                    // for every request. The else branch applies only when
                                    // onLoaded fires again on the same listener while its dialog
                                    // is still showing.
                                    KeepOpenAdDialog keepOpenDialog;

                                    @Override
                                    public void onLoaded(AdSlot2 ad, AbstractAdAdapter adapter) {
                                        if (!ActivityUtils.isActivityForeground(MainActivity2.this) || !canShowTabSelectAd()) {
                                            DebugLog.logInfo("[MainActivity2:1279]:[functionTabSelectAd]---> 主页tab点击广告",
                                                    "获取广告成功,但是不满足展示条件");
                                            tabAdLoading = false;
                                            return;
                                        }
                                        if (keepOpenDialog == null || !keepOpenDialog.isShowing2()) {
                                            DebugLog.logInfo("[MainActivity2:1268]:[functionTabSelectAd]---> 主页tab点击广告",
                                                    "展示该广告");
                                            keepOpenDialog = new KeepOpenAdDialog();
                                            keepOpenDialog.addOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialog) {

                                                    prepareNoActionAd();
                                                }
                                            });
                                            // Dismissing the tab ad restarts the idle countdown,
                                            // so the two ad types don't run at the same moment.
                                            keepOpenDialog.showAd(MainActivity2.this, ad);
                                        } else {
                                            DebugLog.logInfo("[MainActivity2:1279]:[functionTabSelectAd]---> 主页tab点击广告",
                                                    "获取广告成功,但是不满足展示条件");
                                        }

                                        tabAdLoading = false;
                                    }

                                    @Override
                                    public void onError(int errorCode, String message, String detail) {
                                        tabAdLoading = false;
                                        DebugLog.logInfo("[MainActivity2:1285]:[functionTabSelectAd]---> 主页tab点击广告", "获取广告失败,不展示广告");
                                    }
                                })
                                .build();
                        adSlot.requestAd();
                    }

                    @Override
                    public void onFailure(int errorCode, @NonNull Throwable t) {
                        tabAdLoading = false;
                        DebugLog.logInfo("[MainActivity2:1295]:[functionTabSelectAd]---> 主页tab点击广告", "获取广告配置失败");
                    }


                    // The general checks run first, in order: debug switch, foreground, activity
                    // dialog state, exit ad, home ad, fullscreen ad, function guide and other
                    // dialogs. The tab filter then parses the first extra as a comma list of tab
                    // indexes; entries that fail to parse become -1. For example, "0,2" allows
                    // tabs 0 and 2 only, and "0, 2" allows only tab 0 because " 2" doesn't parse.
                    // When configs exist but the extra is missing, the list is empty and every tab
                    // is refused. With no configs, there is no tab filter.
                    private boolean canShowTabSelectAd() {
                        if (!DebugSwitchActivity.isTabSelectAdEnabled()) {
                            DebugLog.logWarning("[MainActivity2:1447]:[canShowTabSelectAd]---> 主页tab点击广告",
                                    "调试开关关闭(在调试页开关)");
                            return false;
                        }

                        if (!ActivityUtils.isActivityForeground(MainActivity2.this)) {
                            DebugLog.logInfo("[MainActivity2:1323]:[canShowTabSelectAd]---> 主页tab点击广告",
                                    "MainActivity不在前台,不展示广告");
                            return false;
                        }
                        if (activityDialogShowing == null || activityDialogShowing) {
                            DebugLog.logInfo("[MainActivity2:1280]:[canShowTabSelectAd]---> 主页tab点击广告",
                                    "显示活动弹窗,不展示该广告");
                            return false;
                        } else if (ExitAdActivity.isShowing) {
                            DebugLog.logInfo("[MainActivity2:1286]:[canShowTabSelectAd]---> 主页tab点击广告",
                                    "准备展示退出页面广告,不展示该广告");
                            return false;
                        } else if (HomeAdActivity.adShowing) {
                            DebugLog.logInfo("[MainActivity2:1288]:[canShowTabSelectAd]---> 主页tab点击广告",
                                    "准备展示home广告,不展示该广告");
                            return false;
                        } else if (AdUtil.isFullscreenAdShowing()) {
                            DebugLog.logInfo("[MainActivity2:1290]:[canShowTabSelectAd]---> 主页tab点击广告",
                                    "有全屏广告正在展示,不展示该广告");
                            return false;
                        } else if (funcGuideShowing) {
                            DebugLog.logInfo("[MainActivity2:1296]:[canShowTabSelectAd]---> 主页tab点击广告",
                                    "展示功能引导弹窗,不展示该广告");
                            return false;
                        } else if (MainActivity2.this.isAnyDialogShowing()) {
                            DebugLog.logInfo("[MainActivity2:421]:[canShowTabSelectAd]---> 主页tab点击广告",
                                    "当前有弹窗正在展示,不展示广告");
                            return false;
                        }

                        if (CollectionsKt.isIndexInRange(tabAds, 0)) {
                            List<Integer> controlledTabInex = new ArrayList<>();
                            AdConfigDbEntity adConfigDbEntity = tabAds.get(0);
                            if (adConfigDbEntity != null) {
                                List<String> extra = adConfigDbEntity.getExtra();
                                if (CollectionsKt.isIndexInRange(extra, 0)) {
                                    String controlledTab = extra.get(0);
                                    String[] controlledTabs = controlledTab.split(",");
                                    for (String t : controlledTabs) {
                                        int cur = -1;
                                        try {
                                            cur = Integer.parseInt(t);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        controlledTabInex.add(cur);
                                    }
                                }

                            }
                            if (!controlledTabInex.contains(index)) {
                                DebugLog.logInfo("[MainActivity2:1280]:[canShowTabSelectAd]---> 主页tab点击广告",
                                        "该tab不满足控制项,不展示该广告");
                                return false;
                            }
                        }
                        return true;
                    }
                });
    }

    /**
     * 注册网络监听广播2 监听网络状态
     * 若为Android 5.0以上 则采用新的监听方式监听网络
     * 否则为老的广播机制
     */
    private void registerNetworkReceiver() {
        // Below Lollipop the receiver listens for the connectivity-change broadcast. Otherwise a
        // default NetworkRequest is used, and whenever link properties change while
        // DeviceUtils.getNetworkType reports non-zero, the union id is requested again, except
        // where DeviceUtils.isOppo() is true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (netWorkReceiver == null) {
                netWorkReceiver = new NetWorkStateChangeReceiver();
            }

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(netWorkReceiver, intentFilter);
        } else {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            NetworkRequest request = builder.build();
            final ConnectivityManager connectivityManager = (ConnectivityManager)
                    getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager != null) {
                networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                        super.onLinkPropertiesChanged(network, linkProperties);
                        int netWorkState = DeviceUtils.getNetworkType(MainActivity2.this);
                        if (netWorkState != 0) {
                            DebugLog.logInfo("unionId_sdk", "网络连接属性发生变化.... UnionIdHttp.requestUnionID();");
                            if (!DeviceUtils.isOppo()) {
                                UnionIdHttp.requestUnionID();
                            }
                        }
                    }
                };
                connectivityManager.registerNetworkCallback(request, networkCallback);
            }
        }
    }

    /**
     * Computed in initData from the last-opened time and consumed by checkDownloadWeek, which
     * resets it to false.
     */
    public static boolean shouldCheckDownload;
    /**
     * Obtained in initData. Notification id 1 through it carries the update-download progress.
     */
    NotificationManager notificationManager;
    /**
     * True from the start of showTabSelectAd until the request ends by any path; while set,
     * further tab ads are skipped.
     */
    public boolean tabAdLoading;

    /**
     * Preference key holding the previous open time as a decimal millisecond string.
     */
    private static final String KEY_THE_TIME_LAST_OPENED = "KEY_THE_TIME_LAST_OPENED";

    /**
     * Last built download notification, replaced on each progress call.
     */
    private static Notification downloadNotification;

    /**
     * Posts or replaces notification id 1 with a 0-to-100 progress bar. On O and later the
     * app-name channel created in initData is used, with the compat builder on older versions. For
     * example, mProgress 42 gives the title "正在下载新版本安装包...42%" and a bar at 42 of 100. The same id
     * lets later calls update it in place and cancel(1) remove it.
     */
    public static void showDownloadNotification(Context context, int mProgress, NotificationManager notificationManager) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            downloadNotification = new Notification.Builder(context)
                    .setChannelId(context.getString(R.string.app_name))
                    .setContentTitle("正在下载新版本安装包..." + mProgress + "%")
                    .setProgress(100, mProgress, false)
                    .setColor(context.getResources().getColor(R.color.blue_24a0ff))
                    .setSmallIcon(R.mipmap.ic_album_launcher)
                    .setAutoCancel(false)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .build();
        } else {
            downloadNotification = new NotificationCompat.Builder(context)
                    .setContentTitle("正在下载新版本安装包..." + mProgress + "%")
                    .setShowWhen(false)
                    .setColor(context.getResources().getColor(R.color.blue_24a0ff))
                    .setProgress(100, mProgress, false)
                    .setSmallIcon(R.mipmap.ic_album_launcher)
                    .setDefaults(8)
                    .build();
        }
        notificationManager.notify(1, downloadNotification);
        PushAutoTrackHelper.onNotify(notificationManager, 1, downloadNotification);
    }


    /**
     * Does nothing without an update entity and task. Status 1 shows progress, with the percent
     * cast to int so any fraction is dropped. Statuses 0, 2 and 3 remove notification id 1, and
     * any other status leaves it unchanged.
     */
    private void updateDownloadNotification() {
        if (updateInfo == null || updateInfo.getDownloadTask() == null) {
            return;
        }

        int status = updateInfo.getDownloadTask().getStatus();
        switch (status) {
            case 1:
                int mProgress = (int) updateInfo.getDownloadTask().getProgress().getPercent();
                showDownloadNotification(this, mProgress, notificationManager);
                break;
            case 0:
            case 2:
            case 3:
                notificationManager.cancel(1);
                break;
            default:
                break;
        }
    }

    /**
     * Only acts when shouldCheckDownload is set. With no stored ignore time the update check runs.
     * With one, the check runs only once DateTimeUtils.isWeekPassed is true for the end of that
     * day, and the stored time is removed first. The update popup's remind toggle writes or
     * removes that key. The flag is reset in every case, so repeated calls don't check again.
     */
    public void checkDownloadWeek() {
        if (shouldCheckDownload) {
            String downloadTime = DataHelper.getStringSF(this, "KEY_DOWNLOAD_WEEK");
            if (downloadTime == null) {
                mPresenter.checkUpdate();
            } else {
                long time = Long.parseLong(downloadTime);
                boolean weekPassed = DateTimeUtils.isWeekPassed(DateTimeUtils.getDayEnd(time));
                if (weekPassed) {
                    DataHelper.remove(this, "KEY_DOWNLOAD_WEEK");
                    mPresenter.checkUpdate();
                }
            }
            shouldCheckDownload = false;
        }
    }

    /**
     * 返回当前tab的index，如果非法，返回-1
     */
    public int getCurrentTabIndex() {
        // Guards against calls before the view is bound.
        if (mViewPager == null)
            return -1;

        return mViewPager.getCurrentItem();
    }

    /**
     * 主动通知页面更新换脸标记
     */
    @Subscriber(tag = "TAG_CHANGE_FACE_RED_DOT")
    public void eventChangeFaceRedDot(boolean value) {
        // INVISIBLE hides the dot but keeps its layout space, so the tab doesn't shift when the
        // dot toggles.
        Logger.i("[eventChangeFaceRedDot] value:%s", value);
        mIvChangeFaceRedDot.setVisibility(value ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public Observer<ActivityEntity> observeActivityInfo() {
        return new BaseObserver<ActivityEntity>() {
            @Override
            public void onNext(@NonNull ActivityEntity entity) {
                super.onNext(entity);
                Logger.debug("[MainActivity2] [provideGetActivityObserver] [onNext]");
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                activityDialogShowing = true;
                ActivityDialogFragment dialog = ActivityDialogFragment.newInstance(entity);
                dialog.setDismissListener(new ActivityDialogFragment.DismissListener() {
                    @Override
                    public void onDismiss() {
                        activityDialogShowing = false;
                    }
                });
                dialog.show(getSupportFragmentManager(), "ActivityDialogFragment");
                addDialogFragment(dialog);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                Logger.i("[MainActivity2] [provideGetActivityObserver] [onError] : %s", e.toString());
                activityDialogShowing = false;
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                super.onSubscribe(d);
                Logger.debug("[MainActivity2] [provideGetActivityObserver] [onSubscribe]");
            }
        };
    }

    @Override
    public RxPermissions rxPermissions() {
        return new RxPermissions(this);
    }

    public MainPresenter getPresenter() {
        return this.mPresenter;
    }

    /**
     * RepeatClickUtils.canClick() drops rapid repeat taps before the screen opens and the event is
     * tracked.
     */
    public void openMine() {
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        MineActivity.launch(this);
        EventTracker.onEvent(this, "me_icon_click");
    }

    /**
     * Time of the last back press that showed the exit toast. A second press within 2000 ms
     * finishes the screen.
     */
    private long lastBackPressTime;

    /**
     * "1" while "don't remind" is ticked in the update popup and "0" otherwise. It mirrors
     * updateIgnored for analytics.
     */
    String ignoreFlag = "0";

    /**
     * The checks run on an io thread after a 200 ms sleep. The stream emits true only when
     * notifications are off, a photo-detail close time is stored, dialog one has never been
     * flagged, and that time is non-zero and within the first day according to
     * DateTimeUtils.isWithinFirstDay. A non-numeric stored time makes Long.parseLong throw, which
     * reaches onError and only logs.
     */
    private void checkPermissionDialogOne() {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                SystemClock.sleep(200);
                if (RomUtils.isNotificationEnabled(MainActivity2.this)) {
                    emitter.onNext(false);
                    emitter.onComplete();
                    Logger.debug("[MainActivity2] [checkNotification] 已有权限 ");
                    return;
                }
                String close_time = PreferenceUtils.getString(MainActivity2.this, "KEY_PHOTO_DETAIL_CLOSE_TIME");
                //没有进入过详情页,返回
                if (null == close_time) {
                    emitter.onNext(false);
                    emitter.onComplete();
                    Logger.debug("[MainActivity2] [checkNotification] 没有显示过详情页 ");
                    return;
                }
                String tag = DataHelper.getStringSF(MainActivity2.this, "KEY_NOTIFICATION_DIALOG_ONE");
                if (!TextUtils.isEmpty(tag)) {
                    //今日已经显示过,返回
                    emitter.onNext(false);
                    emitter.onComplete();
                    Logger.debug("[MainActivity2] [checkNotification] 今日已显示过 ");
                    return;
                }

                String currentTimeString = PreferenceUtils.getString(MainActivity2.this, "KEY_PHOTO_DETAIL_CLOSE_TIME");
                if (!TextUtils.isEmpty(currentTimeString)) {
                    long currentTime = Long.parseLong(currentTimeString);
                    if (0 != currentTime && DateTimeUtils.isWithinFirstDay(currentTime)) {
                        //是否是第一天
                        emitter.onNext(true);
                        emitter.onComplete();
                        Logger.debug("[MainActivity2] [checkNotification] 第一天,显示 ");
                        return;
                    }
                }

                Logger.debug("[MainActivity2] [checkNotification] 默认处理,不显示 ");
                emitter.onNext(false);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        Logger.debug("[MainActivity2] [checkNotification] [onError] ");
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        Logger.debug("[MainActivity2] [checkNotification] [onSubscribe] ");
                    }

                    @Override
                    public void onNext(@NonNull Boolean show) {
                        super.onNext(show);

                        Logger.debug("[MainActivity2] [checkNotification] [onNext] :" + show);
                        if (!show) {
                            return;
                        }
                        Activity activity = MainActivity2.this;
                        if (activity == null) {
                            return;
                        }
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (isDestroyed()) {
                            return;
                        }
                        // The flag is written before showing, and nothing in this class clears it,
                        // so the first prompt appears at most once.
                        DataHelper.setStringSF(MainActivity2.this, "KEY_NOTIFICATION_DIALOG_ONE", "true");
                        NotificationPermissionDialogFragment dialog = NotificationPermissionDialogFragment.newInstance();
                        dialog.show(getSupportFragmentManager(), "NotificationPermissionDialogFragment");
                        addDialogFragment(dialog);
                    }
                });
    }

    /**
     * Runs on each switch to tab 1. It emits true only when notifications are off, dialog two has
     * never been flagged, and the stored first-run time is positive and
     * DateTimeUtils.isDueForSecondDialog accepts it. The 200 ms delay happens before the result is
     * observed on the main thread.
     */
    private void checkPermissionDialogTwo() {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                if (RomUtils.isNotificationEnabled(MainActivity2.this)) {
                    emitter.onNext(false);
                    emitter.onComplete();
                    return;
                }
                String tag = DataHelper.getStringSF(MainActivity2.this, "KEY_NOTIFICATION_DIALOG_TWO");
                if (!TextUtils.isEmpty(tag)) {
                    emitter.onNext(false);
                    emitter.onComplete();
                    return;
                }
                String currentTimeString = DataHelper.getStringSF(MainActivity2.this, "KEY_APP_FIRST_RUN_TIME");
                if (!TextUtils.isEmpty(currentTimeString)) {
                    long currentTime = Long.parseLong(currentTimeString);
                    if (currentTime > 0 && DateTimeUtils.isDueForSecondDialog(currentTime)) {
                        emitter.onNext(true);
                        emitter.onComplete();
                        return;
                    }

                }
                emitter.onNext(false);
                emitter.onComplete();
            }
        }).delay(200, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        Logger.debug("[MainActivity2] [checkNotification] [onError] ");
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        Logger.debug("[MainActivity2] [checkNotification] [onSubscribe] ");
                    }

                    @Override
                    public void onNext(@NonNull Boolean show) {
                        super.onNext(show);

                        Logger.debug("[MainActivity2] [checkNotification] [onNext] :" + show);
                        if (!show) {
                            return;
                        }
                        Activity activity = MainActivity2.this;
                        if (activity == null) {
                            return;
                        }
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (activity.isDestroyed()) {
                            return;
                        }
                        DataHelper.setStringSF(activity, "KEY_NOTIFICATION_DIALOG_TWO", "true");
                        NotificationPermissionDialogFragment dialog = NotificationPermissionDialogFragment.newInstance();
                        dialog.show(getSupportFragmentManager(), "NotificationPermissionDialogFragment");
                        addDialogFragment(dialog);
                    }
                });
    }

    //安装包更新
    boolean updateIgnored = false;
    /**
     * The update popup. isAnyDialogShowing checks it, so while it is showing it blocks ads and the
     * function guide.
     */
    AlbumCustomPopupWindow albumPopupWindow = null;

    /**
     * Reads the first control item's extra value as a comma list. A "$" in any entry is replaced
     * by this package prefix; for example "$MineActivity" becomes
     * "com.seldeno.picent.mvp.ui.activity.MineActivity". An empty config, a null first entry or an
     * empty value gives an empty list. The returned list has a fixed size.
     */
    private List<String> parseExitActivityNames(List<AdConfigDbEntity> adConfigDbEntities) {
        DebugLog.logNotice("[MainActivity2:1106]:[onNext]---> getShowExitAdActivityName" + adConfigDbEntities);
        if (adConfigDbEntities.isEmpty()) {
            return new ArrayList<>();
        }
        AdConfigDbEntity adConfigDbEntity = adConfigDbEntities.get(0);
        if (adConfigDbEntity == null) {
            return new ArrayList<>();
        }
        List<AdConfigDbEntity.AdsControlItemsBean> adsControlItems = adConfigDbEntity.getAdsControlItems();
        if (adsControlItems == null || adsControlItems.isEmpty() || adsControlItems.get(0) == null
                || TextUtils.isEmpty(adsControlItems.get(0).getExtraControlValue())) {
            return new ArrayList<>();
        }
        List<String> exitActivityList = Arrays.asList(adsControlItems.get(0).getExtraControlValue().split(","));
        for (int i = 0; i < exitActivityList.size(); i++) {
            String activityName = exitActivityList.get(i);
            if (activityName != null && activityName.contains("$")) {
                exitActivityList.set(i, activityName.replace("$", "com.seldeno.picent.mvp.ui.activity."));
            }
        }
        return exitActivityList;
    }

    private void loadExitAdConfig() {
        DebugLog.logNotice("[MainActivity2:1106]:[onNext]---> getExitAdConfig——start");

        // Configs already held in memory for the first exit-ad id skip the network request. In
        // that case AppGlobals.stringList is left as it was.
        if (!AdUtil.getMemoryAdConfigs(AdPlacementIds.EXIT_PAGE_AD_IDS[0]).isEmpty()) {
            return;
        }
        AdUtil.loadAdConfigListOnMainThread(this, AdPlacementIds.EXIT_PAGE_AD_IDS, false, new RequestCallback<List<AdConfigDbEntity>>() {
            @Override
            public void onSuccess(@NonNull List<AdConfigDbEntity> adConfigDbEntity) {
                DebugLog.logNotice("[MainActivity2:1106]:[onNext]---> getExitAdConfig——onSuccess");
                // The parsed activity names replace the global list on every successful load.
                AppGlobals.stringList = parseExitActivityNames(adConfigDbEntity);
            }

            @Override
            public void onFailure(int errorCode, @NonNull Throwable t) {
                DebugLog.logNotice("[MainActivity2:1106]:[onNext]---> getExitAdConfig——onFailure" + t.getMessage());
            }
        });
    }

    /**
     * 安装包更新回调
     */
    @Override
    public UpdateCallback updateCallback() {
        // Callbacks for the presenter's update check. An available update records an analytics
        // event, labelled "wifi" when DeviceUtils.getNetworkType returns 1 and "流量" otherwise, and
        // then shows the popup. No update deletes the stored update directory, and an error shows
        // a network toast.
        return new UpdateCallback() {

            @Override
            public void onSubscribe(Disposable d) {
                onSubscribeHook();
            }

            public void onSubscribeHook() {
            }

            @Override
            public void onUpdateAvailable(UpdateInfoEntity entity) {
                HashMap<String, String> map = new HashMap<>();
                if (DeviceUtils.getNetworkType(MainActivity2.this) == 1) {
                    map.put("version", ActivityUtils.getVersionName(MainActivity2.this));
                    map.put("network", "wifi");
                    UmengAnalyticsProxy.trackEventMap(MainActivity2.this, "version_update_dialog_show", map);
                } else {
                    map.put("version", ActivityUtils.getVersionName(MainActivity2.this));
                    map.put("network", "流量");
                    UmengAnalyticsProxy.trackEventMap(MainActivity2.this, "version_update_dialog_show", map);
                }
                showUpdatePopup(entity);
            }

            @Override
            public void onNoUpdate() {
                try {
                    // An IOException from the delete is printed and otherwise ignored.
                    FileUtils.deleteDirectory(FileUtils2.getApkUpdateDir(MainActivity2.this));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(getApplication(), "请检查网络连接!", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {

            }

            public void dismissUpdatePopup() {
                if (albumPopupWindow != null) {
                    albumPopupWindow.dismiss();
                }
            }

            // Fills the popup from the entity. The data-usage row is hidden when the network type
            // is 1 and shows the formatted file size otherwise. The popup is shown only if the
            // activity isn't finishing or destroyed, but albumPopupWindow is assigned either way,
            // so isAnyDialogShowing can still query it.
            public void showUpdatePopup(final UpdateInfoEntity entity) {
                View popupView = LayoutInflater.from(MainActivity2.this).inflate(R.layout.dialog_update, null);
                albumPopupWindow = AlbumCustomPopupWindow.builder()
                        .contentView(popupView)
                        .customListener(new AlbumCustomPopupWindow.CustomPopupWindowListener() {
                            @Override
                            public void initPopupView(View view, AlbumCustomPopupWindow popupWindow) {
                                // 版本号
                                TextView versionNameTv = view.findViewById(R.id.Version_number);
                                if (versionNameTv != null) {
                                    versionNameTv.setText("V" + entity.getVersionName());
                                }

                                // 版本更新内容
                                TextView contentTv = view.findViewById(R.id.content);
                                if (contentTv != null) {
                                    contentTv.setText(entity.getDescription());
                                }

                                LinearLayout flowLL = view.findViewById(R.id.flow);
                                if (flowLL != null) {
                                    int isFlow = DeviceUtils.getNetworkType(MainActivity2.this);
                                    if (isFlow == 1) {
                                        flowLL.setVisibility(View.GONE);
                                    } else {
                                        flowLL.setVisibility(View.VISIBLE);
                                    }
                                }
                                TextView tvPromptSize = view.findViewById(R.id.tv_prompt_size);
                                if (tvPromptSize != null) {
                                    tvPromptSize.setText(String.format("预计消耗%s流量", FileSizeUtils.formatFileSize(entity.getFileSize())));
                                }

                                final ImageView remindIv = view.findViewById(R.id.remind);
                                LinearLayout noReminderLL = view.findViewById(R.id.noreminder);
                                noReminderLL.setVisibility(View.VISIBLE);
                                if (remindIv != null) {
                                    remindIv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The first tap stores the current time under
                                            // KEY_DOWNLOAD_WEEK, which checkDownloadWeek reads to
                                            // skip update checks until a week has passed. The next
                                            // tap removes the key and clears the flags. For
                                            // example, tap, tap leaves no stored time and
                                            // ignoreFlag "0".
                                            if (!updateIgnored) {
                                                UmengAnalyticsProxy.trackEventPair(MainActivity2.this, "update_ignore_click", "1");
                                                remindIv.setImageResource(R.mipmap.ic_pic_download_done);
                                                ImageViewKt.tintDrawable(remindIv, ContextCompat.getColor(MainActivity2.this, R.color.gray_999999));
                                                DataHelper.setStringSF(MainActivity2.this, "KEY_DOWNLOAD_WEEK", "" + System.currentTimeMillis());
                                                updateIgnored = true;
                                                ignoreFlag = "1";
                                            } else {
                                                UmengAnalyticsProxy.trackEventPair(MainActivity2.this, "update_ignore_click", "0");
                                                remindIv.setImageResource(R.drawable.shape_remind_bg);
                                                DataHelper.remove(MainActivity2.this, "KEY_DOWNLOAD_WEEK");
                                                updateIgnored = false;
                                                ignoreFlag = "0";
                                            }
                                        }
                                    });
                                }
                                TextView cancelTv = view.findViewById(R.id.tv_cancel);
                                if (cancelTv != null) {
                                    cancelTv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Reports the ignore state the user left ticked when
                                            // closing the popup.
                                            UmengAnalyticsProxy.trackEventPair(MainActivity2.this, "update_ignore_click", ignoreFlag);
                                            dismissUpdatePopup();
                                        }
                                    });
                                }
                                TextView promptTv = view.findViewById(R.id.tv_prompt);
                                if (promptTv != null) {
                                    promptTv.setText(String.format("更新%s获取最新功能", AlbumUtils.getAppName()));
                                }
                                TextView okTv = view.findViewById(R.id.btnOK);
                                if (okTv != null) {
                                    okTv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Toast.makeText(MainActivity2.this, MainActivity2.this.getString(R.string.download), Toast.LENGTH_LONG).show();
                                            dismissUpdatePopup();
                                            HashMap<String, String> map = new HashMap<>();
                                            map.put("form", "自动更新");
                                            map.put("tip", ignoreFlag);
                                            UmengAnalyticsProxy.trackEventMap(MainActivity2.this, "update_now_click", map);
                                            // Sets OtherLifecycles.firstRunFlag and then starts
                                            // the download.
                                            OtherLifecycles.firstRunFlag = true;
                                            showUpdateDialog(entity);
                                        }
                                    });
                                }
                            }
                        })
                        .build();
                albumPopupWindow.setClippingEnabled(false);

                if (MainActivity2.this != null && !MainActivity2.this.isFinishing() && !MainActivity2.this.isDestroyed())
                    albumPopupWindow.show();
            }

            // Starts the download rather than showing a dialog. Each task event is posted both
            // sticky and normal under the same tag, so current subscribers get it at once and
            // subscribers registered later still receive the last task. Start, pause and fail
            // remove notification id 1, and completion posts it again with the final progress.
            public void showUpdateDialog(UpdateInfoEntity entity) {

                DownloadUtils.downloadUpdate(MainActivity2.this, entity, new DownloadTaskListener<UpdateInfoEntity>() {

                    @Override
                    public void onTaskStart(@NonNull DownloadTask<UpdateInfoEntity> task) {
                        notificationManager.cancel(1);
                        EventBus.getDefault().postSticky(task, "tag_download_upgrade_apk_task");
                        EventBus.getDefault().post(task, "tag_download_upgrade_apk_task");
                    }

                    @Override
                    public void onTaskPause(@NonNull DownloadTask<UpdateInfoEntity> task) {
                        notificationManager.cancel(1);
                        // Network type 0 is reported as a connection problem; any other type as a
                        // download failure.
                        if (DeviceUtils.getNetworkType(MainActivity2.this) == 0) {
                            ToastUtil.showToast(MainActivity2.this, "请检查网络连接！");
                        } else {
                            ToastUtil.showToast(MainActivity2.this, "下载失败！");
                        }
                        EventBus.getDefault().postSticky(task, "tag_download_upgrade_apk_task");
                        EventBus.getDefault().post(task, "tag_download_upgrade_apk_task");
                    }

                    @Override
                    public void onTaskComplete(@NonNull DownloadTask<UpdateInfoEntity> task) {
                        int mProgress = (int) updateInfo.getDownloadTask().getProgress().getPercent();
                        showDownloadNotification(MainActivity2.this, mProgress, notificationManager);
                        EventBus.getDefault().postSticky(task, "tag_download_upgrade_apk_task");
                        EventBus.getDefault().post(task, "tag_download_upgrade_apk_task");
                    }

                    @Override
                    public void onTaskFail(@NonNull DownloadTask<UpdateInfoEntity> task) {
                        notificationManager.cancel(1);
                    }

                });

                // Kept statically so updateDownloadNotification and onTaskComplete can read this
                // download's task.
                updateInfo = entity;
            }
        };
    }

    /**
     * Left empty, so the status bar stays as setStatusBarTransparent configured it in onCreate.
     */
    @Override
    protected void applyStatusBarStyle() {
    }

    // A transparent status bar with the content laid out beneath it; false restores the default bar.
    private void setStatusBarTransparent(boolean transparent) {
        android.view.View decor = getWindow().getDecorView();
        if (transparent) {
            decor.setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        } else {
            decor.setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * In photo select mode, back only leaves select mode. Otherwise a press within 2000 ms of the
     * last toast finishes the screen. Before the toast, the function guide may take the press once
     * per day without updating the press time. For example, presses at 0 ms and 1500 ms exit,
     * while presses at 0 ms and 2500 ms show the toast twice.
     */
    @Override
    public void onBackPressed() {
        TraceTimeUtils.endTrace();
        if (homeFragment != null && homeFragment.getPhotosFragment() != null && homeFragment.getPhotosFragment().selectMode) {
            homeFragment.getPhotosFragment().exitSelectMode();
            return;
        }

        if (System.currentTimeMillis() - lastBackPressTime < 2 * 1000) {
            super.onBackPressed();
        } else {
            if (!FunctionGuideUtils.isGuideShownToday() && FunctionGuideUtils.canShowGuide(false, false, isAnyDialogShowing(), false)) {
                showFuncGuide(false);
                return;
            }
            lastBackPressTime = System.currentTimeMillis();
            ToastUtil.showToast(this, "再按一次退出");
            UmengAnalyticsProxy.trackCategoryEvent("弹出\"再按一次退出\"提示", this, "main_first_back_press");
        }
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    /**
     * Returns the photos page inside the home fragment. A null homeFragment is reported to
     * analytics first.
     */
    public Fragment provideContentFragment() {
        if (homeFragment == null) {
            UmengAnalyticsProxy.reportError(this, "mPhotoHomeFragment = null");
        }
        return homeFragment.getPhotosFragment();
    }

    /**
     * 展示评分弹窗的订阅者
     *
     * @param isShowingOnHomePage 是否将要在首页展示评分框
     */
    @Subscriber(tag = "tag_show_rating_dialog")
    public void showRatingDialog(boolean isShowingOnHomePage) {
        // Only a true value shows the rating dialog. It is registered so the idle countdown
        // restarts when it is dismissed.
        Logger.debug("[MainActivity2:982-showRatingDialog]:[显示评分框]---> 在首页展示: " + isShowingOnHomePage);
        if (isShowingOnHomePage) {
            RatingDialogFragment ratingDialogFragment = new RatingDialogFragment();
            ratingDialogFragment.showDialog(MainActivity2.this);
            addDialogFragment(ratingDialogFragment);
        }
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A non-empty tab name takes precedence over TAB_INDEX_KEY.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra(TAB_NAME_KEY))) {
            handleTabIntent(intent);
        } else {
            // With no tab name, a missing TAB_INDEX_KEY extra defaults to 0. So any plain intent that
            // reaches an existing instance shows tab 0 and selects inner tab 1 of the home
            // fragment.
            int tabIndex = intent.getIntExtra(TAB_INDEX_KEY, 0);
            switch (tabIndex) {
                case 1:
                    mViewPager.setCurrentItem(1);
                    break;
                case 0:
                    mViewPager.setCurrentItem(0);
                    homeFragment.setCurrentTab(1);
                    break;
                default:
                    break;
            }
        }
        // Runs after tab selection on every new intent, so a message intent reaching a running
        // instance is handled as well.
        mPresenter.handleUMessage();
    }

    @Override
    protected void onPause() {
        // Stops the idle countdown while the screen is hidden. onResume starts it again through
        // prepareNoActionAd.
        super.onPause();
        if (noActionDisposable != null && !noActionDisposable.isDisposed()) {
            noActionDisposable.dispose();
            DebugLog.logInfo("[MainActivity2:385]:[onPause]---> 首页无操作广告", "页面不可见,中断倒计时");
        }
    }

    /**
     * 用来弹出活动弹窗和评分弹窗之后弹出功能引导弹窗
     *
     * @param x
     */
    @Subscriber(tag = "tag_activity_close_show_func_guide")
    public void onActivityDialogClose(int x) {
        // The payload is not read; the event only requests the guide with showIfNeeded set to
        // true.
        showFuncGuide(true);
    }

    /**
     * Three states: null means the activity-dialog result hasn't arrived, true means it is showing
     * and false means none. The idle ad, the tab ad and the function guide all treat null as
     * showing.
     */
    Boolean activityDialogShowing = null;
    /**
     * Starts true, so tab ads stay blocked until showFuncGuide has run once, which onResume does.
     */
    boolean funcGuideShowing = true;

    /**
     * Shows the guide only when FunctionGuideUtils.canShowGuide allows it for the current dialog
     * and exit-ad state and an entity exists. Every path that shows nothing sets funcGuideShowing
     * to false, and dismissing the guide clears it too. That releases the tab-ad check that reads
     * this flag.
     */
    private void showFuncGuide(boolean showIfNeeded) {
        if (FunctionGuideUtils.canShowGuide(activityDialogShowing == null ? true : activityDialogShowing,
                ExitAdActivity.isShowing,
                isAnyDialogShowing(), showIfNeeded)) {
            FuncGuideEntity entity = FunctionGuideUtils.getGuideEntity();
            if (entity != null) {
                funcGuideShowing = true;
                FuncGuideDialogFragment dialogFragment = new FuncGuideDialogFragment();
                Bundle args = new Bundle();
                args.putSerializable(FuncGuideDialogFragment.ENTITY_ARG, entity);
                dialogFragment.setArguments(args);
                dialogFragment.showInActivity(this);
                addDialogFragment(dialogFragment);

                dialogFragment.addOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        funcGuideShowing = false;
                    }
                });
            } else {
                funcGuideShowing = false;
            }
        } else {
            funcGuideShowing = false;
        }
    }

    @Override
    protected void onResume() {
        // The steps below depend on order. The function guide runs before the tab-ad config and
        // the idle countdown are started, so its flag and registered dialog are already set when
        // those ad checks run.
        TraceTimeUtils.startTrace("MainActivity2 onResume start");
        super.onResume();
        EventTracker.onEventInternal("主页面展示", this, "main_activity_show");
        Logger.debug("[onResume]");
        checkPermissionDialogOne();
        if (!AdUtil.isAdSwitchOn()) {
            // Syncs ad switches with a 7000 ms limit, only while AdUtil reports them off.
            AlbumUtils.syncAdSwitches(this, 7000);
        }
        loadExitAdConfig();
        showFuncGuide(true);
        loadTabAdConfig();
        prepareNoActionAd();
        TraceTimeUtils.startTrace("MainActivity2 onResume end");
        AlbumUtils.checkVip(true);
        mPresenter.refreshMediaLibrary();
    }

    @Override
    protected void onDestroy() {
        // The receivers and the network callback that this class created are unregistered.
        if (netWorkReceiver != null) {
            unregisterReceiver(netWorkReceiver);
        }
        if (screenOnReceiver != null) {
            unregisterReceiver(screenOnReceiver);
        }
        if (networkCallback != null) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                cm.unregisterNetworkCallback(networkCallback);
            }
            networkCallback = null;
        }

        super.onDestroy();
        // Resets the global ad-config map after the activity is destroyed, so a new instance
        // starts without cached configs in that map.
        AppGlobals.adConfigMap = new HashMap<>();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child view consumed reach an activity's onTouchEvent. Their
        // ACTION_UP marks touchUp on the photos page.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (homeFragment != null && homeFragment.getPhotosFragment() != null) {
                homeFragment.getPhotosFragment().touchUp = true;
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On regaining focus, a template share key found on the clipboard is turned into a message
        // and handled. Type 0 opens the video template page, 3 the cutout page and 1 the frame
        // page; any other type sends empty content. For example, type 3 with id "abc" builds a
        // cutout-detail message with param "abc". The clipboard is then cleared, so the same key
        // isn't handled again on the next focus change.
        if (hasFocus) {
            TemplateData data = ClipboardUtils.parseClipboardTemplate();
            if (data != null) {
                if (!TextUtils.isEmpty(data.getTemplateId())) {
                    // The invite code from the parsed template is stored before the message is
                    // handled.
                    AlbumNetUtil.inviteCode = data.getInviteCode();
                    HandleMSGEntity.Content content = null;
                    String templateName = "";
                    HandleMSGEntity.Content.Params params = new HandleMSGEntity.Content.Params(data.getTemplateId(), "");
                    switch (data.getType()) {
                        case 0:
                            content = new HandleMSGEntity.Content("com.seldeno.picent.mvp.ui.activity.VideoTemplateDetailActivity", params);
                            templateName = "视频";
                            break;
                        case 3:
                            content = new HandleMSGEntity.Content("com.seldeno.picent.mvp.ui.activity.CutoutTemplateDetailActivity", params);
                            templateName = "背景";
                            break;
                        case 1:
                            content = new HandleMSGEntity.Content("com.seldeno.picent.mvp.ui.activity.FrameTemplateDetailActivity", params);
                            templateName = "相框";
                            break;
                        default:
                            content = new HandleMSGEntity.Content(null, null);
                            break;
                    }

                    HandleMSGEntity handleMSGEntity = new HandleMSGEntity(10, content);
                    MessageHandlerManager.handleMessage(this, new Gson().toJson(handleMSGEntity));
                    ClipboardUtils.clearClipboard();
                    EventTracker.onEvent(this, "identify_share_key_success", "function", templateName, "template_ID", data.getTemplateId());
                }
            }
        }
    }

    @Subscriber(tag = "tag_select_model")
    public void switchPhotoSelectModel(boolean selectMode) {
        // Select mode locks the pager and the home fragment's scrolling and hides the tab bar and
        // its line. It also sets the pager's bottom gone-margin to 0, which ConstraintLayout uses
        // when the view the pager's bottom edge is constrained to is GONE. Leaving select mode
        // restores scrolling and visibility and sets that margin back to dp54.
        if (selectMode) {
            mViewPager.setCanScroll(false);
            homeFragment.setScrollEnabled(false);
            ViewKt.makeGone(mVgNavigationBar);
            ViewKt.makeGone(tab_above_line);
            ConstraintProperties constraintProperties =
                    new ConstraintProperties(mViewPager);
            constraintProperties.goneMargin(ConstraintProperties.BOTTOM, 0);
            constraintProperties.apply();
        } else {
            mViewPager.setCanScroll(true);
            homeFragment.setScrollEnabled(true);
            ViewKt.setVisible(mVgNavigationBar);
            ViewKt.setVisible(tab_above_line);
            ConstraintProperties constraintProperties =
                    new ConstraintProperties(mViewPager);
            constraintProperties.goneMargin(ConstraintProperties.BOTTOM, (int) getResources().getDimension(R.dimen.dp54));
            constraintProperties.apply();
        }
    }
}
