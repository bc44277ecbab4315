package com.sylarex.single;

public final class BuildConfig {
}
