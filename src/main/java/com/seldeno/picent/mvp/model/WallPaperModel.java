/*
 * Sets an image file as the device wallpaper and reports the outcome through an RxJava emitter.
 * setWallpaper takes one of two routes: when WallpaperHelper asks for the workaround, it passes
 * the path to the top activity if that is a BaseAlbumActivity and emits true; otherwise it decodes
 * the image with Glide at screen size, writes it through WallpaperManager, shows a toast on the
 * main thread and emits true or false. Each contract method wraps setWallpaper in
 * Observable.create with a fixed target constant and the injected Application as context.
 */
package com.seldeno.picent.mvp.model;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.WallpaperHelper;
import com.seldeno.picent.app.view.ContextKt;
import com.seldeno.picent.contract.FlagContract;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import lib.log.core.Logger;

import io.reactivex.Emitter;
import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class WallPaperModel extends BaseModel implements FlagContract.FlagModel {

    // Wallpaper targets accepted by setWallpaper
    public static final int HOME_SCREEN = 1;
    /**
     * On API 24 and later, which is passed straight to setBitmap, so 1 and 2 must keep matching
     * WallpaperManager.FLAG_SYSTEM and FLAG_LOCK.
     */
    public static final int LOCK_SCREEN = 2;
    /**
     * 3 is not a platform flag; setWallpaper checks for it and makes one setBitmap call per
     * screen.
     */
    public static final int BOTH_SCREENS = 3;

    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public WallPaperModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Blocks the calling thread on the Glide load, so it must run off the main thread; the
     * Observables below choose no scheduler, so subscribers must supply one.
     */
    public static void setWallpaper(Context context, int which, String path, Emitter<Boolean> emitter) {
        if (WallpaperHelper.needsWallpaperWorkaround()) {
            Activity activity = AppManager.getAppManager().getTopActivity();
            // When the top activity is not a BaseAlbumActivity, nothing is handed over, yet the
            // branch still emits true.
            if (activity instanceof BaseAlbumActivity) {
                ((BaseAlbumActivity) activity).setWallpaper(false, path);
            }
            EventTracker.onEvent(context, "wallpaper_setting_method", "method", "动态");
            emitter.onNext(true);
        } else {
            Bitmap bitmap = null;
            try {
                WallpaperManager wallpaperManager = (WallpaperManager) context.getSystemService(Context.WALLPAPER_SERVICE);
                wallpaperManager.getDesiredMinimumWidth();
                wallpaperManager.getDesiredMinimumHeight();
                int screenW = ContextKt.getScreenWidth(context);
                int screenH = ContextKt.getScreenHeight(context);
                // submit(screenW, screenH).get() waits until Glide has decoded the path into a
                // bitmap sized for the screen; a missing or unreadable file throws and takes the
                // catch branch.
                bitmap = Glide.with(context).asBitmap().load(path).submit(screenW, screenH).get();

                // The four-argument setBitmap with a target exists from API 24; older devices use
                // the one-argument form, which takes no target, so which has no effect there.
                if (Build.VERSION.SDK_INT >= 24) {
                    // For which 3 the same bitmap is written twice, first FLAG_SYSTEM then
                    // FLAG_LOCK; the null crop hint uses the whole image and true allows backup.
                    if (which == 3) {
                        wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                        wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                    } else {
                        wallpaperManager.setBitmap(bitmap, null, true, which);
                    }
                } else {
                    wallpaperManager.setBitmap(bitmap);
                }
                // A toast needs a Looper thread, so it is posted to the main looper because this
                // method runs on a background thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show();
                    }
                });
                EventTracker.onEvent(context, "wallpaper_setting_method", "method", "静态");
                emitter.onNext(true);
            } catch (Exception e) {
                e.printStackTrace();
                // Failure is shown on the main thread too, and then reported to the subscriber as
                // false in onNext rather than through onError.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "设置失败", Toast.LENGTH_SHORT).show();
                    }
                });
                Logger.log("[WallPaperModel:112-setWallpaper]:[设置失败]---> " + e);
                emitter.onNext(false);
            } finally {
                if (bitmap != null) {
                    bitmap.isRecycled();
                }
            }
        }
        // Completion follows the Boolean on both routes, so a subscriber gets a single result and
        // then the end of the stream.
        emitter.onComplete();
    }

    @Override
    public Observable<Boolean> checkCollected(String uri) {
        // Subscribing sets uri as the home-screen wallpaper; it must be subscribed before
        // onDestroy clears application, which is the context setWallpaper uses.
        return Observable.create(emitter -> setWallpaper(application, HOME_SCREEN, uri, emitter));
    }

    @Override
    public Observable<Boolean> addCollected(String uri) {
        // Subscribing sets uri on both home and lock screens, through two setBitmap calls on API
        // 24 and later.
        return Observable.create(emitter -> setWallpaper(application, BOTH_SCREENS, uri, emitter));
    }

    @Override
    public Observable<Boolean> removeCollected(String uri) {
        // Subscribing sets uri as the lock-screen wallpaper on API 24 and later; on older devices
        // the one-argument setBitmap takes no target.
        return Observable.create(emitter -> setWallpaper(application, LOCK_SCREEN, uri, emitter));
    }

    /**
     * After BaseModel's cleanup the injected references are cleared; a wrapper Observable
     * subscribed after this gets a null context.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
