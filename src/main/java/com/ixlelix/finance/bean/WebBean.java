/*
 * Holds a single string field named form, nothing more.
 */
package com.ixlelix.finance.bean;

public class WebBean {

    public String form;
}
