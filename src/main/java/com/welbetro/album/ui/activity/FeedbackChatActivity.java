/*
 * Chat screen for sending feedback messages. History arrives as a serialized
 * FeedbackResponseEntity, is reversed, and fills messages, the same list the adapter displays.
 * Sending appends a NewFeedbackListBean, refreshes the list and hands the text to the presenter.
 * The observer from getResponseObserver later sets the last message's success flag and reopens
 * sending. canSend allows only one message in flight at a time.
 */
package com.welbetro.album.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.view.CollectionsKt;
import com.seldeno.picent.mvp.model.entity.FeedbackResponseEntity;
import com.jess.arms.di.component.AppComponent;
import com.welbetro.album.app.base.BaseAlbumActivity2;
import com.welbetro.album.entity.BaseJson2;
import com.welbetro.album.presenter.FeedbackChatPresenter;
import com.welbetro.album.ui.adapter.recyclerview.FeedbackChatAdapter;

import app.di.component.FeedbackChatComponent;
import app.mvp.contract.ServerContract;

import io.reactivex.Observer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description : 聊天页
 */
public class FeedbackChatActivity extends BaseAlbumActivity2<FeedbackChatPresenter> implements ServerContract.ServerView {

    @BindView(R.id.rv_chat)
    RecyclerView mRvChat;
    @BindView(R.id.et_input)
    EditText mEtInput;
    private static final String EXTRA_PARAM = "param1";

    /**
     * The adapter shares this list instance, so every change here must be followed by an adapter
     * notify call.
     */
    private final List<FeedbackResponseEntity.FeedbackListBean> messages = new ArrayList<>();
    private FeedbackChatAdapter adapter;
    /**
     * Set on each send. getResponseObserver reads the last list entry instead of this field.
     */
    private FeedbackResponseEntity.NewFeedbackListBean newMessage;
    /**
     * Cleared by onClick and set again only by the response observer's onNext or onError.
     */
    private boolean canSend = true;

    /**
     * Only acts when the extra is a FeedbackResponseEntity. getFeedbackList must not return null,
     * and the reverse changes the entity's own list in place.
     */
    private void loadHistory() {
        if (getIntent() != null) {
            Serializable msg = getIntent().getSerializableExtra(EXTRA_PARAM);
            if (msg instanceof FeedbackResponseEntity) {
                List<FeedbackResponseEntity.FeedbackListBean> feedbackList = ((FeedbackResponseEntity) msg).getFeedbackList();
                /**
                 * 该数组最后一个才是最新的
                 */
                Collections.reverse(feedbackList);
                messages.addAll(feedbackList);
            }
        }
    }

    private void initViews() {
        adapter = new FeedbackChatAdapter(messages);
        mRvChat.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(mRvChat);

        mRvChat.scrollToPosition(messages.size() - 1);

        mPresenter.onEmpty();

        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This only warns and does not shorten the text. The toast appears after every
                // edit while the length is 500 or more.
                if (s.length() >= 500) {
                    ToastUtil.showToast(FeedbackChatActivity.this, "最长可输入500字符");
                }
            }
        });
    }

    /**
     * A null context is ignored and nothing starts.
     */
    public static void start(Context context, FeedbackResponseEntity historyMsg) {
        if (context != null) {
            Intent intent = new Intent(context, FeedbackChatActivity.class);
            intent.putExtra(EXTRA_PARAM, historyMsg);
            context.startActivity(intent);
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        loadHistory();
        initViews();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

        // Builds the Dagger component with this activity passed to module, then injects fields
        // such as mPresenter, which initViews and onClick use.
        FeedbackChatComponent.builder()
                .appComponent(appComponent)
                .module(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_feedback_chat;
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        finish();
    }

    /**
     * Rejects empty input and a send while one is pending. Otherwise it appends the message,
     * notifies the adapter, calls the presenter, clears the input and scrolls to the newest row.
     */
    @OnClick(R.id.tv_send)
    public void onClick() {
        //发送消息
        if (TextUtils.isEmpty(mEtInput.getText())) {
            ToastUtil.showToast(this, "请输入内容");
            return;
        }

        if (!canSend) {
            ToastUtil.showToast(this, "消息发送太快了");
            return;
        }

        // Set before calling the presenter, so a second tap before the response arrives gets the
        // "too fast" toast.
        canSend = false;

        String question = mEtInput.getText().toString();

        newMessage = new FeedbackResponseEntity.NewFeedbackListBean();
        newMessage.setContent(question);
        messages.add(newMessage);
        // The new row sits at index size-1; for example, with 4 history rows the new message is
        // inserted at position 4.
        adapter.notifyItemInserted(messages.size() - 1);

        mPresenter.onResponse(0, question, "");

        mEtInput.setText("");
        mRvChat.scrollToPosition(messages.size() - 1);
    }

    /**
     * Captures the last list entry when this method is called. With 5 entries and a
     * NewFeedbackListBean at index 4, that bean gets the result. If the last entry is a history
     * item, or the list is empty, nothing is marked, but the row refresh and re-enabling still
     * happen.
     */
    @Override
    public Observer<BaseJson2> getResponseObserver() {

        FeedbackResponseEntity.NewFeedbackListBean newMessage = CollectionsKt.isIndexInRange(messages, messages.size() - 1)
                ? messages.get(messages.size() - 1) instanceof FeedbackResponseEntity.NewFeedbackListBean
                ? (FeedbackResponseEntity.NewFeedbackListBean) messages.get(messages.size() - 1)
                : null
                : null;

        return new BaseObserver<BaseJson2>() {

            @Override
            public void onNext(@NonNull BaseJson2 baseJson) {
                super.onNext(baseJson);

                if (newMessage != null) {
                    newMessage.setSuccess(baseJson.isSuccess());
                }

                // Refreshes whichever row is last when the response arrives, which is the captured
                // message if nothing was appended since.
                adapter.notifyItemChanged(messages.size() - 1);
                adapter.onSendFinished();
                // Re-enabled on success or error, so a failed send never blocks later sends.
                canSend = true;
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                super.onError(throwable);

                if (newMessage != null) {
                    newMessage.setSuccess(false);
                }

                adapter.notifyItemChanged(messages.size() - 1);

                adapter.onSendFinished();
                canSend = true;
            }
        };
    }
}
