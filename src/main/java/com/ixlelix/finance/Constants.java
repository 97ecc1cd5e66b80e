/*
 * Static input checks: a length bound for the login password and a six-digit pattern for the pay
 * password; null fails both.
 */
package com.ixlelix.finance;

public class Constants {

    /** A login password: 8 to 20 characters. */
    public static boolean isStrongPassword(String pwd) {
        return pwd != null && pwd.length() >= 8 && pwd.length() <= 20;
    }

    /** A pay password: 6 digits. */
    public static boolean isPasswordValid(String pwd) {
        return pwd != null && pwd.matches("\\d{6}");
    }
}
