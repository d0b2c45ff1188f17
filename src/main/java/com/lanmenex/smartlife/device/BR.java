/*
 * Holds integer ids, one per binding variable name, starting at zero.
 */
package com.lanmenex.smartlife.device;

public class BR {
  public static final int _all = 0;

  public static final int userName = 1;

  public static final int viewModel = 2;
}
