/*
 * Observer that shows a LoadingDialog from onSubscribe until the first onNext, onError or
 * onComplete, while keeping BaseObserver's error and login handling. Closing the dialog disposes
 * the saved subscription, if still live, and then calls onDialogCancel.
 */
package com.seldeno.picent.app.base;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.seldeno.picent.mvp.ui.dialog.LoadingDialog;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class LoadingObserver<T> extends BaseObserver<T> {

    private LoadingDialog loadingDialog;
    private String loadingMessage;
    private boolean cancelable;
    private int dialogType;
    /**
     * Saved in onSubscribe so the dialog's close listener can cancel the stream.
     */
    private Disposable disposable;

    public LoadingObserver(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        // Defaults: no message, not cancelable, dialog type 0.
        initDialog(null, false, 0);
    }

    public LoadingObserver(FragmentActivity fragmentActivity, String loadingMessage) {
        super(fragmentActivity);
        initDialog(loadingMessage, false, 0);
    }

    public LoadingObserver(FragmentActivity fragmentActivity, String loadingMessage, boolean cancelable) {
        super(fragmentActivity);
        initDialog(loadingMessage, cancelable, 0);
    }

    public LoadingObserver(FragmentActivity fragmentActivity, String loadingMessage, boolean cancelable, int dialogType) {
        super(fragmentActivity);
        initDialog(loadingMessage, cancelable, dialogType);
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.showWithOptions(mFragmentActivity, loadingMessage, cancelable, dialogType);
        }
    }

    public void initDialog(String loadingMessage, boolean cancelable, int dialogType) {
        // Each call builds a new dialog and replaces the field; later dismiss calls reach only the
        // newest one.
        loadingDialog = new LoadingDialog();
        this.loadingMessage = loadingMessage;
        this.cancelable = cancelable;
        this.dialogType = dialogType;
        loadingDialog.setCloseListener(new LoadingDialog.OnCloseListener() {
            @Override
            public void onClose(DialogFragment dialogFragment) {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                // onDialogCancel runs on every close, even if the stream was already disposed or
                // finished.
                onDialogCancel();
            }
        });
    }

    /**
     * dialog 被cancel 调用
     */
    protected void onDialogCancel() {

    }

    @Override
    public void onComplete() {
        super.onComplete();
        dismissLoading();
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // super runs first, so a login dialog from BaseObserver may open before the loading dialog
        // is dismissed.
        super.onError(e);
        dismissLoading();
    }

    @Override
    public void onNext(@NonNull T t) {
        super.onNext(t);
        dismissLoading();
    }

    @Override
    public void onSubscribe(@NonNull Disposable disposable) {
        super.onSubscribe(disposable);
        // Stored before the dialog shows, so a close right away can still dispose it.
        this.disposable = disposable;
        showLoading();
    }
}
