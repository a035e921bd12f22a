/*
 * Shows the first-run consent dialog: a title built from the app name, a body whose three
 * bracketed policy names become underlined blue links, and a permission section whose rows hide
 * once storage or phone-state access is granted. Each link opens the privacy, user agreement or
 * third-party SDK screen, and the first two also log an analytics event. Refusing logs an event
 * and opens a second confirmation dialog. Agreeing stores the consent time and flag, starts app
 * initialization and splash ad config loading, notifies a DispenseActivity host and then
 * dismisses. The permission rows are checked again on every onResume, so they follow grants made
 * while the dialog was paused.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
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
import butterknife.OnLongClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.AdPlacementIds;
import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.base.BaseAlbumDialogFragment;
import com.seldeno.picent.app.lifecycle.AppInitializer;
import com.seldeno.picent.app.utils.AdUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.mvp.ui.activity.AgreementActivity;
import com.seldeno.picent.mvp.ui.activity.DispenseActivity;
import com.seldeno.picent.mvp.ui.activity.PrivacyActivity;
import com.seldeno.picent.mvp.ui.activity.WebViewActivity;
import com.jess.arms.utils.DataHelper;

import lib.log.core.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 协议弹窗
 */
public class AgreementDialogFragment extends BaseAlbumDialogFragment {
    // 标题
    @BindView(R.id.tv_agreement_title)
    TextView mTvTitle;
    // 内容
    @BindView(R.id.tv_agreement_content)
    TextView mTvContent;


    /**
     * Container of the permission section and its two rows; updatePermissionVisibility hides
     * either the whole container or one row.
     */
    @BindView(R.id.cl_permission)
    View mClPermission;
    @BindView(R.id.cl_permission_store)
    View mClPermissionStore;
    @BindView(R.id.cl_permission_phone)
    View mClPermissionPhone;

    /**
     * 构造弹窗内容区域
     */
    private void buildAgreementText() {
        // The span offsets below are fixed character indices into this exact string, and the
        // newline counts as one char, so the first 《 sits at index 22. Any edit before or inside
        // the three bracketed names shifts them, and the links then cover the wrong text or go out
        // of range.
        String agreementI18Text = "尊敬的用户，\n在您使用我们产品前，我们将通过《隐私政策》、《用户服务协议》和《第三方SDK信息公示》帮助您了解我们为您提供的服务，及手机、处理个人信息。如您有任何问题、意见或建议，可以通过隐私政策中公示的联系方式向我们反馈。点击“同意”按钮代表您已同意前述协议及以下约定。";
        SpannableString s = new SpannableString(agreementI18Text);

        try {
            // Indices 22 to 28, end exclusive, cover exactly the six chars 《隐私政策》 at 22..27,
            // leaving out the 、 at 28.
            s.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    EventTracker.onEvent(getContext(), "privacy_policy_dialog_link_click", "privacy_step", "主弹窗", "link_type", "隐私政策");
                    Intent intent = new Intent(getActivity(), PrivacyActivity.class);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(getActivity(), R.color.blue_24a0ff));
                    ds.setUnderlineText(true);
                }
            }, 22, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Indices 29 to 37 cover the eight chars 《用户服务协议》 at 29..36, leaving out the 和 at 37.
            s.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    EventTracker.onEvent(getContext(), "privacy_policy_dialog_link_click", "privacy_step", "主弹窗", "link_type", "用户协议");
                    Intent intent = new Intent(getActivity(), AgreementActivity.class);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(getActivity(), R.color.blue_24a0ff));
                    ds.setUnderlineText(true);
                }
            }, 29, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Indices 38 to 50 cover the twelve chars 《第三方SDK信息公示》 at 38..49, leaving out the
            // final 。 at 50. Unlike the other two links, this one logs no event and opens a web
            // screen with its own title.
            s.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    startActivity(WebViewActivity.newIntentWithTitle(getActivity(), "https://agreement.example/sdk/platform.html", "第三方SDK列表"));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(getActivity(), R.color.blue_24a0ff));
                    ds.setUnderlineText(true);
                }
            }, 38, 50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 点击时不显示高亮背景
            mTvContent.setHighlightColor(ContextCompat.getColor(getActivity(), R.color.transparent));

            //启用点击效果
            mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            // If a range is out of bounds, setSpan throws. Spans added before it stay, the text is
            // still set below, but setMovementMethod is skipped, so no link is clickable.
            e.printStackTrace();
        }
        mTvContent.setText(s);
    }

    @Override
    public void restoreParams(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_agreement;
    }

    /**
     * The title is joined in code from a fixed prefix and the app_name string, hence the
     * suppressed lint warning.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void initViews(@NotNull View zViewId) {
        mTvTitle.setText("欢迎使用" + getString(R.string.app_name));
        buildAgreementText();
    }

    /**
     * All three views are made visible first, and then at most one is hidden. If both permissions
     * are granted, the whole section goes. If only storage is granted, the storage row goes. If
     * only phone state is granted, the phone row goes. If neither is granted, everything stays.
     * Below API 23 both flags stay true, so the section is hidden there.
     */
    public void updatePermissionVisibility() {
        if (getActivity() == null) {
            return;
        }

        // The checks below go through the activity, so the method returns early when there is none
        // or it is closing.
        if (getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        mClPermission.setVisibility(View.VISIBLE);
        mClPermissionStore.setVisibility(View.VISIBLE);
        mClPermissionPhone.setVisibility(View.VISIBLE);
        boolean weGrant = true;
        boolean phoneGrant = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            weGrant = getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

            phoneGrant = getActivity().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        }
        if (weGrant && phoneGrant) {
            mClPermission.setVisibility(View.GONE);
        } else if (weGrant) {
            mClPermissionStore.setVisibility(View.GONE);
        } else if (phoneGrant) {
            mClPermissionPhone.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so returning from system settings updates which permission rows
        // show.
        updatePermissionVisibility();
    }

    @OnClick({R.id.tv_agreement_cancel, R.id.tv_agreement_ok})
    public void onViewClicked(View zView) {
        switch (zView.getId()) {
            case R.id.tv_agreement_cancel:
                EventTracker.onEvent(getContext(), "privacy_policy_dialog_refuse_click", "privacy_step", "主弹窗");
                // This dialog stays open; the confirmation dialog is shown in the same activity on
                // top of it.
                AgreementConfirmDialogFragment agreementConfirmDialogFragment = new AgreementConfirmDialogFragment();
                agreementConfirmDialogFragment.showInActivity(getActivity());
                break;
            case R.id.tv_agreement_ok:
                // 记录用户同意协议的时间
                DataHelper.setStringSF(AlbumApplication.getInstance(), "time_read_photo_state", String.valueOf(System.currentTimeMillis()));
                // The consent flag is a string preference holding "true", not a boolean. It is
                // written before any of the initialization below runs.
                DataHelper.setStringSF(getActivity(), "key_has_agreed_agreements", "true");
                // 延迟初始化
                final long delayInitBeginTime = System.currentTimeMillis();
                // Initialization starts only after consent is stored: lifecycle setup, the async
                // third-party setup, and loading the first-open splash ad configuration with a
                // timeout argument of 3000.
                AppInitializer.initLifecycles(AlbumApplication.getInstance());
                AlbumUtils.initThirdPartyAsync(AlbumApplication.getInstance());
                AdUtil.loadAdConfigListWithTimeout(getActivity(), AdPlacementIds.FIRST_OPEN_SPLASH_AD_IDS, 3000);
                // Logs the milliseconds spent in the three calls above as they ran on this thread.
                Logger.i("delayInitialize time:%s", System.currentTimeMillis() - delayInitBeginTime);
                // Only a DispenseActivity host is told about acceptance; any other host just sees
                // the dialog close.
                if (getActivity() instanceof DispenseActivity) {
                    ((DispenseActivity) getActivity()).onAgreementAccepted();
                }
                dismiss();
                // The agree event is sent after dismiss, so it is logged even though the dialog is
                // already closing.
                EventTracker.onEvent(getContext(), "privacy_policy_dialog_agree_click", "privacy_step", "主弹窗");
                break;
        }
    }

    @OnLongClick(R.id.tv_agreement_cancel)
    public boolean debug() {
        return false;
    }

}
