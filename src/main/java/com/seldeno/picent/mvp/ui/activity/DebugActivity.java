/*
 * Debug screen that shows build and runtime details: channel, version code, role, push token,
 * signing SHA1 and both ad switch states. It also offers actions that change stored preferences,
 * such as toggling the debug ad flag, clearing preferences or gesture-guide records, and editing
 * the stored access token. Other buttons open further screens. Views and most click handlers are
 * injected through ButterKnife annotations. isDebugAdOpen and sMomentPublishEnabled are public
 * statics that other code can read.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.seldeno.next.common.commonutils.SpUtils;
import com.seldeno.picent.R;
import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.base.BaseAlbumActivity;
import com.seldeno.picent.app.lifecycle.UmengLifecycles;
import com.seldeno.picent.app.utils.ABCRoleUtil;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.SignatureUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.mvp.model.entity.UserInfoEntity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.utils.DeviceUtils;

public class DebugActivity extends BaseAlbumActivity {

    /**
     * Preference key for the debug ad switch. A missing value reads as on; see isDebugAdOpen.
     */
    public static final String KEY_DEBUG_AD_OPEN = "key_debug_ad_open";// 广告开关

    /**
     * Process-wide flag. This class only ever sets it to true, so it stays set until the process
     * ends.
     */
    public static boolean sMomentPublishEnabled;

    @BindView(R.id.tv_channel_id)
    TextView tvChannelId;
    @BindView(R.id.tv_version_code)
    TextView tvVersionCode;
    @BindView(R.id.tv_umeng_key)
    TextView tvUmengKey;
    @BindView(R.id.tv_app_id)
    TextView tvAppId;
    @BindView(R.id.tv_build_type)
    TextView tvBuildType;
    @BindView(R.id.tv_flavor)
    TextView tvFlavor;
    @BindView(R.id.tv_role)
    TextView tvRole;
    @BindView(R.id.tv_role_um)
    TextView tv_role_um;
    @BindView(R.id.btn_um_token)
    Button btnUmToken;
    @BindView(R.id.btn_ad_switch)
    Button mBtnAdSwitch;

    @BindView(R.id.tv_debug_sha1)
    TextView mTvSha1;
    @BindView(R.id.et_debug_accessToken)
    EditText mEtAccessToken;

    public static Intent createIntent(Context context) {
        return new Intent(context, DebugActivity.class);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_debug;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // These three labels are fixed strings and are not read from the build.
        tvAppId.setText("com.seldeno.picent");
        tvFlavor.setText("produceHasChangeFace");
        tvBuildType.setText("release");
        String channelId = AlbumUtils.getChannel();
        // A null channel is replaced by a placeholder text so the view is never given null.
        channelId = channelId == null ? "无" : channelId;
        tvChannelId.setText(channelId);
        tvVersionCode.setText("显示版本号：" + DeviceUtils.getVersionCode(this));
        tvUmengKey.setText("YOUR_UMENG_APP_KEY");
        tvRole.setText(ABCRoleUtil.getInstance().getDefaultRole(this));
        // Same role lookup, but through the application instance, and shown with a prefix label.
        tv_role_um.setText("当前角色：" + ABCRoleUtil.getInstance().getDefaultRole(AlbumApplication.getInstance()));

        // The token button gets its label and copy-to-clipboard action only when a token is known.
        // Otherwise it keeps its layout text, and tapping it does nothing.
        if (!TextUtils.isEmpty(UmengLifecycles.deviceToken)) {
            btnUmToken.setText(String.format("友盟token:%s", UmengLifecycles.deviceToken));
            btnUmToken.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", UmengLifecycles.deviceToken);
                    clipboard.setPrimaryClip(clip);
                }
            });
        }

        boolean isCommonAdOpen = SpUtils.getInstance().getBoolean("key_ad_common_switch");
        boolean isDebugAdOpen = isDebugAdOpen();

        // The label shows both switches side by side, so the stored states can be compared at a
        // glance.
        mBtnAdSwitch.setText("通用开关:" + isCommonAdOpen + " 调试开关:" + isDebugAdOpen);

        mTvSha1.setText("SHA1: " + SignatureUtils.getSignatureSha1(this));

        bindAccessTokenEditor();
    }

    private void bindAccessTokenEditor() {
        // Read once. The click handler below captures this same object, so saving writes back this
        // snapshot with only the token replaced.
        UserInfoEntity userInfo = SpUtils.getInstance().getObject("key_user_info", UserInfoEntity.class);

        // With no stored user info the editor starts empty.
        String accessToken = "";
        if (userInfo != null) {
            accessToken = userInfo.getAccessToken();
        }

        mEtAccessToken.setText(accessToken);
        findViewById(R.id.btn_debug_accessToken).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without stored user info the button does nothing and shows no toast.
                if (userInfo != null) {
                    UserInfoEntity.UserAuthBean userAuth = userInfo.getUserAuth();
                    // The new token goes into the nested auth object. The whole user info is then
                    // stored again under the same key.
                    userAuth.setAccessToken(mEtAccessToken.getText().toString());
                    userInfo.setUserAuth(userAuth);
                    SpUtils.getInstance().putObject("key_user_info", userInfo);

                    ToastUtil.showToast(DebugActivity.this, "修改成功");
                }
            }
        });
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @OnClick(R.id.btn_debug_switch)
    public void onGoingToSwitchPage() {
        DebugSwitchActivity.start(this);
    }

    @OnClick(R.id.btn_clear_sp)
    public void onClickClearSp() {
        DataHelper.clearAll(DebugActivity.this);
    }

    /**
     * Optional, so a layout without this button is accepted and the method simply stays unbound.
     */
    @OnClick(R.id.btn_clear_fingers)
    @Optional
    public void onClearFingers() {
        // Removes twelve flags, three for each of the frame, video, cutout and face kinds: the
        // list-clicked flag, the template finger flag and the edit finger flag. Each gesture guide
        // then shows again.
        SpUtils.getInstance().remove("KEY_FRAME_LIST_HAS_CLICKED");
        SpUtils.getInstance().remove("KEY_VIDEO_LIST_HAS_CLICKED");
        SpUtils.getInstance().remove("KEY_CUTOUT_LIST_HAS_CLICKED");
        SpUtils.getInstance().remove("KEY_FACE_LIST_HAS_CLICKED");
        SpUtils.getInstance().remove("key_frame_template_has_show_finger");
        SpUtils.getInstance().remove("key_video_template_has_show_finger");
        SpUtils.getInstance().remove("key_cutout_template_has_show_finger");
        SpUtils.getInstance().remove("key_face_template_has_show_finger");
        SpUtils.getInstance().remove("key_frame_edit_has_show_finger");
        SpUtils.getInstance().remove("key_video_edit_has_show_finger");
        SpUtils.getInstance().remove("key_cutout_edit_has_show_finger");
        SpUtils.getInstance().remove("key_face_edit_has_show_finger");

        ToastUtil.showToast(this, "已清除所有手势引导展示记录");
    }

    @OnClick(R.id.btnMoment)
    public void onPublishMomentEnable() {
        sMomentPublishEnabled = true;
    }

    @OnClick(R.id.btn_old_main_activity)
    public void onStartOldMain() {
        MainActivity2.start(this);
    }



  @OnClick(R.id.btn_ad_switch)
  @Optional
  public void onAdSwitch() {
    // Stores the inverse of the current flag and then reads it back, so the label reflects what
    // was actually stored.
    boolean isDebugAdOpen = isDebugAdOpen();
    SpUtils.getInstance().putBoolean(KEY_DEBUG_AD_OPEN, !isDebugAdOpen);

    boolean isCommonAdOpen = SpUtils.getInstance().getBoolean("key_ad_common_switch");
    isDebugAdOpen = isDebugAdOpen();

    mBtnAdSwitch.setText("通用开关:" + isCommonAdOpen + " 调试开关:" + isDebugAdOpen);
  }

  /**
   * Defaults to true. On a fresh install this returns true, and the first toggle stores false.
   */
  public static boolean isDebugAdOpen() {
    return SpUtils.getInstance().getBooleanOrDefault(KEY_DEBUG_AD_OPEN, true);
  }


  public static void start(Context context) {
    if (context != null) {
      Intent intent = new Intent(context, DebugActivity.class);
      context.startActivity(intent);
    }
  }

    /**
     * Takes a View only to fit a click-callback signature; the argument is not used.
     */
    public void onTest(View view) {
    startActivity(new Intent(this, LotteryActivity.class));
  }
}
