package com.zyao89.view.zloading;

/**
 * Stand-in for ZLoading's animation kinds (the library is not served here), written from this
 * project's callers; ZLoadingDialog shows the one plain spinner for each.
 */
public enum Z_TYPE {
    /**
     * Only this kind here; the library's Z_TYPE has many more.
     */
    CIRCLE_CLOCK
}
