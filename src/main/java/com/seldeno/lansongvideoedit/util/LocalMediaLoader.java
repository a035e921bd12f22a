/*
 * Queries the device media store for videos, images and audio on a single background serial
 * executor and keeps the results in lists held by one process-wide instance. Each load method
 * reports through OnLoadMediaListener: picture and music loads return at once if their list
 * already has entries, while video loads always query again and swap the list contents on the main
 * thread. Loaded items carry selected and added flags. addedPathList holds paths whose matching
 * items the findAdded methods mark as added, removing each path once matched, so those methods
 * only see items from loads that have already completed. The cancel methods reset these flags, and
 * release drops the shared instance.
 */
package com.seldeno.lansongvideoedit.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.seldeno.lansongvideoedit.bean.MediaEntityBean;
import lib.log.core.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 加载本地媒体数据的工具
 */

public class LocalMediaLoader {
    /**
     * The type constants are matched as MIME-type prefixes with startsWith, so "video/mp4" counts
     * as video; GIF_TYPE is checked with endsWith to drop "image/gif" from pictures.
     */
    public static final String VIDEO_TYPE = "video";
    public static final String IMAGE_TYPE = "image";
    public static final String AUDIO_TYPE = "audio";
    public static final String GIF_TYPE = "gif";
    /**
     * Created lazily by getInstance; release sets it back to null, so the next getInstance call
     * builds a new loader with new, empty lists.
     */
    private static LocalMediaLoader instance;
    private static Object mLock = new Object();
    /**
     * Columns are read by index: 0 id, 1 file path, 2 MIME type, 3 duration, 4 display name, 5
     * width, 6 height. Only loadVideo passes this array to the query; the music and picture
     * queries request all columns and still look these names up with getColumnIndexOrThrow.
     */
    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.Video.Media.DURATION,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT};

    /**
     * Twenty-four colors parsed once when the class loads; nothing else in this class reads them.
     */
    public static int[] colors = {Color.parseColor("#494949"), Color.parseColor("#ffffff"), Color.parseColor("#eacd72")
            , Color.parseColor("#c51e39"), Color.parseColor("#4ffdff"), Color.parseColor("#5baacd"),
            Color.parseColor("#3094b3"), Color.parseColor("#398fde"), Color.parseColor("#3964b4"),
            Color.parseColor("#e7cb2a"), Color.parseColor("#222222"), Color.parseColor("#a5b261"),
            Color.parseColor("#8aa420"), Color.parseColor("#31b070"), Color.parseColor("#1b7d53"),
            Color.parseColor("#fbb7cc"), Color.parseColor("#f15d8a"), Color.parseColor("#c55399"),
            Color.parseColor("#6f389f"), Color.parseColor("#195170"), Color.parseColor("#1d2088"),
            Color.parseColor("#7e9a0b"), Color.parseColor("#68019e"), Color.parseColor("#31004a")};

    List<MediaEntityBean> videos = new ArrayList<>();
    List<MediaEntityBean> pictures = new ArrayList<>();
    List<MediaEntityBean> musics = new ArrayList<>();
    List<MediaEntityBean> selects = new ArrayList<>();
    /**
     * A path stays here until findAddedPicture or findAddedVideo matches it to a loaded item, so a
     * leftover entry matched nothing that was loaded.
     */
    List<String> addedPathList = new ArrayList<>();//被添加到编辑列表的路径,取消的时候根据路径从列表中搜索对应的资源设置为未被添加,再删除这路径
    /**
     * Bitmaps held here are recycled and removed by releaseBitmap.
     */
    List<Bitmap> resultBitmap = new ArrayList<>();

    private Context mContext;

    /**
     * The context stored is the one from the first call; later calls ignore their argument until
     * release clears the instance.
     */
    public static LocalMediaLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (mLock) {
                if (instance == null) {
                    instance = new LocalMediaLoader(context);
                }
            }
        }
        return instance;
    }

    private LocalMediaLoader(Context context) {
        this.mContext = context;
    }

    /**
     * Musics are not touched, and addedPathList is kept. selectedPosition is reset to -1 only on
     * items that were selected.
     */
    public void cancelAllSelectedOrAdded() {
        //取消所有已经被选中或被添加的资源
        for (int i = 0; i < pictures.size(); i++) {
            if (pictures.get(i).selected) {
                pictures.get(i).selected = false;
                pictures.get(i).selectedPosition = -1;
            }
            if (pictures.get(i).added) {
                pictures.get(i).added = false;
            }
        }
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).selected) {
                videos.get(i).selected = false;
                videos.get(i).selectedPosition = -1;
            }
            if (videos.get(i).added) {
                videos.get(i).added = false;
            }
        }
        selects.clear();
    }

    /**
     * 取消图片已经被添加到编辑列表和被选中的资源
     */
    public void cancelPictureAddedAndSelected() {
        for (int i = 0; i < pictures.size(); i++) {
            if (pictures.get(i).added) {
                pictures.get(i).added = false;
            }
            if (pictures.get(i).selected) {
                pictures.get(i).selected = false;
            }
        }
    }

    /**
     * Only items currently in selects are unflagged, and their selectedPosition is left as it was,
     * unlike cancelAllSelectedOrAdded.
     */
    public void cancelSelected() {
        for (int i = 0; i < selects.size(); i++) {
            selects.get(i).selected = false;
        }
        selects.clear();
    }

    /**
     * 取消视频已经被添加到编辑列表和被选中的资源
     */
    public void cancelVideoAddedAndSelected() {
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).added) {
                videos.get(i).added = false;
            }
            if (videos.get(i).selected) {
                videos.get(i).selected = false;
            }
        }
    }

    /**
     * 查找本地图片是否被添加到了编辑列表
     */
    public void findAddedPicture() {
        // The loop runs from the end so that remove(i) cannot shift entries not yet visited. Empty
        // paths are skipped and stay in the list. Matching ignores case and stops at the first
        // picture found, so only one item per path is marked.
        if (null != addedPathList)
            if (!addedPathList.isEmpty())
                for (int i = addedPathList.size() - 1; i >= 0; i--) {
                    String path = addedPathList.get(i);
                    if ("".equalsIgnoreCase(path)) {
                        continue;
                    }
                    for (int j = 0; j < pictures.size(); j++) {
                        if (pictures.get(j).path.equalsIgnoreCase(path)) {
                            pictures.get(j).added = true;
                            addedPathList.remove(i);
                            break;
                        }
                    }
                }
    }

    /**
     * 查找本地视频是否被添加到了编辑列表
     */
    public void findAddedVideo() {
        // Same walk against videos. A path already matched and removed by findAddedPicture is no
        // longer here to match a video.
        if (null != addedPathList)
            if (!addedPathList.isEmpty())
                for (int i = addedPathList.size() - 1; i >= 0; i--) {
                    String path = addedPathList.get(i);
                    if ("".equalsIgnoreCase(path)) {
                        continue;
                    }
                    for (int j = 0; j < videos.size(); j++) {
                        if (videos.get(j).path.equalsIgnoreCase(path)) {
                            videos.get(j).added = true;
                            addedPathList.remove(i);
                            break;
                        }
                    }
                }
    }

    /**
     * 查找资源是否存在资源列表中,并返回资源在对应列表中的下标
     *
     * @return int 对应资源列表中此资源的下标
     */
    public int findResIndex(MediaEntityBean res) {
        // The MIME prefix picks the list, and indexOf relies on MediaEntityBean equality. Any
        // other type gives -1, as does a GIF, because GIFs never enter pictures.
        int index = -1;
        if (res.type.startsWith(VIDEO_TYPE)) {
            index = videos.indexOf(res);
        } else if (res.type.startsWith(IMAGE_TYPE)) {
            index = pictures.indexOf(res);
        } else if (res.type.startsWith(AUDIO_TYPE)) {
            index = musics.indexOf(res);
        }
        return index;
    }

    public List<String> getAddedPathList() {
        return addedPathList;
    }

    /**
     * Every fetch resets each track's cut range to the whole track. For example, a track with
     * duration 180000 comes back with cutStartTime 0, cutEndTime 180000 and hasCutDuration false,
     * discarding any earlier cut.
     */
    public List<MediaEntityBean> getMusics() {
        if (null != musics)
            for (MediaEntityBean e : musics) {
                e.cutStartTime = 0.0f;
                e.cutEndTime = e.duration;
                e.hasCutDuration = false;
            }
        return musics;
    }

    public List<MediaEntityBean> getPictures() {
        return pictures;
    }

    public List<Bitmap> getResultBitmap() {
        return resultBitmap;
    }

    public List<MediaEntityBean> getSelects() {
        return selects;
    }

    public List<MediaEntityBean> getVideos() {
        return videos;
    }

    public void loadMusic(final OnLoadMediaListener onLoadMediaListener) {
        final long start = System.currentTimeMillis();
        //TODO 后续要考虑到运行过程中如果SD卡数据发生变化的情况,没有做检查
        if (musics.size() != 0) {
            onLoadMediaListener.onComplete();
            return;
        }
        if (musics != null) {
            musics.clear();
        }

        synchronized (this) {
            if (musics != null) {
                musics.clear();
            }
            final Context context = mContext;
            // SERIAL_EXECUTOR runs tasks one at a time in submission order, so a load queued
            // behind another starts only after that one finishes.
            AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    // Rows are sorted newest first by DATE_ADDED, and the list keeps that order.
                    Cursor mediaCursor = context.getContentResolver().
                            query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                                    null, null, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
                    // A null cursor ends the task without calling either callback.
                    if (mediaCursor != null) {
                        try {
                            if (mediaCursor.getCount() > 0) {
                                mediaCursor.moveToFirst();
                                do {
                                    MediaEntityBean e = new MediaEntityBean();
                                    e.id = mediaCursor.getLong(mediaCursor.getColumnIndexOrThrow(PROJECTION[0]));//_id
                                    e.path = mediaCursor.getString(mediaCursor.getColumnIndexOrThrow(PROJECTION[1]));//path
                                    e.type = mediaCursor.getString(mediaCursor.getColumnIndexOrThrow(PROJECTION[2]));//type
                                    e.duration = mediaCursor.getLong(mediaCursor.getColumnIndexOrThrow(PROJECTION[3]));//duration
                                    e.name = mediaCursor.getString(mediaCursor.getColumnIndexOrThrow(PROJECTION[4]));//name

                                    e.hasLocal = true;
                                    // Inside a do-while, continue jumps to the moveToNext
                                    // condition, so a non-audio row is skipped rather than ending
                                    // the loop.
                                    if (!e.type.startsWith(AUDIO_TYPE)) {
                                        continue;
                                    }
                                    musics.add(e);
                                } while (mediaCursor.moveToNext());
                                Logger.e(" load  music  consume time   ----->   ", System.currentTimeMillis() - start, "  music size  ", musics.size());
                                // onComplete and onError are both called on the executor thread,
                                // not the main thread.
                                onLoadMediaListener.onComplete();

                            } else {
                                // An empty result is reported as onError, not as a completed empty
                                // load.
                                onLoadMediaListener.onError();
                            }
                        } catch (Exception e) {
                            // Rows added before a failure stay in musics, so the next loadMusic
                            // sees a non-empty list and returns at once with it.
                            e.printStackTrace();
                            onLoadMediaListener.onError();
                        } finally {
                            // Closed in finally, so the cursor is released on success, empty
                            // result and exception alike.
                            mediaCursor.close();
                        }
                    }
                }
            });

        }
    }

    public void loadPicture(final OnLoadMediaListener onLoadMediaListener) {
        final long start = System.currentTimeMillis();
        // Same early return as loadMusic. Pictures are added from the executor thread directly
        // into the shared list.
        if (pictures.size() != 0) {
            onLoadMediaListener.onComplete();
            return;
        }
        if (pictures != null) {
            pictures.clear();
        }
        synchronized (this) {
            if (pictures != null) {
                pictures.clear();
            }
            AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    Cursor imageCursor = mContext.getContentResolver().
                            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
                    if (imageCursor != null) {
                        try {
                            if (imageCursor.getCount() > 0) {
                                imageCursor.moveToFirst();
                                do {
                                    MediaEntityBean e = new MediaEntityBean();
                                    e.id = imageCursor.getLong(imageCursor.getColumnIndexOrThrow(PROJECTION[0]));
                                    e.path = imageCursor.getString(imageCursor.getColumnIndexOrThrow(PROJECTION[1]));
                                    e.type = imageCursor.getString(imageCursor.getColumnIndexOrThrow(PROJECTION[2]));
                                    e.name = imageCursor.getString(imageCursor.getColumnIndexOrThrow(PROJECTION[4]));
                                    final long width = imageCursor.getLong(imageCursor.getColumnIndexOrThrow(PROJECTION[5]));
                                    final long height = imageCursor.getLong(imageCursor.getColumnIndexOrThrow(PROJECTION[6]));
                                    // size holds the pixel count, not a byte size; for example,
                                    // 1920 by 1080 gives 2073600.
                                    e.size = width * height;
                                    // Keeps image types except GIF: "image/png" passes, and
                                    // "image/gif" is skipped.
                                    if (!e.type.startsWith(IMAGE_TYPE) || e.type.endsWith(GIF_TYPE)) {
                                        continue;
                                    }
                                    pictures.add(e);
                                } while (imageCursor.moveToNext());
                                Logger.e(" load  picture  consume time   ----> ", System.currentTimeMillis() - start, "   picture  size ", pictures.size());
                                onLoadMediaListener.onComplete();
                            } else {
                                onLoadMediaListener.onError();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onLoadMediaListener.onError();
                        } finally {
                            imageCursor.close();
                        }
                    }
                }
            });
        }
    }

    /**
     * There is no early return here: every call clears videos on the caller's thread and queries
     * again.
     */
    public void loadVideo(final OnLoadMediaListener onLoadMediaListener) {
        final long start = System.currentTimeMillis();
        if (videos != null) {
            videos.clear();
        }
        synchronized (this) {
            if (videos != null) {
                videos.clear();
            }
            AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    // Rows collect in a local list off the main thread. Between the clear above
                    // and the posted copy, getVideos returns an empty list.
                    final List<MediaEntityBean> loaded = new ArrayList<>();
                    Cursor videoCursor = mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                            null, null, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
                    if (videoCursor != null) {
                        try {
                            if (videoCursor.getCount() > 0) {
                                videoCursor.moveToFirst();
                                do {
                                    MediaEntityBean e = new MediaEntityBean();
                                    e.id = videoCursor.getLong(videoCursor.getColumnIndexOrThrow(PROJECTION[0]));
                                    e.path = videoCursor.getString(videoCursor.getColumnIndexOrThrow(PROJECTION[1]));
                                    e.type = videoCursor.getString(videoCursor.getColumnIndexOrThrow(PROJECTION[2]));
                                    e.duration = videoCursor.getLong(videoCursor.getColumnIndexOrThrow(PROJECTION[3]));
                                    e.name = videoCursor.getString(videoCursor.getColumnIndexOrThrow(PROJECTION[4]));
                                    // Rows with a non-video type or a duration of 0 are skipped.
                                    if (!e.type.startsWith(VIDEO_TYPE) || e.duration == 0) {
                                        continue;
                                    }
                                    loaded.add(e);
                                } while (videoCursor.moveToNext());
                                Logger.e(" load  video  consume time ---->  ", System.currentTimeMillis() - start, "   video size  ", loaded.size());
                                // The list swap and onComplete run together on the main thread.
                                // onError is still called from the executor thread.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // If release has set videos to null before this runs, the
                                        // loaded rows are dropped, but onComplete is still called.
                                        if (videos != null) {
                                            videos.clear();
                                            videos.addAll(loaded);
                                        }
                                        onLoadMediaListener.onComplete();
                                    }
                                });
                            } else onLoadMediaListener.onError();
                        } catch (Exception e) {
                            e.printStackTrace();
                            onLoadMediaListener.onError();
                        } finally {
                            videoCursor.close();
                        }
                    }
                }
            });
        }
    }

    /**
     * Clears and nulls pictures and videos and clears selects. musics, addedPathList and
     * resultBitmap are left as they are. After this, getPictures and getVideos on this object
     * return null, so callers need a new loader from getInstance.
     */
    public void release() {
        if (pictures != null) {
            pictures.clear();
            pictures = null;
        }
        if (videos != null) {
            videos.clear();
            videos = null;
        }
        if (selects != null) {
            selects.clear();
        }
        if (instance != null) {
            instance = null;
        }
        if (mContext != null)
            mContext = null;
    }

    /**
     * Walking backwards lets each bitmap be recycled and removed without index shifts, so the list
     * ends empty.
     */
    public void releaseBitmap() {
        if (resultBitmap != null) {
            for (int i = resultBitmap.size() - 1; i >= 0; i--) {
                resultBitmap.get(i).recycle();
                resultBitmap.remove(i);
            }
        }
    }

    /**
     * The old list is emptied before the caller's list is stored by reference, so later calls such
     * as cancelSelected() clear the caller's list too.
     */
    public void setSelects(List<MediaEntityBean> selects) {
        if (this.selects.size() > 0) {
            this.selects.clear();
        }
        this.selects = selects;
    }

    /**
     * The bean is found by MIME prefix and equality, and only its selected flag is cleared; it
     * stays in selects. The result is its index in videos or pictures, or -1 if it is not found,
     * its type is neither, or both lists are empty.
     */
    public int cancelSelected(MediaEntityBean e) {
        int removeIndex = -1;
        // Returns -1 when both videos and pictures are empty.
        if (videos.size() == 0 && pictures.size() == 0) return removeIndex;
        if (e.type.startsWith(VIDEO_TYPE)) {
            int i = videos.indexOf(e);
            if (i != -1 && i < videos.size()) {
                videos.get(i).selected = false;
                removeIndex = i;
            }
        } else if (e.type.startsWith(IMAGE_TYPE)) {
            int i = pictures.indexOf(e);
            if (i != -1 && i < pictures.size()) {
                pictures.get(i).selected = false;
                removeIndex = i;
            }
        }
        return removeIndex;
    }

    /**
     * FileUtil.isImage decides the list: image paths are searched only in pictures, and all other
     * paths only in videos. The first match ignoring case is unselected and true is returned;
     * empty paths and misses return false.
     */
    public boolean cancelSelected(String path) {

        // Returns false when neither list is loaded.
        if (pictures.size() == 0 && videos.size() == 0) return false;
        if ("".equalsIgnoreCase(path)) return false;
        if (FileUtil.isImage(path)) {

            for (int j = 0; j < pictures.size(); j++) {
                if (pictures.get(j).path.equalsIgnoreCase(path)) {
                    pictures.get(j).selected = false;
                    return true;
                }
            }
            return false;

        }
        for (int j = 0; j < videos.size(); j++) {
            if (videos.get(j).path.equalsIgnoreCase(path)) {
                videos.get(j).selected = false;
                return true;
            }

        }
        return false;
    }

    /**
     * Load callbacks: onComplete after rows are read, and onError for an empty result or an
     * exception. Neither fires when the query returns a null cursor.
     */
    public interface OnLoadMediaListener {
        void onComplete();

        void onError();
    }
}
