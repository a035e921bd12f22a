package com.seldeno.picent.mvp.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.base.LoadingObserver;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.app.view.ContactValidator;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.contract.FeedbackContract2;
import com.seldeno.picent.di.component.DaggerFeedbackComponent;
import com.seldeno.picent.mvp.model.entity.FeedbackResponseEntity;
import com.seldeno.picent.mvp.presenter.FeedbackPresenter;
import com.seldeno.picent.mvp.ui.widget.SuperEditText;
import com.jess.arms.di.component.AppComponent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.welbetro.album.entity.BaseJson2;
import com.welbetro.album.ui.activity.FeedbackChatActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.simple.eventbus.EventBus;

public class FeedbackActivity extends BaseAlbumActivity<FeedbackPresenter> implements FeedbackContract2.View2 {

    @BindView(R.id.et_feedback_content)
    SuperEditText mEtContent;
    @BindView(R.id.et_feedback_contact)
    SuperEditText mEtContact;
    @BindView(R.id.btn_feedback_ok)
    TextView mBtnOk;
    @BindView(R.id.rg_feedback)
    RadioGroup mRgType;
    @BindView(R.id.iv_feedback_dot)
    View mIvFeedbackDot;
    @BindView(R.id.tv_feedback_count)
    TextView mTvFeedbackCount;

    //提交时上传的反馈类型编号
    private int feedbackType;
    private FeedbackResponseEntity feedbackResponse;


    private void updateButtonState(boolean enable) {
        if (enable) {
            mBtnOk.setBackgroundResource(R.drawable.shape_button_enable);
        } else {
            mBtnOk.setBackgroundResource(R.drawable.shape_button_disable);
        }
    }

    private void copyToClipboard(String content) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label", content));
        ToastUtil.showToast(this, "复制成功");
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        EventBus.getDefault().registerSticky(this);
        DaggerFeedbackComponent.builder()
                .setAppComponent(appComponent)
                .setModule(this)
                .build()
                .inject(this);
    }


    public static void start(Context context) {
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_feedback;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        mPresenter.fetchFeedback();

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(mEtContact.getText()) || TextUtils.isEmpty(s)) {
                    updateButtonState(false);
                } else {
                    updateButtonState(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtContact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(mEtContent.getText()) || TextUtils.isEmpty(s)) {
                    updateButtonState(false);
                } else {
                    updateButtonState(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //检查第一项
        mRgType.check(R.id.rb_feedback1);

        mRgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_feedback2:
                        feedbackType = 1;
                        break;
                    case R.id.rb_feedback3:
                        feedbackType = 2;
                        break;
                    case R.id.rb_feedback4:
                        feedbackType = 3;
                        break;
                    case R.id.rb_feedback5:
                        feedbackType = 4;
                        break;
                    default:
                        feedbackType = 0;
                        break;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
    }

    @OnClick({R.id.btn_feedback_ok, R.id.iv_feedback_back, R.id.btn_feedback_weixin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_feedback_back:
                finish();
                break;
            case R.id.btn_feedback_ok:

                if (mEtContent == null) return;
                UmengAnalyticsProxy.trackEvent(this, "submit_feedback_click");
                String content = mEtContent.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast(this, "输入反馈内容才能提交哦!");
                    return;
                }
                if (TextUtils.isEmpty(mEtContact.getText())) {
                    ToastUtil.showToast(this, "输入联系方式才能提交哦!");
                    return;
                }
                if (!ContactValidator.isValid(mEtContact.getText().toString())) {
                    UmengAnalyticsProxy.trackEvent(this, "feedback_contact_format_error");
                    ToastUtil.showToast(this, "联系方式格式有误，请检查后重试");
                    return;
                }
                mPresenter.submitFeedback(feedbackType, content, mEtContact.getText().toString());
                break;
            case R.id.btn_feedback_weixin:
                if (null != mEtContent && !TextUtils.isEmpty(mEtContent.getText().toString())) {
                    UmengAnalyticsProxy.trackEventPair(this, "wechat_num_copy_click", "1");
                } else {
                    UmengAnalyticsProxy.trackEventPair(this, "wechat_num_copy_click", "0");
                }
                copyToClipboard(getString(R.string.wx_public_num));
                break;
            default:
                break;
        }
    }

    @Override
    public Observer<FeedbackResponseEntity> feedbackObserver() {
        return new BaseObserver<FeedbackResponseEntity>() {
            @Override
            public void onNext(@NonNull FeedbackResponseEntity feedbackResponseEntity) {
                super.onNext(feedbackResponseEntity);
                feedbackResponse = feedbackResponseEntity;
                int feedbackCount = feedbackResponseEntity.getUnreadCount();
                if (feedbackCount > 0) {
                    ViewKt.setVisible(mIvFeedbackDot);
                    ViewKt.setVisible(mTvFeedbackCount);
                    String text = "您有" + feedbackCount +"条新的客服回复，点击查看";
                    mTvFeedbackCount.setText(text);
                } else {
                    ViewKt.makeInvisible(mIvFeedbackDot);
                    ViewKt.makeGone(mTvFeedbackCount);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                ViewKt.makeInvisible(mIvFeedbackDot);
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                super.onSubscribe(d);
            }
        };
    }

    @Override
    public Observer<BaseJson2> submitObserver() {
        return new LoadingObserver<BaseJson2>(this, "正在提交") {
            @Override
            public void onNext(@NonNull BaseJson2 baseJson) {
                super.onNext(baseJson);
                if (baseJson.isSuccess()) {
                    ToastUtil.showToast(FeedbackActivity.this, "提交成功");
                    //关闭界面
                    finish();
                } else {
                    mEtContent.setEnabled(true);
                    mEtContact.setEnabled(true);
                    updateButtonState(true);
                    ToastUtil.showToast(FeedbackActivity.this, "网络错误，请重试");
                }
            }

            @Override
            public void onError(@NonNull Throwable t) {
                super.onError(t);
                mEtContent.setEnabled(true);
                mEtContact.setEnabled(true);
                updateButtonState(true);
                ToastUtil.showToast(FeedbackActivity.this, "提交失败，请稍后重试");
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                super.onSubscribe(d);
                mEtContent.setEnabled(false);
                mEtContact.setEnabled(false);
                updateButtonState(false);
            }
        };
    }

    @OnClick(R.id.vg_feedback_record)
    public void onRecordClicked() {
        if (feedbackResponse == null || feedbackResponse.getFeedbackList().isEmpty()) {
            ToastUtil.showToast(this, "暂无反馈记录");
        } else {
            FeedbackChatActivity.start(this, feedbackResponse);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.fetchFeedback();
        UmengAnalyticsProxy.trackEvent(this,"feedback_page_show");
    }
}
