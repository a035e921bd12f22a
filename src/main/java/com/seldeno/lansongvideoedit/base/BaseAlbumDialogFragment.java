/*
 * Base dialog fragment that plugs into an MVP framework as a view, takes its show arguments as
 * varargs and hands them back to subclasses. show() packs the values into a bundle keyed by index
 * and commits the fragment, removing any fragment already under the same tag. onCreate picks a
 * window style. onCreateView inflates or reuses the layout, binds views, registers with the event
 * bus and applies the cancel hooks. onViewCreated then unpacks the arguments through loadData
 * before calling the subclass initView. Dismissal fans out to every listener added through
 * setOnDismissListener.
 */
package com.seldeno.lansongvideoedit.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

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

import com.seldeno.lansongvideoedit.R;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.base.delegate.IFragment;
import com.jess.arms.integration.EventBusManager;
import com.jess.arms.integration.cache.Cache;
import com.jess.arms.integration.lifecycle.FragmentLifecycleable;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.mvp.IView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public abstract class BaseAlbumDialogFragment<P extends IPresenter> extends DialogFragment implements IFragment, FragmentLifecycleable, IView
{
    private final BehaviorSubject<FragmentEvent> mLifecycleSubject = BehaviorSubject.create();
    protected OnCloseListener mOnCloseListener;
    @Inject
    @Nullable
    protected P mPresenter;
    private Cache<String, Object> mCache;
    private View mView;
    private Unbinder mUnBinder;
    /**
     * Appended to, never replaced, by setOnDismissListener; onDismiss calls the entries in the
     * order they were added.
     */
    private List<DialogInterface.OnDismissListener> mOnDismissListeners = new ArrayList<>();

    /**
     * Maps each value to its position, e.g. ("a", 3) becomes {0:"a", 1:3} under key "param", which
     * loadData later reads back. Null or no values give null, so show() leaves the existing
     * arguments in place.
     */
    private Bundle getBundle(Object... values)
    {
        if (values != null && values.length > 0)
        {
            Bundle bundle = new Bundle();
            HashMap<Integer, Object> hashMaps = new HashMap<>();

            for (int i = 0; i < values.length; i++)
            {
                Object object = values[i];
                hashMaps.put(i, object);

            }
            bundle.putSerializable("param", hashMaps);
            return bundle;
        }

        return null;
    }

    @Override
    public void dismiss()
    {
        // dismissAllowingStateLoss does not throw when the host state is already saved. The
        // isShowing check makes a dismiss before show, or a second dismiss, do nothing.
        if (this.isShowing())
        {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Runs from onCreateView. The overridable setCancelable() and setCanceledOnTouchOutside()
     * hooks both default to true. getDialog() is null when the fragment is not shown as a dialog,
     * so only cancelability is applied then.
     */
    protected void initDialog()
    {
        setCancelable(setCancelable());
        if (getDialog() != null)
        {
            getDialog().setCanceledOnTouchOutside(setCanceledOnTouchOutside());
        }
    }

    public boolean isShowing()
    {
        if (this.getDialog() == null)
        {
            return false;
        }
        return this.getDialog().isShowing();
    }

    protected void loadData(@NonNull Bundle data)
    {

        // Arguments set without the "param" key skip the map hook. The cast is unchecked and
        // relies on the map built by getBundle.
        Serializable hashMap = data.getSerializable("param");
        if (hashMap != null)
        {
            loadData((HashMap) hashMap);
        }
    }

    /**
     * Hook for subclasses. Keys are the 0-based positions of the values passed to show().
     */
    protected void loadData(@NonNull HashMap<Integer, Object> data)
    {

    }

    protected void onClose()
    {
        if (mOnCloseListener != null)
        {
            mOnCloseListener.onClosed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Full screen takes precedence over setDialogStyle(). A setDialogStyle() result of 0 means
        // the default dialog style.
        if (isFullscreenDialog())
        {
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFullScreen);
        }
        else
        {

            if (setDialogStyle() == 0)
            {
                setStyle(STYLE_NO_FRAME, R.style.dialog_default_style);
            }
            else
            {
                setStyle(STYLE_NO_FRAME, setDialogStyle());
            }
        }
    }

    private boolean isBottomSheetDialog()
    {
        return false;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState)
    {
        // Since isBottomSheetDialog returns false, the dialog comes from super.
        return isBottomSheetDialog() ? new com.google.android.material.bottomsheet.BottomSheetDialog(getContext(), getTheme()) : super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The inflated view is cached across view recreation. A View can have only one parent, so
        // the cached view is detached from its old parent before it is returned again.
        if (mView == null)
        {
            mView = inflater.inflate(getLayoutId(), container, false);
        }
        else
        {
            ViewParent vp = mView.getParent();
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(mView);
        }

        if (isFullscreenDialog())
        {
            ImmersionBar.with(this)
                    .hideBar(BarHide.FLAG_HIDE_BAR)  //隐藏状态栏和底部导航栏，BarHide.FLAG_SHOW_BAR为显示
                    .init();
        }
        // Binding happens on every onCreateView call; the last Unbinder is the one released in
        // onDestroy.
        mUnBinder = ButterKnife.bind(this, mView);
        // Registered here and released with EventBusManager.getInstance().unregister(this) in onDestroy.
        EventBusManager.getInstance().register(this);
        initDialog();
        return mView;
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // ButterKnife returns Unbinder.EMPTY when the target has no bindings, so unbinding is
        // skipped then.
        if (mUnBinder != null && mUnBinder != Unbinder.EMPTY)
            mUnBinder.unbind();
        EventBusManager.getInstance().unregister(this);  //释放资源
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        for (DialogInterface.OnDismissListener listener : mOnDismissListeners)
        {
            if (listener != null)
            {
                listener.onDismiss(dialog);
            }
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(v, savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments are unpacked before initView so that subclass views can use the loaded values.
        if (getArguments() != null)
        {
            loadData(bundle);
        }
        initView(v);
        com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper.onFragmentViewCreated(this, v, savedInstanceState);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState)
    {

    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return null;
    }

    protected boolean isFullscreenDialog()
    {
        return false;
    }

    protected boolean setCancelable()
    {
        return true;
    }

    protected boolean setCanceledOnTouchOutside()
    {
        return true;
    }

    protected int setDialogStyle()
    {
        return 0;
    }

    @Override
    public void setData(@Nullable Object data)
    {

    }

    @NonNull
    @Override
    public synchronized Cache<String, Object> provideCache()
    {
        // Built lazily on first call, under the method lock, as an EXTRAS cache from the app
        // component. It needs an attached fragment so that getContext() is not null.
        if (mCache == null)
        {
            mCache = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(getContext()).cacheFactory().build(com.jess.arms.integration.cache.CacheType.EXTRAS);
        }
        return mCache;
    }

    @Override
    public boolean useEventBus()
    {
        return true;  //默认使用 EventBus
    }

    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent)
    {

    }

    @NonNull
    @Override
    public final Subject<FragmentEvent> provideLifecycleSubject()
    {
        // As an RxJava BehaviorSubject, it replays the latest lifecycle event to each new
        // subscriber.
        return this.mLifecycleSubject;
    }

    @Override
    public void showMessage(@NonNull String message)
    {

    }

    @Override
    public void launchActivity(@NonNull Intent intent)
    {
        IView.super.launchActivity(intent);
    }

    @Override
    public void killMyself()
    {
        IView.super.killMyself();
    }

    @Override
    public void hideLoading()
    {
        IView.super.hideLoading();
    }

    @Override
    public void showLoading()
    {
        IView.super.showLoading();
    }

    public void setOnCloseListener(OnCloseListener listener)
    {
        this.mOnCloseListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener)
    {
        // Adds rather than replaces, so registering the same listener twice makes it run twice per
        // dismiss. Null entries are skipped in onDismiss.
        this.mOnDismissListeners.add(listener);
    }

    public void show(FragmentActivity activity)
    {
        show(activity, null, "");
    }

    public void show(FragmentActivity activity, Object... values)
    {
        show(activity, getBundle(values), "");
    }

    public void show(String tag, FragmentActivity activity, Object... values)
    {
        show(activity, getBundle(values), tag);
    }

    /**
     * Does nothing for a null activity or while already showing. A fragment found under the same
     * tag is removed in the same transaction that adds this one. Arguments are replaced only when
     * args is non-null.
     */
    public void show(FragmentActivity activity, Bundle args, String tag)
    {
        if (activity == null)
        {
            return;
        }

        if (isShowing())
        {
            return;
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag(tag);
        if (prev != null)
        {
            ft.remove(prev);
        }

        if (args != null)
        {
            this.setArguments(args);
        }

        show(ft, tag);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag)
    {
        // The reflection works on this dialog. Any failure is only logged and never stops the
        // show.
        try
        {
            // Instead of calling super.show, this resets DialogFragment's private mDismissed and
            // mShownByMe flags on this instance, then adds the fragment itself.
            Class<?> fragmentClass = Class.forName("androidx.fragment.app.DialogFragment");
            Object object = this;

            Field mDismissedField = fragmentClass.getDeclaredField("mDismissed");
            mDismissedField.setAccessible(true);
            mDismissedField.set(object, false);

            Field mShownByMeField = fragmentClass.getDeclaredField("mShownByMe");
            mShownByMeField.setAccessible(true);
            mShownByMeField.set(object, false);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        transaction.add(this, tag);
        // commitAllowingStateLoss does not throw when called after the host state is saved. The
        // returned commit id is passed back to the caller.
        return transaction.commitAllowingStateLoss();
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    public interface OnCloseListener
    {
        void onClosed();
    }

    protected int setBottomMargin()
    {
        return 0;
    }
}
