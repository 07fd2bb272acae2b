package com.calberio.homearoundme;

/**
 * Data-binding variable ids of this module, numbered as in the app's BR.
 */
public class BR {
  public static final int _all = 0;

  public static final int data = 1;
}
