/*
 * Preference key names; the class name collides with Android's SharedPreferences interface.
 */
package com.brarolin.app.constants;

public class SharedPreferences {
    public static String LICENSE_CODE = "LICENSE_CODE";
    public static String LAST_PREMIUM_UPGRADE_NOTICE = "LAST_PREMIUM_UPGRADE_NOTICE";
}
