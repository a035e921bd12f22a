/*
 * Shows a progress dialog that walks a list of file entries on a background task and reports each
 * step back to the main thread. showWithFiles resets the counters, sizes the progress bar and
 * posts message 1; the handler then starts the worker, which handles each entry, bumps
 * exportedCount and posts message 2 after each one, and posts message 3 when the loop ends.
 * Message 3 shows a toast, calls onFinished with the checked flag and dismisses. It does none of
 * this if the cancel button has set the volatile cancelled flag, which also stops the loop early.
 * updateProgress is a separate path that pushes any progress value through message 9.
 */
package com.example.wxclear;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.wxclear.model.CleanFileInfo;
import com.example.wxclear.util.DeviceUtils;
import com.example.wxclear.util.ThreadTaskUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ExportDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private ExportCallback callback;
    private boolean saveSuccess;
    private Button cancelButton;
    private TextView titleView;
    private TextView contentView;
    private final ProgressBar progressBar;
    private final LinearLayout cancelLayout;
    /**
     * Set only when showWithFiles gets a non-empty list, and then used as both the bar maximum and
     * the denominator of the progress text.
     */
    private int totalCount = 0;
    /**
     * Incremented on the worker thread after each entry and read by the message-2 branch to move
     * the bar and rewrite the text.
     */
    private int exportedCount = 0;
    private boolean checked;
    /**
     * Written by the cancel click on the main thread and read by the worker's loop condition, so
     * at most the entry in progress finishes after a cancel. It also makes the message-3 branch
     * skip its toast and callback.
     */
    private volatile boolean cancelled;
    List<CleanFileInfo> files;

    /**
     * saveSuccess starts true, so a finished run shows the saved-location toast.
     */
    public ExportDialog(Context context, ExportCallback callback) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.dialog_one_btn_pb);
        this.context = context;
        this.saveSuccess = true;
        this.callback = callback;
        this.titleView = findViewById(R.id.tv_dialog_title);
        this.contentView = findViewById(R.id.tv_dialog_top_content);
        this.cancelButton = findViewById(R.id.btn_cancle);
        this.progressBar = findViewById(R.id.myProgressBar);
        this.cancelLayout = findViewById(R.id.ll_btn_cancel);
        cancelButton.setOnClickListener(this);
    }


    /**
     * onFinished receives the checked flag given to showWithFiles. cancel is called on a cancel
     * tap, before the dialog dismisses.
     */
    public interface ExportCallback {
        void onFinished(boolean checked);

        void cancel();
    }

    /**
     * The loop re-checks cancelled before every entry, and message 3 is sent even after a cancel.
     * For three files the handler receives 2, 2, 2, 3, and the bar moves to 1, 2, 3.
     */
    private void startExport() {
        ThreadTaskUtil.executeNormalTask("-CleanWxSend2PhotoDialogNew-startSend-140--", new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < files.size() && !cancelled; i++) {
                    exportFile(files.get(i));
                    ++exportedCount;
                    handler.sendEmptyMessage(2);
                }
                handler.sendEmptyMessage(3);
            }
        });

    }

    /**
     * Only for a file that still exists, picks the album folder under DCIM. It prefers the shared
     * external storage root and falls back to the app's private files directory when external
     * storage is not available.
     */
    public void exportFile(CleanFileInfo info) {
        if (info.getFile().exists()) {
            String path = "";
            if (DeviceUtils.isExternalStorageAvailable()) {
                path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/清理大师相册/";
            } else {
                path = AppContext.getApplication().getFilesDir().getAbsolutePath() + "/DCIM/清理大师相册/";
            }
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden cancel row also gives up its layout space.
     */
    public void setCancelVisible(boolean check) {
        if (check) {
            cancelLayout.setVisibility(View.VISIBLE);
        } else {
            cancelLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Kept apart from the internal codes 1 to 3 so that updateProgress messages reach their own
     * branch.
     */
    public static final int MESSAGE_PROGRESS = 9;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the dialog, so the
     * dialog must be created on the main thread for these view updates to be legal.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Reached after showWithFiles has returned from show(), so the dialog is on
                    // screen before the worker starts.
                    startExport();
                    break;
                case 2:
                    progressBar.setProgress(exportedCount);
                    // With 2 of 5 entries done, the text reads "(2 / 5)".
                    contentView.setText("正在导出第(" + exportedCount + " / " + totalCount + ")个,请稍等...  ");
                    break;
                case 3:
                    // A cancel has already notified the callback and dismissed the dialog, so the
                    // finish toast and onFinished are skipped.
                    if (cancelled) {
                        break;
                    }
                    if (saveSuccess) {
                        Toast.makeText(context, "文件已保存至 /DCIM/清理大师相册/ ", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "文件已保存失败 ", Toast.LENGTH_SHORT).show();
                    }
                    if (callback != null) {
                        callback.onFinished(checked);
                    }
                    // Holds the main thread for half a second so the toast and the final bar state
                    // are seen before dismiss.
                    android.os.SystemClock.sleep(500);
                    dismiss();
                    break;
                case ExportDialog.MESSAGE_PROGRESS:
                    int max = progressBar.getMax();
                    // msg.obj must be an Integer, because the cast unboxes it.
                    int progress = (int) msg.obj;
                    progressBar.setProgress(progress);
                    break;
            }

        }
    };

    public void setContentText(String content) {
        // A null or empty string leaves the current text in place.
        if (!TextUtils.isEmpty(content))
            this.contentView.setText(content);
    }

    public void setTitleText(String content) {
        if (!TextUtils.isEmpty(content))
            this.titleView.setText(content);
    }

    /**
     * With a null or empty list, no worker starts and the dialog still shows. totalCount and the
     * bar maximum keep whatever values the previous run left.
     */
    public void showWithFiles(List<CleanFileInfo> files, boolean checked) {
        exportedCount = 0;
        cancelled = false;
        this.files = files;
        this.checked = checked;
        if (files != null && files.size() > 0) {
            totalCount = files.size();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            handler.sendEmptyMessage(1);
        }
        show();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A rapid repeat tap is only tracked for analytics and otherwise ignored.
        if (DeviceUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.btn_cancle:
                // Set before callback.cancel and dismiss, so the worker stops at its next check
                // and the later message 3 does nothing.
                cancelled = true;
                if (callback != null)
                    callback.cancel();
                dismiss();
                break;


            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * setMax runs at once on the caller's thread, while the value arrives through message 9 about
     * 300 ms later. For total 10 and cur 4, the bar gets maximum 10 and shows 4 after the delay.
     */
    public void updateProgress(int total, int cur) {
        progressBar.setMax(total);
        final int progress = cur;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                msg.obj = progress;
                msg.what = MESSAGE_PROGRESS;
                handler.sendMessage(msg);
            }
        }, 300);
    }
}
