/*
 * Copies a list of media items into a save folder on a background thread while this dialog shows
 * progress, then registers each result with the media store and reports to a SaveCallback.
 * showWithItems resets the per-run state and posts MSG_START_SAVE, and the handler then starts the
 * worker. For each item the worker either writes it through PhotoScanner or copies its file
 * through sendFile, posting code 2 after each item and code 3 at the end. Code 3 shows a toast,
 * posts an event and invokes the callback. The cancel button and the back key only set a flag,
 * which the worker checks before each item.
 */
package com.bramerel.recover;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.seldeno.next.common.commonutils.StorageUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;

import org.simple.eventbus.EventBus;

/**
 * 导出的Dialog
 */
public class SaveProgressDialog<T extends SaveProgressDialog.MediaItem> extends Dialog implements View.OnClickListener {
    public static final int MSG_START_SAVE = 1;
    public static final int MSG_PROGRESS = 9;
    /**
     * Set by showWithItems and used as the worker's lock, so two runs over the same list do not
     * interleave.
     */
    List<T> mediaList;
    /**
     * Receives every processed item, whether or not its save succeeded, and is handed to
     * onItemsSaved.
     */
    List<SaveProgressDialog.MediaItem> savedItems = new ArrayList<>();
    private int totalCount = 0;
    /**
     * Items processed so far; the worker increments it and the handler reads it for code 2.
     */
    private int doneCount = 0;
    // 1 为恢复，其余为导出
    private int mode = 0;
    /**
     * Set on the UI thread by the cancel button or the back key; the worker stops before the next
     * item and still sends code 3.
     */
    private boolean cancelled = false;
    private Context context;
    private TextView titleView;
    private TextView contentView;
    private Button cancelButton;
    private SaveProgressDialog.SaveCallback callback;
    private final ProgressBar progressBar;
    private final LinearLayout cancelLayout;
    /**
     * Starts true and is reset by showWithItems for each run. A failed copy or segment save sets
     * it false.
     */
    private boolean allSaved;
    /**
     * Used in three ways: passed to PhotoScanner, appended to a storage root in sendFile, and
     * shown in the success toast.
     */
    private String savePath;
    private boolean keepOriginal;
    /**
     * When null, each run gets a new thread of its own.
     */
    private ExecutorService executor;

    public interface MediaItem {
        long getTimestamp();

        long getLength();

        boolean isMediaFile();

        String getFilePath();

        String suffix();
    }

    public interface SaveCallback {
        void onSaveFinished(boolean keepOriginal);

        void onItemsSaved(List<MediaItem> items);

        void cancel();
    }


    public SaveProgressDialog(Context context, SaveCallback callback) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.dialog_one_btn_pb);
        this.context = context;
        this.allSaved = true;
        this.callback = callback;
        titleView = findViewById(R.id.tv_dialog_title);
        contentView = findViewById(R.id.tv_dialog_top_content);
        cancelButton = findViewById(R.id.btn_cancle);
        progressBar = findViewById(R.id.myProgressBar);
        cancelLayout = findViewById(R.id.ll_btn_cancel);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the dialog; the worker posts codes 2 and 3 here so that views are touched only on
     * that thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_SAVE:
                    saveMediaInBackground();
                    break;
                case MSG_PROGRESS:
                    progressBar.getMax();
                    // msg.obj must be a boxed Integer, as sent by updateProgress.
                    int p = (int) msg.obj;
                    progressBar.setProgress(p);
                    break;
                case 2:
                    // The bar's max is totalCount, so after 3 of 10 items it shows 3 of 10.
                    progressBar.setProgress(doneCount);
                    if (mode == 1) {
                        contentView.setText("正在恢复第" + doneCount + " / " + totalCount + "个");
                    } else {
                        contentView.setText("正在导出第(" + doneCount + " / " + totalCount + ")个,请稍等...  ");
                    }
                    break;
                case 3:
                    // The event carries totalCount, not the number of items actually processed.
                    if (allSaved) {
                        Toast.makeText(context, "文件已保存至 " + savePath + " ", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(totalCount, "recover_photo_success");
                    } else {
                        Toast.makeText(context, "文件保存失败 ", Toast.LENGTH_SHORT).show();
                    }
                    if (callback != null) {
                        // onSaveFinished runs before onItemsSaved.
                        callback.onSaveFinished(keepOriginal);
                        callback.onItemsSaved(savedItems);
                    }
                    break;
                case 44:
                    // Reveals the window hidden in onCreate, 500 ms after it was created.
                    getWindow().getDecorView().setVisibility(View.VISIBLE);
                    break;
            }

        }
    };

    private void saveMediaInBackground() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                synchronized (mediaList) {
                    // Cancellation is checked before each item, so the item in progress always
                    // finishes.
                    for (int i = 0; i < mediaList.size() && !cancelled; i++) {
                        MediaItem item = mediaList.get(i);
                        // Media-file items are written by PhotoScanner, and a null result marks
                        // the run failed; other items go through sendFile, which updates allSaved
                        // itself.
                        if (item.isMediaFile()) {
                            File dest = PhotoScanner.saveSegmentToFile(context.getApplicationContext(), item, savePath);
                            if (dest != null) {
                                insertIntoMediaStore(context, dest.getAbsolutePath());
                                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dest)));
                            } else {
                                allSaved = false;
                            }
                        } else {
                            sendFile(item, savePath);
                        }
                        savedItems.add(item);
                        doneCount++;
                        handler.sendEmptyMessage(2);
                    }
                    // Sent after the loop whether it ran to the end or was cancelled, so a started
                    // run ends with a final report.
                    handler.sendEmptyMessage(3);
                }
            }
        };
        if (executor == null) {
            new Thread(runnable).start();
        } else {
            executor.execute(runnable);
        }
    }

    public static String getImageMimeType(String path) {
        String type = "image/jpg";
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the header is read, so no pixels are allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // For an undecodable file outMimeType is null, so the replace throws and null is
            // returned, because type was already overwritten.
            type = options.outMimeType;
            type = type.replace(".", "image/");
        } catch (Exception e) {

        }
        return type;
    }

    public static void insertIntoMediaStore(Context context, @org.jetbrains.annotations.Nullable String path) {
        Log.e("Pic2PhotoDialog", "saveMedia start");
        if (path == null) {
            return;
        }
        try {
            long date = System.currentTimeMillis();

            ExifInterface exif = new ExifInterface(path);
            String dateTime = exif.getAttribute(ExifInterface.TAG_DATETIME);
            // The EXIF timestamp replaces the current time when present; DATE_TAKEN gets it in
            // milliseconds and the other two columns in seconds, so 90,500 ms becomes 90.
            if (dateTime != null) {
                date = DateUtils2.parseTime(dateTime, "yyyy:MM:dd HH:mm:ss");
            }
            int width = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
            int height = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
            String lat = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String lng = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String latRef = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            String lngRef = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
            String mimeType = getImageMimeType(path);
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DATA, path);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            contentValues.put(MediaStore.MediaColumns.WIDTH, width);
            contentValues.put(MediaStore.MediaColumns.HEIGHT, height);
            ContentResolver resolver = context.getContentResolver();
            contentValues.put(MediaStore.Images.Media.DATE_TAKEN, date);
            contentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, date / 1000);
            contentValues.put(MediaStore.MediaColumns.DATE_ADDED, date / 1000);
            // GPS is written only when both tags exist, as the values parsed by
            // GpsCoordinateUtil, negated for the "S" and "W" reference tags.
            if (lat != null && lng != null) {
                contentValues.put(MediaStore.Images.Media.LATITUDE, "S".equalsIgnoreCase(latRef) ? -GpsCoordinateUtil.parseDmsToDegrees(lat) : GpsCoordinateUtil.parseDmsToDegrees(lat));
                contentValues.put(MediaStore.Images.Media.LONGITUDE, "W".equalsIgnoreCase(lngRef) ? -GpsCoordinateUtil.parseDmsToDegrees(lng) : GpsCoordinateUtil.parseDmsToDegrees(lng));
            }
            Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // Any failure, including a bad EXIF date or a failed insert, is printed and swallowed,
            // so it never changes allSaved.
            resolver.insert(contentUri, contentValues);
            Log.e("Pic2PhotoDialog", "saveMedia success mimetype:" + mimeType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public boolean copyFile(File srcFile, File desFile) {

        InputStream is = null;
        OutputStream os = null;

        try {

            is = new FileInputStream(srcFile);
            os = new FileOutputStream(desFile);

            byte[] b = new byte[1024];
            int length;
            // read returns -1 at end of stream, and only the bytes actually read from the 1 KB
            // buffer are written.
            while ((length = is.read(b)) > 0) {
                os.write(b, 0, length);
            }
            // True only when the whole stream was copied; any exception falls through to false
            // after both streams are closed.
            return true;
        } catch (Exception e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public boolean copyMediaFile(Context context, String scrPath, String destPath, String suffix) {
        Log.e("Pic2PhotoDialog", "copyFile2FileVideoAndPic start");
        if (TextUtils.isEmpty(scrPath) || TextUtils.isEmpty(destPath)) {
            return false;
        }
        File srcFile = new File(scrPath);
        if (!srcFile.exists()) {
            return false;
        }
        // The file name is a random number from 0 to 9998, an underscore, the current milliseconds
        // and the suffix, such as 4821_<millis>.jpg, which keeps repeated copies of one source
        // apart.
        String sub = System.currentTimeMillis() + "";
        File destFolder = new File(destPath);
        if (!destFolder.exists()) {
            destFolder.mkdirs();
        }
        File desFile = new File(destFolder + "/" + new Random().nextInt(9999) + "_" + sub + "." + suffix);
        boolean copy = copyFile(srcFile, desFile);
        // Registration and the scan broadcast run even when the copy failed; only the returned
        // value reports the failure.
        insertIntoMediaStore(context, desFile.getAbsolutePath());
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(desFile)));

        return copy;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.btn_cancle) {
            // Only flags cancellation; the dialog stays open until its owner dismisses it.
            cancelled = true;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the window, then schedules code 44 to show it after 500 ms.
        getWindow().getDecorView().setVisibility(View.GONE);
        handler.sendEmptyMessageDelayed(44, 500);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                cancelled = true;
                // Consuming back keeps the dialog open while flagging the worker to stop.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void sendFile(SaveProgressDialog.MediaItem item, String savePath) {
        Log.e("Pic2PhotoDialog", "sendFile start");
        if (item == null || TextUtils.isEmpty(item.getFilePath())) {
            return;
        }

        // savePath is appended directly to the root path, so it needs a leading separator, such as
        // /Recover.
        String destDir = StorageUtils.isSdCardAvailable() ? Environment.getExternalStorageDirectory().getAbsolutePath() + savePath : getContext().getFilesDir().getAbsolutePath() + savePath;
        boolean copyResult = copyMediaFile(getContext(), item.getFilePath(), destDir, item.suffix());
        // allSaved only moves from true to false, so one failed copy marks the whole run failed.
        if (allSaved) {
            allSaved = copyResult;
        }
    }


    public void setCancelVisible(boolean show) {
        if (show) {
            cancelLayout.setVisibility(View.VISIBLE);
        } else {
            cancelLayout.setVisibility(View.GONE);
        }
    }

    public void setContentText(String content) {
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
    }

    public void setTitleText(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSavePath(String folder) {
        this.savePath = folder;
    }

    public void setExecutor(ExecutorService service) {
        this.executor = service;
    }

    /**
     * Resets doneCount, savedItems, allSaved and cancelled. A null or empty selection starts nothing
     * and sends no code 3, yet the dialog is still shown. The start message is handled after
     * show() returns, so onCreate runs first.
     */
    public void showWithItems(List<T> selection, boolean keepOriginal) {
        this.doneCount = 0;
        this.savedItems = new ArrayList<>();
        this.allSaved = true;
        this.cancelled = false;
        mediaList = selection;
        this.keepOriginal = keepOriginal;
        if (selection != null && selection.size() > 0) {
            // totalCount changes only here, so an empty selection keeps the count of the previous
            // run.
            totalCount = selection.size();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            handler.sendEmptyMessage(MSG_START_SAVE);
        }
        try {
            // If show throws, the error is printed, and the start message already posted still
            // runs the save.
            show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void updateProgress(final int max, final int progress) {
        // The max applies at once, while the progress value arrives through MSG_PROGRESS after 300
        // ms.
        progressBar.setMax(max);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                msg.obj = progress;
                msg.what = MSG_PROGRESS;
                handler.sendMessage(msg);
            }
        }, 300);
    }

}
