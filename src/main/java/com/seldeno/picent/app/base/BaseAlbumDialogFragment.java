/*
 * Base class for dialog fragments that picks a window style, inflates and reuses one root view,
 * binds views and the EventBus, and passes pause, resume and destroy on to any registered ad
 * slots. Callers show it through showWithTag. That method registers the dialog with a
 * BaseAlbumActivity host, removes any fragment under the same tag and commits the add allowing
 * state loss. onDismiss undoes the host registration and then notifies the extra dismiss
 * listeners. Arguments packed by showWithParams are unpacked in onViewCreated before initViews
 * runs. Login results posted under the EventBus tag are routed to onLoginSuccess or onLoginFailed.
 */
package com.seldeno.picent.app.base;

import android.app.Activity;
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

import butterknife.Unbinder;

import com.seldeno.ad.AdSlot2;
import com.seldeno.picent.R;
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
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;

/**
 * Subclasses must supply getLayoutId and initViews. Every other protected hook has a default: a
 * non-cancelable dialog, no bottom sheet, no Y offset and the unlock animation switched on.
 */
@Deprecated
public abstract class BaseAlbumDialogFragment<P extends com.jess.arms.mvp.IPresenter> extends DialogFragment
        implements com.jess.arms.base.delegate.IFragment, com.jess.arms.integration.lifecycle.FragmentLifecycleable, com.jess.arms.mvp.IView {

    private Unbinder unbinder;
    /**
     * Assigned by injectPresenter in the members injector; it stays null when nothing injects it.
     */
    @Nullable
    @Inject
    protected P presenter;
    /**
     * Built lazily by provideCache on its first call.
     */
    private com.jess.arms.integration.cache.Cache<String, Object> cache;
    /**
     * Ad slots that are paused, resumed and destroyed along with this fragment. The list is
     * created on the first addAdListener call, so it stays null when no ad was added.
     */
    private List<AdSlot2> adList;
    /**
     * Inflated once; later onCreateView calls return this same View object instead of inflating
     * again.
     */
    private View rootView;
    /**
     * Handed out by provideLifecycleSubject. As a BehaviorSubject it replays its latest event to
     * each new subscriber.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    /**
     * Invoked by onClose; setOnCloseListener replaces it, and passing null clears it.
     */
    protected OnCloseListener onCloseListener;
    /**
     * Called in insertion order after the dialog is dismissed; addOnDismissListener never adds
     * null entries.
     */
    private List<DialogInterface.OnDismissListener> dismissListeners = new ArrayList<>();

    /**
     * Packs positional values into a Bundle under the key "param" as a HashMap from index to
     * value, so ("cover", 3) becomes {0="cover", 1=3}. Null or no arguments give null, and
     * showWithTag then keeps any existing arguments. Each value must be Serializable for the
     * Bundle to be written out with saved state.
     */
    private Bundle packParams(Object... params) {
        if (params == null || params.length <= 0) {
            return null;
        }
        Bundle data = new Bundle();
        HashMap<Integer, Object> payload = new HashMap<>();
        for (int i = 0; i < params.length; i++) {
            Object param = params[i];
            payload.put(i, param);
        }
        data.putSerializable("param", payload);
        return data;
    }

    public interface OnCloseListener {

        void close();
    }


    @LayoutRes
    protected abstract int getLayoutId();

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Applied through setCancelable in applyWindowConfig; the default false stops the back key
     * from cancelling the dialog.
     */
    protected boolean isCancelableByUser() {
        return false;
    }

    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    protected abstract void initViews(View root);

    /**
     * Receives the map built by packParams, keyed by original argument position; it is called from
     * onViewCreated before initViews.
     */
    protected void onRestoreParams(@NonNull HashMap<Integer, Object> params) {

    }

    /**
     * When true, onCreateDialog builds a BottomSheetDialog with the theme chosen in onCreate
     * instead of the default dialog.
     */
    protected boolean useBottomSheet() {
        return false;
    }

    /**
     * A value above zero, in dp, pins the window to the bottom with that gap in applyWindowConfig;
     * zero or less leaves the window position untouched.
     */
    protected int getYOffset() {
        return 0;
    }

    /**
     * Zero means dialog_default_style is used, and isFullScreen takes priority over any value
     * returned here.
     */
    protected int getThemeStyle() {
        return 0;
    }

    public BaseAlbumDialogFragment<?> setOnCloseListener(final OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
        return this;
    }

    public BaseAlbumDialogFragment<?> addOnDismissListener(final DialogInterface.OnDismissListener listener) {
        if (listener != null) {
            dismissListeners.add(listener);
        }
        return this;
    }

    /**
     * 是否为全屏 Dialog
     */
    protected boolean isFullScreen() {
        return false;
    }


    /**
     * 让窗口展示的时候有一个解锁效果的动画效果，默认有，不需要则重写此方法并返回false即可。
     */
    protected boolean hasUnlockAnimation() {
        return true;
    }

    /**
     * Shows with no arguments and an empty tag, through showWithTag.
     */
    public void showInActivity(FragmentActivity activity) {
        showWithTag(activity, null, "");
    }

    /**
     * Does nothing when activity is null or the dialog is already showing. Arguments are replaced
     * only when params is non-null. Removing an old fragment under the same tag and adding this
     * one happen in the same transaction, which show commits.
     */
    public void showWithTag(final FragmentActivity activity, Bundle params, String tag) {
        if (activity == null) return;
        if (isShowing2()) {
            return;
        }

        // Lets a BaseAlbumActivity host track this dialog; onDismiss removes it again.
        if (activity instanceof BaseAlbumActivity) {
            ((BaseAlbumActivity) activity).addDialog(this);
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // 删除同 tag 的弹窗
        Fragment f = fm.findFragmentByTag(tag);
        if (f != null) {
            transaction.remove(f);
        }
        if (params != null) {
            setArguments(params);
        }
        show(transaction, tag);
    }

    /**
     * 通过一系列参数展示该 Fragment
     */
    @Deprecated
    public void showWithParams(final FragmentActivity activity, Object... params) {
        // Values arrive in onRestoreParams keyed by position, so the second argument is found
        // under key 1.
        Bundle data = packParams(params);
        showWithTag(activity, data, "");
    }

    /**
     * Uses DialogFragment's own show on the activity's fragment manager, so it skips the
     * already-showing check and the host registration done by showWithTag. It returns false for a
     * context that is not a FragmentActivity, or when show throws, for example when committing
     * after state was saved.
     */
    public boolean showSafely(Context context) {
        if (context instanceof FragmentActivity) {
            try {
                super.show(((FragmentActivity) context).getSupportFragmentManager(), "");
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showDebugFragmentToast(this, "context不是FragmentActivity对象");
        }
        return false;
    }

    /**
     * False before the dialog is created, otherwise the dialog's own visibility.
     */
    public boolean isShowing2() {
        if (getDialog() == null) {
            return false;
        }
        return getDialog().isShowing();
    }

    protected void restoreParams(@NonNull Bundle data) {
        // Reads back the map stored by packParams; a Bundle without that key skips
        // onRestoreParams.
        HashMap<Integer, Object> payload = (HashMap<Integer, Object>) data.getSerializable("param");
        if (payload != null) {
            onRestoreParams(payload);
        }
    }

    /**
     * 使用该方法退出 Dialog，防止通过 dismiss 退出时报错
     */
    @Override
    public void dismiss() {
        // Any exception from the dismissal is printed and reported to analytics instead of being
        // thrown.
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            UmengAnalyticsProxy.reportFragmentError(this, "BaseAlbumDialogFragment-dismiss", e);
        }
    }

    /**
     * Slots already present by equals are ignored, so each slot gets one pause, resume and destroy
     * call per lifecycle event.
     */
    protected void addAdListener(AdSlot2 adSlot) {
        if (adList == null) {
            adList = new ArrayList<>();
        }
        if (!adList.contains(adSlot)) {
            adList.add(adSlot);
        }
    }

    @NonNull
    @Override
    public synchronized com.jess.arms.integration.cache.Cache<String, Object> provideCache() {
        if (cache == null) {
            cache = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(getActivity()).cacheFactory().build(com.jess.arms.integration.cache.CacheType.EXTRAS);
        }
        return cache;
    }

    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {

    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showMessage(@NonNull String message) {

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
    public void launchActivity(@NonNull Intent intent) {
        com.jess.arms.mvp.IView.super.launchActivity(intent);
    }

    @Override
    public void showLoading() {
        com.jess.arms.mvp.IView.super.showLoading();
    }

    @NonNull
    @Override
    public final Subject<FragmentEvent> provideLifecycleSubject() {
        return lifecycleSubject;
    }

    /**
     * Handles results posted under this EventBus tag. A UserInfoEntity means success. An Integer
     * or a Throwable means failure: the integer 1 is logged as a manual close and other integers
     * as a failed callback. Objects of any other type are ignored.
     */
    @Subscriber(tag = "tag_weixin_login_result")
    public void loginResult(Object obj) {
        if (obj instanceof UserInfoEntity) {
            onLoginSuccess((UserInfoEntity) obj);
        } else if (obj instanceof Integer) {
            int result = (int) obj;
            if (result == 1) {
                DebugLog.logInfo("微信登录失败", "手动关闭登录");
            } else {
                DebugLog.logInfo("微信登录失败", "微信回调登录失败");
            }
            onLoginFailed();
        } else if (obj instanceof Throwable) {
            DebugLog.logInfo("微信登录失败", "请求接口失败");
            onLoginFailed();
        }
    }

    protected void onLoginSuccess(UserInfoEntity userInfo) {

    }

    protected void onLoginFailed() {

    }

    /**
     * Subclasses call this to notify the listener set through setOnCloseListener; with no listener
     * set it does nothing.
     */
    protected void onClose() {
        if (onCloseListener != null) {
            onCloseListener.close();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setStyle has to run here, before onCreateDialog reads the theme. Full screen wins over
        // getThemeStyle, and a theme of 0 falls back to dialog_default_style.
        super.onCreate(savedInstanceState);
        if (isFullScreen()) {
            setStyle(STYLE_NO_FRAME, R.style.DialogFullScreen);
        } else if (getThemeStyle() == 0) {
            setStyle(STYLE_NO_FRAME, R.style.dialog_default_style);
        } else {
            setStyle(STYLE_NO_FRAME, getThemeStyle());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        if (useBottomSheet()) {
            // getTheme returns the style chosen in onCreate.
            dialog = new BottomSheetDialog(getContext(), getTheme());
        } else {
            dialog = super.onCreateDialog(savedInstanceState);
        }
        // The animation is skipped when the dialog has no window.
        if (hasUnlockAnimation() && dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(R.style.UnlockAnimationStyle);//设置窗口弹出动画
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a later call the cached view is first detached from its old parent, since a View can
        // have only one parent and adding it again would throw.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        } else {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        if (isFullScreen()) {
            ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        }
        // The binding and the EventBus registration are undone in onDestroy.
        unbinder = butterknife.ButterKnife.bind(this, rootView);
        com.jess.arms.integration.EventBusManager.getInstance().register(this);
        applyWindowConfig();
        return rootView;
    }

    protected void applyWindowConfig() {
        // Set before the null check, so the fragment's cancelable flag applies even when there is
        // no dialog.
        setCancelable(isCancelableByUser());
        if (getDialog() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        // Example: a getYOffset of 16 moves the window to the bottom edge, with 16dp converted to
        // pixels as the gap.
        if (getYOffset() > 0) {
            if (getDialog().getWindow() != null) {
                WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
                params.gravity = Gravity.BOTTOM;
                params.y = DimensionKt.fragmentDpIntToPx(this, getYOffset());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinder.EMPTY is skipped because it holds nothing to release; unbind failures are
        // reported instead of thrown.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            try {
                unbinder.unbind();
            } catch (Exception e) {
                e.printStackTrace();
                UmengAnalyticsProxy.reportFragmentError(this, "BaseAlbumDialogFragment-onDestroy", e);
            }
        }
        com.jess.arms.integration.EventBusManager.getInstance().unregister(this);
        // The ad slots are destroyed after EventBus unregistration; adList stays null when no ad
        // was added.
        if (adList != null) {
            for (AdSlot2 ad : adList) {
                ad.destroy();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // getOwnerActivity may return null; the instanceof test then fails and no host removal
        // happens.
        Activity activity = ((Dialog) dialog).getOwnerActivity();
        if (activity instanceof BaseAlbumActivity) {
            ((BaseAlbumActivity) activity).removeDialog(this);
        }
        // The extra listeners run after DialogFragment's own dismiss handling, in the order they
        // were added.
        super.onDismiss(dialog);

        for (DialogInterface.OnDismissListener listener : dismissListeners) {
            if (listener != null) {
                listener.onDismiss(dialog);
            }
        }
    }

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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments are restored before initViews, so subclasses can use the unpacked values while
        // setting up views.
        if (getArguments() != null) {
            restoreParams(getArguments());
        }
        initViews(view);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * 检测用户是否已经登录，未登录将要求其登录
     */
    protected boolean checkLogin(String from) {
        // A false result means the login dialog is already up, so callers should abort their
        // action.
        if (AlbumUtils.isLoggedIn()) {
            return true;
        }
        LoginDialogFragment.newInstanceWithParam(from)
                .showDialog(getActivity(), "立即登录", "使用该功能需要登录");
        return false;
    }


    /**
     * If a field lookup or write fails, the error is printed and the add still goes ahead.
     */
    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        // 通过反射将当前 DialogFragment 的 mDismissed 与 mShownByMe 置为 false
        try {
            Class<?> clss = Class.forName("androidx.fragment.app.DialogFragment");
            Object instance = this;
            Field mDismissedField = clss.getDeclaredField("mDismissed");
            mDismissedField.setAccessible(true);
            mDismissedField.set(instance, Boolean.FALSE);
            Field mShownByMeField = clss.getDeclaredField("mShownByMe");
            mShownByMeField.setAccessible(true);
            mShownByMeField.set(instance, Boolean.FALSE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        transaction.add(this, tag);
        // commitAllowingStateLoss lets the add go through after the activity has saved its state,
        // without throwing.
        return transaction.commitAllowingStateLoss();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * The activity this fragment is attached to, or null when detached.
     */
    public FragmentActivity getHostActivity() {
        return getActivity();
    }
}
