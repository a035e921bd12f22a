/*
 * Lets the user touch up a person cutout mask over its source photo and save the result. A caller
 * builds the launch intent with the original and cutout image paths. On startup both files are
 * decoded on an IO thread and handed to the DrawZoomImageView, and only then are the brush
 * sliders, comparison button and mode toolbar wired up. Draw, erase, undo and redo all act on that
 * view, then refresh the toolbar through updateModeUi. Confirming writes a full and a cropped PNG
 * off the main thread and returns both paths as the activity result.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.CacheUtil;
import com.seldeno.picent.app.utils.PreferenceUtils;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.contract.SimpleContract2;
import com.seldeno.picent.di.component.PersonPartitionEditComponentImpl;
import com.seldeno.picent.mvp.model.entity.PersonPartitionResult;
import com.seldeno.picent.mvp.presenter.PersonPartitionEditPresenter;
import com.seldeno.picent.mvp.ui.dialogfragment.CutoutGuideDialogFragment;
import com.seldeno.picent.mvp.ui.dialogfragment.LoadingDialogFragment;
import com.seldeno.picent.mvp.ui.widget.DrawZoomImageView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.RxLifecycleUtils;
import com.litesuits.common.io.FileUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.xw.repo.BubbleSeekBar;

import lib.log.core.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class PersonPartitionEditActivity extends BaseAlbumActivity <PersonPartitionEditPresenter> implements SimpleContract2.SimpleView{

    /**
     * Preference key for the guide dialog. initData reads it with a default of true and then
     * writes false, so the guide opens on its own only on the first launch.
     */
    private static final String FIRST_SHOW_KEY = "first_show_person_partition_edit";

    @BindView(R.id.drawZoomImageView) DrawZoomImageView mDrawZoomImageView;
    @BindView(R.id.bubbleSeekBar)BubbleSeekBar mBubbleSeekBar;
    @BindView(R.id.bubbleSeekBar2)BubbleSeekBar mBubbleSeekBar2;
    @BindView(R.id.iv_draw) ImageView mIvDraw;
    @BindView(R.id.iv_erase) ImageView mIvErase;

    @BindView(R.id.iv_revoke) ImageView mIvRevoke;
    @BindView(R.id.iv_recovery) ImageView mIvRecovery;
    @BindView(R.id.tv_comparison) TextView mTvComparison;
    @BindView(R.id.tv_draw) TextView mTvDraw;
    @BindView(R.id.tv_erase) TextView mTvErase;

    private static final String ORIGINAL_PATH_KEY = "original_path";
    private static final String CUTOUT_PATH_KEY = "cutout_path";
    /**
     * Extra key under which onClickOK returns the PersonPartitionResult that holds both saved
     * paths.
     */
    public static final String RESULT_PATH_KEY = "result_path";

    /**
     * These are decoded on an IO thread in initParams and recycled in onDestroy. If the load is
     * disposed before it can be delivered, they are recycled at once instead.
     */
    Bitmap originalBitmap;
    Bitmap cutoutBitmap;
    String originalPath;
    String cutoutPath;

    /**
     * Both paths are required. initParams finishes the activity if either extra is missing or
     * empty.
     */
    public static Intent newIntent(Context context,String originalPath,String cutoutPath) {
        Intent intent = new Intent(context, PersonPartitionEditActivity.class);
        intent.putExtra(ORIGINAL_PATH_KEY,originalPath);
        intent.putExtra(CUTOUT_PATH_KEY,cutoutPath);
        return intent;
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_person_partition_edit;
    }

    @Override
    protected int getBarStyle() {
        return 1;
    }

    /**
     * Fixed once per activity instance, so every call to getFullBitmapPath and getCropBitmapPath
     * returns the same file name. onClickOK relies on this when it rebuilds the result paths after
     * writing the files, and a repeated save in the same instance overwrites the same two files.
     */
    String timestamp = "" + System.currentTimeMillis();
    private String getFullBitmapPath() {
        return CacheUtil.getCutoutDir(this).getAbsolutePath().concat(File.separator).concat("person_partition_edit")
                .concat(timestamp).concat(".png");
    }

    private String getCropBitmapPath() {
        return CacheUtil.getCutoutDir(this).getAbsolutePath().concat(File.separator).concat("person_partition_edit_crop")
                .concat(timestamp).concat(".png");
    }

    /**
     * The slider for the active mode is shown, and the other slider is kept invisible so the
     * layout does not shift. Undo and redo icons are fully opaque when that action is available
     * and dimmed to alpha 102 (about 40 percent) otherwise. This runs after every mode change,
     * undo, redo and finger lift.
     */
    private void updateModeUi() {
        // 10: draw mode, otherwise erase mode
        if (mDrawZoomImageView.getMode() == 10) {
            mIvDraw.setImageResource(R.mipmap.ic_cutout_draw_selected);
            mIvErase.setImageResource(R.mipmap.ic_cutout_erase_default);
            mBubbleSeekBar.setVisibility(View.VISIBLE);
            mBubbleSeekBar2.setVisibility(View.INVISIBLE);
            mTvDraw.setTextColor(ContextCompat.getColor(this,R.color.colorPrimary));
            mTvErase.setTextColor(ContextCompat.getColor(this,R.color.white));
        }else {
            mIvDraw.setImageResource(R.mipmap.ic_cutout_draw_default);
            mIvErase.setImageResource(R.mipmap.ic_cutout_erase_selected);
            mBubbleSeekBar.setVisibility(View.INVISIBLE);
            mBubbleSeekBar2.setVisibility(View.VISIBLE);
            mTvDraw.setTextColor(ContextCompat.getColor(this,R.color.white));
            mTvErase.setTextColor(ContextCompat.getColor(this,R.color.colorPrimary));
        }

        if (mDrawZoomImageView.canRevoke()) {
            mIvRevoke.setImageAlpha(255);
        }else {
            mIvRevoke.setImageAlpha(102);
        }
        if (mDrawZoomImageView.canRcovery()) {
            mIvRecovery.setImageAlpha(255);
        }else {
            mIvRecovery.setImageAlpha(102);
        }
    }

    /**
     * Renders a drawable resource to a bitmap. Above Lollipop the drawable is drawn onto a new
     * ARGB_4444 bitmap at its intrinsic size; otherwise the resource is decoded directly. Any
     * exception is printed and leaves the result null.
     */
    public static Bitmap drawableToBitmap(Context context,@DrawableRes int drawableId)
    {
        Bitmap bitmap = null;
        try
        {
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP)
            {
                Drawable drawable = context.getDrawable(drawableId);/* 新接口  */
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            }
            else
            {
                bitmap = BitmapFactory.decodeResource(context.getResources(),
                        drawableId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Writes the crop of the given full bitmap to the crop path as a PNG at quality 100, creating
     * the cache directory first if needed. Only the cropped copy is recycled here; the input
     * belongs to the caller.
     */
    private void saveCropBitmap(Bitmap inputBmp) throws IOException {
        String pathName = getCropBitmapPath();
        File file = new File(pathName);
        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            FileUtils.forceMkdir(parentFile);
        }

        Bitmap outputBmp = mDrawZoomImageView.getCropBitmap(inputBmp);
        FileOutputStream out = new FileOutputStream(file);
        outputBmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        outputBmp.recycle();

    }

    /**
     * Writes the view's full-size result to the full path and returns that same bitmap, so
     * onClickOK can crop it and then recycle it.
     */
    private Bitmap saveFullBitmap() throws IOException {
        String pathName = getFullBitmapPath();
        File file = new File(pathName);
        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            FileUtils.forceMkdir(parentFile);
        }

        Bitmap srcBitmap = mDrawZoomImageView.getFullBitmap();
        FileOutputStream out = new FileOutputStream(file);
        srcBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return srcBitmap;
    }

    /**
     * Set in initData before the image load finishes. The load callback reads it to decide whether
     * to open the guide.
     */
    boolean firstShow;
    private void showCutoutGuide() {
        CutoutGuideDialogFragment dialog = new CutoutGuideDialogFragment();
        dialog.show(getSupportFragmentManager(),"CutoutGuideDialogFragment");
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Set first so that any exit other than a successful save reports cancellation. This
        // covers the early finish below, the close button, load errors and the unchanged-image
        // path in onClickOK.
        setResult(RESULT_CANCELED);
        firstShow = PreferenceUtils.getBoolean(this, FIRST_SHOW_KEY, true);
        if (firstShow){
            PreferenceUtils.putBoolean(this, FIRST_SHOW_KEY, false);
        }
        // 初始化数据
        if (!initParams()) {
            // initParams returns false only when the intent or a path is missing. Load failures
            // are handled later, in the asynchronous error callback.
            finish();
        }
    }

    /**
     * Loading dialog shown while onClickOK saves. It is created in onSubscribe and cleared on
     * completion or error, so a later save can show a new one.
     */
    LoadingDialogFragment savingDialog;

    /**
     * Validates the two path extras, then starts decoding both files off the main thread. It
     * returns true as soon as loading has started, not once it has finished.
     */
    public boolean initParams() {

        Intent intent = getIntent();
        if (intent == null) {
            Logger.error("[PersonPartitionEditActivity] [initParams] intent can not be null!");
            return false;
        }
        if (intent.hasExtra(ORIGINAL_PATH_KEY)){
            originalPath = intent.getStringExtra(ORIGINAL_PATH_KEY);
        }
        if (TextUtils.isEmpty(originalPath)) {
            Logger.error("[PersonPartitionEditActivity] [initParams] mOriginalPath can not be null!");
            return false;
        }
        if (intent.hasExtra(CUTOUT_PATH_KEY)) {
            cutoutPath = intent.getStringExtra(CUTOUT_PATH_KEY);
        }
        if (TextUtils.isEmpty(cutoutPath)) {
            Logger.error("[PersonPartitionEditActivity] [initParams] mCutoutPath can not be null!");
            return false;
        }

        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // A missing or unreadable file throws here; the error reaches onError, which
                // finishes the activity.
                FileInputStream originalFis = new FileInputStream(originalPath);
                originalBitmap = BitmapFactory.decodeStream(originalFis);
                originalFis.close();

                FileInputStream cutoutFis = new FileInputStream(cutoutPath);
                cutoutBitmap = BitmapFactory.decodeStream(cutoutFis);
                cutoutFis.close();

                // The subscription is disposed when the activity is destroyed during decoding. No
                // observer will then receive the bitmaps, so they are recycled here.
                if (emitter.isDisposed()) {
                    if (originalBitmap != null) {
                        originalBitmap.recycle();
                    }
                    if (cutoutBitmap != null) {
                        cutoutBitmap.recycle();
                    }
                    return;
                }

                emitter.onNext(true);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .compose(RxLifecycleUtils.bindUntilEvent(this,ActivityEvent.DESTROY))
          .subscribe(new BaseObserver<Boolean>(){
              @Override
              public void onNext(Boolean aBoolean) {
                  super.onNext(aBoolean);
                  if (aBoolean) {

                      // Refreshes the toolbar after each stroke so the undo and redo icons match
                      // the new history.
                      mDrawZoomImageView.setFingerListener(new DrawZoomImageView.FingerListener() {
                          @Override
                          public void onFingerUp() {
                              updateModeUi();
                          }
                      });
                      // 1. 先设置原始图片
                      mDrawZoomImageView.setImageBitmap(originalBitmap);
                      // 2. 再设置蒙版
                      mDrawZoomImageView.setCutoutBitmap(cutoutBitmap);
                      // 3. 最后刷新
                      mDrawZoomImageView.initDone();

                      // Progress 50 gives scale 1 in initViews, which means the default widths.
                      // These calls run before initViews attaches the size listeners, so no
                      // listener added there reacts to them.
                      mBubbleSeekBar.setProgress(50);
                      mBubbleSeekBar2.setProgress(50);
                      initViews();
                      if (firstShow) {
                          showCutoutGuide();
                      }

                  }else {
                      finish();
                  }

              }

              @Override
              public void onError(Throwable t) {
                  super.onError(t);
                  // A decode or file error closes the editor, and the result stays
                  // RESULT_CANCELED.
                  finish();
              }
          });
        return true;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        PersonPartitionEditComponentImpl
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Called from the load callback only after the view holds both bitmaps and the sliders have
     * their starting values.
     */
    public void initViews() {

        mBubbleSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                Logger.info("[initViews] [onProgressChanged] progress:%s",progress);
                mDrawZoomImageView.setShowCenterLine(true);
                mDrawZoomImageView.setShowCenterCircle(true);
                // Progress is mapped linearly around 50, and values below scale 1 are shrunk
                // further by (1 - s) * 1.6 * s. For example, progress 25 gives 0.75, then 0.75 -
                // 0.25*1.6*0.75 = 0.45. Progress 0 gives 0.5, then 0.1. Progress 100 gives 1.5
                // unchanged.
                float scale = 1f + (progress - 50f) / 100f;
                Logger.info("[initViews] [onProgressChanged] first scale:%s",scale);
                if (scale < 1f) {
                    scale = (float) (scale - (1f - scale) * 1.6 * scale);
                    Logger.info("[initViews] [onProgressChanged] second scale:%s",scale);
                }
                int strokeWidth = (int) (DrawZoomImageView.DEFAULT_STROKE_WIDTH * scale);
                mDrawZoomImageView.setTyStrokeWidth(strokeWidth);
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                mDrawZoomImageView.setShowCenterLine(false);
                // The chosen size is sent as an analytics event only when the finger lifts, not on
                // every change.
                UmengAnalyticsProxy.trackEventPair(PersonPartitionEditActivity.this,"free_cutout_adjust_paint_size", String.valueOf(progress));
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });

        mBubbleSeekBar2.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (mDrawZoomImageView != null) {
                    mDrawZoomImageView.setShowCenterLine(true);
                    mDrawZoomImageView.setShowCenterCircle(true);
                    // Same mapping as the draw slider, applied to the erase width. Only the center
                    // line is hidden on release.
                    float scale = 1f + (progress - 50f) / 100f;
                    if (scale < 1f) {
                        scale = (float) (scale - (1f - scale) * 1.6 * scale);
                        Logger.info("[initViews] [onProgressChanged] second scale:%s",scale);
                    }
                    int strokeWidth = (int) (DrawZoomImageView.DEFAULT_STROKE_WIDTH_CLEAR * scale);
                    mDrawZoomImageView.setClearStrokeWidth(strokeWidth);
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                mDrawZoomImageView.setShowCenterLine(false);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });

        // Press and hold: the view shows the comparison while the finger is down and returns to
        // editing on lift or cancel. Returning true consumes the down event, which is what lets
        // this listener receive the later up and cancel events.
        mTvComparison.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (mDrawZoomImageView == null) {
                    return true;
                }
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mDrawZoomImageView.setComparison(true);
                        mTvComparison.setAlpha(0.4f);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mDrawZoomImageView.setComparison(false);
                        mTvComparison.setAlpha(1f);
                        break;
                }
                return true;
            }
        });

        updateModeUi();
    }

    @OnClick(R.id.iv_close)
    public void onClickClose() {
        // Closes without saving; the result stays RESULT_CANCELED from initData.
        UmengAnalyticsProxy.trackEventPair(this,"free_cutout_result","关闭");
        finish();
    }

    /**
     * 撤销
     */
    @OnClick(R.id.iv_revoke)
    public void onClickRevoke() {
        UmengAnalyticsProxy.trackEventPair(this,"free_cutout_revoke","撤销");
        mDrawZoomImageView.revoke();
        updateModeUi();
    }

    @OnClick(R.id.iv_recovery)
    public void onClickRecovery() {
        UmengAnalyticsProxy.trackEventPair(this,"free_cutout_revoke","恢复");
        // After undo or redo the toolbar is refreshed so both history icons stay accurate.
        mDrawZoomImageView.recovery();
        updateModeUi();
    }

    @OnClick(R.id.iv_ok)
    public void onClickOK() {
        // Ignores rapid repeat taps so that only one save starts.
        if (!RepeatClickUtils.canClick()) {
            return;
        }
        UmengAnalyticsProxy.trackEventPair(this,"free_cutout_result","确定");

        // With no stroke to undo the image is unchanged, so the editor closes with RESULT_CANCELED
        // and writes no files.
        if (!mDrawZoomImageView.canRevoke()) {
            finish();
            return;
        }

        Observable.create(new ObservableOnSubscribe<PersonPartitionResult>() {
            @Override
            public void subscribe(ObservableEmitter<PersonPartitionResult> emitter) throws Exception {
                // The full bitmap has to be written first because the crop is cut from it. It is
                // recycled only after both writes are done.
                Bitmap fullBitmap = saveFullBitmap();
                saveCropBitmap(fullBitmap);
                if (fullBitmap != null && !fullBitmap.isRecycled()) {
                    fullBitmap.recycle();
                }
                PersonPartitionResult result = new PersonPartitionResult();
                // These paths come from the same timestamp, so they match the files just written.
                result.setBigBitmapPath(getFullBitmapPath());
                result.setSmallBitmapPath(getCropBitmapPath());
                emitter.onNext(result);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilEvent(this,ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<PersonPartitionResult>(){
            @Override
            public void onNext(PersonPartitionResult path) {
                super.onNext(path);
                Intent data = new Intent();
                // putExtra only accepts this object because PersonPartitionResult is Parcelable or
                // Serializable.
                data.putExtra(RESULT_PATH_KEY,path);
                setResult(RESULT_OK,data);
                finish();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (savingDialog != null) {
                    // onNext has already called finish by the time this runs, so the dismiss has
                    // to allow state loss.
                    savingDialog.dismissAllowingStateLoss();
                    savingDialog = null;
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (savingDialog != null) {
                    savingDialog.dismissAllowingStateLoss();
                    savingDialog = null;
                }
                // The activity stays open after an error, so the user can try saving again.
                Toast.makeText(PersonPartitionEditActivity.this,t.getMessage(),Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // onSubscribe runs on the subscribing main thread before the IO work starts, so
                // the dialog appears immediately.
                if (savingDialog == null) {
                    savingDialog = LoadingDialogFragment.newInstance("保存中");
                    savingDialog.show(getSupportFragmentManager(), "LoadingDialogFragment");
                }
            }
        });

    }

    @OnClick(R.id.ll_draw)
    public void onClickDraw() {
        UmengAnalyticsProxy.trackEventPair(this,"free_cutout_smear_click","涂抹");
        // Mode 10 is the value updateModeUi treats as drawing.
        mDrawZoomImageView.setMode(10);
        updateModeUi();
    }

    @OnClick(R.id.ll_erase)
    public void onClickErase() {
        UmengAnalyticsProxy.trackEventPair(this,"free_cutout_smear_click","擦除");
        // Any mode other than 10 shows the erase state in updateModeUi.
        mDrawZoomImageView.setMode(11);
        updateModeUi();
    }

    @OnClick(R.id.ll_video)
    public void onClickVideo() {
        // Reopens the guide on demand, whatever the first-show flag says.
        showCutoutGuide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles whatever the load produced; a load that was disposed mid-way has already
        // recycled its own bitmaps.
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
            originalBitmap = null;
        }
        if (cutoutBitmap != null && !cutoutBitmap.isRecycled()) {
            cutoutBitmap.recycle();
            cutoutBitmap = null;
        }
        // unbind() in the binding class sets this field to null, so it is checked before release.
        if (mDrawZoomImageView != null) {
            mDrawZoomImageView.release();
        }
    }
}
