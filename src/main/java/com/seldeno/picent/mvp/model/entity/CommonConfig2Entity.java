/*
 * Serializable holder for a search configuration block. It wraps a nested SearchController with
 * hint texts for four search entrances and a comma-separated string of hot words. The hint getters
 * return the stored values unchanged, so a hint that was never set is null, and
 * getSearchController is null when the block is absent.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 配置2
 */

public class CommonConfig2Entity implements Serializable {

    private SearchController search_controller;


    public SearchController getSearchController() {
        return search_controller;
    }

    public static class SearchController implements Serializable {
        private String search_entrance_frame_tip;
        private String search_entrance_cutout_tip;
        private String search_entrance_video_tip;
        private String search_entrance_greeting_tip;
        //热门搜索词，多个英文逗号隔开
        private String hot_word_list;

        public String getFrameHint() {
            return search_entrance_frame_tip;
        }

        public String getCutoutHint() {
            return search_entrance_cutout_tip;
        }

        public String getVideoHint() {
            return search_entrance_video_tip;
        }

        public String getGreetingHint() {
            return search_entrance_greeting_tip;
        }

        public List<String> getHotWordList() {
            // Splits on commas without trimming, so "a, b" gives "a" and " b". The result is a
            // fixed-size list that cannot be added to, unlike the empty ArrayList returned when
            // the string is null.
            if (hot_word_list != null) {
                return Arrays.asList(hot_word_list.split(","));
            }
            return new ArrayList<>();
        }
    }


}
