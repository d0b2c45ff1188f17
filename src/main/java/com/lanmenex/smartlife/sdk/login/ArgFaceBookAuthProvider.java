/*
 * Declares an empty class in the login package, with no fields or methods.
 */
package com.lanmenex.smartlife.sdk.login;

public class ArgFaceBookAuthProvider {
}
