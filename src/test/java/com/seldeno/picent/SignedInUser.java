package com.seldeno.picent;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;

/** A signed-in user, as the app stores one once the backend accepts a WeChat login (AlbumNetUtil.weixinLogin). */
public final class SignedInUser {

    private SignedInUser() {
    }

    public static UserInfoEntity signIn() {
        UserInfoEntity.UserAuthBean auth = new UserInfoEntity.UserAuthBean();
        auth.setAccessToken("token-1");
        auth.setIdentifier("user-1");
        auth.setUserId(1);
        UserInfoEntity user = new UserInfoEntity();
        user.setUserAuth(auth);
        SpUtils.getInstance().putObject("key_user_info", user);
        return user;
    }
}
