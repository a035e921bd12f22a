/*
 * Loads a flat asset catalogue of AssetsBean items for a URL in up to two stages. First it looks
 * in the static LRU cache that every model instance shares. On a miss it reads config.json from
 * cachePath on an RxJava IO thread and handles the result on the Android main thread. Whether or
 * not that read succeeds, control moves on to loadAssetsInfos with the same url and listener.
 * writeConfig stores a catalogue as Gson JSON in the same file that readConfig parses.
 */
package com.seldeno.lansongvideoedit.net.model;

import android.content.Context;

import com.seldeno.lansongvideoedit.callback.OnLoadAssetListener;
import com.seldeno.lansongvideoedit.net.bean.AssetsBean;
import com.seldeno.lansongvideoedit.net.bean.AssetsInfoBean;
import com.seldeno.lansongvideoedit.util.FileUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

public class AssetsModel extends LSONetBaseModel<AssetsBean> {
    public AssetsModel(Context context, String cachePath) {
        super(context, cachePath);
    }

    public AssetsModel(Context context, String cachePath, String baseUrl) {
        super(context, cachePath, baseUrl);
    }


    public void loadAssetInfo(String mainUrl,String url,OnLoadAssetListener<AssetsInfoBean<AssetsBean>> onLoadAssetListener) {
        // A cached catalogue counts only when it is non-null and has at least one asset; in that
        // case the listener gets it straight away through onLoadComplete.
        infoBean = lruCache.get(url);
        if(infoBean == null || infoBean.getAssets() == null || infoBean.getAssets().size() == 0) {

        }
        else {
            if(onLoadAssetListener != null) {
                onLoadAssetListener.onLoadComplete(infoBean);
            }
        }
    }

    /**
     * 加载资源信息
     */
    public void loadAssetsInfo(String url,OnLoadAssetListener<AssetsInfoBean<AssetsBean>> onLoadAssetListener) {
        // Lookup is keyed by url in a cache shared by every model instance; a null, asset-less or
        // empty entry is treated as a miss.
        infoBean = lruCache.get(url);
        if(infoBean == null || infoBean.getAssets() == null || infoBean.getAssets().size() == 0) {
            // The emitted 1 is only a trigger; its value is ignored and the map step does the real
            // work.
            Observable.just(1)
                    // 切换到IO线程读取配置
                    .observeOn(Schedulers.io())
                    // 转换
                    .map(new Function<Integer, AssetsInfoBean<AssetsBean>>() {
                        @Override
                        public AssetsInfoBean<AssetsBean> apply(@io.reactivex.annotations.NonNull Integer integer) throws Exception {
                            return readConfig();
                        }
                    })
                    // 指定主线程为观察线程
                    .observeOn(AndroidSchedulers.mainThread())
                    // 订阅（订阅后才会触发subscribe接口）
                    .subscribe(new Observer<AssetsInfoBean<AssetsBean>>() {
                        @Override
                        public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                            if(onLoadAssetListener != null) {
                                onLoadAssetListener.onPrepare();
                            }
                        }

                        @Override
                        public void onNext(@io.reactivex.annotations.NonNull AssetsInfoBean<AssetsBean> assetsInfoBean) {
                            // Makes the disk copy the current catalogue before handing off, so the
                            // next step can see it through infoBean.
                            infoBean = assetsInfoBean;
                            loadAssetsInfos(url,onLoadAssetListener);
                        }

                        @Override
                        public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                            loadAssetsInfos(url,onLoadAssetListener);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
        else {
            if(onLoadAssetListener != null) {
                onLoadAssetListener.onLoadComplete(infoBean);
            }
        }
    }

    /**
     * Skips both the cache and the disk copy and goes straight to loadAssetsInfos.
     */
    public void loadNetAssetInfo(String url,OnLoadAssetListener<AssetsInfoBean<AssetsBean>> onLoadAssetListener) {
        loadAssetsInfos(url,onLoadAssetListener);
    }
    private void loadAssetsInfos(String url,OnLoadAssetListener<AssetsInfoBean<AssetsBean>> onLoadAssetListener) {

    }

    public void loadAssetsInfos(String mainUrl,String url,OnLoadAssetListener<AssetsInfoBean<AssetsBean>> onLoadAssetListener) {

    }

    public void loadAssets(int index, OnLoadAssetListener<AssetsBean> onLoadAssetListener) {

    }

    public void loadAssets(OnLoadAssetListener<List<AssetsBean>> assetsGroupBeanOnLoadAssetListener) {

    }


    /**
     * 读取配置信息
     */
    @Override
    protected AssetsInfoBean<AssetsBean> readConfig() {
        // For example, a cachePath of "/data/assets" reads "/data/assets/config.json".
        String configPath = cachePath + "/config.json";
        if(FileUtil.fileExists(configPath)) {
            String json = FileUtil.readFile(configPath);
            Gson gson = new Gson();
            Type type = new TypeToken<AssetsInfoBean<AssetsBean>>() {}.getType();
            AssetsInfoBean<AssetsBean> assetsInfoBeans = gson.fromJson(json, type);
            // A file that parses to a catalogue with no assets gives null, just like a missing
            // file.
            if(assetsInfoBeans != null && assetsInfoBeans.getAssets().size() != 0) {
                return assetsInfoBeans;
            }
        }
        return null;
    }

    @Override
    protected void writeConfig(AssetsInfoBean<AssetsBean> assetsInfoBean) {
        String configPath = cachePath + "/config.json";
        // Any old file is removed first, so the write starts from no file at that path.
        if(FileUtil.fileExists(configPath)) {
            FileUtil.deleteFile(configPath);
        }
        Gson gson = new Gson();
        String content = gson.toJson(assetsInfoBean);
        FileUtil.writeFile(configPath,content);
    }
}
