package com.telmeno.core.contentsdk.base;

import com.syvetor.vipgift.StringDecoder;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String encodedConstantA = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String encodedConstantB = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String encodedConstantC = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final int moduleCode = 2232;
}
