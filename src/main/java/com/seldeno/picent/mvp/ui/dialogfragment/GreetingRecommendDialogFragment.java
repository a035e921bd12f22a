/*
 * Shows a dialog holding one randomly chosen greeting photo from a MorningGreetingEntity passed in
 * through onRestoreParams. The user can share the photo to friends or moments, save it, share it
 * through other apps, or switch to another random photo. onAttach stores the host activity, and
 * initViews needs it; without an activity or without photos the dialog dismisses itself. showPhoto
 * first sizes the card from the photo's size ratio and shows a cover image, then loads the
 * thumbnail off the main thread and resizes the card to the bitmap. Each share button uses an
 * existing download file directly; otherwise it records a share type on currentPhoto and calls
 * downloadAndShare, whose listener reads that type to finish the action.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumDialogFragment;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.base.DownloadTaskListener;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.BitmapUtil;
import com.seldeno.picent.app.utils.DownloadUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.FunctionGuideUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.WxShareHelper;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.ShareIntents;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.DownloadTask;
import com.seldeno.picent.mvp.model.entity.MorningGreetingEntity;
import com.seldeno.picent.mvp.ui.dialog.LoadingDialog;
import com.seldeno.picent.mvp.ui.fragment.MorningGreetListFragment;
import com.bumptech.glide.Glide;
import com.jess.arms.integration.lifecycle.ActivityLifecycleable;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.Nullable;

/**
 * The bound view fields below are filled by GreetingRecommendDialogFragment_ViewBinding and set
 * back to null by its unbind.
 */
public class GreetingRecommendDialogFragment extends BaseAlbumDialogFragment {

    private static final boolean DEBUG = false;

    @BindView(R.id.iv_close)
    ImageView             ivClose;
    @BindView(R.id.iv_photo)
    ImageView             ivPhoto;
    @BindView(R.id.cv)
    CardView              cv;
    @BindView(R.id.btn_share_friends)
    LinearLayout          btnShareFriends;
    @BindView(R.id.space_1)
    View                  space1;
    @BindView(R.id.btn_share_moments)
    LinearLayout          btnShareMoments;
    @BindView(R.id.space_2)
    View                  space2;
    @BindView(R.id.btn_save_to_disk)
    LinearLayout          btnSaveToDisk;
    @BindView(R.id.space_3)
    View                  space3;
    @BindView(R.id.btn_share_more)
    LinearLayout          btnShareMore;

    /**
     * Photo last passed to showPhoto; every button handler acts on it, and downloadAndShare reads
     * its share type.
     */
    private MorningGreetingEntity.GreetingPhotoListBean currentPhoto;
    /**
     * Host stored in onAttach and used for tracking, toasts, shares and the lifecycle binding; it
     * is cast to FragmentActivity for downloads.
     */
    private Activity activity;
    /**
     * Pool of candidate photos; a photo is removed from its list once its bitmap loads, so later
     * switches pick from the photos that remain.
     */
    private MorningGreetingEntity                       greetingEntity;
    private Disposable                                  closeTimer;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_for_today_greeting_recommend;
    }

    @Override
    public void initViews(@org.jetbrains.annotations.NotNull View view) {
        // Stops before any visibility change if one of these views is null, because the logic
        // below dereferences them.
        if (btnShareFriends == null || btnShareMoments == null || btnSaveToDisk == null || space1 == null || space2 == null) {
            dismiss();
            return;
        }

        // 按照显示的功能展示按钮
        if (MorningGreetListFragment.displayFunctions != null && MorningGreetListFragment.displayFunctions.length == 2) {

            // Runs only when displayFunctions holds exactly two codes: all three buttons are
            // hidden, then "0" shows friends, "1" shows moments and "2" shows save. Any other
            // length keeps the layout's own visibility.
            ViewKt.makeGone(btnShareFriends);
            ViewKt.makeGone(btnShareMoments);
            ViewKt.makeGone(btnSaveToDisk);
            for (String k : MorningGreetListFragment.displayFunctions) {
                if (k.equalsIgnoreCase("0")) {
                    ViewKt.setVisible(btnShareFriends);
                }
                if (k.equalsIgnoreCase("1")) {
                    ViewKt.setVisible(btnShareMoments);
                }
                if (k.equalsIgnoreCase("2")) {
                    ViewKt.setVisible(btnSaveToDisk);
                }
            }

            // 处理空格
            if (btnShareFriends.getVisibility() == View.VISIBLE) {
                // With friends shown and either moments or save also shown, space1 stays and
                // space2 goes; for example, codes {"0","2"} give friends, space1, save.
                if (btnShareMoments.getVisibility() == View.VISIBLE) {
                    ViewKt.makeGone(space2);
                    ViewKt.setVisible(space1);
                } else if (btnSaveToDisk.getVisibility() == View.VISIBLE) {
                    ViewKt.makeGone(space2);
                    ViewKt.setVisible(space1);
                }

            } else {
                // With friends hidden, codes {"1","2"} leave save and moments visible, and space2
                // is kept instead of space1.
                if (btnSaveToDisk.getVisibility() == View.VISIBLE) {
                    if (btnShareMoments.getVisibility() == View.VISIBLE) {
                        ViewKt.makeGone(space1);
                        ViewKt.setVisible(space2);
                    }
                }
            }
        }

        // A photo is shown only when one exists and the activity is attached; the show event and
        // today's key are recorded first, and every other case falls through to dismiss.
        MorningGreetingEntity.GreetingPhotoListBean randomPhoto = getRandomPhoto();
        if (randomPhoto != null) {
            if (activity != null) {
                EventTracker.onEventAll(activity, "greeting_recommend_dialog_show");
                SpUtils.getInstance().putString("key_shown_day_of_greeting_recommend_dialog", FunctionGuideUtils.getTodayKey());

                showPhoto(activity, randomPhoto);
                return;
            }
        }
        dismiss();

    }

    /**
     * Returns a uniformly random remaining photo, or null when there is no entity or the list is
     * empty; with 3 photos, nextInt(3) gives index 0, 1 or 2.
     */
    private MorningGreetingEntity.GreetingPhotoListBean getRandomPhoto() {
        if (greetingEntity != null && !greetingEntity.getGreetingPhotoList().isEmpty()) {
            Random r = new Random();
            // 随机取一个推荐的图片
            int index = r.nextInt(greetingEntity.getGreetingPhotoList().size());
            return greetingEntity.getGreetingPhotoList().get(index);
        }
        return null;
    }

    /**
     * Returns a subscription that makes ivClose visible after 3 seconds, counted on the io
     * scheduler and applied on the main thread.
     */
    private Disposable scheduleCloseButton() {
        return Observable.timer(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> ViewKt.setVisible(ivClose));
    }

    private void showPhoto(Context context, MorningGreetingEntity.GreetingPhotoListBean photo) {
        // Set at once, so the buttons act on the new photo even while its bitmap is still loading.
        currentPhoto = photo;

        // Card width is fixed at the pixel value of 200 dp; only the height changes from photo to
        // photo.
        float widthPx = DeviceUtils.dpToPixel(context, 200.0F);
        if (ivPhoto != null & cv != null) {
            String sizeRatio = photo.getSizeRatio();
            // sizeRatio must split on ':' into exactly two parts; otherwise the whole method
            // returns before the card is sized or any bitmap load starts.
            if (sizeRatio.split(":").length != 2) {
                return;
            }
            String h_ = sizeRatio.split(":")[0];
            String w_ = sizeRatio.split(":")[1];
            // The second part divided by the first scales width into height: "3:4" gives 4/3, so a
            // 400 px card is 533 px tall.
            float ratio = Float.parseFloat(w_) / Float.parseFloat(h_);
            ViewGroup.LayoutParams layoutParams = cv.getLayoutParams();
            layoutParams.width = (int) (widthPx);
            layoutParams.height = (int) (ratio * widthPx);
            cv.setLayoutParams(layoutParams);

            // The cover drawable fills the card until the real thumbnail arrives.
            ivPhoto.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            Glide.with(context)
                 .load(R.drawable.ic_morning_greet_cover)
                 .placeholder(R.drawable.ic_morning_greet_cover)
                 .into(ivPhoto);

        }

        // A null bitmap is turned into an error, so onNext never receives null. The cast in
        // compose requires the context to be an ActivityLifecycleable.
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                if (emitter != null && !emitter.isDisposed()) {
                    // Loads the thumbnail through BitmapUtil.loadRotatedBitmapFromUrl on the io
                    // thread.
                    Bitmap bitmap = BitmapUtil.loadRotatedBitmapFromUrl(context, photo.getThumbImage());
                    if (bitmap != null) {
                        emitter.onNext(bitmap);
                    } else {
                        emitter.onError(new Throwable("bitmap为null"));
                    }
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .compose(RxLifecycleUtils.bindToLifecycle((ActivityLifecycleable) context))
          .subscribe(new BaseObserver<Bitmap>() {
              @Override
              public void onNext(Bitmap bitmap) {
                  if (ivPhoto != null & cv != null) {

                      ViewGroup.LayoutParams layoutParams = cv.getLayoutParams();
                      layoutParams.width = (int) (widthPx);

                      // Height now follows the bitmap itself: a 400 px card and an 800x1200 bitmap
                      // give ratio 0.5 and a height of 600.
                      float ratio = (widthPx + 0f) / bitmap.getWidth();
                      layoutParams.height = (int) (bitmap.getHeight() * ratio);
                      cv.setLayoutParams(layoutParams);

                      ivPhoto.setScaleType(ImageView.ScaleType.FIT_CENTER);

                      // The decoded bitmap serves as the placeholder while Glide loads the same
                      // URL into the view.
                      Glide.with(context)
                           .load(photo.getThumbImage())
                           .placeholder(new BitmapDrawable(context.getResources(), bitmap))
                           .into(ivPhoto);

                      // 将已展示的image_id存入sp
                      Set<String> shownImgIds = SpUtils.getInstance().getStringSetOrDefault("key_shown_greeting_recommend_img_ids", new TreeSet<>());
                      // Ids are stored as strings in a set, so showing the same photo again adds
                      // no second entry.
                      shownImgIds.add(String.valueOf(photo.getId()));
                      SpUtils.getInstance().putStringSet("key_shown_greeting_recommend_img_ids", shownImgIds);

                      // Only a successful load removes the photo from the pool; a photo whose
                      // bitmap fails stays available to later switches.
                      greetingEntity.getGreetingPhotoList().remove(photo);
                  }
              }
          });
    }

    @Override
    public void onAttach(@androidx.annotation.NonNull Context context) {
        super.onAttach(context);
        // The cast assumes an Activity; showPhoto further needs an ActivityLifecycleable, and the
        // download paths need a FragmentActivity.
        activity = (Activity) context;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isCancelableByUser() {
        return true;
    }

    @Override
    public void onRestoreParams(@Nullable HashMap params) {
        // Only key 0 is read; if it does not hold a MorningGreetingEntity, greetingEntity stays
        // null and initViews dismisses the dialog.
        Object arg0 = params.get(0);
        if (arg0 instanceof MorningGreetingEntity) {
            greetingEntity = (MorningGreetingEntity) arg0;
        }
    }

    @OnClick({R.id.iv_close, R.id.btn_share_friends, R.id.fl_change_photo, R.id.btn_share_moments, R.id.btn_save_to_disk, R.id.btn_share_more})
    public void onViewClicked(View view) {
        // Every button except change-photo must pass RepeatClickUtils.canClick, and the share
        // buttons log their click before checking currentPhoto and activity.
        switch (view.getId()) {
            case R.id.iv_close:
                if (!RepeatClickUtils.canClick()) {
                    return;
                }
                dismiss();
                break;

            case R.id.btn_share_friends:
                if (!RepeatClickUtils.canClick()) {
                    return;
                }

                EventTracker.onEventAll(activity, "greeting_recommend_dialog_function_click", "greeting_pic_btn", "微信好友");

                if (currentPhoto == null || activity == null) {
                    return;
                }

                // Each share path clears the watermark flag before reading the download file.
                currentPhoto.setShowWatermark(false);

                File file = currentPhoto.getDownloadFile();
                // An existing file is shared directly: photo type 1 goes through shareEmoji and
                // other types through shareImage with 0, where the moments path passes 1.
                if (file.exists()) {
                    // 如果已经有下载好的文件
                    if (currentPhoto.getPhotoType() == 1) {
                        WxShareHelper.getInstance(activity).shareEmoji(activity, file.getAbsolutePath());
                    } else {
                        WxShareHelper.getInstance(activity).shareImage(activity, file.getAbsolutePath(), 0);
                    }

                } else {
                    // The share type stored here tells the download listener which action to
                    // finish.
                    currentPhoto.setShareType("download_share_to_friends");
                    downloadAndShare((FragmentActivity) activity);
                }
                break;

            case R.id.fl_change_photo:
                // Switching has no click gate; with an empty pool it shows a toast instead, and
                // the switch event is logged either way.
                MorningGreetingEntity.GreetingPhotoListBean randomPhoto = getRandomPhoto();
                if (randomPhoto != null && activity != null) {
                    showPhoto(activity, randomPhoto);
                } else {
                    if (activity != null) {
                        ToastUtil.showToast(activity, "没有更多数据了");
                    }
                }
                EventTracker.onEventAll(activity, "greeting_recommend_dialog_switch_click");
                break;

            case R.id.btn_share_moments:
                if (!RepeatClickUtils.canClick()) {
                    return;
                }

                EventTracker.onEventAll(activity, "greeting_recommend_dialog_function_click", "greeting_pic_btn", "朋友圈");

                if (currentPhoto == null || activity == null) {
                    return;
                }

                currentPhoto.setShowWatermark(false);

                // Type 1 photos are refused before any file check or download.
                if (currentPhoto.getPhotoType() == 1) {
                    ToastUtil.showToast(activity, "gif动图不支持分享到朋友圈");
                    return;
                }

                File momentsFile = currentPhoto.getDownloadFile();
                if (momentsFile.exists()) {
                    WxShareHelper.getInstance(activity).shareImage(activity, momentsFile.getAbsolutePath(), 1);
                } else {
                    currentPhoto.setShareType("download_share_to_moment");
                    downloadAndShare((FragmentActivity) activity);
                }

                break;
            case R.id.btn_save_to_disk:
                if (!RepeatClickUtils.canClick()) {
                    return;
                }

                EventTracker.onEventAll(activity, "greeting_recommend_dialog_function_click", "greeting_pic_btn", "下载保存");

                if (currentPhoto == null || activity == null) {
                    return;
                }

                currentPhoto.setShowWatermark(false);
                File savedFile = currentPhoto.getDownloadFile();
                // An existing file only brings up the saved toast, and no download starts.
                if (savedFile.exists()) {
                    ToastUtil.showToast(activity, "图片已保存至相册");
                    return;
                }
                currentPhoto.setShareType("just_download");
                downloadAndShare((FragmentActivity) activity);


                break;
            case R.id.btn_share_more:
                if (!RepeatClickUtils.canClick()) {
                    return;
                }

                EventTracker.onEventAll(activity, "greeting_recommend_dialog_function_click", "greeting_pic_btn", "更多应用");

                if (currentPhoto == null || activity == null) {
                    return;
                }

                currentPhoto.setShowWatermark(false);

                File moreAppsFile = currentPhoto.getDownloadFile();
                if (moreAppsFile.exists()) {
                    // Shares the file through ShareIntents rather than WxShareHelper.
                    ShareIntents.shareImage(activity, moreAppsFile.getAbsolutePath());
                } else {
                    currentPhoto.setShareType("download_share_more");
                    downloadAndShare((FragmentActivity) activity);
                }
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes closeTimer if it is still active, so it cannot touch ivClose once the view is
        // gone.
        if (closeTimer != null && !closeTimer.isDisposed()) {
            closeTimer.dispose();
        }
    }

    private void downloadAndShare(FragmentActivity activity) {
        // A finishing or destroyed host returns at once, before any loading dialog or download is
        // created.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // A one-slot array lets one anonymous listener store the task's disposable and the other
        // read it later.
        final Disposable[] disposableHolder = {null};
        LoadingDialog loadingDialog = LoadingDialog.newInstance();
        // Closing the loading dialog disposes the download and logs the close only while a
        // disposable is held and still active.
        loadingDialog.setCloseListener(new LoadingDialog.OnCloseListener() {
            @Override
            public void onClose(DialogFragment fragment) {
                if (disposableHolder[0] != null && !disposableHolder[0].isDisposed()) {
                    disposableHolder[0].dispose();
                    EventTracker.onEvent(GreetingRecommendDialogFragment.this.activity, "greeting_download_dialog_close_click");
                }
            }
        });
        // The callbacks below read the currentPhoto field at the moment they run, not a value
        // captured here.
        DownloadUtils.downloadGreetingPhoto(this.activity, currentPhoto, new DownloadTaskListener<MorningGreetingEntity.GreetingPhotoListBean>() {
            @Override
            public void onTaskStart(@NonNull DownloadTask<MorningGreetingEntity.GreetingPhotoListBean> task) {
                // This callback ends the flow: it sets the text to 100%, dismisses the dialog,
                // reports the photo, has the media scanner index the file, then runs the action
                // chosen by the share type.
                loadingDialog.setText("正在下载原图100%", false);

                loadingDialog.dismiss();
                AlbumUtils.reportGreetingPhoto(GreetingRecommendDialogFragment.this.activity, currentPhoto.getId());

                GreetingRecommendDialogFragment.this.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(currentPhoto.getDownloadFile())));

                // Each share type maps to the same action as the matching existing-file path; any
                // other type does nothing more.
                if (currentPhoto.getShareType().equalsIgnoreCase("download_share_to_friends")) {
                    if (currentPhoto.getPhotoType() == 1) {
                        WxShareHelper.getInstance(GreetingRecommendDialogFragment.this.activity).shareEmoji(GreetingRecommendDialogFragment.this.activity, currentPhoto.getDownloadFile().getAbsolutePath());
                    } else {
                        WxShareHelper.getInstance(GreetingRecommendDialogFragment.this.activity).shareImage(GreetingRecommendDialogFragment.this.activity, currentPhoto.getDownloadFile().getAbsolutePath(), 0);
                    }
                } else if (currentPhoto.getShareType().equalsIgnoreCase("download_share_to_moment")) {
                    WxShareHelper.getInstance(GreetingRecommendDialogFragment.this.activity).shareImage(GreetingRecommendDialogFragment.this.activity, currentPhoto.getDownloadFile().getAbsolutePath(), 1);
                } else if (currentPhoto.getShareType().equalsIgnoreCase("just_download")) {
                    ToastUtil.showToast(GreetingRecommendDialogFragment.this.activity, "图片已保存至相册");
                } else if (currentPhoto.getShareType().equalsIgnoreCase("download_share_more")) {
                    ShareIntents.shareImage(GreetingRecommendDialogFragment.this.activity, currentPhoto.getDownloadFile().getAbsolutePath());
                }

            }

            @Override
            public void onTaskPause(@NonNull DownloadTask<MorningGreetingEntity.GreetingPhotoListBean> task) {
                // This callback closes the dialog and shows the network-failure toast.
                loadingDialog.dismiss();

                ToastUtil.showToast(GreetingRecommendDialogFragment.this.activity, "图片下载失败，请检查网络");
            }

            @Override
            public void onTaskFail(@NonNull DownloadTask<MorningGreetingEntity.GreetingPhotoListBean> task) {
                // This callback keeps the task's disposable for the close listener, then shows the
                // loading dialog with its preparing text.
                disposableHolder[0] = task.getDisposable();

                loadingDialog.showWithOptions((FragmentActivity) GreetingRecommendDialogFragment.this.activity, "正在准备下载...", true, 3000);
            }

            @Override
            public void onTaskComplete(@NonNull DownloadTask<MorningGreetingEntity.GreetingPhotoListBean> task) {
                // The cast to int truncates the percent, so 42.7 shows as 42%.
                loadingDialog.setText("正在下载原图" + (int) task.getProgress().getPercent() + "%", false);
            }
        });

    }
}
