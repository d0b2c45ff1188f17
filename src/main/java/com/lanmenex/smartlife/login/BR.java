/*
 * Integer ids for bindable properties in the login module: 0 stands for all properties and 1 for
 * userName.
 */
package com.lanmenex.smartlife.login;

public class BR {
  public static final int _all = 0;

  public static final int userName = 1;
}
