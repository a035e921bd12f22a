/*
 * Fills one task row from a TaskActivityEntity.Task. It sets name, content and reward text, and
 * shows either the to-do button or the finished mark. For repeatable tasks it appends progress to
 * the title. It can hide the divider, and it picks an icon from the task id. Two ids come from
 * other modules' R classes, and the layout must carry those ids.
 */
package com.welbetro.album.ui.holder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.ui.holder.BaseRvHolder;
import com.bumptech.glide.Glide;
import com.welbetro.album.entity.TaskActivityEntity;

public class TaskActivityHolder extends BaseRvHolder {
    @BindView(R.id.tv_to_do)
    public TextView tv_to_do;
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.iv_finish)
    ImageView iv_finish;//完成任务
    @BindView(com.seldeno.recover.R.id.tv_title)
    TextView tv_title;//标题
    @BindView(R.id.tv_content)
    TextView tv_content;//内容
    @BindView(R.id.tv_award_count)
    TextView tv_award_count;//金币几个
    @BindView(com.seldeno.ad.R.id.line)
    View line;//分隔线

    public TaskActivityHolder(View itemView) {
        super(itemView);
    }

    @SuppressLint("SetTextI18n")
    public void bindTask(TaskActivityEntity.Task task){
         tv_title.setText(task.getName());
         tv_content.setText(task.getContent());
         // A reward of 10 is shown as "+10" with the coin suffix.
         tv_award_count.setText("+"+task.getRewardNum() +"金币");
        // For every task, this leaves exactly one of the to-do button and the finish mark visible,
        // before the id switch below.
        if (task.isFinishTask()) {
            ViewKt.makeGone(tv_to_do);
            ViewKt.setVisible(iv_finish);
        } else {
            ViewKt.makeGone(iv_finish);
            ViewKt.setVisible(tv_to_do);
        }
        // This overwrites the title set above. For example, name "Share" with 2 of 3 completions
        // shows "Share(2/3)". A repetition count of 1 or less keeps the plain name.
        if (task.getRepetitionNum()>1) {
            tv_title.setText(task.getName() + "(" + task.getCompletionTimes() + "/" + task.getRepetitionNum() + ")");
        }
        // This step only hides the divider; no line in this method makes it visible again.
        if (task.isGoneLine()) {
            ViewKt.makeGone(line);
        }
        int id;
        // Ids 1 to 10 each map to their own icon, and any other id gets ic_default.
        switch (task.getId()){
            case 1:
                id= R.mipmap.ic_message_notification;
                break;
            case 2:
                id= R.mipmap.ic_work_notification;
                break;
            case 3:
                id=R.mipmap.ic_intelligent_classification;
                break;
            case 4:
                id=R.mipmap.ic_photo_recovery;
                break;
            case 5:
                id=R.mipmap.ic_stimulate_video;
                break;
            case 6:
                id=R.mipmap.ic_intelligent_cleaning;
                break;
            case 7:
                id=R.mipmap.ic_replace_background;
                break;
            case 8:
                id=R.mipmap.ic_add_rahmen;
                break;
            case 9:
                id=R.mipmap.ic_make_video;
                break;
            case 10:
                id=R.mipmap.ic_share;
                // Id 10 also hides the to-do button. An unfinished share task then shows neither
                // the button nor the finish mark.
                ViewKt.makeGone(tv_to_do);
                break;
            default:
                id=R.mipmap.ic_default;break;
        }
        Glide.with(context).load(id).into(iv_icon);
    }
}
