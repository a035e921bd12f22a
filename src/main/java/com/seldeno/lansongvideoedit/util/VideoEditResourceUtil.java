/*
 * Supplies the video editor's menu, transition, animation and filter resources from one shared
 * object. Icon arrays are fixed drawable ids, while title arrays are read from string-array
 * resources on first request and then cached. getFilters pairs a filter title, an icon and a
 * library object by index into a cached FilterBean list, and prepare builds that list ahead of
 * time. Static helpers turn an index into a JSON asset name and pass it to FileUtil.copyAssets.
 * release and releaseResultBitmap drop the shared instance and the held bitmap.
 */
package com.seldeno.lansongvideoedit.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.seldeno.lansongvideoedit.R;
import com.seldeno.lansongvideoedit.bean.FilterBean;
import com.lansosdk.LanSongFilter.h1;
import com.lansosdk.LanSongFilter.i1;
import com.lansosdk.LanSongFilter.j1;
import com.lansosdk.LanSongFilter.k1;
import com.lansosdk.LanSongFilter.l1;
import com.lansosdk.LanSongFilter.m1;
import com.lansosdk.LanSongFilter.n1;
import com.lansosdk.LanSongFilter.o1;
import com.lansosdk.LanSongFilter.p1;
import com.lansosdk.LanSongFilter.q1;
import com.lansosdk.LanSongFilter.r1;
import com.lansosdk.LanSongFilter.s0;
import com.lansosdk.LanSongFilter.s1;
import com.lansosdk.LanSongFilter.t1;
import com.lansosdk.LanSongFilter.u1;
import com.lansosdk.LanSongFilter.v1;
import com.lansosdk.LanSongFilter.w1;
import com.lansosdk.LanSongFilter.x1;

import java.util.ArrayList;
import java.util.List;

public class VideoEditResourceUtil {
    /**
     * getInstance creates the shared instance and release clears it, so the next getInstance call
     * after a release builds a fresh one.
     */
    private static VideoEditResourceUtil instance;
    /**
     * Used to read resources and build filter objects. It is the context passed to the getInstance
     * call that created this object.
     */
    private Context context;

    /**
     * An empty array means not loaded yet, so each getter reloads while its array is empty; a
     * resource array with no items is read again on every call.
     */
    String[] videoMenuTitle = {};
    int[] videoMenuIcon = {
            R.drawable.icon_operate_cut,
            R.drawable.icon_operate_text,
            R.drawable.icon_operate_add_sticker,
            R.drawable.icon_operate_effect,
            R.drawable.icon_operate_ratio,
            R.drawable.icon_operate_background,
            R.drawable.icon_operate_mosaic,
            R.drawable.ic_operate_hua_z_hua};


    String[] clipMenuTitle = {};
    int[] clipMenuIcon = {
            R.drawable.icon_t_zhuanchang,
            R.drawable.icon_t_shanchu,
            R.drawable.icon_t_lujing,
            R.drawable.icon_t_tiaose,
            R.drawable.icon_t_yinliang,
            R.drawable.icon_t_animation,
            R.drawable.icon_t_biansu,
            R.drawable.icon_t_toumingdu,
            R.drawable.icon_t_daoxu,
            R.drawable.icon_t_caijian,
            R.drawable.icon_t_xuanzhuan,
            R.drawable.icon_t_zuoyou,
            R.drawable.icon_t_shangxia};

    String[] basicTransTitle = {};
    String[] shadeTransTitle = {};

    String[] outAnimationName = {};
    String[] inAnimationName = {};
    String[] groupAnimationName = {};

    public int[] animationIn = {
            R.drawable.animation_in_1,
            R.drawable.animation_in_2,
            R.drawable.animation_in_3,
            R.drawable.animation_in_4,
            R.drawable.animation_in_5,
            R.drawable.animation_in_6,
            R.drawable.animation_in_7,
            R.drawable.animation_in_8,
            R.drawable.animation_in_9,
            R.drawable.animation_in_10,
            R.drawable.animation_in_11,
            R.drawable.animation_in_12
    };

    public int[] animationOut = {
            R.drawable.animation_out_1,
            R.drawable.animation_out_2,
            R.drawable.animation_out_3,
            R.drawable.animation_out_4,
            R.drawable.animation_out_5,
            R.drawable.animation_out_6,
            R.drawable.animation_out_7,
            R.drawable.animation_out_8,
            R.drawable.animation_out_9,
            R.drawable.animation_out_10,
            R.drawable.animation_out_11,
            R.drawable.animation_out_12
    };

    public int[] animationCombination = {
            R.drawable.combination_1,
            R.drawable.combination_2,
            R.drawable.combination_3,
            R.drawable.combination_4,
            R.drawable.combination_5,
            R.drawable.combination_6
    };

    /**
     * Position 0 is the none icon, so index n lines up with basic_transitions_n, e.g. index 4
     * shows basic_transitions_4.
     */
    public int[] transitionBase = {
            R.drawable.icon_none_selector,
            R.drawable.basic_transitions_1,
            R.drawable.basic_transitions_2,
            R.drawable.basic_transitions_3,
            R.drawable.basic_transitions_4,
            R.drawable.basic_transitions_5,
            R.drawable.basic_transitions_6,
            R.drawable.basic_transitions_7,
            R.drawable.basic_transitions_8,
            R.drawable.basic_transitions_9,
            R.drawable.basic_transitions_10,
            R.drawable.basic_transitions_11
    };

    public int[] transitionShade = {
            R.drawable.icon_none_selector,
            R.drawable.mask_transitions_1,
            R.drawable.mask_transitions_2,
            R.drawable.mask_transitions_3,
            R.drawable.mask_transitions_4,
            R.drawable.mask_transitions_5,
            R.drawable.mask_transitions_6,
            R.drawable.mask_transitions_7,
            R.drawable.mask_transitions_8
    };

    /**
     * getFilters builds this list once; later calls reuse the same FilterBean objects and only
     * reset their selection.
     */
    private List<FilterBean> filters = new ArrayList<>();

    private String[] filterTitles;
    /**
     * Holds 18 icons, one per entry built in getFilters, from index 0 for the no-filter entry to
     * 17.
     */
    int[] filterIcon = {
            R.drawable.filter_0,
            R.drawable.filter_1,
            R.drawable.filter_2,
            R.drawable.filter_3,
            R.drawable.filter_4,
            R.drawable.filter_5,
            R.drawable.filter_6,
            R.drawable.filter_7,
            R.drawable.filter_8,
            R.drawable.filter_9,
            R.drawable.filter_10,
            R.drawable.filter_11,
            R.drawable.filter_12,
            R.drawable.filter_13,
            R.drawable.filter_14,
            R.drawable.filter_15,
            R.drawable.filter_16,
            R.drawable.filter_17
    };

    private VideoEditResourceUtil(Context context) {
        this.context = context;
    }

    /**
     * The context argument matters only when no instance exists; later calls return the existing
     * object and ignore it.
     */
    public static VideoEditResourceUtil getInstance(Context context) {
        if (instance == null)
            instance = new VideoEditResourceUtil(context);
        return instance;
    }

    public String[] getVideoMenuTitle() {
        if (videoMenuTitle.length == 0) {
            videoMenuTitle = context.getResources().getStringArray(R.array.jianying_VideoOperateActivity_titles);

        }
        return videoMenuTitle;
    }

    public int[] getVideoMenuIcon() {
        return videoMenuIcon;
    }

    public String[] getClipMenuTitle() {
        if (clipMenuTitle.length == 0) {
            clipMenuTitle = context.getResources().getStringArray(R.array.jianying_dialog_ClipDialog_titles);

        }
        return clipMenuTitle;
    }

    public int[] getClipMenuIcon() {
        return clipMenuIcon;
    }

    public String[] getBasicTransTitle() {
        if (basicTransTitle.length == 0) {
            basicTransTitle = context.getResources().getStringArray(R.array.jianying_dialog_TransitionDialog_baseTrans);

        }
        return basicTransTitle;
    }

    public String[] getShadeTransTitle() {
        if (shadeTransTitle.length == 0) {
            shadeTransTitle = context.getResources().getStringArray(R.array.jianying_dialog_TransitionDialog_shadeTrans);

        }
        return shadeTransTitle;
    }

    public String[] getInAnimationName() {
        if (inAnimationName.length == 0) {
            inAnimationName = context.getResources().getStringArray(R.array.animation_in);

        }
        return inAnimationName;
    }

    public String[] getOutAnimationName() {
        if (outAnimationName.length == 0) {
            outAnimationName = context.getResources().getStringArray(R.array.animation_in);

        }
        return outAnimationName;
    }

    public String[] getGroupAnimationName() {
        if (groupAnimationName.length == 0) {
            groupAnimationName = context.getResources().getStringArray(R.array.animation_group);

        }
        return groupAnimationName;
    }

    public int[] getFilterIcon(){
        return filterIcon;
    }

    public String[] getFilterTitle(){
        // Unlike the other title fields, this one starts with no array, so null is also treated as
        // not loaded.
        if(filterTitles == null || filterTitles.length == 0){
            filterTitles = context.getResources().getStringArray(R.array.jianying_dialog_FilterDialog_titles);
        }

        return filterTitles;
    }


    /**
     * 预加载 资源
     */
    public void prepare() {
        // Building the filter list here means later getFilters calls skip construction; as a side
        // effect, the selection resets to the first entry.
        getFilters();
    }

    /**
     * On first use this builds 18 entries. Index 0 is a plain s0 labelled with the none string,
     * and indexes 1 to 17 are the other library classes, each given its listed name. Entry i takes
     * filterTitles[i] and filterIcon[i], so the title array must hold at least 18 items or the
     * loop throws ArrayIndexOutOfBoundsException.
     */
    public List<FilterBean> getFilters() {
        if(filters == null || filters.size() == 0){
            if(filters == null){
                filters = new ArrayList<>();
            }
            // The field is replaced with a freshly read array even if getFilterTitle already
            // cached one.
            filterTitles = context.getResources().getStringArray(R.array.jianying_dialog_FilterDialog_titles);
            List<s0> list = new ArrayList<>();
            list.add(new s0(context.getResources().getString(R.string.none_status)));
            list.add(new i1(context,"1AMARO"));
            list.add(new r1(context,"2RISE"));
            list.add(new m1(context,"3HUDSON"));
            list.add(new x1(context,"4XPROII"));
            list.add(new s1(context,"5SIERRA"));
            list.add(new o1(context,"6LOMOFI"));
            list.add(new k1(context,"7EARLYBIRD"));
            list.add(new t1(context,"8SUTRO"));
            list.add(new u1(context,"9TOASTER"));
            list.add(new j1(context,"10BRANNAN"));
            list.add(new n1(context,"11INKWELL"));
            list.add(new w1(context,"12WALDEN"));
            list.add(new l1(context,"13HEFE"));
            list.add(new v1(context,"14VALENCIA"));
            list.add(new q1(context,"15NASHVILLE"));
            list.add(new p1(context,"16LORDKELVIN"));
            list.add(new h1(context,"17if1977"));

            for (int i = 0; i < list.size(); i++) {
                filters.add(new FilterBean(filterTitles[i], filterIcon[i], list.get(i)));
            }
        }else {
            // already loaded: reset selection to the first filter
            for (int i = 0; i < filters.size(); i++) {
                // Any selection left from earlier use is discarded, so callers cannot rely on
                // getFilters to keep the user's last choice.
                filters.get(i).selected = i == 0;
            }
        }
        return filters;
    }
    /**
     * Carries a bitmap between callers through setResultBitmap and getResultBitmap. This object
     * keeps the reference until releaseResultBitmap recycles it.
     */
    Bitmap resultBitmap;

    public static String getAnimationIn(Context context,int position) {
        // Position 3 gives animation_in_3.json. There is no range check, so the caller must pass
        // an index that has a matching asset.
        String name = "animation_in_" + position + ".json";
        // Returns whatever path FileUtil.copyAssets gives for this name in the json asset folder.
        String path = FileUtil.copyAssets(context, "json", name);
        return path;
    }

    public static String getAnimationOut(Context context,int position){
        String name="animation_out_" + position + ".json";
        String path = FileUtil.copyAssets(context, "json", name);
        return path;
    }

    public static String getAnimationGroup( Context context,int position){
        // Same scheme as the in and out helpers with the combination_ prefix, e.g. position 2
        // gives combination_2.json.
        String name="combination_" + position + ".json";
        String path = FileUtil.copyAssets(context, "json", name);
        return path;
    }

    public static String getBasicTransition(Context context,int position){
        // Position 5 gives basic_5.json here; getShadeTransition builds shade_5.json the same way.
        String name="basic_" + position + ".json";
        String path = FileUtil.copyAssets(context, "json", name);
        return path;

    }

    public static String getShadeTransition(Context context,int position){
        String name="shade_" + position + ".json";
        String path = FileUtil.copyAssets(context, "json", name);
        return path;

    }

    /**
     * 获取对应颜色所代表的色值
     * eg:输入0xFF123456 返回结果 #123456
     * 其中的规则默认是RRGGBB
     */
    public static String toHexEncoding(int argb) {
        // Alpha is ignored. Each colour channel is 0 to 255 and becomes one or two lowercase hex
        // digits before upper-casing.
        StringBuffer buf = new StringBuffer();
        String hexR = Integer.toHexString(Color.red(argb));
        String hexG = Integer.toHexString(Color.green(argb));
        String hexB = Integer.toHexString(Color.blue(argb));
        // Pads single digits, e.g. red 10 gives a, then 0a. So 0xFF0A0B0C ends as #0A0B0C, and
        // every result is seven characters.
        if(hexR.length() == 1){
            hexR = "0"+hexR;
        }
        if(hexG.length() == 1){
            hexG = "0"+hexG;
        }
        if(hexB.length() == 1){
            hexB = "0"+hexB;
        }
        buf.append("#");
        buf.append(hexR.toUpperCase());
        buf.append(hexG.toUpperCase());
        buf.append(hexB.toUpperCase());
        return buf.toString();
    }

    /**
     * 释放占用资源
     */
    public void release() {
        // Clearing the static field lets a later getInstance start over with a new context. This
        // object's context becomes null, so any of its getters that still need to read resources
        // must not be called afterwards.
        instance = null;
        context = null;
    }


    public Bitmap getResultBitmap() {
        return resultBitmap;
    }

    public void setResultBitmap(Bitmap filterBitmap) {
        this.resultBitmap = filterBitmap;
    }


    /**
     * 释放图片
     */
    public void releaseResultBitmap() {
        if (resultBitmap != null) {
            // After recycling, the bitmap can no longer be drawn, so callers still holding the
            // reference from getResultBitmap must drop it; getResultBitmap then returns null.
            resultBitmap.recycle();
            resultBitmap = null;
        }
    }

}
