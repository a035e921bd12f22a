// Stand-in for MVPArms (me.jessyan:arms, not served): what the app-wide component hands to every screen's
// Dagger component. The framework builds it itself (AppDelegate); the app reaches it through
// ArmsUtils.obtainAppComponentFromContext(context).
package com.jess.arms.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.cache.Cache;

import java.io.File;
import java.util.concurrent.ExecutorService;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.OkHttpClient;

public interface AppComponent {

    Application application();

    AppManager appManager();

    IRepositoryManager repositoryManager();

    RxErrorHandler rxErrorHandler();

    ImageLoader imageLoader();

    OkHttpClient okHttpClient();

    Gson gson();

    File cacheFile();

    /**
     * The factory of the framework's in-memory caches ({@code cacheFactory().build(CacheType.EXTRAS)} gives the
     * extras cache).
     */
    Cache.Factory cacheFactory();

    ExecutorService executorService();
}
