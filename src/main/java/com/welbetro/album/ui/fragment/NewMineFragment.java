/*
 * Drives the personal page. The fragment switches among the logged-out, logged-in and VIP header
 * groups based on a user object, fills its count labels from RxJava observers it returns through
 * the BuyCountView contract, and opens other screens from ButterKnife click handlers. A user
 * object reaches updateUserInfo in three ways: from the cached user on every resume, after a
 * successful login, and through the TAG_USER_INFO_REFRESH bus event. Label totals come from two
 * bus events and are held in static fields. After each header change, the review-switch check runs
 * last, so it can hide views that the header switch just made visible.
 */
package com.welbetro.album.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.album.AllPhotoAlbum;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.AlbumNetUtil;
import com.seldeno.picent.app.utils.DateTimeUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.kt.ext.ViewExtKt;
import com.seldeno.picent.mvp.model.entity.BuyCountEntity;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.seldeno.picent.mvp.ui.activity.AboutActivity;
import com.seldeno.picent.mvp.ui.activity.BuyActivity;
import com.seldeno.picent.mvp.ui.activity.FeedbackActivity;
import com.seldeno.picent.mvp.ui.activity.MainActivity;
import com.seldeno.picent.mvp.ui.activity.MyCreationActivity;
import com.seldeno.picent.mvp.ui.activity.SettingActivity;
import com.seldeno.picent.mvp.ui.activity.UnlockCouponActivity;
import com.seldeno.picent.mvp.ui.dialogfragment.ContactDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.LoginDialogFragment;
import com.seldeno.picent.mvp.ui.fragment.FragmentTagMatcher;
import com.gyf.immersionbar.ImmersionBar;
import com.bumptech.glide.Glide;
import com.jess.arms.di.component.AppComponent;
import com.welbetro.album.app.base.BaseAlbumFragment2;
import com.welbetro.album.presenter.NewMinePresenter;
import com.welbetro.album.ui.activity.FolderPhotoActivity;
import com.welbetro.album.ui.activity.InvitationActivity;
import com.welbetro.album.ui.activity.MyLabelActivity;
import com.welbetro.album.ui.activity.TaskCenterActivity;
import com.welbetro.album.ui.activity.VipActivity3;

import app.di.component.DaggerMineFragmentComponent;
import app.mvp.contract.BuyCountContract;

import io.reactivex.Observer;

import org.simple.eventbus.Subscriber;

/**
 * Acts as the view for the presenter's count streams, and answers "Mine" tag matching for the
 * host.
 */
public class NewMineFragment extends BaseAlbumFragment2<NewMinePresenter> implements BuyCountContract.BuyCountView, FragmentTagMatcher {
    @BindView(R.id.mine_lay_user)
    View mine_lay_user;
    @BindView(R.id.abl_mine_bar)
    View abl_mine_bar;
    @BindView(R.id.vg_mine_invite)
    View vg_mine_invite;
    @BindView(R.id.iv_mine_task_center)
    View iv_mine_task_center;
    @BindView(R.id.iv_mine_vip_tag)
    ImageView mIvVipTag;
    @BindView(R.id.tv_mine_valid_date)
    TextView mTvValidDate;
    @BindView(R.id.tv_mine_tags_number)
    TextView mTvTagsNumber;
    @BindView(R.id.vg_mine_logged_in)
    ViewGroup mVgLoggedIn;
    @BindView(R.id.tv_mine_creation_number)
    TextView mTvCreationNumber;
    @BindView(R.id.tv_mine_photos_number)
    TextView mTvPhotosNumber;
    @BindView(R.id.tv_buy_number)
    TextView mTvBuyNumber;
    @BindView(R.id.vg_mine_vip_logged_in)
    ViewGroup mVgVipLoggedIn;
    @BindView(R.id.vg_mine_not_logged_in)
    ViewGroup mVgNotLoggedIn;
    ViewGroup mRootContainer;
    @BindView(R.id.iv_feedback_dot)
    View mIvFeedbackDot;
    /**
     * Holds the last buy count emitted by getBuyCountObserver. It stays null until the first
     * emission, and onClickBuy passes it on as is.
     */
    BuyCountEntity mBuyCount;
    private final boolean mIsInited = false;
    /**
     * These counts are static, so every instance shares them and they keep their values after the
     * fragment is recreated. Each bus event replaces one of them, and the displayed total is
     * always the sum of the two.
     */
    private static int aiLabelCount;
    private static int locationLabelCount;

    private void updateViews() {
        // 根据内审开关设置 mine 页面控件的显隐
        updateMineViewsVisibility();
    }
    public static NewMineFragment newInstance() {
        return new NewMineFragment();
    }
    /**
     * A null user selects the logged-out layout. Otherwise isVip decides between the VIP group and
     * the plain logged-in group, and each group gets its own portrait and name views, looked up
     * inside that group. The logged-out branch also resets the buy count text to "0个", because no
     * buy-count emission is expected for an anonymous user.
     */
    private void updateUserInfo(UserInfoEntity user) {
        boolean loggedIn = user != null;
        if (loggedIn) {
            // Personal data is requested only for a logged-in user.
            mPresenter.loadPersonalData();
            if (user.isVip()) {
                ViewKt.makeGone(mVgNotLoggedIn);
                ViewKt.makeGone(mVgLoggedIn);
                ViewKt.setVisible(mVgVipLoggedIn);
                Glide.with(this).load(user.getProfilePhoto()).into((ImageView) mVgVipLoggedIn.findViewById(R.id.iv_mine_portrait));
                ((TextView) mVgVipLoggedIn.findViewById(R.id.tv_mine_name)).setText(user.getNickname());
                // Lifetime VIPs hide both the renew button and the task-center entry, since they
                // have nothing to renew. Every other VIP sees both entries, plus an expiry date.
                if(user.isLongVip()){
                    ViewKt.makeGone(tvMineVipOpen3);
                    ViewKt.makeGone(iv_mine_task_center);
                    mTvValidDate.setText("您已是尊贵的终身会员");
                }else{
                    ViewKt.setVisible(tvMineVipOpen3);
                    ViewKt.setVisible(iv_mine_task_center);
                    // The expiry time is stored in seconds, and the formatter takes milliseconds.
                    // For example, 1700000000 becomes 1700000000000 ms before it is formatted.
                    String  time = DateTimeUtils.formatDateDefault(user.getVipExpireTime() * 1000L);
                    mTvValidDate.setText("有效期至" + time);
                }
            } else {
                ViewKt.setVisible(iv_mine_task_center);
                ViewKt.makeGone(mVgNotLoggedIn);
                ViewKt.setVisible(mVgLoggedIn);
                ViewKt.makeGone(mVgVipLoggedIn);
                Glide.with(this).load(user.getProfilePhoto()).into((ImageView) mVgLoggedIn.findViewById(R.id.iv_mine_portrait));
                ((TextView) mVgLoggedIn.findViewById(R.id.tv_mine_name)).setText(user.getNickname());
            }
        } else {
            ViewKt.setVisible(iv_mine_task_center);
            ViewKt.setVisible(mVgNotLoggedIn);
            ViewKt.makeGone(mVgLoggedIn);
            ViewKt.makeGone(mVgVipLoggedIn);
            mTvBuyNumber.setText("0个");
        }
        // This must come after the branches above. Those branches call setVisible on views that
        // the review switch needs hidden, and running the switch check earlier would let them show
        // again.
        updateMineViewsVisibility();
    }
    private void updateLabelCount() {
        // The two event-fed counts are added together, so for example 3 AI labels plus 4 location
        // labels shows "7个".
        int totalCount = aiLabelCount + locationLabelCount;
        String s = totalCount + "个";
        // A bus event can arrive while the text view is not bound. In that case the text is
        // skipped, but the static counts are still stored.
        if (mTvTagsNumber != null) {
            mTvTagsNumber.setText(s);
        }
    }

    /**
     * 显示登录对话框
     */
    private void showLoginDialog() {
        // The dialog needs a host activity, so without one the click does nothing.
        if (getHostActivity() != null) {
            LoginDialogFragment.newInstance()
                    .showDialog(getHostActivity(), "立即登录", "点击下方按钮进行登录");
        }
    }

    /**
     * 根据登录状态刷新界面
     *
     * @param state 登录状态码
     */
    private void updateLoginState(int state) {
        // The state codes are 0 for logged out, 1 for logged in, and 2 for VIP. States 1 and 2 use
        // the default portrait and a placeholder nickname instead of real user data. Any other
        // code leaves the views as they are.
        switch (state) {
            case 0:
                ViewKt.setVisible(mVgNotLoggedIn);
                ViewKt.makeGone(mVgLoggedIn);
                ViewKt.makeGone(mVgVipLoggedIn);
                break;
            case 1:
                ViewKt.makeGone(mVgNotLoggedIn);
                ViewKt.setVisible(mVgLoggedIn);
                ViewKt.makeGone(mVgVipLoggedIn);
                Glide.with(this).load(R.mipmap.ic_default_portrait).into((ImageView) mVgLoggedIn.findViewById(R.id.iv_mine_portrait));
                ((TextView) mVgLoggedIn.findViewById(R.id.tv_mine_name)).setText("昵称");
                break;
            case 2:
                ViewKt.makeGone(mVgNotLoggedIn);
                ViewKt.makeGone(mVgLoggedIn);
                ViewKt.setVisible(mVgVipLoggedIn);
                Glide.with(this).load(R.mipmap.ic_default_portrait).into((ImageView) mVgVipLoggedIn.findViewById(R.id.iv_mine_portrait));
                ((TextView) mVgVipLoggedIn.findViewById(R.id.tv_mine_name)).setText("昵称");
                mTvValidDate.setText("有效期至2099年12月31日");
                break;
            default:
                // do nothing
        }
    }

    /**
     * 根据内审开关设置mine界面控件显隐
     */
    private void updateMineViewsVisibility() {
        // 若内审开关开启，则隐藏以下控件
        if (AlbumUtils.isPassOnSwitchOn()) {
            // These views are only ever hidden here, never shown again. When the switch is off,
            // whatever visibility the login-state code set stays in place.
            ViewExtKt.gone(mine_lay_user);
            ViewExtKt.gone(iv_mine_task_center);
            ViewExtKt.gone(vg_mine_invite);
            ViewExtKt.gone(mVgNotLoggedIn);
            ViewExtKt.gone(mVgVipLoggedIn);
            ViewExtKt.gone(abl_mine_bar);
        }

    }

    @Override
    public Observer<Integer> getCountObserver() {
        // Values above 999 are capped, so 1000 shows "999+张" and 999 shows "999张".
        return new BaseObserver<Integer>() {
            @Override
            public void onNext(@NonNull Integer integer) {
                super.onNext(integer);
                if(integer>999){
                    mTvPhotosNumber.setText("999+张");
                }else{
                    mTvPhotosNumber.setText(integer + "张");
                }
            }
        };
    }

    @Override
    protected void onLoginFailed() {
        super.onLoginFailed();
        // The base class handles the failure first, and then this page shows its own toast.
        ToastUtil.showFragmentToast(this, "登录失败");
    }

    @Override
    public boolean matchesTag(String eventName) {
        // The comparison ignores case, so "mine" and "MINE" both match.
        return "Mine".equalsIgnoreCase(eventName);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The first count load runs once when data is initialised. onResume then repeats it each
        // time the page returns to the foreground.
        mPresenter.onCountLoaded();
        updateViews();
    }

    @Override
    protected void onLoginSuccess(UserInfoEntity userInfo) {
        // Updating the view with the fresh user switches the header immediately, without waiting
        // for the next resume.
        super.onLoginSuccess(userInfo);
        //更新登录状态
        updateUserInfo(userInfo);
    }

    @Override
    public Observer<BuyCountEntity> getBuyCountObserver() {
        return new BaseObserver<BuyCountEntity>() {
            @Override
            public void onNext(@NonNull BuyCountEntity l) {
                super.onNext(l);
                mBuyCount = l;
                // mBuyCount is stored even when the text view is not bound, so onClickBuy still
                // gets the latest value.
                if (mTvBuyNumber != null) {
                    int count = l.getTotalCount();
                    // Counts of 1000 or more show as "999+个". For example, 999 shows "999个" and
                    // 1000 shows "999+个".
                    if (count < 1000) {
                        mTvBuyNumber.setText(String.format("%s个", count));
                    } else {
                        mTvBuyNumber.setText("999+个");
                    }
                }
            }
        };
    }

    @Override
    public Observer<Integer> getIncrementObserver() {
        return new BaseObserver<Integer>() {
            @Override
            public void onNext(@NonNull Integer count) {
                super.onNext(count);
                // Any positive count turns the dot on, both on this page and on the host activity
                // when the host is MainActivity. A count of 0 turns it off in both places.
                boolean visible = count > 0;
                if(getHostActivity() instanceof MainActivity){
                    ((MainActivity) getHostActivity()).setFeedbackDotVisible(visible);
                }
                if (visible) {
                    ViewKt.setVisible(mIvFeedbackDot);
                } else {
                    // makeInvisible keeps the dot's layout space, so the surrounding row does not
                    // shift when the dot toggles.
                    ViewKt.makeInvisible(mIvFeedbackDot);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                // On failure the dot is hidden here and in MainActivity, so no stale indicator
                // remains.
                ViewKt.makeInvisible(mIvFeedbackDot);
                if(getHostActivity() instanceof MainActivity){
                    ((MainActivity) getHostActivity()).setFeedbackDotVisible(false);
                }
            }
        };
    }

    @Override
    public void initImmersionBar() {

        // The status bar gets light text, and view_status_bar inside rootView is used as the
        // spacer for the status bar height.
        ImmersionBar.with(this).
                statusBarDarkFont(false, 0).
                statusBarView(R.id.view_status_bar, rootView).
                init();

    }

    @OnClick(R.id.vg_mine_about)

    public void onAboutClick(View view) {
        // Each click handler first asks RepeatClickUtils whether a click is allowed now, and
        // ignores rapid repeat taps.
        if (!RepeatClickUtils.canClick()) return;
        startActivity(new Intent(getContext(), AboutActivity.class));
        EventTracker.onEvent(mContext, "my_about_us_click");

    }
    @OnClick(R.id.vg_mine_buy)
    public void onClickBuy() {
        if (!RepeatClickUtils.canClick()) return;
        // The event is recorded before the login check, so taps from logged-out users are counted
        // too.
        EventTracker.onEventWithFragment("", this, "purchased_tenplate_entrance_click");
        // 未登录则弹出提示对话框
        if (!AlbumUtils.isLoggedIn()) {
            LoginDialogFragment.newInstance().showDialog(getHostActivity(), "立即登录",
                    "查看已购模板需要先登录~");
            return;
        }
        // mBuyCount may still be null here if no buy count has been emitted yet.
        BuyActivity.start(getHostActivity(), mBuyCount);
    }
    @OnClick(R.id.iv_mine_task_center)
    public void onClickTaskCenter() {
        // This handler uses the positive form of the repeat-click guard. It launches and tracks
        // only when the click is allowed.
        if (RepeatClickUtils.canClick()) {
            TaskCenterActivity.launch(getHostActivity());
            EventTracker.onEvent(getContext(), "task_center_entrance_click", "tab_name", "我的");
        }
    }
    @OnClick(R.id.ll_coupon_center)
    public void onCouponListClick(View view) {
        if (!RepeatClickUtils.canClick()) return;
        UnlockCouponActivity.launch(getHostActivity());
    }
    @OnClick(R.id.vg_mine_invite)
    public void onInviteClick(View view) {
        if (!RepeatClickUtils.canClick()) return;
        InvitationActivity.start(getHostActivity());
        EventTracker.onEvent(mContext, "my_invite_friends_click");
    }
    @OnClick(R.id.vg_mine_feedback)
    public void onFeedbackClick(View view) {
        if (!RepeatClickUtils.canClick()) return;
        FeedbackActivity.start(getHostActivity());
        EventTracker.onEvent(mContext, "my_idea_feedback_click");
    }
    @OnClick({R.id.vg_mine_creations})
    public void onCreationsClick(View view) {
        if (!RepeatClickUtils.canClick()) return;
        MyCreationActivity.start(getHostActivity());
        EventTracker.onEvent(mContext, "my_space_page_click", "name", "作品");
    }
    @OnClick(R.id.vg_mine_login)
    public void onLoginClick(View view) {
        if (!RepeatClickUtils.canClick()) return;
        showLoginDialog();
    }

    @OnClick(R.id.vg_mine_photos)
    public void onPhotosClick(View view) {
        if (!RepeatClickUtils.canClick()) return;
        // A fresh AllPhotoAlbum carries the title into the folder screen. The true flag is passed
        // on to startWithStats.
        AlbumExt albumExt = new AllPhotoAlbum();
        albumExt.setTitle("所有照片");
        FolderPhotoActivity.startWithStats(mContext, albumExt, true);
        EventTracker.onEvent(mContext, "my_space_page_click", "name", "照片");
    }

    @OnClick(R.id.vg_mine_service)
    public void onServiceClick(View view) {
        if (!RepeatClickUtils.canClick()) return;
        // 策略：直接弹出一个弹窗显示客服微信号
        ContactDialogFragment contactDialogFragment = new ContactDialogFragment();
        // The dialog shows the given account string under the given title. The same string is used
        // for every user.
        contactDialogFragment.showContact(getHostActivity(), "添加客服微信", "service_account_demo");
        EventTracker.onEvent(mContext, "my_contact_custom_click");
    }

    @OnClick(R.id.vg_mine_settings)
    public void onSettingClick(View view) {
        if (!RepeatClickUtils.canClick()) return;
        SettingActivity.start(getHostActivity());
        EventTracker.onEvent(mContext, "my_setup_click");
    }

    @OnClick(R.id.vg_mine_tag)
    public void onTagsClick(View view) {
        if (!RepeatClickUtils.canClick()) return;
        //跳转到标签页

        MyLabelActivity.start(mContext);

        EventTracker.onEvent(mContext, "my_space_page_click", "name", "标签");
    }
    @OnClick({R.id.ll_vip_open,R.id.vg_mine_vip_open2,R.id.tv_mine_vip_open3})

    public void onVipClick(View view) {
        if (!RepeatClickUtils.canClick()) return;
        // The three VIP entry views listed in the annotation all share this handler and the same
        // source label.
        VipActivity3.start(mContext, "我的");
        EventTracker.onEvent(mContext, "my_im_remove_click");
    }
    @Subscriber(tag = "TAG_USER_INFO_REFRESH")
    public void refreshUserInfo(UserInfoEntity entity) {
        // This uses the same path as resume and login, so a null entity from the bus also switches
        // the page to the logged-out layout.
        updateUserInfo(entity);
    }

    @Subscriber(tag = "TAG_AI_SORT_COUNT")
    public void setAiLabelCount(int count) {
        // Only this half of the total is replaced. The location count keeps its last value.
        aiLabelCount = count;
        updateLabelCount();
    }

    @Subscriber(tag = "TAG_LOCATION_SORT_COUNT")
    public void setLocationLabelCount(int count) {
        locationLabelCount = count;
        updateLabelCount();
    }
    @Override
    public Observer<Integer> getDecrementObserver() {
        return new BaseObserver<Integer>() {
            @Override
            public void onNext(@NonNull Integer integer) {
                super.onNext(integer);
                // Uses the same 999 cap as the photo count, this time with the "幅" unit.
                if(integer>999){
                    mTvCreationNumber.setText("999+幅");
                }else{
                    mTvCreationNumber.setText(integer + "幅");
                }
            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_mine;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // The component is built with this fragment as its module and then injects into it. This
        // fills mPresenter, which initData, onResume and updateUserInfo all dereference.
        DaggerMineFragmentComponent.builder().appComponent(appComponent).module(this).build().inject(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        // The user fetch starts here, but the view is filled right away from the cached user
        // below. A null cache entry shows the logged-out layout.
        AlbumNetUtil.fetchUserInfo(null);
        // 初始化个人页的数据信息
        updateUserInfo(SpUtils.getInstance().getObject("key_user_info", UserInfoEntity.class));
        // These three presenter calls run in this order on every resume, ending with the same load
        // call that initData makes.
        mPresenter.onCountCleared();
        mPresenter.onCountFailed();
        mPresenter.onCountLoaded();
        EventTracker.onEventWithFragment("", this, "my_tab_page_show");
    }

    @OnClick(R.id.vg_mine_photos_nick_name)
    public void debug() {
    }

    /**
     * This is bound like the other views, and updateUserInfo toggles it for VIP users with or
     * without a lifetime membership.
     */
    @BindView(R.id.tv_mine_vip_open3)
    View tvMineVipOpen3;

}
