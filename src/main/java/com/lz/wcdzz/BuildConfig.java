package com.lz.wcdzz;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
