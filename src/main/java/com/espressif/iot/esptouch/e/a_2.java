/*
 * Declares a public interface that has no methods or constants of its own.
 */
package com.espressif.iot.esptouch.e;

public interface a_2 {
}
