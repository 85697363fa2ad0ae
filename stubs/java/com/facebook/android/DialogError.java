/*
 * Stand-in for the Facebook Android SDK's error of a login dialog.
 */
package com.facebook.android;

public class DialogError extends Throwable {
    private static final long serialVersionUID = 1L;
}
