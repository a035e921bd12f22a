/*
 * Lists sound titles with a fixed audio icon and highlights the one last chosen through
 * refreshItem. The adapter stores only the selected position and the previous one. refreshItem
 * redraws those two rows, and convert picks the highlight by comparing each row's position with
 * the selected one.
 */
package com.seldeno.lansongvideoedit.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldeno.lansongvideoedit.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SoundAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * -1 means nothing has been chosen yet.
     */
    private int selectedPos = -1;
    private int oldPos = -1;

    public SoundAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    /**
     * RecyclerView动态局部刷新
     *
     * @param pos
     */
    public void refreshItem(int pos) {
        //记录上次选择的位置
        if (selectedPos != -1) {
            // For example, refreshItem(2) then refreshItem(5) leaves oldPos at 2 and selectedPos
            // at 5, so both rows redraw. On the first call oldPos stays -1 and only the new row
            // redraws.
            oldPos = selectedPos;
        }
        selectedPos = pos;
        //局部刷新，这样避免整个列表被刷新，增加了性能，同时这样也会有动画
        if (oldPos != -1) {
            notifyItemChanged(oldPos);
        }
        //刷新当前点击项
        notifyItemChanged(selectedPos);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_title, item);
        helper.setImageResource(R.id.sound_dialog_img_icon, R.drawable.ic_operate_audio);
        // Unselected rows get a transparent background, which clears the highlight from recycled
        // holders.
        if (selectedPos == helper.getPosition()) {
            //按下的效果
            helper.setBackgroundColor(R.id.sound_dialog_iv_select, 0x99D81B60);
        } else {
            //正常显示的效果
            helper.setBackgroundColor(R.id.sound_dialog_iv_select, Color.TRANSPARENT);
        }

    }
}
