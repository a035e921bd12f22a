/*
 * Shows the saved video-edit drafts found under the video cache path and lets the user open,
 * rename or delete them, or start a new edit. Each draft is a subdirectory holding a
 * configuration.json. initCache parses these into the configurations list, newest first, and then
 * posts message 103. initHandler handles that message by handing the list to the adapter and
 * wiring the item and check callbacks. One popup window is created lazily and reused, and its
 * delete, batch-delete and rename buttons are re-bound on every opening so they act on the current
 * position. The clicked and hasStop flags control repeated launches and reloads around onStop and
 * onResume.
 */
package com.seldeno.lansongvideoedit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.lansongvideoedit.adapter.VideoCacheAdapter;
import com.seldeno.lansongvideoedit.base.BaseActivity;
import com.seldeno.lansongvideoedit.dialog.InputTextDialog;
import com.seldeno.lansongvideoedit.popup.VideoCachePopupWindow;
import com.seldeno.lansongvideoedit.util.FileUtil;
import com.seldeno.lansongvideoedit.util.MeasureUtil;
import com.seldeno.lansongvideoedit.util.NotchAdapter;
import com.seldeno.lansongvideoedit.util.PermissionManager;
import com.seldeno.lansongvideoedit.util.TimeUtil;
import com.seldeno.lansongvideoedit.util.VideoCacheConfiguration;
import com.seldeno.lansongvideoedit.util.ViewUtil;
import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EditVideoMainActivity extends BaseActivity {

    /**
     * Set when this screen launches another one, so a second tap cannot start it twice; onResume
     * clears it again.
     */
    private boolean clicked = false;

    RecyclerView videoCacheList;
    VideoCacheAdapter videoCacheAdapter;
    /**
     * Drafts in the order the adapter shows them; adapter callbacks pass positions into this list,
     * so every delete or rename must update it and then the adapter together.
     */
    private List<VideoCacheConfiguration> configurations = new ArrayList<>();

    ImageView close;
    TextView itemCount;
    RelativeLayout videoEditEntryContainer;
    LinearLayout videoEditEntryContent;
    LinearLayout manager;
    ImageView manageDismiss;
    TabLayout tabLayout;
    ImageView videoEditEntry;

    /**
     * Pixel value of 169dp, used as the popup height; manager mode uses half of it.
     */
    int tVideoCachePopupWindowWidth;
    VideoCachePopupWindow videoCachePopupWindow;

    /**
     * Set in onStop so that onResume reloads drafts that may have changed on another screen; the
     * first onResume after creation skips the reload because initView has already queued one.
     */
    private boolean hasStop = false;

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, EditVideoMainActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public EditVideoMainActivity() {
        super(R.layout.activity_edit_video_main);
    }

    @Override
    protected boolean customImmersive() {
        if (NotchAdapter.isHasNotch()) {
            NotchAdapter.transparentNavBarImmersive(getWindow());
            return true;
        } else {
            return false;
        }
    }

    private void findViews() {
        close = findViewById(R.id.video_cache_finish);
        tabLayout = findViewById(R.id.video_cache_tab);
        videoCacheList = findViewById(R.id.video_cache_list);
        videoEditEntry = findViewById(R.id.video_edit_entry);
        videoEditEntryContainer = findViewById(R.id.video_edit_entry_container);
        videoEditEntryContent = findViewById(R.id.video_edit_entry_content);
        manager = findViewById(R.id.video_cache_manage_ll);
        manageDismiss = findViewById(R.id.popup_manage_dismiss);
    }

    @Override
    public void initView() {
        findViews();

        // A bottom margin equal to the navigation bar height keeps the last list item clear of the
        // navigation bar.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)videoCacheList.getLayoutParams();
        params.bottomMargin = MeasureUtil.getNavigationBarHeight(getApplicationContext());

        // On notched devices the header grows by the notch height and its content is padded down
        // by the same amount, so the visible content keeps its size below the notch.
        if (NotchAdapter.isHasNotch()) {
            ViewGroup.LayoutParams containerParams = videoEditEntryContainer.getLayoutParams();
            containerParams.height +=  NotchAdapter.getNotchHeight();
            videoEditEntryContainer.setLayoutParams(containerParams);

            videoEditEntryContent.setPadding(videoEditEntryContent.getPaddingLeft(),
                    videoEditEntryContent.getPaddingTop() + NotchAdapter.getNotchHeight(),
                    videoEditEntryContent.getPaddingRight(),
                    videoEditEntryContainer.getPaddingBottom());

            NotchAdapter.viewMoveToSafeInset2(close);
        }

        // A single custom tab whose count text is set by message 103 and by each deletion.
        View customTab = initCustomTab();
        itemCount = customTab.findViewById(R.id.tab_item_text_count);
        tabLayout.addTab(tabLayout.newTab().setCustomView(customTab));

        videoCacheAdapter = new VideoCacheAdapter(this);
        videoCacheList.setAdapter(videoCacheAdapter);
        videoCacheList.setLayoutManager(new LinearLayoutManager(this));

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Enters manager mode, but does nothing when there are no drafts; position -1 means no
        // single item, which deleteVideoCache ignores, and the popup's dismiss listener restores
        // these buttons.
        manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.singleClick(v);
                if (configurations.size() == 0) {
                    return;
                }

                videoCacheAdapter.setViewType(2);
                initVideoCachePopupWindow(-1, true);
                manager.setVisibility(View.GONE);
                manageDismiss.setVisibility(View.VISIBLE);
            }
        });

        manageDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing runs the popup's dismiss listener, which brings back the manage
                // button and normal view type.
                videoCachePopupWindow.dismiss();
            }
        });

        // The first load reads every draft's file, so it runs on the serial executor, and its
        // result reaches the views through message 103.
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                initCache();
            }
        });

        videoEditEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.singleClick(v);
                // Opens the resource selector only when the storage check passes and no launch is
                // still pending.
                if (PermissionManager.checkStorage(EditVideoMainActivity.this, 0) && !clicked) {
                    clicked = true;
                    VideoEditSelectorResActivity.launchActivity(EditVideoMainActivity.this, true);
                }
            }
        });
    }

    private View initCustomTab() {
        return LayoutInflater.from(this).inflate(R.layout.tab_item_layout,
                tabLayout,
                false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only after the screen was stopped, so drafts saved or changed elsewhere show up
        // on return.
        if (hasStop) {
            initCache();
            hasStop = false;
        }

        clicked = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        hasStop = true;
    }

    @Override
    protected void initHandler(Message msg) {
        switch (msg.what) {
            case 103:
                // The views and adapter are updated here rather than inside initCache, which may
                // be running on the serial executor; the listeners are replaced each time the
                // message arrives.
                itemCount.setText(configurations.size() + "");
                videoCacheAdapter.setConfigurations(configurations);

                videoCacheAdapter.setOnClickItemListener(new VideoCacheAdapter.OnClickItemListener() {
                    @Override
                    public void onClickItem(int index, VideoCacheConfiguration configuration) {
                        // Opens the tapped draft for editing, once until onResume clears the flag.
                        if (!clicked) {
                            clicked = true;
                            VideoOperateActivity.loadRecordedVideo(EditVideoMainActivity.this, configuration);
                        }
                    }
                });

                videoCacheAdapter.setOnClickCheckListener(new VideoCacheAdapter.OnClickCheckListener() {
                    @Override
                    public void onClickCheck(final int index) {
                        if (configurations.size() == 0) {
                            return;
                        }
                        // A check tap opens the popup for that one draft in single mode, with
                        // rename and delete bound to its index.
                        initVideoCachePopupWindow(index, false);
                        videoCacheAdapter.setViewType(1);
                    }
                });
                break;
        }
    }

    private void initCache() {
        // Without storage permission nothing is read and no message is posted, so the list shown
        // stays as it was.
        if (PermissionManager.checkStorage(this, 0)) {
            String path = FileUtil.getVideoCachePath(getApplicationContext());
            File f = new File(path);
            if (f.exists()) {
                File[] files = f.listFiles();
                // An existing but empty cache directory returns before clearing the list or
                // posting 103; when the directory is missing, 103 is still posted with the current
                // list.
                if (files.length == 0) {
                    return;
                }

                // Clearing before refilling stops a reload from duplicating entries.
                if (configurations != null) {
                    configurations.clear();
                }
                for (File file : files) {
                    VideoCacheConfiguration configuration = null;

                    // A draft whose configuration.json reads as empty, or whose JSON parses to
                    // null, is skipped.
                    final String cachePath = path + "/" + file.getName();
                    String config = FileUtil.readFile(cachePath + "/configuration.json");
                    if (!"".equalsIgnoreCase(config)) {
                        configuration = JSON.parseObject(config, VideoCacheConfiguration.class);
                    }
                    if (configuration != null) {
                        configurations.add(configuration);
                    }
                }

                // newest first
                Collections.sort(configurations, new Comparator<VideoCacheConfiguration>() {
                    @Override
                    public int compare(VideoCacheConfiguration t0, VideoCacheConfiguration t1) {
                        // Compares t1 with t0, so the later updateTime sorts first. For example,
                        // t0 = 1000 and t1 = 3000 gives a positive result, so t1 comes
                        // before t0.
                        return Long.compare(TimeUtil.stringToTime(t1.getUpdateTime()), TimeUtil.stringToTime(t0.getUpdateTime()));
                    }
                });
            }

            // Hands the loaded list to initHandler through message 103.
            Message message = mHandler.obtainMessage();
            this.message = message;
            message.what = 103;
            mHandler.sendMessage(message);
        }
    }

    private void initVideoCachePopupWindow(final int position, boolean isManagerMode) {
        // The popup is built once, with MATCH_PARENT first and the 169dp pixel value next, and is
        // then reused for both modes.
        if (videoCachePopupWindow == null) {
            tVideoCachePopupWindowWidth = MeasureUtil.dip2px(this, 169.0F);
            videoCachePopupWindow = new VideoCachePopupWindow(getLayoutInflater().inflate(R.layout.popupwindow_video_cache, null),
                    WindowManager.LayoutParams.MATCH_PARENT, tVideoCachePopupWindowWidth, EditVideoMainActivity.this);
        }

        // In manager mode the popup is half height and the list gets the same bottom padding so
        // its last rows stay visible; for example, at density 2 the 338px value gives a 169px
        // popup and 169px padding.
        if (isManagerMode) {
            videoCachePopupWindow.cancelEnable(false);
            videoCachePopupWindow.setHeight(tVideoCachePopupWindowWidth / 2);
            videoCacheList.setPadding(videoCacheList.getPaddingLeft(), videoCacheList.getPaddingTop(),
                    videoCacheList.getPaddingRight(), tVideoCachePopupWindowWidth / 2);
        } else {
            videoCachePopupWindow.cancelEnable(true);
            videoCachePopupWindow.setHeight(MeasureUtil.dip2px(this, 169.0F));
        }
        videoCachePopupWindow.isManagerMode(isManagerMode);
        videoCachePopupWindow.setBottomPopup(videoCacheList);

        // Re-bound on each call so the click captures this call's position rather than an earlier
        // one.
        videoCachePopupWindow.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteVideoCache(position);
                videoCacheAdapter.setConfigurations(configurations);
                videoCachePopupWindow.dismiss();
            }
        });

        videoCachePopupWindow.manageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View direction) {
                ViewUtil.singleClick(direction);
                // Walks the check list from its end; when the indices are ascending, higher
                // positions go first, so with checks [1, 3] removing 3 first leaves index 1 still
                // pointing at the right draft.
                if (videoCacheAdapter.getCheckItemList().size() != 0) {
                    List<Integer> checkList = videoCacheAdapter.getCheckItemList();
                    for (int i = checkList.size() - 1; i >= 0; i--) {
                        deleteVideoCache(checkList.get(i));
                    }

                    videoCacheAdapter.setConfigurations(configurations);
                    videoCachePopupWindow.dismiss();
                }
            }
        });

        videoCachePopupWindow.rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputTextDialog dialog = new InputTextDialog(EditVideoMainActivity.this, false);
                // The dialog starts filled with the draft's current custom name.
                VideoCacheConfiguration configuration01 = configurations.get(position);
                dialog.setEditText(configuration01.getCustomName());
                dialog.setOnInputTextConfirmListener(new InputTextDialog.OnInputTextConfirmListener() {
                    @Override
                    public void onConfirm(String content) {
                        VideoCacheConfiguration configuration02 = configurations.get(position);

                        // Builds a new configuration from the listed fields of the old one plus
                        // the new name; updateTime is copied, so the draft keeps its place when
                        // the list is next sorted.
                        VideoCacheConfiguration newConfiguration = new VideoCacheConfiguration();
                        newConfiguration.setThumbnailPath(configuration02.getThumbnailPath());
                        newConfiguration.setUpdateTime(configuration02.getUpdateTime());
                        newConfiguration.setVideoDuration(configuration02.getVideoDuration());
                        newConfiguration.setJsonFileDir(configuration02.getJsonFileDir());
                        newConfiguration.setJsonPath(configuration02.getJsonPath());
                        newConfiguration.setBitmapPath(configuration02.getBitmapPath());
                        newConfiguration.setCustomName(content);

                        String s = JSON.toJSONString(newConfiguration);
                        if (!"".equalsIgnoreCase(s)) {
                            // The rewritten file goes into the draft's own directory, so a later
                            // reload reads the new name.
                            replaceConfig(newConfiguration.getJsonFileDir(), s);
                        }

                        configurations.set(position, newConfiguration);
                        videoCacheAdapter.setConfigurations(configurations);
                    }
                });
                dialog.show();
            }
        });

        // Every dismissal, in either mode, returns the adapter to view type 1, swaps the buttons
        // back and removes the manager-mode bottom padding.
        videoCachePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                manageDismiss.setVisibility(View.GONE);
                manager.setVisibility(View.VISIBLE);
                videoCacheAdapter.setViewType(1);

                videoCacheList.setPadding(videoCacheList.getPaddingLeft(), videoCacheList.getPaddingTop(),
                        videoCacheList.getPaddingRight(), 0);
            }
        });
    }

    private void replaceConfig(String path, String json) {
        // Deletes the old configuration.json before saving the new JSON under the same name in the
        // same directory.
        FileUtil.deleteFile(path + "/configuration.json");
        FileUtil.saveJson(path, "configuration.json", json);
    }

    private void deleteVideoCache(int position) {
        // Positions outside the list, such as the -1 used in manager mode, are ignored; otherwise
        // the draft's directory is deleted, the entry removed and the count updated, while callers
        // refresh the adapter themselves.
        if (position >= 0 && position < configurations.size()) {
            VideoCacheConfiguration configuration = configurations.get(position);
            FileUtil.deleteDir(configuration.getJsonFileDir(), true);

            configurations.remove(position);
            itemCount.setText(configurations.size() + "");
        }
    }
}
