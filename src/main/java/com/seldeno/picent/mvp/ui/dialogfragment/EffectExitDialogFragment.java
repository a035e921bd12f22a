/*
 * Shows a full-screen dialog over EffectsUnlockActivity that offers to unlock an effect, cancel,
 * or close. receiveParams supplies the effect and its specified data. setupViews then fills the
 * title from a format template and tints the unlock button. The show, unlock and cancel actions
 * each report a tracking event carrying the effect title and display title when they are present.
 * The unlock button disables itself until the activity calls back, and cancel both dismisses the
 * dialog and finishes the activity.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseFullscreenDialogFragment;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.mvp.model.entity.EffectsEntity;
import com.seldeno.picent.mvp.ui.activity.EffectsUnlockActivity;
import com.seldeno.picent.mvp.ui.widget.UnlockButton;

import java.util.HashMap;

public class EffectExitDialogFragment extends BaseFullscreenDialogFragment {

    public static final String PARAM1_KEY = "param1";

    @BindView(R.id.tv_ee_title)
    TextView mTvTitle;
    @BindView(R.id.cv_ee_unlock)
    UnlockButton mBtnUnlock;

    private EffectsEntity effect;

    private EffectsUnlockActivity unlockActivity;

    private EffectsEntity.SpecifiedDataBean specifiedData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not an EffectsUnlockActivity, so the
        // dialog can only be attached to that activity.
        unlockActivity = (EffectsUnlockActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that clicks after detach skip the activity calls.
        unlockActivity = null;
    }

    @Override
    public int getDialogLayoutId() {
        return R.layout.dialog_effect_exit;
    }

    @Override
    public void setupViews(View rootView) {

        // Each step has its own try. A bad format template or null specified data keeps the
        // default title but still lets the color apply, and a bad color string keeps the default
        // background. For example, template "Unlock %s" with title "Glow" gives "Unlock Glow".
        if (effect != null) {
            try {
                String title = String.format(effect.getDetainPopup(), specifiedData.getRetentionPageDisplayTitle());
                mTvTitle.setText(title);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                int btnColor = Color.parseColor(effect.getIntroductionPageButtonColor());
                mBtnUnlock.setBackgroundColor(btnColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void receiveParams(HashMap<Integer, Object> args) {
        // Key 0 is the effect and key 1 is its specified data. A missing or wrongly typed entry
        // leaves that field null.
        if (args != null) {
            final Object arg0 = args.get(0);
            if (arg0 instanceof EffectsEntity) {
                effect = (EffectsEntity) arg0;
            }
            final Object arg1 = args.get(1);
            if (arg1 instanceof EffectsEntity.SpecifiedDataBean) {
                specifiedData = (EffectsEntity.SpecifiedDataBean) arg1;
            }
        }
    }

    @OnClick(R.id.iv_ee_close)
    public void onCloseClicked() {
        dismiss();
    }

    @OnClick(R.id.cv_ee_unlock)
    public void onOkClicked() {
        // Disables the button to block repeat taps. It is re-enabled only when the activity
        // invokes the callback registered below, so it stays disabled until that happens.
        setUnlockClickable(false);

        if (unlockActivity != null) {
            unlockActivity.setUnlockCallback(new EffectsUnlockActivity.UnlockCallback() {
                @Override
                public void onUnlock() {
                    setUnlockClickable(true);
                }
            });
        }
        // A key is added only when its source is non-null, so the report may carry zero, one or
        // two entries.
        HashMap<String, String> additions = new HashMap<>();
        if (effect != null) {
            additions.put("function", effect.getTitle());
        }

        if (specifiedData != null) {
            additions.put("name", specifiedData.getRetentionPageDisplayTitle());
        }
        EventTracker.report(getContext(), "effect_retrieve_dialog_main_btn_click", additions);
    }

    public void setUnlockClickable(boolean v) {
        // mBtnUnlock is null before the views are bound, and the call then does nothing.
        if(mBtnUnlock != null) {
            mBtnUnlock.setClickable(v);
        }
    }

    @OnClick(R.id.tv_ee_cancel)
    public void onCancelClicked() {
        // Dismisses and then also finishes the host activity, unlike the close icon, which only
        // dismisses.
        dismiss();
        if (unlockActivity != null) {
            unlockActivity.finish();
        }

        HashMap<String, String> additions = new HashMap<>();
        if (effect != null) {
            additions.put("function", effect.getTitle());
        }

        if (specifiedData != null) {
            additions.put("name", specifiedData.getRetentionPageDisplayTitle());
        }
        EventTracker.report(getContext(), "effect_retrieve_dialog_sec_btn_click", additions);

    }

    @Override
    public void onResume() {
        // Reports the show event on every resume, not just the first time the dialog appears.
        super.onResume();
        HashMap<String, String> additions = new HashMap<>();
        if (effect != null) {
            additions.put("function", effect.getTitle());
        }

        if (specifiedData != null) {
            additions.put("name", specifiedData.getRetentionPageDisplayTitle());
        }
        EventTracker.report(getContext(), "effect_retrieve_dialog_show", additions );

    }


}
