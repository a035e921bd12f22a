/*
 * Lets the user pick a cover for the edited video, either as a frame from a thumbnail strip or as
 * an image from the album, and applies it to an outside scroll view on confirm. The frame tab
 * scrolls a private copy of the thumbnails, and each scroll is turned into a seek by
 * VideoOperateActivity. The album tab starts a picker activity whose result reaches the popup only
 * through setCoverImageToView. setVideoSize must come before the album tab can open the picker,
 * and setThumbnailManager and setTrulyCustomHorizontalScrollView before confirm.
 */
package com.seldeno.lansongvideoedit.popup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.VideoEditSelectorResActivity;
import com.seldeno.lansongvideoedit.VideoOperateActivity;
import com.seldeno.lansongvideoedit.base.BasePopupWindow;
import com.seldeno.lansongvideoedit.timeview.CustomHorizontalScrollView;
import com.seldeno.lansongvideoedit.timeview.ThumbnailsManager;
import com.seldeno.lansongvideoedit.timeview.ThumbnailsView;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CoverPopupWindow extends BasePopupWindow {


    public TabLayout getTabLayout() {
        return tabLayout;
    }

    TextView addCoverTips;
    TabLayout tabLayout;
    CustomHorizontalScrollView customHorizontalScrollView;
    ThumbnailsView thumbnailsView;
    RelativeLayout horizontalScrollViewContainer, addCoverContainer;

    ImageView close,confirm,selectedImage;
    RelativeLayout addCoverAlbumIcon;

    ThumbnailsManager thumbnailsManager;

    /**
     * Crop limits handed to the picker; left at 0 until setVideoSize is called, and while either
     * is 0, choosing the album tab switches panels without opening the picker.
     */
    int cropWidth = 0;
    int cropHeight = 0;
    /**
     * Empty until setCoverImageToView accepts a path; selectedBitmap holds the last decode of that
     * path so confirm can recycle it before decoding again.
     */
    String selectedPath = "";
    Bitmap selectedBitmap = null;

    /**
     * The scroll view outside this popup that receives the chosen cover; it is separate from
     * customHorizontalScrollView, which lives inside the popup.
     */
    CustomHorizontalScrollView trulyCustomHorizontalScrollView;

    public CoverPopupWindow(View view, int w, int h, Activity act) {
        super(view, w, h, act);
        customHorizontalScrollView = (CustomHorizontalScrollView)view.findViewById(R.id.add_cover_pop_horizontal_scroll_view);
        thumbnailsView = (ThumbnailsView) view.findViewById(R.id.add_cover_pop_thumbnails_view);
        tabLayout = (TabLayout) view.findViewById(R.id.add_cover_pop_tab_layout);
        close = (ImageView) view.findViewById(R.id.add_cover_pop_iv_close);
        confirm = (ImageView) view.findViewById(R.id.add_cover_pop_iv_confirm);
        horizontalScrollViewContainer = (RelativeLayout) view.findViewById(R.id.add_cover_pop_horizontal_container_rl);
        addCoverContainer = (RelativeLayout) view.findViewById(R.id.add_cover_pop_album_container);
        addCoverTips = (TextView) view.findViewById(R.id.add_cover_pop_tips);
        addCoverAlbumIcon = (RelativeLayout) view.findViewById(R.id.add_cover_pop_album_rl);
        selectedImage = (ImageView) view.findViewById(R.id.add_cover_pop_album_image);


        // The first added tab is selected automatically, before the listener below is attached, so
        // no onTabSelected call happens for it and the starting panel visibility comes from the
        // layout.
        tabLayout.addTab(tabLayout.newTab().setText("视频帧"));
        tabLayout.addTab(tabLayout.newTab().setText("相册导入"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0){
                    horizontalScrollViewContainer.setVisibility(View.VISIBLE);
                    addCoverContainer.setVisibility(View.GONE);
                    addCoverTips.setText("左右滑动选择封面");
                }else{
                    // Open the album picker when no cover image has been chosen yet
                    if (cropWidth > 0 && cropHeight > 0 && selectedPath.isEmpty()){
                        Intent intent = new Intent(activity, VideoEditSelectorResActivity.class);
                        // The picker gets the video size as its crop maximum; the result is
                        // delivered to the activity's onActivityResult under request code 1666,
                        // not to this popup.
                        intent.putExtra("result_code", 2006);
                        intent.putExtra("crop_max_width", cropWidth);
                        intent.putExtra("crop_max_height", cropHeight);
                        activity.startActivityForResult(intent, 1666);
                    }
                    horizontalScrollViewContainer.setVisibility(View.GONE);
                    addCoverContainer.setVisibility(View.VISIBLE);
                    addCoverTips.setText("点击替换");
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }
            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });

        addCoverAlbumIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Tab 0 uses the first thumbnail of the first strip in this popup's own manager,
                // not the frame at the current scroll position, so setThumbnailManager must have
                // filled it first.
                if(tabLayout.getSelectedTabPosition() == 0){
                    trulyCustomHorizontalScrollView.setAddCoverViewIcon(thumbnailsManager.getThumbnailStrips().get(0).getThumbnail().get(0));
                }else if(tabLayout.getSelectedTabPosition() == 1){
                    // The previous decode is recycled before a new full-size decode with
                    // BitmapFactory; an empty path leaves the cover view unchanged.
                    if(selectedBitmap !=null) selectedBitmap.recycle();
                    if(!selectedPath.isEmpty()){
                        selectedBitmap = BitmapFactory.decodeFile(selectedPath);
                        trulyCustomHorizontalScrollView.setAddCoverViewIcon(selectedBitmap);
                    }
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }


    /**
     * View.OnScrollChangeListener exists only from API 23, hence the annotation and the SDK check
     * in setThumbnailManager; each scroll x is passed to the activity, which must be a
     * VideoOperateActivity for the cast to succeed.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initHorizontalScrollView(){
        customHorizontalScrollView.setShowTextTime(false);
        customHorizontalScrollView.hideAddCoverView();
        customHorizontalScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int x, int y, int i2, int i3) {
                if(activity != null) {
                    ((VideoOperateActivity)activity).distanceTransTimeAndSeekTo(x);
                }
            }
        });
    }




    @Override
    public void setBottomPopup(View view) {
        super.setBottomPopup(view);
        // Resets to x = 0 each time the popup opens; if the position changes, this fires the
        // scroll listener and seeks to the start.
        customHorizontalScrollView.setScrollX(0);
    }

    /**
     * A null or empty path, or a missing image view, is ignored and keeps the previous choice;
     * Glide loads the image asynchronously.
     */
    public void setCoverImageToView(String path) {
        if(selectedImage !=null && path != null && !path.isEmpty()){
            selectedPath = path;
            Glide.with(activity).load(path).into(selectedImage);
        }
    }


    /**
     * The popup's own manager is created once, bound to thumbnailsView with no spacing and with
     * checking and transition icons turned off; each call re-registers the listeners and copies
     * the strips from the given manager.
     */
    public void setThumbnailManager(ThumbnailsManager thumbnailsManager) {
        if(this.thumbnailsManager == null){
            if(thumbnailsView == null) return;
            this.thumbnailsManager = new ThumbnailsManager(activity, thumbnailsView);
            this.thumbnailsManager.setSpaceX(0);
            thumbnailsView.setCheckEnable(false);
            thumbnailsView.setShowTransitionIcon(false);
        }
        this.thumbnailsManager.setOnLimitChangeListener(new ThumbnailsManager.OnLimitChangeListener() {
            @Override
            public void onLeftChange(int type, float x, float time) {
            }
            @Override
            public void onRightChange(int type, float x, float time) {

            }
            @Override
            public void onLeftChangeEnd(int type, float x, boolean isException) {

            }
            @Override
            public void onRightChangeEnd(int type, float x, boolean isException) {

            }
            @Override
            public void onTotalWidthChange(int totalWidth,boolean isException) {
                // Keeps the popup scroll view's range in step with the strip width the manager
                // reports.
                customHorizontalScrollView.setTotalWidth(totalWidth);
            }
            @Override
            public void onPrepare(int totalTime) {
            }
        });
        this.thumbnailsManager.setOnResetDistanceListener(new ThumbnailsManager.OnResetDistanceListener() {
            @Override
            public void onRest(float start, float end) {
                // Bounds are truncated to int, so a start of 12.7 becomes a minimum scroll
                // distance of 12.
                customHorizontalScrollView.setMinScrollDistance((int)start);
                customHorizontalScrollView.setMaxScrollDistance((int)end);
            }
        });
        this.thumbnailsManager.setThumbnailStrips(thumbnailsManager.getThumbnailStrips());
        thumbnailsView.setThumbnailsManager(this.thumbnailsManager);
        if (Build.VERSION.SDK_INT >= 23){
            initHorizontalScrollView();
        }
    }

    public void setTrulyCustomHorizontalScrollView(CustomHorizontalScrollView trulyCustomHorizontalScrollView) {
        this.trulyCustomHorizontalScrollView = trulyCustomHorizontalScrollView;
    }

    public void setVideoSize(int width,int height){
        cropWidth = width;
        cropHeight = height;
    }

}
