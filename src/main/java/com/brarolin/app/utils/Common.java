/*
 * Counts null and zero-length strings as empty; a string of spaces is not empty.
 */
package com.brarolin.app.utils;

public class Common {
    public static boolean isEmpty(final String string) {
        return string == null || string.length() == 0;
    }
}
