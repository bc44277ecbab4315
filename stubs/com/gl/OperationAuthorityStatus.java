/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public enum OperationAuthorityStatus {
    OK,
    FAILED
}
