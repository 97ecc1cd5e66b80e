package com.wangnan.library.listener;

/**
 * Stand-in for GestureLockView's listener (the library is not served here), written from this
 * project's callers. A gesture is the dots drawn, as their indexes in drawing order: 0 to 8, row by
 * row from the top left, e.g. "0124" for three dots along the top row and then the middle one.
 */
public interface OnGestureLockListener {

    /** The finger went down on the grid. */
    void onStarted();

    /** A dot was added; progress is the gesture so far. */
    void onProgress(String progress);

    /** The finger went up after drawing at least one dot. */
    void onComplete(String result);
}
