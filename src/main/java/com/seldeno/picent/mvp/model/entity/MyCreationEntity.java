/*
 * Records one file the user produced (image, video or gif) with a category tag, an optional
 * sub-tag, a creation time and a template id. The nested Dao helpers reach storage through
 * AlbumDbManager's singleton session. saveAndFlush and selectAll do nothing, or return null, when
 * the manager, session or DAO is missing. count() also deletes every row whose file no longer
 * exists before it reports the total, so calling it changes the table.
 */
package com.seldeno.picent.mvp.model.entity;

import com.seldeno.picent.app.utils.AlbumDbManager;

import java.io.File;
import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class MyCreationEntity implements Serializable {
    private static final long serialVersionUID = -7010496412501135768L;

    /**
     * Plain string values for the tag field; changing one does not touch any tag text already
     * persisted under the old value.
     */
    public static final String TAG_PUZZLE = "拼图";
    public static final String TAG_BEAUTY = "变美";
    public static final String TAG_CUTOUT = "换背景";
    public static final String TAG_FRAME = "加相框";
    public static final String TAG_EFFECT = "特效";
    public static final String TAG_VIDEO = "做视频";
    public static final String TAG_AI_FACE = "AI换脸";

    /**
     * Values for type, in the same 0/1/2 order as the comment on the field.
     */
    public static final int TYPE_IMG = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_GIF = 2;

    private Long id;
    private String filePath;                    // 图片路径或者是视频文件路径
    private int type;                           // 0 - 图片  1 - 视频  2 - gif
    private String tag;                         // 标签
    private String subTag;
    private long createTime;                    // 创建时间
    private String templateId;

    public MyCreationEntity(Long id, String filePath, int type, String tag,
            String subTag, long createTime, String templateId) {
        this.id = id;
        this.filePath = filePath;
        this.type = type;
        this.tag = tag;
        this.subTag = subTag;
        this.createTime = createTime;
        this.templateId = templateId;
    }

    /**
     * Leaves every field at its default: null id and strings, type 0 (TYPE_IMG), createTime 0.
     */
    public MyCreationEntity() {
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getFilePath() {
        return filePath;
    }

    public Long getId() {
        return id;
    }

    public String getSubTag() {
        return subTag;
    }

    public String getTag() {
        return tag;
    }

    public String getTemplateId() {
        return templateId;
    }

    public int getType() {
        return type;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSubTag(String subTag) {
        this.subTag = subTag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 数据库操作工具类
     */
    public static class Dao {

        /**
         * Returns 0 when storage is unavailable or holds no rows. Otherwise it deletes each row
         * whose filePath is missing on disk and then asks the DAO for a fresh count. For example,
         * 5 rows with 2 missing files cause two deletes and return 3.
         */
        public static long count() {
            if (AlbumDbManager.getInstance() != null && AlbumDbManager.getInstance().getDaoSession() != null && AlbumDbManager.getInstance().getDaoSession().getMyCreationEntityDao() != null) {
                List<MyCreationEntity> list = selectAll();
                if (list != null && !list.isEmpty()) {
                    // 删除文件已不存在的记录
                    for (Iterator<MyCreationEntity> iterator = list.iterator(); iterator.hasNext(); ) {
                        MyCreationEntity entity = iterator.next();
                        // new File throws NullPointerException for a null filePath, and a null id
                        // would fail when it is unboxed for delete(long).
                        File file = new File(entity.getFilePath());
                        if (!file.exists()) {
                            delete(entity.getId());
                        }
                    }
                    // Re-counting in the database, instead of using the list size, reflects the
                    // deletions just made.
                    return AlbumDbManager.getInstance().getDaoSession().getMyCreationEntityDao().count();
                }
            }

            return 0;
        }

        /**
         * Performs no availability checks of its own and throws NullPointerException if the
         * manager, session or DAO is null.
         */
        public static void delete(long id) {
            AlbumDbManager.getInstance().getDaoSession().getMyCreationEntityDao().deleteByKey(id);
        }

        public static void saveAndFlush(MyCreationEntity entity) {
            if (AlbumDbManager.getInstance() != null && AlbumDbManager.getInstance().getDaoSession() != null && AlbumDbManager.getInstance().getDaoSession().getMyCreationEntityDao() != null) {
                // Inserts a new row, or overwrites the row that has the same key.
                AlbumDbManager.getInstance().getDaoSession().getMyCreationEntityDao().insertOrReplace(entity);
            }
        }

        /**
         * Returns null, not an empty list, when storage is unavailable, so callers must
         * null-check, as count() does.
         */
        public static List<MyCreationEntity> selectAll() {
            if (AlbumDbManager.getInstance() != null && AlbumDbManager.getInstance().getDaoSession() != null && AlbumDbManager.getInstance().getDaoSession().getMyCreationEntityDao() != null) {
                return AlbumDbManager.getInstance().getDaoSession().getMyCreationEntityDao().loadAll();
            }

            return null;
        }
    }
}
