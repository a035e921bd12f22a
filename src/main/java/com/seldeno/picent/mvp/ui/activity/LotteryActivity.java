/*
 * Runs a nine-cell lottery screen. On start it plays an idle frame animation on the start button
 * and asks the presenter for the prize configuration and for the list of past winners. The config
 * observer stores the config, shows the coin balance and fills the panel cells in list order, so a
 * prize's list index is also its cell index. A draw starts the panel spinning and calls the
 * presenter. showLotteryResult then waits, stops the panel on the prize's cell, waits again and
 * opens a win or losing dialog. The other presenter callbacks each stop the panel, and event-bus
 * tags can start another draw or open the record screen.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.di.component.DaggerLotteryComponent;
import com.seldeno.picent.mvp.model.entity.LotteryConfigEntity;
import com.seldeno.picent.mvp.model.entity.LotteryRecordEntity;
import com.seldeno.picent.mvp.model.entity.LotteryResultEntity;
import com.seldeno.picent.mvp.presenter.LotteryPresenter;
import com.seldeno.picent.mvp.ui.adapter.NameListAdapter;
import com.seldeno.picent.mvp.ui.dialogfragment.LotteryLosingDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.LotteryWinDialogFragment;
import com.seldeno.picent.mvp.ui.widget.AutoPollRecyclerView;
import com.seldeno.picent.mvp.ui.widget.FrameAnimation;
import com.seldeno.picent.mvp.ui.widget.luckymonkeypanel.ItemView;
import com.seldeno.picent.mvp.ui.widget.luckymonkeypanel.LuckyMonkeyPanelView;
import com.seldeno.picent.contract.LotteryContract;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.di.component.AppComponent;
import com.welbetro.album.app.base.BaseAlbumActivity2;

import lib.log.core.Logger;

import io.reactivex.Observer;

import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 抽奖主界面
 */
public class LotteryActivity extends BaseAlbumActivity2<LotteryPresenter> implements LotteryContract.LotteryView {
    /**
     * Assigned by the view binder and set back to null by its unbind, which is why most methods
     * check it for null before use.
     */
    @BindView(R.id.luckView)
    LuckyMonkeyPanelView mLuckView;//九宫格页面
    @BindView(R.id.iv_start)
    ImageView mIvStart;//开始按钮
    @BindView(R.id.rv_name_list)
    AutoPollRecyclerView mRvNameList;//获奖滚动条列表
    @BindView(R.id.iv_coin)
    TextView mIVCoin;//剩余金币数
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    /**
     * 抽奖配置数据
     */
    LotteryConfigEntity lotteryConfig;
    /**
     * 金币数量
     */
    private int coinCount;

    /**
     * 查找当前获奖Id的位置
     */
    private int findAwardIndex(int awardId) {
        // Returns -1 when there is no config, the list is null or empty, or no award has the id;
        // otherwise it returns the first matching index. With award ids [5, 8, 3] and awardId 8
        // the result is 1, which is also the panel cell that onNext filled with that award.
        if (lotteryConfig == null) {
            return -1;
        }
        if (lotteryConfig.getAwardList() == null) {
            return -1;
        }
        if (lotteryConfig.getAwardList().isEmpty()) {
            return -1;
        }
        for (int i = 0; i < lotteryConfig.getAwardList().size(); i++) {
            if (awardId == lotteryConfig.getAwardList().get(i).getId()) {
                return i;
            }
        }
        return -1;
    }

    private void startIdleAnimation() {
        // Thirty frames, lottery_00000 through lottery_00029, played in array order on the start
        // button.
        int[] idList = new int[]{
                R.drawable.lottery_00000, R.drawable.lottery_00001, R.drawable.lottery_00002, R.drawable.lottery_00003, R.drawable.lottery_00004,
                R.drawable.lottery_00005, R.drawable.lottery_00006, R.drawable.lottery_00007, R.drawable.lottery_00008, R.drawable.lottery_00009,
                R.drawable.lottery_00010, R.drawable.lottery_00011, R.drawable.lottery_00012, R.drawable.lottery_00013, R.drawable.lottery_00014,
                R.drawable.lottery_00015, R.drawable.lottery_00016, R.drawable.lottery_00017, R.drawable.lottery_00018, R.drawable.lottery_00019,
                R.drawable.lottery_00020, R.drawable.lottery_00021, R.drawable.lottery_00022, R.drawable.lottery_00023, R.drawable.lottery_00024,
                R.drawable.lottery_00025, R.drawable.lottery_00026, R.drawable.lottery_00027, R.drawable.lottery_00028, R.drawable.lottery_00029};
        // The animation object is not kept in a field, so nothing in this class can stop or
        // restart it later.
        new FrameAnimation(mIvStart, idList, 33, true);
    }


    /**
     * 更新金币数量
     *
     * @param coinCount
     */
    private void updateCoinCount(int coinCount) {
        // Keeps the field and the label in step, so a later deduction starts from the value the
        // user sees.
        this.coinCount = coinCount;
        String coinCountStr = "剩余金币数:" + coinCount;
        mIVCoin.setText(coinCountStr);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component from the app component and a module created with this view, then
        // injects mPresenter, which initView uses.
        DaggerLotteryComponent.builder()
                .appComponent(appComponent)
                .lotteryModule(this)
                .build()
                .inject(this);
    }


    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_lottery;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        startIdleAnimation();

        // The two loads are independent; their results arrive through observeLotteryConfig and
        // observeLotteryRecords.
        mPresenter.loadLotteryConfig();

        mPresenter.loadLotteryRecord();

        mScrollView.scrollTo(0, 0);
        // Scrolls once right away, then again from a posted runnable that runs after the current
        // layout pass, so the page opens at the top.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mScrollView.fullScroll(ScrollView.FOCUS_UP);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public Observer<LotteryConfigEntity> observeLotteryConfig() {
        return new BaseObserver<LotteryConfigEntity>() {
            @Override
            public void onNext(@NonNull LotteryConfigEntity lotteryConfigEntity) {
                super.onNext(lotteryConfigEntity);

                // Stored before the panel is filled, so a draw result that arrives later can look
                // up prize positions.
                lotteryConfig = lotteryConfigEntity;

                updateCoinCount(lotteryConfigEntity.getUserAmount());

                //初始化配置项
                if (mLuckView == null) {
                    // Returns before the cells are filled, but the config and the coin balance
                    // have already been updated.
                    return;
                }
                // Hands the per-draw cost to the panel.
                mLuckView.setCoin(lotteryConfigEntity.getDrawCoins());
                ItemView[] itemViewArr = mLuckView.getItemViewArr();
                List<LotteryConfigEntity.Award> awardList = lotteryConfigEntity.getAwardList();
                // Fills cells in list order. Awards beyond the number of cells are not shown, and
                // with fewer awards the remaining cells keep their previous content; e.g. 10
                // awards and 8 cells leave the last 2 awards off the panel.
                for (int i = 0; i < awardList.size(); i++) {
                    if (i >= itemViewArr.length) {
                        break;
                    }
                    ItemView itemView = itemViewArr[i];
                    LotteryConfigEntity.Award award = awardList.get(i);
                    itemView.setImage(award.getImg(), award.getName());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                ToastUtil.showDebugToast(LotteryActivity.this, "配置获取失败!");
            }
        };
    }

    @Override
    public void showLotteryResult(LotteryResultEntity result) {
        // Deducts the cost at once; e.g. a balance of 500 and a cost of 20 shows 480 until the
        // server amount replaces it.
        if (lotteryConfig != null) {
            //减去金币
            updateCoinCount(coinCount - lotteryConfig.getDrawCoins());
        }

        // The panel keeps spinning for 3000 ms after the result arrives before it is told where to
        // stop.
        mLuckView.postDelayed(new Runnable() {
            @Override
            public void run() {
                 // The activity may have been finished during the delay, so the callback does
                 // nothing then.
                 if (!AlbumUtils.isActivityAlive(LotteryActivity.this)) {
                    return;
                }

                 if (mLuckView == null) {
                     return;
                 }

                // If the panel was already stopped, for example by error or another callback, the
                // result is not shown on it.
                if (!mLuckView.isGameRunning()) {
                    return;
                }

                //停止抽奖
                int index = findAwardIndex(result.getLottery().getPrizeId());
                // A prize id that is not in the config still stops the panel, on cell 0, and logs
                // a warning.
                if (index == -1) {
                    Logger.warn("奖品信息在不在配置列表中");
                    mLuckView.tryToStop(0);
                } else {
                    //指定停留位置
                    mLuckView.tryToStop(index);
                }

                // Allows tryToStop 2000 ms before stop() is forced and the outcome dialog is
                // shown, 5 s after the result in total.
                mLuckView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!AlbumUtils.isActivityAlive(LotteryActivity.this)) {
                            return;
                        }
                        try {
                            //结束
                            if (mLuckView != null) {
                                mLuckView.stop();
                            }

                            //显示新的金币数量
                            updateCoinCount(result.getUserAmount());

                            // A prize type equal to "谢谢惠顾" opens the losing dialog; any other type
                            // opens the win dialog with the whole result. A null prize type or any
                            // other exception lands in the catch and shows a generic error toast.
                            if (result.getLottery().getPrizeType().equalsIgnoreCase("谢谢惠顾")) {
                                showLotteryEmpty();
                            } else {
                                LotteryWinDialogFragment winDialogFragment = LotteryWinDialogFragment.newInstance(result);
                                winDialogFragment.show(getSupportFragmentManager(), "LotteryWinDialogFragment");
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(LotteryActivity.this, "抱歉,出错啦!");
                        }

                    }
                }, 2000);
            }
        }, 3000);
    }

    @Override
    public void showLotteryLoading() {
        // Stops the spinning panel and tells the user they do not have enough coins.
        if (mLuckView != null) {
            mLuckView.stop();
        }
        ToastUtil.showToast(this, "金币不足");
    }

    @Override
    public void hideLotteryLoading() {
        // Stops the panel, records the limit event and tells the user today's draw limit is
        // reached.
        if (mLuckView != null) {
            mLuckView.stop();
        }
        EventTracker.onEvent(this, "rafflepage_rafflelimit_show");
        ToastUtil.showToast(this, "您今日抽奖次数已达上限，明天再来吧！");
    }

    @Override
    protected void setupStatusBar() {
        // Dark status-bar icons over a layout drawn under the status bar.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.15F).fitsSystemWindows(false).init();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * 再来一次
     */
    @Subscriber(tag = "TAG_LOTTERY_AGAIN")
    public void again(int useless) {
        // The int payload is ignored; startDraw's own guards stop a second draw while one is
        // running.
        startDraw();
    }

    @Override
    public void error(Throwable e) {
        // Stops the panel so a failed request does not leave it spinning.
        showMessage("网络出错了，请检查网络连接!");
        if (mLuckView != null) {
            mLuckView.stop();
        }
    }

    /**
     * 谢谢惠顾
     */
    @Override
    public void showLotteryEmpty() {
        if (mLuckView != null) {
            mLuckView.stop();
        }
        // Each call shows a new losing dialog; the panel is stopped first.
        LotteryLosingDialogFragment dialogFragment = new LotteryLosingDialogFragment();
        dialogFragment.show(getSupportFragmentManager(), "LotteryLosingDialogFragment");
    }

    @OnClick(R.id.iv_back)
    public void onClickBack() {
        // Repeated clicks in quick succession are dropped before the activity is finished.
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        finish();
    }


    @OnClick(R.id.iv_record)
    public void onClickRecord() {
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        EventTracker.onEvent(this, "rafflepage_recordicon_click");
        // Same path as the TAG_LOTTERY_RECORD event; the argument is unused.
        record(0);
    }

    /**
     * 规则界面
     */
    @OnClick(R.id.iv_rule)
    public void onClickRole() {
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        // Opens the rules page in the in-app web view with its title, then records the click.
        launchActivity(WebViewActivity.newIntentWithTitle(this, "https://agreement.example/newdoc/jbcjhdgz/265/privacy.html", "活动规则"));
        EventTracker.onEvent(this, "rafflepage_ruleicon_click");
    }

    /**
     * 抽奖
     */
    @OnClick(R.id.iv_start)
    public void onClickStart() {
        // Checks the running state first so the click event is only recorded for a draw that
        // actually starts; mLuckView is used here without a null check.
        if (mLuckView.isGameRunning()) {
            return;
        }
        EventTracker.onEvent(this, "rafflepage_rafflebutton_click");
        startDraw();
    }

    @Override
    protected void onDestroy() {
        // Stops the auto-scrolling list and the panel; the null checks cover fields already
        // cleared by the binder's unbind.
        super.onDestroy();
        if (mRvNameList != null) {
            mRvNameList.stop();
        }

        if (mLuckView != null) {
            mLuckView.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page-view event on every resume, including returns from the record and rules
        // screens.
        EventTracker.onEvent(this, "rafflepage_show");
    }

    /**
     * 抽奖记录
     */
    @Subscriber(tag = "TAG_LOTTERY_RECORD")
    public void record(int useless) {
        // Event-bus and click entry point for the prize record screen.
        startActivity(PrizeRecordActivity.newIntent(this));
    }


    @Override
    public Observer<List<LotteryRecordEntity>> observeLotteryRecords() {
        return new BaseObserver<List<LotteryRecordEntity>>() {
            @Override
            public void onNext(@NonNull List<LotteryRecordEntity> lotteryRecordEntities) {
                super.onNext(lotteryRecordEntities);
                // Each delivery builds a new adapter and layout manager, replacing any earlier
                // list, then starts the auto-scroll.
                NameListAdapter nameListAdapter = new NameListAdapter(lotteryRecordEntities);
                LinearLayoutManager layoutManager = new LinearLayoutManager(LotteryActivity.this);
                mRvNameList.setLayoutManager(layoutManager);
                mRvNameList.setAdapter(nameListAdapter);
                mRvNameList.start();
            }
        };
    }

    /**
     * 直接调用此方法开始抽奖
     */
    public void startDraw() {
        // Requires a bound panel that is not already spinning; this is the single guard for draws
        // started by click or by event.
        if (mLuckView == null) {
            return;
        }
        if (mLuckView.isGameRunning()) {
            return;
        }

        // The request goes out before the panel starts; the presenter's reply then stops it
        // through showLotteryResult or one of the failure callbacks.
        mPresenter.drawLottery();

        mLuckView.startGame();
    }

}
