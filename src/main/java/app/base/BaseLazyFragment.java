/*
 * Base fragment that inflates its layout once, keeps the root view across view recreations and
 * reacts to visibility hints. Subclasses supply the layout id and three init hooks, which
 * onCreateView runs in the order initView, initListener, initData, but only on the first
 * inflation. Each true hint passed to setUserVisibleHint runs initData again through onVisible, so
 * initData can run several times and must cope with repeats. findView searches the cached root, so
 * it needs onCreateView to have run first.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.listener.BaseFragment;
import com.seldeno.next.common.commonutils.immersionBar.StatusBarHelper;

public abstract class BaseLazyFragment extends BaseFragment {


    /**
     * 是否可见
     */
    protected boolean isFragmentVisible;
    /**
     * 根view
     */
    private View rootView;


    public abstract int getLayoutId();
    public abstract void initView();
    public abstract void initListener();
    protected abstract void initData();


    protected BaseLazyFragment getParentLazyFragment() {
        return null;
    }


    /**
     * The cast is unchecked, so a wrong type only fails as a ClassCastException at the caller.
     * rootView is null until onCreateView has run, so an earlier call throws NullPointerException.
     */
    public <T extends View> T findView(int viewId) {
        return (T) rootView.findViewById(viewId);
    }

    public <T extends View> T findViewInView(View view, int id) {
        return (T) view.findViewById(id);
    }



//---------------------------OnVisible and OnInvisible----------------------------------------


    /**
     * 显示时调用
     */
    //不要在子类写同名函数,自动调用
    protected void onVisible() {
        initData();
    }

    //不要在子类写同名函数,自动调用
    protected void onInvisible() {
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each true hint reruns initData through onVisible, whether or not onCreateView has
        // already built the views.
        if (getUserVisibleHint()) {
            isFragmentVisible = true;
            onVisible();
        } else {
            isFragmentVisible = false;
            onInvisible();
        }
    }
//------------------------------------------------------------------------------------------



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only while rootView is null keeps the existing view tree and stops the init
        // hooks from running again when the framework asks for the view a second time.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null, false);
            initView();
            initListener();
            initData();

        }
        // A reused root may still be attached to its old container. Detaching it first avoids the
        // IllegalStateException the framework raises when a view that already has a parent is
        // added again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }


    //------------------------------------------------------------------------------------------
    @Override
    public void onDestroy() {
        // Tears down the status-bar helper state tied to this fragment before the superclass runs
        // its own destroy step.
        StatusBarHelper.with(this).destroy();
        super.onDestroy();
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
