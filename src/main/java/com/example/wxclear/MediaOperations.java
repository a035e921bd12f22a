package com.example.wxclear;

import android.content.Intent;
import android.net.Uri;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.wxclear.util.Logger;
import com.example.wxclear.model.CleanCategory;
import com.example.wxclear.model.CleanDayGroup;
import com.example.wxclear.model.CleanFileInfo;
import com.example.wxclear.model.CleanSection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The list shape of a category and file removal. A category's item list is flat: each day's
 * CleanSection (getCount() = the day, getType() = its number of files, getPath() = the date shown)
 * is followed by its CleanDayGroup rows of up to four files, newest day first; the rows are also
 * the section's sub items.
 */
public class MediaOperations {
    private static final int FILES_PER_ROW = 4;
    private static final long ONE_DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Places one file under the section of its day, creating the section where its day belongs,
     * and adds it to the section's last row or to a new row after it.
     */
    public static void insertIntoDayGroup(List<MultiItemEntity> items, CleanFileInfo file) {
        int days = file.getDays();
        int sectionIndex = -1;
        int insertAt = items.size();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof CleanSection) {
                CleanSection section = (CleanSection) items.get(i);
                if (section.getCount() == days) {
                    sectionIndex = i;
                    break;
                }
                if (section.getCount() < days) {
                    insertAt = i;
                    break;
                }
            }
        }
        CleanSection section;
        if (sectionIndex < 0) {
            section = new CleanSection();
            section.setCount(days);
            section.setType(0);
            section.setTitle(formatDay(days));
            section.setPath(formatDay(days));
            section.setSubItems(new ArrayList<CleanDayGroup>());
            items.add(insertAt, section);
            sectionIndex = insertAt;
        } else {
            section = (CleanSection) items.get(sectionIndex);
            if (section.getSubItems() == null) {
                section.setSubItems(new ArrayList<CleanDayGroup>());
            }
        }
        List<CleanDayGroup> rows = section.getSubItems();
        CleanDayGroup row = rows.isEmpty() ? null : rows.get(rows.size() - 1);
        if (row == null || row.getFiles().size() >= FILES_PER_ROW) {
            row = new CleanDayGroup();
            row.setDays(days);
            if (file.getFileType() == 8 || file.getFileType() == 10) {
                row.setItemType(12);
            }
            rows.add(row);
            items.add(sectionIndex + rows.size(), row);
        }
        row.getFiles().add(file);
        section.setType(section.getType() + 1);
        section.setChecked(allChecked(section));
    }

    /**
     * Rebuilds the flat list from the sections: each section followed by its own rows, so rows
     * left behind by earlier changes disappear and every row sits under its section again.
     */
    public static void regroup(CleanCategory category) {
        List<MultiItemEntity> items = category.getItems();
        List<MultiItemEntity> rebuilt = new ArrayList<>();
        for (MultiItemEntity entity : items) {
            if (entity instanceof CleanSection) {
                CleanSection section = (CleanSection) entity;
                rebuilt.add(section);
                if (section.getSubItems() != null) {
                    rebuilt.addAll(section.getSubItems());
                }
            }
        }
        items.clear();
        items.addAll(rebuilt);
    }

    /**
     * Deletes the file from disk; with scanMedia the media scanner is asked to forget it
     * (CleanConstants says which screens do).
     */
    public static boolean deleteFile(CleanFileInfo info, boolean scanMedia) {
        if (info == null || info.getFile() == null) {
            return false;
        }
        boolean deleted = !info.getFile().exists() || info.getFile().delete();
        Logger.error(Logger.DEBUG, Logger.TAG, "MediaOperations-deleteFile--" + info.getFile().getAbsolutePath() + " " + deleted);
        if (deleted && scanMedia && AppContext.getApplication() != null) {
            AppContext.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(info.getFile())));
        }
        return deleted;
    }

    private static boolean allChecked(CleanSection section) {
        for (CleanDayGroup row : section.getSubItems()) {
            for (CleanFileInfo f : row.getFiles()) {
                if (!f.isChecked()) {
                    return false;
                }
            }
        }
        return true;
    }

    private static String formatDay(int days) {
        // days count from the epoch at UTC+8 midnight (DateUtils2.toDaysSinceEpoch)
        long millis = days * ONE_DAY_MILLIS - 28800000L;
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }
}
