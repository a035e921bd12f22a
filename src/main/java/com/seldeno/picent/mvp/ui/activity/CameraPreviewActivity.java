/*
 * Shows a just-taken photo full screen and lets the user confirm or discard it. Callers start it
 * through one of the static launch methods, which put the path and flags into the intent; initData
 * reads them back and loads the image. On confirm, either the presenter is handed the path and the
 * result comes back through one of the File observers, or the path is returned at once. Both
 * routes end in finishWithUrl, which sets RESULT_OK and closes the page. Cancel, back, confirm and
 * page display each send an analytics event.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.base.LoadingObserver;
import com.seldeno.picent.app.utils.CacheUtil;
import com.seldeno.picent.app.utils.JsonUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.di.component.CameraPreviewActivityComponent;
import com.seldeno.picent.contract.ImageContract;
import com.seldeno.picent.mvp.presenter.CameraPhotoPreviewPresenter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jess.arms.di.component.AppComponent;

import io.reactivex.Observer;

import java.io.File;

import lib.log.core.Logger;

import uk.co.senab2.photoview2.PhotoView;

/**
 * 拍照后的照片确认页,用户可以确定或取消
 */
public class CameraPreviewActivity extends BaseAlbumActivity<CameraPhotoPreviewPresenter> implements ImageContract.ImageContractView {


    //需要显示的图片的路径
    protected static final String EXTRA_URL = "param1";

    //为 true 时确定操作交给 AlbumLoader 处理,否则直接把路径返回给上个页面
    protected static final String EXTRA_CAMERA_FLAG = "param2";

    //需要传递的图片的bitmap
    protected static final String EXTRA_BITMAP = "param_bitmap";

    //是否为后置摄像头
    protected static final String EXTRA_FACING_BACK = "param_facing_back";

    //是否为快照拍摄的照片
    protected static final String EXTRA_IS_PICTURE_SNAPSHOT = "param_is_picture_snapshot";

    public static final String EXTRA_RESULT_URL = "param_result1";

    @BindView(R.id.pv_cpp_image)
    PhotoView mPvImage;

    protected String mUrl;

    /**
     * Read from EXTRA_CAMERA_FLAG with a default of true, so any launch that doesn't put that key,
     * such as launchPreview, sends confirm through the presenter. launchPreviewForResult(activity,
     * path, false, code) makes confirm return the path directly.
     */
    protected boolean mFacingBack;
    private boolean pictureSnapshot;

    private Bitmap mBitmap;

    /**
     * 清除照片缓存
     */
    private void clearTempCache() {

        CacheUtil.clearPhotoCache();
    }

    public static void launchPreview(Context context, String url, Bitmap bitmap, boolean facingBack, boolean isPictureSnapshot) {

        // A null context is ignored and nothing starts. The bitmap travels as the JSON string
        // produced by JsonUtils, not as a Parcelable.
        if (context != null) {

            Intent intent = new Intent(context, CameraPreviewActivity.class);
            intent.putExtra(EXTRA_URL, url);
            intent.putExtra(EXTRA_BITMAP, JsonUtils.toJson(bitmap));
            intent.putExtra(EXTRA_FACING_BACK, facingBack);
            intent.putExtra(EXTRA_IS_PICTURE_SNAPSHOT, isPictureSnapshot);
            context.startActivity(intent);

        }
    }

    /**
     * 跳转到预览界面,同时传入图片的bitmap
     *
     * @param url    需要显示在预览界面的图片的path
     * @param bitmap 需要显示在预览界面的图片的bitmap
     */
    @Deprecated
    public static void launchPreviewWithBitmapForResult(Activity activity, String url, Bitmap bitmap, boolean facingBack, boolean isPictureSnapshot, int requestCode) {

        if (activity != null) {

            Intent intent = new Intent(activity, CameraPreviewActivity.class);
            intent.putExtra(EXTRA_URL, url);
            intent.putExtra(EXTRA_BITMAP, JsonUtils.toJson(bitmap));
            intent.putExtra(EXTRA_FACING_BACK, facingBack);
            intent.putExtra(EXTRA_IS_PICTURE_SNAPSHOT, isPictureSnapshot);

            // The requestCode is what the caller matches in onActivityResult to pick up the path
            // set by finishWithUrl.
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 跳转到预览界面,只传图片的path
     *
     * @param url 需要显示在预览界面的图片的path
     */
    public static void launchPreviewForResult(Activity activity, String url, boolean facingBack, int requestCode) {

        if (activity != null) {

            Intent intent = new Intent(activity, CameraPreviewActivity.class);
            intent.putExtra(EXTRA_URL, url);
            // The facingBack argument is stored under EXTRA_CAMERA_FLAG, the key readIntentExtras
            // reads into mFacingBack.
            intent.putExtra(EXTRA_CAMERA_FLAG, facingBack);

            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 读取intent中的参数
     */
    protected void readIntentExtras() {

        if (getIntent() != null) {
            mUrl = getIntent().getStringExtra(EXTRA_URL);
            mFacingBack = getIntent().getBooleanExtra(EXTRA_CAMERA_FLAG, true);
            pictureSnapshot = getIntent().getBooleanExtra(EXTRA_IS_PICTURE_SNAPSHOT, false);
        }

        // finish() only schedules the close, so the error report below still runs, and initData
        // still calls loadImage, which skips the load because mUrl is empty.
        if (mUrl == null) {

            finish();
            UmengAnalyticsProxy.reportError(this,"照片拍摄失败 mUrl=null");
        }
    }

    /**
     * 加载需要预览的图片,不使用内存缓存
     */
    protected void loadImage() {

        if (!TextUtils.isEmpty(mUrl)) {
            // With the memory cache skipped and no disk cache, the photo is decoded from the file
            // at mUrl each time, never from an earlier entry stored for the same path.
            Glide.with(this)
                    .load(mUrl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(mPvImage);
        }
    }

    /**
     * 直接点击物理返回键时调用
     */
    @Override
    public void onBackPressed() {

        // The analytics event is sent after super, which starts closing the page; finishing is
        // asynchronous, so the call still runs.
        super.onBackPressed();
        reportExitResult();
    }

    /**
     * 页面点击取消
     */
    @OnClick(R.id.iv_cpp_cancel)
    public void onCancelClicked() {

        finish();
        reportCancelResult();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    /**
     * 页面点击确定
     */
    @OnClick(R.id.iv_cpp_ok)
    public void onOkClicked() {

        // When true, the presenter receives the path and the page stays open until a File observer
        // calls finishWithUrl; when false, the page closes right away with the original path. The
        // confirm event is logged in both cases, before the outcome is known.
        if (mFacingBack) {
            mPresenter.onPath(mUrl);
        } else {
            finishWithUrl(mUrl);
        }
        reportOkResult();
    }

    @Override
    protected void onResume() {

        super.onResume();

        reportPageShow();
    }

    @Override
    protected int getBarStyle() {
        return 3;
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {

        return R.layout.activity_camera_preview;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // A restored instance has none of its intent fields read yet, so it closes instead of
        // showing an empty preview.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        readIntentExtras();
        loadImage();
    }


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

        // Injection fills mPresenter; it must have run before onOkClicked calls mPresenter.onPath.
        CameraPreviewActivityComponent.builder().appComponent(appComponent)
                .cameraPreviewModule(this).build().inject(this);
    }

    @Override
    public Observer<File> getSaveObserver() {

        return new LoadingObserver<File>(this, "正在保存") {
            @Override
            public void onNext(@NonNull File file) {
                super.onNext(file);

                // A saved file ends the page with its absolute path as the result.
                finishWithUrl(file.getAbsolutePath());
            }

            @Override
            public void onError(@org.jetbrains.annotations.NotNull Throwable e) {
                super.onError(e);

                // On failure the page stays open, so the user can confirm again or cancel.
                ToastUtil.showToast(CameraPreviewActivity.this, "保存失败");

            }
        };
    }

    /**
     * Same success path as getSaveObserver; on error it also logs the exception's message before
     * the toast.
     */
    @Override
    public Observer<File> getFileObserver() {

        return new LoadingObserver<File>(this, "正在保存") {
            @Override
            public void onNext(@NonNull File file) {
                super.onNext(file);


                //保存成功之后将path返回到上个页面
                finishWithUrl(file.getAbsolutePath());
            }

            @Override
            public void onError(@org.jetbrains.annotations.NotNull Throwable e) {
                super.onError(e);

                Logger.logError(e.getLocalizedMessage());
                ToastUtil.showToast(CameraPreviewActivity.this, "保存失败");
            }
        };
    }

    /**
     * 统计: 点击取消
     */
    protected void reportCancelResult() {
        // The three result events share the category and event id and differ only in the label
        // value: 取消 for cancel, 退出 for back, 确定 for confirm.
        UmengAnalyticsProxy.trackCategoryEventPair("照片确认页操作结果", this, "photo_resure_page_result", "取消");

    }

    /**
     * 统计: 通过返回键退出
     */
    protected void reportExitResult() {
        UmengAnalyticsProxy.trackCategoryEventPair("照片确认页操作结果", this, "photo_resure_page_result", "退出");
    }

    protected void reportOkResult() {
        UmengAnalyticsProxy.trackCategoryEventPair("照片确认页操作结果", this, "photo_resure_page_result", "确定");
    }

    protected void reportPageShow() {

        UmengAnalyticsProxy.trackCategoryEvent("照片确认页面展示", this, "photo_resure_page_show");
    }

    /**
     * 把图片url作为结果返回给上个页面并关闭
     *
     * @param url
     */
    protected void finishWithUrl(String url) {

        // The caller reads the path from the result data under the key "url".
        Intent intent = new Intent();
        intent.putExtra("url", url);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
