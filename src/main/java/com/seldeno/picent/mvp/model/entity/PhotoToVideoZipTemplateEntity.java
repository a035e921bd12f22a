/*
 * Opens a zip-packaged template: it parses template_data.json into TemplateData and extracts the
 * music, the template video and, in some variants, the preview video or person background to cache
 * paths through ZipUtils. The three factories share the same validation and differ only in the
 * ZipUtils extract variant and in which entries they pull out. TemplateData then turns its
 * timeline into photomovie segments: segment entries become ScaleSegment objects with an optional
 * show rect and scale type, and transition entries become ScaleTransitionSegment objects. A bad
 * path throws, while missing template data or music makes a factory return null.
 */
package com.seldeno.picent.mvp.model.entity;

import android.graphics.RectF;
import android.text.TextUtils;

import com.seldeno.picent.app.utils.ZipUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hw.photomovie.segment.MovieSegment;
import com.hw.photomovie.segment.ScaleSegment;
import com.hw.photomovie.segment.ScaleTransitionSegment;
import com.hw.photomovie.segment.SingleBitmapSegment;
import com.hw.photomovie.util.ScaleType;

import lib.log.core.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : zip包形式的模板实体类
 * </pre>
 */
public class PhotoToVideoZipTemplateEntity {

    /**
     * Entry names looked up inside the zip archive, not paths on disk.
     */
    public static final String PERSON_BACKGROUND_PATH = "person_background.jpg";
    public static final String PREVIEW_IMAGE_PATH = "preview_image.jpg";
    public static final String PREVIEW_VIDEO_PATH = "preview_video.mp4";
    public static final String TEMPLATE_DATE_PATH = "template_data.json";
    public static final String TEMPLATE_MUSIC_PATH = "template_music.m4a";
    public static final String TEMPLATE_VIDEO_PATH = "template_video.mp4";

    private String musicFilePath;
    private String videoFilePath;
    private String templateVideoFilePath;
    private TemplateData templateData;
    private String personBackgroundPath;

    /**
     * Private, so instances come only from the create factories, which fill the fields from a zip.
     */
    private PhotoToVideoZipTemplateEntity() {
    }

    /**
     * Extracts music, template video and person background with the W cache variant; the preview
     * video is not extracted, so videoFilePath stays null.
     */
    public static PhotoToVideoZipTemplateEntity create(String zipPath) throws Exception {
        Logger.log("[PhotoToVideoZipTemplateEntity] [create] start");
        if (TextUtils.isEmpty(zipPath)) {
            throw new IllegalArgumentException("zipPath can not be empty");
        }
        File file = new File(zipPath);
        if (!file.exists()) {
            throw new IllegalArgumentException("zip file not exists");
        }
        if (file.isDirectory()) {
            throw new IllegalArgumentException("zip file not file");
        }
        PhotoToVideoZipTemplateEntity template = new PhotoToVideoZipTemplateEntity();
        // Gson returns null for a null JSON string, which the check below turns into a null result
        // instead of an exception.
        String templateDataJson = ZipUtils.readEntryAsText(zipPath, TEMPLATE_DATE_PATH);
        template.setTemplateData(new Gson().fromJson(templateDataJson, TemplateData.class));
        String musicTemplateFilePath = ZipUtils.extractEntryToCacheW(zipPath, TEMPLATE_MUSIC_PATH);
        template.setMusicFilePath(musicTemplateFilePath);
        String videoZipTemplateFilePath = ZipUtils.extractEntryToCacheW(zipPath, TEMPLATE_VIDEO_PATH);
        template.setTemplateVideoFilePath(videoZipTemplateFilePath);
        String personBackgroundPath = ZipUtils.extractEntryToCacheW(zipPath, PERSON_BACKGROUND_PATH);
        template.setPersonBackgroundPath(personBackgroundPath);
        // Only template data and music are required; the video and background paths may still be
        // null or empty in a returned template. The check runs after every extraction has
        // happened, so the files are already in the cache when null is returned.
        if (template.getTemplateData() == null || TextUtils.isEmpty(template.getMusicFilePath())) {
            return null;
        }
        return template;
    }

    /**
     * Same flow as create, but uses the X cache variant and does not extract the person
     * background, so personBackgroundPath stays null.
     */
    public static PhotoToVideoZipTemplateEntity create2(String zipPath) throws Exception {
        Logger.log("[PhotoToVideoZipTemplateEntity] [create] start");
        if (TextUtils.isEmpty(zipPath)) {
            throw new IllegalArgumentException("zipPath can not be empty");
        }
        File file = new File(zipPath);
        if (!file.exists()) {
            throw new IllegalArgumentException("zip file not exists");
        }
        if (file.isDirectory()) {
            throw new IllegalArgumentException("zip file not file");
        }
        PhotoToVideoZipTemplateEntity template = new PhotoToVideoZipTemplateEntity();
        String templateDataJson = ZipUtils.readEntryAsText(zipPath, TEMPLATE_DATE_PATH);
        template.setTemplateData(new Gson().fromJson(templateDataJson, TemplateData.class));
        String musicTemplateFilePath = ZipUtils.extractEntryToCacheX(zipPath, TEMPLATE_MUSIC_PATH);
        template.setMusicFilePath(musicTemplateFilePath);
        String videoZipTemplateFilePath = ZipUtils.extractEntryToCacheX(zipPath, TEMPLATE_VIDEO_PATH);
        template.setTemplateVideoFilePath(videoZipTemplateFilePath);
        if (template.getTemplateData() == null || TextUtils.isEmpty(template.getMusicFilePath())) {
            return null;
        }
        return template;
    }

    /**
     * Uses the Y cache variant and also extracts the preview video into videoFilePath, next to the
     * template video; no person background is extracted.
     */
    public static PhotoToVideoZipTemplateEntity create3(String zipPath) throws Exception {
        Logger.log("[PhotoToVideoZipTemplateEntity] [create] start");
        if (TextUtils.isEmpty(zipPath)) {
            throw new IllegalArgumentException("zipPath can not be empty");
        }
        File file = new File(zipPath);
        if (!file.exists()) {
            throw new IllegalArgumentException("zip file not exists");
        }
        if (file.isDirectory()) {
            throw new IllegalArgumentException("zip file not file");
        }
        PhotoToVideoZipTemplateEntity template = new PhotoToVideoZipTemplateEntity();
        String templateDataJson = ZipUtils.readEntryAsText(zipPath, TEMPLATE_DATE_PATH);
        template.setTemplateData(new Gson().fromJson(templateDataJson, TemplateData.class));
        String musicTemplateFilePath = ZipUtils.extractEntryToCacheY(zipPath, TEMPLATE_MUSIC_PATH);
        template.setMusicFilePath(musicTemplateFilePath);
        String videoZipTemplateFilePath = ZipUtils.extractEntryToCacheY(zipPath, PREVIEW_VIDEO_PATH);
        template.setVideoFilePath(videoZipTemplateFilePath);
        String videoZipTemplateFilePath2 = ZipUtils.extractEntryToCacheY(zipPath, TEMPLATE_VIDEO_PATH);
        template.setTemplateVideoFilePath(videoZipTemplateFilePath2);
        if (template.getTemplateData() == null || TextUtils.isEmpty(template.getMusicFilePath())) {
            return null;
        }
        return template;
    }

    public String getMusicFilePath() {
        return musicFilePath;
    }

    public String getPersonBackgroundPath() {
        return personBackgroundPath;
    }

    public TemplateData getTemplateData() {
        return templateData;
    }

    public String getTemplateVideoFilePath() {
        return templateVideoFilePath;
    }

    public String getVideoFilePath() {
        return videoFilePath;
    }

    public void setMusicFilePath(String musicFilePath) {
        this.musicFilePath = musicFilePath;
    }

    public void setPersonBackgroundPath(String personBackgroundPath) {
        this.personBackgroundPath = personBackgroundPath;
    }

    public void setTemplateData(TemplateData templateData) {
        this.templateData = templateData;
    }

    public void setTemplateVideoFilePath(String templateVideoFilePath) {
        this.templateVideoFilePath = templateVideoFilePath;
    }

    public void setVideoFilePath(String videoFilePath) {
        this.videoFilePath = videoFilePath;
    }

    /**
     * Gson keeps the 1f defaults for any missing key, so a segment without params has no zoom,
     * scaling from 1 to 1.
     */
    public static class SegmentParams {
        private float scaleFrom = 1f;
        private float scaleTo = 1f;

    }

    /**
     * One timeline step. type is matched case-insensitively against the two constants, and params
     * stays raw JSON until createMovieSegments decodes it as segment or transition parameters,
     * depending on type.
     */
    public static class TimeLine {
        public static final String TYPE_SEGMENT = "segment";
        public static final String TYPE_TRANSITION = "transition";
        private String type;
        private int duration;
        private JsonObject params;

        public int getDuration() {
            return duration;
        }

        public JsonObject getParams() {
            return params;
        }

        public String getType() {
            return type;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setParams(JsonObject params) {
            this.params = params;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * The previous and next image scales for a transition; like SegmentParams, any missing key
     * keeps 1f.
     */
    public static class TransitionParams {
        private float preScaleFrom = 1f;
        private float preScaleTo = 1f;
        private float nextScaleFrom = 1f;
        private float nextScaleTo = 1f;

    }

    /**
     * Gson-mapped contents of template_data.json. showRectF and person_location are
     * comma-separated strings that are parsed into a RectF on each call.
     */
    public static class TemplateData {
        private int count;
        private int minCount;
        private String musicName;
        private String name;
        private long duration;
        private int version;
        private String scaleType;
        private List<TimeLine> timeLine;
        private boolean loop;
        private String showRectF;
        private String person_location;

        /**
         * 根据给定照片数目，确定创建多少个segment的数据
         */
        public List<MovieSegment> createMovieSegments(int count) {
            // Repeats the timeline until count segment entries exist. Transitions are added
            // without being counted, and the loop stops right after the count-th segment. For a
            // timeline [S, T, S] and count 3 the result is S, T, S, S, four entries, with no
            // transition at the wrap. A count of 0 or less still yields the entries up to the
            // first segment. For the loop to end with a positive count, the timeline must contain
            // at least one segment entry.
            List<TimeLine> list = getTimeLine();
            if (list == null || list.isEmpty()) {
                return null;
            }
            List<MovieSegment> movieSegments = new ArrayList<>();
            int i = 0;
            Gson gson = new Gson();
            do {
                for (TimeLine timeLine : list) {
                    // Entries whose type matches neither constant are skipped and add nothing.
                    if (timeLine.type.equalsIgnoreCase(TimeLine.TYPE_SEGMENT)) {
                        SegmentParams params = gson.fromJson(timeLine.params, SegmentParams.class);
                        SingleBitmapSegment movieSegment = new ScaleSegment(timeLine.duration,
                                params.scaleFrom, params.scaleTo, obtainScaleType());
                        RectF rectf = getShowRectF();
                        // An empty rect, either missing or unparsable, leaves the segment's
                        // default display area unchanged.
                        if(!rectf.isEmpty()){
                            movieSegment.setShowRect(rectf);
                        }
                        movieSegments.add(movieSegment);
                        i++;
                        if (i >= count) {
                            break;
                        }
                    } else if (timeLine.type.equalsIgnoreCase(TimeLine.TYPE_TRANSITION)) {
                        TransitionParams params = gson.fromJson(timeLine.params, TransitionParams.class);
                        ScaleTransitionSegment transitionSegment = new ScaleTransitionSegment(timeLine.duration,
                                params.preScaleFrom, params.preScaleTo, params.nextScaleFrom, params.nextScaleTo);
                        movieSegments.add(transitionSegment);
                    }
                }
            } while (i < count);
            Logger.i("[PhotoToVideoZipTemplateEntity] [TemplateData] [createMovieSegments] movieSegments size : %s",
                    movieSegments.size());
            return movieSegments;
        }

        /**
         * Single pass over the timeline, in order, producing one segment per entry of a known
         * type; the photo count plays no part.
         */
        public List<MovieSegment> createMovieSegments() {
            List<TimeLine> list = getTimeLine();
            if (list == null || list.isEmpty()) {
                return null;
            }
            List<MovieSegment> movieSegments = new ArrayList<>();
            Gson gson = new Gson();
            for (TimeLine timeLine : list) {
                if (timeLine.type.equalsIgnoreCase(TimeLine.TYPE_SEGMENT)) {
                    SegmentParams params = gson.fromJson(timeLine.params, SegmentParams.class);
                    SingleBitmapSegment movieSegment = new ScaleSegment(timeLine.duration,
                            params.scaleFrom, params.scaleTo, obtainScaleType());
                    RectF rectf = getShowRectF();
                    if(!rectf.isEmpty()){
                        movieSegment.setShowRect(rectf);
                    }
                    movieSegments.add(movieSegment);
                } else if (timeLine.type.equalsIgnoreCase(TimeLine.TYPE_TRANSITION)) {
                    TransitionParams params = gson.fromJson(timeLine.params, TransitionParams.class);
                    ScaleTransitionSegment transitionSegment = new ScaleTransitionSegment(timeLine.duration,
                            params.preScaleFrom, params.preScaleTo, params.nextScaleFrom, params.nextScaleTo);
                    movieSegments.add(transitionSegment);
                }
            }
            Logger.i("[PhotoToVideoZipTemplateEntity] [TemplateData] [createMovieSegments] movieSegments size : %s", movieSegments.size());
            return movieSegments;
        }


        public int getCount() {
            return count;
        }

        public long getDuration() {
            return duration;
        }

        public int getMinCount() {
            return minCount;
        }

        public String getMusicName() {
            return musicName;
        }

        public String getName() {
            return name;
        }

        /**
         * Parses "left,top,right,bottom", for example "0.1,0.2,0.9,0.8". Fewer than four parts
         * leaves an all-zero rect, and parts beyond the fourth are ignored. A non-numeric part
         * makes Float.valueOf throw NumberFormatException.
         */
        public RectF getPersonLocation() {
            RectF rectF = new RectF();
            if(TextUtils.isEmpty(person_location)){
                return rectF;
            }
            String[] localArr = person_location.split(",");
            if(localArr != null && localArr.length >= 4){
                rectF.set(Float.valueOf(localArr[0]),
                        Float.valueOf(localArr[1]),
                        Float.valueOf(localArr[2]),
                        Float.valueOf(localArr[3]));
            }
            return rectF;
        }

        public String getScaleType() {
            return scaleType;
        }


        /**
         * Same format as getPersonLocation. RectF.isEmpty is true when left >= right or top >=
         * bottom, so a value such as "0,0,0,1" is also treated as absent by createMovieSegments.
         */
        public RectF getShowRectF(){
            RectF rectF = new RectF();
            if(TextUtils.isEmpty(showRectF)){
                return rectF;
            }
            String[] localArr = showRectF.split(",");
            if(localArr != null && localArr.length >= 4){
                rectF.set(Float.valueOf(localArr[0]),
                        Float.valueOf(localArr[1]),
                        Float.valueOf(localArr[2]),
                        Float.valueOf(localArr[3]));
            }
            return rectF;
        }

        public List<TimeLine> getTimeLine() {
            return timeLine;
        }

        public int getVersion() {
            return version;
        }

        public boolean isLoop() {
            return loop;
        }

        public ScaleType obtainScaleType() {
            // Only "center_crop", in any letter case, selects CENTER_CROP; null, an empty string
            // or any other text gives FIT_CENTER.
            ScaleType scaleMode = ScaleType.FIT_CENTER;
            if (TextUtils.isEmpty(scaleType)) {
                return scaleMode;
            }
            if (scaleType.equalsIgnoreCase("center_crop")) {
                scaleMode = ScaleType.CENTER_CROP;
            }
            return scaleMode;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setLoop(boolean loop) {
            this.loop = loop;
        }

        public void setMinCount(int minCount) {
            this.minCount = minCount;
        }

        public void setMusicName(String musicName) {
            this.musicName = musicName;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setScaleType(String scaleType) {
            this.scaleType = scaleType;
        }

        public void setShowRectF(String showRectF) {
            this.showRectF = showRectF;
        }

        public void setTimeLine(List<TimeLine> timeLine) {
            this.timeLine = timeLine;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }


}
