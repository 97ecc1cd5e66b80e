/*
 * Holds one message between users: content and toContent, sender and receiver ids, target article
 * and comment ids, sender name and logo, and an unread int.
 */
package com.ixlelix.finance.bean;

public class PersonalMes {

    public String        content;
    public String        cip;
    public String        toContent;
    public long           createTime;
    public String        id;
    public int        type;
    public int        unread;
    public String fromUid;
    public String    toUid;
    public String toArticleId;
    public String toCommentId;
    public String        fromUserName;
    public String  fromUserLogo;
}
