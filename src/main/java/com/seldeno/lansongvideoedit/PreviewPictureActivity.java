/*
 * Shows the result bitmap held by the VideoEditResourceUtil singleton and, on the next button,
 * saves it to the album on a background thread. The worker posts message 1103 to the base class
 * handler. initHandler then dismisses the loading dialog, shows a toast and, after 2500 ms, starts
 * ViewUtil.mainClass in a cleared task. If no bitmap is held, the screen shows a toast and closes
 * after 1500 ms. onDestroy calls releaseResultBitmap on the singleton.
 */
package com.seldeno.lansongvideoedit;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.seldeno.lansongvideoedit.base.BaseActivity;
import com.seldeno.lansongvideoedit.util.FileUtil;
import com.seldeno.lansongvideoedit.util.NotchAdapter;
import com.seldeno.lansongvideoedit.util.VideoEditResourceUtil;
import com.seldeno.lansongvideoedit.util.ViewUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PreviewPictureActivity extends BaseActivity {


    Button next;
    ImageView photoView;

    /**
     * On a device with a notch, applies the notch window setup and returns true; otherwise returns
     * false and leaves the window setup to BaseActivity.
     */
    @Override
    protected boolean customImmersive() {
        if (NotchAdapter.isHasNotch()) {
            NotchAdapter.notchNoImmersive(getWindow(), 0);
            return true;
        }
        return false;
    }


    @Override
    protected void initHandler(Message msg) {
        super.initHandler(msg);
        switch (msg.what) {
            // 图片已保存到相册
            case 1103:
                loadingUtil.dismiss();
                toastUtil.toastShortShow(getResources().getString(R.string.save_local) + ",即将跳转到主页...");
                // With no main class registered, nothing navigates and the screen stays open after
                // the toast.
                if (ViewUtil.mainClass != null) {
                    next.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            intent.setClass(PreviewPictureActivity.this, ViewUtil.mainClass);
                            // NEW_TASK with CLEAR_TASK removes every activity in the current task
                            // before the main screen starts, so the user cannot go back into the
                            // editor.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                    }, 2500);

                }
                break;


        }
    }

    public PreviewPictureActivity() {
        super(R.layout.activity_edit_preview_picture);
    }
    @Override
    public void initView() {
        photoView = findViewById(R.id.preview_picture_image_view);
        next = findViewById(R.id.preview_picture_next_btn);
        // Result code 2011 is set before anything else, so every way of leaving this screen
        // reports it to the caller.
        setResult(2011);

        if (VideoEditResourceUtil.getInstance(getApplicationContext()).getResultBitmap() != null) {
            photoView.setImageBitmap(VideoEditResourceUtil.getInstance(getApplicationContext()).getResultBitmap());
        } else {
            toastUtil.toastLongShow(" 图片加载异常 , 请重试  ");
            // Uses the base class handler, so the close after 1500 ms gives the error toast time
            // to show.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PreviewPictureActivity.this.finish();
                }
            }, 1500);
        }
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                loadingUtil.setMessage(getResources().getString(R.string.jianying_dialog_SpecialEffectsDialog_message_loading));
                // Saving runs on the serial executor, away from the UI thread; the only way back
                // is the 1103 message, so every UI update happens in initHandler.
                AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        FileUtil.saveBitmapToAlbum(getApplicationContext(), VideoEditResourceUtil.getInstance(getApplicationContext()).getResultBitmap());
                        Message msg = mHandler.obtainMessage();
                        msg.what = 1103;
                        mHandler.sendMessage(msg);



                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        findViewById(R.id.close_container).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every exit, including the automatic close when no bitmap was found.
        VideoEditResourceUtil.getInstance(getApplicationContext()).releaseResultBitmap();
    }
}
