/*
 * Shows a deprecated save progress dialog driven by timers instead of real save progress. An
 * RxJava interval adds 100 to progress every 25 ms and shows it as a percentage until progress
 * reaches 10000, then shows the completion text and the check image. If the tag_splash_ad_loaded
 * event arrives, changeDialogStyle cancels that timer and starts a faster one from the current
 * progress. When the faster timer completes, it posts tag_start_saving_ad_anim. Both subscriptions
 * are kept so that onDestroy can dispose them, and both cancel flags return false.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseDialogFragment;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.view.ViewKt;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 编辑图片保存时,弹出的对话框,显示进度
 */
@Deprecated
public class SavingLoadingDialog extends BaseDialogFragment {
    @BindView(R.id.tv_dialog_sl_text)
    TextView mTvText;
    @BindView(R.id.pb_dialog_sl_progress)
    ProgressBar mPb;
    @BindView(R.id.iv_dialog_sl_saved)
    ImageView mIv;

    /**
     * Progress in hundredths of a percent, from 0 to 10000, with 100 added per tick (1%). Both
     * timers share it, so the second one continues where the first stopped.
     */
    private int progress;
    private Disposable progressDisposable;
    private Disposable splashDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_saving_loading;
    }


    /**
     * 100 ticks at 25 ms take 2.5 s, and 100 × 100 = 10000, so the last tick is the one that
     * completes. For example, after 37 ticks progress is 3700 and the text shows 37%.
     */
    @Override
    public void initView(@NotNull View view) {

        // 每25ms推进一次进度,共100次
        Observable.<Long>interval(25, TimeUnit.MILLISECONDS)
                .take(100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    public void onError(Throwable t) {
                        DebugLog.logWarning("[SavingLoadingDialog:71]:[onError]---> {保存计时错误}", t);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        progressDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        progress += 100;
                        if (progress >= 10000) {
                            if (mTvText != null) {
                                mTvText.setText("保存完成");
                            }
                            ViewKt.makeInvisible(mPb);
                            ViewKt.setVisible(mIv);
                            DebugLog.logInfo("[SavingLoadingDialog:90]:[onNext]---> ", "保存进度框进度主动走完,显示为保存完成");
                            // Disposing here also keeps changeDialogStyle from treating an already
                            // finished timer as still running.
                            if (progressDisposable != null && !progressDisposable.isDisposed()) {
                                progressDisposable.dispose();
                            }
                        } else {
                            if (mTvText != null) {
                                // Integer percentage: 3700 / 100f = 37.0, cast to 37.
                                mTvText.setText("正在保存" + (int) (progress / 100f) + "%");
                            }

                        }

                    }

                    @Override
                    public void onComplete() {
                        DebugLog.logInfo("[SavingLoadingDialog:157]:[onComplete]---> 进度框1", "完成");
                    }
                });
    }

    /**
     * splash广告加载完成后,改变进度框的样式
     *
     * @param what
     */
    @Subscriber(tag = "tag_splash_ad_loaded")
    public void changeDialogStyle(int what) {
        // 首先,关闭当前进度效果
        if (progressDisposable != null && !progressDisposable.isDisposed()) {
            // Stopping the first timer before starting the second keeps both from adding to
            // progress at once.
            progressDisposable.dispose();
        }
        // 新的进度效果,每5ms推进一次
        Observable.<Long>interval(5, TimeUnit.MILLISECONDS)
                .take(1000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Long>() {
                    boolean finished = false;

                    @Override
                    public void onComplete() {
                        DebugLog.logInfo("[SavingLoadingDialog:157]:[onComplete]---> 进度框2", "完成");
                    }

                    @Override
                    public void onError(Throwable t) {
                        DebugLog.logWarning("[SavingLoadingDialog:71]:[onError]---> {保存计时错误}", t);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        splashDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // At 5 ms per tick, completion from progress p takes (10000 - p) / 100
                        // ticks; from 4000 that is 60 ticks, or 300 ms. If the first timer already
                        // finished, the first tick makes 10100 and completes at once.
                        progress += 100;
                        if (progress >= 10000) {
                            if (mTvText != null) {
                                mTvText.setText("保存完成");
                            }
                            ViewKt.makeInvisible(mPb);
                            ViewKt.setVisible(mIv);
                            // 通知开始保存广告动画
                            EventBus.getDefault().post(1, "tag_start_saving_ad_anim");
                            if (splashDisposable != null && !splashDisposable.isDisposed()) {
                                splashDisposable.dispose();
                            }
                            DebugLog.logInfo("[SavingLoadingDialog:154]:[onNext]---> ", "保存进度框继续走完,保存完成,执行广告平移动画", progress);
                        } else {
                            if (mTvText != null) {
                                mTvText.setText("正在保存" + (int) (progress / 100f) + "%");
                            }

                        }


                    }

                });
        // The completion state is shown right away while the views are bound. Later ticks below
        // 10000 overwrite the text with a percentage, but they do not bring the progress bar back.
        if (mTvText != null) {
            mTvText.setText("保存完成");
            ViewKt.makeInvisible(mPb);
            ViewKt.setVisible(mIv);
        }
    }

    @Override
    protected boolean isCanceledOnTouchOutsideByDefault() {
        return false;
    }

    @Override
    protected boolean isDefaultCancelable() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both subscriptions are disposed so that no tick reaches the views after the fragment is
        // destroyed.
        if (progressDisposable != null && !progressDisposable.isDisposed()) {
            progressDisposable.dispose();
        }
        if (splashDisposable != null && !splashDisposable.isDisposed()) {
            splashDisposable.dispose();
        }
    }


    @Override
    public void loadData(@Nullable Bundle savedInstanceState) {

    }
}
