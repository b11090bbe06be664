package com.brarolin.app.common;

import android.content.Context;
import android.os.BatteryManager;

public class C {

    /**
     * The battery level in percent, as digits only (callers parse it with Integer.parseInt).
     */
    public static String getBatteryPercentage(Context context) {
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        int level = batteryManager == null ? 0 : batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        return String.valueOf(Math.max(0, Math.min(100, level)));
    }
}
