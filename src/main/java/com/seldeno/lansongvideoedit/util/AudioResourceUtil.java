/*
 * Builds and caches lists of MediaEntityBean entries for audio bundled in the app's assets. Each
 * getter copies files out of one asset folder with FileUtil.copyAssets, pairs each copied path
 * with the display name at the same index of a parallel array, and probes the duration with
 * MediaInfo. A list is built on the first call and the same list is returned after that, until
 * release clears every list and frees the MediaPlayer, after which the next getter call builds its
 * list again. Music durations stay in milliseconds, while sound-effect durations are turned into
 * whole seconds.
 */
package com.seldeno.lansongvideoedit.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.seldeno.lansongvideoedit.bean.MediaEntityBean;
import com.lansosdk.videoeditor.MediaInfo;

import java.util.ArrayList;
import java.util.List;

public class AudioResourceUtil {
    /**
     * Parallel to musics_name: index i of the file array is shown under name i of the name array.
     * If a name array were shorter, the lookup would throw inside the getter's try, and only the
     * entries built before that index would be kept.
     */
    String[] musics = new String[]{"FSLX.mp3", "DTHSZ.mp3", "GFZS.mp3", "JN.mp3", "LKW.mp3", "ZJDHD.mp3", "CTHAQ.mp3"};
    String[] musics_name = new String[]{"分手旅行", "大田後生仔", "孤芳自赏(DJ咚鼓版)", "纪念", "花开的时候你就来看我", "酒醉的蝴蝶", "除了春天爱情和樱花"};
    /**
     * Files in the "sound_effect_spoof" asset folder, matched by index to sound_effect_spoof_name.
     */
    String[] sound_effect_spoof = new String[]{
            "spring.mp3",//弹簧
            "jump.mp3",//弹跳
            "fall_off.mp3",//掉下来
            "ding_ding.mp3",//丁丁丁
            "ding_ding2.mp3",//叮晕
            "ding_ding3.mp3",//叮叮
            "running.mp3",//飞快的跑掉
            "funny.mp3",//搞笑背景
            "funny_run.mp3",//搞笑逃跑
            "funny_sound.mp3",//滑稽的声音
            "gather.mp3",//集合
            "gather2.mp3",//集合3
            "escape.mp3",//悄悄逃跑
            "escape2.mp3",//一溜烟逃跑
    };
    String[] sound_effect_spoof_name = new String[]{
            "弹簧",
            "弹跳",
            "掉下来",
            "丁丁丁",
            "叮晕",
            "叮叮",
            "飞快的跑掉",
            "搞笑背景",
            "搞笑逃跑",
            "滑稽的声音",
            "集合",
            "集合3",
            "悄悄逃跑",
            "一溜烟逃跑"
    };
    /**
     * Files in the "sound_effect_cartoon" asset folder, matched by index to
     * sound_effect_cartoon_name.
     */
    String[] sound_effect_cartoon = new String[]{
            "change.mp3",//变变变
            "show.mp3",//表演真正的技术
            "super_mario1.mp3",//超级玛丽城堡声
            "super_mario2.mp3",//超级玛丽拉旗声
            "super_mario3.mp3",//超级玛丽失败音效
            "leap.mp3",//蹿哨
            "leap2.mp3",//飞跃
            "promotion.mp3",//晋级
            "fly_away.mp3",//冒泡掠过飞走
            "adventure_island.mp3",//冒险岛
            "detective_conan.mp3",//名侦探柯南
            "crab.mp3",//螃蟹爪滑稽音效
            "round_fight.mp3",//拳王开始音效
            "completion.mp3",//任务完成
            "bling_bling.mp3",//闪闪亮
            "TUZKI.mp3",//兔斯基
            "wushu.mp3",//武打卡通
            "bingo.mp3",//眼前一亮
            "happy.mp3",//游戏欢乐
            "biu_biu_biu.mp3",//biu~biu~biu~
            "LOL_legendary.mp3",//LOL_legendary
            "LOL_first_blood.mp3",//LOL-一血
            "LOL_double_kill.mp3",//LOL-双杀
            "LOL_triple_kill.mp3",//LOL-三杀
            "LOL_quadra_kill.mp3",//LOL-四杀
            "LOL_penta_kill.mp3",//LOL-五杀
            "LOL_ACE.mp3",//LOL-团灭
            "ready_go.mp3"//Ready Go
    };
    String[] sound_effect_cartoon_name = new String[]{
            "变变变",
            "表演真正的技术",
            "超级玛丽城堡声",
            "超级玛丽拉旗声",
            "超级玛丽失败音效",
            "蹿哨",
            "飞跃",
            "晋级",
            "冒泡掠过飞走",
            "冒险岛",
            "名侦探柯南",
            "螃蟹爪滑稽音效",
            "拳王开始音效",
            "任务完成",
            "闪闪亮",
            "兔斯基",
            "武打卡通",
            "眼前一亮",
            "游戏欢乐",
            "biu~biu~biu~",
            "LOL_legendary",
            "LOL-一血",
            "LOL-双杀",
            "LOL-三杀",
            "LOL-四杀",
            "LOL-五杀",
            "LOL-团灭",
            "Ready Go"
    };
    /**
     * Files in the "sound_effect_musical" asset folder, matched by index to
     * sound_effect_musical_name.
     */
    String[] sound_effect_musical = new String[]{
            "prelude1.mp3",//前奏1
            "prelude2.mp3",//前奏2
            "prelude3.mp3",//前奏3
    };

    String[] sound_effect_musical_name = new String[]{
            "前奏01",
            "前奏02",
            "前奏03",
    };

    /**
     * Files in the "sound_effect_voice" asset folder, matched by index to sound_effect_voice_name.
     */
    String[] sound_effect_voice = new String[]{
            "ouch.mp3",//啊哦
            "oh_my_god.mp3",//哎哟我滴妈
            "ouch_shit.mp3",//哎哟我去
            "oh_No.mp3",//不要啊惨叫
            "rude.mp3",//口吐芬芳
            "ouch_female.mp3",//哇哦-女声
            "ouch_Fairy_Tail.mp3",//哇哦-妖精的尾巴
            "ouch_child.mp3",//哇哦-一群小孩
            "ouch_student.mp3",//哇哦-一群学生
            "ouch_star.mp3",//哇哦-综艺一群人
            "wow.mp3",//哇哦
            "wow_female.mp3",//哇哦不错呀-美女声
            "wangjingze.mp3",//我王境泽就是饿死
            "too_young.mp3",//这年轻人卧槽
    };
    String[] sound_effect_voice_name = new String[]{
            "啊哦",
            "哎哟我滴妈",
            "哎哟我去",
            "不要啊惨叫",
            "口吐芬芳",
            "哇哦-女声",
            "哇哦-妖精的尾巴",
            "哇哦-一群小孩",
            "哇哦-一群学生",
            "哇哦-综艺一群人",
            "哇哦",
            "哇哦不错呀-美女声",
            "我王境泽就是饿死",
            "这年轻人卧槽",
    };

    /**
     * Per-category caches. An empty list means "not built yet". So if the first entry already
     * fails, the list stays empty and the next call tries again, but once any entry is added the
     * list is never rebuilt until release.
     */
    List<MediaEntityBean> musicList = new ArrayList<>();
    List<MediaEntityBean> soundEffectSpoofs = new ArrayList<>();
    List<MediaEntityBean> soundEffectCartoons = new ArrayList<>();
    List<MediaEntityBean> soundEffectMusicals = new ArrayList<>();
    List<MediaEntityBean> soundEffectVoices = new ArrayList<>();

    private Context context;
    /**
     * Created in the constructor and touched again only in release, which stops and frees it.
     */
    private MediaPlayer mediaPlayer;

    public AudioResourceUtil(Context context) {
        this.context = context;
        mediaPlayer = new MediaPlayer();
    }

    /**
     * Divides the MediaInfo track duration by 1000 and truncates toward zero, so 2,345,678 becomes
     * 2345. Callers treat the result as milliseconds. The value passes through a float, so very
     * long tracks lose precision before the cast. Returns 0 when prepare fails, and callers keep 0
     * as a "no duration" marker.
     */
    public static long getAudioDuration(String path) {
        MediaInfo info = new MediaInfo(path);
        if (info.prepare()) {
            float audioDurationUs = (float) (info.getAudioTrackDurationUs() * 1.0f / 1000);
            long duration = (long) audioDurationUs;
            return duration;
        } else {
            return 0;
        }
    }

    /**
     * Copies every music asset to a file and builds one entry per file, with its duration in
     * milliseconds. The single try wraps the whole loop, so one failure ends the loop: the entries
     * made before it are kept, and because the list is then non-empty, later calls return that
     * partial list.
     */
    public List<MediaEntityBean> getMusicList() {
        if (musicList.size() != 0) {
            return musicList;
        }
        try {
            for (int i = 0; i < musics.length; i++) {
                MediaEntityBean frameBean = new MediaEntityBean();
                String path = FileUtil.copyAssets(context, "music", musics[i]);
                frameBean.path = path;
                frameBean.name = musics_name[i];
                // Placeholder author shown for every bundled track.
                frameBean.author = "未知歌手";
                long duration = getAudioDuration(path);
                frameBean.duration = duration;
                // A failed probe (0) is left at 0, while any positive length under one second is
                // raised to 1000: 640 becomes 1000, and 0 stays 0.
                if (duration != 0 && duration < 1000) {
                    frameBean.duration = 1000;
                }
                musicList.add(frameBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return musicList;
    }

    /**
     * Builds the spoof sound-effect entries, marks them as local files and stores their durations
     * in whole seconds. Failure handling and caching work as in getMusicList.
     */
    public List<MediaEntityBean> getSoundEffectSpoofs() {
        if (soundEffectSpoofs.size() != 0) {
            return soundEffectSpoofs;
        }
        try {
            // The loop bound is 1, so only index 0 of sound_effect_spoof is copied and listed.
            for (int i = 0; i < 1; i++) {
                MediaEntityBean markBean = new MediaEntityBean();
                String assetsPath = FileUtil.copyAssets(context, "sound_effect_spoof", sound_effect_spoof[i]);
                markBean.path = assetsPath;
                markBean.author = "未知歌手";
                markBean.hasLocal = true;
                markBean.name = sound_effect_spoof_name[i];
                long duration = getAudioDuration(assetsPath);
                markBean.duration = duration;
                if (duration != 0 && duration < 1000) {
                    markBean.duration = 1000;
                }
                // Integer division after the one-second floor: 640 → 1000 → 1, 2999 → 2, and a
                // failed probe stays 0.
                long differ = markBean.duration / 1000;
                markBean.duration = differ;
                soundEffectSpoofs.add(markBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return soundEffectSpoofs;
    }

    /**
     * Same steps as getSoundEffectSpoofs, using the "sound_effect_cartoon" folder and arrays. It
     * also builds only index 0.
     */
    public List<MediaEntityBean> getSoundEffectCartoons() {
        if (soundEffectCartoons.size() != 0) {
            return soundEffectCartoons;
        }
        try {
            for (int i = 0; i < 1; i++) {
                MediaEntityBean markBean = new MediaEntityBean();
                String assetsPath = FileUtil.copyAssets(context, "sound_effect_cartoon", sound_effect_cartoon[i]);
                markBean.path = assetsPath;
                markBean.author = "未知歌手";
                markBean.hasLocal = true;
                markBean.name = sound_effect_cartoon_name[i];
                long duration = getAudioDuration(assetsPath);
                markBean.duration = duration;
                if (duration != 0 && duration < 1000) {
                    markBean.duration = 1000;
                }
                long differ = markBean.duration / 1000;
                markBean.duration = differ;
                soundEffectCartoons.add(markBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return soundEffectCartoons;
    }

    /**
     * Same steps as getSoundEffectSpoofs, using the "sound_effect_musical" folder and arrays. It
     * also builds only index 0.
     */
    public List<MediaEntityBean> getSoundEffectMusicals() {
        if (soundEffectMusicals.size() != 0) {
            return soundEffectMusicals;
        }
        try {
            for (int i = 0; i < 1; i++) {
                MediaEntityBean markBean = new MediaEntityBean();
                String assetsPath = FileUtil.copyAssets(context, "sound_effect_musical", sound_effect_musical[i]);
                markBean.path = assetsPath;
                markBean.author = "未知歌手";
                markBean.hasLocal = true;
                markBean.name = sound_effect_musical_name[i];
                long duration = getAudioDuration(assetsPath);
                markBean.duration = duration;
                if (duration != 0 && duration < 1000) {
                    markBean.duration = 1000;
                }
                long differ = markBean.duration / 1000;
                markBean.duration = differ;
                soundEffectMusicals.add(markBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return soundEffectMusicals;
    }

    /**
     * Same steps as getSoundEffectSpoofs, using the "sound_effect_voice" folder and arrays. It
     * also builds only index 0.
     */
    public List<MediaEntityBean> getSoundEffectVoices() {
        if (soundEffectVoices.size() != 0) {
            return soundEffectVoices;
        }
        try {
            for (int i = 0; i < 1; i++) {
                MediaEntityBean markBean = new MediaEntityBean();
                String assetsPath = FileUtil.copyAssets(context, "sound_effect_voice", sound_effect_voice[i]);
                markBean.path = assetsPath;
                markBean.author = "未知歌手";
                markBean.hasLocal = true;
                markBean.name = sound_effect_voice_name[i];
                long duration = getAudioDuration(assetsPath);
                markBean.duration = duration;
                if (duration != 0 && duration < 1000) {
                    markBean.duration = 1000;
                }
                long differ = markBean.duration / 1000;
                markBean.duration = differ;
                soundEffectVoices.add(markBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return soundEffectVoices;
    }

    /**
     * Empties every cache, so any later getter call copies and probes the assets again, then stops
     * and frees the player. The files already copied by FileUtil are not deleted here.
     */
    public void release(){
        if (musicList != null && musicList.size() != 0) {
            musicList.clear();
        }
        if (soundEffectSpoofs != null && soundEffectSpoofs.size() != 0) {
            soundEffectSpoofs.clear();
        }
        if (soundEffectCartoons != null && soundEffectCartoons.size() != 0) {
            soundEffectCartoons.clear();
        }
        if (soundEffectMusicals != null && soundEffectMusicals.size() != 0) {
            soundEffectMusicals.clear();
        }
        if (soundEffectVoices != null && soundEffectVoices.size() != 0) {
            soundEffectVoices.clear();
        }
        if(mediaPlayer != null){
            // stop comes before release, so playback is halted before the player's native
            // resources are freed.
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }
}
