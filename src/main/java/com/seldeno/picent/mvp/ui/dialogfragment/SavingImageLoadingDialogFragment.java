/*
 * Shows a simulated save progress that counts from 1 to 100 percent and then dismisses. A slow
 * timer starts together with the views. When the ad finishes or the file is saved, resumeProgress
 * swaps it for a faster timer that continues from the current value. Both timers drive
 * updateProgress on the main thread, and onDestroy disposes them.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.DebugLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * 图片保存加载弹窗
 */
public class SavingImageLoadingDialogFragment extends SavingImageDialogFragment {

    private Disposable progressDisposable = null;
    private Disposable resumeDisposable = null;
    /**
     * Last shown percentage, from 1 to 100. resumeProgress uses it to work out how many ticks
     * remain.
     */
    private int progress;

    private void updateProgress(long progress) {
        // Ticks count from 0, so the value shown is one more than the tick: tick 0 shows 1 percent
        // and tick 99 reaches 100.
        this.progress = (int) (progress + 1);
        if (this.progress < 100) {
            TextView mTvText = this.mTvText;
            if (mTvText != null) {
                mTvText.setText("正在保存" + this.progress + "%");
            }

            ProgressBar mPb = this.mPb;
            if (mPb != null) {
                mPb.setProgress(this.progress);
            }
        } else {
            // mTvText and mPb here are the inherited fields, not the locals above. At 100 the text
            // switches to done and the dialog dismisses 500 ms later.
            if (mTvText != null) {
                mTvText.setText("保存完成");
            }
            if (mPb != null) {
                mPb.setProgress(100);
            }
            DebugLog.logInfo("[SavingImageLoadingDialog:65]:[showView]---> ", "保存完成");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestDismiss();
                }
            }, 500);
        }
    }

    /**
     * 启动保存模拟进度任务
     */
    private void startProgressTimer() {
        // take(100) emits ticks 0 to 99 every 50 ms, so a run that nothing interrupts reaches 100
        // after about five seconds.
        Observable.interval(50, TimeUnit.MILLISECONDS)
                .take(100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        progressDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        updateProgress(aLong);
                    }
                });
    }


    /**
     * 启动快速进度计时器
     */
    private void resumeProgress(int period) {
        //已经保存为了文件，直接返回
        if (savedFilePath != null) {
            return;
        }

        // The slow timer is stopped first so the two timers do not both advance the value.
        if (progressDisposable != null && !progressDisposable.isDisposed()) {
            progressDisposable.dispose();
        }

        // Each tick passes the current progress, which updateProgress raises by one, so the tick
        // index itself is not used. Starting from 40 with period 15, this runs 60 ticks and
        // reaches 100 after about 0.9 s.
        Observable.interval(period, TimeUnit.MILLISECONDS)
                .take(100 - progress)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        resumeDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        updateProgress(progress);
                    }
                });
    }

    @Override
    public void initViews(@NotNull View rootView) {
        startProgressTimer();
    }

    @Override
    protected void onAdDone() {
        // A successful ad resumes at 50 ms per step, otherwise at 15 ms per step.
        if (adSucceeded) {
            resumeProgress(50);
        } else {
            resumeProgress(15);
        }
    }

    @Override
    public void fileSaved(String filePath) {
        super.fileSaved(filePath);//保存好文件之后走进来
        // Requests the fast resume at 5 ms per step after the superclass has handled the path.
        resumeProgress(5);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing both timers stops further ticks from touching views after destruction.
        if (progressDisposable != null && !progressDisposable.isDisposed()) {
            progressDisposable.dispose();
        }

        if (resumeDisposable != null && !resumeDisposable.isDisposed()) {
            resumeDisposable.dispose();
        }
    }
}
