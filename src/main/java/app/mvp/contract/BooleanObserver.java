package app.mvp.contract;

/**
 * 相册定位扫描的状态回调。各状态转到页面覆盖的四个方法：
 * 未开启定位（无存储权限）→ onStart，搜索中 → onCancel，没有照片 → onComplete，服务不可用 → onError。
 */
public class BooleanObserver {

    public void onStart() {
    }

    public void onCancel() {
    }

    public void onComplete() {
    }

    public void onError(Throwable e) {
    }

    public void onLocationDisabled() {
        onStart();
    }

    public void onSearching() {
        onCancel();
    }

    public void onNoPhoto() {
        onComplete();
    }

    public void onServiceUnavailable() {
        onError(new IllegalStateException("location service unavailable"));
    }
}
