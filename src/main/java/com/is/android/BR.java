package com.is.android;

/**
 * Data-binding variable ids. The numbering is the one com.is.android.DataBinderMapperImpl reads
 * back in InnerBrLookup.
 */
public class BR {
  public static final int _all = 0;

  public static final int data = 1;

  public static final int fields = 2;

  public static final int hideWhenWebLogin = 3;

  public static final int item = 4;

  public static final int listener = 5;

  public static final int liveService = 6;

  public static final int mapViewModel = 7;

  public static final int mustHide = 8;

  public static final int schedule = 9;

  public static final int title = 10;

  public static final int viewModel = 11;
}
