package com.calberio.search;

/**
 * Data-binding variable ids of this module's layouts, numbered as in the application's BR; the ids
 * this module adds come after them.
 */
public class BR {
  public static final int _all = 0;

  public static final int data = 1;
}
