/*
 * Receives the results of an update check for AboutActivity. onSubscribe shows a loading popup;
 * onComplete closes it, and onError closes it and shows a network message. onUpdate either starts
 * the download directly or shows the update dialog, and onStart shows an already-latest message.
 * The two popup fields keep the last popup of each kind, so the dismiss methods and the dialog's
 * buttons can close it.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.seldeno.picent.R;
import com.seldeno.picent.contract.UpdateContract;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.mvp.model.entity.UpdateInfoEntity;
import com.seldeno.picent.mvp.ui.widget.AlbumCustomPopupWindow;
import com.jess.arms.utils.DeviceUtils;

import io.reactivex.disposables.Disposable;

class UpdateView  extends UpdateContract.UpdateContractListener {

    final AboutActivity activity;
    UpdateView( AboutActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onStart() {
        com.jess.arms.utils.ArmsUtils.snackbarText("当前已是最新版本");
    }
    @Override
    public void onUpdate(UpdateInfoEntity updateInfoEntity) {
        // When DeviceUtils.getNetworkType returns 1 the download starts with no dialog; any other value asks the user
        // first.
        if (DeviceUtils.getNetworkType(activity) == 1) {
            activity.startUpgrade(updateInfoEntity);
        } else {
            UmengAnalyticsProxy.trackEvent(activity, "version_update_dialog_show");
            showUpdateDialog(updateInfoEntity);
        }
    }

    /**
     * Only the newest loading popup is kept. A second showLoading overwrites this reference, so
     * dismissLoading closes only the latest one. Before any show, dismissing does nothing.
     */
    AlbumCustomPopupWindow loadingPopup = null;
    public void dismissLoading() {
        if (null != loadingPopup) {
            loadingPopup.dismiss();
        }
    }
    AlbumCustomPopupWindow updatePopup = null;
    public void dismissUpdateDialog() {
        if (null != updatePopup) {
            updatePopup.dismiss();
        }
    }

    public void showLoading( ) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null);
        loadingPopup = AlbumCustomPopupWindow.builder()
                .contentView(view)
                .customListener(new LoadingPopupListener(this)).build();
        // With clipping off, the popup window may extend past the screen bounds.
        loadingPopup.setClippingEnabled(false);
        loadingPopup.show();
    }
    public void showUpdateDialog(final UpdateInfoEntity updateInfoEntity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_update, null);
        updatePopup = AlbumCustomPopupWindow.builder()
                .contentView(view)
                .customListener(new UpdateDialogListener(this,updateInfoEntity)).build();
        updatePopup.setClippingEnabled(false);
        updatePopup.show();
    }


    @Override
    public void onComplete() {
        dismissLoading();
    }

    @Override
    public void onError(Throwable e) {
        dismissLoading();
        // Uses the application context, so the toast does not hold on to the activity.
        Toast.makeText(activity.getApplication(), "请检查网络连接!", Toast.LENGTH_LONG).show();
    }
    @Override
    public void onSubscribe(Disposable d)
    {
        showLoading();
    }

}
