/*
 * Shared table of request and result codes, timer and handler ids, layer and menu type names, file
 * suffixes, sizes and durations. Every member is static. All are final except BASE_URL and
 * PERBITMAP_SIZE, which any code can reassign; every later reader then sees the new value.
 */
package com.seldeno.lansongvideoedit.bean;

public class Constant {
    public static final int VIDEO_CODE = 1997;
    public static final int DEFAULT_CODE = 1998;
    public static final int PIP_CODE = 1999;
    /**
     * WATERMARK_CODE and VIDEO_REQUEST_CODE both hold 2000, so one switch cannot list both as case
     * labels, and a received 2000 matches either name.
     */
    public static final int WATERMARK_CODE = 2000;
    public static final int VIDEO_REQUEST_CODE = 2000;
    public static final int VIDEO_RESULT_CODE = 2001;
    public static final int BACKGROUND_CODE = 2002;
    public static final int AUDIO_EXTRA_CODE = 2003;
    public static final int NO_SELECTED_CODE = 2005;
    public static final int PICTURE_CROP_CODE = 2006;
    public static final int CROP_REQUEST_CODE = 2007;
    public static final int CROP_SELECT_CANCEL_CODE= 2008;

    public static final int PICTURE_REQUEST_CODE = 2010;
    public static final int PICTURE_RESULT_CODE = 2011;
    public static final int LIVE_BG_REQUEST_CODE = 2019;
    public static final int CAMERA_BG_RESULT_CODE = 2020;
    public static final int LIVE_DECORATE_RESULT_CODE = 2021;

    //定时器
    public static final int DELAY_RUN = 1103;
    /**
     * DELAY_STOP at 1555 lies outside the 1101 to 1111 range that the other timer ids use.
     */
    public static final int DELAY_STOP = 1555;
    public static final int DELAY_RUN_2 = 1104;
    public static final int DELAY_RUN_SHOOT = 1110;
    public static final int DELAY_RUN_TAKE_PICTURE = 1111;
    public static final int VIDEO_DELAY_RUN = 1101;
    public static final int PICTURE_DELAY_RUN = 1102;
    //倒计时
    public static final int COUNT_DOWN = 1105;

    //Handler消息
    public static final int HANDLER_DELAYED_PAUSE = 2100;
    public static final int HANDLER_COUNT_TIME = 2101;
    public static final int MSG_UPDATE_VOICE_TEXT = 101;
    public static final int MSG_INIT_RESOURCE = 102;
    public static final int MSG_DELAY = 103;

    /**
     * These ids run from 4401 to 4405, each used once; IMAGE_MAT_AC comes first in the list but
     * holds 4404.
     */
    public static final int IMAGE_MAT_AC = 4404;
    public static final int VIDEO_OPERATE_AC = 4401;
    public static final int VIDEO_DUB_AC = 4402;
    public static final int VIDEO_MAT_AC = 4403;
    public static final int VIDEO_CUT_AC = 4405;

    public static final int EXTRACT_MUSIC = 3000;
    public static final int LOAD_MUSIC = 3001;

    /**
     * Holds 1666, not the platform Activity.RESULT_OK value of -1, so check which of the two a
     * comparison refers to.
     */
    public static final int RESULT_OK = 1666;

    /**
     * Together with AUDIO below, these ids use the values 1 to 6, each exactly once.
     */
    public static final int WATERMARK = 2;
    public static final int STICKER = 1;
    public static final int SUBTITLE_LIST = 4;
    public static final int SUBTITLE = 5;
    public static final int EFFECT = 6;


    public static final int THUMB_SPACEY = 10;

    public static final int CROP_RESULT_CODE = 6014;
    public static final int NO_CROP_RESULT_CODE = 6013;
    public static final int GO_CROP_REQUEST_CODE = 6003;

    /**
     * A text value, not a code, so compare it with equals rather than ==.
     */
    public static final String PATH_NOT_VIDEO = "Is Not Video";

    public static String BASE_URL = "https://assets.example/";

    //PIP  Sticker(Gif)  WaterMark  Margin
    public static int PERBITMAP_SIZE = 192;
    public static final int AUDIO_SELECTOR_CODE = 2004;

    /**
     * Layer type ids run from 1001 to 1005, each used once; LSO_AUDIO below is 1011, outside this
     * range.
     */
    public static final int LAYER_TYPE_AUDIO = 1002;
    public static final int LAYER_TYPE_BITMAP = 1001;
    public static final int LAYER_TYPE_EFFECT = 1003;
    public static final int LAYER_TYPE_PIP = 1004;
    public static final int LAYER_TYPE_TEXT = 1005;
    public static final long ONE_SECONDS_US = 1000000L;
    public static final int GET_POSITION_INTERVAL_MS = 100;

    /**
     * LSO_AUDIO is an int while the three LSO_AUDIO_* names are strings, so the two kinds cannot
     * be compared directly.
     */
    public static final int LSO_AUDIO = 1011;
    public static final String LSO_AUDIO_EFFECT = "audio_effect";
    public static final String LSO_AUDIO_DUB = "dub";
    public static final String LSO_AUDIO_MUSIC = "music";
    public static final int TEXT_COLOR = 4000;
    public static final int TEXT_BORDER = 4001;
    public static final int TEXT_BACKGROUND = 4002;
    public static final int TEXT_SHADOW = 4003;

    //滤镜标题
    public static final String LOCAL = "local";
    public static final String RECOMMEND = "recommend";

    public static final int AUDIO = 3;

    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_AUDIO = "audio";

    public static final String JSON_SUFFIX = ".json";
    public static final String AUDIO_SUFFIX = ".mp3";
    public static final String IMAGE_SUFFIX = ".png";
    public static final String IMAGE_SUFFIX2 = ".jpg";
    public static final String IMAGE_SUFFIX3 = ".jpeg";
    public static final String VIDEO_SUFFIX = ".mp4";

    /**
     * 3600 * 1000 = 3,600,000 is computed as an int, far below the int limit, and then widened to
     * long.
     */
    public static final long ONE_HOUR_MS = 3600 * 1000;

    //字体颜色初始Alpha
    public static final int TEXT_ALPHA_CONSTANT = 255;
    //字体颜色初始描边
    public static final int TEXT_MAX_BORDER_SIZE = 15;


    public static final String STICKER_TYPE = "sticker";
    public static final String WATERMARK_TYPE = "water_mark";
    public static final String SUBTITLE_TYPE = "subtitle";
    public static final String PIP_TYPE = "pip";
    public static final String MV_EFFECT_TYPE = "mv_effect";
    public static final String EFFECT_TYPE = "effect";
    public static final String AUDIO_TYPE = "audio";

    //比例
    //原始宽高 - 1080 * 2160
    public static final float STANDARD_WIDTH = 1080.0f;
    public static final float STANDARD_HEIGHT = 2160.0f;
    /**
     * Against ONE_SECONDS_US, 200000 is one fifth of it and 3000000 is three times it.
     */
    public static final long TRANSITION_MIN_DURATION = 200000;
    public static final long TRANSITION_MAX_DURATION = 3000000;
    public static final long EFFECT_MV_DURATION = 3000000;

    //子菜单类型
    public static final String PIP_SUBMENU_TYPE = "pip";
    public static final String STICKER_SUBMENU_TYPE = "sticker";
    public static final String WATERMARK_SUBMENU_TYPE = "water_mark";
    public static final String SUBTITLE_SUBMENU_TYPE = "subtitle";
    public static final String EFFECT_SUBMENU_TYPE = "effect";
    public static final String AUDIO_SUBMENU_TYPE = "audio";
}
