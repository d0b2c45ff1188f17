/*
 * Holds nothing; an empty class in the app's data binding package.
 */
package com.lanmenex.smartlife;

public class DataBindingInfo {
}
