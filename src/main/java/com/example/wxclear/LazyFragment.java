/*
 * Base for fragments that inflate their layout once and then reuse it. On the first onCreateView
 * it inflates getLayoutId, calls findViews, setListeners and loadData in that order, and keeps the
 * root view for later calls. setUserVisibleHint records visibility in userVisible and reloads data
 * each time the page becomes visible, once the view exists. The lifecycle overrides also forward
 * pause, resume, visibility, hidden and view-created events to the Sensors Data fragment tracker.
 */
package com.example.wxclear;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

public abstract class LazyFragment extends Fragment {
    /**
     * Kept for the fragment's lifetime, so later onCreateView calls return the same tree instead
     * of inflating again.
     */
    private View rootView;
    protected boolean userVisible;

    public abstract int getLayoutId();
    protected abstract void loadData();
    public abstract void findViews();
    public abstract void setListeners();


    public <T extends View> T findViewIn(View parent, int viewId) {
        return parent.findViewById(viewId);
    }
    public <T extends View> T findView(int viewId) {
        // Only valid after onCreateView has set rootView. Before that, the call throws
        // NullPointerException.
        return rootView.findViewById(viewId);
    }
    /**
     * The activity this page is attached to, or null when detached.
     */
    public FragmentActivity getHostActivity() {
        return getActivity();
    }
    protected LazyFragment getParentPage(){
        return null;
    }
    protected void onUserInvisible() {}
    /**
     * Reloads on each visible transition. A subclass that overrides this skips loadData unless it
     * calls super.
     */
    protected void onUserVisible() {loadData(); }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated with a null parent, so the root's layout params are not resolved against
            // the container.
            rootView = inflater.inflate(getLayoutId(), null, false);
            findViews();
            setListeners();
            loadData();
        }
        // A cached root may still be attached to the previous container. Detaching it avoids the
        // IllegalStateException that adding a child which already has a parent would cause.
        ViewGroup viewGroup = (ViewGroup) rootView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before onCreateView; onCreateView then loads the data itself.
        // It also runs again each time the page becomes visible.
        if (getUserVisibleHint()) {
            userVisible = true;
            if (rootView != null) {
                onUserVisible();
            }
        } else {
            userVisible = false;
            // Runs on every hidden hint, including ones that arrive before the view exists.
            onUserInvisible();
        }
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }


    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }


    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
