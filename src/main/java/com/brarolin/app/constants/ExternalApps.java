/*
 * Constant groups for related apps, each giving a package name, a display label and a Play Store
 * listing URL. Each URL ends with id= followed by that same package name, so changing a package
 * name means changing its URL too.
 */
package com.brarolin.app.constants;

public class ExternalApps {

    public static final String MEMI_VOICE_PACKAGE_NAME = "e.memivoice.app";
    public static final String MEMI_VOICE_LABEL_NAME = "MeMiVoice";
    public static final String MEMI_VOICE_APP_URL = "https://play.google.com/store/apps/details?id=e.memivoice.app";

    public static final String MEMI_PROFILE_PACKAGE_NAME = "com.memiprofile.app";
    public static final String MEMI_PROFILE_LABEL_NAME = "MeMi Profile";
    public static final String MEMI_PROFILE_APP_URL = "https://play.google.com/store/apps/details?id=com.memiprofile.app";

    public static final String MEMI_VIDEO_PACKAGE_NAME = "com.memivideo.audio4video";
    public static final String MEMI_VIDEO_LABEL_NAME = "MeMi Video";
    public static final String MEMI_VIDEO_APP_URL = "https://play.google.com/store/apps/details?id=com.memivideo.audio4video";


    /**
     * This group's package name is the same as this app's own package namespace.
     */
    public static final String MEMI_CALL_PACKAGE_NAME = "com.brarolin.app";
    public static final String MEMI_CALL_LABEL_NAME = "BraroLin";
    public static final String MEMI_CALL_APP_URL = "https://play.google.com/store/apps/details?id=com.brarolin.app";


    public static final String MEMI_DRAW_PACKAGE_NAME = "com.memidraw.app";
    public static final String MEMI_DRAW_LABEL_NAME = "MeMi Draw";
    public static final String MEMI_DRAW_APP_URL = "https://play.google.com/store/apps/details?id=com.memidraw.app";


    public static final String MEMI_MESSAGE_PACKAGE_NAME = "e.memeimessage.app";
    public static final String MEMI_MESSAGE_LABEL_NAME = "MemeiMessage";
    public static final String MEMI_MESSAGE_APP_URL = "https://play.google.com/store/apps/details?id=e.memeimessage.app";

    /**
     * Only a listing URL is defined for this app; it has no package name or label constant.
     */
    public static final String MEMI_TOUCH_APP_URL = "https://play.google.com/store/apps/details?id=com.memitouch.app";
    public static final String MEMI_NOTIFY_PACKAGE_NAME = "com.meminotify.app";
    public static final String MEMI_NOTIFY_LABEL_NAME = "MemiNotify";
    public static final String MEMI_NOTIFY_APP_URL = "https://play.google.com/store/apps/details?id=com.meminotify.app";
}
