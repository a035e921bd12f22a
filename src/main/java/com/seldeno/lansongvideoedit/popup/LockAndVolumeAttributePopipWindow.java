/*
 * Popup that shows one of two modes in a shared layout: a volume slider for an audio layer or a
 * lock switch for a visual layer, and each mode hides the other's row. setTotalLayer with type
 * 1002 loads the audio layer and its current volume. Confirm then writes the last slider value,
 * and cancel restores the starting one. dismiss clears the layer references, so setTotalLayer must
 * be called again before each showing, or both buttons skip the volume update.
 */
package com.seldeno.lansongvideoedit.popup;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.base.BasePopupWindow;
import com.seldeno.lansongvideoedit.manager.TotalLayer;
import com.seldeno.lansongvideoedit.view.CustomSeekBar;
import com.lansosdk.box.LSOAudioLayer;
import com.lansosdk.box.LSOLayer;

public class LockAndVolumeAttributePopipWindow extends BasePopupWindow {
    private TextView lock_tv;
    private ImageView confirm;
    private ImageView cancel;
    private Switch aSwitch;
    private RelativeLayout lock_rl;
    private LinearLayout volume_ll;
    private CustomSeekBar volume;
    private LSOAudioLayer lsoAudioLayer;
    private LSOLayer lsoLayer;
    private boolean touchEnable=false;
    private TotalLayer totalLayer;
    private int type;
    /**
     * originalVolume is the layer's volume when it was loaded, and cancel restores it.
     * numberVolume starts equal to it and then follows each finished drag. For example, open at
     * 0.8 and drag to 1.5: confirm sets 1.5, while cancel sets 0.8.
     */
    private float originalVolume,numberVolume;

    public LockAndVolumeAttributePopipWindow(View contentView, int width, int height, Activity activity) {
        super(contentView, width, height,activity);
        aSwitch=contentView.findViewById(R.id.lock_switch);
        lock_tv=contentView.findViewById(R.id.lock_popupWindow_title);
        confirm=contentView.findViewById(R.id.lock_popup_iv_confirm);
        cancel=contentView.findViewById(R.id.lock_popup_iv_close);
        lock_rl=contentView.findViewById(R.id.lock_popup_rl);
        volume_ll=contentView.findViewById(R.id.audio_adjust_volume);
        volume=contentView.findViewById(R.id.adjust_attribute_volume_seekbar);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1002: audio layer type
                if(lsoAudioLayer!=null&&type==1002){
                    // Applies the volume saved at the last drag end (or the starting volume), not a
                    // live value, because onProgressChange does nothing.
                    lsoAudioLayer.setAudioVolume(numberVolume);
                }
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(lsoAudioLayer!=null&&type==1002){
                    lsoAudioLayer.setAudioVolume(originalVolume);
                }
                dismiss();
            }
        });
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked switch means locked, so touchEnable holds the opposite of the switch
                // state.
                touchEnable=!isChecked;
            }
        });
        volume.setOnProgressListener(new CustomSeekBar.OnProgressListener() {
            @Override
            public void onProgressChange(float currentValue) {

            }

            @Override
            public void onChangeStart(float progress) {

            }

            @Override
            public void onChangeEnd(float progress) {
                numberVolume=progress;
            }
        });
    }

    private void setLsoAudioLayer(LSOAudioLayer lsoAudioLayer) {
        this.lsoAudioLayer = lsoAudioLayer;
        // The volume is read here, so a null layer from getLsoAudioLayer throws at this point.
        originalVolume=lsoAudioLayer.getAudioVolume();
        numberVolume=originalVolume;
        // The slider is set in the same units as the layer volume, which is why drag-end values
        // can be passed straight to setAudioVolume.
        volume.setProgressValue(originalVolume);
        lock_rl.setVisibility(View.GONE);
        volume_ll.setVisibility(View.VISIBLE);
    }

    private void setLsoLayer(LSOLayer lsoLayer) {
        this.lsoLayer=lsoLayer;
        // The switch shows locked when the layer reports that touch is disabled.
        aSwitch.setChecked(!lsoLayer.getTouchEnable());
        volume_ll.setVisibility(View.GONE);
        lock_rl.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The base dismiss runs first, and then the layer references are cleared. numberVolume
        // keeps its value until the next setLsoAudioLayer overwrites it.
        lsoLayer=null;
        lsoAudioLayer=null;
        originalVolume=0;
    }

    public void setTitle(String content){
        lock_tv.setText(content);
    }

    public void setTotalLayer(TotalLayer totalLayer,int type) {
        this.totalLayer = totalLayer;
        this.type = type;
        // Only type 1002 loads anything. Other types store the TotalLayer and type but leave the
        // rows unchanged, and the buttons' volume branch is skipped.
        if(type==1002){
            setLsoAudioLayer(totalLayer.getLsoAudioLayer());
        }
    }
}
