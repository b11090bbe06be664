/*
 * Plain holder for an external app entry: an int icon value, a name and a link, set once in the
 * constructor and read through getters.
 */
package com.brarolin.app.model;

public class ExternalApp {

    int appIcon;
    String appName;
    String appLink;

    public ExternalApp(int appIcon, String appName, String appLink) {
        this.appIcon = appIcon;
        this.appName = appName;
        this.appLink = appLink;
    }

    public int getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppLink() {
        return appLink;
    }
}
