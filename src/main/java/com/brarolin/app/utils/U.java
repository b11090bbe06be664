package com.brarolin.app.utils;

public class U {

    /**
     * Simple name of the calling class, for log tags.
     */
    public static String getTag() {
        String className = new Throwable().getStackTrace()[1].getClassName();
        return className.substring(className.lastIndexOf('.') + 1);
    }

    /**
     * An int id made from a time in milliseconds: the same time always gives the same id.
     */
    public static int currentTimeInteger(long time) {
        return (int) (time % Integer.MAX_VALUE);
    }
}
