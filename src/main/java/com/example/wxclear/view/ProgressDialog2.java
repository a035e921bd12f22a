package com.example.wxclear.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.wxclear.R;

/**
 * Progress of a long deletion: a title, a message and a bar from 0 to max. setupProgress applies
 * max and progress to the bar before the dialog is shown; setProgress moves it afterwards.
 */
public class ProgressDialog2 extends Dialog {
    private final TextView titleView;
    private final TextView contentView;
    private final ProgressBar progressBar;
    private int max = 100;
    private int progress = 0;

    public ProgressDialog2(Context context, DialogInterface.OnCancelListener cancelListener) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.clean_dialog_progress);
        titleView = findViewById(R.id.tv_dialog_title);
        contentView = findViewById(R.id.tv_dialog_top_content);
        progressBar = findViewById(R.id.myProgressBar);
        if (cancelListener != null) {
            setOnCancelListener(cancelListener);
        }
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setContentText(String content) {
        contentView.setText(content);
    }

    public void setMax(int max) {
        this.max = max;
        progressBar.setMax(max);
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        progressBar.setProgress(progress);
    }

    public void setupProgress() {
        progressBar.setMax(max);
        progressBar.setProgress(progress);
    }
}
