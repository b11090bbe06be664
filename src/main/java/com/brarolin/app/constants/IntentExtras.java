/*
 * Keys for passing a call's id, name, image and video through Intent extras; each value equals its
 * constant's name.
 */
package com.brarolin.app.constants;

/**
 * Intent bundle identifiers
 */

public class IntentExtras {

    public final static String CALL_ID = "CALL_ID";
    public final static String CALL_NAME = "CALL_NAME";
    public final static String CALL_IMAGE = "CALL_IMAGE";
    public final static String CALL_VIDEO = "CALL_VIDEO";

}
