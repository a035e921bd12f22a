/*
 * Shows one local music track in a picker list: its title, its artist, and which of several status
 * views are visible. bindEntity first sets the selected or unselected look. Then, for the track
 * whose URL matches the path stored in PhotoToVideoPreviewActivity.currentMusicPath, it replaces
 * the OK button with the in-use label.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.LocalMusicEntity;
import com.seldeno.picent.mvp.ui.activity.PhotoToVideoPreviewActivity;
import com.seldeno.picent.mvp.ui.widget.AnimatorImageView;

import static com.seldeno.picent.app.view.ViewKt.makeInvisible;
import static com.seldeno.picent.app.view.ViewKt.setVisible;

public class LocalMusicHolder extends BaseRvHolder {
    @BindView(R.id.iv_local_music_icon)
    public ImageView mIvIcon;
    @BindView(R.id.aiv_local_music_playing)
    public AnimatorImageView mAivPlaying;
    @BindView(R.id.tv_local_music_name)
    public TextView mTvName;
    @BindView(R.id.tv_local_music_singer)
    public TextView mTvSinger;
    @BindView(R.id.tv_local_music_ok)
    public TextView mBtnOk;
    @BindView(R.id.tv_local_music_using)
    public TextView mTvUsing;

    public LocalMusicHolder(View view) {
        super(view);
    }


    public void bindEntity(LocalMusicEntity entity){
        mTvName.setText(entity.getTitle());
        mTvSinger.setText(entity.getArtist());

        // Selected rows swap the static icon for the playing animation and show the OK button.
        // Unselected rows reverse all three views, so a recycled row is reset.
        if (entity.isSelected()){
            mTvName.setTextColor(ContextCompat.getColor(context, R.color.blue_24a0ff));
            setVisible(mAivPlaying);
            makeInvisible(mIvIcon);
            setVisible(mBtnOk);
        }else {
            mTvName.setTextColor(ContextCompat.getColor(context, R.color.black));
            makeInvisible(mAivPlaying);
            setVisible(mIvIcon);
            makeInvisible(mBtnOk);
        }
        // This check must run after the selection branch: a selected track that is also the
        // current one ends with OK hidden and the in-use label shown. The comparison is exact and
        // case-sensitive.
        if (PhotoToVideoPreviewActivity.currentMusicPath!=null &&entity.getUrl().equals(PhotoToVideoPreviewActivity.currentMusicPath)){  //显示当前在使用的配乐
            makeInvisible(mBtnOk);
            setVisible(mTvUsing);
        }else {
            makeInvisible(mTvUsing);
        }
    }

    /**
     * The inherited setVisible(boolean) hides the static import of ViewKt.setVisible, so calls with a
     * view come here and go on to ViewKt.
     */
    private static void setVisible(View view) {
        com.seldeno.picent.app.view.ViewKt.setVisible(view);
    }
}
