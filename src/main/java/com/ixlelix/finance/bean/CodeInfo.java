/*
 * Holds a single code string, with no other data or behaviour.
 */
package com.ixlelix.finance.bean;

public class CodeInfo {
    public String code;

}
