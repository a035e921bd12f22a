/*
 * Shows one row per month with that month's thumbnails, without selection or a fast scroller.
 * Headers and photos are set separately and in either order. Each setter copies its input and
 * rebuilds the ordered month map handed to the adapter.
 */
package com.seldeno.picent.mvp.ui.fragment.photoviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.picent.R;
import com.seldeno.picent.mvp.model.entity.IHeader;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.ui.adapter.viewadapter.YearRvAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 照片墙 - 年视图: 每个月一行, 显示该月照片的缩略图。
 */
public class YearPhotoFragment extends BasePhotoFragment<List<PhotoEntity>> {

    private RecyclerView recyclerView;
    private YearRvAdapter adapter;
    /** 月份分组头, 按显示顺序 */
    private final List<IHeader> headers = new ArrayList<>();
    /** 月份 - 照片 */
    private final Map<IHeader, List<PhotoEntity>> monthPhotoMap = new LinkedHashMap<>();

    public YearPhotoFragment(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_photo_wall, null);
        view.findViewById(R.id.fs_photo_wall_scroll).setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.rv_photo_wall_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Created without data; rows appear after the first setHeaders or setPhotos.
        adapter = new YearRvAdapter();
        recyclerView.setAdapter(adapter);
        return view;
    }

    public RecyclerView getRecyclerView() {
        getView();
        return recyclerView;
    }

    /**
     * 月份分组头(显示顺序)
     */
    public void setHeaders(List<? extends IHeader> headers) {
        this.headers.clear();
        if (headers != null) {
            this.headers.addAll(headers);
        }
        refresh();
    }

    /**
     * 每个月份的照片
     */
    public void setPhotos(Map<? extends IHeader, ? extends List<PhotoEntity>> photos) {
        monthPhotoMap.clear();
        if (photos != null) {
            monthPhotoMap.putAll(photos);
        }
        refresh();
    }

    private void refresh() {
        // Builds the view so the adapter exists even when this runs before getView.
        getView();
        // 按分组头的顺序排列; 没有分组头时按照片表的顺序
        Map<IHeader, List<PhotoEntity>> ordered = new LinkedHashMap<>();
        // With no headers, the photo map's own order is used as is.
        if (headers.isEmpty()) {
            ordered.putAll(monthPhotoMap);
        } else {
            for (IHeader header : headers) {
                List<PhotoEntity> photos = monthPhotoMap.get(header);
                // Headers without photos are dropped, and months that are in the photo map but not
                // in headers are not shown. Example: headers H1 and H2 with photos for H2 and H3
                // show only H2.
                if (photos != null) {
                    ordered.put(header, photos);
                }
            }
        }
        // A fresh map on every call, so the adapter never receives monthPhotoMap itself, though
        // the photo lists inside are shared.
        adapter.setMonthPhotoMap(ordered);
    }
}
