package com.ixlelix.finance;

/**
 * The custom views' attribute arrays, declared in res/values/attrs.xml.
 */
public final class AppAttrs {

    public static final class Styleable {
    }
}
