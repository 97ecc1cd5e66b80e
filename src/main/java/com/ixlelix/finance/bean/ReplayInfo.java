/*
 * Holds one comment-style record; unlike Pinlun, createTime is a long and zanCnt is a string.
 */
package com.ixlelix.finance.bean;

public class ReplayInfo {

    public String cip;
    public long createTime;
    public String zanCnt;
    public String commentId;
    public String toUid;
    public boolean zan;
    public String articleId;
    public String fromUid;
    public String toUserName;
    public int status;
    public String fromUserName;
    public String fromUserLogo;
    public String content;
}
