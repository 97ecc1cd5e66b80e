/*
 * A single static flag shared across the process, starting true, that any code may read or set.
 */
package com.ixlelix.finance.view.pullToLoadMore;

/**
 * Whether the product page's web view is scrolled to its top.
 */
public class ScrollState {

    public static boolean isTop = true;
}
