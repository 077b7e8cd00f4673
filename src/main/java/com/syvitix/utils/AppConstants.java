/*
 * Shared string keys and names used across the app, plus request code 101 for a password request.
 * Only the request code is final.
 */
package com.syvitix.utils;

public class AppConstants {

    public static  String IS_GUEST="isguest";
    public final static int REQUEST_PASSWORD_REQCODE=101;
    public static String NAME="Name";
    public static String SUBJECTS="Subjects";
    public static String CHAPTERS="Chapters";
    public static String SLOKANS = "Slokans";
    public static String POSITION="Position";
    public static  String CUID="cuid";
    public static String dbName="syvitix";
}
