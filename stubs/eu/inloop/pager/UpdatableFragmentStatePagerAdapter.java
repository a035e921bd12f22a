// Stand-in for UpdatableFragmentStatePagerAdapter (inloop): a FragmentStatePagerAdapter that keeps
// its fragments and their saved states by getItemId (default: the position), so pages that move or go
// away after notifyDataSetChanged keep or drop the right fragment.
package eu.inloop.pager;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.PagerAdapter;

public abstract class UpdatableFragmentStatePagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;
    private FragmentTransaction curTransaction;
    private final LongSparseArray<Fragment.SavedState> savedStates = new LongSparseArray<>();
    private final LongSparseArray<Fragment> fragments = new LongSparseArray<>();
    private Fragment currentPrimaryItem;

    public UpdatableFragmentStatePagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    /** The stable id of the page at position; the position itself unless a subclass overrides it. */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        long id = getItemId(position);
        Fragment f = fragments.get(id);
        if (f != null) {
            return f;
        }
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        Fragment fragment = getItem(position);
        Fragment.SavedState state = savedStates.get(id);
        if (state != null) {
            fragment.setInitialSavedState(state);
        }
        fragment.setMenuVisibility(false);
        fragments.put(id, fragment);
        curTransaction.add(container.getId(), fragment);
        curTransaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        int index = fragments.indexOfValue(fragment);
        if (index >= 0) {
            long id = fragments.keyAt(index);
            fragments.removeAt(index);
            if (fragment.isAdded() && isStillPresent(id)) {
                savedStates.put(id, fragmentManager.saveFragmentInstanceState(fragment));
            } else {
                savedStates.remove(id);
            }
        }
        curTransaction.remove(fragment);
        if (fragment == currentPrimaryItem) {
            currentPrimaryItem = null;
        }
    }

    private boolean isStillPresent(long id) {
        for (int i = 0; i < getCount(); i++) {
            if (getItemId(i) == id) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentPrimaryItem) {
            if (curTransaction == null) {
                curTransaction = fragmentManager.beginTransaction();
            }
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                if (currentPrimaryItem.isAdded()) {
                    curTransaction.setMaxLifecycle(currentPrimaryItem, Lifecycle.State.STARTED);
                }
            }
            fragment.setMenuVisibility(true);
            curTransaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (curTransaction != null) {
            curTransaction.commitNowAllowingStateLoss();
            curTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public void notifyDataSetChanged() {
        // Drops the saved states of pages that are gone.
        for (int i = savedStates.size() - 1; i >= 0; i--) {
            if (!isStillPresent(savedStates.keyAt(i))) {
                savedStates.removeAt(i);
            }
        }
        super.notifyDataSetChanged();
    }

    @Override
    public Parcelable saveState() {
        Bundle state = new Bundle();
        long[] ids = new long[savedStates.size()];
        Fragment.SavedState[] states = new Fragment.SavedState[savedStates.size()];
        for (int i = 0; i < savedStates.size(); i++) {
            ids[i] = savedStates.keyAt(i);
            states[i] = savedStates.valueAt(i);
        }
        state.putLongArray("ids", ids);
        state.putParcelableArray("states", states);
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.valueAt(i);
            if (f != null && f.isAdded()) {
                fragmentManager.putFragment(state, "f" + fragments.keyAt(i), f);
            }
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (!(state instanceof Bundle)) {
            return;
        }
        Bundle bundle = (Bundle) state;
        bundle.setClassLoader(loader);
        savedStates.clear();
        fragments.clear();
        long[] ids = bundle.getLongArray("ids");
        Parcelable[] states = bundle.getParcelableArray("states");
        if (ids != null && states != null) {
            for (int i = 0; i < ids.length && i < states.length; i++) {
                savedStates.put(ids[i], (Fragment.SavedState) states[i]);
            }
        }
        for (String key : bundle.keySet()) {
            if (key.startsWith("f")) {
                Fragment f = fragmentManager.getFragment(bundle, key);
                if (f != null) {
                    f.setMenuVisibility(false);
                    fragments.put(Long.parseLong(key.substring(1)), f);
                }
            }
        }
    }
}
