package com.seldeno.lansongvideoedit.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the video editor's screens. A subclass passes its layout to the constructor and gets,
 * in onCreate: the content view, its presenter (an instance of the class given as the type
 * argument, when that is a concrete class), getIntentData with the intent's extras, then
 * initView. Messages sent to mHandler go to initHandler. Dialogs and popup windows that register
 * themselves are dismissed when the screen is destroyed.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    private final int layoutId;
    protected P mPresenter;
    private final List<BaseDialog> dialogs = new ArrayList<>();
    private final List<PopupWindow> popupWindows = new ArrayList<>();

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
        super.onDestroy();
    }
}
