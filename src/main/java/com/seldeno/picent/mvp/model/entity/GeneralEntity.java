/*
 * Holds an image recognition reply, a count plus entries that each carry a keyword, a
 * dash-separated category path and a score, and turns it into labels. getBaseLabel picks one
 * category name from the first entry that has a path, guided by that entry's score. getBaseLabelV2
 * and getBaseLabelV3 build TagEntity lists from the keywords and from counts of path segments. All
 * three return null when there are no entries, and they share the private getOneLevelSort for
 * taking the first path segment.
 */
package com.seldeno.picent.mvp.model.entity;

import android.text.TextUtils;

import lib.log.core.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GeneralEntity {
    private String log_id;
    /**
     * result_num : 2
     * result : [{"keyword":"动物","root":"-动物","score":0.85737514495849602},{"keyword":"狗","root":"-动物-哺乳动物-狗","score":0.7388289570808413}]
     */

    private long result_num;
    private Info[] result;

    /**
     * Uses the first entry with a non-empty root as the reference and branches on its score. At
     * 0.7 or above it returns the first segment of that root. From 0.2 up to 0.7 it returns the
     * first segment that occurs most often across all roots. Below 0.2 it returns the fixed label
     * 其它. For example, a reference score of 0.5 with roots -动物-狗, -动物-猫 and -植物 counts 动物 twice
     * and 植物 once, giving 动物. Returns null when no entry has a root.
     */
    public String getBaseLabel() {
        Info[] infos = getResult();
        if (infos == null || infos.length == 0) {
            return null;
        }

        Info maxScoreInfo = null;
        for (Info info : infos) {
            if (!TextUtils.isEmpty(info.getRoot())) {
                maxScoreInfo = info;
                break;
            }
        }
        if (maxScoreInfo == null) {
            return null;
        }

        if (maxScoreInfo.score >= 0.7) {
            return getOneLevelSort(maxScoreInfo.root);
        } else if (maxScoreInfo.score >= 0.2) {
            Map<String, Integer> countMap = new HashMap<>();
            int max = 0;
            for (Info info : infos) {
                if (TextUtils.isEmpty(info.getRoot())) {
                    continue;
                }
                String oneLevelSort = getOneLevelSort(info.root);
                int count = (countMap.containsKey(oneLevelSort) ? countMap.get(oneLevelSort) : 0) + 1;
                countMap.put(oneLevelSort, count);
                max = count > max ? count : max;
            }

            String baseLabel = null;
            // On a tie at max, the winner is whichever key HashMap iteration reaches first, not
            // the order the entries arrived in.
            for (String key : countMap.keySet()) {
                if (countMap.get(key) >= max) {
                    baseLabel = key;
                    break;
                }
            }
            return baseLabel;
        } else {
            return "其它";
        }
    }

    /**
     * Skips one leading '-', then returns the text before the next '-', or the whole rest if there
     * is none. For example, "动物-狗" and "-动物-狗" give "动物".
     */
    private static String getOneLevelSort(String rootSort) {
        rootSort = rootSort.startsWith("-") ? rootSort.substring(1) : rootSort;
        int index = rootSort.indexOf("-");
        if (index == -1) {
            return rootSort;
        } else {
            return rootSort.substring(0, index);
        }
    }

    /**
     * Adds a tag for every non-empty keyword, in entry order, then at most one tag taken from the
     * counted root segments, so the same word can appear twice. Returns null for no entries, and
     * an empty list when no entry has a keyword or a root.
     */
    public List<TagEntity> getBaseLabelV2() {
        Info[] infos = getResult();
        if (infos == null || infos.length == 0) {
            Logger.debug("[getBaseLabelV2] infos is empty!");
            return null;
        }

        List<TagEntity> labels = new ArrayList<>();

        Map<String, Integer> countMap = new HashMap<>();
        for (Info info : infos) {
            // 添加关键字标签
            if (!TextUtils.isEmpty(info.getKeyword())) {
                TagEntity entity = new TagEntity();
                entity.setTag(info.getKeyword());
                labels.add(entity);
            }

            // 统计root标签
            if (TextUtils.isEmpty(info.root)) {
                Logger.debug("[getBaseLabelV2] root is empty!");
                continue;
            }

            int index = info.root.indexOf("-");
            List<String> tags = new ArrayList<>();
            if (index == -1) {
                tags.add(info.root);
            } else {
                // split leaves an empty first piece for a leading dash, so -动物-狗 gives an empty
                // string, 动物 and 狗; the loop below skips the empty piece.
                tags.addAll(Arrays.asList(info.root.split("-")));
            }
            Logger.info("[getBaseLabelV2] tags size:%s", tags.size());

            for (String name : tags) {
                if (TextUtils.isEmpty(name)) {
                    continue;
                }

                int count = (countMap.containsKey(name) ? countMap.get(name) : 0) + 1;
                countMap.put(name, count);
            }
        }

        // 取第一个计数大于0的root标签
        String maxKeyword = null;
        // Every stored count is at least 1, so this always stops at the first key that HashMap
        // iteration yields.
        for (String key : countMap.keySet()) {
            if (maxKeyword == null) {
                maxKeyword = key;
            }

            if (countMap.get(key) > 0) {
                maxKeyword = key;
                break;
            }
        }

        Logger.info("[getBaseLabelV2] label:%s", maxKeyword);
        if (!TextUtils.isEmpty(maxKeyword)) {
            TagEntity entity = new TagEntity();
            entity.setTag(maxKeyword);
            labels.add(entity);
        }

        return labels;
    }

    /**
     * 标签结构：1个置信度最高项+1个频率最高项
     * 置信度：取第一项的关键字
     * 频率：统计root各级分类出现次数，取出现次数最多的一项；
     * 最高次数恰为1时，取最后一个root的第一段
     */
    public List<TagEntity> getBaseLabelV3() {
        Logger.info("[getBaseLabelV3] start : %s", log_id);

        Info[] infos = getResult();
        if (infos == null || infos.length == 0) {
            Logger.debug("[getBaseLabelV3] infos is empty!");
            return null;
        }

        List<TagEntity> labels = new ArrayList<>();

        Map<String, Integer> countMap = new HashMap<>();
        if (infos != null && infos.length > 0) {
            // 设置置信度标签
            Info info = infos[0];
            TagEntity conTag = new TagEntity();
            // The first entry's keyword becomes the first tag even when it is null or empty. The
            // comparison further down relies on labels holding it at index 0.
            conTag.setTag(info.getKeyword());
            labels.add(conTag);
            Logger.info("[getBaseLabelV3] 置信度最高项:%s", conTag.getTag());
        }

        String secRoot = null;
        for (Info info : infos) {
            if (TextUtils.isEmpty(info.root)) {
                Logger.debug("[getBaseLabelV3] root is empty!");
                continue;
            }

            int index = info.root.indexOf("-");
            List<String> tags = new ArrayList<>();
            if (index == -1) {
                tags.add(info.root);
            } else {
                tags.addAll(Arrays.asList(info.root.split("-")));
            }

            for (String name : tags) {
                if (TextUtils.isEmpty(name)) {
                    continue;
                }

                int count = (countMap.containsKey(name) ? countMap.get(name) : 0) + 1;
                countMap.put(name, count);
            }

            // secRoot ends up as the first-level category of the last root, e.g. 动物 for
            // "-动物-狗".
            if (!tags.isEmpty()) {
                secRoot = getOneLevelSort(info.root);
            }
        }

        // 设置出现频率最高的root标签
        String maxKeyword = null;
        int max = 0;
        for (String key : countMap.keySet()) {
            if (maxKeyword == null) {
                maxKeyword = key;
            }

            int count = countMap.get(key);
            // The strict comparison keeps the earlier key on ties, in HashMap iteration order.
            if (count > max) {
                maxKeyword = key;
                max = count;
            }
        }

        // max is 1 when every segment occurs once, and then the last root's first segment stays.
        // max is 0 when no entry had a root, and then secRoot becomes null, which the check below
        // logs as a failure.
        if (max != 1) {
            secRoot = maxKeyword;
        }

        // 判断root最高项是否与置信度最高项一致
        if (TextUtils.isEmpty(secRoot)) {
            Logger.debug("[getBaseLabelV3] 频率最高项获取失败");
        } else if (secRoot.equalsIgnoreCase(labels.get(0).getTag())) {
            Logger.debug("[getBaseLabelV3] 频率最高项与置信度最高项一致");
        } else {
            TagEntity entity = new TagEntity();
            entity.setTag(secRoot);
            labels.add(entity);
            Logger.info("[getBaseLabelV3] 频率最高项:%s", entity.getTag());
        }

        Logger.info("[getBaseLabelV3] result size:%s", labels.size());
        return labels;
    }

    public String getLog_id() {
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public long getResult_num() {
        return result_num;
    }

    public void setResult_num(long result_num) {
        this.result_num = result_num;
    }

    public Info[] getResult() {
        return result;
    }

    public void setResult(Info[] result) {
        this.result = result;
    }

    public static class Info {
        /**
         * keyword : 动物
         * root : -动物
         * score : 0.85737514495849602
         */

        private String keyword;
        private String root;
        private double score;

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getRoot() {
            return root;
        }

        public void setRoot(String root) {
            this.root = root;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }
    }
}
