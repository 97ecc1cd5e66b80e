package com.ixlelix.finance;

/**
 * The custom views' attribute arrays, declared in res/values/attrs.xml.
 */
public final class AppAttrs {

    public static final class Styleable {
        public static final int[] RatioImageView = R.styleable.RatioImageView;
        public static final int[] RoundAngleImageView = R.styleable.RoundAngleImageView;
        public static final int[] NineGridLayout = R.styleable.NineGridLayout;
    }
}
