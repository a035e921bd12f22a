/*
 * Base dialog fragment on RxDialogFragment that ties ButterKnife view binding and EventBusManager
 * registration to the fragment lifecycle and lets subclasses hook in through initData. Binding and
 * registration happen in onActivityCreated and are undone in onDestroy, so a subclass's bound
 * views and event subscriptions are live between those two callbacks. Both show overloads set
 * DialogFragment's internal dismissed and shown flags by reflection and then add the fragment with
 * commitAllowingStateLoss. An optional dismiss listener runs after the base dismiss handling.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.jess.arms.integration.EventBusManager;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;

import java.lang.reflect.Field;

/**
 * base fragment for androidx
 */
public class BaseRxDialogFragment extends RxDialogFragment {
    /**
     * Simple name of the runtime class, so each subclass gets its own value rather than this base
     * class's name.
     */
    protected final String tag = this.getClass().getSimpleName();

    private Unbinder butterKnifeUnbinder;
    /**
     * Captured in onAttach so getContext can return the host activity; it stays null until attach
     * has run.
     */
    private Activity activity;
    private DialogInterface.OnDismissListener dismissListener;

    @Nullable
    @Override
    public Context getContext() {
        // Prefers the activity captured in onAttach and falls back to the framework context when
        // attach has not run.
        return activity == null ? super.getContext() : activity;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after view creation, so getView() returns the inflated layout that ButterKnife
        // reads from.
        butterKnifeUnbinder = ButterKnife.bind(this, getView());
        EventBusManager.getInstance().register(this);
        // The subclass hook runs last, once views are bound and the event bus registration is
        // done.
        initData(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips the null case, where onActivityCreated never ran, and the EMPTY placeholder
        // Unbinder.
        if (butterKnifeUnbinder != null && butterKnifeUnbinder != Unbinder.EMPTY) butterKnifeUnbinder.unbind();
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // When the fragment is already added, it returns -1 and commits nothing, so a second add
        // never happens.
        if (isAdded()) {
            return -1;
        }
        // Sets the same flags that DialogFragment.show sets, because this override never calls
        // super.show. If reflection fails, the error is reported and the add still goes ahead.
        try {
            Class<?> cls = Class.forName("androidx.fragment.app.DialogFragment");
            Object fragment = this;
            Field mDismissed = cls.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(fragment, false);
            Field mShownByMe = cls.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(fragment, true);
        } catch (Exception e) {
            e.printStackTrace();
            UmengAnalyticsProxy.reportError(getActivity(), e);
        }
        transaction.add(this, tag);
        // commitAllowingStateLoss lets the add go through after the host's state is saved instead
        // of throwing, and the commit id is returned to the caller.
        return transaction.commitAllowingStateLoss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Unlike the transaction overload, there is no isAdded check, and the add sits inside the
        // try, so a reflection failure skips showing altogether.
        try {
            Class<?> cls = Class.forName("androidx.fragment.app.DialogFragment");
            Object fragment = this;
            Field mDismissed = DialogFragment.class.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(fragment, false);
            Field mShownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(fragment, true);
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            UmengAnalyticsProxy.reportError(getActivity(), e);
        }
    }

    protected void initData(@Nullable Bundle savedInstanceState) {

    }
}
