package com.seldeno.lansongvideoedit.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import com.seldeno.lansongvideoedit.util.LocalMediaLoader;
import com.seldeno.lansongvideoedit.util.ToastUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the video editor's screens. A subclass passes its layout to the constructor and gets,
 * in onCreate: the content view, its presenter (an instance of the class given as the type
 * argument, when that is a concrete class), getIntentData with the intent's extras, then
 * initView. Messages sent to mHandler go to initHandler. Dialogs and popup windows that register
 * themselves are dismissed when the screen is destroyed. It also gives its screens the shared
 * media loader, a toast helper, a loading dialog (loadingUtil) and the BaseView methods.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    private final int layoutId;
    protected P mPresenter;
    protected LocalMediaLoader localMediaLoader;
    protected ToastUtil toastUtil;
    protected LoadingUtil loadingUtil;
    private final List<BaseDialog> dialogs = new ArrayList<>();
    private final List<PopupWindow> popupWindows = new ArrayList<>();

    /** The last message the screen posted to mHandler. */
    protected Message message;

    protected final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            initHandler(msg);
        }
    };

    public BaseActivity(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customImmersive();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        localMediaLoader = LocalMediaLoader.getInstance(this);
        toastUtil = new ToastUtil(this);
        loadingUtil = new LoadingUtil();
        mPresenter = createPresenter();
        getIntentData(getIntent() != null ? getIntent().getExtras() : null);
        initView();
    }

    /** The presenter named by the type argument, or null when there is none. */
    @SuppressWarnings("unchecked")
    private P createPresenter() {
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                try {
                    return (P) ((Class<?>) arg).newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /** Reads the starting intent's extras (null when there are none). */
    public void getIntentData(Bundle bundle) {
    }

    public abstract void initView();

    /** Handles the messages sent to mHandler. */
    protected void initHandler(Message msg) {
    }

    /** True when the screen handles the status bar itself. */
    protected boolean customImmersive() {
        return false;
    }

    public P getPresenter() {
        return mPresenter;
    }

    /** True (after telling the user) when there is no presenter to act on. */
    protected boolean inspectPresenterHasNull() {
        if (mPresenter == null) {
            toastUtil.toastShortShow("presenter is null");
            return true;
        }
        return false;
    }

    // --- BaseView ---

    public void showLoading(String title) {
        loadingUtil.setMessage(title);
    }

    public void hideLoading() {
        loadingUtil.dismiss();
    }

    public void onError(String message) {
        toastUtil.toastLongShow(message);
    }

    public void onToast(String message, boolean isFailed) {
        toastUtil.toastShortShow(message);
    }

    /** A loading dialog: setMessage shows it with the message, dismiss hides it. */
    public class LoadingUtil {

        private ProgressDialog dialog;

        public void setMessage(String message) {
            if (isFinishing()) return;
            if (dialog == null) {
                dialog = new ProgressDialog(BaseActivity.this);
                dialog.setCancelable(false);
            }
            dialog.setMessage(message);
            if (!dialog.isShowing()) dialog.show();
        }

        public void dismiss() {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        }
    }

    public void addDialog(BaseDialog dialog) {
        if (dialog != null && !dialogs.contains(dialog)) dialogs.add(dialog);
    }

    public void removeDialog(BaseDialog dialog) {
        dialogs.remove(dialog);
    }

    public void addPopupWindow(PopupWindow popupWindow) {
        if (popupWindow != null && !popupWindows.contains(popupWindow)) popupWindows.add(popupWindow);
    }

    public void removePopupWindow(PopupWindow popupWindow) {
        popupWindows.remove(popupWindow);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        for (BaseDialog d : new ArrayList<>(dialogs)) {
            if (d.isShowing()) d.dismiss();
        }
        dialogs.clear();
        for (PopupWindow w : new ArrayList<>(popupWindows)) {
            if (w.isShowing()) w.dismiss();
        }
        popupWindows.clear();
        if (loadingUtil != null) loadingUtil.dismiss();
        if (toastUtil != null) toastUtil.clean();
        super.onDestroy();
    }
}
