package com.bytedance.ttgame.rocketapi.account;

import java.util.List;

/**
 * The account details of a logged-in user: the real-name module's account data plus the bound
 * third-party accounts and the deletion state.
 */
public class ExtraData extends com.bytedance.ttgame.module.compliance.api.realname.pojo.ExtraData {
    private List<ExtraBindData> i18nBindData;
    private int deleteAccountStatus;

    public List<ExtraBindData> getI18nBindData() {
        return i18nBindData;
    }

    public void setI18nBindData(List<ExtraBindData> i18nBindData) {
        this.i18nBindData = i18nBindData;
    }

    public int getDeleteAccountStatus() {
        return deleteAccountStatus;
    }

    public void setDeleteAccountStatus(int deleteAccountStatus) {
        this.deleteAccountStatus = deleteAccountStatus;
    }
}
