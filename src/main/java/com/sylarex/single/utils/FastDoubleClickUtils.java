/*
 * An empty utility class that declares no fields or methods.
 */
package com.sylarex.single.utils;

public class FastDoubleClickUtils {
}
