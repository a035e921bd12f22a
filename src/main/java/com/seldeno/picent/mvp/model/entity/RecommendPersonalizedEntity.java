/*
 * Carries a personalized-recommendation flag; only personalRecommend has a getter, and id and
 * userName have no accessors.
 */
package com.seldeno.picent.mvp.model.entity;

public class RecommendPersonalizedEntity {

    private int id;
    private int personalRecommend;
    private String userName;

    public int getPersonalRecommend() {
        return personalRecommend;
    }
}
