/*
 * Shows the invite-friends page with two tabs: a ranking of all inviters and the list of friends
 * the current user has invited. initData builds both lists and reads the saved user info, closing
 * the page if none is stored. It then shows the user header and asks the presenter for three
 * loads: the ranking, the user's invitations and the award messages. The three Observer getters
 * return the handlers that draw each result. Pull-to-refresh and a login success call the same
 * loads again. The two marquees flip only between onStart and onStop, and they stay hidden until
 * award messages arrive.
 */
package com.welbetro.album.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.AllInvitationEntity;
import com.seldeno.picent.mvp.model.entity.InviteAwardEntity;
import com.seldeno.picent.mvp.model.entity.MyInvitationEntity;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.seldeno.picent.mvp.ui.activity.WebViewActivity;
import com.seldeno.picent.mvp.ui.adapter.InviteAllAdapter;
import com.seldeno.picent.mvp.ui.adapter.MyInviteAdapter;
import com.seldeno.picent.mvp.ui.dialogfragment.LoginDialogFragment;
import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.jess.arms.di.component.AppComponent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sunfusheng.marqueeview.MarqueeView;
import com.welbetro.album.app.base.BaseAlbumActivity2;
import com.welbetro.album.presenter.InvitationPresenter;

import app.di.component.InvitationComponent;
import app.mvp.contract.InvitationContract;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public class InvitationActivity extends BaseAlbumActivity2<InvitationPresenter> implements InvitationContract.InvitationView {
    @BindView(R.id.iv_tab_all)
    ImageView ivTabAll;
    @BindView(R.id.iv_tab_my)
    ImageView ivTabMy;
    @BindView(R.id.tv_period_all)
    TextView tvPeriodAll;
    @BindView(R.id.tv_period_my)
    TextView tvPeriodMy;
    @BindView(R.id.layout_invitation_all)
    ConstraintLayout layoutInvitationAll;
    @BindView(R.id.layout_invitation_my)
    ConstraintLayout layoutInvitationMy;
    @BindView(R.id.tv_rank_tips)
    TextView tvRankTips;
    @BindView(R.id.marqueeView1)
    MarqueeView marqueeView1;
    @BindView(R.id.marqueeView2)
    MarqueeView marqueeView2;
    @BindView(R.id.iv_all_portrait1)
    ShapeableImageView ivAllPortrait1;
    @BindView(R.id.tv_user_name1)
    TextView tvUserName1;
    @BindView(R.id.tv_invitation_num1)
    TextView tvInvitationNum1;
    @BindView(R.id.iv_grade1_bg)
    ImageView ivGrade1Bg;
    @BindView(R.id.iv_all_portrait2)
    ShapeableImageView ivAllPortrait2;
    @BindView(R.id.tv_user_name2)
    TextView tvUserName2;
    @BindView(R.id.tv_invitation_num2)
    TextView tvInvitationNum2;
    @BindView(R.id.iv_grade2_bg)
    ImageView ivGrade2Bg;
    @BindView(R.id.iv_all_portrait3)
    ShapeableImageView ivAllPortrait3;
    @BindView(R.id.tv_user_name3)
    TextView tvUserName3;
    @BindView(R.id.tv_invitation_num3)
    TextView tvInvitationNum3;
    @BindView(R.id.iv_grade3_bg)
    ImageView ivGrade3Bg;
    @BindView(R.id.rv_invitation_all)
    RecyclerView rvInvitationAll;
    @BindView(R.id.iv_my_portrait)
    ShapeableImageView ivMyPortrait;
    @BindView(R.id.tv_user_name_my)
    TextView tvUserNameMy;
    @BindView(R.id.tv_my_invite_count)
    TextView tvMyInviteCount;
    @BindView(R.id.rv_my_invitation)
    RecyclerView rvMyInvitation;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_invite)
    ImageView iv_invite;

    /**
     * Set from SharedPreferences in initData and replaced on login success; it supplies the
     * nickname shown in the tips and the user id used when sharing.
     */
    private UserInfoEntity userInfo;
    /**
     * Holds ranks from fourth place on. The final list is handed to the adapter once and then
     * refilled in place, so the adapter keeps seeing the same object.
     */
    private final List<AllInvitationEntity.Ranks> allRanks = new ArrayList<>();
    private InviteAllAdapter allAdapter;
    /**
     * This backs the "my invitations" adapter and is also refilled in place on each result.
     */
    private final List<MyInvitationEntity.InvitedUsers> myInvitedUsers = new ArrayList<>();
    private MyInviteAdapter myAdapter;

    /**
     * Starts three separate requests; each result reaches its own observer, so the screen may
     * update in any order.
     */
    private void loadData() {
        mPresenter.onAllInvitationsLoaded();
        mPresenter.onMyInvitationsLoaded();
        mPresenter.onAwardLoaded();
    }

    @SuppressLint("SetTextI18n")
    private void showUserInfo() {
        setTitle("邀请有礼");
        Glide.with(this).load(userInfo.getProfilePhoto()).placeholder(R.mipmap.ic_default_portrait).into(ivMyPortrait);
        tvUserNameMy.setText(userInfo.getNickname());
        // This default tip holds until a ranking result marks one of its entries as the user.
        tvRankTips.setText("“" + userInfo.getNickname() + "”，您还没有上榜，快来邀请好友吧~");
    }

    /**
     * The adapters wrap the final lists above, so a later clear/addAll followed by
     * notifyDataSetChanged is enough to redraw them.
     */
    private void initViews() {
        allAdapter = new InviteAllAdapter(allRanks);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvInvitationAll.setLayoutManager(linearLayoutManager);
        allAdapter.bindToRecyclerView(rvInvitationAll);
        myAdapter = new MyInviteAdapter(myInvitedUsers);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(RecyclerView.VERTICAL);
        rvMyInvitation.setLayoutManager(linearLayoutManager1);
        myAdapter.bindToRecyclerView(rvMyInvitation);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(true);
        // The refresh indicator is closed at once, before the reload finishes; the views update
        // later when the observers receive data.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                loadData();
            }
        });

        // Both marquees stay hidden until a non-empty award list arrives.
        ViewKt.makeGone(marqueeView1);
        ViewKt.makeGone(marqueeView2);

        // Scales the invite button from 1.0 to 1.1 around its centre in 330 ms and plays it back
        // in reverse without end, so it keeps pulsing.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(330);
        scaleAnimation.setRepeatMode(ScaleAnimation.REVERSE);
        scaleAnimation.setRepeatCount(ScaleAnimation.INFINITE);
        iv_invite.startAnimation(scaleAnimation);
    }

    /**
     * Switches both tab images to the "all" state and shows only the ranking layout; showMyTab
     * does the reverse.
     */
    private void showAllTab() {
        Glide.with(this).load(R.mipmap.tab_all_invitation_selected).into(ivTabAll);
        Glide.with(this).load(R.mipmap.tab_my_invitation_unselected).into(ivTabMy);
        ViewKt.setVisible(layoutInvitationAll);
        ViewKt.makeGone(layoutInvitationMy);
    }

    private void showMyTab() {
        Glide.with(this).load(R.mipmap.tab_all_invitation_unselected).into(ivTabAll);
        Glide.with(this).load(R.mipmap.tab_my_invitation_selected).into(ivTabMy);
        ViewKt.makeGone(layoutInvitationAll);
        ViewKt.setVisible(layoutInvitationMy);
    }

    //已登录直接进入，否则先弹出登录框
    public static void start(Activity activity) {
        // A logged-out user gets the login dialog instead of the page, and this path needs the
        // activity to be a FragmentActivity for the cast.
        if (AlbumUtils.isLoggedIn()) {
            activity.startActivity(new Intent(activity, InvitationActivity.class));
        } else {
            LoginDialogFragment.newInstance()
                    .showDialog((FragmentActivity) activity, "立即登录", "邀请有礼需要先登录");
        }
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component with this view as its module and injects the presenter used by
        // loadData.
        InvitationComponent.builder()
                .appComponent(appComponent)
                .module(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_invitation;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Views are set up before the user check, so the lists and animation exist even if the
        // page then closes because no user info is stored.
        initViews();
        userInfo = SpUtils.getInstance().getObject("key_user_info", UserInfoEntity.class);
        if (userInfo == null) {
            finish();
            return;
        }
        showUserInfo();
        loadData();
    }

    @Override
    public Observer<AllInvitationEntity> getAllInvitationObserver() {
        return new BaseObserver<AllInvitationEntity>(this) {
            @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
            @Override
            public void onNext(@NonNull AllInvitationEntity entity) {
                super.onNext(entity);
                // The year and week values are joined with no separator between them.
                tvPeriodAll.setText("第" + entity.getRankYear() + entity.getWeekOfYear() + "期");

                List<AllInvitationEntity.Ranks> ranks = new ArrayList<>();

                // The first three entries go to the podium; for example, with 5 entries, entries
                // 0–2 fill the podium and entries 3–4 go to the list below.
                if (entity.getRanks().size() >= 3) {
                    ranks = entity.getRanks().subList(0, 3);
                } else {
                    ranks = entity.getRanks();
                }

                //前3
                if (ranks.isEmpty()) {
                    // An empty ranking leaves the podium, the list and the tip exactly as they
                    // were.
                    return;
                }

                // Fills one podium slot per entry, so with two entries the third slot keeps its
                // earlier content; a badge is only ever made visible here, never hidden.
                for (int i = 0; i < ranks.size(); i++) {
                    if (i == 0) {
                        AllInvitationEntity.Ranks rank1 = ranks.get(0);
                        Glide.with(InvitationActivity.this).load(rank1.getProfilePhoto()).placeholder(R.mipmap.ic_default_portrait).into(ivAllPortrait1);
                        tvUserName1.setText(rank1.getNickname());
                        tvInvitationNum1.setText(rank1.getInviteCount());
                        if (rank1.isInRank()) {
                            ViewKt.setVisible(ivGrade1Bg);
                        }
                    } else if (i == 1) {
                        AllInvitationEntity.Ranks rank2 = ranks.get(1);
                        Glide.with(InvitationActivity.this).load(rank2.getProfilePhoto()).placeholder(R.mipmap.ic_default_portrait).into(ivAllPortrait2);
                        tvUserName2.setText(rank2.getNickname());
                        tvInvitationNum2.setText(rank2.getInviteCount());
                        if (rank2.isInRank()) {
                            ViewKt.setVisible(ivGrade2Bg);
                        }
                    } else if (i == 2) {
                        AllInvitationEntity.Ranks rank3 = ranks.get(2);
                        Glide.with(InvitationActivity.this).load(rank3.getProfilePhoto()).placeholder(R.mipmap.ic_default_portrait).into(ivAllPortrait3);
                        tvUserName3.setText(rank3.getNickname());
                        tvInvitationNum3.setText(rank3.getInviteCount());
                        if (rank3.isInRank()) {
                            ViewKt.setVisible(ivGrade3Bg);
                        }
                    }
                }

                //第4名起
                if (entity.getRanks().size() > 3) {
                    allRanks.clear();
                    allRanks.addAll(entity.getRanks().subList(3, entity.getRanks().size()));
                    allAdapter.notifyDataSetChanged();
                }

                //我的排名
                int myRank = 0;
                for (int i = 0; i < entity.getRanks().size(); i++) {
                    if (entity.getRanks().get(i).isInRank()) {
                        myRank = Integer.parseInt(entity.getRanks().get(i).getRank());
                    }
                }
                if (myRank > 0) {
                    tvRankTips.setText("恭喜“" + userInfo.getNickname() + "”，您排名第" + myRank + "，快来邀请好友吧~");
                } else {
                    tvRankTips.setText("“" + userInfo.getNickname() + "”，您还没有上榜，快来邀请好友吧~");
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);

            }
        };
    }

    @Override
    public Observer<MyInvitationEntity> getMyInvitationObserver() {
        return new BaseObserver<MyInvitationEntity>(this) {
            @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
            @Override
            public void onNext(@NonNull MyInvitationEntity entity) {
                super.onNext(entity);
                tvPeriodMy.setText("第" + entity.getRankYear() + entity.getWeekOfYear() + "期");
                // The count comes from the size of the returned list, not from a separate total.
                tvMyInviteCount.setText("共邀请" + entity.getInvitedUsers().size() + "位好友");

                // Clearing and refilling the shared list in place keeps the adapter bound to the
                // same object.
                myInvitedUsers.clear();
                myInvitedUsers.addAll(entity.getInvitedUsers());
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
            }

            // Returns true for this request only; the other two observers keep the base behaviour
            // of this hook.
            @Override
            protected boolean checkLoginStatus() {
                return true;
            }
        };
    }

    @Override
    public Observer<InviteAwardEntity> getAwardObserver() {
        return new BaseObserver<InviteAwardEntity>(this) {
            @Override
            public void onNext(@NonNull InviteAwardEntity inviteAwardEntity) {
                super.onNext(inviteAwardEntity);
                // Messages are dealt out by index: odd indices go to marqueeView1 and even ones to
                // marqueeView2. For example, 5 awards put indices 1 and 3 in the first and 0, 2
                // and 4 in the second, and a single award leaves the first list empty. An empty
                // award list changes nothing.
                if (!inviteAwardEntity.getAwardList().isEmpty()) {
                    List<String> list1 = new ArrayList<>();
                    List<String> list2 = new ArrayList<>();
                    for (int i = 0; i < inviteAwardEntity.getAwardList().size(); i++) {
                        if ((i & 1) == 1) {
                            list1.add(inviteAwardEntity.getAwardList().get(i).getMarqueeMsg());
                        } else {
                            list2.add(inviteAwardEntity.getAwardList().get(i).getMarqueeMsg());
                        }
                    }
                    marqueeView1.startWithList(list1);
                    marqueeView2.startWithList(list2);

                    ViewKt.setVisible(marqueeView1);
                    ViewKt.setVisible(marqueeView2);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                // A failed award load hides both marquees again.
                ViewKt.makeGone(marqueeView1);
                ViewKt.makeGone(marqueeView2);
            }
        };
    }

    @OnClick({2131297348, 2131297350, 2131297949, 2131297948, 2131297950, 2131297189})
    public void onClick(View view) {
        // Only the invite button and the two tabs are handled here; any other bound id does
        // nothing.
        switch (view.getId()) {
            case R.id.iv_invite: {
                // Taps that come too soon after the last one are dropped, so the share dialog and
                // the click event are not doubled.
                if (!RepeatClickUtils.canClick()) {
                    return;
                }
                // Shares using the id of the user loaded in initData or set by onLoginSuccess.
                AlbumUtils.showInviteShareDialog(userInfo.getUserId(), this);
                EventTracker.onEvent(this, "invite_btn_click");
                break;
            }
            case R.id.iv_tab_all:
                showAllTab();
                break;
            case R.id.iv_tab_my:
                showMyTab();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, so returning from the share dialog or the rules page counts as
        // another show.
        EventTracker.onEvent(this, "invite_page_show");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Flipping follows the visible lifecycle: it starts here and stops in onStop, even while
        // the marquees are still hidden.
        marqueeView1.startFlipping();
        marqueeView2.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        marqueeView1.stopFlipping();
        marqueeView2.stopFlipping();
    }

    @Override
    protected void onLoginSuccess(UserInfoEntity userInfoEntity) {
        super.onLoginSuccess(userInfoEntity);
        // The new user replaces the stored one before reloading, so the tips and share id use the
        // account that just logged in.
        userInfo = userInfoEntity;
        loadData();
    }

    //活动规则
    @OnClick(2131299268)
    public void onClick() {
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        startActivity(WebViewActivity.newIntentWithTitle(this, "https://agreement.example/newdoc/album/216/service.html", "活动规则"));
    }
}
