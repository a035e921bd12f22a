/*
 * Wraps one timeline item behind a single set of timing calls: a visual LSOLayer, an
 * LSOAudioLayer, an LSOAudio, an LSOEffect, or an MV effect carried by a layer. The constructor
 * used fixes the type code, and every timing getter and setter branches on that code, together
 * with isMvEffect, to decide which wrapped SDK object it talks to. Getters read the live value
 * from that object on each call and cache it in a field. Setters write straight through, so the
 * SDK object holds the real timing and this wrapper only routes to it.
 */
package com.seldeno.lansongvideoedit.manager;

import com.lansosdk.box.LSOAudio;
import com.lansosdk.box.LSOAudioLayer;
import com.lansosdk.box.LSOEffect;
import com.lansosdk.box.LSOLayer;

/**
 * Description:
 * 全部的LSOLayer都放这里
 * 有的是LSOLayer
 * 有的是LSOEffect
 * 有的的是虚拟的
 *
 * type: 1002 = LSOAudioLayer, 1011 = LSOAudio, 1003 = effect,
 * 1001 / 1004 / 1005 = LSOLayer
 */
public class TotalLayer extends CommonLayer {
    /**
     * Starts as an empty string and changes only through setResId.
     */
    private String resId = "";
    private String path;
    private int type;
    private LSOLayer lsoLayer;
    private LSOAudioLayer lsoAudioLayer;
    private LSOAudio lsoAudio;
    private LSOEffect lsoEffect;
    /**
     * For an MV effect this layer carries all timing reads and writes; for a plain effect it is
     * stored but no timing method reads it.
     */
    private LSOLayer influenceLayer;
    private boolean isMvEffect = false;
    private String description;
    /**
     * These timing fields are caches that the getters overwrite; if type matches no branch, a
     * getter returns whatever was last stored, which is 0 at first.
     */
    private long startTime;//begin position
    private long cutEndTime;//end position
    private long cutStartTime;
    private long durationTime;//duration
    private float widthRatio;
    private float heightRatio;
    private String colorPath;//mv特效的彩色路径
    private String maskPath;//mv特效的mask路径


    /**
     * For visual layers; only types 1001, 1004 and 1005 make the timing methods read lsoLayer, so
     * any other value leaves it unused.
     */
    public TotalLayer(LSOLayer lsoLayer, int type, int order) {
        super(lsoLayer, order);
        this.lsoLayer = lsoLayer;
        this.type = type;
    }


    public TotalLayer(LSOLayer lsoLayer, int type, String path, int order) {
        super(lsoLayer, order);
        this.lsoLayer = lsoLayer;
        this.type = type;
        this.path = path;
    }

    /**
     * Audio-layer wrapper with type fixed at 1002; CommonLayer receives no layer and order -1.
     */
    public TotalLayer(LSOAudioLayer lsoAudioLayer, String path) {
        super(null, -1);
        this.lsoAudioLayer = lsoAudioLayer;
        this.type = 1002;
        this.path = path;
    }

    /**
     * Standalone-audio wrapper with type fixed at 1011; its timing goes through player-based start
     * and cut calls.
     */
    public TotalLayer(LSOAudio lsoAudio, String path) {
        super(null, -1);
        this.lsoAudio = lsoAudio;
        this.type = 1011;
        this.path = path;
    }

    /**
     * Plain effect: timing goes through lsoEffect, and influenceLayer is only kept.
     */
    public TotalLayer(LSOEffect lsoEffect, LSOLayer influenceLayer) {
        super(null, -1);
        this.lsoEffect = lsoEffect;
        this.influenceLayer = influenceLayer;
        this.type = 1003;
        this.isMvEffect = false;
    }

    /**
     * MV effect: no LSOEffect is held, so every timing call goes through influenceLayer.
     */
    public TotalLayer(LSOLayer influenceLayer) {
        super(null, -1);
        this.influenceLayer = influenceLayer;
        this.type = 1003;
        this.isMvEffect = true;
    }

    public String getColorPath() {
        return colorPath;
    }

    /**
     * Effects have no cut end of their own, so the end is start plus display duration; for
     * example, start 1,000,000 µs and duration 3,000,000 µs give 4,000,000 µs.
     */
    public long getCutEndTime() {

        if (type == 1001 || type == 1004 || type == 1005) {
            cutEndTime = lsoLayer.getCutEndTimeUs();
        } else if (type == 1002) {
            cutEndTime = lsoAudioLayer.getCutEndTimeUs();
        } else if (type == 1003) {
            if (isMvEffect) {
                cutEndTime = influenceLayer.getStartTimeOfComp() + influenceLayer.getDisplayDurationUs();
            } else {
                cutEndTime = lsoEffect.getStartTimeOfComp() + lsoEffect.getDisplayDurationUs();
            }

        } else if (type == 1011) {
            cutEndTime = lsoAudio.getCutEndUs();
        }

        return cutEndTime;
    }

    /**
     * For effects the cut start is simply the composition start, matching how getCutEndTime
     * measures the end.
     */
    public long getCutStartTime() {

        if (type == 1001 || type == 1004 || type == 1005) {
            cutStartTime = lsoLayer.getCutStartTimeUs();
        } else if (type == 1002) {
            cutStartTime = lsoAudioLayer.getCutStartTimeUs();
        } else if (type == 1003) {
            if (isMvEffect) {
                cutStartTime = influenceLayer.getStartTimeOfComp();
            } else {
                cutStartTime = lsoEffect.getStartTimeOfComp();
            }
        } else if (type == 1011) {
            cutStartTime = lsoAudio.getCutStartUs();
        }
        return cutStartTime;
    }

    public String getDescription() {
        return description;
    }

    /**
     * For LSOAudio the duration is the cut length; for example, a cut from 2,000,000 to 5,000,000
     * µs gives 3,000,000 µs.
     */
    @Override
    public long getDuration() {

        if (type == 1001 || type == 1004 || type == 1005) {
            durationTime = lsoLayer.getDisplayDurationUs();
        } else if (type == 1002) {
            durationTime = lsoAudioLayer.getDisplayDurationUs();
        } else if (type == 1003) {
            if (isMvEffect) {
                durationTime = influenceLayer.getDisplayDurationUs();
            } else {
                durationTime = lsoEffect.getDisplayDurationUs();
            }
        } else if (type == 1011) {
            durationTime = lsoAudio.getCutEndUs() - lsoAudio.getCutStartUs();
        }

        return durationTime;
    }

    public LSOLayer getInfluenceLayer() {
        return influenceLayer;
    }

    public LSOAudio getLsoAudio() {
        return lsoAudio;
    }

    public LSOAudioLayer getLsoAudioLayer() {
        return lsoAudioLayer;
    }

    public LSOEffect getLsoEffect() {
        return lsoEffect;
    }

    public LSOLayer getLsoLayer() {
        return lsoLayer;
    }

    public String getMaskPath() {
        return maskPath;
    }

    public String getPath() {
        return path;
    }

    public String getResId() {
        return resId;
    }

    /**
     * LSOAudio reports its start relative to the player rather than the composition, unlike every
     * other type here.
     */
    public long getStartTime() {
        if (type == 1001 || type == 1004 || type == 1005) {
            startTime = lsoLayer.getStartTimeOfComp();
        } else if (type == 1002) {
            startTime = lsoAudioLayer.getStartTimeOfComp();
        } else if (type == 1003) {
            if (isMvEffect) {
                startTime = influenceLayer.getStartTimeOfComp();
            } else {
                startTime = lsoEffect.getStartTimeOfComp();
            }
        } else if (type == 1011) {
            startTime = lsoAudio.getStartTimeFromPlayer();
        }

        return startTime;
    }

    public int getType() {
        return type;
    }

    public boolean isMvEffect() {
        return isMvEffect;
    }

    public void setColorPath(String colorPath) {
        this.colorPath = colorPath;
    }

    //裁剪
    public void setCutDuration(long startTime, long duration, long cutStartTime, long cutEndTime, boolean loop) {

        // The start is applied first for every type; after that 1001 and 1005 use duration and
        // loop, 1003 uses only duration, 1011 uses nothing more, and the cut arguments matter only
        // for 1004 and 1002.
        setStartTime(startTime);

        if (type == 1001 || type == 1005) {
            lsoLayer.setDisplayDurationUs(duration);
            lsoLayer.setLooping(loop);
        } else if (type == 1004) {
            // Here the cut arguments are offsets added to the current cut, not absolute times; for
            // example, a current cut of 2,000,000–8,000,000 µs with offsets -3,000,000 and
            // +1,000,000 gives -1,000,000, clamped to 0, and 9,000,000. Only the start is clamped,
            // and the end gets no upper bound.
            cutStartTime = lsoLayer.getCutStartTimeUs() + cutStartTime;
            cutEndTime = lsoLayer.getCutEndTimeUs() + cutEndTime;
            cutStartTime = cutStartTime > 0 ? cutStartTime : 0;
            lsoLayer.setCutDurationUs(cutStartTime, cutEndTime);
        } else if (type == 1002) {
            // Audio layers use the same offset-and-clamp rule as type 1004, then also take the
            // loop flag.
            cutStartTime = lsoAudioLayer.getCutStartTimeUs() + cutStartTime;
            cutEndTime = lsoAudioLayer.getCutEndTimeUs() + cutEndTime;
            cutStartTime = cutStartTime > 0 ? cutStartTime : 0;
            lsoAudioLayer.setCutDurationUs(cutStartTime, cutEndTime);
            lsoAudioLayer.setLooping(loop);
        } else if (type == 1003) {
            if (isMvEffect) {
                influenceLayer.setDisplayDurationUs(duration);
            } else {
                lsoEffect.setDisplayDurationUs(duration);
            }
        }

    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Types 1002 and 1011 have no branch, so for audio this call changes nothing.
     */
    public void setDurationTime(long durationTime) {

        if (type == 1001 || type == 1004 || type == 1005) {
            lsoLayer.setDisplayDurationUs(durationTime);
        } else if (type == 1003) {
            if (isMvEffect) {
                influenceLayer.setDisplayDurationUs(durationTime);
            } else {
                lsoEffect.setDisplayDurationUs(durationTime);
            }
        }

    }

    public void setMaskPath(String maskPath) {
        this.maskPath = maskPath;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    //设置开始时间
    public void setStartTime(long startTime) {
        // Writes only to the wrapped SDK object and stores nothing here, so getStartTime reads the
        // new value back from that object.
        if (type == 1001 || type == 1004 || type == 1005) {
            lsoLayer.setStartTimeOfComp(startTime);
        } else if (type == 1002) {
            lsoAudioLayer.setStartTimeOfComp(startTime);
        } else if (type == 1003) {
            if (isMvEffect) {
                influenceLayer.setStartTimeOfComp(startTime);
            } else {
                lsoEffect.setStartTimeOfComp(startTime);
            }
        } else if (type == 1011) {
            lsoAudio.setStartTimeFromPlayer(startTime);
        }

    }

}
