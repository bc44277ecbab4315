/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public enum RF315mType {
    RF315M_DEVICE
}
