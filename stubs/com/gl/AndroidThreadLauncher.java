/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

/**
 * Starts the threads of the native core in the vendor SDK. The stand-in core does its work on the
 * event loop, so it starts none; the class is kept for Api.createApi's signature.
 */
public class AndroidThreadLauncher {
}
