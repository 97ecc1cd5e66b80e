/*
 * Only five platforms are listed, while the library's enum names many more.
 */
package com.umeng.socialize.bean;

/**
 * Stand-in for the share service's platforms (the service's library is not served here), written
 * from this project's callers.
 */
public enum SHARE_MEDIA {
    SINA, QQ, WEIXIN, QZONE, WEIXIN_CIRCLE
}
