/*
 * Runs the VIP purchase page, which loads package, picture and video data, lets the user pick a
 * package and pay, and can also unlock through a rewarded ad. initData reads the launch extras,
 * builds the lists and banner, then asks mPresenter for VIP info, and observeVip fills the shared
 * package, picture and video lists from the result. A purchase goes from onViewClicked through
 * requestOrder to mPresenter.submitOrder, and observeVipOrder then starts payment through
 * WxShareHelper. The payment result and order status then come back through onPayResult and
 * observeOrderStatus, and refreshVipStatus re-reads the user. selectedPosition, selectedPackageId,
 * vipEntity and vipOrderEntity carry state between these steps.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.Optional;

import com.seldeno.ad.AdSlot2;
import com.seldeno.ad.adapter.AbstractAdAdapter;
import com.seldeno.ad.listener.AdErrorListener;
import com.seldeno.ad.listener.AdStateListener;
import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.AlbumNetUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.utils.WxShareHelper;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.di.component.DaggerVipGuideComponent;
import com.seldeno.picent.ad.XcAdHelper;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.contract.VipOrderContract;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.OrderStatusEntity;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.seldeno.picent.mvp.model.entity.VipEntity;
import com.seldeno.picent.mvp.model.entity.VipOrderEntity;
import com.seldeno.picent.mvp.presenter.VipGuidePresenter;
import com.seldeno.picent.mvp.ui.adapter.BannerVideoAdapter;
import com.seldeno.picent.mvp.ui.adapter.LoopPicAdapter;
import com.seldeno.picent.mvp.ui.adapter.MemberOrderAdapter;
import com.seldeno.picent.mvp.ui.adapter.VipVideoBannerAdapter;
import com.seldeno.picent.mvp.ui.dialogfragment.ContactDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.LoadingDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.LoginDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.PayCheckDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.PaySuccessDialogFragment;
import com.seldeno.picent.mvp.ui.widget.AutoPollRecyclerView;
import com.seldeno.picent.mvp.ui.widget.CheckBoxView;
import com.seldeno.picent.mvp.ui.widget.LooperLayoutManager;
import com.seldeno.picent.mvp.ui.widget.StateView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.component.AppComponent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.relex.circleindicator.CircleIndicator3;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * mPresenter is injected in setupActivityComponent, and the VipOrderView methods hand the
 * presenter observers that update this page.
 */
public class VipGuideActivity extends BaseAlbumActivity<VipGuidePresenter>
        implements VipOrderContract.VipOrderView {

    private static final String KEY_REQUEST_CODE = "KEY_REQUEST_CODE";
    public static final String KEY_PAY_SUCCESS = "KEY_PAY_SUCCESS";
    /**
     * initData raises this stored count by one on every open and stores the open time under the
     * next key. Both keys are public so other code can read them.
     */
    public static final String KEY_VIP_GUIDE_START_SHOW_COUNT_KEY = "KEY_VIP_GUIDE_START_SHOW_COUNT";//次数
    public static final String KEY_VIP_GUIDE_LAST_SHOW_TIME_KEY = "KEY_VIP_GUIDE_LAST_SHOW_TIME";//时间
    /**
     * When true, exitPage opens MainActivity2 before finishing. startFromLaunch sets it to true
     * and startForResult sets it to false.
     */
    private static final String NEXT_TO_MAIN = "NEXT_TO_MAIN";
    /**
     * If present, this extra replaces the default pageTitle. Only startFromLaunch puts it.
     */
    private static final String KEY_PAGE_TITLE = "KEY_PAGE_TITLE";
    private static final String KEY_FEATURE_NAME = "KEY_FEATURE_NAME";

    private MemberOrderAdapter memberOrderAdapter;
    private LoopPicAdapter loopPicAdapter;
    @BindView(R.id.rv_pic)
    AutoPollRecyclerView rvPic;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.btn_make_order)
    TextView btnMakeOrder;

    @BindView(R.id.tv_paid_count)
    TextView tvPaidCount;
    @BindView(R.id.tv_privilege_title)
    TextView tvPrivilegeTitle;

    @BindView(R.id.tv_service_agreement)
    TextView tvServiceAgreement;

    @BindView(R.id.vg_vip_ad_unlock)
    ConstraintLayout mVgAdUnlock;

    @BindView(R.id.tv_vip_ad_description)
    TextView mTvAdDescription;

    @BindView(R.id.iv_vip_progress)
    ImageView mIvProgress;

    @BindView(R.id.cbv_vg_protocol)
    CheckBoxView mCheckBoxView;

    @BindView(R.id.state_view)
    StateView mStateView;

    @BindView(R.id.cl_make_order)
    ViewGroup mVgMakeOrder;
    BannerVideoAdapter bannerVideoAdapter;

    /**
     * These three extras carry the ad code array, the show-ad-unlock flag and the ad description.
     * startForResult writes them and initData reads them.
     */
    private static final String EXTRA_PARAM1 = "param1";
    private static final String EXTRA_PARAM2 = "param2";
    private static final String EXTRA_PARAM3 = "param3";


    VipEntity vipEntity;

    private int requestCode = -1;
    private boolean backToMain;
    /**
     * Guards addItemDecoration so that a second onNext, such as one after a StateView retry, does
     * not stack a second set of offsets on rvOrder.
     */
    private boolean itemDecorationAdded;
    @BindView(R.id.indicator)
    CircleIndicator3 indicator;
    private boolean showAdUnlock;
    private String adDescription;
    private String[] adIds;
    /**
     * Kept as a field so onDestroy can switch looping off before the view is torn down.
     */
    private LooperLayoutManager looperLayoutManager = null;
    private volatile String pageTitle = "其他";//上个页面生成
    private volatile String otherLabel = "其他";
    private final String noLabel = "否";
    private final String defaultPageTitle = "付费引导页";
    private boolean payResultSuccess;

    /**
     * Reads the cached user under "key_user_info". For a VIP user it sets the renew text on the
     * button, using a fixed fallback when vipEntity is not loaded yet, and returns true. For no
     * cached user or a non-VIP user it returns false and leaves the button unchanged.
     */
    private boolean applyVipButtonState() {
        UserInfoEntity currentUserInfo = SpUtils.getInstance().getObject("key_user_info", UserInfoEntity.class);
        if (currentUserInfo != null && currentUserInfo.isVip()) {
            this.btnMakeOrder.setText(vipEntity == null ? "立即续费" : vipEntity.getRenewContent());
            return true;
        }
        return false;
    }

    private void resetState() {
    }

    /**
     * Every close path goes through here: the close button, back, login by a user who is already
     * VIP, and dismissal of the pay-success dialog.
     */
    private void exitPage() {
        if (backToMain) {
            MainActivity2.start(this);
        }
        finish();
    }

    /**
     * The progress icon is shown and the unlock area disabled so repeated taps cannot start more
     * ads. showAdError or a failed reward close enables it again.
     */
    @OnClick(R.id.vg_vip_ad_unlock)
    public void onAdUnlockClick() {
        ViewKt.setVisible(mIvProgress);
        mVgAdUnlock.setEnabled(false);
        // With the debug skip switch on, the page reports RESULT_OK right away and no ad is
        // requested.
        if (DebugSwitchActivity.isSkipRewardAdEnabled()) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        requestAdUnlock();
    }


    /**
     * Turns a rewarded ad into an unlock. With no ad codes it shows the error, and with the ad
     * switch off it treats the unlock as granted. Otherwise it builds an XcAdHelper slot from
     * adIds, loads it and registers it through addAd.
     */
    private void requestAdUnlock() {
        if (this.adIds == null) {// 没有广告位
            showAdError();
            return;
        }
        if (!AdUtil.isAdSwitchOn()) {  //不展示广告时
            setResult(RESULT_OK);
            finish();
            return;
        }
        AdSlot2 slot = new XcAdHelper.Builder(this)
                .setRequestConfigFirst(true)
                .setTimeout(3000)
                .setListener(new XcAdHelper.AdListener() {
                    @Override
                    public void onFailure(int errorCode, Throwable e) {
                        // Error code -11 is handled like a granted unlock. Every other failure
                        // code re-enables the button through showAdError.
                        if (errorCode == -11) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showAdError();
                        }
                    }

                    @Override
                    public void onSuccess(List<AdConfigDbEntity> entities) {

                    }
                })
                .setAdCodes(this.adIds)
                .setTimeouts(7000, 7000)
                .setDelayTimes(0, 3000)
                .setListener(new AdSlot2.AdListener() {
                    @Override
                    public void onError(int errorCode, String errorMessage, String adCode) {
                        showAdError();
                    }

                    @Override
                    public void onLoaded(AdSlot2 adSlot, AbstractAdAdapter adAdapter) {

                    }
                })
                .setShowListener(new AdErrorListener() {
                    @Override
                    public void onAdError(AbstractAdAdapter adAdapter, String errorInfo) {
                        showAdError();
                    }

                    @Override
                    public void onAdReady(AbstractAdAdapter adAdapter) {

                    }
                })
                .setCloseListener(new AdStateListener() {
                    @Override
                    public void onStateChanged(AbstractAdAdapter adAdapter, boolean success) {
                        // The progress icon is hidden on both outcomes. Only success sets
                        // RESULT_OK, while failure shows a toast and lets the user try again.
                        ViewKt.makeGone(mIvProgress);
                        if (success) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtil.showToast(VipGuideActivity.this, "激励未成功，解锁失败");
                            // Checked for null before re-enabling, in the same way as in
                            // showAdError.
                            if (mVgAdUnlock != null) {
                                mVgAdUnlock.setEnabled(true);
                            }
                        }
                    }
                })
                .build();
        slot.loadAdWithCheck();
        addAd(slot);
    }

    @OnLongClick(R.id.cl_make_order)
    @Optional
    public boolean onLongClick() {
        return false;
    }

    @OnLongClick(2131298823)
    @Optional
    public boolean debugVip() {
        return true;
    }

    /**
     * Orders always start with an empty channel id here.
     */
    private void startPurchase() {//创建订单
        requestOrder("");
    }

    private String selectedPackageId = "";
    private final String emptyText = "";
    private int selectedPosition = 0;

    /**
     * Joins every package's show price with "+" and then drops the leading "+". For example,
     * prices 18 and 68 give "+18+68", which becomes "18+68". With no packages the summary stays
     * empty, because an empty string is not longer than one character.
     */
    private String getPriceSummary() {
        String summary = emptyText;
        if (vipEntity != null && !vipEntity.getPaidPackageList().isEmpty()) {
            for (VipEntity.PaidPackageList paidPackage : vipEntity.getPaidPackageList()) {
                summary = summary.concat("+" + paidPackage.getShowPrice());
            }
        }
        if (summary.length() > 1) {
            summary = summary.substring(1);
        }
        return summary;
    }

    /**
     * These lists are cleared and refilled in place, so the adapters built in initViews keep
     * seeing the same instances.
     */
    private final List<VipEntity.PaidPackageList> paidPackageList = new ArrayList<>();
    private final List<VipEntity.IntroductionPicture> introPictureList = new ArrayList<>();
    /**
     * Unlike the two lists above, this list is replaced by reference in onNext, and each
     * setupBanner call wraps the current list in a new adapter.
     */
    private volatile List<VipEntity.IntroductionVideo> introVideoList = new ArrayList<>();

    /**
     * Builds a fresh VipVideoBannerAdapter over introVideoList with auto-loop off. It is called
     * from the ViewPager2 attach listener and from onNext when the pager is already attached.
     */
    private void setupBanner() {

        VipVideoBannerAdapter adapter = new VipVideoBannerAdapter(introVideoList);
        banner.setAdapter(adapter);
        banner.addBannerLifecycleObserver(this);
        banner.isAutoLoop(false);
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page position is posted on TAG_PLAY_BANNER_VIDEO 200 ms later, not at once.
                // The indicator is moved immediately.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(position, "TAG_PLAY_BANNER_VIDEO");
                    }
                }, 200);
                indicator.animatePageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The banner starts at item 1 without animation, while the indicator gets one dot per
        // video and starts on dot 0.
        banner.setStartPosition(1);
        banner.setCurrentItem(1, false);
        indicator.createIndicators(introVideoList.size(), 0);
    }

    @Override
    public int getLayoutId(@Nullable Bundle saveInstanceState) {
        return R.layout.activity_vip_guide;
    }

    private boolean isNewMember = false;

    @Override
    protected int getBarStyle() {
        return 3;
    }

    /**
     * initViews must run before setupListeners, because setupListeners only attaches the item
     * click listener when memberOrderAdapter already exists. loadVipInfo comes after both so that
     * onNext finds the adapters ready.
     */
    @Override
    public void initData(@Nullable Bundle saveInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(KEY_REQUEST_CODE)) {
                requestCode = intent.getIntExtra(KEY_REQUEST_CODE, -1);
            }
            backToMain = intent.getBooleanExtra(NEXT_TO_MAIN, false);
            adIds = intent.getStringArrayExtra(EXTRA_PARAM1);
            showAdUnlock = intent.getBooleanExtra(EXTRA_PARAM2, false);
            adDescription = intent.getStringExtra(EXTRA_PARAM3);
            if (intent.hasExtra(KEY_PAGE_TITLE)) {
                pageTitle = intent.getStringExtra(KEY_PAGE_TITLE);
            }
        }
        initViews();

        setupListeners();
        mPresenter.loadVipInfo();
        loadNewMemberFlag();

        setTitle("VIP会员");
        // The count defaults to 0, so the first open stores 1, the next stores 2, and so on.
        SpUtils.getInstance().putInt(KEY_VIP_GUIDE_START_SHOW_COUNT_KEY, SpUtils.getInstance().getIntOrDefault(KEY_VIP_GUIDE_START_SHOW_COUNT_KEY, 0) + 1);
        SpUtils.getInstance().putLong(KEY_VIP_GUIDE_LAST_SHOW_TIME_KEY, System.currentTimeMillis());
    }

    /**
     * The StateView button retries loadVipInfo. A package click only records selectedPosition and
     * broadcasts it. requestOrder later turns that position into a package id.
     */
    private void setupListeners() {
        if (mStateView != null) {
            mStateView.setOnButtonClickListener(v -> mPresenter.loadVipInfo());
        }
        if (memberOrderAdapter != null) {
            memberOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    selectedPosition = position;
                    EventBus.getDefault().post(position, "TAG_MEMBER_ORDER_SELECTED_POSITION");
                    EventTracker.onEvent(VipGuideActivity.this,
                            "launch_paid_page_subscription_option_click",
                            "subscription_option_price", vipEntity == null ? "-1" : vipEntity.getPaidPackageList().get(selectedPosition).getShowPrice());
                }
            });
        }
    }

    /**
     * Package options scroll horizontally through bindToRecyclerView, and the intro pictures use
     * LooperLayoutManager with looping on. The banner is built lazily so that it only starts once
     * its pager is attached.
     */
    private void initViews() {
        memberOrderAdapter = new MemberOrderAdapter(paidPackageList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvOrder.setLayoutManager(layoutManager);
        memberOrderAdapter.bindToRecyclerView(rvOrder);

        looperLayoutManager = new LooperLayoutManager();
        looperLayoutManager.setLooperEnable(true);
        rvPic.setLayoutManager(looperLayoutManager);
        loopPicAdapter = new LoopPicAdapter(introPictureList);
        rvPic.setAdapter(loopPicAdapter);
        setupLooper();

        // Pairs with the end of onNext: if videos arrived before the pager was attached, they are
        // stored only, and the banner is built here on attach.
        banner.getViewPager2().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (introVideoList != null && !introVideoList.isEmpty()) {
                    setupBanner();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });

        // The ad unlock entry shows only when the caller asked for it and ads are switched on.
        if ((showAdUnlock && AdUtil.isAdSwitchOn())) {
            ViewKt.setVisible(mVgAdUnlock);
        } else {
            ViewKt.makeGone(mVgAdUnlock);
        }

        if (adDescription == null) {
            ViewKt.makeGone(mTvAdDescription);
        } else {
            ViewKt.setVisible(mTvAdDescription);
            mTvAdDescription.setText(adDescription);
        }
    }

    /**
     * The StateView is set to one state type on subscribe, another on data and a third on error,
     * so the page shows loading, content or retry.
     */
    @Override
    public Observer<VipEntity> observeVip() {
        return new BaseObserver<VipEntity>() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(VipEntity entity) {
                super.onNext(entity);

                VipGuideActivity.this.vipEntity = entity;

                if (mStateView != null) {
                    mStateView.setStateType(1);
                }

                // The list is refilled in place because memberOrderAdapter holds this exact
                // instance.
                paidPackageList.clear();
                paidPackageList.addAll(entity.getPaidPackageList());
                memberOrderAdapter.notifyDataSetChanged();
                if (!VipGuideActivity.this.itemDecorationAdded) {
                    VipGuideActivity.this.itemDecorationAdded = true;
                    // Offsets for three items are (dp16 left, dp6 right) for item 0, dp6 right for
                    // item 1 and dp16 right for item 2. A single item takes the first-item branch.
                    // The last-item check uses the list size of the entity from the call that
                    // added the decoration.
                    rvOrder.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                            super.getItemOffsets(outRect, view, parent, state);
                            int position = parent.getChildAdapterPosition(view);
                            if (position == 0) {
                                outRect.set((int) getResources().getDimension(R.dimen.dp16), 0, (int) getResources().getDimension(R.dimen.dp6), 0);
                            } else if (position == entity.getPaidPackageList().size() - 1) {
                                outRect.set(0, 0, (int) getResources().getDimension(R.dimen.dp16), 0);
                            } else {
                                outRect.set(0, 0, (int) getResources().getDimension(R.dimen.dp6), 0);
                            }
                        }
                    });
                }
                // The default package is matched case-insensitively, and a match sets both
                // selectedPackageId and selectedPosition. The 100 ms delayed post reads
                // selectedPosition when it runs, so a tap in that window changes what is
                // broadcast.
                if (!TextUtils.isEmpty(entity.getDefaultPackageId())) {
                    for (int i = 0; i < entity.getPaidPackageList().size(); i++) {
                        if (entity.getPaidPackageList().get(i).getId().equalsIgnoreCase(entity.getDefaultPackageId())) {
                            selectedPackageId = entity.getDefaultPackageId();
                            selectedPosition = i;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(selectedPosition, "TAG_MEMBER_ORDER_SELECTED_POSITION");
                                }
                            }, 100);
                        }
                    }
                }


                // An empty picture list from the server keeps the previous pictures, but the
                // adapter is still refreshed and the poll restarted.
                if (!entity.getIntroductionPictureList().isEmpty()) {
                    introPictureList.clear();
                    introPictureList.addAll(entity.getIntroductionPictureList());
                }
                loopPicAdapter.notifyDataSetChanged();
                rvPic.start();

                tvPrivilegeTitle.setText(entity.getPrivilegeTitle());

                // VIP users see the renew text, and everyone else sees the normal button text.
                if (applyVipButtonState()) {
                    btnMakeOrder.setText(entity.getRenewContent());
                } else {
                    btnMakeOrder.setText(entity.getButtonContent());
                }


                // The paid count text is built from getPaidCount. When isShowPaidCount is false
                // the view is hidden.
                if (entity.isShowPaidCount()) {
                    tvPaidCount.setText("今天已有" + entity.getPaidCount() + "人开通");
                } else {
                    ViewKt.makeGone(tvPaidCount);
                }

                // The video list is stored in both branches, but setupBanner only runs now if the
                // pager is attached. Otherwise the attach listener from initViews runs it.
                if (!entity.getIntroductionVideoList().isEmpty()) {
                    if (banner.getViewPager2().isAttachedToWindow()) {
                        introVideoList = entity.getIntroductionVideoList();
                        setupBanner();
                    } else {
                        introVideoList = entity.getIntroductionVideoList();
                    }
                }

            }

            // Only the StateView changes on error, so previously filled lists stay on screen.
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (mStateView != null) {
                    mStateView.setStateType(3);
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                if (mStateView != null) {
                    mStateView.setStateType(2);
                }
            }
        };
    }

    /**
     * Sets isNewMember asynchronously from checkAndOpenVip. It is false when logged out or on
     * failure. refreshVipStatus passes the value to PaySuccessDialogFragment, so a payment
     * finished before the callback uses the earlier value.
     */
    private void loadNewMemberFlag() {
        if (AlbumUtils.isLoggedIn()) {
            AlbumUtils.checkAndOpenVip(new RequestCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    isNewMember = result;
                }

                @Override
                public void onFailure(int errorCode, Throwable e) {
                    isNewMember = false;
                }
            });
        } else {
            isNewMember = false;
        }
    }

    /**
     * If selectedPosition is inside the package list, it decides the package id. Otherwise the
     * earlier selectedPackageId, such as the server default, is kept. With no id the call does
     * nothing. Without a cached identifier a login dialog is shown, and loginForVip continues the
     * order after login.
     */
    public void requestOrder(String channelId) {
        if (!paidPackageList.isEmpty() && selectedPosition < paidPackageList.size()) {
            selectedPackageId = paidPackageList.get(selectedPosition).getId();
        }
        if (TextUtils.isEmpty(selectedPackageId)) {
            return;
        }
        UserInfoEntity currentUserInfo = SpUtils.getInstance().getObject("key_user_info", UserInfoEntity.class);
        if (currentUserInfo != null && !TextUtils.isEmpty(currentUserInfo.getIdentifier())) {
            String userName = currentUserInfo.getIdentifier();
            mPresenter.submitOrder(userName, selectedPackageId, channelId);
        } else {
            showLoginDialog("立即登录", "开通会员需要先登录");
        }
    }

    /**
     * The most recent order result. onPayResult reads its order number after payment, and
     * observeOrderStatus uses it when reporting a failed payment.
     */
    private VipOrderEntity vipOrderEntity;

    private void setupLooper() {
    }

    private void onCloseCleanup() {
    }

    @Override
    public void finish() {
        super.finish();
        onCloseCleanup();
    }

    /**
     * Stores the order before checking it. An invalid token asks for login again instead of
     * paying. Otherwise the order is logged, handed to WxShareHelper.sendWxPay and tracked with
     * its order number.
     */
    @Override
    public Observer<VipOrderEntity> observeVipOrder() {
        return new BaseObserver<VipOrderEntity>() {
            @Override
            public void onNext(VipOrderEntity entity) {
                super.onNext(entity);

                VipGuideActivity.this.vipOrderEntity = entity;

                if (vipOrderEntity != null) {
                    if (entity.isTokenInvalid()) {
                        showLoginDialog("登录过期了", "登录后可以恢复账号状态 ");
                        return;
                    }

                    DebugLog.logInfo(getClass().getName(), entity.toString());
                    WxShareHelper.sendWxPay(VipGuideActivity.this, entity);
                    EventTracker.onEvent(VipGuideActivity.this, "order_payment_source", "order_number", entity.getOrderNo(), "page_source", "启动付费引导页");

                } else {
                    // A null order result and a request error both end in the same failure toast.
                    ToastUtil.showToast(VipGuideActivity.this, "开通VIP失败，请稍后重试");
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                ToastUtil.showToast(VipGuideActivity.this, "开通VIP失败，请稍后重试");
                DebugLog.logInfo(this.getClass().getName(), t);
            }
        };
    }

    /**
     * A successful status triggers refreshVipStatus with a loading dialog. A failed status is
     * reported with the order number, or skipped when no order is stored.
     */
    @Override
    public Observer<OrderStatusEntity> observeOrderStatus() {
        return new BaseObserver<OrderStatusEntity>() {
            @Override
            public void onNext(OrderStatusEntity entity) {
                super.onNext(entity);

                if (entity.isSuccess()) {
                    refreshVipStatus(true);
                } else {
                    if (vipOrderEntity == null) {
                        return;
                    }
                    UmengAnalyticsProxy.reportErrorWithTag(VipGuideActivity.this, "VipGuideActivity", "支付完成刷新订单出错(查询到订单支付失败) 订单号:" + vipOrderEntity.getOrderNo());
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                ToastUtil.showToast(VipGuideActivity.this, "出现错误");
                UmengAnalyticsProxy.reportErrorWithTag(VipGuideActivity.this, "VipGuideActivity", t);
            }
        };
    }


    /**
     * The last formatted expiry date, which is handed to PaySuccessDialogFragment.
     */
    private String expireDateText = "";

    /**
     * Re-fetches the user. With showLoading it shows a loading dialog and ends in either
     * PaySuccessDialogFragment, whose dismissal calls exitPage, or PayCheckDialogFragment for a
     * non-VIP or failed result. Without it, it only updates the button and expireDateText, and it
     * ignores failures.
     */
    private void refreshVipStatus(boolean showLoading) {

        if (showLoading) {
            LoadingDialogFragment loadingDialog = LoadingDialogFragment.newInstance("VIP会员状态刷新...", false);
            loadingDialog.show(getSupportFragmentManager(), null);
            AlbumNetUtil.fetchUserInfo(new RequestCallback<UserInfoEntity>() {
                @Override
                public void onSuccess(UserInfoEntity entity) {
                    if (loadingDialog != null) {
                        loadingDialog.dismissAllowingStateLoss();
                    }
                    if (entity.isVip()) {
                        EventBus.getDefault().post(entity, "tag_being_vip");

                        String text = "";
                        if (VipGuideActivity.this.vipEntity == null) {
                            text = "立即续费";
                        } else
                            text = vipEntity.getRenewContent();
                        btnMakeOrder.setText(text);
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                            // The expiry is in seconds, and multiplying by 1000L converts it to
                            // milliseconds in long arithmetic. For example, 86400 becomes
                            // 86,400,000. If formatting throws, the previous expireDateText stays.
                            expireDateText = sdf.format(new Date(entity.getVipExpireTime() * 1000L));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        PaySuccessDialogFragment paySuccessDialogFragment = PaySuccessDialogFragment.newInstance(isNewMember, expireDateText);
                        paySuccessDialogFragment.showInActivity(VipGuideActivity.this);
                        paySuccessDialogFragment.setDismissListener(new PaySuccessDialogFragment.DismissListener() {
                            @Override
                            public void onDismiss() {
                                exitPage();
                            }
                        });

                    } else {
                        PayCheckDialogFragment payCheckDialogFragment = new PayCheckDialogFragment();
                        payCheckDialogFragment.showInActivity(VipGuideActivity.this);
                    }
                }

                @Override
                public void onFailure(int errorCode, Throwable e) {
                    if (loadingDialog != null) {
                        loadingDialog.dismissAllowingStateLoss();
                    }

                    PayCheckDialogFragment payCheckDialogFragment = new PayCheckDialogFragment();
                    payCheckDialogFragment.showInActivity(VipGuideActivity.this);
                }
            });
        } else {
            AlbumNetUtil.fetchUserInfo(new RequestCallback<UserInfoEntity>() {
                @Override
                public void onSuccess(UserInfoEntity entity) {

                    if (entity.isVip()) {
                        EventBus.getDefault().post(entity, "tag_being_vip");

                        String text = "";
                        if (vipEntity == null) {
                            text = "立即续费";
                        } else {
                            text = vipEntity.getRenewContent();
                        }
                        btnMakeOrder.setText(text);
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                            expireDateText = sdf.format(new Date(entity.getVipExpireTime() * 1000L));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, Throwable e) {

                }
            });
        }
    }

    private void showContactDialog() {
        new ContactDialogFragment().showContact(this, "添加客服微信", "");
    }

    /**
     * onLogin is left empty. A completed login arrives through the "tag_weixin_login_result" event
     * handled by loginForVip.
     */
    private void showLoginDialog(String title, String message) {
        LoginDialogFragment.newInstance()
                .withLoginListener(new LoginDialogFragment.OnLoginListener() {
                    @Override
                    public void onLogin() {
                    }
                })
                .showDialog(this, title, message);
    }


    @Override
    protected boolean shouldRegisterNetworkReceiver() {
        return true;
    }

    /**
     * Runs a silent VIP refresh without a dialog whenever the network status is non-zero and the
     * user is logged in.
     */
    @Override
    public void onNetworkChanged(int netWorkStatus) {
        super.onNetworkChanged(netWorkStatus);

        if (AlbumUtils.isLoggedIn() && (netWorkStatus != 0)) {
            refreshVipStatus(false);
        }
    }


    /**
     * A UserInfoEntity payload means login succeeded. An already VIP user leaves the page, and
     * anyone else continues the order with the event's identifier. An Integer payload of 1 and
     * other values are logged differently, and a Throwable marks a failed request. Every path
     * refreshes isNewMember at the end.
     */
    @Subscriber(tag = "tag_weixin_login_result")
    public void loginForVip(Object resultValue) {
        if (resultValue instanceof UserInfoEntity) {
            UserInfoEntity userInfoEntity = (UserInfoEntity) resultValue;
            if (applyVipButtonState()) {
                exitPage();
                return;
            }
            // A known package id is submitted directly. Otherwise startPurchase derives it from
            // selectedPosition.
            if (!TextUtils.isEmpty(selectedPackageId)) {
                mPresenter.submitOrder(userInfoEntity.getIdentifier(), selectedPackageId, "");
            } else {
                this.startPurchase();
            }
        } else if (resultValue instanceof Integer) {
            if ((int) resultValue == 1) {
                DebugLog.logInfo("微信登录失败", "手动关闭登录");
            } else {
                DebugLog.logInfo("微信登录失败", "微信回调登录失败");
            }
            ToastUtil.showToast(this, "登录失败，请重新登录");
        } else if (resultValue instanceof Throwable) {
            ToastUtil.showToast(this, "登录失败，请重新登录");
            DebugLog.logInfo("微信登录失败", "请求接口失败");
        }
        loadNewMemberFlag();
    }

    /**
     * Error code 0 counts as a paid order, and the stored order number goes to
     * mPresenter.loadProduct. Non-zero codes only update payResultSuccess.
     */
    @Subscriber(tag = "tag_wx_pay_result")
    public void onPayResult(int errCode) {
        payResultSuccess = errCode == 0;

        if (errCode == 0) {
            if (vipOrderEntity != null) {
                mPresenter.loadProduct(vipOrderEntity.getOrderNo());
            } else {
                ToastUtil.showToast(this, "出现错误");
                UmengAnalyticsProxy.reportErrorWithTag(VipGuideActivity.this, "VipGuideActivity", "支付完成刷新订单出错(没有订单信息)");
            }
        }
    }

    /**
     * Shared failure path for the ad unlock. It hides the progress icon and enables the unlock
     * area again so the user can retry.
     */
    private void showAdError() {
        ToastUtil.showToast(this, "噢，网络有异常，请检查后重试");
        ViewKt.makeGone(mIvProgress);
        if (mVgAdUnlock != null) {
            mVgAdUnlock.setEnabled(true);
        }
    }

    /**
     * Looping and auto-polling are stopped before super.onDestroy. All GSYVideoManager videos are
     * released afterwards.
     */
    @Override
    protected void onDestroy() {
        if (looperLayoutManager != null) {
            looperLayoutManager.setLooperEnable(false);
        }
        if (rvPic != null) {
            rvPic.stop();
        }
        super.onDestroy();
        com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.shuyu.gsyvideoplayer.GSYVideoManager.onPause();
    }

    /**
     * Video playback resumes with the page. Every resume also checks VIP status and logs a
     * page-show event.
     */
    @Override
    protected void onResume() {
        super.onResume();
        com.shuyu.gsyvideoplayer.GSYVideoManager.onResume(false);
        AlbumUtils.checkVip(true);
        EventTracker.onEvent(this, "launch_paid_page_show");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * A null caller is ignored. The page finishes without opening the main screen, and the ad
     * unlock paths set RESULT_OK for the caller.
     */
    public static void startForResult(Activity context, int requestCode, String[] adCodes, boolean showAdUnlock, String adDescription) {
        if (context != null) {
            final Intent intent = new Intent(context, VipGuideActivity.class);
            intent.putExtra(EXTRA_PARAM1, adCodes);
            intent.putExtra(EXTRA_PARAM2, showAdUnlock);
            intent.putExtra(EXTRA_PARAM3, adDescription);
            intent.putExtra(NEXT_TO_MAIN, false);
            context.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Launched without a result and with NEXT_TO_MAIN set, so closing this page opens
     * MainActivity2.
     */
    public static void startFromLaunch(Context mContext) {
        final Intent intent = new Intent(mContext, VipGuideActivity.class);
        intent.putExtra(NEXT_TO_MAIN, true);
        intent.putExtra(KEY_PAGE_TITLE, "启动页");
        mContext.startActivity(intent);
    }


    @OnClick({R.id.cl_make_order, R.id.tv_service_agreement, R.id.iv_contact, R.id.iv_close2})
    @Optional
    public void onViewClicked(View view) {
        // Taps that RepeatClickUtils rejects are dropped before any branch runs.
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_close2:
                exitPage();
                EventTracker.onEvent(VipGuideActivity.this, "launch_paid_page_close_btn_click");
                break;
            case R.id.iv_contact:
                showContactDialog();
                break;
            case R.id.tv_service_agreement:
                startActivity(WebViewActivity.newIntentWithTitle(this, "https://agreement.example/newdoc/133/service.html", "会员服务协议"));
                break;
            case R.id.cl_make_order:
                // No order starts until the protocol checkbox is ticked.
                if (!mCheckBoxView.isChecked()) {
                    ToastUtil.showToast(VipGuideActivity.this, "请勾选《相册大师会员服务条款》");
                    return;
                }
                startPurchase();
                EventTracker.onEvent(VipGuideActivity.this,
                        "launch_paid_page_main_btn_click",
                        "subscription_option_price", vipEntity == null || selectedPosition >= vipEntity.getPaidPackageList().size() ? "-1" : vipEntity.getPaidPackageList().get(selectedPosition).getShowPrice());
                break;
            default:
                break;
        }
    }

    /**
     * The event's position is ignored, and the banner advances from its current item, wrapping
     * with the modulo. With 4 items, current item 3 goes to 0. It returns early when there are no
     * videos.
     */
    @Subscriber(tag = "TAG_PLAY_NEXT_VIDEO")
    public void selectNextItem(int position) {
        //播放下一项
        if (introVideoList.size() == 0) {
            return;
        }
        banner.setCurrentItem((banner.getCurrentItem() + 1) % banner.getItemCount());
    }

    /**
     * The count is unused. Any refresh event shows the loading dialog and the result dialogs.
     */
    @Subscriber(tag = "TAG_VIP_INFO_REFRESH")
    public void onVipRefresh(int count) {
        refreshVipStatus(true);
    }

    /**
     * Back goes through exitPage, so it also opens the main screen when required.
     */
    @Override
    public void onBackPressed() {
        exitPage();
    }

    /**
     * Builds the Dagger component from the app component and this view, which supplies mPresenter.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerVipGuideComponent.builder().appComponent(appComponent)
                .view(this).build().injectVipGuideActivity(this);
    }
}
