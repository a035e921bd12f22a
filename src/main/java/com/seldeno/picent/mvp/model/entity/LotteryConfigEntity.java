/*
 * Read-only lottery setup: the prize list, the coin cost per draw and the user's balance. For
 * example, a userAmount of 30 against a drawCoins of 50 leaves too few coins for one draw.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：抽奖配置：奖品列表、每次抽奖消耗的金币与用户当前金币
 */
public class LotteryConfigEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<Award> awardList;
    private int drawCoins;
    private int userAmount;

    public List<Award> getAwardList() {
        return awardList;
    }

    public int getDrawCoins() {
        return drawCoins;
    }

    public int getUserAmount() {
        return userAmount;
    }

    public static class Award implements Serializable {
        private static final long serialVersionUID = 1L;

        private int id;
        private String name;
        private String img;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }
    }
}
