/*
 * Logs every fragment lifecycle callback a FragmentManager reports, as one Timber info line per
 * event made from the fragment's toString and the callback name. Attaching a DialogFragment also
 * raises a per-context count in ContextRequestCounter, and detaching it lowers that count, so the
 * count moves with dialog attach and detach pairs. None of this runs until the object is
 * registered with a FragmentManager.
 */
package com.seldeno.picent.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.seldeno.picent.app.utils.ContextRequestCounter;

import timber.log.Timber;

/**
 * Fragment的生命周期
 */
public class FragmentLifecycleLogger extends FragmentManager.FragmentLifecycleCallbacks {
    /**
     * Each line reads as the fragment's toString followed by the callback name, e.g. a fragment
     * printing as X gives "X - onFragmentActivityCreated".
     */
    @Override
    public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        Timber.i(f.toString() + " - onFragmentActivityCreated");
    }

    @Override
    public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
        Timber.i(f.toString() + " - onFragmentAttached");
        // The increment uses the Context passed to the attach callback, while the matching
        // decrement at detach reads f.getContext(); both must resolve to the same context for the
        // pair to cancel out.
        if (f != null && f instanceof DialogFragment){
            ContextRequestCounter.getInstance().incrementCount(context);
        }
    }

    @Override
    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        Timber.i(f.toString() + " - onFragmentCreated");
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        Timber.i(f.toString() + " - onFragmentDestroyed");
    }

    @Override
    public void onFragmentDetached(FragmentManager fm, Fragment f) {
        Timber.i(f.toString() + " - onFragmentDetached");
        if (f != null && f instanceof DialogFragment) {
            ContextRequestCounter.getInstance().decrementCount(f.getContext());
        }
    }

    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment f) {
        Timber.i(f.toString() + " - onFragmentPaused");
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        Timber.i(f.toString() + " - onFragmentResumed");
    }

    @Override
    public void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {
        Timber.i(f.toString() + " - onFragmentSaveInstanceState");
    }

    @Override
    public void onFragmentStarted(FragmentManager fm, Fragment f) {
        Timber.i(f.toString() + " - onFragmentStarted");
    }

    @Override
    public void onFragmentStopped(FragmentManager fm, Fragment f) {
        Timber.i(f.toString() + " - onFragmentStopped");
    }

    @Override
    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        Timber.i(f.toString() + " - onFragmentViewCreated");
    }

    @Override
    public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
        Timber.i(f.toString() + " - onFragmentViewDestroyed");
    }
}
