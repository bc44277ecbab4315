/*
 * Shared key names for Intent extras, so senders and receivers match.
 */
package com.sylarex.single.data;

public class IntentContact {
    public static final String SCAN_RESULT = "SCAN_RESULT";

    public static final String GMT_TIME_ZONE = "GMT_TIME_ZONE";
 
}
