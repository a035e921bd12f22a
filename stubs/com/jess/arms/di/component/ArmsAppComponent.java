// Stand-in for MVPArms (me.jessyan:arms, not served): the AppComponent the framework builds once per process
// from the GlobalConfigModule: Gson, OkHttp (with the app's GlobalHttpHandler and interceptors), Retrofit 2.9
// with the RxJava2 call adapter and the Gson converter, the RxCache, the repository manager, the RxErrorHandler,
// the image loader over Glide, the AppManager and a thread pool.
package com.jess.arms.di.component;

import android.app.Application;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.GlobalHttpHandler;
import com.jess.arms.http.imageloader.GlideImageLoaderStrategy;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;
import com.jess.arms.integration.cache.Cache;
import com.jess.arms.integration.cache.CacheType;
import com.jess.arms.integration.cache.LruCache;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import io.rx_cache2.internal.RxCache;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ArmsAppComponent implements AppComponent {
    private final Application application;
    private final Gson gson;
    private final OkHttpClient okHttpClient;
    private final IRepositoryManager repositoryManager;
    private final RxErrorHandler rxErrorHandler;
    private final ImageLoader imageLoader;
    private final File cacheFile;
    private final ExecutorService executorService;
    private final Cache.Factory cacheFactory;

    public ArmsAppComponent(@NonNull Application application, @NonNull GlobalConfigModule config) {
        this.application = application;
        this.gson = new GsonBuilder().create();

        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS);
        final GlobalHttpHandler handler = config.provideGlobalHttpHandler();
        if (handler != null) {
            // Only onHttpRequestBefore is called here, and the response is returned as is, so
            // onHttpResultResponse never runs; MVPArms also hands each response to
            // onHttpResultResponse.
            okBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = handler.onHttpRequestBefore(chain, chain.request());
                    return chain.proceed(request);
                }
            });
        }
        for (Interceptor interceptor : config.provideInterceptors()) {
            okBuilder.addInterceptor(interceptor);
        }
        this.okHttpClient = okBuilder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(config.provideBaseUrl())
                .client(okHttpClient);
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson));

        File dir = application.getExternalCacheDir();
        this.cacheFile = dir != null ? dir : application.getCacheDir();
        this.repositoryManager = new RepositoryManager(retrofitBuilder.build(), new RxCache(), application);
        this.rxErrorHandler = RxErrorHandler.builder()
                .with(application)
                .responseErrorListener(config.provideResponseErrorListener())
                .build();
        // This always uses the Glide strategy because this GlobalConfigModule has no image
        // strategy option; in MVPArms the builder takes one through imageLoaderStrategy.
        this.imageLoader = new ImageLoader(new GlideImageLoaderStrategy());
        this.executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>());
        this.cacheFactory = new Cache.Factory() {
            @Override
            public Cache build(CacheType type) {
                return new LruCache(type.maxSize());
            }
        };
        AppManager.getAppManager().init(application);
    }

    @Override
    public Application application() {
        return application;
    }

    @Override
    public AppManager appManager() {
        return AppManager.getAppManager();
    }

    @Override
    public IRepositoryManager repositoryManager() {
        return repositoryManager;
    }

    @Override
    public RxErrorHandler rxErrorHandler() {
        return rxErrorHandler;
    }

    @Override
    public ImageLoader imageLoader() {
        return imageLoader;
    }

    @Override
    public OkHttpClient okHttpClient() {
        return okHttpClient;
    }

    @Override
    public Gson gson() {
        return gson;
    }

    @Override
    public File cacheFile() {
        return cacheFile;
    }

    @Override
    public Cache.Factory cacheFactory() {
        return cacheFactory;
    }

    @Override
    public ExecutorService executorService() {
        return executorService;
    }
}
