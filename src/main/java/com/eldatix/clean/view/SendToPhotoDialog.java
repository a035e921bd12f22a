/*
 * Copies a snapshot of picture files on a worker thread into a folder named by the module tag
 * under the public Pictures directory, announcing each copy to the media scanner and stepping the
 * bar once per item. The worker and the main thread share only the volatile cancelled flag; every
 * UI change from the worker is posted through a main-looper handler. Set the executor, tag and
 * texts before start, which shows the dialog and launches the task.
 */
package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldatix.clean.R;
import com.eldatix.clean.feature.piccache.CleanPicCacheInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Copies the chosen cached pictures into the system album (Pictures/&lt;tag&gt;) on the executor,
 * showing the progress, and tells the listener on the main thread when all are copied. Cancel
 * stops after the current picture.
 */
public class SendToPhotoDialog extends Dialog implements View.OnClickListener {
    private final Context context;
    private final OnExportListener listener;
    private final TextView titleView;
    private final TextView contentView;
    private final ProgressBar progressBar;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Optional; without it, each start spawns a new thread.
     */
    private ExecutorService executor;
    private String moduleTag = "PicCache";
    private boolean dismissible = true;
    /**
     * Written by the cancel button on the main thread and read by the worker between files, hence
     * volatile.
     */
    private volatile boolean cancelled;

    public interface OnExportListener {
        void onComplete(boolean isChat);

        void cancel();
    }

    public SendToPhotoDialog(Context context, OnExportListener listener) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.clean_dialog_export);
        this.context = context;
        this.listener = listener;
        titleView = findViewById(R.id.tv_dialog_title);
        contentView = findViewById(R.id.tv_dialog_top_content);
        progressBar = findViewById(R.id.myProgressBar);
        findViewById(R.id.btn_cancle).setOnClickListener(this);
    }

    public void setExecutor(ExecutorService executor) {
        this.executor = executor;
    }

    /** Names the album folder. */
    public void setModuleTag(String moduleTag) {
        // A null or empty tag keeps the previous one, at first PicCache.
        if (moduleTag != null && !moduleTag.isEmpty()) {
            this.moduleTag = moduleTag;
        }
    }

    public void setTypeName(String typeName) {
        titleView.setText(typeName);
    }

    public void setProgressText(String text) {
        contentView.setText(text);
    }

    public void setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
        setCancelable(dismissible);
    }

    public void start(List<CleanPicCacheInfo> items, final boolean isChat) {
        // Copied so later changes to the caller's list cannot affect the worker's loop.
        final List<CleanPicCacheInfo> toCopy = new ArrayList<>(items);
        cancelled = false;
        // The bar counts items, not bytes: with 5 items it ends at 5 of 5.
        progressBar.setMax(toCopy.size());
        progressBar.setProgress(0);
        show();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // The folder is made on the worker thread; if mkdirs fails, each copy fails and
                // only the progress moves.
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), moduleTag);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // cancelled is checked before each file, so a cancel lets the current copy finish.
                for (int i = 0; i < toCopy.size() && !cancelled; i++) {
                    File src = new File(toCopy.get(i).getFilePath());
                    // A millisecond prefix keeps repeated exports of one name apart, and a name
                    // without a dot gets .jpg: abc becomes <millis>_abc.jpg, while a.png becomes
                    // <millis>_a.png.
                    File dest = new File(dir, System.currentTimeMillis() + "_" + src.getName() + (src.getName().contains(".") ? "" : ".jpg"));
                    // Only a finished copy is announced to the scanner, but progress advances for
                    // failed ones too.
                    if (copy(src, dest)) {
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dest)));
                    }
                    // A final copy of the counter, for use inside the posted runnable.
                    final int done = i + 1;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(done);
                        }
                    });
                }
                // Posted after the last progress update, so the handler runs it after the bar is
                // full; it also closes the dialog after a cancel, but then onComplete is skipped.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        if (!cancelled && listener != null) {
                            listener.onComplete(isChat);
                        }
                    }
                });
            }
        };
        if (executor != null) {
            executor.execute(task);
        } else {
            new Thread(task).start();
        }
    }

    /**
     * Streams 8 KB at a time, returns false on any IOException such as a missing source or an
     * unwritable target, and closes the streams in finally.
     */
    private static boolean copy(File src, File dest) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of file, which ends the loop.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !dismissible) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Set before the listener runs, so the worker stops even if the listener does not dismiss;
        // without a listener the dialog closes itself.
        cancelled = true;
        if (listener != null) {
            listener.cancel();
        } else {
            dismiss();
        }
    }
}
