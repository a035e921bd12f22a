/*
 * Holds an album's media in one flat list, split into image and video lists, and indexes the same
 * photos into date groups. The groups are day, month and year maps keyed by header entries, plus
 * mixed item lists that place each header next to its photos. addPhoto, removePhoto and clear
 * update every view together with the count and size totals, all under the instance lock; sortAll
 * re-sorts everything after each add while isAutoSortEnabled returns true. Subclasses supply
 * loading through loadTotalCount, loadPhotos and loadAsync, and can switch groupings off through
 * the protected flags. The list setters replace a list without rebuilding any group, so the groups
 * stay in step only when content goes through addPhoto, removePhoto and clear.
 */
package com.seldeno.picent.app.album;

import android.content.Context;

import com.seldeno.picent.app.utils.AlbumUtils;
import com.seldeno.picent.app.utils.DateTimeUtils;
import com.seldeno.picent.app.utils.FileSizeUtils;
import com.seldeno.picent.mvp.model.entity.HeaderEntity;
import com.seldeno.picent.mvp.model.entity.IMultiItemEntity;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import io.reactivex.Observable;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

public abstract class AlbumExt implements Serializable {

    private static final long serialVersionUID = -5055862650626210675L;

    /**
     * Used as the key order of every group map. Keys are looked up with a freshly built
     * HeaderEntity, so a lookup finds an existing group only if this comparator returns 0 for the
     * new key and the stored one. It is Serializable, as the maps that hold it are written with the
     * album.
     */
    public Comparator<HeaderEntity> headerComparator = new HeaderComparator() {
        // Header text decides first: equal text, ignoring case, returns 0 whatever the timestamps
        // are; otherwise the later timestamp sorts first. Example: o1 at 100 and o2 at 200 give
        // delta 100, so the result is 1 and o1 sorts after o2.
        @Override
        public int compare(HeaderEntity o1, HeaderEntity o2) {
            if (o2.getHeader().equalsIgnoreCase(o1.getHeader())) {
                return 0;
            }
            // The difference of two millisecond timestamps fits easily in a long; only values near
            // the long limits would overflow and flip the sign.
            long delta = o2.getTimestamp() - o1.getTimestamp();
            // Different text with equal timestamps still returns 0, so the map treats them as one
            // key and keeps the header that was stored first.
            if (delta == 0) {
                return 0;
            } else if (delta > 0) {
                return 1;
            } else {
                return -1;
            }
        }
    };

    /**
     * Gives the anonymous class a single supertype carrying both interfaces, since an anonymous
     * class expression can name only one.
     */
    private interface HeaderComparator extends Comparator<HeaderEntity>, Serializable {
    }

    /*===============counters==================*/
    /**
     * 总共的照片数目
     */
    private long totalCount;

    /**
     * Set wholesale by setTotalCount, which subclasses call from loadTotalCount, then moved by one
     * on each successful addPhoto or removePhoto, so it can differ from the size of photos when
     * both paths are used.
     */
    public long getTotalCount() {
        return totalCount;
    }

    /**
     * 全部照片的大小
     */
    private long totalSize;

    /**
     * Sum of getSize() over the added photos, kept incrementally; updateTotalSize recomputes it
     * from the photo list instead.
     */
    public long getTotalSize() {
        return totalSize;
    }

    public String getTotalSizeText() {
        return FileSizeUtils.formatFileSize(totalSize);
    }

    /**
     * 存储在Album中所有的图片
     */
    protected List<PhotoEntity> photos = new ArrayList<>();
    /*===============counters==================*/

    /**
     * 缓存的少量照片
     */
    private List<PhotoEntity> cachedPhotos = new ArrayList<>();

    /**
     * A null field falls back to a new empty list that is not stored, so anything added to the
     * returned list is lost; every null-checked getter here behaves the same way. A field is null
     * after a setter receives null or, for the transient groups, after deserialization.
     */
    public List<PhotoEntity> getCachedPhotos() {
        return cachedPhotos == null ? new ArrayList<>() : cachedPhotos;
    }

    /**
     * Stores the caller's list itself; it is a preview set kept apart from photos and from every
     * group.
     */
    public void setCachedPhotos(List<PhotoEntity> cachedPhotos) {
        this.cachedPhotos = cachedPhotos;
    }

    /*===============group==================*/

    /**
     * 以日期为组的照片分组的所有图片
     */

    protected TreeMap<HeaderEntity, List<PhotoEntity>> dayMap = new TreeMap<>(headerComparator);

    /**
     * The fallback map is built without headerComparator, so it orders keys by HeaderEntity's own
     * ordering rather than by header text and timestamp.
     */
    public TreeMap<HeaderEntity, List<PhotoEntity>> getDayMap() {
        return dayMap == null ? new TreeMap<>() : dayMap;
    }

    /**
     * 以日期分组显示，同时包含分组条目和图片条目
     */
    protected List<IMultiItemEntity> multiItems = new ArrayList<>();

    /**
     * Holds day headers and photos together; addPhoto appends a header when it opens a new day,
     * and sortAll then reorders the list by the entities' own compareTo.
     */
    public List<IMultiItemEntity> getMultiItems() {
        return multiItems == null ? new ArrayList<>() : multiItems;
    }

    /**
     * Still filled and emptied by addPhoto, removePhoto and clear alongside dayMap.
     */
    @Deprecated
    private List<HeaderEntity> dayHeaders = new ArrayList<>();

    /**
     * Headers stay in insertion order, because sortAll does not sort this list; the same holds for
     * monthHeaders.
     */
    public List<HeaderEntity> getDayHeaders() {
        return dayHeaders == null ? new ArrayList<>() : dayHeaders;
    }

    /**
     * Month-level counterpart of multiItems. imageMonthItems and otherMonthItems use the same
     * layout for images only and for everything else, and those two are filled only while
     * isDayGroupingEnabled returns true.
     */
    private List<IMultiItemEntity> monthItems = new ArrayList<>();
    private List<IMultiItemEntity> imageMonthItems = new ArrayList<>();

    private List<IMultiItemEntity> otherMonthItems = new ArrayList<>();

    public List<IMultiItemEntity> getMonthItems() {
        return monthItems == null ? new ArrayList<>() : monthItems;
    }

    public List<IMultiItemEntity> getImageMonthItems() {
        return imageMonthItems == null ? new ArrayList<>() : imageMonthItems;
    }

    public List<IMultiItemEntity> getOtherMonthItems() {
        return otherMonthItems == null ? new ArrayList<>() : otherMonthItems;
    }

    /**
     * Year lists follow the month layout: yearItems depends on isYearGroupingEnabled, while the
     * image and other year lists depend on isDayGroupingEnabled.
     */
    private List<IMultiItemEntity> yearItems = new ArrayList<>();
    private List<IMultiItemEntity> imageYearItems = new ArrayList<>();
    private List<IMultiItemEntity> otherYearItems = new ArrayList<>();

    public List<IMultiItemEntity> getYearItems() {
        return yearItems == null ? new ArrayList<>() : yearItems;
    }

    public List<IMultiItemEntity> getImageYearItems() {
        return imageYearItems == null ? new ArrayList<>() : imageYearItems;
    }

    public List<IMultiItemEntity> getOtherYearItems() {
        return otherYearItems == null ? new ArrayList<>() : otherYearItems;
    }

    /**
     * 以月分组的照片分组的所有图片
     */
    private TreeMap<HeaderEntity, List<PhotoEntity>> monthMap = new TreeMap<>(headerComparator);

    public TreeMap<HeaderEntity, List<PhotoEntity>> getMonthMap() {
        return monthMap == null ? new TreeMap<>() : monthMap;
    }

    /**
     * 以年分组的照片分组的所有图片
     */
    private TreeMap<HeaderEntity, List<PhotoEntity>> yearMap = new TreeMap<>(headerComparator);
    /**
     * Like every group map here, these share the one headerComparator instance, so a key matches
     * by header text or by its end-of-year timestamp.
     */
    private TreeMap<HeaderEntity, List<PhotoEntity>> imageYearMap = new TreeMap<>(headerComparator);
    private TreeMap<HeaderEntity, List<PhotoEntity>> otherYearMap = new TreeMap<>(headerComparator);
    /**
     * 以月分组的分组条目
     */
    @Deprecated
    private List<HeaderEntity> monthHeaders = new ArrayList<>();

    public List<HeaderEntity> getMonthHeaders() {
        return monthHeaders == null ? new ArrayList<>() : monthHeaders;
    }

    /**
     * 此相册是否允许自动排序
     */
    public boolean isAutoSortEnabled(){
        // A subclass can return false to skip the full re-sort that addPhoto otherwise runs after
        // every insertion.
        return true;
    }

    /**
     * 当添加照片的时候，如果该相册允许自动排序，就会触发{@link AlbumExt#sortAll()} 方法
     */
    protected synchronized void sortAll() {
        // Every list and group is sorted by the natural order of PhotoEntity or IMultiItemEntity,
        // so those types' compareTo defines the display order. A load of n photos through addPhoto
        // runs this method n times.
        Collections.sort(photos);
        Collections.sort(images);
        Collections.sort(videos);

        //以天分组
        for (List<PhotoEntity> photos : dayMap.values()) {
            Collections.sort(photos);
        }
        // multiItems mixes headers and photos, so its order depends on how each type compares
        // against the other.
        Collections.sort(multiItems);

        //以月分组
        if (isMonthGroupingEnabled()){
            for (List<PhotoEntity> photos : monthMap.values()) {
                Collections.sort(photos);
            }
            Collections.sort(monthItems);
        }

        if (isYearGroupingEnabled()){
            for (List<PhotoEntity> photos : yearMap.values()) {
                Collections.sort(photos);
            }
            Collections.sort(yearItems);
        }

        //图片与非图片分开的分组
        if (isDayGroupingEnabled()){
            for (List<PhotoEntity> photos : imageDayMap.values()) {
                Collections.sort(photos);
            }

            Collections.sort(imageDayItems);

            for (List<PhotoEntity> photos : otherDayMap.values()) {
                Collections.sort(photos);
            }

            Collections.sort(otherDayItems);

            for (List<PhotoEntity> photos : imageMonthMap.values()) {
                Collections.sort(photos);
            }

            Collections.sort(imageMonthItems);


            for (List<PhotoEntity> photos : otherMonthMap.values()) {
                Collections.sort(photos);
            }

            Collections.sort(otherMonthItems);
            for (List<PhotoEntity> photos : imageYearMap.values()) {
                Collections.sort(photos);
            }

            Collections.sort(imageYearItems);

            for (List<PhotoEntity> photos : otherYearMap.values()) {
                Collections.sort(photos);
            }

            Collections.sort(otherYearItems);
        }

    }

    public boolean isSortable() {
        return true;
    }

    /*===============group==================*/


    public List<IMultiItemEntity> getImageDayItems() {
        return imageDayItems == null ? new ArrayList<>() : imageDayItems;
    }

    public TreeMap<HeaderEntity, List<PhotoEntity>> getImageDayMap() {
        return imageDayMap == null ? new TreeMap<>() : imageDayMap;
    }

    public TreeMap<HeaderEntity, List<PhotoEntity>> getOtherDayMap() {
        return otherDayMap == null ? new TreeMap<>() : otherDayMap;
    }

    public List<IMultiItemEntity> getOtherDayItems() {
        return otherDayItems == null ? new ArrayList<>() : otherDayItems;
    }

    /**
     * groups is transient, so after the album is deserialized the field is null and this getter
     * yields a fresh empty list until setGroups is called.
     */
    public List<List<PhotoEntity>> getGroups() {
        return groups == null ? new ArrayList<>() : groups;
    }

    //以天分组 - 图片
    private List<IMultiItemEntity> imageDayItems = new ArrayList<>();
    //以天分组 - 非图片
    private List<IMultiItemEntity> otherDayItems = new ArrayList<>();
    /**
     * Day and month maps split by photo.isImage(); a photo for which it is false goes to the other
     * maps.
     */
    private TreeMap<HeaderEntity, List<PhotoEntity>> imageDayMap = new TreeMap<>(headerComparator);
    private TreeMap<HeaderEntity, List<PhotoEntity>> otherDayMap = new TreeMap<>(headerComparator);
    private TreeMap<HeaderEntity, List<PhotoEntity>> imageMonthMap = new TreeMap<>(headerComparator);
    private TreeMap<HeaderEntity, List<PhotoEntity>> otherMonthMap = new TreeMap<>(headerComparator);


    /**
     * 照片的分组列表
     */
    private transient List<List<PhotoEntity>> groups = new ArrayList<>();

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getVideoCount() {
        return videoCount;
    }

    private long videoCount;


    public long getImageCount() {
        return imageCount;
    }

    private long imageCount;
    private String title;

    protected List<PhotoEntity> images = new ArrayList<>();
    protected List<PhotoEntity> videos = new ArrayList<>();
    /**
     * ratio, maxStamp and minStamp are only stored and returned here; no method in this class
     * derives or checks them.
     */
    private double ratio;
    private long maxStamp;
    private long minStamp;


    public List<PhotoEntity> getPhotos() {
        return photos == null ? new ArrayList<>() : photos;
    }

    /**
     * Replaces only the flat list: images, videos, every group and the counters keep their old
     * content. A caller that needs the groups rebuilt must go through clear and addPhoto, as
     * AllPhotoAlbum's override does.
     */
    public void setPhotos(List<PhotoEntity> photos) {
        this.photos = photos;
    }

    public List<PhotoEntity> getImages() {
        return images == null ? new ArrayList<>() : images;
    }

    public void setImages(List<PhotoEntity> images) {
        this.images = images;
    }

    public List<PhotoEntity> getVideos() {
        return videos == null ? new ArrayList<>() : videos;
    }

    public void setVideos(List<PhotoEntity> videos) {
        this.videos = videos;
    }

    public void setMinStamp(long minStamp) {
        this.minStamp = minStamp;
    }

    public void setMaxStamp(long maxStamp) {
        this.maxStamp = maxStamp;
    }

    public void setGroups(List<List<PhotoEntity>> list) {
        this.groups = list;
    }

    public long getMaxStamp() {
        return maxStamp;
    }

    public long getMinStamp() {
        return minStamp;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public static long getSerialVersionUid() {
        return serialVersionUID;
    }

    /**
     * 更新相册所有照片的大小
     */
    public void updateTotalSize() {
        // Recomputes from the flat list, so it also brings totalSize in line after setPhotos; an
        // empty list gives 0. Example: sizes 300 and 700 give 1000.
        List<PhotoEntity> list = getPhotos();

        long total = 0;
        if (list != null && list.size() > 0) {
            for (PhotoEntity photo : list) {
                total += photo.getSize();
            }
        }
        setTotalSize(total);
    }

    public boolean isHidden() {
        return false;
    }

    /**
     * 相册分类页：为 true 时即使没有照片也显示该相册
     */
    public boolean isAlwaysShown() {
        return false;
    }

    public boolean isCheckable() {
        return true;
    }

    /**
     * Whether photos may be added to the album; built-in albums such as CityAlbum and CollectAlbum say no.
     */
    public boolean isEditable() {
        return true;
    }

    /**
     * 统计相册的照片数量
     */
    public abstract void loadTotalCount(Context context);


    /**
     * 加载缓存照片，可以不用实现
     */
    public void loadCachedPhotos(Context context) {

    }

    /**
     * 加载相册的全部照片
     */
    public abstract void loadPhotos(Context context);

    /**
     * 加载相册照片供选择：新加载的照片都是未选状态 ("未选")
     */
    public void loadUnselected(Context context) {
        // The default loads everything through loadPhotos; a subclass can override it to load a
        // different set for selection.
        loadPhotos(context);
    }

    public void onPhotosChanged(List<PhotoEntity> photos) {

    }

    /**
     * 添加照片到相册
     */
    public synchronized void addPhoto(PhotoEntity photo) {

        // Duplicates are not checked: adding the same photo twice lists it twice in every list and
        // group, and counts its size twice.
        photos.add(photo);
        if (photo.isVideo()) {
            videos.add(photo);
        } else {
            images.add(photo);
        }

        //以天分组
        String dayKey = dayFormat.format(DateTimeUtils.endOfDay(photo.getTakenTimestamp()));

        // The lookup key is a fresh HeaderEntity. It finds the existing group because the
        // comparator treats equal header text as equal, and all photos of one day share the same
        // end-of-day timestamp and text.
        HeaderEntity dayHeaderEntity = new HeaderEntity();
        dayHeaderEntity.setTimestamp(DateTimeUtils.endOfDay(photo.getTakenTimestamp()));
        dayHeaderEntity.setHeader(dayKey);

        List<PhotoEntity> day = dayMap.get(dayHeaderEntity);

        // For a new day, the header enters dayHeaders and multiItems before the photo, so until
        // sorting the header sits just ahead of its first photo.
        if (day == null) {
            day = new ArrayList<>();
            dayMap.put(dayHeaderEntity, day);
            dayHeaders.add(dayHeaderEntity);
            multiItems.add(dayHeaderEntity);
        }

        day.add(photo);

        multiItems.add(photo);


        //以月分组
        List<PhotoEntity> month = new ArrayList<>();
        // month starts as a throwaway list and is replaced by the group's list when month grouping
        // is on; year and the image/other lists below follow the same pattern.
        if (isMonthGroupingEnabled()){
            String monthKey = monthFormat.format(DateTimeUtils.endOfMonth(photo.getTakenTimestamp()));
            HeaderEntity monthHeaderEntity = new HeaderEntity();
            monthHeaderEntity.setTimestamp(DateTimeUtils.endOfMonth(photo.getTakenTimestamp()));
            monthHeaderEntity.setHeader(monthKey);
            month = monthMap.get(monthHeaderEntity);
            if (month == null) {
                month = new ArrayList<>();
                monthMap.put(monthHeaderEntity, month);
                monthHeaders.add(monthHeaderEntity);
                monthItems.add(monthHeaderEntity);
            }
            month.add(photo);
            monthItems.add(photo);
        }

        //以年分组
        List<PhotoEntity> year = new ArrayList<>();
        // Year groups have no separate header list; the header lives only in yearMap and
        // yearItems.
        if (isYearGroupingEnabled()){
            String yearKey = yearFormat.format(DateTimeUtils.endOfYear(photo.getTakenTimestamp()));
            HeaderEntity yearHeaderEntity = new HeaderEntity();
            yearHeaderEntity.setTimestamp(DateTimeUtils.endOfYear(photo.getTakenTimestamp()));
            yearHeaderEntity.setHeader(yearKey);
            year = yearMap.get(yearHeaderEntity);
            if (year == null) {
                year = new ArrayList<>();
                yearMap.put(yearHeaderEntity, year);
                yearItems.add(yearHeaderEntity);
            }
            year.add(photo);
            yearItems.add(photo);
        }

        //图片与非图片分别按天、月、年分组
        List<PhotoEntity> imageDays = new ArrayList<>();
        List<PhotoEntity> otherDays = new ArrayList<>();
        List<PhotoEntity> otherMonths = new ArrayList<>();
        List<PhotoEntity> imageMonths = new ArrayList<>();
        List<PhotoEntity> imageYears = new ArrayList<>();
        List<PhotoEntity> otherYears = new ArrayList<>();

        // The image/other split covers day, month and year but is gated by isDayGroupingEnabled
        // alone. A subclass returning false there gets none of the six image/other views, even
        // with month or year grouping on.
        if (isDayGroupingEnabled()){
            // Any photo whose isImage() is false goes to the other branch.
            if (photo.isImage()) {
                String otherDayKey = dayFormat.format(DateTimeUtils.endOfDay(photo.getTakenTimestamp()));
                HeaderEntity otherDayHeaderEntity = new HeaderEntity();
                otherDayHeaderEntity.setTimestamp(DateTimeUtils.endOfDay((photo.getTakenTimestamp())));
                otherDayHeaderEntity.setHeader(otherDayKey);
                imageDays = imageDayMap.get(otherDayHeaderEntity);

                if (imageDays == null) {
                    imageDays = new ArrayList<>();
                    imageDayMap.put(otherDayHeaderEntity, imageDays);
                    imageDayItems.add(otherDayHeaderEntity);
                }
                imageDays.add(photo);
                imageDayItems.add(photo);

                String otherMonthKey = monthFormat.format(DateTimeUtils.endOfMonth(photo.getTakenTimestamp()));
                HeaderEntity otherMonthheaderEntity = new HeaderEntity();
                otherMonthheaderEntity.setTimestamp(DateTimeUtils.endOfMonth(photo.getTakenTimestamp()));
                otherMonthheaderEntity.setHeader(otherMonthKey);
                imageMonths = imageMonthMap.get(otherMonthheaderEntity);

                if (imageMonths == null) {
                    imageMonths = new ArrayList<>();
                    imageMonthMap.put(otherMonthheaderEntity, imageMonths);
                    imageMonthItems.add(otherMonthheaderEntity);
                }

                imageMonths.add(photo);
                imageMonthItems.add(photo);

                String otherYearKey = yearFormat.format(DateTimeUtils.endOfYear(photo.getTakenTimestamp()));
                HeaderEntity otherYearheaderEntity = new HeaderEntity();
                otherYearheaderEntity.setTimestamp(DateTimeUtils.endOfYear(photo.getTakenTimestamp()));
                otherYearheaderEntity.setHeader(otherYearKey);
                imageYears = imageYearMap.get(otherYearheaderEntity);

                if (imageYears == null) {
                    imageYears = new ArrayList<>();
                    imageYearMap.put(otherYearheaderEntity, imageYears);
                    imageYearItems.add(otherYearheaderEntity);
                }
                imageYears.add(photo);
                imageYearItems.add(photo);
            } else {
                String otherDayKey = dayFormat.format(DateTimeUtils.endOfDay(photo.getTakenTimestamp()));
                HeaderEntity otherDayHeaderEntity = new HeaderEntity();
                otherDayHeaderEntity.setTimestamp(DateTimeUtils.endOfDay((photo.getTakenTimestamp())));
                otherDayHeaderEntity.setHeader(otherDayKey);
                otherDays = otherDayMap.get(otherDayHeaderEntity);

                if (otherDays == null) {
                    otherDays = new ArrayList<>();
                    otherDayMap.put(otherDayHeaderEntity, otherDays);
                    otherDayItems.add(otherDayHeaderEntity);
                }
                otherDays.add(photo);
                otherDayItems.add(photo);


                String otherMonthKey = monthFormat.format(DateTimeUtils.endOfMonth(photo.getTakenTimestamp()));
                HeaderEntity otherMonthHeaderEntity = new HeaderEntity();
                otherMonthHeaderEntity.setTimestamp(DateTimeUtils.endOfMonth(photo.getTakenTimestamp()));
                otherMonthHeaderEntity.setHeader(otherMonthKey);
                otherMonths = otherMonthMap.get(otherMonthHeaderEntity);
                if (otherMonths == null) {
                    otherMonths = new ArrayList<>();
                    otherMonthMap.put(otherMonthHeaderEntity, otherMonths);
                    otherMonthItems.add(otherMonthHeaderEntity);
                }
                otherMonths.add(photo);
                otherMonthItems.add(photo);


                String otherYearKey = yearFormat.format(DateTimeUtils.endOfYear(photo.getTakenTimestamp()));
                HeaderEntity otherYearHeaderEntity = new HeaderEntity();
                otherYearHeaderEntity.setTimestamp(DateTimeUtils.endOfYear(photo.getTakenTimestamp()));
                otherYearHeaderEntity.setHeader(otherYearKey);
                otherYears = otherYearMap.get(otherYearHeaderEntity);
                if (otherYears == null) {
                    otherYears = new ArrayList<>();
                    otherYearMap.put(otherYearHeaderEntity, otherYears);
                    otherYearItems.add(otherYearHeaderEntity);
                }
                otherYears.add(photo);
                otherYearItems.add(photo);

            }
        }

        // Re-sorts every list and group after each insertion; see sortAll.
        if (isAutoSortEnabled()){
            sortAll();
        }

        if (photo.getType() == AlbumUtils.PHOTO_TYPE_IMAGE) {
            videoCount++;
        } else {
            imageCount++;
        }

        // totalCount and totalSize grow by one photo here; removePhoto reverses these steps when a
        // removal succeeds.
        totalCount++;
        totalSize += photo.getSize();

    }

    /**
     * Removes by equals from each list. The groups and counters change only when the photo was in
     * photos, so removing an unknown photo touches nothing beyond images and videos.
     */
    public synchronized void removePhoto(PhotoEntity photo) {
        boolean removed = false;

        images.remove(photo);
        videos.remove(photo);
        removed = photos.remove(photo);

        if (removed) {

            //从以天分组中移除
            String dayKey = dayFormat.format(DateTimeUtils.endOfDay(photo.getTakenTimestamp()));
            // Group keys are rebuilt from the photo's taken timestamp, so the photo must still
            // carry the timestamp it had when added. Otherwise the lookup hits another group or
            // none, and the photo stays in its old group.
            HeaderEntity dayHeaderEntity = new HeaderEntity();
            dayHeaderEntity.setTimestamp(DateTimeUtils.endOfDay(photo.getTakenTimestamp()));
            dayHeaderEntity.setHeader(dayKey);

            List<PhotoEntity> day = dayMap.get(dayHeaderEntity);
            if (day != null) {
                day.remove(photo);

                multiItems.remove(photo);

                // Once a day has no photos left, its group and header entries go; a day that still
                // has photos keeps its header.
                if (day.isEmpty()) {
                    dayMap.remove(dayHeaderEntity);
                    multiItems.remove(dayHeaderEntity);
                    dayHeaders.remove(dayHeaderEntity);
                }
            }

            // Uses the same flags as addPhoto, so a photo is looked up only in maps that addPhoto
            // could have filled.
            if (isMonthGroupingEnabled()){
                String monthKey = monthFormat.format(DateTimeUtils.endOfMonth(photo.getTakenTimestamp()));
                HeaderEntity monthHeaderEntity = new HeaderEntity();
                monthHeaderEntity.setTimestamp(DateTimeUtils.endOfMonth(photo.getTakenTimestamp()));
                monthHeaderEntity.setHeader(monthKey);
                List<PhotoEntity> month = monthMap.get(monthHeaderEntity);
                if (month != null) {

                    month.remove(photo);

                    monthItems.remove(photo);

                    if (month.isEmpty()) {
                        monthMap.remove(monthHeaderEntity);
                        monthItems.remove(monthHeaderEntity);
                        monthHeaders.remove(monthHeaderEntity);
                    }
                }
            }

            if (isYearGroupingEnabled()){
                String yearKey = yearFormat.format(DateTimeUtils.endOfYear(photo.getTakenTimestamp()));
                HeaderEntity yearHeaderEntity = new HeaderEntity();
                yearHeaderEntity.setTimestamp(DateTimeUtils.endOfYear(photo.getTakenTimestamp()));
                yearHeaderEntity.setHeader(yearKey);
                List<PhotoEntity> year = yearMap.get(yearHeaderEntity);
                if (year != null) {
                    year.remove(photo);

                    yearItems.remove(photo);

                    if (year.isEmpty()) {
                        yearMap.remove(yearHeaderEntity);
                        yearItems.remove(yearHeaderEntity);

                    }
                }
            }

            //图片与非图片分开的分组
            if (isDayGroupingEnabled()){
                // Branches on isImage() like addPhoto, so the photo is searched in the maps it was
                // put into, provided isImage() gives the same answer as when it was added.
                if (photo.isImage()) {
                    String imageDayKey = dayFormat.format(DateTimeUtils.endOfDay(photo.getTakenTimestamp()));
                    HeaderEntity imageDayHeaderEntity = new HeaderEntity();
                    imageDayHeaderEntity.setTimestamp(DateTimeUtils.endOfDay((photo.getTakenTimestamp())));
                    imageDayHeaderEntity.setHeader(imageDayKey);
                    List<PhotoEntity> imageDays = imageDayMap.get(imageDayHeaderEntity);
                    if (imageDays != null) {
                        imageDays.remove(photo);

                        imageDayItems.remove(photo);

                        if (imageDays.isEmpty()) {
                            imageDayMap.remove(imageDayHeaderEntity);
                            imageDayItems.remove(imageDayHeaderEntity);
                        }
                    }

                    String otherMonthKey = monthFormat.format(DateTimeUtils.endOfMonth(photo.getTakenTimestamp()));
                    HeaderEntity otherMonthHeaderEntity = new HeaderEntity();
                    otherMonthHeaderEntity.setTimestamp(DateTimeUtils.endOfMonth(photo.getTakenTimestamp()));
                    otherMonthHeaderEntity.setHeader(otherMonthKey);
                    List<PhotoEntity> imageMonths = imageMonthMap.get(otherMonthHeaderEntity);
                    if (imageMonths != null) {
                        imageMonths.remove(photo);

                        imageMonthItems.remove(photo);

                        if (imageMonths.isEmpty()) {
                            imageMonthMap.remove(otherMonthHeaderEntity);
                            imageMonthItems.remove(otherMonthHeaderEntity);
                        }
                    }

                    String otherYearKey = yearFormat.format(DateTimeUtils.endOfYear(photo.getTakenTimestamp()));
                    HeaderEntity otherYearHeaderEntity = new HeaderEntity();
                    otherYearHeaderEntity.setTimestamp(DateTimeUtils.endOfYear(photo.getTakenTimestamp()));
                    otherYearHeaderEntity.setHeader(otherYearKey);
                    List<PhotoEntity> imageYears = imageYearMap.get(otherYearHeaderEntity);
                    if (imageYears != null) {
                        imageYears.remove(photo);

                        imageYearItems.remove(photo);

                        if (imageYears.isEmpty()) {
                            imageYearMap.remove(otherYearHeaderEntity);
                            imageYearItems.remove(otherYearHeaderEntity);
                        }
                    }

                } else {
                    String otherDayKey = dayFormat.format(DateTimeUtils.endOfDay(photo.getTakenTimestamp()));
                    HeaderEntity otherDayHeaderEntity = new HeaderEntity();
                    otherDayHeaderEntity.setTimestamp(DateTimeUtils.endOfDay((photo.getTakenTimestamp())));
                    otherDayHeaderEntity.setHeader(otherDayKey);
                    List<PhotoEntity> otherDays = otherDayMap.get(otherDayHeaderEntity);
                    if (otherDays != null) {
                        otherDays.remove(photo);

                        otherDayItems.remove(photo);

                        if (otherDays.isEmpty()) {
                            otherDayMap.remove(otherDayHeaderEntity);
                            otherDayItems.remove(otherDayHeaderEntity);

                        }
                    }

                    String otherMonthKey = monthFormat.format(DateTimeUtils.endOfMonth(photo.getTakenTimestamp()));
                    HeaderEntity otherMonthHeaderEntity = new HeaderEntity();
                    otherMonthHeaderEntity.setTimestamp(DateTimeUtils.endOfMonth(photo.getTakenTimestamp()));
                    otherMonthHeaderEntity.setHeader(otherMonthKey);
                    List<PhotoEntity> otherMonths = otherMonthMap.get(otherMonthHeaderEntity);
                    if (otherMonths != null) {
                        otherMonths.remove(photo);

                        otherMonthItems.remove(photo);

                        if (otherMonths.isEmpty()) {
                            otherMonthMap.remove(otherMonthHeaderEntity);
                            otherMonthItems.remove(otherMonthHeaderEntity);
                        }
                    }


                    String otherYearKey = yearFormat.format(DateTimeUtils.endOfYear(photo.getTakenTimestamp()));
                    HeaderEntity otherYearHeaderEntity = new HeaderEntity();
                    otherYearHeaderEntity.setTimestamp(DateTimeUtils.endOfYear(photo.getTakenTimestamp()));
                    otherYearHeaderEntity.setHeader(otherYearKey);
                    List<PhotoEntity> otherYears = otherYearMap.get(otherYearHeaderEntity);
                    if (otherYears != null) {
                        otherYears.remove(photo);

                        otherYearItems.remove(photo);

                        if (otherYears.isEmpty()) {
                            otherYearMap.remove(otherYearHeaderEntity);
                            otherYearItems.remove(otherYearHeaderEntity);
                        }
                    }
                }
            }

            if (photo.getType() == AlbumUtils.PHOTO_TYPE_IMAGE) {
                videoCount--;
            } else {
                imageCount--;
            }

            // Counters change only after a successful removal, mirroring addPhoto. No re-sort is
            // needed, since taking items out of a sorted list keeps the remaining order.
            totalCount--;
            totalSize -= photo.getSize();
        }

    }

    /**
     * 清空全部内容，此清空操作为所有数量、个数和数据内容重置为0（<br/> {@link #getPhotos()} = 0，
     * {@link #getImages()} = 0， {@link #getVideos()} =
     * 0）<br/>
     */
    public synchronized void clear() {
        // Leaves title, cachedPhotos, ratio, the stamps and groups as they are.
        photos.clear();
        images.clear();
        videos.clear();

        dayMap.clear();
        dayHeaders.clear();
        multiItems.clear();

        // Groups under a disabled flag are not cleared; addPhoto never fills them under the same
        // flag, so they stay empty as long as the flag's answer does not change.
        if (isMonthGroupingEnabled()) {
            monthMap.clear();
            monthHeaders.clear();
            monthItems.clear();
        }

        if (isYearGroupingEnabled()){
            yearMap.clear();
            yearItems.clear();
        }

        if (isDayGroupingEnabled()){
            //天
            imageDayMap.clear();
            //天
            imageDayItems.clear();

            //天
            otherDayMap.clear();

            //天
            otherDayItems.clear();

            imageMonthMap.clear();
            imageMonthItems.clear();

            otherMonthMap.clear();

            otherMonthItems.clear();

            imageYearMap.clear();
            imageYearItems.clear();

            otherYearMap.clear();

            otherYearItems.clear();
        }

        // Counters are zeroed directly, so a count set by loadTotalCount is lost as well.
        videoCount = 0;
        imageCount = 0;
        totalCount = 0;
        totalSize = 0;

    }

    public abstract Observable<AlbumExt> loadAsync(Context context);

    /**
     * Header texts come from these patterns in the default locale and time zone. SimpleDateFormat
     * holds mutable state; in this class it is used only inside the synchronized addPhoto and
     * removePhoto.
     */
    public final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy年MM月dd日 EEEE");
    public final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月");
    public final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy年");


    /**
     * dayMap and multiItems are built regardless; this flag controls only the image/other maps and
     * lists for day, month and year.
     */
    protected boolean isDayGroupingEnabled() {
        return true;
    }

    /**
     * Controls monthMap, monthHeaders and monthItems in addPhoto, removePhoto, clear and sortAll.
     */
    protected boolean isMonthGroupingEnabled() {
        return true;
    }

    protected boolean isYearGroupingEnabled() {
        return true;
    }

}
