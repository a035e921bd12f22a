/*
 * Runs a portrait-effect scan screen that shows looping scan animations and a round preview of the
 * chosen photo. In the background it prepares the photo, sends it to a face-merge service and
 * stores the merged image in the effect cache. initData reads the intent extras and builds the
 * views, then rotateImage, compressImage, checkFaceInfos and requestFaceMerge run one after
 * another, each reading the imagePath field the previous step left behind. On success a
 * full-screen ad, if its configs arrived, is loaded or requested, and its close or failure leads
 * to jumpToEdit, which opens an editor with the merged file and finishes; with no ad slot,
 * jumpToEdit runs at once. Failures end in confirmation dialogs; only the network dialog can
 * restart the chain, while a native ad loads in parallel and fades into its own container.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.ad.AdSlot2;
import com.seldeno.ad.adapter.AbstractAdAdapter;
import com.seldeno.ad.listener.AdErrorListener;
import com.seldeno.ad.listener.AdStateListener;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.picent.R;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.baidu.BaiduFaceMergeApi;
import com.seldeno.picent.app.baidu.Base64Utils;
import com.seldeno.picent.app.baidu.FileUtils2;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.exception.NoNumTimeException;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.BitmapUtil;
import com.seldeno.picent.app.utils.CacheUtil;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.utils.ViewAnimationUtils;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.common.contract.EffectsScanContract;
import com.seldeno.picent.ad.XcAdHelper;
import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.di.component.DaggerEffectsScanComponent;
import com.seldeno.picent.mvp.model.api2.PicentApiService;
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.model.entity.EffectsEntity;
import com.seldeno.picent.mvp.model.entity.FaceMergeResult;
import com.seldeno.picent.mvp.model.entity.FusionMergeEntity;
import com.seldeno.picent.mvp.presenter.EffectsScanPresenter;
import com.seldeno.picent.mvp.ui.dialogfragment.AbsCommonConfirmDialog2;
import com.seldeno.picent.mvp.ui.widget.SwitchTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.litesuits.common.io.FileUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zs.easy.imgcompress.EasyImgCompress;
import com.zs.easy.imgcompress.listener.OnCompressSinglePicListener;

import app.util.GsonUtils;

import lib.log.core.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @desc 人像特效扫描界面
 */
public class EffectsScanActivity extends BaseAlbumActivity<EffectsScanPresenter> implements EffectsScanContract.View {
    /**
     * Text ticker that cycles the entity's scan-page lines; startTextPlay feeds it and onDestroy
     * releases it.
     */
    @BindView(R.id.st_text)
    SwitchTextView stText;
    /**
     * Shows the photo cropped to a circle, loaded once in initViews from the path held at that
     * moment.
     */
    @BindView(R.id.iv_person)
    ImageView mIvPerson;
    /**
     * Target of rotateAnimation, the endlessly spinning ring.
     */
    @BindView(R.id.iv_rotate)
    ImageView mIvRotate;
    /**
     * Target of translateAnimation, the bar that sweeps across the scan frame.
     */
    @BindView(R.id.iv_translate)
    ImageView mIvTranslate;
    /**
     * Container the full-screen ad slot renders into; initViews resets its translation and
     * onAdReady slides it in from the right.
     */
    @BindView(R.id.vg_es_ad_container)
    ViewGroup mAdContainer;
    /**
     * Scan frame whose layout params initData replaces on tall screens.
     */
    @BindView(R.id.fl_scan)
    ConstraintLayout fl_scan;
    /**
     * Native ad container, faded in when its ad is ready and hidden on error or close.
     */
    @BindView(R.id.ly_effect_scan_native_ad_container)
    FrameLayout lyEffectScanNativeAdContainer;
    @BindView(R.id.tv_es_title)
    TextView tvTitle;
    /**
     * Ad codes read from the entity extra: index 0 is the main code and index 1 the vice code. The
     * whole array goes to the config lookup, but only index 0 names the slot; the field stays null
     * when the intent has no entity extra.
     */
    private String[] adUnitCodes;
    private AdSlot2 nativeAd;
    private AdSlot2 fullscreenAd;
    /**
     * Upright decode of the compressed image, set after compression succeeds.
     */
    private Bitmap bitmap;
    /**
     * Template chosen for the effect; its id names the merged file, its title heads every dialog,
     * and jumpToEdit sends it to the editor after setting its cache URL.
     */
    EffectsEntity.SpecifiedDataBean.EffectTemplateBean template;
    /**
     * Path of the image being processed; it starts as the intent's path and is replaced first by
     * the rotated copy and then by the compressed copy, so each later step reads the newest file.
     */
    String imagePath;
    /**
     * Path exactly as received in the intent, never replaced; handed to the editor next to the
     * merged file.
     */
    String originalUrl;
    /**
     * Extra keys shared by the intent builders and parseIntent; a key changed on one side alone
     * leaves the matching field at its default.
     */
    private static final String PARAM_URL_KEY = "KEY_PARAM_URL";
    private static final String PARAM_TEMPLATE_KEY = "KEY_PARAM_TEMPLATE";
    private static final String PARAM_ENTITY_KEY = "KEY_PARAM_ENTITY";
    private static final String PARAM4_KEY = "param4";
    private static final String PARAM5_KEY = "param5";
    private static final String PARAM6_KEY = "param6";

    /**
     * How the effect was unlocked, read from PARAM6_KEY and -1 when absent. parseIntent logs an
     * event for 1, 2 and 3, and requestFaceMerge uses it to pick the endpoint, the quota check and
     * the extra sn field.
     */
    private int unlockType = -1;
    /**
     * Effect entity from PARAM_ENTITY_KEY; supplies the ad codes, the screen title, the scan-page
     * lines and the type identifier that jumpToEdit branches on.
     */
    EffectsEntity entity;
    /**
     * Optional data from PARAM4_KEY, passed through unchanged to whichever editor opens.
     */
    private EffectsEntity.SpecifiedDataBean specifiedData;
    /**
     * Edit mode from PARAM5_KEY (-1 when absent), passed on only to AgeChangeEditActivity.
     */
    private int editMode;
    /**
     * True between onResume and onPause; decides whether a finished merge loads the full-screen ad
     * for display now or only requests it for onResume to show.
     */
    private boolean resumed;
    /**
     * Fixed once per activity instance, so fusedImagePath returns the same name when the merge
     * saves its file and when jumpToEdit passes that file on.
     */
    private String timestamp = String.valueOf(System.currentTimeMillis());

    /**
     * 将Base64字符串解码为Bitmap
     *
     * @param base64Str
     * @return
     */
    private Bitmap decodeBase64Bitmap(String base64Str) {
        // Base64.DEFAULT decoding; malformed text makes Base64.decode throw
        // IllegalArgumentException, and bytes that are not a decodable image make decodeByteArray
        // return null.
        byte[] bitData = Base64.decode(base64Str, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bitData, 0, bitData.length);
    }

    /**
     * Third step of the chain, called once compression succeeds. A face-check code is emitted on
     * an io thread and handled on the main thread: 1 starts requestFaceMerge, 0 and 2 show the
     * no-face and multi-face dialogs, and any other value shows the merge error dialog with code
     * 100. The subscription ends on DESTROY.
     */
    private void checkFaceInfos() {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                //人脸检测未启用，直接视为通过
                int checkFaceRs = 1;

                emitter.onNext(checkFaceRs);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilEvent(this, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        super.onNext(integer);
                        if (integer == 1) {
                            requestFaceMerge();
                        } else if (integer == 0) {
                            // Each face dialog stops the scan animations and finishes the screen
                            // from either button.
                            NoFaceDialog noFaceDialog = new NoFaceDialog();
                            noFaceDialog.setTitle(template.getTitle());
                            noFaceDialog.setConfirmListener(new AbsCommonConfirmDialog2.OnConfirmClickListener() {
                                @Override
                                public void onConfirm(DialogFragment dialog, TextView positiveBtn) {
                                    dialog.dismissAllowingStateLoss();
                                    finish();
                                }

                                @Override
                                public void onCancel(DialogFragment dialog, TextView negativeBtn) {
                                    dialog.dismissAllowingStateLoss();
                                    finish();
                                }
                            });
                            noFaceDialog.showInActivity(EffectsScanActivity.this);
                            stopAnimation();
                            return;
                        } else if (integer == 2) {
                            MultiFaceDialog multiFaceDialog = new MultiFaceDialog();
                            multiFaceDialog.setTitle(template.getTitle());
                            multiFaceDialog.setConfirmListener(new AbsCommonConfirmDialog2.OnConfirmClickListener() {
                                @Override
                                public void onConfirm(DialogFragment dialog, TextView positiveBtn) {
                                    dialog.dismissAllowingStateLoss();
                                    finish();
                                }

                                @Override
                                public void onCancel(DialogFragment dialog, TextView negativeBtn) {
                                    dialog.dismissAllowingStateLoss();
                                    finish();
                                }
                            });
                            multiFaceDialog.showInActivity(EffectsScanActivity.this);
                            stopAnimation();
                            return;
                        } else {
                            // Code 100 has its own entry in BaiduMergeErrorDialog's
                            // ERROR_INFO_MAP, so this case gets a specific title and message
                            // instead of the generic text.
                            BaiduFaceMergeException exception = new BaiduFaceMergeException(100, "人脸与边缘太近");
                            showMergeErrorDialog(exception);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (EffectsScanActivity.this == null) {
                            return;
                        }
                        Logger.error("[checkFaceInfos] [onError]:%s", throwable.toString());
                        showServiceErrorDialog();
                    }
                });
    }

    /**
     * Returns true only for a non-empty path whose file is at most 2 MB (2 * 1024 * 1024 =
     * 2,097,152 bytes); a 3,000,000-byte file returns false. A missing file has length 0 and so
     * returns true.
     */
    private boolean checkFileSize(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        //判断图片大小
        File file = new File(filePath);
        if (file.length() > 2 * 1024 * 1024) {
            Logger.info("[PersonPartitionDialogFragment] [checkFile] 大于2M, size :%s", file.length());
            return false;
        } else {
            Logger.info("[PersonPartitionDialogFragment] [checkFile] 小于2M, size :%s", file.length());
            return true;
        }
    }

    /**
     * 调用压缩SDK进行图片的压缩
     */
    private void compressImage() {
        // Second step of the chain. Output goes to the effect cache directory, with the SDK given
        // a 1080 px limit and a maxSize of 2000; a compressor error or a missing output file shows
        // the service error dialog.
        String path = CacheUtil.getEffectDir(this).getAbsolutePath();
        EasyImgCompress.withSinglePic(this, imagePath)
                .maxPx(1080)
                .maxSize(2000)
                .cacheDir(path)
                .setOnCompressSinglePicListener(new OnCompressSinglePicListener() {
                    @Override
                    public void onError(String errMsg) {
                        Logger.error("[PersonPartitionDialogFragment] [OnCompressSinglePicListener] 压缩图片 onError:%s", errMsg);
                        showServiceErrorDialog();
                    }

                    @Override
                    public void onStart() {
                        // Logs only; inJustDecodeBounds fills outWidth and outHeight without
                        // allocating pixels.
                        File file = new File(imagePath);
                        if (file.exists()) {
                            BitmapFactory.Options option = new BitmapFactory.Options();
                            option.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(imagePath, option);
                            Logger.info("[PersonPartitionDialogFragment] [OnCompressSinglePicListener] 压缩图片 start:%s,length=%s,width=%s,height=%s", file.getAbsolutePath(), file.length(), option.outWidth, option.outHeight);
                        }
                    }

                    @Override
                    public void onSuccess(File file) {
                        // A null or missing output file is handled like a compression error.
                        if (file != null && file.exists()) {
                            BitmapFactory.Options option = new BitmapFactory.Options();
                            option.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(file.getAbsolutePath(), option);
                            Logger.info("[PersonPartitionDialogFragment] [OnCompressSinglePicListener] 压缩图片 onSuccess:%s,length=%s,width=%s,height=%s", file.getAbsolutePath(), file.length(), option.outWidth, option.outHeight);
                            // From here on imagePath points at the compressed copy, which is what
                            // the face-merge request reads and uploads.
                            imagePath = file.getAbsolutePath();
                            bitmap = decodeImage(imagePath);
                            checkFaceInfos();
                        } else {
                            Logger.warn("[PersonPartitionDialogFragment] [OnCompressSinglePicListener] 压缩图片 onSuccess:文件不存在");
                            showServiceErrorDialog();
                        }
                    }
                }).start();
    }

    /**
     * Decodes a file at full size and returns a new bitmap turned upright by its EXIF orientation
     * tag. Returns null when the file does not exist or when any step throws, which includes the
     * NullPointerException raised when BitmapFactory cannot decode the file and returns null.
     */
    public static Bitmap decodeImage(String path) {
        Bitmap res;
        File file = new File(path);
        if (!file.exists()) {
            Log.e("decodeImage", "file is not exists");
            return null;
        }
        String abspath = file.getAbsolutePath();
        try {
            ExifInterface exifInterface = new ExifInterface(abspath);
            // A missing tag reads as ORIENTATION_NORMAL, which leaves the matrix as the identity.
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Full-size ARGB_8888 decode with no sampling costs width * height * 4 bytes: a
            // 4000x3000 photo needs 48,000,000 bytes.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bm = BitmapFactory.decodeFile(abspath, options);
            int bitmapWidth = bm.getWidth();
            int bitmapHeight = bm.getHeight();

            Matrix matrix = new Matrix();
            // EXIF values 6, 3 and 8 mean the stored pixels must turn 90, 180 and 270 degrees
            // clockwise; other values, including the mirrored ones, get no transform. Example: a
            // 4000x3000 file tagged 6 comes back as 3000x4000.
            if (orientation == 6) {
                matrix.postRotate(90);
            } else if (orientation == 3) {
                matrix.postRotate(180);
            } else if (orientation == 8) {
                matrix.postRotate(270);
            }

            // filter=true smooths the rotated pixels; with an identity matrix over the whole
            // immutable bitmap, Bitmap.createBitmap may hand back bm itself.
            res = Bitmap.createBitmap(bm, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return res;
    }


    /**
     * Builds an intent with no extras, so parseIntent leaves every field it reads at its default.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, EffectsScanActivity.class);

        return intent;
    }

    /**
     * Packs the extras parseIntent reads, with template, entity and specifiedDataBean stored as
     * Serializable extras. Without the unlock-type extra parseIntent sets unlockType to -1.
     */
    public static Intent newIntent(Context packageContext, String urlPath, EffectsEntity.SpecifiedDataBean.EffectTemplateBean template, EffectsEntity entity, EffectsEntity.SpecifiedDataBean specifiedDataBean, int editMode) {
        Intent intent = new Intent(packageContext, EffectsScanActivity.class);
        intent.putExtra(PARAM_URL_KEY, urlPath);
        intent.putExtra(PARAM_TEMPLATE_KEY, template);
        intent.putExtra(PARAM_ENTITY_KEY, entity);
        intent.putExtra(PARAM4_KEY, specifiedDataBean);
        intent.putExtra(PARAM5_KEY, editMode);
        return intent;
    }

    /**
     * Same extras as newIntent plus PARAM6_KEY; 1, 2 and 3 are the unlock types parseIntent and
     * requestFaceMerge act on.
     */
    public static Intent newIntentWithUnlockType(Context packageContext, String urlPath, EffectsEntity.SpecifiedDataBean.EffectTemplateBean template, EffectsEntity entity, EffectsEntity.SpecifiedDataBean specifiedDataBean, int editMode, int unlockType) {
        Intent intent = new Intent(packageContext, EffectsScanActivity.class);
        intent.putExtra(PARAM_URL_KEY, urlPath);
        intent.putExtra(PARAM_TEMPLATE_KEY, template);
        intent.putExtra(PARAM_ENTITY_KEY, entity);
        intent.putExtra(PARAM4_KEY, specifiedDataBean);
        intent.putExtra(PARAM5_KEY, editMode);
        intent.putExtra(PARAM6_KEY, unlockType);
        return intent;
    }


    /**
     * Fixed file name under the app cache's temp folder, so every rotation overwrites the previous
     * rotated copy.
     */
    private String rotaImagePath() {
        File cache = ArmsUtils.obtainAppComponentFromContext(this).cacheFile();
        String path = cache.getAbsolutePath() + File.separator + "temp" + File.separator + "person_fuse_rota.png";
        return path;
    }

    /**
     * Name built from template id and timestamp: template id 7 with timestamp "1234" gives
     * person_fuse_7_1234.jpg in the effect directory. template must already be set.
     */
    private String fusedImagePath() {
        File cache = CacheUtil.getEffectDir(this);
        String path = cache.getAbsolutePath()
                + File.separator
                + "person_fuse_"
                + template.getId()
                + "_"
                + timestamp
                + ".jpg";
        return path;
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_effects_scan;
    }

    /**
     * Setup order matters: parseIntent runs first because initViews reads imagePath and entity and
     * loadFullscreenAd reads adUnitCodes. rotateImage then starts the background chain, and both
     * ad loads begin alongside it.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        int diaplayWidth = DisplayUtil.getScreenWidth(this);
        int displayHeight = DisplayUtil.getScreenHeight(this);
        // Height-to-width ratio: 2340 / 1080 = 2.17 passes the 1.8 test, while 1920 / 1080 = 1.78
        // does not.
        float propotion = displayHeight / (float) diaplayWidth;

        // On tall screens the scan frame gets fresh MATCH_PARENT params with 60 px start and end
        // margins; these are raw pixels, not dp.
        if (propotion > 1.8) {
            ViewGroup.MarginLayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            params.setMarginStart(60);
            params.setMarginEnd(60);
            fl_scan.setLayoutParams(params);
        }

        parseIntent(getIntent());
        initViews();
        rotateImage();
        loadFullscreenAd();
        loadNativeAd();
    }

    /**
     * Fetches configs for adUnitCodes with a 3000 ms timeout and builds the full-screen slot
     * without loading it; the merge success handler loads or requests it later. If the fetch fails
     * or has not finished when the merge succeeds, fullscreenAd is still null and the merge goes
     * straight to jumpToEdit.
     */
    private void loadFullscreenAd() {
        AdUtil.loadAdConfigs(this, adUnitCodes, 3000, new RequestCallback<List<AdConfigDbEntity>>() {
            @Override
            public void onSuccess(List<AdConfigDbEntity> entities) {
                // adUnitCodes[0] names the slot; feed width 288 with height 0, 3000 ms timeouts
                // and delays of 0 and 1000 ms go to the builder as given.
                fullscreenAd = new XcAdHelper.Builder(EffectsScanActivity.this)
                        .setAdCode(adUnitCodes[0])
                        .setContainer(mAdContainer)
                        .setLayoutId(AdUtil.getNativeAdLayout(R.layout.ad_fullscreen2))
                        .setAdConfigs(new ArrayList<>(entities))
                        .setFeedSize(288, 0)
                        .setTimeouts(3000, 3000)
                        .setDelayTimes(0, 1000)
                        .setListener(new AdSlot2.AdListener() {
                            // Load error, close and show error all lead to jumpToEdit, so the user
                            // reaches the editor whether or not the ad appears.
                            @Override
                            public void onError(int code, String message, String adUnitCode) {
                                jumpToEdit();
                            }

                            @Override
                            public void onLoaded(AdSlot2 offlineAd, AbstractAdAdapter insertingAd) {
                            }
                        })
                        .setCloseListener(new AdStateListener() {
                            @Override
                            public void onStateChanged(AbstractAdAdapter adapter, boolean isPreLoad) {
                                jumpToEdit();
                            }
                        })
                        .setShowListener(new AdErrorListener() {
                            @Override
                            public void onAdReady(AbstractAdAdapter adapter) {
                                // Moves AdUtil's native layout index on and slides the container
                                // in from the right, starting from the translation reset in
                                // initViews.
                                AdUtil.advanceNativeAdLayoutIndex(adapter);
                                ViewAnimationUtils.slideInFromRight(mAdContainer, null);
                            }

                            @Override
                            public void onAdError(AbstractAdAdapter adapter, String reason) {
                                jumpToEdit();
                            }
                        })
                        .build();

                addAd(fullscreenAd);
            }

            // Only logged; with no slot built, the merge success path opens the editor directly.
            @Override
            public void onFailure(int errorCode, Throwable t) {
                DebugLog.logWarning("[EffectsScanActivity:262]:[onFailure]---> 获取扫描完成广告配置失败", errorCode, t);
            }
        });
    }

    /**
     * Unlike the full-screen slot, this one is loaded as soon as its configs arrive (7000 ms
     * timeout) and runs independently of the merge chain; a failed config fetch is ignored.
     */
    private void loadNativeAd() {
        AdUtil.loadAdConfigs(this, AdPlacementIds.EFFECT_SCAN_NATIVE_AD_CODES, 7000, new RequestCallback<List<AdConfigDbEntity>>() {
            @Override
            public void onSuccess(List<AdConfigDbEntity> entities) {
                nativeAd = new XcAdHelper.Builder(EffectsScanActivity.this)
                        .setLayoutId(R.layout.ad_effect_scan)
                        .setContainer(lyEffectScanNativeAdContainer)
                        .setAdCode(AdPlacementIds.EFFECT_SCAN_NATIVE_AD_CODES[0])
                        .setTimeouts(7000, 7000)
                        .setDelayTimes(0, 3000)
                        .setAdConfigs(new ArrayList<>(entities))
                        .setShowListener(new AdErrorListener() {
                            @Override
                            public void onAdReady(AbstractAdAdapter adapter) {
                                FrameLayout adContainer = lyEffectScanNativeAdContainer;

                                if (adContainer != null) {
                                    adContainer.setVisibility(View.VISIBLE);
                                    lyEffectScanNativeAdContainer.setAlpha(0);
                                    // Fades the container in over 900 ms with ticks every 50 ms:
                                    // alpha = (900 - remaining) / 900, so 450 ms left gives 0.5.
                                    // The container is re-read on each tick and skipped when null.
                                    new CountDownTimer(900, 50) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            FrameLayout container = lyEffectScanNativeAdContainer;
                                            if (container != null) {
                                                container.setAlpha((float) (900 - millisUntilFinished) / 900f);
                                            }
                                        }

                                        @Override
                                        public void onFinish() {

                                        }
                                    }.start();
                                }
                            }

                            // Error and close both hide the container.
                            @Override
                            public void onAdError(AbstractAdAdapter adapter, String reason) {
                                ViewKt.makeInvisible(lyEffectScanNativeAdContainer);
                            }
                        })
                        .setCloseListener(new AdStateListener() {
                            @Override
                            public void onStateChanged(AbstractAdAdapter adapter, boolean isPreLoad) {
                                ViewKt.makeInvisible(lyEffectScanNativeAdContainer);
                            }
                        }).build();
                // Loaded right away through loadAdWithCheck, then registered with addAd like the
                // full-screen slot.
                nativeAd.loadAdWithCheck();
                addAd(nativeAd);
            }

            @Override
            public void onFailure(int errorCode, Throwable t) {

            }
        });
    }

    /**
     * Built once in initViews and reused by startAnimation after a retry.
     */
    RotateAnimation rotateAnimation;
    TranslateAnimation translateAnimation;

    /**
     * Starts both scan animations, loads the circular preview, sets the title and starts the text
     * ticker. It runs before rotateImage, so the preview shows the file named in the intent.
     */
    private void initViews() {
        //旋转动画效果
        rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());//不停顿
        rotateAnimation.setDuration(3400);//设置动画持续时间
        rotateAnimation.setRepeatCount(Animation.INFINITE);//设置重复次数
        rotateAnimation.setFillAfter(true);//动画执行完后是否停留在执行完的状态

        mIvRotate.startAnimation(rotateAnimation);

        //平移动画,无限次，上下往复
        translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, -1.0f);
        // Each cycle moves the bar from one parent height below its place to one above in 1100 ms,
        // then restarts.
        translateAnimation.setDuration(1100);
        translateAnimation.setRepeatCount(TranslateAnimation.INFINITE);
        translateAnimation.setFillAfter(false);
        mIvTranslate.startAnimation(translateAnimation);

        // Both Glide caches are skipped, so the preview is decoded from the file as it is on disk
        // now, not from an earlier cached result for the same path.
        Glide.with(this).load(imagePath)
                .transform(new CircleCrop())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mIvPerson);

        if (entity != null) {
            tvTitle.setText(entity.getTitle());
        }

        startTextPlay();

        //重置广告容器的位置
        ViewAnimationUtils.resetTranslation(mAdContainer);
    }

    /**
     * Disposed in stopAnimation when set and still live.
     */
    Disposable disposable;


    /**
     * First step of the chain, on io threads. A non-zero EXIF rotation makes Glide load the image
     * at up to 1080x1920, saves it to rotaImagePath and switches imagePath to that file; zero
     * keeps the original. true goes on to compressImage, while false or an error is only logged.
     */
    private void rotateImage() {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                int degree = BitmapUtil.readExifRotation(imagePath);
                //旋转后的角度
                if (degree != 0) {
                    Bitmap rotaBmp = null;
                    try {
                        // get() blocks, which works here because subscribe runs on
                        // Schedulers.io(); Glide refuses a blocking get() on the main thread.
                        rotaBmp = Glide.with(EffectsScanActivity.this)
                                .asBitmap()
                                .load(imagePath)
                                .submit(1080, 1920)
                                .get();
                        // saveRotaBitmap recycles rotaBmp itself, and the finally block checks
                        // isRecycled, so the bitmap is not recycled twice.
                        if (saveRotaBitmap(rotaBmp)) {
                            //更换路径
                            imagePath = rotaImagePath();
                            emitter.onNext(true);
                        } else {
                            emitter.onNext(false);
                        }
                        emitter.onComplete();
                    } catch (Exception e) {
                        emitter.onNext(false);
                        emitter.onComplete();
                    } finally {
                        if (rotaBmp != null && !rotaBmp.isRecycled()) {
                            rotaBmp.recycle();
                        }
                    }
                } else {
                    emitter.onNext(true);
                    emitter.onComplete();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindUntilEvent(this, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<Boolean>() {
                    // observeOn(io) keeps this handler off the main thread, so compressImage is
                    // started from an io thread.
                    @Override
                    public void onNext(Boolean s) {
                        super.onNext(s);
                        if (s) {
                            compressImage();
                        } else {
                            Logger.warn("[PersonPartitionDialogFragment] [rotaImage] 旋转失败");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        Logger.warn("[PersonPartitionDialogFragment] [rotaImage] 旋转失败");
                    }
                });

    }


    /**
     * Copies extras into fields; each is read only when present, so a missing extra leaves that
     * field at its prior value. Returns false only for a null intent.
     */
    public boolean parseIntent(Intent intent) {
        if (intent == null) {
            return false;
        }

        if (intent.hasExtra(PARAM_URL_KEY)) {
            imagePath = intent.getStringExtra(PARAM_URL_KEY);
            originalUrl = intent.getStringExtra(PARAM_URL_KEY);
        }

        if (intent.hasExtra(PARAM_TEMPLATE_KEY)) {
            template = ((EffectsEntity.SpecifiedDataBean.EffectTemplateBean) intent.getSerializableExtra(PARAM_TEMPLATE_KEY));
        }

        if (intent.hasExtra(PARAM_ENTITY_KEY)) {
            entity = ((EffectsEntity) intent.getSerializableExtra(PARAM_ENTITY_KEY));
            // Both ad codes come from the entity; without this extra adUnitCodes stays null.
            adUnitCodes = new String[]{entity.getIdentifyCompleteMainAdCode(), entity.getIdentifyCompleteViceAdCode()};
        }

        // The instanceof test skips both a missing extra (null) and an object of another type,
        // leaving specifiedData unchanged.
        Serializable specifiedDataExtra = intent.getSerializableExtra(PARAM4_KEY);
        if (specifiedDataExtra instanceof EffectsEntity.SpecifiedDataBean) {
            specifiedData = (EffectsEntity.SpecifiedDataBean) specifiedDataExtra;
        }

        editMode = intent.getIntExtra(PARAM5_KEY, -1);
        unlockType = intent.getIntExtra(PARAM6_KEY, -1);

        // 1, 2 and 3 each log their own usage event; other values log nothing.
        if (unlockType != -1) {
            switch (unlockType) {
                case 1:
                    EventTracker.onEventSimple("face_photo_free_use");
                    break;
                case 2:
                    EventTracker.onEventSimple("face_photo_jlad_use");
                    break;
                case 3:
                    EventTracker.onEventSimple("face_photo_vip_use");
                    break;
                default:
                    break;
            }
        }

        return true;
    }


    /**
     * Writes bmp as PNG to fusedImagePath, creating the parent folder when needed, and returns
     * false on a file or I/O error. The finally block recycles bmp on every path, so the caller
     * must not draw it afterwards; quality 100 has no effect for lossless PNG.
     */
    public boolean saveMergedBitmap(Bitmap bmp) {
        try {
            File file = new File(fusedImagePath());
            Logger.info("[PersonPartitionDialogFragment] [saveBitmap] image save start:%s", file.getAbsolutePath());
            File parentFile = file.getParentFile();
            if (parentFile != null && !parentFile.exists()) {
                FileUtils.forceMkdir(parentFile);
            }
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            Logger.info("[PersonPartitionDialogFragment] [saveBitmap] image save success:%s,length=%s,width=%s,height=%s", file.getAbsolutePath(), file.length(), bmp.getWidth(), bmp.getHeight());
        } catch (FileNotFoundException e) {
            Logger.error("[PersonPartitionDialogFragment] [saveBitmap] FileNotFoundException:%s", e.getMessage());
            return false;
        } catch (IOException e) {
            Logger.error("[PersonPartitionDialogFragment] [saveBitmap] IOException:%s", e.getMessage());
            return false;
        } finally {
            bmp.recycle();
        }
        return true;
    }

    /**
     * Same steps as saveMergedBitmap but to the fixed rotaImagePath; bmp is recycled here as well.
     */
    public boolean saveRotaBitmap(Bitmap bmp) {
        try {
            File file = new File(rotaImagePath());
            Logger.info("[PersonPartitionDialogFragment] [saveRotaBitmap] image save start:%s", file.getAbsolutePath());
            File parentFile = file.getParentFile();
            if (parentFile != null && !parentFile.exists()) {
                FileUtils.forceMkdir(parentFile);
            }
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();

            Logger.info("[PersonPartitionDialogFragment] [saveRotaBitmap] image save success:%s,length=%s,width=%s,height=%s", file.getAbsolutePath(), file.length(), bmp.getWidth(), bmp.getHeight());
        } catch (FileNotFoundException e) {
            Logger.error("[PersonPartitionDialogFragment] [saveRotaBitmap] FileNotFoundException:%s", e.getMessage());
            return false;
        } catch (IOException e) {
            Logger.error("[PersonPartitionDialogFragment] [saveRotaBitmap] IOException:%s", e.getMessage());
            return false;
        } finally {
            bmp.recycle();
        }
        return true;
    }


    /**
     * Final step on success. The path is recomputed with the same timestamp, so it names the file
     * the merge saved. The two age-change type identifiers open AgeChangeEditActivity, which also
     * gets editMode, and every other type opens EffectEditActivity; the template's cache URL is
     * set first in both cases, and the scan screen then finishes.
     */
    private void jumpToEdit() {
        String path = fusedImagePath();
        if ("年轻特效".equals(entity.getTypeIdentification()) || "变老特效".equals(entity.getTypeIdentification())) {
            template.setCacheUrl(path);
            AgeChangeEditActivity.launch(
                    this,
                    path,//合并的图片保存在缓存里
                    template,
                    entity,
                    originalUrl,
                    specifiedData,
                    editMode);
        } else {
            template.setCacheUrl(path);
            EffectEditActivity.start(
                    this,
                    path,//合并的图片保存在缓存里
                    template,
                    entity,
                    specifiedData,
                    originalUrl
            );
        }
        finish();
    }

    /**
     * 显示图片拼接失败弹框
     *
     * @param mergeException
     */
    public void showMergeErrorDialog(BaiduFaceMergeException mergeException) {
        // Shows the dialog for the merge error code and stops the scan animations; both buttons
        // finish the screen.
        BaiduMergeErrorDialog mergeErrorDialog = new BaiduMergeErrorDialog();
        mergeErrorDialog.setTitle(template.getTitle());
        mergeErrorDialog.setMergeException(mergeException);
        mergeErrorDialog.setConfirmListener(new AbsCommonConfirmDialog2.OnConfirmClickListener() {
            @Override
            public void onConfirm(DialogFragment dialog, TextView positiveBtn) {
                dialog.dismissAllowingStateLoss();
                finish();
            }

            @Override
            public void onCancel(DialogFragment dialog, TextView negativeBtn) {
                dialog.dismissAllowingStateLoss();
                finish();
            }
        });
        mergeErrorDialog.showInActivity(this);
        stopAnimation();
    }

    /**
     * The only dialog that restarts work: confirm reruns rotateImage from the current imagePath,
     * by now the compressed copy, and restarts the animations, while cancel finishes.
     */
    public void showRetryDialog() {
        NetworkErrorDialog mergeErrorDialog = new NetworkErrorDialog();
        mergeErrorDialog.setTitle(template.getTitle());
        mergeErrorDialog.setConfirmListener(new AbsCommonConfirmDialog2.OnConfirmClickListener() {
            @Override
            public void onConfirm(DialogFragment dialog, TextView positiveBtn) {
                dialog.dismissAllowingStateLoss();
                rotateImage();
                startAnimation();
            }

            @Override
            public void onCancel(DialogFragment dialog, TextView negativeBtn) {
                dialog.dismissAllowingStateLoss();
                finish();
            }
        });
        mergeErrorDialog.showInActivity(this);
        stopAnimation();
    }

    /**
     * Shown for NoNumTimeException, which requestFaceMerge raises when the remaining merge count
     * is missing or zero.
     */
    public void showQuotaDialog() {
        showErrorDialog("很抱歉，您本月的换装次数已用完");
        stopAnimation();
    }

    /**
     * Catch-all failure dialog, used for compression errors, face-check errors and merge errors
     * that match no other case.
     */
    public void showServiceErrorDialog() {
        showErrorDialog("服务异常，请稍后重试");
        stopAnimation();
    }

    /**
     * MessageDialog with the given body under the template title, and both buttons finish. It does
     * not stop the animations itself, so both callers do.
     */
    private void showErrorDialog(String message) {
        MessageDialog mDialog = new MessageDialog(message);
        mDialog.setTitle(template.getTitle());
        mDialog.setConfirmListener(new AbsCommonConfirmDialog2.OnConfirmClickListener() {
            @Override
            public void onConfirm(DialogFragment dialog, TextView positiveBtn) {
                dialog.dismissAllowingStateLoss();
                finish();
            }

            @Override
            public void onCancel(DialogFragment dialog, TextView negativeBtn) {
                dialog.dismissAllowingStateLoss();
                finish();
            }
        });
        mDialog.showInActivity(this);
    }

    /**
     * Fourth step. On an io thread it uploads imagePath as Base64 to one of two endpoints chosen
     * by login state, unlockType and the pass-on switch, then decodes the returned Base64 image
     * and saves it to fusedImagePath. The whole operation must finish within 30 seconds; success
     * goes on to the full-screen ad or jumpToEdit, and onError sorts failures into dialogs.
     */
    private void requestFaceMerge() {
        Observable.create(new ObservableOnSubscribe<FaceMergeResult>() {
            @Override
            public void subscribe(ObservableEmitter<FaceMergeResult> emitter) throws Exception {
                // Empty result object; the observer uses its arrival only as the success signal.
                FaceMergeResult mergeResult = new FaceMergeResult();

                BitmapFactory.Options option = new BitmapFactory.Options();
                //只解析宽高
                option.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, option);

                //验证图片大小
                boolean sizeCheckRs = option.outWidth <= 4000 && option.outHeight <= 4000;
                // The 4000x4000 bound result is logged with the decoded bounds: a 4032x3024 image
                // logs false.
                Logger.info("startRequestOnBackground 百度人脸融合2 图片大小验证:%s, width:%s,height:%s,filePath:%s", sizeCheckRs, option.outWidth, option.outHeight, imagePath);
                // The whole file is read into memory and Base64-encoded, which makes the text
                // about four thirds of the file's byte size.
                byte[] picBuys = FileUtils2.readFileBytes(imagePath);
                String bitmapBase64 = Base64Utils.encode(picBuys);
                String mergeImageBase64 = "";

                HashMap<String, Object> params = new HashMap<>();
                PicentApiService apiService = ArmsUtils.obtainAppComponentFromContext(EffectsScanActivity.this).repositoryManager().obtainRetrofitService(PicentApiService.class);
                Logger.debug("EffectTemplateBean=" + GsonUtils.toJson(template));
                Logger.debug("unlockType=" + unlockType);
                // Logged-in users with the pass-on switch off use the token endpoint; otherwise
                // the ad endpoint is used when unlockType is 1 or 2 or the switch is on. If
                // neither holds, no request is made and the empty result below fails the merge.
                if (AlbumUtils.isUserLoggedIn() && !AlbumUtils.isPassOnSwitchOn()) {
                    if (unlockType == 3 && AlbumUtils.isVipOrSwitch()) {
                        // For VIP unlock the remaining merge count is fetched first; blockingLast
                        // is fine because this runs on an io thread. A null or non-positive count
                        // raises NoNumTimeException, which onError turns into the quota dialog.
                        BaseJson<Integer> searchBackendInfo = (BaseJson<Integer>) apiService.getFusionSurplus(AlbumUtils.getAccessToken()).blockingLast();
                        if (searchBackendInfo.getData() != null && searchBackendInfo.getData() > 0) {
                            Logger.debug("人脸融合剩余次数=" + searchBackendInfo.getData());
                        } else {
                            if (!emitter.isDisposed()) {
                                emitter.onError(new NoNumTimeException());
                            }
                            return;
                        }
                    }

                    // sexId carries the template id, sn is added only for unlockType 2, and
                    // wxUnionId and the Base64 image complete the body sent with the access token.
                    params.clear();
                    params.put("sexId", template.getId());
                    if (unlockType == 2) {
                        params.put("sn", "18albulmSn");
                    }
                    params.put("wxUnionId", AlbumUtils.getIdentifier2());
                    params.put("imageBase64", bitmapBase64);
                    //人脸融合通过接口开始
                    BaseJson<FusionMergeEntity> mergeResultJson = (BaseJson<FusionMergeEntity>) apiService.mergeImages(AlbumUtils.getAccessToken(),
                            params).blockingLast();
                    FusionMergeEntity entity = mergeResultJson.getData();
                    if (entity != null && entity.getImageUrl() != null) {
                        mergeImageBase64 = entity.getImageUrl();
                    }
                } else if (unlockType == 1 || unlockType == 2 || AlbumUtils.isPassOnSwitchOn()) {
                    // Same body without wxUnionId, sent to mergeAdvertImage with no token.
                    params.clear();
                    params.put("sexId", template.getId());
                    if (unlockType == 2) {
                        params.put("sn", "18albulmSn");
                    }
                    params.put("imageBase64", bitmapBase64);
                    //人脸融合通过接口开始
                    BaseJson<FusionMergeEntity> mergeResultJson = (BaseJson<FusionMergeEntity>) apiService
                            .mergeAdvertImage(params)
                            .blockingLast();
                    FusionMergeEntity entity = mergeResultJson.getData();
                    if (entity != null && entity.getImageUrl() != null) {
                        mergeImageBase64 = entity.getImageUrl();
                    }
                }
                // Null or empty means no endpoint ran or it returned no image; the
                // RuntimeException then reaches onError, which shows the retry dialog when the
                // network is down and the service error dialog otherwise.
                if (mergeImageBase64 == null || mergeImageBase64.length() == 0) {
                    Logger.debug("融合失败");
                    if (!emitter.isDisposed()) {
                        emitter.onError(new RuntimeException("融合失败"));
                    }
                    return;
                } else {
                    Logger.debug("融合成功");
                }
                // The returned imageUrl value is decoded as Base64 image data and written to
                // fusedImagePath, the file jumpToEdit later passes on.
                Bitmap mergedBitmap = decodeBase64Bitmap(mergeImageBase64);
                saveMergedBitmap(mergedBitmap);
                Logger.verbose("startRequestOnBackground 成功");

                // saveMergedBitmap has already recycled the bitmap, so the isRecycled check
                // prevents a second recycle.
                if (mergedBitmap != null && !mergedBitmap.isRecycled()) {
                    mergedBitmap.recycle();
                }
                // No event is emitted once the stream has been disposed on DESTROY.
                if (!emitter.isDisposed()) {
                    emitter.onNext(mergeResult);
                    emitter.onComplete();
                }
            }
        })
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilEvent(this, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<FaceMergeResult>() {
                    @Override
                    public void onNext(FaceMergeResult mergeResult) {
                        super.onNext(mergeResult);
                        // When configs arrived in time, the slot is loaded for display if the
                        // screen is in front, or only requested if paused so that onResume can
                        // show it; with no slot the editor opens at once.
                        if (fullscreenAd != null) {
                            if (resumed) {
                                fullscreenAd.loadAdWithCheck();
                            } else {
                                fullscreenAd.requestAd();
                            }
                        } else {
                            jumpToEdit();
                        }

                        HashMap<String, String> map = new HashMap<>();
                        map.put("result", "成功");
                        UmengAnalyticsProxy.trackEventMap(EffectsScanActivity.this, "effect_scan_result", map);

                    }

                    // Order matters: merge error codes first, then I/O errors or no network (retry
                    // dialog), then quota, then the generic dialog. A quota failure while offline
                    // therefore shows the retry dialog.
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (EffectsScanActivity.this == null) {
                            return;
                        }
                        Logger.error("[PersonPartitionDialogFragment] [startRequestOnBackground] [onError]:%s", throwable.toString());
                        // Logs code, message, image bounds and template URL as a failure event;
                        // each extra sits in its own try, so one failing lookup does not drop the
                        // event.
                        if (throwable instanceof BaiduFaceMergeException) {
                            BaiduFaceMergeException mergeException = (BaiduFaceMergeException) throwable;
                            HashMap<String, String> map = new HashMap<>();
                            map.put("result", "失败");
                            map.put("msg", String.format("错误码:%s,错误信息:%s", mergeException.getErrorCode(), mergeException.getMessage()));
                            try {
                                BitmapFactory.Options option = new BitmapFactory.Options();
                                //只解析宽高
                                option.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(imagePath, option);
                                map.put("size", option.outWidth + "," + option.outHeight);
                            } catch (Exception e) {
                                Logger.printException(e);
                            }
                            try {
                                map.put("templateUrl", template.getTemplateUrl());
                            } catch (Exception e) {
                                Logger.printException(e);
                            }
                            UmengAnalyticsProxy.trackEventMap(EffectsScanActivity.this, "effect_scan_result", map);
                            // Two codes also log a per-template event keyed by the template title.
                            if (mergeException.getErrorCode() == 222204) {
                                if (template != null && !TextUtils.isEmpty(template.getTitle())) {
                                    UmengAnalyticsProxy.trackEventPair(EffectsScanActivity.this, "effect_scan_url_download_fail", template.getTitle());
                                }
                            } else if (mergeException.getErrorCode() == 222211) {
                                if (template != null && !TextUtils.isEmpty(template.getTitle())) {
                                    UmengAnalyticsProxy.trackEventPair(EffectsScanActivity.this, "effect_scan_template_quality_reject", template.getTitle());
                                }

                            }
                            showMergeErrorDialog(mergeException);
                            return;
                        } else if (throwable instanceof IOException || !AlbumUtils.isNetworkReady(EffectsScanActivity.this)) {
                            showRetryDialog();
                            return;
                        } else if (throwable instanceof NoNumTimeException) {
                            showQuotaDialog();
                            return;
                        } else {
                            showServiceErrorDialog();
                        }
                    }
                });
    }

    /**
     * Second merge path that calls BaiduFaceMergeApi.mergeFaces directly with the template URL,
     * the Base64 image and the template's integration degree, then parses the JSON reply, within
     * the same 30-second limit.
     */
    private void requestFaceMergeFromBackend() {
        Observable.create(new ObservableOnSubscribe<FaceMergeResult>() {
            @Override
            public void subscribe(ObservableEmitter<FaceMergeResult> emitter) throws Exception {
                Logger.debug("unlockType=" + unlockType);

                // VIP unlock without VIP status fails early with a plain RuntimeException, which
                // ends in the retry or service error dialog.
                if (unlockType == 3) {
                    if (!AlbumUtils.isVipOrSwitch()) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new RuntimeException("会员解锁失败"));
                        }
                        return;
                    }
                }

                BitmapFactory.Options option = new BitmapFactory.Options();
                //只解析宽高
                option.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, option);

                //验证图片大小
                boolean sizeCheckRs = option.outWidth <= 4000 && option.outHeight <= 4000;
                Logger.info("startRequestOnBackground 百度人脸融合2 图片大小验证:%s, width:%s,height:%s,filePath:%s", sizeCheckRs, option.outWidth, option.outHeight, imagePath);
                byte[] picBuys = FileUtils2.readFileBytes(imagePath);
                String bitmapBase64 = Base64Utils.encode(picBuys);

                //人脸融合通过接口开始
                String rs = BaiduFaceMergeApi.mergeFaces(template.getTemplateUrl(), bitmapBase64, template.getIntegrationDegree());
                // error_code 0 means success with a Base64 merge_image. Any other code becomes
                // BaiduFaceMergeException carrying the service's code and message, which onError
                // maps to a dialog through ERROR_INFO_MAP.
                FaceMergeResult mergeResultJson = GsonUtils.fromJson(rs, FaceMergeResult.class);
                if (mergeResultJson.getError_code() == 0) {
                    String mergeImageBase64 = mergeResultJson.getResult().getMerge_image();
                    Bitmap mergedBitmap = decodeBase64Bitmap(mergeImageBase64);
                    saveMergedBitmap(mergedBitmap);
                    Logger.verbose("startRequestOnBackground 成功");

                    if (mergedBitmap != null && !mergedBitmap.isRecycled()) {
                        mergedBitmap.recycle();
                    }
                    if (!emitter.isDisposed()) {
                        emitter.onNext(mergeResultJson);
                        emitter.onComplete();
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new BaiduFaceMergeException(mergeResultJson.getError_code(), mergeResultJson.getError_msg()));
                    }
                }
            }
        })
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilEvent(this, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<FaceMergeResult>() {
                    // Same success handling as requestFaceMerge, except that the emitted value is
                    // the parsed reply.
                    @Override
                    public void onNext(FaceMergeResult mergeResult) {
                        super.onNext(mergeResult);
                        if (fullscreenAd != null) {
                            if (resumed) {
                                fullscreenAd.loadAdWithCheck();
                            } else {
                                fullscreenAd.requestAd();
                            }
                        } else {
                            jumpToEdit();
                        }

                        HashMap<String, String> map = new HashMap<>();
                        map.put("result", "成功");
                        UmengAnalyticsProxy.trackEventMap(EffectsScanActivity.this, "effect_scan_result", map);

                    }

                    // Same error sorting as requestFaceMerge, with the service error dialog as the
                    // final fallback.
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (EffectsScanActivity.this == null) {
                            return;
                        }
                        Logger.error("[PersonPartitionDialogFragment] [startRequestOnBackground] [onError]:%s", throwable.toString());
                        if (throwable instanceof BaiduFaceMergeException) {
                            BaiduFaceMergeException mergeException = (BaiduFaceMergeException) throwable;
                            HashMap<String, String> map = new HashMap<>();
                            map.put("result", "失败");
                            map.put("msg", String.format("错误码:%s,错误信息:%s", mergeException.getErrorCode(), mergeException.getMessage()));
                            try {
                                BitmapFactory.Options option = new BitmapFactory.Options();
                                //只解析宽高
                                option.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(imagePath, option);
                                map.put("size", option.outWidth + "," + option.outHeight);
                            } catch (Exception e) {
                                Logger.printException(e);
                            }
                            try {
                                map.put("templateUrl", template.getTemplateUrl());
                            } catch (Exception e) {
                                Logger.printException(e);
                            }
                            UmengAnalyticsProxy.trackEventMap(EffectsScanActivity.this, "effect_scan_result", map);
                            if (mergeException.getErrorCode() == 222204) {
                                if (template != null && !TextUtils.isEmpty(template.getTitle())) {
                                    UmengAnalyticsProxy.trackEventPair(EffectsScanActivity.this, "effect_scan_url_download_fail", template.getTitle());
                                }
                            } else if (mergeException.getErrorCode() == 222211) {
                                if (template != null && !TextUtils.isEmpty(template.getTitle())) {
                                    UmengAnalyticsProxy.trackEventPair(EffectsScanActivity.this, "effect_scan_template_quality_reject", template.getTitle());
                                }

                            }
                            showMergeErrorDialog(mergeException);
                            return;
                        } else if (throwable instanceof IOException || !AlbumUtils.isNetworkReady(EffectsScanActivity.this)) {
                            showRetryDialog();
                            return;
                        } else if (throwable instanceof NoNumTimeException) {
                            showQuotaDialog();
                            return;
                        }
                        showServiceErrorDialog();
                    }
                });
    }

    /**
     * Restarts both scan animations from the instances built in initViews; called after the retry
     * dialog's confirm.
     */
    protected void startAnimation() {
        Logger.verbose("[EffectsScanActivity] [startAnimation]");
        if (mIvTranslate != null) {
            mIvRotate.startAnimation(rotateAnimation);
        }
        if (mIvTranslate != null) {
            mIvTranslate.startAnimation(translateAnimation);
        }
    }

    /**
     * Clears both animations and disposes disposable when it is set and still live; every error
     * dialog path calls this.
     */
    protected void stopAnimation() {
        Logger.verbose("[EffectsScanActivity] [stopAnimation]");
        if (mIvTranslate != null) {
            mIvRotate.clearAnimation();
        }
        if (mIvTranslate != null) {
            mIvTranslate.clearAnimation();
        }

        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    /**
     * Back button in the layout: finishes directly, without going through onBackPressed.
     */
    @OnClick(R.id.tt_gs_back)
    public void onBack() {
        finish();
        clearState();
    }

    /**
     * While the full-screen ad is showing, back opens the editor instead of leaving; otherwise
     * default back handling applies.
     */
    @Override
    public void onBackPressed() {
        if (fullscreenAd != null && fullscreenAd.isAdShowing()) {
            jumpToEdit();
        } else {
            super.onBackPressed();
            clearState();
        }
    }

    /**
     * Called after finishing from both back paths; it has no body.
     */
    private void clearState() {

    }

    /**
     * Dagger wiring that hands this view to the component and injects this activity's fields.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerEffectsScanComponent
                .builder()
                .appComponent(appComponent)
                .effectsScanView(this)
                .build()
                .injectEffectsScanActivity(this);
    }

    /**
     * Releases the text ticker and drops the reference so nothing reaches it after destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (stText != null) {
            stText.releaseView();
            stText = null;
        }
    }

    /**
     * Cleared so that a merge finishing in the background only requests the ad.
     */
    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    /**
     * Logs page-show events each time the screen comes to the front, sets resumed, and shows the
     * full-screen ad if hasAd reports one, such as an ad requested while paused.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (entity != null) {
            if ("年轻特效".equals(entity.getTypeIdentification())) {
                EventTracker.onEventInternal("年轻特效扫描页展示", this, "young_effect_scan_page_show");
            }
            UmengAnalyticsProxy.trackEventPair(this, "effect_scan_page_show", this.entity.getTitle());
        }

        resumed = true;

        if (fullscreenAd != null && fullscreenAd.hasAd()) {
            fullscreenAd.show();
        }
    }

    /**
     * 设置沉浸式状态栏
     */
    @Override
    protected int getBarStyle() {
        // Moves the content down by the status bar height and pads its bottom by the same amount,
        // keeping it clear of the bar.
        int statusBarHeight = com.jess.arms.utils.DeviceUtils.getStatusBarHeight(this);
        findViewById(R.id.vg_es_content).setY(statusBarHeight);
        findViewById(R.id.vg_es_content).setPadding(0, 0, 0, statusBarHeight);
        return 8;
    }

    /**
     * Retry dialog for network failures; like the other dialogs here it cannot be dismissed by
     * back or an outside tap, and it logs its title and text when resumed.
     */
    public static class NetworkErrorDialog extends AbsCommonConfirmDialog2 {
        @Override
        protected void initCancelButton(TextView cancelButton) {
            cancelButton.setText("取消");
        }

        @Override
        protected void initOkButton(TextView okButton) {
            okButton.setText("重试");
            okButton.setTextColor(ContextCompat.getColor(context, R.color.blue_24a0ff));
        }

        @Override
        protected void initContent(TextView titleView) {
            titleView.setText("请检查网络后重试!");
        }

        @Override
        protected void initTitle(TextView titleView) {
            titleView.setText("网络出错啦！");
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        @Override
        protected void clickCancel(TextView cancelButton) {
            super.clickCancel(cancelButton);
            dismiss();
        }

        @Override
        protected void clickOk(TextView okButton) {
            super.clickOk(okButton);
        }

        /**
         * Analytics: records the dialog title and the text of mTvTitle each time the dialog
         * resumes.
         */
        @Override
        public void onResume() {
            super.onResume();
            String title = getTitle();
            String msg = mTvTitle.getText().toString();
            HashMap<String, String> map = new HashMap<>();
            map.put("msg", msg);
            map.put("title", title);
            UmengAnalyticsProxy.trackEventMap(getContext(), "effect_scan_error_dialog_show", map);
        }

        @Override
        protected boolean isCancelableByUser() {
            return false;
        }

        @Override
        protected boolean isCanceledOnTouchOutside() {
            return false;
        }

    }

    /**
     * Dialog for code 0 from checkFaceInfos.
     */
    public static class NoFaceDialog extends AbsCommonConfirmDialog2 {
        @Override
        protected void initCancelButton(TextView cancelButton) {
            cancelButton.setText("取消");
        }

        @Override
        protected void initOkButton(TextView okButton) {
            okButton.setText("确定");
            okButton.setTextColor(ContextCompat.getColor(context, R.color.blue_24a0ff));
        }

        @Override
        protected void initContent(TextView titleView) {
            titleView.setText("请使用仅有一张清晰正脸的图片！");
        }

        @Override
        protected void initTitle(TextView titleView) {
            titleView.setText("图片不含人脸");
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        @Override
        protected void clickCancel(TextView cancelButton) {
            super.clickCancel(cancelButton);
            dismiss();
        }

        @Override
        protected void clickOk(TextView okButton) {
            super.clickOk(okButton);
        }

        @Override
        public void onResume() {
            super.onResume();
            String title = getTitle();
            String msg = mTvTitle.getText().toString();
            HashMap<String, String> map = new HashMap<>();
            map.put("msg", msg);
            map.put("title", title);
            UmengAnalyticsProxy.trackEventMap(getContext(), "effect_scan_error_dialog_show", map);
        }

        @Override
        protected boolean isCancelableByUser() {
            return false;
        }

        @Override
        protected boolean isCanceledOnTouchOutside() {
            return false;
        }

    }

    /**
     * Dialog for code 2 from checkFaceInfos.
     */
    public static class MultiFaceDialog extends AbsCommonConfirmDialog2 {
        @Override
        protected void initCancelButton(TextView cancelButton) {
            cancelButton.setText("取消");
        }

        @Override
        protected void initOkButton(TextView okButton) {
            okButton.setText("确定");
            okButton.setTextColor(ContextCompat.getColor(context, R.color.blue_24a0ff));
        }

        @Override
        protected void initContent(TextView titleView) {
            titleView.setText("请使用仅有一张清晰正脸的图片！");
        }

        @Override
        protected void initTitle(TextView titleView) {
            titleView.setText("图片包含多张人脸");
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        @Override
        protected void clickCancel(TextView cancelButton) {
            super.clickCancel(cancelButton);
            dismiss();
        }

        @Override
        protected void clickOk(TextView okButton) {
            super.clickOk(okButton);
        }

        @Override
        public void onResume() {
            super.onResume();
            String title = getTitle();
            String msg = mTvTitle.getText().toString();
            HashMap<String, String> map = new HashMap<>();
            map.put("msg", msg);
            map.put("title", title);
            UmengAnalyticsProxy.trackEventMap(getContext(), "effect_scan_error_dialog_show", map);
        }

        @Override
        protected boolean isCancelableByUser() {
            return false;
        }

        @Override
        protected boolean isCanceledOnTouchOutside() {
            return false;
        }

    }


    /**
     * Generic failure dialog whose body is the message passed to the constructor.
     */
    public static class MessageDialog extends AbsCommonConfirmDialog2 {
        private String message = "";

        /**
         * The message is stored here and read by initContent when the dialog builds its views.
         */
        public MessageDialog(String msg) {
            this.message = msg;
        }

        @Override
        protected void initCancelButton(TextView cancelButton) {
            cancelButton.setText("取消");
        }

        @Override
        protected void initOkButton(TextView okButton) {
            okButton.setText("确定");
            okButton.setTextColor(ContextCompat.getColor(context, R.color.blue_24a0ff));
        }

        @Override
        protected void initContent(TextView titleView) {
            titleView.setText(message);
        }

        @Override
        protected void initTitle(TextView titleView) {
            titleView.setText("扫描失败了");
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        @Override
        protected void clickCancel(TextView cancelButton) {
            super.clickCancel(cancelButton);
            dismiss();
        }

        @Override
        protected void clickOk(TextView okButton) {
            super.clickOk(okButton);
        }

        @Override
        public void onResume() {
            super.onResume();
            String title = getTitle();
            String msg = mTvTitle.getText().toString();
            HashMap<String, String> map = new HashMap<>();
            map.put("msg", msg);
            map.put("title", title);
            UmengAnalyticsProxy.trackEventMap(getContext(), "effect_scan_error_dialog_show", map);
        }

        @Override
        protected boolean isCancelableByUser() {
            return false;
        }

        @Override
        protected boolean isCanceledOnTouchOutside() {
            return false;
        }

    }

    /**
     * 百度人脸融合错误对话框
     */
    public static class BaiduMergeErrorDialog extends AbsCommonConfirmDialog2 {
        /**
         * Maps merge error codes to a title, a message and a type, and every entry uses
         * TYPE_RETAKE. 100 is the local code for a face too near the edge; codes not listed fall
         * back to generic text.
         */
        private static HashMap<Integer, MergeErrorInfo> ERROR_INFO_MAP = new HashMap<Integer, MergeErrorInfo>() {
            {
                put(223127, new MergeErrorInfo("人脸有遮挡物", "请使用正脸无遮挡的图片", MergeErrorInfo.TYPE_RETAKE));
                put(223114, new MergeErrorInfo("人脸模糊", "请使用有清晰人脸的图片", MergeErrorInfo.TYPE_RETAKE));
                put(223115, new MergeErrorInfo("人脸区域太暗", "请使用有人脸区域光照充足的图片", MergeErrorInfo.TYPE_RETAKE));
                put(223116, new MergeErrorInfo("人脸不完整", "请使用有完整正脸的图片", MergeErrorInfo.TYPE_RETAKE));
                put(223121, new MergeErrorInfo("左眼被遮挡", "请使用有完整正脸的图片", MergeErrorInfo.TYPE_RETAKE));
                put(223122, new MergeErrorInfo("右眼被遮挡", "请使用有完整正脸的图片", MergeErrorInfo.TYPE_RETAKE));
                put(223123, new MergeErrorInfo("左脸被遮挡", "请使用有完整正脸的图片", MergeErrorInfo.TYPE_RETAKE));
                put(223113, new MergeErrorInfo("人脸有部分遮挡", "请使用有完整正脸的图片", MergeErrorInfo.TYPE_RETAKE));
                put(223124, new MergeErrorInfo("右脸被遮挡", "请使用有完整正脸的图片", MergeErrorInfo.TYPE_RETAKE));
                put(223125, new MergeErrorInfo("下巴被遮挡", "请使用有完整正脸的图片", MergeErrorInfo.TYPE_RETAKE));
                put(223126, new MergeErrorInfo("鼻子被遮挡", "请使用有完整正脸的图片", MergeErrorInfo.TYPE_RETAKE));
                put(222304, new MergeErrorInfo("图片尺寸太大", "请使用尺寸较小的图片", MergeErrorInfo.TYPE_RETAKE));
                put(100, new MergeErrorInfo("请重选图片", "人脸与图片边缘太近", MergeErrorInfo.TYPE_RETAKE));
            }
        };
        /**
         * Set through setMergeException before showing; getErrorInfo returns null while it is
         * unset.
         */
        BaiduFaceMergeException mergeException;

        @Override
        protected void initCancelButton(TextView cancelButton) {
            cancelButton.setText("取消");
        }

        @Override
        protected void initOkButton(TextView okButton) {
            okButton.setTextColor(ContextCompat.getColor(context, R.color.blue_24a0ff));
            okButton.setText("确定");
        }

        /**
         * Looks the code up on each call; an unknown code gets the generic body.
         */
        @Override
        protected void initContent(TextView contentView) {
            if (getErrorInfo() != null) {
                contentView.setText(getErrorInfo().getMessage());
            } else {
                contentView.setText(" 请确保使用清晰正脸图片");
            }
        }

        @Override
        protected void initTitle(TextView titleView) {
            if (getErrorInfo() != null) {
                titleView.setText(getErrorInfo().getTitle());
            } else {
                titleView.setText("扫描失败了");
            }
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        @Override
        protected void clickCancel(TextView cancelButton) {
            super.clickCancel(cancelButton);
            dismiss();
        }

        @Override
        protected void clickOk(TextView okButton) {
            super.clickOk(okButton);
        }

        @Override
        public void onResume() {
            super.onResume();

            String title = this.getTitle();
            String msg = mTvTitle.getText().toString();
            HashMap<String, String> map = new HashMap<>();
            map.put("msg", msg);
            map.put("title", title);
            UmengAnalyticsProxy.trackEventMap(this.getContext(), "effect_scan_error_dialog_show", map);
        }

        /**
         * Returns the entry for the exception's code, or null when no exception is set or the code
         * is not in the map.
         */
        public MergeErrorInfo getErrorInfo() {
            if (ERROR_INFO_MAP != null && mergeException != null) {
                return ERROR_INFO_MAP.get(mergeException.getErrorCode());
            }
            return null;
        }

        public void setMergeException(BaiduFaceMergeException mergeException) {
            this.mergeException = mergeException;
        }
    }

    /**
     * Title, message and type for one merge error code.
     */
    public static class MergeErrorInfo {
        public static final int TYPE_RETAKE = 1;
        public static final int TYPE_FIX = 2;
        private String title;
        private String msg;
        private int type;

        public MergeErrorInfo(String title, String msg, int type) {
            this.title = title;
            this.msg = msg;
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public String getMessage() {
            return msg;
        }

        public String getTitle() {
            return title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setMessage(String msg) {
            this.msg = msg;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


    /**
     * Checked exception carrying a numeric merge error code; onError handles it apart from other
     * errors so it can log the code and pick the matching dialog.
     */
    public static class BaiduFaceMergeException extends Exception {
        private int errorCode;

        public BaiduFaceMergeException(int errorCode, String msg) {
            super(msg);
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

    }

    /**
     * Feeds the ticker the entity's scan-page lines, or an empty list when there are none.
     */
    private void startTextPlay() {
        List<String> list = new ArrayList<>();
        if (entity.getScanPage() != null && entity.getScanPage().size() > 0) {
            list.addAll(entity.getScanPage());
        }
        stText.startPlay(list);
    }
}
