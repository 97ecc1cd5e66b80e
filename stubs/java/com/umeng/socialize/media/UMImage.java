package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the share service's image (the service's library is not served here), written from
 * this project's callers: an image resource to go with a share.
 */
public class UMImage {
    private final int mResId;

    /**
     * Keeps only the resource id and ignores context, unlike the share library's UMImage, which
     * loads the image.
     */
    public UMImage(Context context, int resId) {
        mResId = resId;
    }
}
