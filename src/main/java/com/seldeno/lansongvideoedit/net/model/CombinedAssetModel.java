/*
 * Loads a grouped asset catalogue, where each AssetsGroupBean holds its own list of AssetsBean. It
 * follows the same steps as the flat model: cache, then the disk config, then loadAssetsInfos. A
 * cache lookup by url is tried first. On a miss, config.json under cachePath is parsed on an
 * RxJava IO thread, and the result is stored in infoBean on the main thread. getAudioAssets then
 * searches the loaded groups in infoBean, so it returns something only after a load has set that
 * field.
 */
package com.seldeno.lansongvideoedit.net.model;

import android.content.Context;

import com.seldeno.lansongvideoedit.callback.OnLoadAssetListener;
import com.seldeno.lansongvideoedit.net.bean.AssetsBean;
import com.seldeno.lansongvideoedit.net.bean.AssetsGroupBean;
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

public class CombinedAssetModel extends LSONetBaseModel<AssetsGroupBean> {
    public CombinedAssetModel(Context context, String cachePath) {
        super(context, cachePath);
    }

    public CombinedAssetModel(Context context, String cachePath, String baseUrl) {
        super(context, cachePath, baseUrl);
    }


    /**
     * 加载资源信息
     */
    public void loadAssetsInfo(String url,OnLoadAssetListener<AssetsInfoBean<AssetsGroupBean>> onLoadAssetListener) {
        // A hit needs a non-null catalogue with at least one group; anything else falls through to
        // the disk read.
        infoBean = lruCache.get(url);
        if(infoBean == null || infoBean.getAssets() == null || infoBean.getAssets().size() == 0) {
            // The single emitted 1 only starts the chain; readConfig runs on the IO scheduler
            // chosen just before map.
            Observable.just(1)
                    // 切换到IO线程读取配置
                    .observeOn(Schedulers.io())
                    // 转换
                    .map(new Function<Integer, AssetsInfoBean<AssetsGroupBean>>() {
                        @Override
                        public AssetsInfoBean<AssetsGroupBean> apply(@io.reactivex.annotations.NonNull Integer integer) throws Exception {
                            return readConfig();
                        }
                    })
                    // 指定主线程为观察线程
                    .observeOn(AndroidSchedulers.mainThread())
                    // 订阅（订阅后才会触发subscribe接口）
                    .subscribe(new Observer<AssetsInfoBean<AssetsGroupBean>>() {
                        @Override
                        public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                            // Called on the subscribing thread before any emission, so the
                            // listener learns that loading began before the disk read.
                            if(onLoadAssetListener != null) {
                                onLoadAssetListener.onPrepare();
                            }
                        }

                        @Override
                        public void onNext(@io.reactivex.annotations.NonNull AssetsInfoBean<AssetsGroupBean> assetsInfoBean) {
                            // Stores the parsed groups as the current catalogue, then hands off
                            // with the same url and listener.
                            infoBean = assetsInfoBean;
                            loadAssetsInfos(url,onLoadAssetListener);
                        }

                        @Override
                        public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                            loadAssetsInfos(url,onLoadAssetListener);
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
        else {
            // The cached catalogue is delivered synchronously on the caller's thread, with no
            // onPrepare call first.
            if(onLoadAssetListener != null) {
                onLoadAssetListener.onLoadComplete(infoBean);
            }
        }
    }

    private void loadAssetsInfos(String url,OnLoadAssetListener<AssetsInfoBean<AssetsGroupBean>> onLoadAssetListener) {

    }

    public void loadAssets(int index, OnLoadAssetListener<AssetsGroupBean> onLoadAssetListener) {

    }

    public void loadAssets(int index, int groupIndex, OnLoadAssetListener<AssetsBean> onLoadAssetListener) {

    }

    /**
     * 返回首个资源带有音频地址的分组
     */
    public List<AssetsBean> getAudioAssets() {
        // Groups are checked in catalogue order, and only the first asset of each group is
        // inspected. That first asset decides for its whole group. Each group must hold at least
        // one asset, because get(0) is read without a guard.
        if(infoBean != null && infoBean.getAssets() != null) {
            for(int i = 0;i < infoBean.getAssets().size();i++) {
                AssetsBean assetsBean = infoBean.getAssets().get(i).getAssets().get(0);
                // A URL equal to the text "null" in any letter case counts as absent. For example,
                // with groups A (first asset has only an image), B (mp3url "NULL") and C (musicurl
                // "a.mp3"), A and B are passed over and C's full list is returned.
                if(assetsBean.getMp3url() != null && !assetsBean.getMp3url().isEmpty() && !"null".equalsIgnoreCase(assetsBean.getMp3url())) {
                    return infoBean.getAssets().get(i).getAssets();
                }
                // The music URL is a second chance for the same group; both checks return the same
                // list.
                if(assetsBean.getMusicurl() != null && !assetsBean.getMusicurl().isEmpty() && !"null".equalsIgnoreCase(assetsBean.getMusicurl())) {
                    return infoBean.getAssets().get(i).getAssets();
                }
            }
        }
        // Also reached when no catalogue is loaded yet.
        return null;
    }


    /**
     * 读取配置信息
     */
    @Override
    protected AssetsInfoBean<AssetsGroupBean> readConfig() {
        String configPath = cachePath + "/config.json";
        if(FileUtil.fileExists(configPath)) {
            String json = FileUtil.readFile(configPath);
            Gson gson = new Gson();
            Type type = new TypeToken<AssetsInfoBean<AssetsGroupBean>>() {}.getType();
            AssetsInfoBean<AssetsGroupBean> assetsInfoBeans = gson.fromJson(json, type);
            // Treats a parsed catalogue with no groups the same as a missing file, returning null.
            if(assetsInfoBeans != null && assetsInfoBeans.getAssets().size() != 0) {
                return assetsInfoBeans;
            }
        }
        return null;
    }

    @Override
    protected void writeConfig(AssetsInfoBean<AssetsGroupBean> assetsInfoBean) {
        String configPath = cachePath + "/config.json";
        // Removes any earlier file so the new JSON is written to a fresh path.
        if(FileUtil.fileExists(configPath)) {
            FileUtil.deleteFile(configPath);
        }
        Gson gson = new Gson();
        String content = gson.toJson(assetsInfoBean);
        FileUtil.writeFile(configPath,content);
    }
}
