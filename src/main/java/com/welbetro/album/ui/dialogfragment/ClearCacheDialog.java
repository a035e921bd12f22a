/*
 * Clears the video cache and shows a short progress dialog for it. initViews deletes the cache
 * folder at once, then a one-second interval limited to two ticks drives the UI. On the second
 * tick the text changes, the progress bar is hidden, a done icon appears, and the dialog closes
 * 800 ms later. The subscription is kept so onDestroy can stop the timer if the dialog goes away
 * early. A DismissListener, when set, is told when the dialog closes.
 */
package com.welbetro.album.ui.dialogfragment;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.FileUtils2;
import com.seldeno.picent.app.view.ViewKt;
import com.welbetro.album.app.base.BaseAlbumDialogFragment2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 清理缓存页面
 */
public class ClearCacheDialog extends BaseAlbumDialogFragment2 {
    /**
     * Counts timer ticks; it reaches 2 at most because the interval takes only two values.
     */
    int tickCount = 0;
    @BindView(R.id.tv_dialog_text)
    TextView tv_dialog_text;
    @BindView(R.id.iv_dialog_done)
    ImageView iv_dialog_done;
    @BindView(R.id.pb_dialog_progress)
    ProgressBar pb_dialog_progress;
    private Disposable disposable;
    private DismissListener dismissListener;

    @Override
    protected boolean isDialogCancelable() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_clear_cache_loading;
    }

    @Override
    protected void initViews(View v) {
        if(tv_dialog_text != null){
            tv_dialog_text.setText("正在清理缓存...");
        }
        // The deletion runs synchronously on the calling thread, before the timer is created.
        FileUtils2.deleteRecursive(FileUtils2.getVideoCacheDir(mContext));
        // 第二次计时后显示完成状态，再延迟关闭
        Observable.interval(1, TimeUnit.SECONDS)
                .take(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }
                    @Override
                    public void onNext(Long tick) {
                        tickCount++;
                        // Ticks arrive at about 1 s and 2 s; the second one switches to the done
                        // state, so the dialog closes roughly 2.8 s after initViews.
                        if(tickCount >= 2) {
                            if(tv_dialog_text != null){
                                tv_dialog_text.setText("清理完成");
                            }
                            ViewKt.makeInvisible(pb_dialog_progress);
                            ViewKt.setVisible(iv_dialog_done);
                            if(disposable != null && !disposable.isDisposed()) {
                                disposable.dispose();
                            }
                            // Handler() binds to the current thread's looper, which is the main
                            // thread here because of observeOn, so dismiss runs on the UI thread.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismiss();
                                }
                            },800);
                        }
                    }
                });
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }
    public void setDismissListener(DismissListener listener){
        dismissListener = listener;
    }

    @Optional
    @OnClick(R.id.iv_dialog_loading_close)
    public void onClosed() {
        dismiss();
        if(null != dismissListener) {
            dismissListener.onDismissed(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer when the dialog is destroyed before the second tick, so onNext does not
        // touch the views of a gone dialog.
        if(disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(null != dismissListener) {
            dismissListener.onDismissed(this);
        }
    }
    public interface DismissListener{
        void onDismissed(DialogFragment dialog);
    }
}
