/*
 * Pairs a company name with its user global id for one search suggestion. Both can be set and read
 * without checks.
 */
package com.taltelio.yunxiu.datamodel;

/**
 * 搜索提示信息
 *
 */
public class SearchPrompt {
    String userGlobalId;
    String companyName;

    public String getUserGlobalId() {
        return userGlobalId;
    }

    public void setUserGlobalId(String userGlobalId) {
        this.userGlobalId = userGlobalId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
