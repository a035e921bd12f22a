package com.welbetro.album.ui.adapter.recyclerview;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.FeedbackResponseEntity;
import com.welbetro.album.app.base.BaseRvMultiAdapter;
import com.welbetro.album.ui.holder.FeedbackChatHolder;

import java.util.List;

/**
 * 用于聊天页面的列表adapter
 */
public class FeedbackChatAdapter extends BaseRvMultiAdapter<FeedbackResponseEntity.FeedbackListBean, FeedbackChatHolder> {

    public FeedbackChatAdapter(List<FeedbackResponseEntity.FeedbackListBean> data) {
        super(data);
    }

    /**
     * These codes must match each bean's item type: 1 selects the received layout, 0 the sent one.
     */
    @Override
    protected void addItemTypes() {
        addItemType(1, R.layout.item_chat_receive);// 客服消息
        addItemType(0, R.layout.item_chat_send);// 用户消息
    }
}
