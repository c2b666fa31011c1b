package com.telmeno.core.contentsdk;

import com.syvetor.vipgift.StringDecoder;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 2232;
  public static final String SECRET_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String SECRET_IV = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String SECRET_SALT = StringDecoder.decode(new byte[]{}, new byte[]{});
}
