package com.seldeno.picent.mvp.ui.activity;

/**
 * Shows the user service agreement page (用户服务协议): the member agreement's page with another title and address.
 */
public class AgreementActivity extends MemberAgreementActivity {

    @Override
    protected String getPageTitle() {
        return "用户服务协议";
    }

    @Override
    protected String getPageUrl() {
        return "https://agreement.example/newdoc/xcds/82/service.html";
    }
}
