/*
 * Asks whether to stop an ongoing photo-to-video generation and reports the answer over the simple
 * EventBus with string tags. Creating the dialog posts a pause tag, and each resume posts a
 * dialog-resumed tag. OK posts the cancel tag and Cancel posts the resume tag; both buttons also
 * record an analytics event and dismiss the dialog.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.simple.eventbus.EventBus;

public class VideoGeneratingDialog extends BaseRxDialogFragment {
    public static VideoGeneratingDialog newInstance() {
        return new VideoGeneratingDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_default_style);

        // Not cancelable, so back presses and outside touches cannot close it. The buttons shown
        // here close it, and each of them posts a follow-up to the pause event.
        setCancelable(false);
        EventBus.getDefault().post(1, "pause_photo_to_video");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm_legacy, null);
        TextView tv_ok = view.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                UmengAnalyticsProxy.trackEvent(getContext(), "exit_music_album_generate_dialog_ok_click");
                dismiss();
                // OK dismisses before posting the cancel tag, whereas Cancel posts its resume tag
                // before dismissing.
                EventBus.getDefault().post(1, "cancel_photo_to_video");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                UmengAnalyticsProxy.trackEvent(getContext(), "exit_music_album_generate_dialog_cancel_click");
                EventBus.getDefault().post(1, "resume_photo_to_video");
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView tv_content = view.findViewById(R.id.tv_content);
        if (null != tv_content) {
            tv_content.setText("\u89c6\u9891\u6b63\u5728\u751f\u6210,\u662f\u5426\u53d6\u6d88\u751f\u6210?");
        }
        tv_ok.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_24a0ff));
        tv_cancel.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_999999));
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on every resume, including the first one after onCreate, so a subscriber can see
        // this tag more than once per dialog.
        EventBus.getDefault().post(1, "photo_to_video_dialog_resume");
    }
}
