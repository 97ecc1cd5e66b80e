/*
 * Holds one comment: sender and receiver details, article id, content, an int createTime, a zanCnt
 * count and a zan flag.
 */
package com.ixlelix.finance.bean;

public class Pinlun {

    public String fromUserLogo;
    public String cip;
    public String content;
    public int createTime;
    public int zanCnt;
    public String commentId;
    public boolean zan;
    public String fromUid;
    public String toUid;
    public String articleId;
    public String toUserName;
    public int status;
    public String fromUserName;
}
