package com.seldeno.picent.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.seldeno.picent.app.utils.AlbumNetUtil;
import com.seldeno.picent.mvp.ui.dialogfragment.LoginDialogFragment;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * WeChat's answer to a login (SendAuth) or a share. A granted login is sent to the server with
 * AlbumNetUtil.weixinLogin, which posts the result under "tag_weixin_login_result"; this page stays
 * until then. A refused login posts WeChat's error code under the same tag. Shares only close it.
 */
public class WXEntryActivity extends FragmentActivity implements IWXAPIEventHandler {

    /**
     * identityType of a WeChat login.
     */
    private static final int IDENTITY_TYPE_WEIXIN = 1;

    private IWXAPI api;
    private boolean registered;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                if (!registered) {
                    EventBus.getDefault().register(this);
                    registered = true;
                }
                AlbumNetUtil.weixinLogin(this, IDENTITY_TYPE_WEIXIN, ((SendAuth.Resp) resp).code, LoginDialogFragment.loginOperation);
                return;
            }
            EventBus.getDefault().post(resp.errCode, "tag_weixin_login_result");
        }
        finish();
    }

    @Subscriber(tag = "tag_weixin_login_result")
    public void loginResult(Object result) {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (registered) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
