/*
 * Fills the update dialog from one update entity and wires its two buttons. Each view is looked up
 * by id and skipped when the layout lacks it. The cancel button gets an IgnoreUpdateClickListener
 * and the confirm button an UpdateNowClickListener. Both receive this object so they can reach
 * updateView and updateInfo.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.FileSizeUtils;
import com.seldeno.picent.mvp.model.entity.UpdateInfoEntity;
import com.seldeno.picent.mvp.ui.widget.AlbumCustomPopupWindow;

class UpdateDialogListener implements AlbumCustomPopupWindow.CustomPopupWindowListener {

    @Override
    public void initPopupView(View resultView, final AlbumCustomPopupWindow albumCustomPopupWindow) {
        TextView tvPromptSize = resultView.findViewById(R.id.tv_prompt_size);
        //预计消耗流量
        if (tvPromptSize != null) {
            // The entity's file size, formatted by FileSizeUtils, goes into the estimated data-use
            // text.
            tvPromptSize.setText(String.format("预计消耗%s流量", FileSizeUtils.formatFileSize(updateInfo.getFileSize())));
        }
        //更新的内容
        TextView content = resultView.findViewById(R.id.content);
        if (content != null) {
            content.setText(updateInfo.getDescription());
        }
        //取消更新
        TextView tvCancel = resultView.findViewById(R.id.tv_cancel);
        if (tvCancel != null) {
            tvCancel.setOnClickListener(new IgnoreUpdateClickListener(this));
        }
        //更新提示
        TextView tvPrompt = resultView.findViewById(R.id.tv_prompt);
        if (tvPrompt != null) {
            tvPrompt.setText(String.format("更新%s获取最新功能", AlbumUtils.getAppDisplayName()));
        }
        //立即更新
        TextView btnOk = resultView.findViewById(R.id.btnOK);
        if (btnOk != null) {
            btnOk.setOnClickListener(new UpdateNowClickListener(this));
        }
    }

    /**
     * Package-visible so the two click listeners can read the activity, the popup holder and the
     * entity to download.
     */
    final UpdateView updateView;
    final UpdateInfoEntity updateInfo;

    UpdateDialogListener(UpdateView updateView, UpdateInfoEntity updateInfoEntity) {
        this.updateView = updateView;
        this.updateInfo = updateInfoEntity;
    }
}
