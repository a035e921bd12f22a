package com.seldeno.picent.app;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.eldatix.clean.feature.piccache.CleanPicCacheModuleConfig;
import com.jess.arms.base.App;
import com.jess.arms.base.delegate.AppDelegate;
import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.seldeno.ad.AdApplication;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.picent.app.other.CleanImageLoadCallbackImpl;
import com.seldeno.picent.app.other.CleanPicCacheFeatureCallback;
import com.seldeno.picent.app.other.CleanPicCacheNewEngineCallback;
import com.seldeno.picent.app.other.CleanPicCacheUmengCallback;

/**
 * The app's Application. Its lifecycle is run by the MVPArms AppDelegate, which calls the
 * start-up parts (AppLifecycles) that {@link GlobalConfiguration} hands in; the AppComponent built there is
 * reached through {@link #getAppComponent()}.
 */
public class AlbumApplication extends BaseApplication implements App {

    public static AlbumApplication instance;

    public static Context appContext;

    /** The picture-cache clean module's settings, handed to its screens. */
    public static CleanPicCacheModuleConfig picCacheConfig;

    private AppLifecycles mAppDelegate;

    /** True when this run is the first open of the app after install. */
    private boolean firstOpen;

    public static AlbumApplication getInstance() {
        return instance;
    }

    public static Application getApplication() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    public boolean isFirstOpen() {
        return firstOpen;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        appContext = this;
        if (mAppDelegate == null) {
            mAppDelegate = new AppDelegate(base);
        }
        mAppDelegate.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = this;
        // XLog refuses every call until it is initialized.
        com.elvishew.xlog.XLog.init();
        AdApplication.setApplication(this);
        com.bramerel.recover.AppContextHolder.setApplication(this);
        AppConstants.diskCacheInstance = new com.angougou.assist.diskcache.AppContextHolder(new java.io.File(getCacheDir(), "disk_cache"));

        // The first open is the run that finds no mark yet; the mark is kept for later runs.
        firstOpen = DataHelper.getStringSF(this, AppConstants.SpKeys.firstOpenAppKey) == null;
        if (firstOpen) {
            DataHelper.setStringSF(this, AppConstants.SpKeys.firstOpenAppKey, String.valueOf(System.currentTimeMillis()));
        }

        picCacheConfig = new CleanPicCacheModuleConfig.Builder()
                .setUmengCallback(new CleanPicCacheUmengCallback())
                .setFeatureCallback(new CleanPicCacheFeatureCallback())
                .setNewEngineCallback(new CleanPicCacheNewEngineCallback())
                .setImageLoadCallback(new CleanImageLoadCallbackImpl())
                .setTag(getPackageName())
                .setEnabled(true)
                .build();

        if (mAppDelegate != null) {
            mAppDelegate.onCreate(this);
        }
        com.seldeno.picent.unlock.PayResultReporter.INSTANCE.setAppContext(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (mAppDelegate != null) {
            mAppDelegate.onTerminate(this);
        }
    }

    /**
     * The AppComponent that the framework built in onCreate.
     */
    @NonNull
    @Override
    public AppComponent getAppComponent() {
        if (mAppDelegate == null) {
            throw new IllegalStateException("mAppDelegate == null");
        }
        if (!(mAppDelegate instanceof App)) {
            throw new IllegalStateException(mAppDelegate.getClass().getName() + " does not implement " + App.class.getName());
        }
        return ((App) mAppDelegate).getAppComponent();
    }
}
