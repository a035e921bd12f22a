/*
 * Groups folders that are not camera, screenshot or agg_ folders into child FolderAlbums.
 * loadChildren, also reached through loadCachedPhotos, fetches the folder list and can narrow it
 * to video-only folders. It then filters the list with isAllowedPath and, in one pass, sets the
 * children, the summed total and the cached folder entries. loadPhotos and loadTotalCount do
 * nothing, so the total exists only after loadChildren has run.
 */
package com.seldeno.picent.app.album;

import android.content.Context;

import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import io.reactivex.Observable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 其他相册
 *
 */
public class FolderGroupAlbum extends SecondAlbum implements Serializable{


    private boolean includeExtra = true;

    /**
     * Set through {@link #FolderGroupAlbum(Context, boolean)}: the children are then the folders
     * that hold videos but no images. getFolders lists only folders holding images, and their
     * albums already take in their videos, so these are the folders another group leaves out.
     */
    private boolean videoOnlyFolders;

    /**
     * Built once per instance from the camera and screenshot lists and read only by isAllowedPath.
     */
    List<String> dcimPaths = DCIMAlbum.getCameraPaths();
    List<String> screenshotPaths = ScreenshotsAlbum.getPaths();

    public FolderGroupAlbum(Context context) {
        setTitle("其他");
    }

    public FolderGroupAlbum(Context context, boolean videoOnlyFolders) {
        // Chains to the Context constructor, where the title is set. Neither constructor uses the
        // Context argument.
        this(context);
        this.videoOnlyFolders = videoOnlyFolders;
    }

    public FolderGroupAlbum(boolean includeExtras) {
        this.includeExtra = includeExtras;
        setTitle("其他");
    }

    @Override
    public void loadPhotos(Context context) {
    }

    @Override
    public void loadCachedPhotos(Context context) {
        loadChildren(context);
    }

    @Override
    public void loadTotalCount(Context context) {

    }

    @Override
    public void loadChildren(Context context) {
        //加载所有图库目录
        List<PhotoEntity> folders = AlbumUtils.getFolders(context, 0);
        if (videoOnlyFolders && folders != null) {
            // One entry per folder holding videos (its newest video), less the image folders.
            Map<String, PhotoEntity> videoFolders = new LinkedHashMap<>();
            for (PhotoEntity video : AlbumUtils.getVideosFromAll(context)) {
                if (video.getBucketId() != null && !videoFolders.containsKey(video.getBucketId())) {
                    videoFolders.put(video.getBucketId(), video);
                }
            }
            for (PhotoEntity folder : folders) {
                videoFolders.remove(folder.getBucketId());
            }
            folders = new ArrayList<>(videoFolders.values());
        }
        List<AlbumExt> children = new ArrayList<>();
        long count = 0;
        List<PhotoEntity> entities = new ArrayList<>();
        if (folders != null) {
            for (PhotoEntity folder : folders) {
                if (folder == null || folder.getUrl() == null) {
                    continue;
                }
                if (isAllowedPath(folder.getUrl())) {
                    // Each child gets this group's includeExtra, and the count added here equals
                    // what that child's own loadTotalCount computes.
                    FolderAlbum child = new FolderAlbum(folder, includeExtra);
                    count += AlbumUtils.countImagesByBucket(context, folder.getBucketId());
                    if (includeExtra) {
                        count += AlbumUtils.getVideoCountByBucket(context, folder.getBucketId());
                    }
                    entities.add(folder);
                    children.add(child);
                }
            }
            // Reached only when getFolders returned non-null. Otherwise the children, total and
            // cached photos keep their previous values.
            setChildren(children);
            setTotalCount(count);
            setCachedPhotos(entities);
        }
    }

    /**
     * 判断目录是否为有效图片，无效返回 false
     */
    public boolean isAllowedPath(String path) {
        // Plain case-sensitive substring tests anywhere in the path, so short entries reach
        // widely. "/sdcard/MyPhotos/a.jpg" is rejected by "Photo", and "DCIM" alone covers every
        // path containing it.
        for (String dcimPath : dcimPaths) {
            if (path.indexOf(dcimPath) != -1) {
                return false;
            }
        }

        for (String screenshotPath : screenshotPaths) {
            if (path.indexOf(screenshotPath) != -1) {
                return false;
            }
        }
        // The separator prefix means the name must start a path segment: "/x/agg_wx/1.jpg" is
        // rejected, but "/x/bagg_wx/1.jpg" is not matched by this test.
        if (path.indexOf(File.separator.concat("agg_wx")) != -1) {
            return false;
        }
        if (path.indexOf(File.separator.concat("agg_puzzle")) != -1) {
            return false;
        }
        if (path.indexOf(File.separator.concat("agg_video")) != -1) {
            return false;
        }
        if (path.indexOf(File.separator.concat("agg_today")) != -1) {
            return false;
        }
        return true;
    }

    @Override
    public Observable<AlbumExt> loadAsync(Context context) {
        return null;
    }
}
