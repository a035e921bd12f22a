/*
 * Binds one message of the feedback chat. onBindData sends item type 0 to the sent-message binder
 * and type 1 to the received-message binder, and binds nothing for other types. Every view field
 * is @Nullable, so a layout may lack some of them. Each binder touches only the views of its own
 * side.
 */
package com.welbetro.album.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.FeedbackResponseEntity;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.bumptech.glide.Glide;
import com.welbetro.album.app.base.BaseRvHolder;

/**
 * 问答反馈通用界面
 * <p>
 */
public class FeedbackChatHolder extends BaseRvHolder<FeedbackResponseEntity.FeedbackListBean> {

    @Nullable
    @BindView(R.id.tv_receive_content)
    TextView mTvReceiveContent;

    @Nullable
    @BindView(R.id.tv_receive_time)
    TextView mTvReceiveTime;

    @Nullable
    @BindView(R.id.iv_send_portrait)
    ImageView mIvSendPortrait;

    @Nullable
    @BindView(R.id.tv_send_content)
    TextView mTvSendContent;

    @Nullable
    @BindView(R.id.tv_send_time)
    TextView mTvSendTime;

    @Nullable
    @BindView(R.id.tv_send_fail)
    TextView mTvSendFail;

    public FeedbackChatHolder(View itemView) {
        super(itemView);
    }

    private void bindReceiveMessage(FeedbackResponseEntity.FeedbackListBean data) {
        // Leading and trailing whitespace is trimmed from the content before it is shown.
        mTvReceiveContent.setText(data.getContent().trim());
        mTvReceiveTime.setText(data.getCreateTime());
    }

    private void bindSendMessage(FeedbackResponseEntity.FeedbackListBean data) {
        mTvSendContent.setText(data.getContent().trim());
        mTvSendTime.setText(data.getCreateTime());

        // Only NewFeedbackListBean has a send result. The fail label uses makeInvisible on success
        // and setVisible otherwise. For other beans the label keeps its previous state.
        if (data instanceof FeedbackResponseEntity.NewFeedbackListBean) {
            boolean success = ((FeedbackResponseEntity.NewFeedbackListBean) data).isSuccess();
            if (success) {
                ViewKt.makeInvisible(mTvSendFail);
            } else {
                ViewKt.setVisible(mTvSendFail);
            }
        }

        // The sender portrait comes from the UserInfoEntity saved with SpUtils under
        // key_user_info, not from the message. When nothing is saved, the portrait is not loaded
        // and keeps its earlier image.
        UserInfoEntity bean = SpUtils.getInstance().getObject("key_user_info", UserInfoEntity.class);

        if(bean!=null){
            // The default portrait is shown both while loading and when the load fails.
            Glide.with(context)
                    .load(bean.getProfilePhoto())
                    .placeholder(R.mipmap.ic_default_portrait)
                    .error(R.mipmap.ic_default_portrait)
                    .into(mIvSendPortrait);
        }
    }

    @Override
    protected void onBindData(FeedbackResponseEntity.FeedbackListBean data) {
        // item type 0: message sent by the user, 1: reply received
        switch (data.getItemType()) {
            case 0:
                bindSendMessage(data);
                break;

            case 1:
                bindReceiveMessage(data);
                break;
        }
    }
}
