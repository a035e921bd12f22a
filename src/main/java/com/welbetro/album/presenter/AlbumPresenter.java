/*
 * Runs two background jobs for an album screen: labelling camera photos through an image
 * classifier, and grouping photos by place. Each step runs on an Rx io thread and reports to the
 * injected view on the main thread. Labelling is a self-repeating chain: processNextPhoto takes
 * the next photo not yet recognised from the shared photos list and photoIndex cursor,
 * compressAndRecognize shrinks it, requestAiLabel classifies it and stores its tags, and
 * loadAiAlbum reloads the sorted album and calls processNextPhoto again. Failures go to onAiError,
 * which moves on to the next photo until MAX_AI_ERRORS is reached. startLocation scans camera
 * photos for coordinates, locates new ones and streams AlbumStatus updates, and a second call
 * returns early while a scan is running. Event-bus handlers and the ON_CREATE hook restart these
 * jobs when the network, the album or the user state changes.
 */
package com.welbetro.album.presenter;

import android.Manifest;
import android.app.Application;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.app.album.AISortAlbum;
import com.seldeno.picent.app.album.DCIMAlbum;
import com.seldeno.picent.app.album.LocationAlbum;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.baidu.BaiduImageApi;
import com.seldeno.picent.app.utils.AlbumDbManager;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.CacheUtil;
import com.seldeno.picent.app.utils.RecordUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.mvp.model.entity.GeneralEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.PhotoJoinTag;
import com.seldeno.picent.mvp.model.entity.TagEntity;
import com.seldeno.picent.mvp.ui.dialogfragment.LoginDialogFragment;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.jess.arms.mvp.BasePresenter;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.zs.easy.imgcompress.EasyImgCompress;
import com.zs.easy.imgcompress.listener.OnCompressSinglePicListener;

import app.mvp.contract.AlbumContract;

import lib.log.core.Logger;

import greendao.PhotoEntityDao;
import greendao.TagEntityDao;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.Subscriber;

/**
 * Presenter for the album fragment. It also receives permission results, which trigger the model's
 * album load in onPermissionResult. Several fields below are read and written both inside
 * io-thread emitters and in main-thread observers.
 */
@com.jess.arms.di.scope.FragmentScope
public class AlbumPresenter extends BasePresenter<AlbumContract.AlbumModel2, AlbumContract.AlbumView> implements AlbumContract.PermissionCallback {

    @Inject
    RxErrorHandler rxErrorHandler;
    /**
     * Used as the Context for album loading, compression, network checks and the Gson lookup.
     * onDestroy sets it to null along with the other injected references.
     */
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    com.jess.arms.integration.AppManager activityManager;

    /**
     * SharedPreferences key for the running total of recognised photos. Each processNextPhoto pass
     * reads it back into aiDoneCount, and requestAiLabel writes it again after each classifier
     * reply.
     */
    private static final String KEY_AI_COUNT = "SP_KEY_AI_COUNT";
    private static final String KEY_LOCATION_COUNT = "SP_KEY_LOCATION_COUNT";
    private static final String KEY_ENABLE_AI_ALL = "SP_KEY_ENABLE_AI_ALL";
    private static long MAX_LIMIT = Integer.MAX_VALUE;
    /**
     * Failure limit for onAiError. With 5, failures one to four each skip to the next photo, and
     * the fifth stops the chain and shows the stopped state. restartAi resets the count to zero.
     */
    private static final int MAX_AI_ERRORS = 5;
    private static final int MAX_PHOTO_COUNT = 100;
    /**
     * Last non-empty AISortAlbum delivered by loadAiAlbum. It stays null until a load returns
     * children, and an empty load does not replace it. While it is null, onAlbumChanged does
     * nothing and processNextPhoto's completion shows nothing.
     */
    private AISortAlbum aiAlbum;
    private boolean aiEnabled = true;
    /**
     * Number of recognised photos. It is reloaded from preferences at the start of every
     * processNextPhoto pass and pre-incremented and persisted on the io thread in requestAiLabel.
     */
    private long aiDoneCount = 0;
    private long locationDoneCount = 0;
    private int aiErrorCount = 0;
    private int retryCount = 0;
    /**
     * Cursor into photos. nextPhoto returns the entry at this index and advances it, and
     * getProgressText and isAllProcessed derive progress from it against photos.size().
     */
    private int photoIndex = 0;
    /**
     * Camera photos queued for labelling, walked by photoIndex. processNextPhoto's emitter refills
     * it through loadPendingPhotos whenever it is empty.
     */
    List<PhotoEntity> photos = new ArrayList<>();
    List<PhotoEntity> albumPhotos = null;
    /**
     * True while the labelling chain is active. It is set in processNextPhoto's emitter and
     * cleared on no network, no photos, chain completion, or the last allowed failure.
     * verifyAndStartAi will not start a chain while it is true, and checkNetwork only shows its
     * toast while it is true.
     */
    boolean aiRunning = false;

    private AtomicBoolean locating = new AtomicBoolean(false);

    /**
     * Passes model and view to BasePresenter, which holds them as mModel and mRootView. Apart from
     * that, the constructor only logs them.
     */
    @Inject
    public AlbumPresenter(AlbumContract.AlbumModel2 model, AlbumContract.AlbumView rootView) {
        super(model, rootView);
        Logger.instance().logf("xyz-test hash:%s, model:%s,rootView:%s", this.hashCode(), model, rootView);
        if (rootView != null) {
            Logger.instance().logf("xyz-test  hash:%s, rootView.provideLocationObserver:%s", this.hashCode(), rootView.getBooleanObserver());
        }
    }

    /**
     * Persisted recognised-photo total; returns 0 when the key was never written.
     */
    private static long getAiCount() {
        return SpUtils.getInstance().getLongOrDefault(KEY_AI_COUNT, 0L);
    }

    /**
     * Single failure path for every labelling step. Each call counts one failure. Below
     * MAX_AI_ERRORS it goes on with the next photo through processNextPhoto. Otherwise it marks
     * the chain stopped and tells the view the queued count and the done count, for example 40
     * queued and 12 done.
     */
    private void onAiError(Throwable throwable) {
        Logger.error("aiError:", throwable);
        if (++aiErrorCount >= MAX_AI_ERRORS) {
            aiRunning = false;

            if (photos != null)
                mRootView.showAiStopped(photos.size(), aiDoneCount);
        } else
            processNextPhoto();
    }

    /**
     * Handles a disconnect event. It waits on an io thread, then reads the network type again.
     * When the type is still 0, which this class treats as no network as enableAi and
     * processNextPhoto do, and labelling is running, it shows the progress text as a toast.
     */
    private void checkNetwork() {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<Boolean> e) throws Exception {
                // A connection that comes back within these 3 seconds produces no toast, because
                // the type is read only after the wait.
                Thread.sleep(3000L);
                e.onNext(com.jess.arms.utils.DeviceUtils.getNetworkType(application) == 0);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Boolean>() {
            @Override
            public void onNext(@NonNull Boolean value) {
                super.onNext(value);
                if (value) {
                    Logger.debug("checkNetwork 网络断开连接");
                    if (aiRunning)
                        mRootView.showToast(getProgressText());
                }
            }
        });
    }

    private static List<PhotoEntity> queryUnlabeledPhotos() {

        return AlbumDbManager.getInstance()
                .getDaoSession()
                .getPhotoEntityDao()
                .queryBuilder()
                .where(PhotoEntityDao.Properties.AiLabel.notEq("无"),
                        PhotoEntityDao.Properties.AiLabel.isNotNull())
                .orderDesc(PhotoEntityDao.Properties.Id)
                .list();
    }

    /**
     * Compresses the photo's file into the compress cache directory with a 150 pixel and 150 size
     * limit, then hands the compressed file to requestAiLabel. Compression errors, and exceptions
     * thrown while handing off, go to onAiError so the chain can move on.
     */
    private void compressAndRecognize(final PhotoEntity photo) {
        String cacheDir = CacheUtil.getCompressDir(application).getAbsolutePath();
        EasyImgCompress.withSinglePic(application, photo.getUrl())
                .maxPx(150)
                .maxSize(150)
                .cacheDir(cacheDir)
                .setOnCompressSinglePicListener(new OnCompressSinglePicListener() {
                    @Override
                    public void onError(String error) {
                        Logger.infof("[startSingleAI] [OnCompressSinglePicListener] 压缩图片 onError:%s", error);

                        onAiError(new Exception(error));
                    }

                    @Override
                    public void onStart() {
                        File file = new File(photo.getUrl());
                        if (file.exists()) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // With inJustDecodeBounds set, decodeFile only fills outWidth and
                            // outHeight and allocates no bitmap, so logging the source size costs
                            // no image memory.
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(photo.getUrl(), options);
                            Logger.debugf("[compress] [OnCompressSinglePicListener] 压缩图片 start:%s,length=%s,width=%s,height=%s", file.getAbsolutePath(), file.length(), options.outWidth, options.outHeight);
                        }
                    }

                    @Override
                    public void onSuccess(File file) {
                        try {
                            // If the compressed file is missing, only a warning is logged and this
                            // listener makes no further call.
                            if (file != null && file.exists()) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                                Logger.infof("[compress] [OnCompressSinglePicListener] 压缩图片 onSuccess:%s,length=%s,width=%s,height=%s", file.getAbsolutePath(), file.length(), options.outWidth, options.outHeight);
                                requestAiLabel(photo, file.getAbsolutePath());
                            } else
                                Logger.warn("[startSingleAI] [OnCompressSinglePicListener] 压缩图片 onSuccess:文件不存在");
                        } catch (Exception e) {
                            Logger.exception(e);
                            onAiError(e);
                        }
                    }
                }).start();
    }

    /**
     * Sends the compressed file to the classifier on an io thread, parses the JSON reply, reports
     * it, bumps and persists aiDoneCount, and stores the tags. Any exception in these steps,
     * including a failed parse, reaches onError and then onAiError. Otherwise onNext calls
     * loadAiAlbum(false), whether saveTags returned true or false, and that call continues the
     * chain with the next photo.
     */
    private void requestAiLabel(final PhotoEntity photo, final String path) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<Boolean> e) throws Exception {
                final String label = BaiduImageApi.classifyImage(path);
                Logger.debugf("[getAILabel] label:%s", label);
                GeneralEntity entity = parseGeneralEntity(label);
                AlbumUtils.reportAI(application, label);
                // The count is bumped before saveTags runs, so a reply that carries no tags still
                // counts as one recognised photo.
                SpUtils.getInstance().putLong(KEY_AI_COUNT, ++aiDoneCount);
                boolean result = saveTags(photo, entity, label);
                Logger.debugf("[getAILabel] result:%s", result);
                e.onNext(result);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {

                    @Override
                    public void onNext(@NonNull Boolean result) {
                        super.onNext(result);
                        loadAiAlbum(false);
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        super.onError(throwable);
                        onAiError(throwable);
                    }
                });
    }

    private static long getLocationCount() {
        return SpUtils.getInstance().getLongOrDefault(KEY_LOCATION_COUNT, 0L);
    }

    /**
     * Returns the photo at photoIndex and advances the cursor. It returns null when photos is null
     * or empty, or when every entry has been handed out. If the database already has a record with
     * the same URL, that stored record is returned instead, so its airResult tells
     * processNextPhoto whether the photo was already recognised.
     */
    private PhotoEntity nextPhoto() {
        if (photos == null || photos.isEmpty())
            return null;
        if (photoIndex >= photos.size())
            return null;
        PhotoEntity photo = photos.get(photoIndex);
        ++photoIndex;
        PhotoEntity exist = AlbumUtils.findPhotoByUrl(photo.getUrl());
        if (exist != null)
            photo = exist;
        return photo;
    }

    private void loadDcimAlbumPhotos() {
        DCIMAlbum album = new DCIMAlbum();
        album.loadPhotos(application);
        albumPhotos = album.getImages();
    }

    /**
     * Replaces photos with every image the camera album loads. processNextPhoto calls it only when
     * the list is empty.
     */
    private void loadPendingPhotos() {
        DCIMAlbum album = new DCIMAlbum();
        album.loadPhotos(application);
        photos = album.getImages();
    }

    /**
     * Parses the classifier reply with the app component's shared Gson in lenient mode, so small
     * JSON irregularities are tolerated. A null result, a result_num of 0 or less, or a missing
     * result list throws. requestAiLabel then routes that failure through onAiError.
     */
    private GeneralEntity parseGeneralEntity(String label) throws Exception {
        Gson gson = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(application).gson();
        JsonReader jsonReader = new JsonReader(new StringReader(label));
        jsonReader.setLenient(true);
        GeneralEntity entity = gson.fromJson(jsonReader, GeneralEntity.class);
        if (entity == null || entity.getResult_num() <= 0 || entity.getResult() == null)
            throw new Exception("数据解析失败");
        return entity;
    }

    private boolean saveAiLabel(PhotoEntity photo, GeneralEntity entity, String json) {
        String label = entity.getBaseLabel();
        if (TextUtils.isEmpty(label)) {
            Logger.debug("[startSingleAI] 获取标签失败!");
            return false;
        }
        PhotoEntity photoEntity = AlbumUtils.saveOrGetPhoto(photo);
        photoEntity.setAiLabel(label);
        photoEntity.setAirResult(json);
        Logger.debugf("[startSingleAI] label:%s", label);
        long photoId = AlbumDbManager.getInstance().getDaoSession().getPhotoEntityDao().insertOrReplace(photoEntity);
        if (photoId <= 0) {
            Logger.debug("[startSingleAI] 保存失败!");
            return false;
        } else {
            SpUtils.getInstance().putLong(KEY_AI_COUNT, ++aiDoneCount);
            Logger.debug("[startSingleAI] 保存成功!");

            return true;
        }
    }

    /**
     * Stores one recognition. It saves or fetches the photo row, writes the raw JSON into
     * airResult and upserts the row, then links each named tag to the photo. Tags are shared by
     * name: an existing row with the same tag text is reused, otherwise the tag is inserted, and
     * each positive tag id gets one PhotoJoinTag row. It returns false only when the reply has no
     * tags or the photo upsert returns an id of 0 or less.
     */
    private boolean saveTags(PhotoEntity photo, GeneralEntity entity, String json) {
        List<TagEntity> tags = entity.getBaseLabelV3();
        if (tags == null || tags.isEmpty()) {
            Logger.debug("[saveTags] 获取标签失败!");
            return false;
        }
        PhotoEntity photoEntity = AlbumUtils.saveOrGetPhoto(photo);
        // A non-empty airResult is what marks the photo as recognised. processNextPhoto skips any
        // photo whose stored airResult is non-empty.
        photoEntity.setAirResult(json);
        long photoId = AlbumDbManager.getInstance().getDaoSession().getPhotoEntityDao().insertOrReplace(photoEntity);
        Logger.debugf("[saveTags] photoId:%s", photoId);
        if (photoId <= 0) {
            return false;
        }
        for (TagEntity tag : tags) {
            // A tag with empty text gets neither a tag row nor a join row.
            if (TextUtils.isEmpty(tag.getTag()))
                continue;

            long tagId;
            TagEntity tagEntity = AlbumDbManager.getInstance()
                    .getDaoSession()
                    .getTagEntityDao()
                    .queryBuilder()
                    .where(TagEntityDao.Properties.Tag.eq(tag.getTag()))
                    .unique();
            if (tagEntity != null)
                tagId = tagEntity.getId();
            else
                tagId = AlbumDbManager.getInstance().getDaoSession().getTagEntityDao().insertOrReplace(tag);
            Logger.debugf("[saveTags] tagId:%s,name:%s", tagId, tag.getTag());
            // An id of 0 or less means the tag was not stored, so no join row is created for it.
            if (tagId > 0) {
                PhotoJoinTag joinTag = new PhotoJoinTag();
                joinTag.setPhotoId(photoId);
                joinTag.setTagId(tagId);
                long joinId = AlbumDbManager.getInstance().getDaoSession().getPhotoJoinTagDao().insert(joinTag);
                Logger.debugf("[saveTags] joinId:%s", joinId);
            }
        }
        return true;
    }


    /**
     * On an io thread, stores the enable_location flag as true, and starts a location scan when
     * the store call reports true.
     */
    public void startLocationIfEnabled() {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<Boolean> e) throws Exception {
                boolean enable = SpUtils.getInstance().putBoolean("enable_location", true);
                e.onNext(enable);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Boolean>() {
            @Override
            public void onNext(@NonNull Boolean value) {
                super.onNext(value);
                Logger.debugf("[enableLocation] [onNext] value:%s", value);
                if (value)
                    startLocation();
            }
        });
    }

    /**
     * Reloads the sorted album with onlyLabel false. That reload also advances the labelling chain
     * by one photo.
     */
    public void displayAndContinue() {
        Logger.debug("[displayAndContinue] start");
        loadAiAlbum(false);
    }

    /**
     * Switches labelling on after several checks made on the main thread. With network type 0 it
     * only shows a toast. When the user is logged out it shows the login dialog. When neither VIP
     * nor the switch is on it refreshes the list. Otherwise it records the event, stores enable_ai
     * as true on an io thread and, if the store reports true, calls displayAndContinue.
     */
    public void enableAi(boolean enable) {
        Logger.debug("[enableAI] start");
        aiEnabled = enable;
        int netWorkState = com.jess.arms.utils.DeviceUtils.getNetworkType(application);
        if (netWorkState != 0) {
            if (AlbumUtils.isLoggedIn()) {
                mRootView.getPermissions().isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (AlbumUtils.isVipOrSwitch()) {
                    RecordUtils.record(application, 3);
                    Observable.create(new ObservableOnSubscribe<Boolean>() {
                        @Override
                        public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<Boolean> e) throws Exception {
                            boolean enable = SpUtils.getInstance().putBoolean("enable_ai", true);
                            e.onNext(enable);
                            e.onComplete();
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Boolean>() {
                        @Override
                        public void onNext(@NonNull Boolean value) {
                            super.onNext(value);
                            Logger.debugf("[enableAI] [onNext] start:%s", value);
                            if (value)
                                displayAndContinue();
                        }
                    });
                } else
                    mRootView.refreshList();
            } else {
                // The top activity is cast to FragmentActivity to host the dialog, so this branch
                // needs the top activity to be one.
                LoginDialogFragment.newInstance().showDialog((FragmentActivity) com.jess.arms.integration.AppManager.getAppManager().getTopActivity(), "立即登录", "智能识别需要先登录");
            }
        } else {
            ToastUtil.showToast(application, "噢，网络有异常，请检查后重试");
        }
    }

    /**
     * Starts location grouping for a logged-in user who has granted storage write permission.
     * Without that permission, the view's observer is told location is disabled. A logged-out user
     * sees the login dialog instead.
     */
    public void enableLocation() {
        if (AlbumUtils.isLoggedIn()) {
            if (!mRootView.getPermissions().isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                mRootView.getBooleanObserver().onLocationDisabled();
            } else {
                startLocationIfEnabled();
            }
        } else {
            LoginDialogFragment.newInstance().showDialog((FragmentActivity) com.jess.arms.integration.AppManager.getAppManager().getTopActivity(), "立即登录", "地点识别需要先登录");
        }
    }

    /**
     * Loads the AI-sorted album on an io thread and hands it to the view. With onlyLabel false
     * this is one step of the labelling chain: the view also gets the progress text, and
     * processNextPhoto is called after every delivered load, even an empty one. With onlyLabel
     * true it only refreshes the display, and shows the refresh state when nothing is sorted yet.
     */
    public void loadAiAlbum(final boolean onlyLabel) {
        Observable.create(new ObservableOnSubscribe<AISortAlbum>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<AISortAlbum> e) throws Exception {
                AISortAlbum album = new AISortAlbum();
                album.loadChildren(application);
                e.onNext(album);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<AISortAlbum>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                super.onSubscribe(d);
                // Runs before the load starts. Until some load has stored a non-empty album in
                // aiAlbum, each load begins by asking the view for its error state.
                if (aiAlbum == null) {
                    if (mRootView != null)
                        mRootView.showError();
                }
            }

            @Override
            public void onNext(@NonNull AISortAlbum album) {
                super.onNext(album);
                // An empty load leaves aiAlbum as it was, so the last sorted album stays available
                // to onAlbumChanged and to processNextPhoto's completion.
                if (album == null || album.getChildren() == null || album.getChildren().isEmpty()) {
                    if (mRootView != null && onlyLabel)
                        mRootView.showRefresh();
                } else {
                    aiAlbum = album;
                    if (mRootView != null) {
                        mRootView.applySort(album);
                        if (!onlyLabel) {
                            mRootView.showMessage(getProgressText());
                        }
                    }
                }
                if (!onlyLabel) {
                    processNextPhoto();
                }
            }
        });
    }

    /**
     * Shows the stored location groups once, without scanning. When enable_location is false the
     * emitter completes with no item and the view is not touched, and a group list with no
     * children is not shown either.
     */
    public void loadLocationGroup() {
        Logger.debug("[getAllLocationGroup] start");
        Observable.create(new ObservableOnSubscribe<LocationAlbum>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<LocationAlbum> e) throws Exception {
                if (isLocationEnabled()) {
                    LocationAlbum locationAlbum = new LocationAlbum();
                    locationAlbum.loadChildren(application);
                    e.onNext(locationAlbum);
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<LocationAlbum>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(@NonNull LocationAlbum o) {
                        super.onNext(o);
                        if (o != null && o.getChildren() != null && !o.getChildren().isEmpty()) {
                            mRootView.showLocationAlbum(o);
                        }
                    }
                });
    }

    /**
     * Formats labelling progress as a truncated whole percentage in parentheses. With photoIndex 3
     * of 8 photos, 3/8*100 = 37.5 gives "(37%)". With an empty list and photoIndex 0, the float
     * division gives NaN and the int cast turns it into 0, so the result is "(0%)". A null list
     * gives an empty string.
     */
    public String getProgressText() {
        try {
            if (photos == null)
                return "";
            int percent = (int) ((float) photoIndex / photos.size() * 100);
            return String.format("(%s%%)", percent);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Clears the failure count and resumes at the current photoIndex, so photos already handed out
     * are not tried again.
     */
    public void restartAi() {
        aiErrorCount = 0;
        processNextPhoto();
    }

    /**
     * Shows the empty state as soon as it subscribes, then calls startLocation once the io-thread
     * read of enable_location has delivered.
     */
    public void refreshLocationAlbum() {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<Boolean> e) throws Exception {
                boolean enable = isLocationEnabled();
                e.onNext(enable);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Boolean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                super.onSubscribe(d);
                mRootView.showEmpty();
            }

            @Override
            public void onNext(@NonNull Boolean value) {
                super.onNext(value);
                startLocation();
            }
        });
    }

    /**
     * True once nextPhoto has handed out every queued photo, or when there is no list at all.
     */
    public boolean isAllProcessed() {
        if (photos == null)
            return true;
        return (photoIndex >= photos.size());
    }

    /**
     * Flag stored by enableAi; false when it was never written.
     */
    protected boolean isAiEnabled() {
        return SpUtils.getInstance().getBooleanOrDefault("enable_ai", false);
    }

    /**
     * Flag stored by startLocationIfEnabled and read by loadLocationGroup; false when it was never
     * written.
     */
    protected boolean isLocationEnabled() {
        return SpUtils.getInstance().getBooleanOrDefault("enable_location", false);
    }

    /**
     * Runs one location scan and streams its progress as AlbumStatus values. The io-thread emitter
     * first shows the groups already stored, then lists the camera photos. With none, it emits
     * TYPE_NO_PHOTO and stops. Otherwise it emits TYPE_SEARCHING and locates each non-GIF photo
     * that has no stored city, emitting a fresh LocationAlbum after each one. The chain is bound
     * to FragmentEvent.DESTROY, so it is disposed when the fragment is destroyed.
     */
    public void startLocation() {
        Logger.debug("[startLocation] start");
        if (locating.get()) {
            Logger.debug("[startLocation] 正在运行");
            return;
        }
        // This flag keeps a second scan from starting while one runs. It is cleared in onComplete
        // and onError below, and when no scan starts for want of an observer.
        locating.set(true);
        // mRootView is used here without a null check, so this method needs an attached view.
        if (mRootView.getBooleanObserver() == null) {
            Logger.instance().log("xyz-test startLocation provideLocationObserver null");
            locating.set(false);
            return;
        }
        Observable.create(new ObservableOnSubscribe<AlbumStatus>() {

            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<AlbumStatus> e) throws Exception {
                Logger.debug("[startLocation] 开始,显示已定位数据");

                // This local LocationAlbum shadows the aiAlbum field. The scan never changes the
                // field that holds the sorted album.
                LocationAlbum aiAlbum = new LocationAlbum();
                aiAlbum.loadChildren(application);

                // Stored groups are sent before the per-photo work, so the view has earlier
                // results while the slower scan goes on.
                if (aiAlbum.getTotalCount() > 0) {
                    e.onNext(new AlbumStatus(AlbumStatus.TYPE_SUCCESS, aiAlbum));
                }

                DCIMAlbum album = new DCIMAlbum();
                //获取全部图片
                album.loadPhotos(application);
                List<PhotoEntity> list = album.getImages();
                if (list == null || list.isEmpty()) {
                    Logger.debug("[startLocation] 相机目录为空!");
                    e.onNext(new AlbumStatus(AlbumStatus.TYPE_NO_PHOTO));
                    e.onComplete();
                    return;
                }
                e.onNext(new AlbumStatus(AlbumStatus.TYPE_SEARCHING));
                for (PhotoEntity entity : list) {
                    try {
                        if (entity.isGif())
                            continue;
                        PhotoEntity photoEntity = AlbumUtils.findPhotoByUrl(entity.getUrl());
                        // 没有定位过才定位
                        if (photoEntity == null || TextUtils.isEmpty(photoEntity.getCity())) {
                            // Coordinates on the entity are used first. Only when either one is
                            // empty are they read from the file's EXIF GPS tags, and a photo still
                            // missing either value is skipped without being located.
                            if (TextUtils.isEmpty(entity.getLatitude()) || TextUtils.isEmpty(entity.getLongitude())) {
                                ExifInterface exif = new ExifInterface(entity.getUrl());
                                float[] latLong = new float[2];
                                // getLatLong fills the array with latitude and then longitude. It
                                // returns false when the file has no GPS data, and the entity is
                                // then left unchanged.
                                if (exif.getLatLong(latLong)) {
                                    entity.setLatitude(String.valueOf(latLong[0]));
                                    entity.setLongitude(String.valueOf(latLong[1]));
                                }
                                if (TextUtils.isEmpty(entity.getLatitude()) || TextUtils.isEmpty(entity.getLongitude()))
                                    continue;
                            }

                            // Resolves and stores this photo's place. The whole LocationAlbum is
                            // then reloaded, one album load per located photo, so the view updates
                            // as each result arrives.
                            AlbumUtils.locatePhotoLocal(application, entity);
                            //保存完一个数据更新一次
                            aiAlbum = new LocationAlbum();
                            aiAlbum.loadChildren(application);
                            e.onNext(new AlbumStatus(AlbumStatus.TYPE_SUCCESS, aiAlbum));
                        } else
                            Logger.debugf("[startLocation] 已识别过:%s,%s", photoEntity.getUrl(), photoEntity.getCity());
                    } catch (Exception ex) {
                        // Both Exception and Error are caught for each photo. An unreadable file,
                        // or an Error thrown while reading one, only skips that photo and does not
                        // end the scan.
                        Logger.error("[startLocation] 定位异常", ex);
                    } catch (Error ex) {
                        Logger.error("[startLocation] 定位异常", ex);
                    }
                }
                // The final reload and TYPE_SUCCESS run even when no photo needed locating, so the
                // scan's last update carries the current groups.
                aiAlbum.loadChildren(application);
                e.onNext(new AlbumStatus(AlbumStatus.TYPE_SUCCESS, aiAlbum));
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindUntilEvent(mRootView, FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<AlbumStatus>() {

                    @Override
                    public void onNext(@NonNull AlbumStatus status) {
                        super.onNext(status);
                        if (mRootView == null) {
                            Logger.instance().logf("xyz-test hashCode:%s, mRootView is null", this.hashCode());
                            return;
                        }
                        // Each status type maps to one callback on the view's observer.
                        // TYPE_SEARCHING also dismisses the view's dialog, because the per-photo
                        // phase has begun.
                        if (status.getType() == AlbumStatus.TYPE_NO_PHOTO) {
                            mRootView.getBooleanObserver().onNoPhoto();
                        } else if (status.getType() == AlbumStatus.TYPE_LOCATION_DISABLED) {
                            mRootView.getBooleanObserver().onLocationDisabled();
                        } else if (status.getType() == AlbumStatus.TYPE_BD_SERVICE_UNAVALIABLE) {
                            mRootView.getBooleanObserver().onServiceUnavailable();
                        } else if (status.getType() == AlbumStatus.TYPE_SEARCHING) {
                            mRootView.getBooleanObserver().onSearching();
                            mRootView.dismissDialog();
                        } else if (status.getType() == AlbumStatus.TYPE_SUCCESS) {
                            mRootView.showLocationAlbum(status.getAlbum());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (mRootView != null) {
                            mRootView.getBooleanObserver().onComplete();
                            locating.set(false);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        super.onError(throwable);
                        if (mRootView != null) {
                            locating.set(false);
                            mRootView.getBooleanObserver().onError(throwable);
                        }
                    }
                });
    }

    /**
     * One step of the labelling chain. The io-thread emitter fills photos if it is empty and
     * reloads aiDoneCount. It then checks VIP or switch, network and the photo list, failing with
     * NoVipException, NoNetworkException or NoPhotoException. Otherwise it takes the next photo:
     * none left completes the chain; a GIF or an already-recognised photo makes it call
     * processNextPhoto again; any other photo is saved or fetched from the database and emitted to
     * compressAndRecognize.
     */
    public void processNextPhoto() {
        Logger.debug("[startSingleAI] start");
        if (mRootView == null)
            return;
        mRootView.showMessage(getProgressText());
        // 开始进行AI识别
        Observable.create(new ObservableOnSubscribe<PhotoEntity>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<PhotoEntity> e) throws Exception {
                if (photos.isEmpty())
                    loadPendingPhotos();
                Logger.debug("[startSingleAI] subscribe start");
                aiDoneCount = getAiCount();
                Logger.debugf("[startSingleAI] aiDoneCount:%s", aiDoneCount);
                if (!AlbumUtils.isVipOrSwitch()) {
                    e.onError(new NoVipException());
                    return;
                }
                int netWorkState = com.jess.arms.utils.DeviceUtils.getNetworkType(application);
                if (netWorkState == 0) {
                    Logger.debug("[startSingleAI] 当前无网络,无法识别!");
                    aiRunning = false;
                    e.onError(new NoNetworkException());
                    return;
                }
                if (photos == null || photos.isEmpty()) {
                    Logger.debug("[startSingleAI] 相机目录为空!");
                    aiRunning = false;
                    e.onError(new NoPhotoException());
                    return;
                }
                Logger.debugf("[startSingleAI] 待识别图片数量%s", photos.size());
                aiRunning = true;
                PhotoEntity entity = nextPhoto();
                if (entity == null) {
                    e.onComplete();
                    return;
                } else if (entity.isGif() || !TextUtils.isEmpty(entity.getAirResult())) {
                    // This call starts a new step with its own Observable. The current emitter
                    // then returns without emitting, so its observer receives nothing for the
                    // skipped photo.
                    processNextPhoto();
                    return;
                }
                PhotoEntity photoEntity = AlbumUtils.saveOrGetPhoto(entity);
                CacheUtil.clearCompressCache();
                e.onNext(photoEntity);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new BaseObserver<PhotoEntity>() {
                    @Override
                    public void onNext(@NonNull PhotoEntity photoEntity) {
                        super.onNext(photoEntity);
                        compressAndRecognize(photoEntity);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Completion shows the sorted album and reloads it with onlyLabel true.
                        // That reload does not call processNextPhoto, so the chain ends here.
                        if (mRootView != null && aiAlbum != null) {
                            aiRunning = false;
                            mRootView.showSortedAlbum(aiAlbum);
                            loadAiAlbum(true);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        super.onError(throwable);
                        // Each known marker exception maps to a view state and does not count as a
                        // failure. Anything else is a real error: it is logged and counts toward
                        // MAX_AI_ERRORS through onAiError.
                        if (throwable instanceof OnlyWifiException) {
                            mRootView.showTitle(getProgressText());
                        } else if (throwable instanceof NoPhotoException) {
                            mRootView.showRefresh();
                        } else if (throwable instanceof TestException) {
                            mRootView.hideLoading();
                        } else if (throwable instanceof NeedLoginException) {
                            mRootView.setLoadingVisible(false);
                        } else if (throwable instanceof NoPermissionException) {
                            mRootView.setSelectAll(true);
                        } else if (throwable instanceof NoNetworkException) {
                            mRootView.showToast(getProgressText());
                        } else if (throwable instanceof NoVipException) {
                            mRootView.refreshList();
                        } else {
                            Logger.error("[startSingleAI] onError", throwable);
                            onAiError(throwable);
                        }
                    }
                });
    }

    /**
     * Starts labelling through loadAiAlbum(false) only when VIP or the switch is on and no chain
     * is running. Both conditions are read on an io thread and the decision is applied on the main
     * thread.
     */
    public void verifyAndStartAi() {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<Boolean> e) throws Exception {
                boolean value = AlbumUtils.isVipOrSwitch() && !aiRunning;
                Logger.debugf("verifyStateAndStartAI subscribe value:%s", value);
                e.onNext(value);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Boolean>() {
            @Override
            public void onNext(@NonNull Boolean value) {
                super.onNext(value);
                if (value)
                    loadAiAlbum(false);
            }
        });
    }

    /**
     * Event-bus handler for network changes. Type 0 schedules the delayed disconnect check; any
     * other type tries to resume labelling.
     */
    @Subscriber(tag = "tag_network_change")
    public void networkChange(int type) {
        Logger.debugf("networkChange:%s", type);
        if (type == 0)
            checkNetwork();
        else
            verifyAndStartAi();
    }

    //接收图片更新通知
    @Subscriber(tag = "TAG_ALBUM_UPDATE")
    public void onAlbumChanged(int type) {
        // Both jobs run again only after a sorted album has been loaded once. The locating flag in
        // startLocation keeps a running scan from starting twice.
        if (aiAlbum != null) {
            verifyAndStartAi();
            startLocation();
        }
    }

    /**
     * Tries to start labelling as soon as the lifecycle owner is created.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        verifyAndStartAi();
    }

    /**
     * Runs BasePresenter's teardown first, then drops the injected references. Any later call that
     * reaches application sees null.
     */
    @Override
    public void onDestroy() {
        Logger.instance().logf("xyz-test hashCode:%S onDestroy", this.hashCode());
        super.onDestroy();
        this.rxErrorHandler = null;
        this.activityManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * Loads the albums through the model with the two permission results on an io thread, and
     * delivers them straight to the view's album observer. The chain is disposed with the view's
     * lifecycle.
     */
    @Override
    public void onPermissionResult(boolean isWriteExternalStorageGranted, boolean isAccessCoarseLocationGranted) {
        mModel.loadAlbums(isWriteExternalStorageGranted, isAccessCoarseLocationGranted).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(mRootView.getAlbumObserver());
    }

    /**
     * Progress value emitted by the startLocation scan: a type constant and, for TYPE_SUCCESS, the
     * LocationAlbum to show. Values built with the one-argument constructor carry a null album.
     */
    public static class AlbumStatus {
        public static final int TYPE_SUCCESS = 0;
        public static final int TYPE_NO_PHOTO = 1;
        public static final int TYPE_LOCATION_DISABLED = 2;
        public static final int TYPE_BD_SERVICE_UNAVALIABLE = 3;
        public static final int TYPE_SEARCHING = 4;
        private int type;
        private LocationAlbum album;

        public LocationAlbum getAlbum() {
            return album;
        }

        public int getType() {
            return type;
        }

        public void setAlbum(LocationAlbum album) {
            this.album = album;
        }

        public void setType(int type) {
            this.type = type;
        }

        public AlbumStatus(int type) {
            this.type = type;
        }

        public AlbumStatus(int type, LocationAlbum album) {
            this.type = type;
            this.album = album;
        }
    }

    /**
     * Event-bus handler for user info changes. When VIP or the switch is now on, it shows loading
     * and tries to start labelling; otherwise it does nothing.
     */
    @Subscriber(tag = "TAG_USER_INFO_REFRESH")
    public void userStateUpdate(Object data) {
        if (AlbumUtils.isVipOrSwitch()) {
            mRootView.setLoadingVisible(true);
            verifyAndStartAi();
        }
    }

    /**
     * Marker exceptions with no message, used as control signals. processNextPhoto's onError tells
     * them apart by type to choose a view state, instead of counting them as failures.
     */
    public static class NoPhotoException extends Exception {

    }

    public static class NoNetworkException extends Exception {

    }

    public static class NoPermissionException extends Exception {

    }

    public static class NeedLoginException extends Exception {

    }

    public static class NoVipException extends Exception {

    }

    public static class OnlyWifiException extends Exception {

    }

    public static class TestException extends Exception {

    }

    public static class ImageFileException extends Exception {

    }
}
