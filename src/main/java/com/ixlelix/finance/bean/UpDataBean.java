/*
 * Holds content, url, name and an int mandatory flag.
 */
package com.ixlelix.finance.bean;

public class UpDataBean {

    public String content;
    public String url;
    public String name;
    public int mandatory;
}
