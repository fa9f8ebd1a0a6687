/*
 * Holds one mutable static switch. While disabled is true, ads, analytics and the update check are
 * skipped, and devMode messages may be shown.
 */
package com.ixdevo.listening.util;

public class AppFlags {

    public static boolean disabled = false;

}
