/*
 * Base dialog fragment that ties a DialogFragment to the MVP framework, the event bus, ButterKnife
 * and ad slots. Callers show it through showDialog or showFragmentByTag, which reach the
 * overridden show; that method resets DialogFragment's internal flags by reflection and commits
 * with state loss allowed. onCreate picks the style, onCreateDialog picks a plain or bottom-sheet
 * dialog, and onCreateView inflates the layout, binds views, registers on the event bus and
 * applies window settings. onViewCreated then feeds arguments to initViews, and slots added with
 * addAd follow resume, pause and destroy.
 */
package com.welbetro.album.app.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.ad.AdSlot2;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.DimensionKt;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.seldeno.picent.mvp.ui.dialogfragment.LoginDialogFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.base.delegate.IFragment;
import com.jess.arms.integration.EventBusManager;
import com.jess.arms.integration.lifecycle.FragmentLifecycleable;
import com.qq.e.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;

/**
 * 基类DialogFragment
 */

public abstract class BaseAlbumDialogFragment2<P extends com.jess.arms.mvp.IPresenter> extends DialogFragment implements IFragment, FragmentLifecycleable, com.jess.arms.mvp.IView {

    /**
     * Set by BaseAlbumDialogFragment2MembersInjector. setupFragmentComponent is empty here, so it
     * stays null unless a subclass injects it.
     */
    @Inject
    @Nullable
    protected P mPresenter;
    /**
     * Assigned in onViewCreated from the root view, so it is null until then.
     */
    protected Context mContext;
    /**
     * Created on the first addAd call; while it is null the lifecycle loops skip ad handling.
     */
    private List<AdSlot2> adList;
    private Unbinder unbinder;
    /**
     * Kept across view recreation: onCreateView reuses this view instead of inflating again.
     */
    private View rootView;
    private com.jess.arms.integration.cache.Cache<String, Object> cache;
    protected OnCloseListener onCloseListener;
    /**
     * Run in the order they were added, after the platform onDismiss.
     */
    private List<DialogInterface.OnDismissListener> dismissListeners = new ArrayList<DialogInterface.OnDismissListener>();

    /**
     * Returned by provideLifecycleSubject; a BehaviorSubject replays the latest event to each new
     * subscriber.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    @NonNull
    public synchronized com.jess.arms.integration.cache.Cache<String, Object> provideCache() {
        if (this.cache == null) {
            this.cache = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(getActivity()).cacheFactory().build(com.jess.arms.integration.cache.CacheType.EXTRAS);
        }
        return this.cache;
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected boolean useBottomSheet() {
        return false;
    }

    /**
     * Returns true only when show did not throw. A context that is not a FragmentActivity gets a
     * debug toast and false. The empty tag means a later findFragmentByTag("") can find this
     * dialog.
     */
    public boolean showDialog(Context context) {
        if (context instanceof FragmentActivity) {

            try {
                super.show(((FragmentActivity) context).getSupportFragmentManager(), "");
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;

        } else {
            ToastUtil.showDebugFragmentToast(this, "context不是FragmentActivity对象");
            return false;
        }

    }

    public boolean isDialogShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {

        // 反射修改当前DialogFragment对象的mDismissed、mShownByMe状态
        try {
            // Sets mDismissed and mShownByMe to false on this instance before adding it. If the
            // reflection fails, the error is printed and the add still goes ahead.
            Class dialogClass = Class.forName("androidx.fragment.app.DialogFragment");
            Constructor dialogFragmentConstructor = dialogClass.getConstructor();
            Object dialogFragment = this;

            Field mDismissedField = dialogClass.getDeclaredField("mDismissed");
            mDismissedField.setAccessible(true);
            mDismissedField.set(dialogFragment, false);

            Field mShownByMeField = dialogClass.getDeclaredField("mShownByMe");
            mShownByMeField.setAccessible(true);
            mShownByMeField.set(dialogFragment, false);

        } catch (Exception e) {
            e.printStackTrace();
        }

        transaction.add(this, tag);
        // commitAllowingStateLoss lets the dialog be shown after the host saved its state, where
        // commit would throw IllegalStateException; the return value is the commit id.
        return transaction.commitAllowingStateLoss();

    }

    public void showFragmentByTag(FragmentActivity activity, String tag) {

        // Does nothing when there is no activity or this dialog is already on screen.
        if (activity == null) {
            return;
        }
        if (isDialogShowing()) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag(tag);
        // An older fragment with the same tag is removed in the same transaction that adds this
        // one, so both changes commit together.
        if (prev != null) {
            ft.remove(prev);
        }
        show(ft, tag);
    }

    public void showFragment(FragmentActivity activity) {
        showFragmentByTag(activity, "");
    }

    public BaseAlbumDialogFragment2<?> addOnDismissListener(DialogInterface.OnDismissListener listener) {

        // Null listeners are dropped. The same listener added twice is called twice.
        if (listener != null) {
            dismissListeners.add(listener);
        }
        return this;
    }

    @Override
    public void dismiss() {
        try {
            // Dismissing with state loss allowed avoids the exception a dismiss after state saving
            // would raise; any other failure is printed and reported.
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            UmengAnalyticsProxy.reportFragmentError(this, "BaseAlbumDialogFragment2-dismiss", e);
        }
    }

    protected void addAd(AdSlot2 adSlot2) {
        if (adList == null) {
            adList = new ArrayList<>();
        }
        // Uses equals, so a slot added twice is still resumed, paused and destroyed only once.
        if (!adList.contains(adSlot2)) {
            adList.add(adSlot2);
        }
    }

    @NonNull
    @Override
    public final Subject<FragmentEvent> provideLifecycleSubject() {
        return lifecycleSubject;
    }

    public BaseAlbumDialogFragment2<?> setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
        return this;
    }

//    **************************************对接微信登录*******************************************

    /**
     * 登录结果
     */
    @Subscriber(tag = "tag_weixin_login_result")
    public void loginResult(Object result) {
        if (result instanceof UserInfoEntity) {
            onLoginSuccess((UserInfoEntity) result);
        } else if (result instanceof Integer) {

            if ((Integer) result == 1) {
                DebugLog.logInfo("微信登录失败", "手动关闭登录");
            } else {
                DebugLog.logInfo("微信登录失败", "微信回调登录失败");
            }
            onLoginFailed();
        } else if (result instanceof Throwable) {
            DebugLog.logInfo("微信登录失败", "请求接口失败");
            onLoginFailed();
        }
    }

    protected void onLoginSuccess(UserInfoEntity user) {

    }

    protected void onLoginFailed() {

    }

    /**
     * 关闭时调用
     */
    protected void onClose() {
        // Does nothing when no listener was set through setOnCloseListener.
        if (onCloseListener != null) {
            onCloseListener.onClose2();
        }
    }


    protected abstract void initViews(View rootView);

    /**
     * 0 means no custom theme, and onCreate then falls back to the default dialog style.
     */
    protected int getThemeRes() {
        return 0;
    }


    /**
     * Runs at the end of onCreateView, after onCreateDialog has built the dialog. A positive
     * bottom margin pins the window to the bottom, raised by the margin in pixels: for example 16
     * dp at density 3 gives y = 48.
     */
    protected void initWindow() {

        setCancelable(isDialogCancelable());
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside());
            if (getBottomMargin() > 0 && getDialog().getWindow() != null) {
                WindowManager.LayoutParams windowParams = getDialog().getWindow().getAttributes();
                windowParams.gravity = Gravity.BOTTOM;
                windowParams.y = DimensionKt.fragmentDpIntToPx(this, getBottomMargin());
            }
        }
    }

    protected boolean isDialogCancelable() {
        return false;
    }

    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    protected int getBottomMargin() {
        return 0;
    }

    /**
     * When true, onCreate uses the full-screen style whatever getThemeRes returns, and
     * onCreateView hides the system bars.
     */
    protected boolean isFullScreen() {
        return false;
    }

    protected boolean isWindowAnimated() {
        return true;
    }

    /**
     * Called only when arguments exist, before mContext is set and before initViews.
     */
    protected void initArguments(@NonNull Bundle bundle) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns null because onCreateView builds the view itself.
        return null;
    }

    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void showMessage(@NonNull String message) {
    }

    @Override
    public void setData(@Nullable Object message) {
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        com.jess.arms.mvp.IView.super.launchActivity(intent);
    }

    @Override
    public void killMyself() {
        com.jess.arms.mvp.IView.super.killMyself();
    }

    @Override
    public void hideLoading() {
        com.jess.arms.mvp.IView.super.hideLoading();
    }

    @Override
    public void showLoading() {
        com.jess.arms.mvp.IView.super.showLoading();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // The null check repeats what addOnDismissListener already enforces.
        for (DialogInterface.OnDismissListener listener : dismissListeners) {
            if (listener != null) {
                listener.onDismiss(dialog);
            }
        }
    }

    public interface OnCloseListener {
        /**
         * 关闭时回调
         */
        void onClose2();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every branch uses STYLE_NO_FRAME; only the theme changes, in the order full-screen,
        // custom theme, then default.
        if (isFullScreen()) {
            setStyle(STYLE_NO_FRAME, R.style.DialogFullScreen);
        } else {
            if (getThemeRes() == 0) {
                setStyle(STYLE_NO_FRAME, com.seldeno.picent.R.style.dialog_default_style);
            } else {
                setStyle(STYLE_NO_FRAME, getThemeRes());
            }

        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        Dialog dialog;
        if (useBottomSheet()) {
            // getTheme returns the style chosen in onCreate, so the bottom sheet uses the same
            // theme as the plain dialog.
            dialog = new BottomSheetDialog(getContext(), getTheme());
        } else {
            dialog = super.onCreateDialog(savedInstanceState);
        }
        // 设置窗口动画
        if (isWindowAnimated() && dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(com.seldeno.picent.R.style.UnlockAnimationStyle);
        }
        return dialog;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call inflates the layout. Later calls detach the cached view from its old
        // parent first, because a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        } else {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        if (isFullScreen()) {
            //全屏时隐藏状态栏和导航栏
            ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        }

        // Rebinds on every view creation; onDestroy unbinds the latest binding.
        unbinder = ButterKnife.bind(this, rootView);

        // Paired with EventBusManager.getInstance().unregister(this) in onDestroy.
        EventBusManager.getInstance().register(this);
        initWindow();
        return rootView;
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are applied and mContext is set before initViews, so initViews can use both.
        if (getArguments() != null) {
            initArguments(getArguments());
        }
        mContext = view.getContext();
        initViews(view);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();

        if (adList != null) {
            for (AdSlot2 ad : adList) {
                ad.resume();
            }
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Skips unbinding when nothing was bound (EMPTY). A failing unbind is printed and
        // reported, so the rest of onDestroy still runs.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            try {
                unbinder.unbind();
            } catch (Exception e) {
                e.printStackTrace();
                UmengAnalyticsProxy.reportFragmentError(this, "BaseAlbumDialogFragment2-onDestroy", e);
            }

        }
        EventBusManager.getInstance().unregister(this);

        // Every slot added through addAd is destroyed with the fragment; new slots go into a new
        // instance.
        if (adList != null) {
            for (AdSlot2 ad : adList) {
                ad.destroy();
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        if (adList != null) {
            for (AdSlot2 ad : adList) {
                ad.pause();
            }
        }
        FragmentTrackHelper.trackFragmentPause(this);
    }

    /**
     * Returns the current login state. When logged out, it also opens the login dialog tagged with
     * loginWhere, so callers can stop on false.
     */
    protected boolean checkLogin(String loginWhere) {
        boolean isLogin = AlbumUtils.isLoggedIn();
        if (!isLogin) {
            LoginDialogFragment.newInstanceWithParam(loginWhere).showDialog(getActivity(), "立即登录", "使用该功能需要登录");
        }
        return isLogin;
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
    }

    /**
     * The activity this fragment is attached to, or null when detached.
     */
    public FragmentActivity getHostActivity() {
        return getActivity();
    }
}
