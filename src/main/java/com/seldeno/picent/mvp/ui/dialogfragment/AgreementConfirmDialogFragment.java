/*
 * Shows the privacy agreement dialog: the body text has three tappable titles that open the
 * privacy policy, the user agreement and a web page listing third-party SDKs. Agree records the
 * agreement in SharedPreferences and starts app-wide initialization and splash ad config loading.
 * It then tells a DispenseActivity host and dismisses. Refuse logs and reports the event, then
 * calls e on the AppManager after 200 ms.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.base.BaseAlbumDialogFragment;
import com.seldeno.picent.app.lifecycle.AppInitializer;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.AlbumNetUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.mvp.ui.activity.AgreementActivity;
import com.seldeno.picent.mvp.ui.activity.DispenseActivity;
import com.seldeno.picent.mvp.ui.activity.PrivacyActivity;
import com.seldeno.picent.mvp.ui.activity.WebViewActivity;
import com.jess.arms.utils.DataHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AgreementConfirmDialogFragment extends BaseAlbumDialogFragment {
    @BindView(R.id.tv_ac_content)
    TextView mTvContent;

    @Override
    public void restoreParams(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_agreement_confirm;
    }

    @Override
    public void initViews(@NotNull View view) {
        setupPrivacyText();
    }

    private void setupPrivacyText() {
        // The span offsets below index into this exact string, so any change to the text means
        // recalculating all three ranges.
        String privacyText = "使用相册大师前需要先同意我们的《隐私政策》、《用户服务协议》和《第三方SDK信息公示》";
        SpannableString spanText = new SpannableString(privacyText);
        try {

            // Each ClickableSpan logs, where a log call exists, then starts its page; its
            // updateDrawState paints the linked title blue and underlined.
            spanText.setSpan(new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(@NonNull View widget) {
                    EventTracker.onEvent(getContext(), "privacy_policy_dialog_link_click", "privacy_step", "挽留弹窗", "link_type", "隐私政策");
					Intent intent = new Intent(getActivity(), PrivacyActivity.class);
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(getActivity(),R.color.blue_24a0ff));
                    ds.setUnderlineText(true);
                }
            }, 3 + 12, 3 + 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanText.setSpan(new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(@NonNull View widget) {
                    EventTracker.onEvent(getContext(), "privacy_policy_dialog_link_click", "privacy_step", "挽留弹窗", "link_type", "用户协议");
					Intent intent = new Intent(getActivity(), AgreementActivity.class);
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(getActivity(),R.color.blue_24a0ff));
                    ds.setUnderlineText(true);
                }
            }, 4 + 18, 4 + 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanText.setSpan(new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(@NonNull View widget) {
                    //跳转到第三方SDK列表界面，带标题
					startActivity(WebViewActivity.newIntentWithTitle(getActivity(),"https://agreement.example/newdoc/app/167/platform.html","第三方SDK列表"));
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(getActivity(),R.color.blue_24a0ff));
                    ds.setUnderlineText(true);
                }
            }, 5 + 26, 5 + 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // A transparent highlight removes the tap tint that LinkMovementMethod would otherwise
            // paint over a pressed link; that movement method is what routes touches to the spans.
            mTvContent.setHighlightColor(ContextCompat.getColor(getActivity(),R.color.transparent));
            mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTvContent.setText(spanText);
    }

    @OnClick({R.id.tv_ac_ok, R.id.tv_ac_cancel,})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_ac_ok:

                // A timestamp in milliseconds is written before the agreement flag, under a
                // separate key.
                DataHelper.setStringSF(AlbumApplication.getInstance(), "time_read_photo_state", String.valueOf(System.currentTimeMillis()));

                DataHelper.setStringSF(getActivity(), "key_has_agreed_agreements", "true");
                //同意隐私协议，开始初始化必要的工具
                AppInitializer.initLifecycles(AlbumApplication.getInstance());
                // Application-wide setup begins only after consent is stored, and it uses the
                // Application context so it does not depend on this dialog.
                AlbumUtils.initThirdPartyAsync(AlbumApplication.getInstance());
                // Splash ad configs are loaded with a 3000 ms timeout.
                AdUtil.loadAdConfigListWithTimeout(getActivity(), AdPlacementIds.FIRST_OPEN_SPLASH_AD_IDS,3*1000);

                // Only a DispenseActivity host is told of acceptance; any other host gets only the
                // dismissal.
                if (getActivity() instanceof DispenseActivity) {
                    ((DispenseActivity) getActivity()).onAgreementAccepted();
                }
                dismiss();

                EventTracker.onEvent(getContext(), "privacy_policy_dialog_agree_click", "privacy_step", "挽留弹窗");
                break;
            case R.id.tv_ac_cancel:

                EventTracker.onEvent(getContext(), "privacy_policy_dialog_refuse_click", "privacy_step", "挽留弹窗");

                AlbumNetUtil.reportPageEvent(getActivity(), "协议确定弹窗");
                // The no-argument Handler posts to the current thread's looper, here the main
                // thread, so e runs 200 ms after the report call was issued.
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        com.jess.arms.integration.AppManager.getAppManager().e();
                    }
                }, 200);
                break;
        }
    }
}
