/*
 * Base RxJava observer that logs every error and, for a LoginStatusInvalidException when a
 * subclass opts in through checkLoginStatus and an activity was given, shows a login dialog
 * instead of calling onFailure. The activity constructor registers the observer on the default
 * EventBus so that loginResult receives the dialog's outcome. On a matching operation, loginResult
 * calls loginSuccess. Subclasses override onNext, onFailure, checkLoginStatus, getOperation and
 * loginSuccess to take part.
 */
package com.seldeno.picent.app.base;

import androidx.fragment.app.FragmentActivity;

import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.exception.LoginStatusInvalidException;
import com.seldeno.picent.app.utils.ActivityUtils;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.seldeno.picent.mvp.ui.dialogfragment.LoginDialogFragment;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Base observer whose callbacks do nothing by default. Built with an activity, it also listens on
 * the default EventBus for login results; onComplete, an error without a login prompt, or a handled
 * login result removes that registration.
 */
public class BaseObserver<T> implements Observer<T> {
    protected FragmentActivity mFragmentActivity;
    /**
     * One-shot latch: only the first result that arrives while the activity is alive is handled,
     * and nothing resets it.
     */
    private boolean mBoolean = true;

    public BaseObserver() {
    }

    public BaseObserver(FragmentActivity fragmentActivity) {
        // Only this constructor registers; with the no-argument one mFragmentActivity stays null,
        // so the login-dialog branch can never run.
        EventBus.getDefault().register(this);
        mFragmentActivity = fragmentActivity;
    }


    @Override
    public void onSubscribe(@NonNull Disposable disposable) {

    }

    @Override
    public void onNext(@NonNull T t) {

    }

    @Override
    public void onError(@NonNull Throwable e) {
        DebugLog.logException("[BaseObserver:35]:[onError]---> 错误", e);

        // In the dialog branch the observer stays registered so loginResult can see the outcome,
        // and onFailure is not called.
        if (e instanceof LoginStatusInvalidException && checkLoginStatus() && mFragmentActivity != null) {
            String msg = AlbumUtils.isLoggedIn() ? "登录状态失效, 请重新登录" : "登录使用该功能";
            LoginDialogFragment loginDialogFragment = LoginDialogFragment.newInstanceWithParam(getOperation());
            loginDialogFragment.showDialog(mFragmentActivity, "立即登录", msg);
        } else {
            EventBus.getDefault().unregister(this);
            onFailure(e);
        }
        // The debug toast runs for every error in both branches; anything it throws is caught so
        // onError still returns normally.
        try {
            ToastUtil.showDebugToast(AlbumApplication.instance, e.toString());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * A response the server answered with a failure code. Only logged here; views that show the
     * failure override it.
     */
    public void onError(int code, String msg) {
        DebugLog.logError("[BaseObserver]:[onError]---> 服务器错误", code, msg);
    }

    /**
     * Returning true lets a LoginStatusInvalidException open the login dialog instead of reaching
     * onFailure.
     */
    protected boolean checkLoginStatus() {
        return false;
    }

    protected void onFailure(@NonNull Throwable e) {

    }

    /**
     * Passed to the dialog and compared with the result's operation; while it is null,
     * loginSuccess is never called.
     */
    protected String getOperation() {
        return null;
    }

    @Override
    public void onComplete() {
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = "tag_weixin_login_result")
    public void loginResult(Object result) {
        // If the activity is gone the result is ignored and the observer remains registered.
        if (ActivityUtils.isActivityAlive(mFragmentActivity)) {
            if (!mBoolean) {
                return;
            }
            mBoolean = false;
            EventBus.getDefault().unregister(this);
            if (result instanceof UserInfoEntity) {
                UserInfoEntity userInfoEntity = ((UserInfoEntity) result);
                // A non-matching operation still uses up the latch and the registration without
                // calling loginSuccess.
                if (getOperation() != null && getOperation().equals(userInfoEntity.getOperation())) {
                    loginSuccess(userInfoEntity);
                }
            } else if (result instanceof Integer) {
                Integer code = (Integer) result;
                ToastUtil.showToast(mFragmentActivity, "登录失败，请重新登录");
            } else if (result instanceof Throwable) {
                ToastUtil.showToast(mFragmentActivity, "登录失败，请重新登录");
            }
        }
    }

    protected void loginSuccess(UserInfoEntity userInfoEntity) {

    }

}
