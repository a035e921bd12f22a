/*
 * Shows editable pages, each with a background image, a tappable content image and an EditText.
 * The EditText's text is written back into the bean while that bean is selected and the field has
 * focus. All PageFragmentBean entries except the last are shown, since getItemCount subtracts one.
 * Every bound holder is made non-recyclable and stored in the public containers map under its
 * position, so other code can reach a page's views directly. Taps on the content image are
 * reported through OnPageBgViewClickListener.onClickAddBitmap.
 */
package com.seldeno.lansongvideoedit.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.bean.PageFragmentBean;
import com.seldeno.lansongvideoedit.util.FileUtil;
import com.seldeno.lansongvideoedit.util.GlideUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PageBgViewAdapter extends RecyclerView.Adapter<PageBgViewAdapter.ViewHolder> {
    List<PageFragmentBean> data = new ArrayList<>();
    /**
     * Maps position to holder. Entries are overwritten on rebind and never removed here.
     */
    public HashMap<Integer, ViewHolder> containers = new HashMap<>();
    Context context;
    private OnPageBgViewClickListener onPageBgViewClickListener;

    @Override
    public int getItemCount() {

        // The last element of data is left out of the list, so data needs at least one element; an
        // empty list gives -1.
        return data.size() - 1;
    }

    /**
     * RecyclerView uses this only when stable ids are enabled on the adapter.
     */
    @Override
    public long getItemId(int position) {
        return data.get(position).positionId;
    }

    public void setData(List<PageFragmentBean> list) {
        this.data = list;
        notifyDataSetChanged();
    }

    public void setOnPageBgViewClickListener(OnPageBgViewClickListener onPageBgViewClickListener) {
        this.onPageBgViewClickListener = onPageBgViewClickListener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView bg;
        public RelativeLayout container;
        public ImageView contentImage;
        public EditText content;
        ImageView placeholder;

        private boolean hasSelectedImage = false;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.item_page_container);
            bg = itemView.findViewById(R.id.item_page_edit_bg);
            contentImage = itemView.findViewById(R.id.item_page_content_img);
            content = itemView.findViewById(R.id.item_page_edit_text);
        }

        public boolean isHasSelectedImage() {
            return hasSelectedImage;
        }

        /**
         * The flag is true when FileUtil.fileExists reports a file at the given path.
         */
        public void setHasSelectedImage(String path) {
            hasSelectedImage = FileUtil.fileExists(path);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Guards the excluded last element; with getItemCount at size - 1, this position is not
        // normally bound.
        if (position == data.size() - 1) return;
        // Made non-recyclable so the holder stored in containers stays tied to this position
        // instead of being reused for another row.
        holder.setIsRecyclable(false);
        containers.put(position, holder);
        // Text is restored only for the selected page; other rows keep whatever their EditText
        // already holds.
        if (data.get(position).selected) {
            holder.content.setText(data.get(position).content);
        }
        holder.content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Write-back needs the position still in range, the page selected and the field
                // focused. Text set from code while the field is unfocused is therefore not copied
                // into the bean.
                if (position >= 0 && position < getItemCount()) {
                    if (data.get(position).selected) {
                        if (holder.content.isFocused()) {
                            data.get(position).content = s.toString();
                        }
                    }
                }
            }
        });
        GlideUtils.loadImageNoDefault(context, data.get(position).pagePath, holder.bg, true);
        // Recomputed from contentImagePath on every bind, before the image load below.
        holder.setHasSelectedImage(data.get(position).contentImagePath);
        GlideUtils.loadImage(context, data.get(position).contentImagePath, holder.contentImage, R.drawable.icon_page_add_bitmap_defult);

        holder.contentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (onPageBgViewClickListener != null) {
                    onPageBgViewClickListener.onClickAddBitmap(position, data.get(position));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_page_bg_view, parent, false);
        return new ViewHolder(view);
    }
    public interface OnPageBgViewClickListener {
        void onClickAddBitmap(int position, PageFragmentBean bean);
    }
}
