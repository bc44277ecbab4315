/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public enum RegisterState {
    OK,
    VCODE_ERR,
    CONTENT_ERR,
    DUPBLE_ERR
}
