/*
 * Binds a flat list of rows for a RecyclerView, picking a layout by item type: 1 for a
 * CleanSection header, 11 for a CleanDayGroup shown as up to four image tiles, and 12 for a
 * CleanDayGroup shown as up to four file entries with name, time and size. Each of the four slots
 * reads the group's files by index 0 to 3 inside its own try block, so a short group or a failing
 * file only hides that slot. Check marks come from each model's checked or expanded flag. Taps on
 * slots and checks are only registered as child clicks for the host to handle. The CleanCategory
 * passed to setSelectManager decides, through isScanDone, whether checks are enabled or shown at
 * all.
 */
package com.example.wxclear;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.wxclear.model.CleanCategory;
import com.example.wxclear.model.CleanDayGroup;
import com.example.wxclear.model.CleanFileInfo;
import com.example.wxclear.model.CleanSection;
import com.example.wxclear.util.DensityUtils;
import com.example.wxclear.util.DeviceUtils;
import com.example.wxclear.util.FileThumbLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CleanWxpicListExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private Context context;
    /**
     * Put before the header's type value to build its title: with prefix P and type 3, the title
     * reads P3项.
     */
    private String titlePrefix;

    /**
     * Null until setSelectManager is called. While it is null, or while its scan is not done,
     * header checks are disabled and file checks are hidden.
     */
    private CleanCategory selectManager;

    /**
     * Result of DensityUtils.dp2px for 95. loadImage asks for thumbnails one third of this wide
     * and tall, so 285 gives 95 by 95.
     */
    private int thumbSize;

    public CleanWxpicListExpandableItemAdapter(Context context,List<MultiItemEntity> data,String titlePrefix) {
        super(data);
        // Each number must equal the getItemType of the entities in data, because the base adapter
        // picks the layout from it. Types 11 and 12 both bind CleanDayGroup rows, but with
        // different layouts.
        addItemType(1, R.layout.item_wx_list_head);
        addItemType(11, R.layout.item_clean_wx_item_pic);
        addItemType(12, R.layout.item_clean_wx_item_list);
        this.context = context;
        this.titlePrefix = titlePrefix;
        // Set in the constructor because RecyclerView rejects a stable-id change once an observer
        // is registered. The ids themselves come from getItemId below.
        setHasStableIds(true);
        thumbSize = DensityUtils.dp2px(this.context,95f);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 1:

                // Only the first row hides both hint views, and every later header shows them.
                // Both branches are needed because holders are recycled between positions.
                if ( 0 == helper.getLayoutPosition()) {
                    helper.setGone(R.id.v_hint_white,false).setGone(R.id.v_hint_gay,false);
                } else {
                    helper.setGone(R.id.v_hint_white,true).setGone(R.id.v_hint_gay,true);
                }

                if(item instanceof CleanSection){
                    final CleanSection groupItem = (CleanSection) item;

                    // The check's selected state mirrors isExpanded, so it shows group expansion
                    // rather than a separate checked flag. setChecked below applies the same
                    // value.
                    helper.getView(R.id.cb_big_app_header_check).setSelected(groupItem.isExpanded());
                    // The header check can only be tapped after the scan finishes. A null manager
                    // counts as not done.
                    if (selectManager != null && selectManager.isScanDone()) {
                        helper.getView(R.id.cb_big_app_header_check).setEnabled(true);
                    }else {
                        helper.getView(R.id.cb_big_app_header_check).setEnabled(false);
                    }

                    // The check is registered as a child click, so toggling and expanding are left
                    // to the host's handler. The second text line shows getPath.
                    helper
                            .setChecked(R.id.cb_big_app_header_check, groupItem.isExpanded())
                            .setText(R.id.tv_big_header_name,titlePrefix+(groupItem.getType())+"项")
                            .addOnClickListener(R.id.cb_big_app_header_check)
                            .setText(R.id.tv_big_header_days,groupItem.getPath())
                            ;
                }

                break;
            case 11:
                if (item instanceof CleanDayGroup) {
                    CleanDayGroup dayGroup = (CleanDayGroup) item;

                    //扫描完成后才显示勾选框
                    try {

                        // Runs before any file index is read, so all four checks are set even when
                        // the group is empty.
                        if (selectManager != null && selectManager.isScanDone()) {
                            helper.setGone(R.id.cb_item_check_1,true).setGone(R.id.cb_item_check_2,true)
                                    .setGone(R.id.cb_item_check_3,true).setGone(R.id.cb_item_check_4,true)       ;
                        }else {
                            helper.setGone(R.id.cb_item_check_1,false).setGone(R.id.cb_item_check_2,false)
                                    .setGone(R.id.cb_item_check_3,false).setGone(R.id.cb_item_check_4,false);
                        }

                        // An empty files list throws IndexOutOfBoundsException here. The catch
                        // then hides slot 1, as it does for a null file or any other failure in
                        // this block.
                        CleanFileInfo info = dayGroup.getFiles().get(0);

                        // Shown again first, because a recycled holder may have had this slot
                        // hidden by an earlier, shorter group.
                        helper.setVisible(R.id.rl_all_1,true);

                        // Counts as a video when the type is 6, the path ends in .mp4, or the type
                        // is 4 and the path contains sight_. For example, type 4 at
                        // .../sight_01.jpg is a video, but type 4 at .../img.jpg is not.
                        if (info.getFileType() == 6 ||
                                info.getFile().getAbsolutePath().endsWith(".mp4")
                                || ( info.getFileType() == 4 && info.getFile().getAbsolutePath().contains("sight_")) ) {
                            helper.setGone(R.id.rl_wx_video_text_1, true);

                            // A checked video shows the overlay background and its formatted size.
                            // An unchecked one hides the background and clears the text, so a
                            // recycled holder shows no old size.
                            if (info.isChecked()) {
                                helper.setGone(R.id.v_item_video_bg_1, true).setText(R.id.tv_wx_video_text_1, DeviceUtils.formatSize(info.getSize(), false));
                            }else {
                                helper.setGone(R.id.v_item_video_bg_1, false).setText(R.id.tv_wx_video_text_1, "");
                            }

                        }else {
                            // Non-videos hide both overlay views, which a previous video in this
                            // recycled slot may have left visible.
                            helper.setGone(R.id.v_item_video_bg_1, false).setGone(R.id.rl_wx_video_text_1, false);
                        }

                        helper.getView(R.id.cb_item_check_1).setSelected(info.isChecked());

                        // setVisible false makes the tick INVISIBLE rather than GONE, so the tile
                        // layout stays fixed. Both the tile and its check report child clicks.
                        helper.setVisible(R.id.iv_photo_checked_1, info.isChecked())
                                .addOnClickListener(R.id.rl_all_1).addOnClickListener(R.id.cb_item_check_1)
                        ;
                        loadImage((ImageView) helper.getView(R.id.iv_photo_mouth_1), "file://"+info.getFile().getAbsolutePath(),context );
                    }catch (Exception e){
                        // INVISIBLE rather than GONE, so a short group keeps each shown tile in
                        // its own column.
                        helper.setVisible(R.id.rl_all_1,false);
                    }

                    try {
                        // Slots 2 to 4 repeat slot 1 with indices 1 to 3. A group of 2 files fills
                        // slots 1 and 2, and the catches hide slots 3 and 4.
                        CleanFileInfo info = dayGroup.getFiles().get(1);
                        helper.setVisible(R.id.rl_all_2,true);

                        if (info.getFileType() == 6 ||
                                info.getFile().getAbsolutePath().endsWith(".mp4")
                                || (info.getFileType() == 4 && info.getFile().getAbsolutePath().contains("sight_")) ) {

                            helper.setGone(R.id.rl_wx_video_text_2, true);

                            if (info.isChecked()) {
                                helper.setGone(R.id.v_item_video_bg_2, true).setText(R.id.tv_wx_video_text_2, DeviceUtils.formatSize(info.getSize(), false));
                            }else {
                                helper.setGone(R.id.v_item_video_bg_2, false).setText(R.id.tv_wx_video_text_2, "");
                            }

                        }else {
                            helper.setGone(R.id.v_item_video_bg_2, false).setGone(R.id.rl_wx_video_text_2, false);
                        }
                        loadImage((ImageView) helper.getView(R.id.iv_photo_mouth_2), "file://"+info.getFile().getAbsolutePath(),context );
                        helper.getView(R.id.cb_item_check_2).setSelected(info.isChecked());

                        helper.setVisible(R.id.iv_photo_checked_2, info.isChecked())
                                .addOnClickListener(R.id.rl_all_2).addOnClickListener(R.id.cb_item_check_2);

                    }catch (Exception e){
                        helper.setVisible(R.id.rl_all_2,false);
                    }

                    try {
                        // Index 2 for slot 3, handled the same way as slot 1.
                        CleanFileInfo info = dayGroup.getFiles().get(2);
                        helper.setVisible(R.id.rl_all_3,true);

                        if (info.getFileType() == 6 || info.getFile().getAbsolutePath().endsWith(".mp4")
                                || (info.getFileType() == 4 && info.getFile().getAbsolutePath().contains("sight_")) ) {

                            helper.setGone(R.id.rl_wx_video_text_3, true);
                            if (info.isChecked()) {

                                helper.setGone(R.id.v_item_video_bg_3, true).setText(R.id.tv_wx_video_text_3, DeviceUtils.formatSize(info.getSize(), false));
                            }else {
                                helper.setGone(R.id.v_item_video_bg_3, false).setText(R.id.tv_wx_video_text_3, "");
                            }

                        }else {
                            helper.setGone(R.id.v_item_video_bg_3, false).setGone(R.id.rl_wx_video_text_3, false);
                        }
                        loadImage((ImageView) helper.getView(R.id.iv_photo_mouth_3), "file://"+info.getFile().getAbsolutePath(),context );
                        helper.getView(R.id.cb_item_check_3).setSelected(info.isChecked());

                        helper.setVisible(R.id.iv_photo_checked_3, info.isChecked())
                                .addOnClickListener(R.id.rl_all_3).addOnClickListener(R.id.cb_item_check_3)
                        ;
                    }catch (Exception e){
                        helper.setVisible(R.id.rl_all_3,false);
                    }

                    try {
                        // Index 3 for slot 4, the last one a row can show. Files beyond the fourth
                        // in a group are never read here.
                        CleanFileInfo info = dayGroup.getFiles().get(3);
                        helper.setVisible(R.id.rl_all_4,true);

                        if (info.getFileType() == 6 || info.getFile().getAbsolutePath().endsWith(".mp4")
                                || (info.getFileType() == 4 && info.getFile().getAbsolutePath().contains("sight_")) ) {

                            helper.setGone(R.id.rl_wx_video_text_4, true);
                            if (info.isChecked()) {

                                helper.setGone(R.id.v_item_video_bg_4, true).setText(R.id.tv_wx_video_text_4, DeviceUtils.formatSize(info.getSize(), false));
                            }else {
                                helper.setGone(R.id.v_item_video_bg_4, false).setText(R.id.tv_wx_video_text_4, "");
                            }

                        }else {
                            helper.setGone(R.id.v_item_video_bg_4, false).setGone(R.id.rl_wx_video_text_4, false);
                        }
                        loadImage((ImageView) helper.getView(R.id.iv_photo_mouth_4), "file://"+info.getFile().getAbsolutePath(),context );
                        helper.getView(R.id.cb_item_check_4).setSelected(info.isChecked());

                        helper.setVisible(R.id.iv_photo_checked_4, info.isChecked())
                                .addOnClickListener(R.id.rl_all_4).addOnClickListener(R.id.cb_item_check_4)
                        ;
                    }catch (Exception e){
                        helper.setVisible(R.id.rl_all_4,false);
                    }
                }
                break;
            case 12:
                if(item instanceof CleanDayGroup){
                    CleanDayGroup dayGroup = (CleanDayGroup) item;

                    try {
                        // Same index-per-slot pattern as type 11. Here, though, failures use
                        // setGone false, so missing entries collapse instead of leaving a gap.
                        CleanFileInfo info = dayGroup.getFiles().get(0);
                        // Type 8 gets the fixed audio icon, and any other type asks
                        // FileThumbLoader for a thumbnail of the file itself. Both branches show
                        // the icon view and hide the extension text.
                        if (info.getFileType() == 8) {
                            helper.setGone(R.id.iv_trash_appicon_1, true).setGone(R.id.tv_file_extension_1, false).setImageResource(R.id.iv_trash_appicon_1, R.drawable.clean_wechat_audio_icon);
                        } else {
                            helper.setGone(R.id.iv_trash_appicon_1, true).setGone(R.id.tv_file_extension_1, false);
                            FileThumbLoader.loadThumbnail((ImageView) helper.getView(R.id.iv_trash_appicon_1), info.getFile());

                        }

                        helper.getView(R.id.cb_app_check_1).setSelected(info.isChecked());
                        // The description is the last-modified time, formatted with the pattern
                        // ahh:mm in the default locale. For example, a file modified at 14:05
                        // shows PM02:05 in English. A new SimpleDateFormat is built for each slot.
                        helper.setGone(R.id.rl_all_1,true)
                                .setText(R.id.tv_appname_1, info.getFile().getName())
                                .setText(R.id.tv_desc_1, new SimpleDateFormat("ahh:mm").format(new Date(info.getFile().lastModified())))
                                .setText(R.id.tv_trash_size_1, DeviceUtils.formatSize(info.getSize(), false))
                                .addOnClickListener(R.id.rl_all_1).addOnClickListener(R.id.cb_app_check_1);
                    }catch (Exception e){
                        // Collapses slot 1, for example when the group is empty or its first file
                        // is null.
                        helper.setGone(R.id.rl_all_1,false);
                    }

                    try {
                        // Index 1 for slot 2, handled the same way as slot 1.
                        CleanFileInfo info = dayGroup.getFiles().get(1);
                        if (info.getFileType() == 8) {
                            helper.setGone(R.id.iv_trash_appicon_2, true).setGone(R.id.tv_file_extension_2, false).setImageResource(R.id.iv_trash_appicon_2, R.drawable.clean_wechat_audio_icon);
                        } else {
                            helper.setGone(R.id.iv_trash_appicon_2, true).setGone(R.id.tv_file_extension_2, false);
                            FileThumbLoader.loadThumbnail((ImageView) helper.getView(R.id.iv_trash_appicon_2), info.getFile());

                        }

                        helper.getView(R.id.cb_app_check_2).setSelected(info.isChecked());
                        helper.setGone(R.id.rl_all_2,true)
                                .setText(R.id.tv_appname_2, info.getFile().getName())
                                .setText(R.id.tv_desc_2, new SimpleDateFormat("ahh:mm").format(new Date(info.getFile().lastModified())))
                                .setText(R.id.tv_trash_size_2, DeviceUtils.formatSize(info.getSize(), false))
                                .addOnClickListener(R.id.rl_all_2).addOnClickListener(R.id.cb_app_check_2);
                    }catch (Exception e){
                        helper.setGone(R.id.rl_all_2,false);
                    }

                    try {
                        // Index 2 for slot 3, handled the same way as slot 1.
                        CleanFileInfo info = dayGroup.getFiles().get(2);
                        if (info.getFileType() == 8) {
                            helper.setGone(R.id.iv_trash_appicon_3, true).setGone(R.id.tv_file_extension_3, false).setImageResource(R.id.iv_trash_appicon_3, R.drawable.clean_wechat_audio_icon);
                        } else {
                            helper.setGone(R.id.iv_trash_appicon_3, true).setGone(R.id.tv_file_extension_3, false);
                            FileThumbLoader.loadThumbnail((ImageView) helper.getView(R.id.iv_trash_appicon_3), info.getFile());

                        }

                        helper.getView(R.id.cb_app_check_3).setSelected(info.isChecked());
                        helper.setGone(R.id.rl_all_3,true)
                                .setText(R.id.tv_appname_3, info.getFile().getName())
                                .setText(R.id.tv_desc_3, new SimpleDateFormat("ahh:mm").format(new Date(info.getFile().lastModified())))
                                .setText(R.id.tv_trash_size_3, DeviceUtils.formatSize(info.getSize(), false))
                                .addOnClickListener(R.id.rl_all_3).addOnClickListener(R.id.cb_app_check_3);
                    }catch (Exception e){
                        helper.setGone(R.id.rl_all_3,false);
                    }

                    try {
                        // Index 3 for slot 4. A fifth or later file in the group is not shown by
                        // this row.
                        CleanFileInfo info = dayGroup.getFiles().get(3);

                        if (info.getFileType() == 8) {
                            helper.setGone(R.id.iv_trash_appicon_4, true).setGone(R.id.tv_file_extension_4, false).setImageResource(R.id.iv_trash_appicon_4, R.drawable.clean_wechat_audio_icon);
                        } else {
                            helper.setGone(R.id.iv_trash_appicon_4, true).setGone(R.id.tv_file_extension_4, false);
                            FileThumbLoader.loadThumbnail((ImageView) helper.getView(R.id.iv_trash_appicon_4), info.getFile());

                        }
                        helper.getView(R.id.cb_app_check_4).setSelected(info.isChecked());
                        helper.setGone(R.id.rl_all_4,true)
                                .setText(R.id.tv_appname_4, info.getFile().getName())
                                .setText(R.id.tv_desc_4, new SimpleDateFormat("ahh:mm").format(new Date(info.getFile().lastModified())))
                                .setText(R.id.tv_trash_size_4, DeviceUtils.formatSize(info.getSize(), false))
                                .addOnClickListener(R.id.rl_all_4).addOnClickListener(R.id.cb_app_check_4);
                    }catch (Exception e){
                        helper.setGone(R.id.rl_all_4,false);
                    }
                }
                break;
        }
    }   public void loadImage(ImageView iv, String url, Context context) {
        // Asks ImageLoader for a thumbnail thumbSize/3 pixels on each side, using the adapter's
        // context field. The view is made visible once the call returns, or set to GONE if the
        // call throws.
        try {
            com.example.wxclear.util.ImageLoader.load(iv, url,  this.context, thumbSize/3, thumbSize/3);

          iv.setVisibility(View.VISIBLE);


        } catch (Exception e) {
            iv.setVisibility(View.GONE);
        }

    }

    @Override
    public long getItemId(int position) {
        // The id equals the adapter position, so it names a row slot rather than an item. It
        // changes when earlier rows are added or removed.
        return position;
    }


    /**
     * Only stores the manager. Rows already bound keep their check state until they are bound
     * again.
     */
    public void setSelectManager(CleanCategory manager){
        this.selectManager = manager;
    }

}
