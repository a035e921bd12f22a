package com.seldeno.picent.mvp.ui.dialogfragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumDialogFragment;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * 登录弹窗: a title, a note and the WeChat login button. The button sends the WeChat auth request
 * (the same request MineFragment sends); WeChat answers in wxapi.WXEntryActivity, which logs in with
 * the operation this dialog was made with, and the result comes back under
 * "tag_weixin_login_result". A successful login closes the dialog.
 */
public class LoginDialogFragment extends BaseAlbumDialogFragment {

    /**
     * The operation of the last login request, handed to AlbumNetUtil.weixinLogin by
     * WXEntryActivity so observers can match the returned user to their request.
     */
    public static String loginOperation;

    @BindView(R.id.tv_login_title)
    TextView mTvTitle;
    @BindView(R.id.tv_login_content)
    TextView mTvContent;

    private String title = "";
    private String content = "";
    private String operation;
    private boolean loginExpired;
    private OnLoginListener onLoginListener;

    public interface OnLoginListener {
        void onLogin();
    }

    public static LoginDialogFragment newInstance() {
        return new LoginDialogFragment();
    }

    public static LoginDialogFragment newInstanceWithParam(String operation) {
        LoginDialogFragment fragment = new LoginDialogFragment();
        fragment.operation = operation;
        return fragment;
    }

    public LoginDialogFragment withLoginListener(OnLoginListener listener) {
        this.onLoginListener = listener;
        return this;
    }

    public LoginDialogFragment setOnLoginListener(OnLoginListener listener) {
        return withLoginListener(listener);
    }

    /**
     * An expired login cannot be dismissed by the user; only a new login closes it.
     */
    public LoginDialogFragment setLoginExpired(boolean loginExpired) {
        this.loginExpired = loginExpired;
        return this;
    }

    public void showDialog(FragmentActivity activity, String title, String content) {
        // Params go by position: title at 0, content at 1.
        super.showWithParams(activity, title, content);
    }

    @Override
    protected void onRestoreParams(@NonNull HashMap params) {
        if (params.get(0) != null) title = (String) params.get(0);
        if (params.get(1) != null) content = (String) params.get(1);
    }

    @Override
    protected void initViews(View root) {
        mTvTitle.setText(title);
        mTvContent.setText(content);
        View close = root.findViewById(R.id.iv_login_close);
        if (close != null) close.setVisibility(loginExpired ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.tv_login_wx)
    public void onLoginClicked() {
        if (!RepeatClickUtils.canClick()) return;
        if (onLoginListener != null) onLoginListener.onLogin();
        if (getActivity() == null) return;
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast(getActivity(), "请先安装微信客户端");
            return;
        }
        loginOperation = operation;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "xcds";
        api.sendReq(req);
    }

    @OnClick(R.id.iv_login_close)
    public void onCloseClicked() {
        dismiss();
        onClose();
    }

    @Override
    protected void onLoginSuccess(UserInfoEntity userInfo) {
        dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_login;
    }
}
