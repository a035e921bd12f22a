/*
 * Feeds moments entries into item_moments rows via BaseRvAdapter and tags each bound holder with a
 * login-source page type. It holds an image-watcher callback for outside code to read. An EventBus
 * subscriber handles the WeChat login result, which can be success, a manual close, a callback
 * failure or a request failure, and it acts only while its context is a live Activity.
 */
package com.seldeno.picent.mvp.ui.adapter;

import android.app.Activity;

import androidx.annotation.Nullable;

import byc.imagewatcher.ImageWatcherHelper;

import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.ActivityUtils;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.mvp.model.entity.MomentsEntity;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.seldeno.picent.mvp.ui.holder.MomentsHolder;

import java.util.List;

import org.simple.eventbus.Subscriber;

public class MomentsAdapter extends BaseRvAdapter<MomentsEntity, MomentsHolder> {

    /**
     * The page type pushed into every holder on bind. A value of 0 also turns on the
     * community-like login-result tracking events. It should be set before binding so that rows
     * pick it up.
     */
    private int loginSource;
    private ImageWatcherCallback watcherCallback;

    public ImageWatcherCallback getWatcherCallback() {
        return watcherCallback;
    }

    public interface ImageWatcherCallback {
        void onWatch(ImageWatcherHelper imageWatcher);
    }

    public MomentsAdapter(@Nullable List<MomentsEntity> data) {
        super(R.layout.item_moments, data);
    }

    @Override
    protected void bindItem(MomentsHolder holder, MomentsEntity item) {
        super.bindItem(holder, item);
        // The page type is applied after the base binding, so it reaches every row that is bound.
        holder.setPageType(loginSource);
    }

    public void setWatcherCallback(ImageWatcherCallback watcherCallback) {
        this.watcherCallback = watcherCallback;
    }

    public void setLoginSource(int loginSource) {
        this.loginSource = loginSource;
    }

    @Subscriber(tag = "tag_weixin_login_result")
    public void loginForLikingSuccess(Object data) {
        // A login result can arrive while this list is no longer showing, so anything other than a
        // live Activity context gets only a debug toast.
        if (mContext instanceof Activity && ActivityUtils.isActivityAlive(((Activity) mContext))) {

            // A UserInfoEntity payload means login succeeded. Only the success event is logged,
            // when loginSource is 0, and the early return skips the failure branches.
            if (data instanceof UserInfoEntity) {
                if (loginSource == 0) {
                    EventTracker.onEventInternal("社区内点赞后微信登录结果", mContext, "community_like_click_login_result", "result", "成功");
                }

                return;
            }

            // An Integer payload is a failure code. A value of 1 is logged as a manual close, and
            // any other value, for example 2, is logged and tracked as a WeChat callback failure.
            if (data instanceof Integer) {
                int type = (int) data;
                String desNew = "手动关闭登录";
                if (type == 1) {
                    DebugLog.logInfo("[MomentsFragment:180]:[loginForLikingSuccess]---> 微信登录失败", desNew);
                } else {
                    desNew = "微信回调登录失败";
                    DebugLog.logInfo("[MomentsFragment:184]:[loginForLikingSuccess]---> 微信登录失败", desNew);
                }
                ToastUtil.showToast(mContext, "登录失败，请重新登录");

                if (loginSource == 0) {
                    EventTracker.onEventInternal("社区内点赞后微信登录结果", mContext, "community_like_click_login_result", "result", "失败", "fail_reason", desNew);
                }

            } else if (data instanceof Throwable) {
                ToastUtil.showToast(mContext, "登录失败，请重新登录");
                DebugLog.logInfo("[MomentsFragment:190]:[loginForLikingSuccess]---> 微信登录失败", "请求接口失败");
                if (loginSource == 0) {
                    EventTracker.onEventInternal("社区内点赞后微信登录结果", mContext, "community_like_click_login_result", "result", "失败", "fail_reason", "请求接口失败");
                }
            }


        } else {
            ToastUtil.showDebugToast(mContext, "不在当前动态列表页面,不处理");
        }
    }
}
