/*
 * String identifiers for analytics events in the video edit flow: album selection page, material
 * adding, option clicks, timeline drags, play-area and play-button taps, and export. Values are
 * snake_case names of the kind passed as eventId to StatisticsProxy.event.
 */
package com.seldeno.lansongvideoedit.util;

/**
 * Holds only constants, so there is nothing to instantiate or configure.
 */
public class StatisticsConstant {
    /*编辑页面*/
    //相册选择页面展示
    public static final String VIDEO_EDIT_PHOTO_SELECT_PAGE_SHOW = "video_edit_photo_select_page_show";
    //相册选择页面选择图片之后的“下一步”点击次数
    public static final String VIDEO_EDIT_PHOTO_SELECT_NEXT_CLICK = "video_edit_photo_select_next_click";
    //相册选择数量达到上限
    public static final String VIDEO_EDIT_PHOTO_SELECT_NUM_LIMIT = "video_edit_photo_select_num_limit";
    //素材添加按钮的点击次数
    public static final String VIDEO_EDIT_ADD_MATERIAL_BTN_CLICK = "video_edit_add_material_btn_click";
    //视频编辑页面一级选项点击次数
    public static final String VIDEO_EDIT_FIRST_LEVEL_OPTION_CLICK = "video_edit_first_level_option_click";
    //编辑中的选项点击次数
    public static final String VIDEO_EDIT_EDITING_OPTION_CLICK = "video_edit_editing_option_click";
    //控制条左右拖拽次数
    public static final String VIDEO_EDIT_FRAME_SCROLL_BAR_DRAG = "video_edit_frame_scroll_bar_drag";
    //画面编辑区域单击次数
    public static final String VIDEO_EDIT_PLAY_AREA_TOUCH = "video_edit_play_area_touch";
    //视频播放暂停区域单击次数
    public static final String VIDEO_EDIT_PLAY_BTN_CLICK = "video_edit_play_btn_click";
    //导出按钮点击次数
    public static final String VIDEO_EDIT_EXPORT_CLICK = "video_edit_export_click";
}
