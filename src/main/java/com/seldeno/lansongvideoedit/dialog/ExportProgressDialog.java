/*
 * Shows a loading dialog during export, holding a LoadingView and a close button. onCreate
 * inflates the layout and wires the button, which tells an optional listener before it cancels the
 * dialog. setMessage updates the loading text and shows the dialog if it is hidden. show applies
 * notch or immersive status-bar styling, keeps the window unfocusable across super.show, then
 * starts the loading animation.
 */
package com.seldeno.lansongvideoedit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.util.NotchAdapter;
import com.seldeno.lansongvideoedit.view.progressview.LoadingView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ExportProgressDialog extends Dialog {
    private LoadingView loadingView;
    protected ImageView close;

    OnClickCloseListener onClickCloseListener;

    public ExportProgressDialog(Context context) {
        super(context, R.style.custom_dialog);

        // The back key and outside taps are ignored, so the dialog stays up until the close button
        // or the caller ends it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_export_loading);
        loadingView = findViewById(R.id.export_dialog_loadView);
        close = findViewById(R.id.export_dialog_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The listener hears onClose before cancel runs, while the dialog is still
                // showing.
                if (onClickCloseListener != null) onClickCloseListener.onClose();
                cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        loadingView.setLoadingText("加载中...");
    }

    /**
     * If this is called before the first show, loadingView is still null and the text is skipped.
     * show then runs onCreate, which sets the default "Loading..." text instead.
     */
    public void setMessage(String loadingText) {
        if (loadingView != null && loadingText != null) {
            loadingView.setLoadingText(loadingText);
        }
        if (!isShowing()) {
            show();
        }
    }

    public void setOnClickCloseListener(OnClickCloseListener onClickCloseListener) {
        this.onClickCloseListener = onClickCloseListener;
    }

    @Override
    public void show() {
        // Not focusable while showing so the immersive system UI state is kept
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        if (NotchAdapter.isHasNotch()) {
            NotchAdapter.notchNoImmersive(getWindow(), getContext().getResources().getColor(R.color.color_1b1b1b));
        } else {
            NotchAdapter.immersiveShowStatusBar(getWindow());
        }
        super.show();
        // Focusability comes back once the window is shown, so the dialog can take input.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        if(loadingView!=null){
            loadingView.startLoading();
        }
    }

    public interface OnClickCloseListener {
        void onClose();
    }
}
