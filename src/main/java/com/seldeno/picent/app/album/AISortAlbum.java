/*
 * Builds the top-level album that groups photos by AI tag and exposes one AIAlbum per tag as its
 * children. loadChildren calls buildTagAlbums, which reads every tag row and drops excluded tags.
 * It loads each remaining tag album from the database and file system, keeps those with more than
 * three existing photos and sorts them largest first. The exclusion list starts from a fixed
 * default and is replaced wholesale by a comma-separated list from the app's common config when
 * one is set. queryAllAiAlbums is a second route that finds labels from the photo table's AiLabel
 * column instead of the tag table.
 */
package com.seldeno.picent.app.album;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.seldeno.picent.app.AppGlobals;
import com.seldeno.picent.app.utils.AlbumDbManager;
import com.seldeno.picent.mvp.model.entity.TagEntity;

import lib.log.core.Logger;

import greendao.PhotoEntityDao;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AISortAlbum extends SecondAlbum implements Serializable {
    private static final long serialVersionUID = -5425993851920522939L;
    /**
     * These are the default exclusions. The list is public, mutable and static, so changes made
     * elsewhere affect every later buildTagAlbums call, which copies it before use.
     */
    public static List<String> excludedTags = new ArrayList<String>() {
        {
            add("屏幕截图");
            add("病理图");
            add("非自然图像");
            add("商品");
            add("其他");
            add("其它");
        }
    };

    public AISortAlbum() {
        setTitle("智能识别");
    }

    @Override
    public boolean isCheckable() {
        return false;
    }

    @Override
    public void loadPhotos(Context context) {

    }

    private static long countUnlabeledPhotos() {
        // Counts rows whose AiLabel is neither null nor "无", that is, photos that carry a label;
        // the ordering does not change the count.
        return AlbumDbManager.getInstance().getDaoSession().getPhotoEntityDao().queryBuilder()
                .where(PhotoEntityDao.Properties.AiLabel.notEq("无"), PhotoEntityDao.Properties.AiLabel.isNotNull())
                .orderDesc(PhotoEntityDao.Properties.Id)
                .buildCount()
                .count();
    }


    @Override
    public void loadChildren(Context context) {

        // Children are rebuilt from scratch on each call, which costs one query plus a file check
        // per linked photo for every tag.
        setChildren(buildTagAlbums(context));
    }

    @Override
    public void loadCachedPhotos(Context context) {

    }

    @Override
    public Observable<AlbumExt> loadAsync(Context context) {
        return null;
    }

    @Override
    public void loadTotalCount(Context context) {

    }


    public List<AlbumExt> queryAllAiAlbums(Context context) {
        List<AlbumExt> data = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Groups rows by AiLabel and adds a total column holding each group's row count,
            // largest first. Only the label column is read from the other selected columns.
            String querySql = String.format("select *,count(*) as total from %s group by %s order by total desc", "PHOTO_ENTITY", PhotoEntityDao.Properties.AiLabel.columnName);
            //默认用PhotoEntity table查询同时返回的cursor的colume也是PhotoEntity的属性，因为count列并就无法获取，通过DB（SqlLiteDatabase）获取cursull全查询之后.get(column)
            cursor = AlbumDbManager.getInstance().getDaoSession().getDatabase().rawQuery(querySql, null);
            if (cursor != null && cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    String aiLable = cursor.getString(cursor.getColumnIndex(PhotoEntityDao.Properties.AiLabel.columnName));
                    long photoCount = cursor.getLong(cursor.getColumnIndex("total"));
                    // Empty labels and the "无" label are skipped. Each album is then loaded
                    // through the tag table, so a label is kept only if a tag of the same name
                    // links to at least one photo whose file exists.
                    if (!TextUtils.isEmpty(aiLable) && !"无".equalsIgnoreCase(aiLable)) {
                        AlbumExt album = new AIAlbum(aiLable);
                        album.loadPhotos(context);

                        long totalCount = album.getTotalCount();

                        if (totalCount > 0) {
                            data.add(album);
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any failure is printed, and the albums gathered so far are still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Logger.i("[getAllSystemDBImage] result size : %s", data.size());
        return data;
    }


    public List<AlbumExt> buildTagAlbums(Context context) {
        List<AlbumExt> albums = new ArrayList<>();
        List<TagEntity> tagEntities = AlbumDbManager.getInstance().getDaoSession().getTagEntityDao().queryBuilder()
                .list();
        // 标签为空
        if (tagEntities == null) {
            Logger.debug("[getAllAIAlbumV2] tagEntities is null");
        } else {
            List<String> finalExcludeTags = new ArrayList<>();
            finalExcludeTags.addAll(excludedTags);
            //使用后台配置排除标签
            try {
                // 后台配置该功能,同时获取到规则
                if (AppGlobals.commonConfig != null
                        && AppGlobals.commonConfig.getOtherConfigBean() != null) {
                    String ai_exclude_tag = AppGlobals.commonConfig.getOtherConfigBean().getAi_exclude_tags();
                    if (!TextUtils.isEmpty(ai_exclude_tag)) {
                        // A non-empty setting replaces the defaults rather than adding to them, so
                        // "a,b" excludes only "a" and "b". Parts are not trimmed, so "a, b" yields
                        // " b". A value made only of commas splits to an empty array, so the
                        // defaults stay in place.
                        String[] tagArr = ai_exclude_tag.split(",");
                        if (tagArr.length > 0) {
                            finalExcludeTags.clear();
                            List<String> tmp = Arrays.asList(tagArr);
                            finalExcludeTags.addAll(tmp);
                            Logger.debug("getAllAIAlbumV2 使用后台排除规则");
                        }
                    }
                }
            } catch (Exception e) {
                Logger.error("后台ai排除标签获取异常", e);
            }


            Logger.i("[getAllAIAlbumV2] tagEntities size:%s", tagEntities.size());
            for (TagEntity tagEntity : tagEntities) {
                // Matching uses exact, case-sensitive string equality.
                if (finalExcludeTags.indexOf(tagEntity.getTag())!=-1){
                    continue;
                }
                AIAlbum album = new AIAlbum(tagEntity.getTag());
                // loadPhotos sets the count only when the tag has existing photos. Under the check
                // below, a tag with 3 existing photos is dropped and one with 4 is kept.
                album.loadPhotos(context);
                // 超过3张的才显示标签
                if (album.getTotalCount() > 3) {
                    albums.add(album);
                    Logger.i("[getAllAIAlbumV2] add success", album.getTitle());
                }
            }
            // 标签按图片数量从大到小排序
            Collections.sort(albums, new Comparator<AlbumExt>() {
                @Override
                public int compare(AlbumExt o1, AlbumExt o2) {
                    // Sorts by count, largest first: subtracting o1 from o2 puts an album of 10
                    // photos before one of 4.
                    return (int) (o2.getTotalCount() - o1.getTotalCount());
                }
            });
        }
        return albums;
    }

}
