package com.welbetro.album.ui.adapter.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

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

    /**
     * Called once a sent message has its result (success or failure): the list is brought to the
     * newest row so the sent message and its failure label stay in sight.
     */
    public void onSendFinished() {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null && getItemCount() > 0) {
            recyclerView.scrollToPosition(getItemCount() - 1);
        }
    }
}
