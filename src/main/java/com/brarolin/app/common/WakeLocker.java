package com.brarolin.app.common;

import android.content.Context;
import android.os.PowerManager;

// Wake lock controller. Do call acquire then release at the very lifecycle
public abstract class WakeLocker {
    private static PowerManager.WakeLock wakeLock;

    /**
     * Any lock still held is released first, so at most one lock is held at a time.
     */
    public static void acquire(Context context) {
        // a lock acquired with a timeout may already have been released by the system
        if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(
                PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager
                        .ON_AFTER_RELEASE, "FAKE_CALL_WAKE_LOCK_TAG");
        // 10 * 60 * 1000 = 600000 ms. The system releases the lock after this even if release is
        // never called.
        wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
    }

    public static void release() {
        if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
        // Cleared so that later release calls do nothing.
        wakeLock = null;
    }

}
