package com.calsanor.recipe.ApiHelper;

public class WebURL {
    /**
     * Every endpoint is this base plus a path, so the base must keep its trailing slash. The
     * system property recipe.api.url, when set, points it at another server.
     */
    String MAIN_URL = System.getProperty("recipe.api.url", "http://apps.example/general_app/api/");

    public String getGeneralSettingURL() {
        return MAIN_URL + "generalSetting";
    }

    public String getAppUserCodeURL() {
        return MAIN_URL + "getAppUserCode";
    }

    public String getAppContentListURL() {
        return MAIN_URL + "appcontentlist";
    }

    public String getMoreAppURL() {
        return MAIN_URL + "moreApp";
    }

    public String getFaqURL() {
        return MAIN_URL + "faqs";
    }
}
