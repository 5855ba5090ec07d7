package com.fenvanix.xhighperformancebooster;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
