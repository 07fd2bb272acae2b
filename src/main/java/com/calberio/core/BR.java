package com.calberio.core;

/**
 * Data binding variable ids of this module's layouts, numbered as in the application's BR.
 */
public class BR {
  public static final int _all = 0;

  public static final int data = 1;

  public static final int title = 10;

  public static final int viewModel = 11;
}
