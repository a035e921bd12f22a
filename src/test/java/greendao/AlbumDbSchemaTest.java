/*
 * Checks album.db through the process-wide DaoSession that AlbumDbManager holds, with no setup in
 * the test itself. One test builds an object of each entity type by reflection, fills each
 * property whose field matches its type, inserts it, and reads the row back into a fresh object.
 * The others check photo lookup by tag through PHOTO_JOIN_TAG, a custom album's photos through its
 * link rows, and unlock records matched by id and type. Values carry System.nanoTime or a counter
 * so rows stay apart from those of other tests sharing the database.
 */
package greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.seldeno.picent.app.album.AIAlbum;
import com.seldeno.picent.app.album.CustomAlbum;
import com.seldeno.picent.app.utils.AlbumDbManager;
import com.seldeno.picent.mvp.model.entity.AlbumEntity;
import com.seldeno.picent.mvp.model.entity.LinkAlbumPhotoEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.seldeno.picent.mvp.model.entity.PhotoJoinTag;
import com.seldeno.picent.mvp.model.entity.TagEntity;
import com.seldeno.picent.mvp.model.entity.UnlockRecordEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.List;

/**
 * album.db as the app opens it (AlbumApplication → OtherLifecycles → AlbumDbManager.init): DaoMaster's schema, every
 * DAO's column binding, the link tables and the queries the album screens and unlock checks run.
 * The session is a process-wide singleton, so rows are told apart by values unique to this test.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumDbSchemaTest {

    /** Every DAO the session holds stores each column and reads it back into the same field. */
    @Test
    public void everyEntityReadsBackWithTheSameFields() throws Exception {
        DaoSession session = AlbumDbManager.getInstance().getDaoSession();
        assertNotNull("AlbumApplication opens album.db", session);
        // Thirteen DAOs; adding or removing an entity type changes this count.
        assertEquals(13, session.getAllDaos().size());
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            @SuppressWarnings("unchecked")
            AbstractDao<Object, ?> d = (AbstractDao<Object, ?>) dao;
            // The entity class is the first type argument of the DAO's generic superclass, so each
            // DAO must extend AbstractDao directly with concrete type arguments.
            Class<?> type = (Class<?>) ((ParameterizedType) dao.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            // Requires each entity to have an accessible no-argument constructor.
            Object stored = type.getDeclaredConstructor().newInstance();
            // Counts values generated from the string, int and long branches, so no two of them
            // match.
            int n = 0;
            for (Property p : dao.getProperties()) {
                Field f = field(type, p.name);
                // Example: properties id (Long) then url (String) give id = 1_700_000_001_000 +
                // nanoTime % 997 and url = "url-2-<nanoTime>"; an int property would get 40 + n;
                // booleans get TRUE, and any other type null.
                Object value = p.type == String.class ? p.name + "-" + (++n) + "-" + System.nanoTime()
                        : p.type == int.class || p.type == Integer.class ? Integer.valueOf(40 + (++n))
                        : p.type == long.class || p.type == Long.class ? Long.valueOf(1_700_000_000_000L + 1000 * (++n) + (System.nanoTime() % 997))
                        : p.type == boolean.class || p.type == Boolean.class ? Boolean.TRUE : null;
                // Set only when the field has the property's type or its boxed form; any other
                // field keeps its default on both sides of the comparison.
                if (f.getType() == p.type || f.getType() == box(p.type)) {
                    f.set(stored, value);
                }
            }
            // insert returns the SQLite row id, used below to find exactly this row.
            long rowId = d.insert(stored);
            // Clears the identity scope so the query builds a new object from the row; otherwise
            // it could hand back stored itself and every comparison would pass trivially.
            d.detachAll();
            // T is the alias greenDAO gives the table in raw queries.
            List<Object> loaded = d.queryRaw("WHERE T.ROWID = ?", String.valueOf(rowId));
            assertEquals(dao.getTablename(), 1, loaded.size());
            for (Property p : dao.getProperties()) {
                Field f = field(type, p.name);
                assertEquals(dao.getTablename() + "." + p.columnName, f.get(stored), f.get(loaded.get(0)));
            }
        }
    }

    /** The to-many tag relation (photo ↔ tag through PHOTO_JOIN_TAG) and a custom album's links (ALBUM ↔ photo). */
    @Test
    public void tagsAndAlbumsFindTheirPhotosThroughTheLinkTables() throws Exception {
        DaoSession session = AlbumDbManager.getInstance().getDaoSession();
        File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tagged.jpg");
        // Only this file exists on disk; the paths of gone and other are never created.
        assertTrue(image.createNewFile());
        PhotoEntity kept = new PhotoEntity();
        kept.setUrl(image.getAbsolutePath());
        PhotoEntity gone = new PhotoEntity();
        gone.setUrl(new File(image.getParentFile(), "deleted.jpg").getAbsolutePath());
        PhotoEntity other = new PhotoEntity();
        other.setUrl(image.getAbsolutePath() + ".other");
        session.getPhotoEntityDao().insert(kept);
        session.getPhotoEntityDao().insert(gone);
        session.getPhotoEntityDao().insert(other);
        // The tag name carries nanoTime so a lookup by name cannot match tags from other tests.
        long tagId = session.getTagEntityDao().insert(new TagEntity(null, "海边-" + System.nanoTime()));
        String tag = session.getTagEntityDao().load(tagId).getTag();
        session.getPhotoJoinTagDao().insert(new PhotoJoinTag(null, kept.getId(), tagId));
        session.getPhotoJoinTagDao().insert(new PhotoJoinTag(null, gone.getId(), tagId));
        // Clears cached entities so the lookups below read rows from the database.
        session.clear();

        List<PhotoEntity> byTag = AIAlbum.getPhotosByTag(tag);
        // Both kept and gone carry the tag, but gone's file does not exist, so only kept may come
        // back.
        assertEquals("the tagged photo whose file is still there", 1, byTag.size());
        assertEquals(kept.getUrl(), byTag.get(0).getUrl());
        assertEquals(kept.getId(), byTag.get(0).getId());

        AlbumEntity album = new AlbumEntity(null, "旅行");
        session.getAlbumEntityDao().insert(album);
        session.getLinkAlbumPhotoEntityDao().insert(new LinkAlbumPhotoEntity(album.getId(), other.getId()));
        // A link to a different album id, which must not be counted for this album.
        session.getLinkAlbumPhotoEntityDao().insert(new LinkAlbumPhotoEntity(album.getId() + 1000, kept.getId()));
        CustomAlbum custom = new CustomAlbum(album);
        // Both loads run before the getters are read.
        custom.loadTotalCount(RuntimeEnvironment.getApplication());
        custom.loadPhotos(RuntimeEnvironment.getApplication());
        // other is counted even though its file does not exist, so unlike the tag lookup this
        // count does not depend on the file.
        assertEquals(1, custom.getTotalCount());
        assertEquals(1, custom.getPhotos().size());
        assertEquals(other.getUrl(), custom.getPhotos().get(0).getUrl());
    }

    /** An unlock is matched by record id AND type; a record without id counts as unlocked. */
    @Test
    public void unlockRecordsMatchIdAndType() {
        // A fresh id, so no earlier record can match it.
        String id = "tpl-" + System.nanoTime();
        assertTrue(UnlockRecordEntity.Dao.hasUnlockRecord(new UnlockRecordEntity("", UnlockRecordEntity.TYPE_CUTOUT)));
        // Order matters: absent before the add, present after it, and still absent for another
        // type with the same id.
        assertFalse(UnlockRecordEntity.Dao.hasUnlockRecord(new UnlockRecordEntity(id, UnlockRecordEntity.TYPE_CUTOUT)));
        UnlockRecordEntity.Dao.addUnlockRecord(new UnlockRecordEntity(id, UnlockRecordEntity.TYPE_CUTOUT));
        assertTrue(UnlockRecordEntity.Dao.hasUnlockRecord(new UnlockRecordEntity(id, UnlockRecordEntity.TYPE_CUTOUT)));
        assertFalse("another kind of template with the same id stays locked",
                UnlockRecordEntity.Dao.hasUnlockRecord(new UnlockRecordEntity(id, UnlockRecordEntity.TYPE_STICKER)));
    }

    /**
     * Walks up the superclass chain because a property's field may be declared in a parent;
     * setAccessible lets private fields be read and written.
     */
    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // Reached only when no class in the chain declares the field; the message names the entity
        // and property.
        throw new NoSuchFieldException(type.getName() + "." + name);
    }

    private static Class<?> box(Class<?> c) {
        // Maps the three primitive types the value choice above uses to their wrappers; any other
        // class comes back unchanged.
        return c == int.class ? Integer.class : c == long.class ? Long.class : c == boolean.class ? Boolean.class : c;
    }
}
