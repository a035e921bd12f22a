/*
 * Base class for fragments built on the lazy-load base. It inflates and binds the layout with
 * ButterKnife, ties registered ad slots to pause, resume and view destruction, and runs
 * onFirstResume on the first resume. Login results posted under the EventBus tag reach
 * loginResult, which routes them to onLoginSuccess or onLoginFailed. It also offers checkLogin and
 * finishActivity helpers, and fills the IView hooks with no-ops, a short toast and finishing the
 * host activity.
 */
package com.seldeno.picent.app.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.Unbinder;

import com.seldeno.ad.AdSlot2;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.view.ActivityKt;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.seldeno.picent.mvp.ui.dialogfragment.LoginDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

@Deprecated
public abstract class BaseAlbumFragment<P extends com.jess.arms.mvp.IPresenter> extends BaseLazyLoadFragment<P>
        implements com.jess.arms.mvp.IView {

    /**
     * Set by initView to the inflated layout.
     */
    protected View rootView;
    /**
     * onResume runs onFirstResume while this is true and then clears it; setting it back to true
     * makes the next resume run it again.
     */
    protected boolean needLoad = true;
    /**
     * Bound in initView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Ad slots driven by pause, resume and view destruction; null until the first addAdListener
     * call.
     */
    private List<AdSlot2> adList;

    /**
     * Mirrors the last value passed to setUserVisibleHint.
     */
    @Deprecated
    protected boolean userVisible;

    @Override
    protected abstract int getLayoutId();

    /**
     * There is no duplicate check here, so a slot added twice receives every pause, resume and
     * destroy call twice.
     */
    protected void addAdListener(AdSlot2 adSlot) {
        if (adList == null) {
            adList = new ArrayList<>();
        }
        adList.add(adSlot);
    }

    /**
     * 检测用户是否已经登录，未登录将要求其登录
     */
    protected boolean checkLogin(String from) {
        if (AlbumUtils.isLoggedIn()) {
            return true;
        }
        // A false result means the login dialog is already up, so callers should abort their
        // action.
        LoginDialogFragment.newInstanceWithParam(from)
                .showDialog(getActivity(), "立即登录", "使用该功能需要登录");
        return false;
    }

    protected void finishActivity() {
        finishActivityWithFlag(false);
    }

    /**
     * removeTransition runs after finish only when hasTransition is true; nothing happens when the
     * fragment is detached.
     */
    protected void finishActivityWithFlag(boolean hasTransition) {
        if (getActivity() != null) {
            getActivity().finish();
            if (hasTransition) {
                ActivityKt.removeTransition(getActivity());
            }
        }
    }

    @Override
    @Deprecated
    protected void lazyLoad() {
        // Only logs the class name and hash code; subclasses override it to do real loading.
        DebugLog.logNotice("[BaseAlbumFragment:101]:[lazyLoadData]---> 懒加载", getClass().getSimpleName(), hashCode());
    }

    @Override
    public void killMyself() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Replaces the lazy base's plain inflate so that the root is kept and bound.
     */
    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = butterknife.ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        startActivity(intent);
    }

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

    protected void onFirstResume() {

    }

    protected void onLoginFailed() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The ads are destroyed here, with the view, rather than in onDestroy.
        if (adList != null) {
            for (AdSlot2 ad : adList) {
                ad.destroy();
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
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adList != null) {
            for (AdSlot2 ad : adList) {
                ad.resume();
            }
        }
        // This runs after the lazy base's onResume, so a lazy load triggered by this same resume
        // happens before onFirstResume.
        if (needLoad) {
            onFirstResume();
            needLoad = false;
        }
    }

    @Override
    @Deprecated
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The super call also stores the flag in the lazy base, which may trigger lazyLoad.
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
    }

    @Override
    public void showMessage(@NonNull String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }
}
