/*
 * Turns the shared confirm dialog into the prompt that asks whether to leave editing, by
 * overriding the AbsCommonConfirmDialog2 hooks. It shows a visible black 17dp title, a 13dp gray
 * note that edits will not be kept, a cancel button and a "confirm exit" button. The user may
 * cancel it with the back key or by touching outside.
 */
package com.seldeno.lansongvideoedit.dialog;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.seldeno.lansongvideoedit.R;

import org.jetbrains.annotations.Nullable;

public class ExitConfirmDialog extends AbsCommonConfirmDialog2 {
    @Override
    protected void setTitleView(TextView view) {
        view.setVisibility(View.VISIBLE);
        view.setText("确定退出编辑？");
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        view.setTextColor(ContextCompat.getColor(mContext, R.color.black));
    }

    @Override
    protected void setContentView(TextView view) {
        view.setText("退出将不会保留编辑记录");
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        view.setTextColor(ContextCompat.getColor(mContext, R.color.gray_666666));
    }

    @Override
    protected void setCancelView(TextView view) {
        view.setText("取消");
    }

    @Override
    protected void setOkView(TextView view) {
        view.setText("确认退出");
    }

    @Override
    protected boolean setCancelable() {
        // Returning true lets the back key cancel the prompt.
        return true;
    }

    @Override
    protected boolean setCanceledOnTouchOutside() {
        return true;
    }

    @Override
    public void show(@Nullable FragmentActivity manager) {
        super.show(manager);
    }
}
