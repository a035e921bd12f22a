/*
 * Guides the user through the remove-face feature with a dialog whose confirm button counts down
 * before showing its final label. initViews shows the start value and begins a one-second
 * interval, created on the io scheduler and handled on the main thread; onDestroyView disposes it.
 * showInActivity records that the dialog was shown and turns KeepOpenAdDialog's keep-open flag on,
 * and dismiss turns it off. Both cancel hooks return false, so tapping tv_ok is the only close
 * path here.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumDialogFragment;
import com.seldeno.picent.app.base.BaseObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * <pre>
 *     desc   : 去除人脸功能引导弹窗
 * </pre>
 */
public class RemoveFaceDialogFragment extends BaseAlbumDialogFragment {


    @BindView(R.id.tv_ok)
    TextView tv_ok;

    /**
     * Seconds left on the button label, decremented on every tick.
     */
    int countdownSeconds = 3;

    private Disposable countdownDisposable;

    /**
     * Starting at 3, initViews shows 3s. The ticks at 1, 2, 3 and 4 seconds show 3s, 2s, 1s and
     * 0s. The tick at 5 seconds sets the plain label and enables the button, and later ticks
     * repeat that until disposal.
     */
    private void startCountdown() {
        Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())//这个控制上面的执行所在线程
                .observeOn(AndroidSchedulers.mainThread())//这个用来控制下面执行所在线程
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Kept so onDestroyView can stop the interval, which never completes on
                        // its own.
                        countdownDisposable = d;
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onNext(@NonNull Long aLong) {
                        // A count of 0 still gets the seconds label; only a negative count
                        // switches to the final label.
                        if (countdownSeconds >= 0) {
                            tv_ok.setText("我知道了（" + countdownSeconds + "s）");
                        }else{
                            tv_ok.setText("我知道了");
                            tv_ok.setEnabled(true);
                        }
                        countdownSeconds--;
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews(View view) {
        tv_ok.setText("我知道了（" + countdownSeconds + "s）");
        startCountdown();
    }

    @Override
    @NotNull
    public void showInActivity(@Nullable FragmentActivity activity) {
        super.showInActivity(activity);

        KeepOpenAdDialog.setKeepOpen(true);
        // Persisted flag recording that this dialog has been shown.
        SpUtils.getInstance().putBoolean("KEY_HAS_SHOW_REMOVE_FACE_DIALOG", true);
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Resets the keep-open flag set in showInActivity, after the base dismissal.
        KeepOpenAdDialog.setKeepOpen(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the tick stream, so no onNext touches tv_ok after the views are gone.
        if(countdownDisposable != null && !countdownDisposable.isDisposed()){
            countdownDisposable.dispose();
        }
    }

    @Override
    protected boolean isCancelableByUser() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_remove_face_function;
    }

    @OnClick(R.id.tv_ok)
    public void onViewClicked(View view) {
        dismiss();
    }
}
