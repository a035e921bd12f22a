/*
 * Keeps a process-wide singleton that tracks eight hint items (ids 0 to 7), which of them are
 * used, and a two-slot array of the ids currently shown. On construction, load either restores the
 * list, the slots and the started flag from config preferences, or rebuilds the defaults when the
 * stored last-use time is over ten minutes old or the restore throws. markHintUsed moves a shown
 * slot to the first unused item and stamps the last-use time. The isItemNEnabled checks answer
 * true only after startHints and only while id N sits in a slot. Each change is written back to
 * preferences.
 */
package com.example.wxclear.model;

import com.example.wxclear.util.PrefsStore;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HintColorManager {
    public static final int ITEM_ID_0 = 0;
    public static final int ITEM_ID_1 = 1;
    public static final int ITEM_ID_2 = 2;
    public static final int ITEM_ID_3 = 3;
    public static final int ITEM_ID_4 = 4;
    public static final int ITEM_ID_5 = 5;
    public static final int ITEM_ID_6 = 6;
    public static final int ITEM_ID_7 = 7;
    /**
     * Gates every isItemNEnabled check, and is persisted under its own key.
     */
    public boolean hintStarted = false;
    public ArrayList<HintColorInfo> hintColors = new ArrayList<>();
    private static HintColorManager instance;
    /**
     * Slots of currently shown item ids, where -1 marks a slot with no item left to show.
     */
    private int[] hintIds = new int[]{0, 1};
    /**
     * In-memory only, unlike the persisted last-use time, and used to stop resetDefaults from
     * running more than once per ten seconds.
     */
    long lastUseTime = 0;

    private HintColorManager() {
        load();
    }

    private boolean containsHintId(int id) {
        if (hintIds == null) {
            return false;
        }
        for (int hid : hintIds) {
            if (hid == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first call builds the instance, which runs load in the constructor.
     */
    public static synchronized HintColorManager getInstance() {
        if (instance == null) {
            synchronized (HintColorManager.class) {
                if (instance == null) {
                    instance = new HintColorManager();
                }
            }
        }
        return instance;
    }

    /**
     * A call within 10,000 ms of the previous reset returns without changes. Otherwise it rebuilds
     * all eight items in id order with 0 and 1 already used, sets the slots to {0, 1}, clears the
     * started flag and persists all three values.
     */
    private synchronized void resetDefaults() {
        if (System.currentTimeMillis() - lastUseTime < 10000) {
            return;
        }
        lastUseTime = System.currentTimeMillis();
        hintStarted = false;
        hintColors.clear();
        HintColorInfo item0 = new HintColorInfo(ITEM_ID_0);
        item0.used = true;
        hintColors.add(item0);
        HintColorInfo item1 = new HintColorInfo(ITEM_ID_1);
        item1.used = true;
        hintColors.add(item1);
        hintColors.add(new HintColorInfo(ITEM_ID_2));
        hintColors.add(new HintColorInfo(ITEM_ID_3));
        hintColors.add(new HintColorInfo(ITEM_ID_4));
        hintColors.add(new HintColorInfo(ITEM_ID_5));
        hintColors.add(new HintColorInfo(ITEM_ID_6));
        hintColors.add(new HintColorInfo(ITEM_ID_7));

        hintIds = new int[]{0, 1};

        PrefsStore.getConfigInstance().putJsonObject("clean_main_hint_color_hint_id", hintIds);
        PrefsStore.getConfigInstance().putObject("clean_main_hint_color_list", hintColors);
        PrefsStore.getConfigInstance().putBoolean("clean_main_hint_color_hint_start", hintStarted);
    }

    /**
     * Returns the slot position or -1. With slots {0, 2}, id 2 gives 1 and id 5 gives -1.
     */
    public int indexOfHintId(int hid) {
        if (hintIds != null) {
            for (int i = 0; i < hintIds.length; i++) {
                if (hintIds[i] == hid) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void load() {
        long time = PrefsStore.getConfigInstance().getLong("clean_main_hint_color_last_use_time");
        // Ten minutes is 600,000 ms.
        if (System.currentTimeMillis() - time > 10 * 60 * 1000) {
            // 时间超过10分钟，重置
            resetDefaults();
        } else {
            try {
                Type type = new TypeToken<List<HintColorInfo>>() {
                }.getType();
                List<HintColorInfo> list = PrefsStore.getConfigInstance().getList("clean_main_hint_color_list", type);
                if (list != null) {
                    // Appends rather than replaces. When called from the constructor the list
                    // starts empty.
                    hintColors.addAll(list);
                }
                // A null result is tolerated, because containsHintId and indexOfHintId both treat
                // null slots as matching nothing.
                hintIds = PrefsStore.getConfigInstance().getObject("clean_main_hint_color_hint_id", new int[0].getClass());
                hintStarted = PrefsStore.getConfigInstance().getBoolean("clean_main_hint_color_hint_start");

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while reading or casting the stored values falls back to the
                // defaults.
                resetDefaults();
            }
        }

    }

    /**
     * Each isItemNEnabled method follows the same rule: false before startHints, then true only
     * while that id occupies a slot.
     */
    public boolean isItem7Enabled() {
        if (!hintStarted) {
            return false;
        }
        return containsHintId(7);
    }

    public boolean isItem3Enabled() {
        if (!hintStarted) {
            return false;
        }
        return containsHintId(3);
    }

    public boolean isItem5Enabled() {
        if (!hintStarted) {
            return false;
        }
        return containsHintId(5);
    }

    public boolean isItem4Enabled() {
        if (!hintStarted) {
            return false;
        }
        return containsHintId(4);
    }

    public boolean isItem2Enabled() {
        if (!hintStarted) {
            return false;
        }
        return containsHintId(2);
    }

    public boolean isItem6Enabled() {
        if (!hintStarted) {
            return false;
        }
        return containsHintId(6);
    }

    public boolean isItem1Enabled() {
        if (!hintStarted) {
            return false;
        }
        return containsHintId(1);
    }

    /**
     * With slots {0, 1} and items 0 and 1 used, markHintUsed(1) finds slot 1, marks item 2 used
     * and turns the slots into {0, 2}. Item 1 is already used, so nothing more changes. When every
     * item is used, the slot becomes -1. An id that is not in any slot only marks its own item
     * used. That lookup uses the list position as the id, which matches because items are added in
     * id order. itemId must not be negative.
     */
    public void markHintUsed(int itemId) {
        int ind = indexOfHintId(itemId);
        boolean sp = false;
        if (ind >= 0) {
            HintColorInfo chint = null;
            for (HintColorInfo hint : hintColors) {
                if (!hint.used) {
                    hint.used = true;
                    chint = hint;
                    sp = true;
                    break;
                }
            }
            if (chint != null) {
                hintIds[ind] = chint.ItemId;
            } else {
                hintIds[ind] = -1;
            }
            PrefsStore.getConfigInstance().putJsonObject("clean_main_hint_color_hint_id", hintIds);
        }
        if (hintColors.size() > itemId && !hintColors.get(itemId).used) {
            hintColors.get(itemId).used = true;
            sp = true;
        }
        // Refreshed on every call, which keeps the saved state alive for another ten minutes.
        PrefsStore.getConfigInstance().putLong("clean_main_hint_color_last_use_time", System.currentTimeMillis());
        if (sp) {
            PrefsStore.getConfigInstance().putObject("clean_main_hint_color_list", hintColors);
        }
    }

    /**
     * Applies the same ten-minute test as load but never restores, and it is subject to the
     * ten-second throttle in resetDefaults.
     */
    public void refreshIfExpired() {
        long time = PrefsStore.getConfigInstance().getLong("clean_main_hint_color_last_use_time");
        if (System.currentTimeMillis() - time > 10 * 60 * 1000) {
            // 时间超过10分钟，重置
            resetDefaults();
        }
    }

    /**
     * Only the first call stamps the time and persists the flag. Later calls do nothing until a
     * reset clears the flag.
     */
    public void startHints() {
        if (!hintStarted) {
            hintStarted = true;
            PrefsStore.getConfigInstance().putLong("clean_main_hint_color_last_use_time", System.currentTimeMillis());
            PrefsStore.getConfigInstance().putBoolean("clean_main_hint_color_hint_start", hintStarted);
        }
    }
}
