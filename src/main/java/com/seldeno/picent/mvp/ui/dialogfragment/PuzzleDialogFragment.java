/*
 * Builds a collage from up to nine photos and saves it as a JPEG. The photo list travels as JSON
 * in the fragment arguments. onCreate decodes it, sizes a CountDownLatch to the photo count, and
 * subscribes an RxJava task on the io scheduler that blocks on that latch. onCreateView lays out a
 * PuzzleView for that count and starts one Glide load per photo, and each load counts the latch
 * down when it finishes or fails. Once the latch opens, ImageSaveHelper renders the view to a
 * file. The main-thread observer then either opens ImageDoneActivity or shows a failure toast, and
 * in both cases closes the dialog.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldeno.picent.R;
import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.AppConstants;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.function.PuzzleFunction;
import com.seldeno.picent.app.utils.JsonUtils;
import com.seldeno.picent.app.utils.PuzzleLayoutUtils;
import com.seldeno.picent.app.utils.SensorsProxy;
import com.seldeno.picent.app.utils.DateTimeUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.ui.activity.ImageDoneActivity;
import com.seldeno.picent.mvp.ui.widget.SmoothImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.litesuits.common.io.FileUtils;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzleView;

import lib.log.core.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 拼图弹窗
 */
public class PuzzleDialogFragment extends BaseRxDialogFragment {

    /**
     * Filled in onCreateView. The background task in onCreate reads it only after the latch opens,
     * which needs every load started there to have reported in.
     */
    PuzzleView puzzleView;

    /**
     * Argument key under which newInstance stores the JSON-encoded photo list and initPhotoList
     * reads it back.
     */
    protected static final String photoListKey = "KEY_PHOTO_LIST";

    List<PhotoEntity> photoList;
    /**
     * Number of photos actually placed, capped at nine. It sizes the latch, picks the layout, and
     * is passed to analytics and to ImageDoneActivity.
     */
    int photoCount = 0;
    /**
     * Counted down once per finished Glide load, so await in the save task returns only after all
     * photoCount loads have reported in.
     */
    CountDownLatch loadLatch;

    /**
     * 关闭弹窗，宿主Activity为空、正在结束或已销毁时不处理
     */
    private void closeDialog() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (activity.isFinishing()) {
            return;
        }

        if (activity.isDestroyed()) {
            return;
        }

        // The checks above skip dismissal once the host is gone. dismissAllowingStateLoss lets
        // this still run after the host has saved its state, since it is reached from asynchronous
        // callbacks.
        dismissAllowingStateLoss();
    }

    public static PuzzleDialogFragment newInstance(List<PhotoEntity> photoList) {
        PuzzleDialogFragment fragment = new PuzzleDialogFragment();
        Bundle bundle = new Bundle();
        // Stored as a JSON string, which initPhotoList decodes again with JsonUtils.fromJson.
        bundle.putString(photoListKey, JsonUtils.toJson(photoList));
        fragment.setArguments(bundle);
        return fragment;
    }


    private void initPhotoList(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        String photoListJson = bundle.getString(photoListKey);
        if (photoListJson != null) {
            // The decoded value is cast to List<PhotoEntity> without a type check.
            photoList = (List<PhotoEntity>) JsonUtils.fromJson(photoListJson);
        }

        //当为null,标识数据传递失败
        if (photoList == null) {
            dismiss();
            return;
        }

        // At most nine photos are used. A list of 12 gives photoCount 9 and the last three are
        // ignored, while an empty list gives 0 and a latch that is already open.
        photoCount = photoList.size() <= 9 ? photoList.size() : 9;
        loadLatch = new CountDownLatch(photoCount);
    }

    /**
     * 将拍摄时间写入图片的EXIF信息
     */
    private static void saveExifDateTime(File file) {
        try {
            // An existing EXIF DateTime tag is reused when present.
            String dateTime = new ExifInterface(file.getAbsolutePath()).getAttribute("DateTime");
            if (dateTime == null) {
                // Without one, the file's last-modified time is formatted in the colon-separated
                // EXIF date style.
                dateTime = DateTimeUtils.formatDate(file.lastModified(), "yyyy:MM:dd hh:mm:ss");
            }
            Logger.debug("[saveImage]:拍摄时间: " + dateTime);
            if (file != null) {
                ExifInterface exifInterface = new ExifInterface(file.getAbsolutePath());
                // From Android N the value goes into DateTimeOriginal, on older versions back into
                // DateTime. saveAttributes then rewrites the EXIF block in the file.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    exifInterface.setAttribute("DateTimeOriginal", dateTime);
                } else {
                    exifInterface.setAttribute("DateTime", dateTime);
                }
                exifInterface.saveAttributes();
            }
        } catch (Exception e) {
            // Any read or write failure is only printed, never rethrown.
            e.printStackTrace();
        }
    }


    /**
     * Records use, makes the dialog non-cancelable so the back key cannot interrupt generation,
     * decodes the arguments, then subscribes the save task. initPhotoList has to run first because
     * the task awaits the latch it creates.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new PuzzleFunction().recordUsed();

        setStyle(STYLE_NORMAL, R.style.dialog_default_style);
        setCancelable(false);

        initPhotoList(getArguments());

        Observable.create((ObservableOnSubscribe<Intent>) emitter -> {
            // Blocks this io thread until every Glide load from onCreateView has counted down.
            loadLatch.await();
            //等待拼图绘制
            Thread.sleep(300);
            // Null means external storage is not mounted or the folder could not be created, and
            // that case becomes an error.
            File file = ImageSaveHelper.createOutputFile();
            if (file != null) {
                // Quality 100 writes the JPEG at full quality. saveToFile calls back on this same
                // io thread, so the emitter is driven from here.
                ImageSaveHelper.saveToFile(puzzleView, file, 100, new OnSaveCallback() {
                    @Override
                    public void onSuccess() {
                        // Asks the media scanner to index the new file so gallery apps can list
                        // it.
                        getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getAbsolutePath()))));
                        // The intent carries the saved path and the photo count. It is only built
                        // here and is started on the main thread in onNext.
                        Intent intent = ImageDoneActivity.createJigsawIntent(getContext(), file.getAbsolutePath(), photoCount);
                        emitter.onNext(intent);
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailure() {
                        // Routes to the observer's onError; the onComplete after it has no effect
                        // once a terminal event was sent.
                        emitter.onError(new Exception("拼图失败"));
                        emitter.onComplete();
                    }
                });
            } else {
                emitter.onError(new Exception("目录创建失败"));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Intent>() {
                    // Runs on the main thread because of observeOn. It reports success, opens the
                    // result screen, then closes this dialog.
                    @Override
                    public void onNext(Intent intent) {
                        super.onNext(intent);
                        UmengAnalyticsProxy.trackEventPair(AlbumApplication.getInstance(), "collage_generate_result", "成功");
                        ToastUtil.showToast(getActivity(), "已保存到相册");
                        SensorsProxy.logInfo("拼图保存结果", "jigsawSaveResult", "pic_num", photoCount, "is_save_success", true);
                        startActivity(intent);
                        closeDialog();
                        //关闭页面切换动画
                        if (getActivity() != null) {
                            getActivity().overridePendingTransition(0, 0);
                        }
                        try {
                            // The Handler binds to the main looper since this runs on the main
                            // thread. After three times SmoothImageView.TRANSFORM_DURATION it
                            // posts true under tag_show_rating_dialog to EventBus subscribers.
                            new Handler().postDelayed(() -> {
                                EventBus.getDefault().post(true, "tag_show_rating_dialog");
                                Logger.debug("[ImageChooseActivity:143-onViewClicked]:[生成拼图成功并跳转到了拼图大图页面]");
                            }, SmoothImageView.TRANSFORM_DURATION * 3);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.error("[PuzzleDialogFragment:234-onNext]:[生成拼图成功,发送通知错误]---> " + e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Reached on a failed save, a missing folder, or an exception thrown
                        // inside the task. The toast uses the application context, so it shows
                        // even when getActivity() is null, and the failure text goes to analytics.
                        super.onError(throwable);
                        UmengAnalyticsProxy.trackEventPair(AlbumApplication.getInstance(), "collage_generate_result", "失败");
                        Toast.makeText(AlbumApplication.getInstance(), "拼图生成失败", Toast.LENGTH_LONG).show();
                        closeDialog();
                        SensorsProxy.logInfo("拼图保存结果", "jigsawSaveResult", "pic_num", photoCount, "is_save_success",
                                false, "fail_reason", throwable.toString());
                    }
                });
    }


    /**
     * Inflates the collage view with a straight layout of photoCount cells, disables touch and all
     * drawn lines, then starts one bitmap load per photo.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_puzzle, null);
        puzzleView = (com.xiaopo.flying.puzzle.PuzzleView) view.findViewById(R.id.puzzle_view);
        PuzzleLayout puzzleLayout = PuzzleLayoutUtils.createStraightLayout(photoCount);
        puzzleView.setPuzzleLayout(puzzleLayout);
        puzzleView.setTouchEnable(false);
        puzzleView.setNeedDrawLine(false);
        puzzleView.setNeedDrawOuterLine(false);
        puzzleView.setLineSize(4);
        puzzleView.setLineColor(Color.WHITE);
        puzzleView.setSelectedLineColor(Color.BLACK);
        puzzleView.setHandleBarColor(Color.BLACK);
        puzzleView.setAnimateDuration(300);
        puzzleView.setPiecePadding(7);


        // Each bitmap is requested at screenWidth by screenWidth pixels, for example 1080 by 1080
        // on a screen 1080 pixels wide.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        for (int index = 0; index < photoCount; index++) {
            String url = photoList.get(index).getUrl();

            Logger.info("[onCreateView] [开始加载图片] : url = %s", url);
            // Glide is bound to the application context, so the loads are not tied to this
            // fragment's lifecycle. Pieces are added in the order the loads finish, which can
            // differ from list order.
            Glide.with(AlbumApplication.getInstance()).asBitmap().load(url).into(new SimpleTarget<Bitmap>(screenWidth, screenWidth) {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    Logger.debug("[onCreateView] [onResourceReady]");
                    //图片加载成功
                    if (resource != null) {
                        puzzleView.addPiece(resource);
                        // Counted down only after addPiece, so the piece is already in the view
                        // when the save task can proceed.
                        loadLatch.countDown();
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // A failed load still counts down so the save task is not left waiting. The
                    // collage then holds fewer pieces than cells.
                    Logger.debug("[onCreateView] [onLoadFailed]");
                    super.onLoadFailed(errorDrawable);
                    //图片加载失败
                    loadLatch.countDown();
                }
            });
        }
        return view;
    }

    /**
     * 接收关闭界面的指令，值为3时关闭弹窗
     */
    @Subscriber(tag = "tag_close_page")
    public void onClosePage(int needCloseDialog) {
        if (needCloseDialog == 3) {
            closeDialog();
        }
    }

    /**
     * Result hook for ImageSaveHelper.saveToFile. Both methods run on the thread that called
     * saveToFile.
     */
    public interface OnSaveCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Static helpers that render a PuzzleView to a bitmap and write it under external storage.
     * They keep no state between calls.
     */
    public static class ImageSaveHelper {

        private static final String TAG = "FileUtils";

        /**
         * Capture View content to Bitmap.
         *
         * @param view source
         * @return Output Bitmap.
         */
        public static Bitmap captureView(PuzzleView view) {
            // The bitmap is always 1080 by 1080, whatever the view's measured size. draw paints
            // from the top-left corner, so a larger view is cut off at the right and bottom.
            final Bitmap texture = Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(texture));
            return texture;
        }

        /**
         * Creates the given folder in the public pictures directory.
         *
         * @param folderName the name of the folder to create
         * @return the path of the folder, or an empty string if it could not be created.
         */
        public static String getPicturesDirPath(String folderName) {
            // Resolves the folder under the public Pictures directory. A folder that already
            // exists is returned without calling mkdirs.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName);
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    return "";
                }
            }
            return file.getAbsolutePath();
        }

        /**
         * 在外部存储的相机目录下生成拼图文件
         *
         * @return 创建后的文件指向，存储未挂载或目录创建失败时为null
         */
        public static File createOutputFile() {
            File result;
            if (isExternalStorageMounted()) {
                // The target is the external storage root, then AppConstants.cameraFolder, then
                // agg_puzzle_ followed by the current time in milliseconds and .jpg.
                String direct = Environment.getExternalStorageDirectory().toString().concat(File.separator).concat(AppConstants.cameraFolder);
                String filePath = direct.concat(File.separator)
                        .concat("agg_puzzle_").concat(String.valueOf(System.currentTimeMillis())).concat(".jpg");
                try {
                    // forceMkdir creates any missing parent folders, and an IOException from it
                    // turns into null. Only the folder is made here; the file itself is created
                    // when saveToFile opens its stream.
                    FileUtils.forceMkdir(new File(direct));
                } catch (IOException e) {
                    return null;
                }
                result = new File(filePath);
                return result;
            }
            return null;
        }

        /**
         * 外部存储是否已挂载
         */
        private static boolean isExternalStorageMounted() {
                /*获得外部存储卡状态*/
            String state = Environment.getExternalStorageState();
                /*检查是否存在*/
            return state.equals(Environment.MEDIA_MOUNTED);
        }

        /**
         * Save bitmap to a specified path.
         *
         * @param view           The puzzle view
         * @param file           bitmap file.
         * @param quality        saved quality.
         * @param onSaveCallback callback.
         */
        public static void saveToFile(final PuzzleView view, final File file, final int quality, final OnSaveCallback onSaveCallback) {

            // Captures, compresses and writes in one pass. A file that cannot be opened for
            // writing leads to onFailure through FileNotFoundException, and the finally block
            // always frees the bitmap and closes the stream.
            Bitmap mBitmap = null;
            FileOutputStream fos = null;
            try {
                mBitmap = captureView(view);
                fos = new FileOutputStream(file);
                // JPEG quality runs from 0 to 100, and the compressed bytes go straight into the
                // file stream.
                mBitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);

                if (!file.exists()) {
                    Log.e(TAG, "notifySystemGallery: the file do not exist.");
                    return;
                }

                try {
                    // From KitKat on, the scanner is asked for this exact file, and its content
                    // URI is re-broadcast once scanning ends. Older versions get a mounted
                    // broadcast for the parent folder so it is rescanned.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        //通知系统媒体库扫描新文件
                        if (file != null) {
                            MediaScannerConnection.scanFile(AlbumApplication.getInstance(), new String[]{file.getAbsolutePath()}, null,
                                    (path, uri) -> {
                                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        intent.setData(uri);
                                        view.getContext().sendBroadcast(intent);
                                    });
                        }
                    } else {
                        String parentPath = file != null ? file.getParent() : null;
                        File parentDir = new File(parentPath);
                        //通知相册刷新文件所在的文件夹
                        Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(parentDir.getAbsoluteFile()));
                        view.getContext().sendBroadcast(intent);
                    }

                } catch (Exception e) {
                    // Notification errors are only printed, so an image that was written still
                    // reports success.
                    e.printStackTrace();
                }

                if (onSaveCallback != null) {
                    onSaveCallback.onSuccess();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                if (onSaveCallback != null) {
                    onSaveCallback.onFailure();
                }
            } finally {
                if (mBitmap != null) {
                    // Frees the pixel memory once the JPEG has been written. The bitmap must not
                    // be used after this.
                    mBitmap.recycle();
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
