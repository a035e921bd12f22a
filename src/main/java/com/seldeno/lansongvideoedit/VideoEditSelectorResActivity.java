/*
 * Lets the user pick local videos and/or pictures into an ordered selection, then either opens the
 * next editing screen or returns a result code to the caller. getIntentData reads the extras,
 * initView builds the tabs and grids that resultCode and type call for, and initResource then
 * loads media through localMediaLoader and fills the grid adapters. Checking an item in a grid or
 * in the preview popup appends it to selectedList, which the horizontal selector adapter reads
 * directly; removing one renumbers the remaining grid badges. When resultCode is 2006, a tapped
 * picture goes to UCrop instead, and the cropped file comes back through onActivityResult.
 */
package com.seldeno.lansongvideoedit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.lansongvideoedit.adapter.MediaAdapter;
import com.seldeno.lansongvideoedit.adapter.SelectorResAdapter;
import com.seldeno.lansongvideoedit.base.BaseActivity;
import com.seldeno.lansongvideoedit.bean.MediaEntityBean;
import com.seldeno.lansongvideoedit.popup.ResPreviewPopupWindow;
import com.seldeno.lansongvideoedit.util.LocalMediaLoader;
import com.seldeno.lansongvideoedit.util.StatisticsProxy;
import com.seldeno.lansongvideoedit.util.ViewUtil;
import com.seldeno.lansongvideoedit.view.CircleCheckView;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 此页面用来参数指定视频 和或者 图片。
 */
public class VideoEditSelectorResActivity extends BaseActivity {
    /**
     * 判断是否从第一个页面（VideoEditFirstActivity）跳转来的
     */
    private boolean first;
    /**
     * View references are filled by findViews, which initView must call before anything touches
     * them.
     */
    TabLayout tabLayout;
    RecyclerView videoResource;
    RecyclerView picResource;
    RecyclerView selector;
    TextView tipsTv;
    LinearLayout nextRl;
    TextView nextTv;
    LinearLayout containerAllView;
    ImageView close;
    /**
     * Only the adapters for the visible media kinds are created, so either grid adapter can stay
     * null for the whole screen.
     */
    MediaAdapter videoAdapter;
    MediaAdapter picAdapter;
    /**
     * Holds picks in the order made. The same list instance is handed to SelectorResAdapter, so it
     * must be changed in place and then followed by notifyDataSetChanged, never reassigned.
     */
    private List<MediaEntityBean> selectedList = new ArrayList<>();
    /**
     * 展示选中资源的适配器
     */
    SelectorResAdapter selectedResAdapter;
    /**
     * 最多可选择的素材数量
     */
    private int maxCount;
    private List<MediaEntityBean> videoList;
    private List<MediaEntityBean> picList;
    /**
     * Read from the "result_code" extra, default 1998. It decides which grids are built, whether
     * grid cells get numbered badges, and what setResult returns to the caller.
     */
    private int resultCode;
    /**
     * Crop bounds are read only when resultCode is 2006; a value of -1 makes toCrop refuse to
     * start.
     */
    private int cropMaxWidth;
    private int cropMaxHeight;
    /**
     * From the "type" extra, default 4401. It picks the grid layout when resultCode is 1998 and
     * the next activity when first is true.
     */
    private int type;
    /**
     * Created lazily on the first item tap and reused for every later preview.
     */
    ResPreviewPopupWindow resPreviewPopupWindow;

    public VideoEditSelectorResActivity() {
        super(R.layout.activity_video_edit_selector);
    }

    /**
     * 添加 图片{@link #selectedList}
     */
    private void checkPic(int position) {
        // The limit is checked before the duplicate check. With maxCount 20 and 20 items chosen,
        // the 21st tap only disables the picture grid's check circles, shows a toast and logs an
        // event.
        if (maxCount <= selectedList.size()) {
            picAdapter.setCircleCheckEnable(false);
            toastUtil.toastLongShow("最多选择" + maxCount + "个素材哦.");
            StatisticsProxy.eventOuAndNu(this, "video_edit_photo_select_num_limit");
            return;
        }


        // An item that contains() already finds in the selection is ignored, so one grid tap
        // cannot add it twice.
        if (selectedList.contains(picList.get(position))) {
            return;
        }
        selectedList.add(picList.get(position));
        // The badge number is the list size after the add, so the first pick shows 1 and the third
        // shows 3. Other result codes still add the item, but they leave the grid cell unmarked.
        if (resultCode == 1998 || resultCode == 2000
                || resultCode == 2002) {
            picAdapter.getDatas().get(position).selectedPosition = selectedList.size();
            picAdapter.getDatas().get(position).selected = true;
            picAdapter.notifyItemChanged(position);
        }
        selectedResAdapter.notifyDataSetChanged();
        if (!selectedList.isEmpty()) {
            // Scrolls the selection strip so the newest pick, which is always last, stays in view.
            selector.scrollToPosition(selectedList.size() - 1);
        }
        initNextBtn();
    }

    /**
     * 添加 视频{@link #selectedList}
     */
    private void checkVideo(int position) {
        // Mirrors checkPic, with the same limit order, toast and event, but only the video grid's
        // check circles are disabled.
        if (maxCount <= selectedList.size()) {
            videoAdapter.setCircleCheckEnable(false);

            toastUtil.toastLongShow("最多选择" + maxCount + "个素材哦.");

            StatisticsProxy.eventOuAndNu(this, "video_edit_photo_select_num_limit");
            return;
        }
        if (selectedList.contains(videoList.get(position))) {
            return;
        }
        selectedList.add(videoList.get(position));

        // The video grid numbers its cells for a different set of result codes than the picture
        // grid does.
        if (resultCode == 1998 || resultCode == 1999
                || resultCode == 1997 || resultCode == 2003) {
            videoAdapter.getDatas().get(position).selectedPosition = selectedList.size();
            videoAdapter.getDatas().get(position).selected = true;
            videoAdapter.notifyItemChanged(position);
        }

        selectedResAdapter.notifyDataSetChanged();
        if (!selectedList.isEmpty()) selector.scrollToPosition(selectedList.size() - 1);
        initNextBtn();
    }

    /**
     * 用来判断是否重复添加了素材
     */
    private int findSelectedRes(MediaEntityBean mediaEntityBean) {
        // Matches by path, ignoring case, and returns the first index or -1. Callers treat -1 as
        // nothing to remove.
        if (selectedList == null || selectedList.size() == 0) return -1;
        for (int i = 0; i < selectedList.size(); i++) {
            if (selectedList.get(i).path.equalsIgnoreCase(mediaEntityBean.path)) return i;
        }
        return -1;
    }

    private void findViews() {
        containerAllView = findViewById(R.id.video_edit_selector_container_all);
        picResource = findViewById(R.id.video_edit_selector_rv_pic);
        videoResource = findViewById(R.id.video_edit_selector_rv_video);
        selector = findViewById(R.id.video_edit_selector_rv_material);
        tabLayout = findViewById(R.id.video_edit_selector_res_tab);
        tipsTv = findViewById(R.id.video_edit_selector_tv_selected_tips);
        nextRl = findViewById(R.id.video_edit_selector_ll_next);
        nextTv = findViewById(R.id.video_edit_selector_tv_next);
        close = findViewById(R.id.video_edit_selector_iv_finish);
    }

    /**
     * Syncs the next button with the selection size, and syncs the popup's copy of it too while
     * the popup is showing. For example, 3 picks give the text next (3) on red and make it
     * clickable, while 0 picks give plain next on gray and make it not clickable.
     */
    private void initNextBtn() {


        if (selectedList.size() == 0) {
            nextTv.setClickable(false);
            nextTv.setBackgroundColor(Color.GRAY);
            nextTv.setText(getResources().getString(R.string.next));
            if (resPreviewPopupWindow != null && resPreviewPopupWindow.isShowing()) {
                resPreviewPopupWindow.setNextBtnText(nextTv.getText().toString(),
                        Color.GRAY, false);
            }
        } else {
            nextTv.setClickable(true);
            nextTv.setBackgroundColor(getResources().getColor(R.color.color_red));
            nextTv.setText(getResources().getString(R.string.next) + " (" + selectedList.size() + ")");
            if (resPreviewPopupWindow != null && resPreviewPopupWindow.isShowing()) {
                resPreviewPopupWindow.setNextBtnText(nextTv.getText().toString(),
                        getResources().getColor(R.color.color_red), true);
            }
        }
    }

    private void initPicAdapter() {
        picAdapter = new MediaAdapter(this);
        // The item animator is removed so that notifyItemChanged badge updates redraw in place.
        picResource.setItemAnimator(null);

        picResource.setLayoutManager(new GridLayoutManager(this, 3));
        picResource.setAdapter(picAdapter);
        picAdapter.setOnCheckListener(new MediaAdapter.OnCheckListener() {
            @Override
            public void onCheck(int position, MediaEntityBean mediaEntityBean) {
                // In 2006 mode both the check circle and a plain tap send the picture to cropping,
                // and nothing is added to selectedList.
                if (resultCode == 2006) {
                    toCrop(mediaEntityBean.path);
                } else {
                    checkPic(position);
                }
            }

            @Override
            public void onUnCheck(int position, MediaEntityBean mediaEntityBean) {
                // The grid position is not reused here; the bean is looked up by path in the
                // selection, and an item that was never selected is ignored.
                int dataPosition = findSelectedRes(mediaEntityBean);
                if (dataPosition == -1) return;
                removeSelectedRes(dataPosition);
            }
        });
        picAdapter.setOnItemClickListener(new MediaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, MediaEntityBean mediaEntityBean) {
                if (resultCode == 2006) {
                    toCrop(mediaEntityBean.path);
                } else {
                    initResPreviewPopupWindow(mediaEntityBean, position);
                }
            }
        });
    }

    private void initPicType() {
        picResource.setVisibility(View.VISIBLE);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.content_Picture));//tab 文字
        initPicAdapter();
    }

    /**
     * 拉起预览界面
     */
    private void initResPreviewPopupWindow(final MediaEntityBean mediaEntityBean, final int position) {
        // Built once and kept, so later taps only point it at a new item.
        if (resPreviewPopupWindow == null) {
            resPreviewPopupWindow = new ResPreviewPopupWindow(getLayoutInflater().
                    inflate(R.layout.popupwindow_res_preview, null),
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, this);
            resPreviewPopupWindow.cancelEnable(false);
        }
        // The popup is re-pointed at the tapped item before initNextBtn, so the popup's next
        // button already shows the current count when it appears.
        resPreviewPopupWindow.setClippingBottomPopup(selector);
        resPreviewPopupWindow.setResPath(mediaEntityBean);
        initNextBtn();

        // The type prefix picks the grid, and the popup's tick and badge are copied from that
        // grid's data at the same position.
        if (mediaEntityBean.type.startsWith("video")) {
            resPreviewPopupWindow.checkView.setCheck(videoAdapter.getDatas().get(position).selected);
            resPreviewPopupWindow.checkView.setCount(videoAdapter.getDatas().get(position).selectedPosition);
        } else if (mediaEntityBean.type.startsWith("image")) {
            resPreviewPopupWindow.checkView.setCheck(picAdapter.getDatas().get(position).selected);
            resPreviewPopupWindow.checkView.setCount(picAdapter.getDatas().get(position).selectedPosition);
        }
        // The listeners are replaced on every open, so they capture this item and position rather
        // than an earlier one.
        resPreviewPopupWindow.checkView.setOnCircleCheckListener(new CircleCheckView.OnCircleCheckListener() {
            @Override
            public void onCheck() {
                // The tick is set only when there is room, and checkVideo or checkPic then applies
                // its own limit. If the tick stuck, the new item is last in the list, so its badge
                // equals selectedList.size().
                if (selectedList.size() < maxCount) {
                    resPreviewPopupWindow.checkView.setCheck(true);
                }
                if (mediaEntityBean.type.startsWith("video")) {
                    checkVideo(position);
                } else if (mediaEntityBean.type.startsWith("image")) {
                    checkPic(position);
                }
                if (resPreviewPopupWindow.checkView.isCheck())
                    resPreviewPopupWindow.checkView.setCount(selectedList.size());
            }

            @Override
            public void onUnCheck() {
                resPreviewPopupWindow.checkView.setCheck(false);
                int dataPosition = findSelectedRes(mediaEntityBean);
                removeSelectedRes(dataPosition);
            }
        });

        // The popup's next button closes the preview and takes the same exit path as the screen's
        // next button.
        resPreviewPopupWindow.next.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                resPreviewPopupWindow.dismiss();
                jumpToVideoOperationAc();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initResource() {
        if (picList != null || videoList != null) {
            picList.clear();
            videoList.clear();
        }
        // Videos and pictures load through separate callbacks. Adapter updates are posted with
        // runOnUiThread, and a load error leaves the lists as they were.
        localMediaLoader.loadVideo(new LocalMediaLoader.OnLoadMediaListener() {
            @Override
            public void onComplete() {
                // For videos, earlier added or selected marks are cleared and added ones are found
                // before the list is fetched; for pictures, the list is fetched before
                // findAddedPicture runs.
                localMediaLoader.cancelVideoAddedAndSelected();
                localMediaLoader.findAddedVideo();
                videoList = localMediaLoader.getVideos();
                if (videoAdapter != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            videoAdapter.setDatas(videoList);
                        }
                    });
                }

                // The close button is made clickable once the video load completes.
                if (!close.isClickable()) {
                    close.setClickable(true);
                }
            }

            @Override
            public void onError() {
                // Action Failed!
            }
        });
        localMediaLoader.loadPicture(new LocalMediaLoader.OnLoadMediaListener() {
            @Override
            public void onComplete() {
                localMediaLoader.cancelPictureAddedAndSelected();
                picList = localMediaLoader.getPictures();
                localMediaLoader.findAddedPicture();
                // If the picture grid was never created for this screen, the loaded list is kept
                // but is not shown.
                if (picAdapter != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            picAdapter.setDatas(picList);
                        }
                    });

                }
            }

            @Override
            public void onError() {
                // Action Failed!
            }
        });
    }

    /**
     * Same three-column grid as pictures, with the item animator removed, but there is no crop
     * branch: checks always select and taps always preview.
     */
    private void initVideoAdapter() {
        videoAdapter = new MediaAdapter(this);
        videoResource.setItemAnimator(null);
        videoResource.setLayoutManager(new GridLayoutManager(this, 3));
        videoResource.setAdapter(videoAdapter);
        videoAdapter.setOnCheckListener(new MediaAdapter.OnCheckListener() {
            @Override
            public void onCheck(int position, MediaEntityBean mediaEntityBean) {
                checkVideo(position);
            }

            @Override
            public void onUnCheck(int position, MediaEntityBean mediaEntityBean) {
                int dataPosition = findSelectedRes(mediaEntityBean);
                if (dataPosition == -1) return;
                removeSelectedRes(dataPosition);
            }
        });
        videoAdapter.setOnItemClickListener(new MediaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, MediaEntityBean mediaEntityBean) {
                initResPreviewPopupWindow(mediaEntityBean, position);
            }
        });
    }

    /**
     * Tab 0 shows videos and tab 1 shows pictures. The picture grid starts hidden because the
     * first tab added is the selected one, and both adapters are created.
     */
    private void initVideoAndPicType() {
        videoResource.setVisibility(View.VISIBLE);
        picResource.setVisibility(View.GONE);
        //增加 tab
        tabLayout.addTab(tabLayout.newTab().setText(R.string.content_Video));//tab 文字
        tabLayout.addTab(tabLayout.newTab().setText(R.string.content_Picture));//tab 文字
        //tab 点击事件
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {//选中
                if (tab.getPosition() == 0) {
                    videoResource.setVisibility(View.VISIBLE);
                    picResource.setVisibility(View.GONE);
                } else if (tab.getPosition() == 1) {
                    videoResource.setVisibility(View.GONE);
                    picResource.setVisibility(View.VISIBLE);
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {//未选中
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {//重选中
            }
        });
        initVideoAdapter();
        initPicAdapter();
    }

    /**
     * Only one tab and the video adapter are set up here, so picAdapter stays null; initPicType
     * leaves videoAdapter null in the same way.
     */
    private void initVideoType() {
        videoResource.setVisibility(View.VISIBLE);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.content_Video));//tab 文字
        initVideoAdapter();
    }

    private void jumpToVideoOperationAc() {
        String count = "0_0";
        // With nothing selected, only a toast is shown, and the event below still fires with the
        // count "0_0".
        if (selectedList.size() == 0) {
            toastUtil.toastLongShow(getResources().getString(R.string.jianying_SelectorResActivity_no_path));
        } else {
            // The selection is stored in localMediaLoader so the next screen can read it.
            localMediaLoader.setSelects(selectedList);
            if (first) {
                Intent intent;
                // 4401 and any unknown type open VideoOperateActivity; 4403 and 4405 open
                // SegmentVideoCropActivity, with 4405 also passing export=true; 4404 opens
                // SegmentImageCropActivity.
                if (type == 4401) {
                    intent = new Intent(VideoEditSelectorResActivity.this, VideoOperateActivity.class);

                } else if (type == 4403) {
                    intent = new Intent(VideoEditSelectorResActivity.this, SegmentVideoCropActivity.class);
                } else if (type == 4404) {
                    intent = new Intent(VideoEditSelectorResActivity.this, SegmentImageCropActivity.class);
                } else if (type == 4405) {
                    intent = new Intent(VideoEditSelectorResActivity.this, SegmentVideoCropActivity.class);
                    intent.putExtra("export", true);
                } else {
                    intent = new Intent(VideoEditSelectorResActivity.this, VideoOperateActivity.class);
                }
                startActivity(intent);
                finish();
            } else {
                // When the screen was not opened as the first step, resultCode is returned to the
                // caller.
                setResult(resultCode);
                finish();
            }

            // finish() does not stop this method, so the count is still computed. Only videos with
            // a nonzero duration count as videos: 2 such videos plus 1 picture give "2_1", while a
            // video with duration 0 is counted on the right side.
            int videoCount = 0;
            for (MediaEntityBean mediaEntityBean : selectedList) {
                if (mediaEntityBean.type.startsWith("video")) {
                    if (mediaEntityBean.duration != 0) {
                        videoCount++;
                    }
                }
            }
            count = videoCount + "_" + (selectedList.size() - videoCount);
        }

        StatisticsProxy.eventOuAndNu(this, "video_edit_photo_select_next_click", "material_detail", count);
    }

    public static void launchActivity(Context context, boolean first) {
        Intent intent = new Intent(context, VideoEditSelectorResActivity.class);
        // A non-Activity context has no task to join, so FLAG_ACTIVITY_NEW_TASK is needed to start
        // the screen from it.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("first", first);
        context.startActivity(intent);
    }

    /**
     * 移除已选中资源
     *
     * @param position
     */
    private void removeSelectedRes(int position) {
        // Out-of-range positions do nothing. Removal then checks whether another entry shares the
        // removed path; if one does, the grid cell stays marked.
        if (position >= 0 && selectedList.size() > position) {
            MediaEntityBean mediaEntityBean = selectedList.remove(position);
            boolean more = false;
            for (int i = 0; i < selectedList.size(); i++) {
                if (selectedList.get(i).path.equalsIgnoreCase(mediaEntityBean.path)) {
                    more = true;
                }
            }
            selectedResAdapter.notifyDataSetChanged();
            // findResIndex gives the grid index. If it returns -1, only an error is logged, but
            // the strip and the next button are still refreshed.
            int originalPosition = localMediaLoader.findResIndex(mediaEntityBean);
            if (originalPosition == -1) {
                Log.e("Error ----------", " 取消选中状态失败 ");
            } else if (!more) {//没有重复
                // Check circles are re-enabled only on the grids that exist, and only once the
                // selection is below maxCount again.
                if (selectedList.size() < maxCount) {
                    if (picAdapter != null) picAdapter.setCircleCheckEnable(true);
                    if (videoAdapter != null) videoAdapter.setCircleCheckEnable(true);
                }
                if (mediaEntityBean.type.startsWith("video")) {
                    videoList.get(originalPosition).selected = false;
                    videoAdapter.getDatas().get(originalPosition).selectedPosition = -1;
                    videoAdapter.getDatas().get(originalPosition).selected = false;
                    videoAdapter.notifyItemChanged(originalPosition);
                } else {
                    picList.get(originalPosition).selected = false;
                    picAdapter.getDatas().get(originalPosition).selectedPosition = -1;
                    picAdapter.getDatas().get(originalPosition).selected = false;
                    picAdapter.notifyItemChanged(originalPosition);
                }
                // Renumbers the remaining picks. With A, B and C badged 1, 2 and 3, removing B
                // leaves A at 1 and C at 2.
                resumeSelectedCount();
            }
            initNextBtn();
        }
    }

    private void resumeSelectedCount() {
        // Gives each remaining pick the badge i + 1 in its grid. Picks missing from the loader are
        // logged and skipped, and the grid of a kind that was never built is skipped.
        for (int i = 0; i < selectedList.size(); i++) {
            MediaEntityBean mediaEntityBean = selectedList.get(i);
            int position = localMediaLoader.findResIndex(mediaEntityBean);
            if (position == -1) {
                Log.e("Lansong Error  ", "resumeSelectedCount:  not find mediaEntityBean   " + mediaEntityBean);
                continue;
            }
            if (mediaEntityBean.type.startsWith("video")) {
                if (videoAdapter != null) {
                    videoAdapter.getDatas().get(position).selected = true;
                    videoAdapter.getDatas().get(position).selectedPosition = i + 1;
                    videoAdapter.notifyItemChanged(position);
                }
            } else if (mediaEntityBean.type.startsWith("image")) {
                if (picAdapter != null) {
                    picAdapter.getDatas().get(position).selected = true;
                    picAdapter.getDatas().get(position).selectedPosition = i + 1;
                    picAdapter.notifyItemChanged(position);
                }
            }
        }
    }

    File outPutFile;

    private void toCrop(String path) {
        // With either bound still -1 from getIntentData, a toast is shown and no crop is started.
        if (cropMaxWidth == -1 || cropMaxHeight == -1) {
            toastUtil.toastLongShow(" 当前视频尺寸不正确 ");
            return;
        }
        Uri sourceUri = Uri.fromFile(new File(path));
        // 把裁剪结果放到缓存目录里
        File fileDir = new File(getExternalCacheDir().getAbsolutePath());
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // The output is a PNG in the external cache directory, named by the current time in
        // milliseconds. onActivityResult reads this field back.
        outPutFile = new File(fileDir, System.currentTimeMillis() + ".png");
        Uri destinationUri = Uri.fromFile(outPutFile);
        UCrop uCrop = UCrop.of(sourceUri, destinationUri);
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(1, 0, 3);
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(false);
        // Both the aspect ratio and the maximum result size come from the crop bounds, and
        // free-style cropping is off, so the result keeps the requested proportions.
        options.withAspectRatio(cropMaxWidth, cropMaxHeight);
        options.withMaxResultSize(cropMaxWidth, cropMaxHeight);
        uCrop.withOptions(options);
        // Request code 2007 is the only one that onActivityResult handles.
        uCrop.start(this, 2007);
    }

    @Override
    public void getIntentData(Bundle bundle) {
        // Defaults: first is false, the limit is 20 picks, resultCode is 1998 and type is 4401.
        first = getIntent().getBooleanExtra("first", false);
        maxCount = getIntent().getIntExtra("max_count", 20);
        resultCode = getIntent().getIntExtra("result_code", 1998);
        type = getIntent().getIntExtra("type", 4401);
        if (resultCode == 2006) {
            cropMaxWidth = getIntent().getIntExtra("crop_max_width", -1);
            cropMaxHeight = getIntent().getIntExtra("crop_max_height", -1);
        }
        localMediaLoader.cancelSelected();
    }

    @Override
    public void initView() {
        findViews();

        // The adapter shares selectedList itself, so deleting from the strip goes through
        // removeSelectedRes to keep the grid badges in step.
        selectedResAdapter = new SelectorResAdapter(selectedList, getApplicationContext());
        selectedResAdapter.setOnSelectedResDeleteListener(new SelectorResAdapter.OnSelectedResDeleteListener() {
            @Override
            public void onResDelete(int position) {
                removeSelectedRes(position);
            }
        });
        selector.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        selector.setAdapter(selectedResAdapter);

        tipsTv.setText(getResources().getString(R.string.jianying_AEVideoActivity_res_select_3));

        if (selectedList.size() == 0) {
            nextTv.setClickable(false);
            nextTv.setBackgroundColor(Color.GRAY);
            nextTv.setText(getResources().getString(R.string.next));
        }
        // When resultCode is 1998, type decides the layout: 4402 and unknown types get both grids,
        // 4403 and 4405 get videos, and 4404 gets pictures.
        if (resultCode == 1998) {
            switch (type) {
                case 4402:
                    initVideoAndPicType();
                    break;
                case 4405:
                case 4403:
                    initVideoType();
                    break;
                case 4404:
                    initPicType();
                    break;
                default:
                    initVideoAndPicType();
                    break;
            }

        }
        // 2000, 2002 and 2006 build the picture grid, and 2003 and 1999 build the video grid; any
        // other code builds no grid here.
        if (resultCode == 2000 || resultCode == 2002 || resultCode == 2006) {
            initPicType();
        }
        if (resultCode == 2003 || resultCode == 1999) {
            initVideoType();
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // In 2006 mode the close button reports RESULT_CANCELED. Otherwise a screen not
                // opened as the first step returns 2005, and the chosen beans have their selected
                // flag cleared before finishing.
                if (resultCode == 2006) {
                    setResult(RESULT_CANCELED);
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (!first)
                    setResult(2005);
                for (int i = 0; i < selectedList.size(); i++) {
                    selectedList.get(i).selected = false;
                }
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ViewUtil.singleClick(v);
                jumpToVideoOperationAc();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Runs last, so the adapters already exist when the load callbacks check for them.
        initResource();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success, the loader's selection is cleared and replaced by a single bean holding only
        // the cropped file's path, if that file exists. this.resultCode is used because the
        // parameter hides the field.
        if (requestCode == 2007) {
            if (resultCode == Activity.RESULT_OK) {
                localMediaLoader.cancelSelected();
                if (outPutFile.exists()) {
                    MediaEntityBean mediaEntityBean = new MediaEntityBean();
                    mediaEntityBean.path = outPutFile.getPath();
                    localMediaLoader.getSelects().add(mediaEntityBean);
                }
                setResult(this.resultCode);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                setResult(RESULT_CANCELED);
            }
            // The screen finishes after any crop outcome; result codes other than OK and CANCELED
            // finish without setting a result.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放
        localMediaLoader.cancelSelected();
        if (selectedList != null) {
            selectedList.clear();
            selectedList = null;
        }
        // Dismisses a preview still on screen so it does not outlive the activity.
        if (resPreviewPopupWindow != null && resPreviewPopupWindow.isShowing()) {
            resPreviewPopupWindow.dismiss();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back with the preview open closes only the preview and returns false without calling
        // super, so the screen stays.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (resPreviewPopupWindow != null && resPreviewPopupWindow.isShowing()) {
                resPreviewPopupWindow.dismiss();
                return false;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Preview playback pauses and resumes with the activity, and a page-show event is logged
        // on every resume.
        if (resPreviewPopupWindow != null && resPreviewPopupWindow.isShowing())
            resPreviewPopupWindow.pauseVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resPreviewPopupWindow != null && resPreviewPopupWindow.isShowing())
            resPreviewPopupWindow.playVideo();
        StatisticsProxy.eventOuAndNu(this, "video_edit_photo_select_page_show");
    }
}
