/*
 * Serializable parameters passed to the template page. A template type and id are fixed at
 * construction, plus an optional invite code and lucky-bag flag. Each constructor adds one more
 * optional value, so the shorter ones leave inviteCode null and hasLuckyBagReceive false.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;

/**
 * 描述：Template页面传递的参数实体
 */
public class TemplateData implements Serializable {
    private static final long serialVersionUID = -330324922683880309L;

    /**
     * Final together with templateId; only the constructors set them, and they cannot change
     * afterwards.
     */
    private final int type; // 模板类型
    private final String templateId; // 模板ID
    private String inviteCode; // 邀请码
    private boolean hasLuckyBagReceive; // 是否领取卡券

    public TemplateData(int type, String templateId) {
        this.type = type;
        this.templateId = templateId;
    }

    public TemplateData(int type, String templateId, String inviteCode) {
        this.type = type;
        this.templateId = templateId;
        this.inviteCode = inviteCode;
    }


    public TemplateData(int type, String templateId, String inviteCode, boolean hasLuckyBagReceive) {
        this.type = type;
        this.templateId = templateId;
        this.inviteCode = inviteCode;
        this.hasLuckyBagReceive = hasLuckyBagReceive;
    }

    public int getType() {
        return type;
    }

    public String getTemplateId() {
        return templateId;
    }

    /**
     * A null invite code, as left by the two-argument constructor, is read as "".
     */
    public String getInviteCode() {
        return inviteCode == null ? "" : inviteCode;
    }



    public boolean hasLuckyBagReceive() {
        return hasLuckyBagReceive;
    }
}
