/*
 * Holds a single avatar URL string, avatarUrl.
 */
package com.ixlelix.finance.bean;

public class Photo {

    public String avatarUrl;
}
