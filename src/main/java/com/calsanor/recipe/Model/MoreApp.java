/*
 * Plain holder for one listed app's name, link and icon strings. Each field is set through its
 * setter with no checks, so an unset field stays null.
 */
package com.calsanor.recipe.Model;

/**
 * One app of the server's moreApp list: its name, store link and icon URL.
 */
public class MoreApp {
    private String appName;
    private String appLink;
    private String appIcon;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }
}
