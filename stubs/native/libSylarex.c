/*
 * Stand-in for the vendor's native library libSylarex, which is not available here. ApiManager
 * loads it when it starts; the stand-in SDK (stubs/com/gl) is plain Java, so the library holds no
 * code.
 */
