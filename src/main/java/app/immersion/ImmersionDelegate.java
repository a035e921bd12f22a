/*
 * Forwards a fragment's lifecycle events to its immersion bar setup. The fragment must implement
 * SimpleImmersionOwner. onCreate marks the delegate created, and from then on onCreate, onResume,
 * onConfigurationChanged and onHiddenChanged each call initImmersionBar when the owner reports the
 * bar enabled. onDestroy drops both references, after which those calls and setUserVisible do
 * nothing.
 */
package app.immersion;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.components.SimpleImmersionOwner;

public class ImmersionDelegate {

    private Fragment fragment;

    private SimpleImmersionOwner owner;

    private boolean created;

    /**
     * Rejects any fragment that does not implement SimpleImmersionOwner, so owner is non-null
     * until onDestroy.
     */
    public ImmersionDelegate(Fragment fragment) {
        this.fragment = fragment;
        if (fragment instanceof SimpleImmersionOwner) {
            owner = (SimpleImmersionOwner) fragment;
        } else {
            throw new IllegalArgumentException("Fragment请实现SimpleImmersionOwner接口");
        }
    }

    /**
     * Calls made before onCreate are skipped. owner needs no separate check because onDestroy
     * clears it together with fragment.
     */
    private void tryLoadData() {
        if (fragment != null && created) {
            if (owner.immersionBarEnabled()) {
                owner.initImmersionBar();
            }
        }
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        created = true;
        tryLoadData();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        tryLoadData();
    }

    public void onDestroy() {
        fragment = null;
        owner = null;
    }

    public void setUserVisible(boolean isVisibleToUser) {
        if (fragment != null) {
            fragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    public void onResume(){
        tryLoadData();
    }

    public void onHiddenChanged(boolean hidden) {
        tryLoadData();
    }
}
