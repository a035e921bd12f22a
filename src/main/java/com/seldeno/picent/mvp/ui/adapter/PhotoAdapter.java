package com.seldeno.picent.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.DateTimeUtils;
import com.seldeno.picent.app.view.CheckedTextViewKt;
import com.seldeno.picent.mvp.model.entity.HeaderEntity;
import com.seldeno.picent.mvp.model.entity.IMultiItemEntity;
import com.seldeno.picent.mvp.model.entity.IMultiItemEntityKt;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Day-grouped photo grid of the album photo list and the photo select page: a header row per day
 * (date, "全选"/"取消选择" toggle, clear button) followed by that day's photos. A photo counts as
 * selected when its media status is "选定"; tapping its check box flips the status and reports the
 * new state with the item's position, so the page can update the day header.
 */
public class PhotoAdapter extends BaseMultiItemQuickAdapter<IMultiItemEntity, BaseViewHolder> {

    /**
     * Told when a photo's check box changes: the new state and the photo's adapter position.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked, int position);
    }

    private OnCheckedChangeListener onCheckedChangeListener;

    public PhotoAdapter(List<IMultiItemEntity> data) {
        super(data);
        addItemType(IMultiItemEntityKt.TYPE_HEADER, R.layout.item_header);
        addItemType(IMultiItemEntityKt.TYPE_DATA, R.layout.item_photo);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    /**
     * The photo select page's name for the same check box callback.
     */
    public void setOnHeaderStatusListener(OnCheckedChangeListener listener) {
        setOnCheckedChangeListener(listener);
    }

    /**
     * Headers use the header row; every other item (photo or video, whatever its own item type)
     * uses the photo cell.
     */
    @Override
    protected int getDefItemViewType(int position) {
        return getItem(position) instanceof HeaderEntity ? IMultiItemEntityKt.TYPE_HEADER : IMultiItemEntityKt.TYPE_DATA;
    }

    @Override
    protected void convert(BaseViewHolder helper, IMultiItemEntity item) {
        if (item instanceof HeaderEntity) {
            HeaderEntity header = (HeaderEntity) item;
            helper.setText(R.id.tv_tab_photo_header_date, DateTimeUtils.formatDate(header.getStamp(), "yyyy年MM月dd日 EEEE"));
            helper.setText(R.id.tv_tab_photo_header_choose, header.getHeaderStatus() == null ? "全选" : header.getHeaderStatus());
            helper.addOnClickListener(R.id.tv_tab_photo_header_choose);
            helper.addOnClickListener(R.id.btn_tab_photo_header_clear);
        } else if (item instanceof PhotoEntity) {
            PhotoEntity photo = (PhotoEntity) item;
            ImageView ivPhoto = helper.getView(R.id.iv_tab_photo_photo);
            Glide.with(mContext).load(photo.getUrl()).into(ivPhoto);
            TextView cbChoose = helper.getView(R.id.cb_tab_photo_choose);
            cbChoose.setVisibility(View.VISIBLE);
            CheckedTextViewKt.setCheckedDrawables(cbChoose, "选定".equals(photo.getMediaStatus()));
            cbChoose.setOnClickListener(v -> {
                boolean checked = !"选定".equals(photo.getMediaStatus());
                photo.setMediaStatus(checked ? "选定" : "未选");
                CheckedTextViewKt.setCheckedDrawables(cbChoose, checked);
                int position = helper.getAdapterPosition();
                if (onCheckedChangeListener != null && position >= 0 && position < mData.size()) {
                    onCheckedChangeListener.onCheckedChanged(checked, position);
                }
            });
            boolean isVideo = photo.getDuration() > 0;
            helper.setGone(R.id.tv_tab_photo_duration, isVideo);
            helper.setGone(R.id.iv_photo_play, isVideo);
            if (isVideo) {
                helper.setText(R.id.tv_tab_photo_duration, photo.getDurationText());
            }
            helper.setGone(R.id.tv_photo_recommend, false);
            helper.addOnClickListener(R.id.iv_tab_photo_photo);
        }
    }
}
