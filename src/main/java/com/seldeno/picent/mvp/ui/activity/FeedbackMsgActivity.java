package com.seldeno.picent.mvp.ui.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.contract.FeedbackContract;
import com.seldeno.picent.di.component.FeedbackMsgActivityComponent;
import com.seldeno.picent.mvp.model.entity.FeedbackMsgEntity;
import com.seldeno.picent.mvp.presenter.FeedbackMsgPresenter;
import com.seldeno.picent.mvp.ui.widget.StateView2;
import com.jess.arms.di.component.AppComponent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class FeedbackMsgActivity extends BaseAlbumActivity<FeedbackMsgPresenter> implements FeedbackContract.FeedbackContractView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.stateView)
    StateView2 mStateView;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_feedback_msg;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mPresenter.loadFeedbackMessages();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        FeedbackMsgActivityComponent.builder()
                .setAppComponent(appComponent)
                .setModule(this)
                .build()
                .inject(this);
    }


    @Override
    public Observer<List<FeedbackMsgEntity>> getFeedbackObserver() {
        return new Observer<List<FeedbackMsgEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mStateView != null) {
                    mStateView.setStateType(1);
                }
            }

            @Override
            public void onNext(List<FeedbackMsgEntity> feedbackMsgs) {
                if (isFinishing()) {
                    return;
                }
                if (isDestroyed()) {
                    return;
                }
                if (null == feedbackMsgs || feedbackMsgs.isEmpty()) {
                    mStateView.setStateType(3);
                } else {
                    mStateView.setStateType(100);
                    showMessages(feedbackMsgs);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isFinishing()) {
                    return;
                }
                if (isDestroyed()) {
                    return;
                }
                mStateView.setStateType(2);
            }

            @Override
            public void onComplete() {

            }
        };
    }

    private void showMessages(List<FeedbackMsgEntity> feedbackList) {

    }
}
