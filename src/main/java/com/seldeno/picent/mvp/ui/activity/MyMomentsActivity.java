/*
 * Hosts the current user's moments list in a fragment and adds that fragment only once a user is
 * known. If stored user info exists during view setup, the fragment is added at once. Otherwise a
 * login dialog is shown, and the fragment is added later when the login-result event arrives.
 * Closing the dialog or receiving a failure result ends the activity. Back presses go through the
 * fragment first.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.base.BaseAlbumDialogFragment;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.seldeno.picent.mvp.ui.dialogfragment.LoginDialogFragment;
import com.seldeno.picent.mvp.ui.fragment.MomentsFragment;

import org.simple.eventbus.Subscriber;

public class MyMomentsActivity extends BaseAlbumActivity {

    /**
     * Stays null until a user is known, and onBackPressed relies on that null to fall back to
     * default back handling.
     */
    private MomentsFragment momentsFragment;

    public static void start(Context context) {
        if (context != null) {
            Intent starter = new Intent(context, MyMomentsActivity.class);
            context.startActivity(starter);
        }
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_moments;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        UserInfoEntity userInfoEntity = SpUtils.getInstance().getObject("key_user_info", UserInfoEntity.class);
        if (userInfoEntity != null) {
            // The same constant 1 is passed here and in loginSuccess, so both paths build the
            // fragment the same way.
            momentsFragment = MomentsFragment.newInstance(1, userInfoEntity.getUserId());
            getSupportFragmentManager().beginTransaction().add(R.id.vg_mm_container, momentsFragment).commit();
        } else {
            // Closing the dialog without logging in finishes the activity, because there is no
            // user whose moments could be listed.
            LoginDialogFragment.newInstance().setOnCloseListener(new BaseAlbumDialogFragment.OnCloseListener() {
                @Override
                public void close() {
                    finish();
                }
            }).showWithParams(MyMomentsActivity.this, "登录后才能查看发表内容", "说明：登录之后才能准确识别您的发表记录");
        }
    }

    @OnClick(R.id.iv_mm_back)
    public void onBackClicked() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Once the fragment exists, its canHandleBack result decides: true lets the activity
        // close, and false swallows the press.
        if (momentsFragment == null || momentsFragment.canHandleBack())
            super.onBackPressed();
    }

    @Subscriber(tag = "tag_weixin_login_result")
    public void loginSuccess(Object object) {
        // A user entity means success, while an Integer error code or a Throwable means failure. A
        // payload of any other type is ignored and the activity stays open.
        if (object instanceof UserInfoEntity) {
            momentsFragment = MomentsFragment.newInstance(1, ((UserInfoEntity) object).getUserId());
            getSupportFragmentManager().beginTransaction().add(R.id.vg_mm_container, momentsFragment).commit();
        } else if (object instanceof Integer) {
            //微信授权登录失败，参数为错误码；1--手动关闭登录界面
            if ((Integer) object == 1) {
                DebugLog.logInfo("微信登录失败", "手动关闭登录");
            } else {
                DebugLog.logInfo("微信登录失败", "微信回调登录失败");
            }
            ToastUtil.showToast(this, "登录失败，请重新登录");
            finish();
        } else if (object instanceof Throwable) {
            ToastUtil.showToast(this, "登录失败，请重新登录");
            DebugLog.logInfo("微信登录失败", "请求接口失败");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onEventInternal("我的发表页面展示", this, "my_moments_page_show");
    }
}
