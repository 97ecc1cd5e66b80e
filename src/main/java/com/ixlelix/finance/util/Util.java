/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixlelix.finance.util;

public class Util {
}
