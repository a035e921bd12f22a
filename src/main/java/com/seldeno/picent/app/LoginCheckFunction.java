/*
 * Unwraps a BaseJson server reply into its data inside an RxJava chain. An expired-login reply
 * throws LoginStatusInvalidException, a successful one returns getData(), and any other reply
 * returns null. The expiry check runs first, so a reply that reports both expiry and success
 * counts as expired.
 */
package com.seldeno.picent.app;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.seldeno.picent.app.exception.LoginStatusInvalidException;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.mvp.model.entity.BaseJson;
import com.seldeno.picent.mvp.ui.dialogfragment.LoginDialogFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * 请求结果判断，登录状态失效时弹出登录对话框
 * 
 * @param <R>
 */
public class LoginCheckFunction<R> implements Function<BaseJson<R>, R> {
    Activity activity;

    public LoginCheckFunction(Activity activity) {
        this.activity = activity;
    }

    /**
     * With this constructor activity stays null, so an expired login only throws and shows
     * nothing.
     */
    public LoginCheckFunction() {
    }

    @Override
    public R apply(@NonNull BaseJson<R> rBaseJson) throws Exception {
        if (rBaseJson.isLoginStatusFail()) {
            if (activity != null) {
                ToastUtil.showToast(activity, "登录过期了，请登录后重试");
                // The cast needs an activity that is a FragmentActivity. Clearing activity
                // afterwards limits the toast and dialog to one showing per instance; later
                // expired replies through the same instance only throw.
                LoginDialogFragment.newInstance().showDialog(
                        ((FragmentActivity) activity),
                        "登录过期了",
                        "登录后可以恢复账号状态");
                activity = null;
            }

            throw new LoginStatusInvalidException();
        }
        if (rBaseJson.isSuccess()) {
            return rBaseJson.getData();
        }
        return null;
    }
}
