/*
 * Shows a modal progress dialog while a greeting image downloads, then hands the finished file on
 * according to the photo's share type. The photo bean comes in through loadDataFromMap. Progress,
 * completion and failure arrive as tagged event-bus calls carrying the task, and each call
 * remembers that task so the close button can cancel it. The progress text only moves forward.
 * Completion dismisses the dialog, while failure shows a toast but leaves the dialog open for the
 * user to close.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseDialogFragment;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.DownloadManager;
import com.seldeno.picent.app.utils.WxShareHelper;
import com.seldeno.picent.app.utils.ShareIntents;
import com.seldeno.picent.mvp.model.entity.MorningGreetingEntity;
import com.liulishuo.filedownloader.BaseDownloadTask;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.Subscriber;

public class DownloadDialogFragment extends BaseDialogFragment {


    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    private Context context;

    /**
     * Last task received from any of the three events. It is null until the first event arrives,
     * and while it is null, closing cancels nothing.
     */
    BaseDownloadTask downloadTask;

    private MorningGreetingEntity.GreetingPhotoListBean greetingPhoto;

    /**
     * Set on completion so that a late close click does not try to cancel a finished task.
     */
    boolean downloadFinished = false;

    @Override
    protected boolean isDefaultCancelable() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_for_download;
    }

    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected boolean isCanceledOnTouchOutsideByDefault() {
        return false;
    }

    @Override
    public void initView(View view) {
        // The host activity is kept for toasts, sharing and tracking. It can be null, yet only the
        // tracking call below is guarded against that.
        context = getActivity();
        tvProgress.setText("正在下载原图0%");

        if (context != null) {
            EventTracker.onEvent(context, "greeting_download_dialog_show");
        }
    }

    @Override
    public void loadDataFromMap(HashMap<Integer, Object> args) {

        // Key 0 must hold the photo bean. Any other value leaves greetingPhoto null: progress
        // updates are then ignored, and completion skips sharing and tracking but still dismisses.
        Object arg0 = args.get(0);

        if (arg0 instanceof MorningGreetingEntity.GreetingPhotoListBean) {
            greetingPhoto = (MorningGreetingEntity.GreetingPhotoListBean) arg0;
        }
    }


    /**
     * Highest percentage shown so far. It starts at 0 to match the initial text.
     */
    int maxProgress = 0;

    @Subscriber(tag = "tag_greeting_img_download_state_update")
    public void onDownloadStateUpdate(BaseDownloadTask task) {

        downloadTask = task;

        if (task != null && tvProgress != null && greetingPhoto != null) {

            // The percentage is looked up from the task URL and the photo's download file path,
            // rather than read from the task itself.
            int progress = DownloadManager.getInstance()
                    .getDownloadProgress(task.getUrl(),
                            greetingPhoto.getDownloadFile().getAbsolutePath());

            // Only a larger value updates the text, so out-of-order reports cannot move it back.
            // For example, reports of 10, 35 and 20 show 10% and then 35%, and 35% stays on
            // screen.
            if (progress > maxProgress) {
                maxProgress = progress;
                tvProgress.setText("正在下载原图" + progress + "%");
            }

        }

    }

    /**
     * 下载任务完成
     */
    @Subscriber(tag = "tag_greeting_img_download_state_completed")
    public void onDownloadStateCompleted(BaseDownloadTask task) {

        downloadTask = task;

        if (greetingPhoto != null && task != null) {
            if (tvProgress != null) {
                tvProgress.setText("正在下载原图100%");
            }

            // Share types are matched case-insensitively. The friends type sends the file as an
            // emoji when the photo type is 1, and otherwise as an image with last argument 0. The
            // moment type sends an image with 1. just_download only shows a toast, share_more goes
            // to ShareIntents, and any other value shares nothing.
            if (greetingPhoto.getShareType().equalsIgnoreCase("download_share_to_friends")) {
                if (greetingPhoto.getPhotoType() == 1){
                    WxShareHelper.getInstance(context).shareEmoji(context, task.getTargetFilePath());
                }else {
                    WxShareHelper.getInstance(context).shareImage(context, task.getTargetFilePath(),0);
                }

            } else if (greetingPhoto.getShareType().equalsIgnoreCase("download_share_to_moment")) {
                WxShareHelper.getInstance(context).shareImage(context, task.getTargetFilePath(),1);

            } else if (greetingPhoto.getShareType().equalsIgnoreCase("just_download")) {

                com.seldeno.picent.app.utils.ToastUtil.showToast(context, "图片已保存至相册");
            } else if (greetingPhoto.getShareType().equalsIgnoreCase("download_share_more")) {
                ShareIntents.shareMore(context, task.getTargetFilePath());
            }


            EventTracker.onEvent(context, "greeting_download_result", "download_result", "成功","greeting_pic_name",Integer.valueOf(greetingPhoto.getId()));

        }
        // Runs even when the photo or task is null, so every completion event closes the dialog.
        downloadFinished = true;
        dismiss();
    }


    @Subscriber(tag = "tag_greeting_img_download_state_failed")
    public void onDownloadStateFailed(BaseDownloadTask task) {
        // There is no dismiss here: the dialog stays up with the last percentage until the close
        // button is used.
        downloadTask = task;
        com.seldeno.picent.app.utils.ToastUtil.showToast(context, "图片下载失败，请检查网络");
        if (greetingPhoto != null) {
            EventTracker.onEvent(context, "greeting_download_result", "download_result", "失败", "greeting_pic_name", Integer.valueOf(greetingPhoto.getId()));
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    private Disposable scheduleCloseButtonHide() {
        return Observable.timer(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::hideCloseButton);
    }

    private void hideCloseButton(Long aLong) throws Exception {
        ViewKt.makeGone(ivClose);
    }

    private Disposable hideTimer;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (hideTimer != null && !hideTimer.isDisposed()) {
            hideTimer.dispose();
        }
    }

    @OnClick(R.id.iv_close)
    public void closeDialog() {
        // RepeatClickUtils gates rapid repeat taps before anything is tracked or cancelled.
        if (!RepeatClickUtils.canClick()) {
            return;
        }

        EventTracker.onEvent(context, "greeting_download_dialog_close_click");

        // Cancels only a task that is still running and has not completed; otherwise the click
        // just dismisses.
        if (downloadTask != null && downloadTask.isRunning() && !downloadFinished) {
            DownloadManager.getInstance().cancelTask(downloadTask);
        }

        dismiss();
    }
}
