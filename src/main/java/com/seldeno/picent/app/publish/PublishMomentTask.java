/*
 * Publishes a moment on a background thread. With no images it posts the text alone or uploads the
 * single video first; otherwise it uploads the images one at a time in list order, collects the
 * returned ids, then posts the moment with them. The run loop and the upload callbacks hand
 * control back and forth through the ready flag, and progress, result and failure are broadcast on
 * the EventBus under fixed tags. Success and failure both end in cancel, which stops the loop and
 * clears PublishMomentActivity.isPublishing.
 */
package com.seldeno.picent.app.publish;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.BitmapUtil;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.ImageFileUtils;
import com.seldeno.picent.app.utils.MediaUtils;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.ad.PublishNotifier;
import com.seldeno.picent.mvp.model.api.service.ApiService;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.MomentEditEntity;
import com.seldeno.picent.mvp.model.entity.MomentsEntity;
import com.seldeno.picent.mvp.model.entity.NineGridPhotoEntity;
import com.seldeno.picent.mvp.ui.activity.PublishMomentActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;

public class PublishMomentTask extends Thread {

    public static final String TAG = "PublishMomentTask";

    /**
     * Set by cancel, often from a callback thread; volatile so the spinning run loop sees it and
     * exits.
     */
    volatile boolean cancelled = false;
    /**
     * Handshake flag: run clears it before dispatching one item, and a callback sets it again only
     * when more images remain, so one image is in flight at a time. Starts true so the first pass
     * proceeds at once.
     */
    volatile boolean ready = true;

    List<NineGridPhotoEntity> images;
    /**
     * Starts at -1 so the first pre-increment in run selects index 0; cancel resets it to -1.
     */
    int imageIndex = -1;
    String videoPath;
    /**
     * Server ids in upload order, sent as imgIds; a missing GIF adds nothing, so this can be
     * shorter than images.
     */
    List<Integer> uploadedIds = new ArrayList<>();

    private String label, content;
    private String tempDir;

    /**
     * application may be null for handleFailure and handleSuccess, which then skip their extra
     * steps, but run needs it for the cache directory and uploads.
     */
    public PublishMomentTask(Application application, String label, MomentEditEntity editEntity) {
        content = editEntity.getContent();
        this.label = label;
        this.images = editEntity.getImages();
        this.videoPath = editEntity.getVideoPath();
        this.application = application;
    }

    Application application;

    /**
     * Set at the start of run and not cleared by cancel, so it refers to the last task that began
     * running.
     */
    private static PublishMomentTask current;

    public static PublishMomentTask getCurrent() {
        return current;
    }

    /**
     * Status 401 first emits the login-expired event and tracks the login dialog event; every
     * status then emits the generic failure event and cancels the task.
     */
    private void handleFailure(int status) {

        if (status == 401 && application != null) {
            EventBus.getDefault().post(Integer.valueOf(401), "tag_publish_moment_401");
            EventTracker.onEvent(application, "moments_publish_login_dialog_show");

        }
        EventBus.getDefault().post(Integer.valueOf(0), "tag_publish_moment_failed");
        cancel();
    }

    /**
     * Shows the success notice when the application is known, broadcasts the created moment, then
     * cancels so any still-spinning loop ends.
     */
    private void handleSuccess(MomentsEntity entity) {
        if (application != null) {
            PublishNotifier publishNotifier = new PublishNotifier();
            publishNotifier.notifyPublishSuccess(application, entity);
        }
        //发送eventBus
        EventBus.getDefault().post(entity, "tag_publish_moment_success");
        cancel();
    }

    /**
     * Posts the text and collected ids with the saved access token, topSet fixed at 0. The request
     * times out after 10 seconds, and subscription and callbacks both run on the io scheduler.
     */
    private void publishMoment(Context context, RequestCallback<MomentsEntity> callback) {

        Map<String, Object> params = new HashMap<>();
        params.put("topSet", 0);
        params.put("content", content);
        params.put("imgIds", uploadedIds);

        AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(context);
        appComponent.repositoryManager().obtainRetrofitService(ApiService.class)
                .publishMoment(AlbumUtils.getAccessToken(), params)
                .timeout(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new ErrorHandleSubscriber<BaseJson<MomentsEntity>>(appComponent.rxErrorHandler()) {

                    @Override
                    public void onNext(BaseJson<MomentsEntity> json) {

                        // A successful response without data counts as a failure.
                        if (json.isSuccess() && json.getData() != null) {
                            if (callback != null) {
                                callback.onSuccess(json.getData());
                            }
                        } else {
                            // Only a server-reported login failure maps to 401, which
                            // handleFailure turns into the login prompt; any other rejection maps
                            // to 1.
                            if (json.isLoginStatusFail()) {
                                if (callback != null) {
                                    callback.onFailure(401, new Exception("登录状态失效"));
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFailure(1, new Exception("publish moment fail"));
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The shared rxErrorHandler sees the error first; network errors and
                        // timeouts reach the callback as code 1, never 401.
                        super.onError(t);
                        if (callback != null) {
                            callback.onFailure(1, t);
                        }
                    }
                });
    }

    /**
     * Callable from any thread; isInterrupted checks this task thread, not the caller. The
     * interrupt alone does not stop the loop, which ends because cancelled is now true.
     */
    public void cancel() {
        cancelled = true;
        imageIndex = -1;
        if (!isInterrupted()) {
            this.interrupt();
        }
        PublishMomentActivity.isPublishing = false;
    }

    @Override
    public void run() {

        PublishMomentActivity.isPublishing = true;

        current = PublishMomentTask.this;

        uploadedIds.clear();

        // Rotated and compressed copies go under the app cache directory, e.g.
        // <cache>/temp_moment/<millis>.
        tempDir = ArmsUtils.obtainAppComponentFromContext(application).cacheFile().getAbsolutePath()
                .concat(File.separator)
                .concat("temp_moment");

        // While an upload is in flight ready is false and this loop spins without sleeping until a
        // callback sets ready or cancel sets cancelled.
        while (!cancelled) {

            if (!ready) {
                continue;
            }
            ready = false;

            // For text-only or video moments the work is dispatched once and run returns at once;
            // the result arrives later through the callbacks.
            if (images.isEmpty()) {

                if (TextUtils.isEmpty(videoPath)) {
                    publishMoment(application, new RequestCallback<MomentsEntity>() {
                        @Override
                        public void onSuccess(MomentsEntity o) {
                            handleSuccess(o);
                        }

                        @Override
                        public void onFailure(int code, Throwable e) {
                            handleFailure(code);
                        }
                    });
                } else {
                    File file = new File(videoPath);
                    // The video's id is stored and progress 1 posted before the moment is
                    // published.
                    AlbumUtils.uploadFile(application, file, new RequestCallback<Integer>() {
                        @Override
                        public void onSuccess(Integer id) {
                            uploadedIds.add(id);
                            DebugLog.logInfo(TAG, id);
                            EventBus.getDefault().post(Integer.valueOf(1), "tag_publish_moment_ing");
                            publishMoment(application, new RequestCallback<MomentsEntity>() {
                                @Override
                                public void onSuccess(MomentsEntity o) {
                                    handleSuccess(o);
                                }

                                @Override
                                public void onFailure(int code, Throwable e) {
                                    handleFailure(code);
                                }
                            });
                        }

                        @Override
                        public void onFailure(int code, Throwable e) {
                            handleFailure(code);
                        }
                    });
                }
                return;
            }

            // With 3 images, indexes 0, 1 and 2 are dispatched; a fourth pass sees 3 > 2 and
            // skips, and since ready stays false the loop spins until cancelled.
            if (++imageIndex > images.size() - 1) {
                continue;
            }

            String imagePath = images.get(imageIndex).getImgPath();
            int angle = images.get(imageIndex).getAngle();

            // Any path containing gif or GIF anywhere is uploaded unchanged, with no rotation or
            // compression.
            if (imagePath.contains("gif") || imagePath.contains("GIF")) {
                final File gif = new File(imagePath);
                if (gif.exists()) {
                    AlbumUtils.uploadFile(application, gif, new RequestCallback<Integer>() {
                        @Override
                        public void onSuccess(Integer id) {
                            uploadedIds.add(id);
                            DebugLog.logInfo(TAG, id);

                            // Progress is the count of images done: after index 1 of 3 it posts 2;
                            // when it equals the list size the last image is done and the moment
                            // is published instead of setting ready.
                            int index = imageIndex + 1;
                            EventBus.getDefault().post(index, "tag_publish_moment_ing");

                            if (index == images.size()) {
                                publishMoment(application, new RequestCallback<MomentsEntity>() {
                                    @Override
                                    public void onSuccess(MomentsEntity o) {
                                        handleSuccess(o);
                                    }

                                    @Override
                                    public void onFailure(int code, Throwable e) {
                                        handleFailure(code);
                                    }
                                });
                            } else {
                                ready = true;
                            }
                        }

                        @Override
                        public void onFailure(int code, Throwable e) {
                            handleFailure(code);
                        }
                    });
                } else {
                    // A GIF path with no file is skipped without upload; if it was the last image
                    // the moment is still published with the ids collected so far.
                    if (imageIndex + 1 == images.size()) {
                        publishMoment(application, new RequestCallback<MomentsEntity>() {
                            @Override
                            public void onSuccess(MomentsEntity o) {
                                handleSuccess(o);
                            }

                            @Override
                            public void onFailure(int code, Throwable e) {
                                handleFailure(code);
                            }
                        });
                    } else {
                        ready = true;
                    }
                }
            } else {

                // Decoding and rotating run on this task thread; the rotated bitmap is saved under
                // tempDir, named by the current time in milliseconds.
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);

                String rotatePath = ImageFileUtils.saveBitmap(BitmapUtil.rotateBitmap(bitmap, angle),
                        tempDir, String.valueOf(System.currentTimeMillis()));

                // The rotated copy, not the original file, is compressed into tempDir, and the
                // resulting file is what gets uploaded.
                MediaUtils.compressImage(application, 1024 * 2, tempDir, rotatePath, new RequestCallback<File>() {
                    @Override
                    public void onSuccess(File o) {

                        AlbumUtils.uploadFile(application, o, new RequestCallback<Integer>() {
                            @Override
                            public void onSuccess(Integer id) {

                                uploadedIds.add(id);
                                DebugLog.logInfo(TAG, id);

                                int index = imageIndex + 1;
                                EventBus.getDefault().post(index, "tag_publish_moment_ing");

                                if (index == images.size()) {
                                    publishMoment(application, new RequestCallback<MomentsEntity>() {
                                        @Override
                                        public void onSuccess(MomentsEntity o) {
                                            handleSuccess(o);
                                        }

                                        @Override
                                        public void onFailure(int code, Throwable e) {
                                            handleFailure(code);
                                        }
                                    });
                                } else {
                                    ready = true;
                                }
                            }

                            @Override
                            public void onFailure(int code, Throwable e) {
                                // A failed upload or compression ends the whole task through
                                // handleFailure; the remaining images are not tried.
                                handleFailure(code);
                            }
                        });
                    }

                    @Override
                    public void onFailure(int code, Throwable e) {
                        handleFailure(code);
                    }
                });
            }
        }
    }
}
