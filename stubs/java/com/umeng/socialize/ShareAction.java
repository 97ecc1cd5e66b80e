package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for the share service's share action (the service's library is not served here),
 * written from this project's callers. A plain stand-in: open() shows the platforms of the display
 * list in a plain panel; picking one reports onStart, then onResult for it. Nothing is sent
 * anywhere.
 */
public class ShareAction {
    private final Activity mActivity;
    private String mText;
    private UMWeb mMedia;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private UMShareListener mCallback;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withText(String text) {
        // The text is kept but never read, while the library puts it in the shared message.
        mText = text;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        mMedia = media;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        mDisplayList = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        mCallback = callback;
        return this;
    }

    public void open() {
        String[] names = new String[mDisplayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = name(mDisplayList[i]);
        }
        new AlertDialog.Builder(mActivity)
                .setTitle("分享到")
                .setItems(names, (dialog, which) -> {
                    if (mCallback != null) {
                        mCallback.onStart(mDisplayList[which]);
                        // onResult follows at once, so callers never get onError or onCancel,
                        // which the library reports when a share fails or is dropped.
                        mCallback.onResult(mDisplayList[which]);
                    }
                })
                .show();
    }

    private static String name(SHARE_MEDIA platform) {
        switch (platform) {
            case SINA:
                return "新浪微博";
            case QQ:
                return "QQ";
            case WEIXIN:
                return "微信";
            case QZONE:
                return "QQ空间";
            default:
                return "微信朋友圈";
        }
    }
}
