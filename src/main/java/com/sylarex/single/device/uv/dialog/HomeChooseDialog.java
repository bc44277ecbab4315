/*
 * Declares an empty public class with no fields or methods.
 */
package com.sylarex.single.device.uv.dialog;

public class HomeChooseDialog {
}
